/*
 * Fits a bitmap to a target size: getRotateAngle reads the EXIF orientation from the image file,
 * and thumbnail rotates by that angle, scales so the target is covered, and then cuts out the
 * centre rectangle. A scale factor between 0.9 and 1 is treated as no scaling.
 */
package org.belveto.framework.controller.util.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * 图片工具类，用于根据给定尺寸对图片进行缩放和裁剪。
 */
public final class BitmapUtil {

    /**
     * 根据按比例缩放后的图片尺寸进行裁剪
     *
     * @param path 图片文件路径
     * @param bitmap 按比例缩放后的图片
     * @param width 目标裁剪宽
     * @param height 目标裁剪高
     * @return 裁剪后的图片
     */
    public static Bitmap thumbnail(String path,Bitmap bitmap, final int width, final int height) {

        if (bitmap == null) {
            return null;
        }

        float factor = bitmap.getWidth() < bitmap.getHeight() ? (float) width / bitmap.getWidth() : (float) height / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(factor, factor);
        int angle = 0;
        if(path != null){
            angle = getRotateAngle(path);
            if(angle!=0)
                matrix.postRotate(angle);
        }

        // For 90 or 270 degrees width and height swap, so bW and bH give the size after rotation.
        int bW = angle % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
        int bH = angle % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();

        float factor1 = (float) bW/bH;
        float factor2 = (float) width/height;
        // When the source is relatively wider than the target it is scaled to the target height;
        // otherwise it is scaled to the target width. Example: a 2000x1000 source and a 200x200
        // target give ratios 2 > 1, so factor = 200/1000 = 0.2, which yields 400x200; then 100
        // pixels are trimmed from each side.
        if(factor1> factor2){
            factor = (float) height/bH;
            // Factors from 0.9 to 1 skip scaling; the bitmap is only rotated if needed, then cropped.
            if(factor<0.9f || factor >1f){
                matrix.setScale(factor,factor);
            }else{
                matrix = angle != 0 ? new Matrix() : null;
            }
        }else{
            factor = (float) width/bW;
            if(factor<0.9f || factor >1f){
                matrix.setScale(factor,factor);
            }else{
                matrix = angle != 0 ? new Matrix() : null;
            }
        }

        Bitmap original;
        if (matrix != null) {
            // setScale above reset the matrix, so the rotation is added again after the scale.
            if(angle!=0){
                matrix.postRotate(angle);
            }
            original = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }else{
            //缩放比例接近1时不缩放，直接使用原图
            original = bitmap;
        }

        //裁剪图片正中间矩形区域
        if (original != bitmap) {
            // The passed bitmap is recycled here, or at the crop below when it was used as is, so
            // callers should not use it after this call.
            bitmap.recycle();
        }

        // Each crop offset is half the excess on that axis, and 0 when the scaled side is no
        // larger than the target.
        final int improvedWidth = Math.max(0, original.getWidth() - width);
        final int improvedHeight = Math.max(0, original.getHeight() - height);

        bitmap =  Bitmap.createBitmap(original, improvedWidth / 2, improvedHeight / 2, width, height);
        if (bitmap != original) {
            original.recycle();
        }
        return bitmap;
    }

    /**
     * 读取图片Exif信息中的旋转角度
     *
     * @param photoPath 图片文件路径
     * @return 旋转角度
     */
    public static int getRotateAngle(String photoPath){
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

            // Only the three rotation orientations give an angle; any other tag value, or a
            // failure reading the file, leaves 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return angle;
    }
}
