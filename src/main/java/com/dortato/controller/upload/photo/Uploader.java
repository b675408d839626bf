/*
 * Holds the settings for one photo upload and prepares the image bytes for it. startUpload starts
 * an UploadThread that reads url, params, model and listener straight from these package-private
 * fields, so they need to be in place before it is called. loadImageStream decodes the file at a
 * path and re-encodes it as JPEG in memory, either at half size and full quality or scaled toward
 * 800x480 pixels and shrunk to about 500 KB. It records the byte count as the model's max, so
 * progress compares bytes written against it.
 */
package com.dortato.controller.upload.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortato.model.album.UploadMdl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 简单的HttpURLConnectionUtils
 */
public final class Uploader {

    UploadMdl model;
    Map params;

    String url = null;
    UploadCallback listener = null;

    /**
     * params starts as null, so by default no text fields come before the file part.
     */
    public Uploader(String url, UploadMdl uploadMdl) {
        this.url = url;
        this.params = null;
        this.model = uploadMdl;
    }

    public final void startUpload() {
        // Each call starts a separate thread, and all such threads share this object's model and
        // listener.
        new UploadThread(this).start();
    }

    private static int computeSampleSize(BitmapFactory.Options options) {
        // Gives the scale that brings the pixel count near 800x480. Example: 3264x2448 is 7990272
        // pixels, divided by 384000 that is about 20.8, its square root is about 4.56, and ceil
        // gives 5.
        int initialSize = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight
                / (800d * 480d)));
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            // For 8 or less, the result is rounded up to a power of two; 5 goes 1, 2, 4, 8 and
            // returns 8.
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Above 8, the result is rounded up to a multiple of 8; for example, 9 becomes 16 and
            // 17 becomes 24.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }


    /**
     * 压缩大图
     *
     * @param bitmap    需要压缩的图片
     * @param uploadMdl 传递的参数
     * @return InputStream
     */
    private static InputStream compressToStream(Bitmap bitmap, UploadMdl uploadMdl) {
        InputStream inputStream = null;
        if (bitmap != null) {
            int quality = 100;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            // Lowers quality by 10 per pass until length/1024 is at most 500 under integer
            // division, that is, under 513024 bytes.
            while ((os.toByteArray().length / 1024) > 500) {
                os.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            // The bitmap is recycled only after encoding is done, and it must not be used
            // afterwards.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            byte[] bytes = os.toByteArray();
            // max is the final encoded size, which is the byte count UploadThread streams.
            uploadMdl.setMax(bytes.length);
            inputStream = new ByteArrayInputStream(bytes);
        }
        // Null when the decode produced no bitmap.
        return inputStream;
    }

    /**
     * Read by the upload thread at each callback point; if none is set at those points, nothing is
     * reported.
     */
    public final void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * 对图片缩放处理
     *
     * @param imgPath        图片的路径
     * @param isGaoQing      是否高清上传
     * @param uploadMdl      Model
     * @return InputStream
     * @throws IOException 读取图片文件失败
     */
    public static InputStream loadImageStream(String imgPath, boolean isGaoQing, UploadMdl uploadMdl) throws IOException {
        InputStream inputStream = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Here inSampleSize 2 halves width and height, and the image is encoded at quality 100
        // with no size cap.
        if (isGaoQing) {
            // 高清的压缩图片全部就行了
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = 2;

            InputStream input = new FileInputStream(imgPath);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();

            // A failed decode leaves inputStream null and max unset.
            if (bitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }

                byte[] bytes = os.toByteArray();
                uploadMdl.setMax(bytes.length);
                inputStream = new ByteArrayInputStream(bytes);
            }
        } else {
            FileInputStream fis = new FileInputStream(imgPath);

            // The first pass decodes only the bounds into options, so computeSampleSize can read
            // outWidth and outHeight; fis, opened above and still unread, feeds the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            options.inSampleSize = computeSampleSize(options);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
            inputStream = compressToStream(bitmap, uploadMdl);
        }
        return inputStream;
    }
}
