/*
 * Gets an image from the camera or the gallery and hands the resulting file to an ImageCallback.
 * Along the way it can crop the image, fix its EXIF rotation, and downsample or rescale it.
 * takePhoto and pickFromGallery launch an external activity and record the request state in fields
 * and in options.requestType. The host activity or fragment must forward its onActivityResult here
 * so the matching branch can carry on. Camera output, crop output and rescaled copies are new
 * files in a shared temp directory on external storage. A temp file is deleted when its request is
 * canceled or when a processed copy in the same directory replaces it.
 */
package org.belveto.framework.controller.util.imp.imgGet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.belveto.framework.controller.util.misc.IdGenerator;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;

public final class ImagePicker {
    /**
     * Shared working directory for camera output, crop output and rescaled copies. Each use
     * creates it with mkdirs and checks isDirectory before writing.
     */
    private static final String TEMP_DIR = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append(File.separator).append("image_tmp").toString();
    /**
     * File URI given to the camera as its output target. The 1001 result branches read it back
     * when the camera returns no data.
     */
    private Uri cameraUri;
    private ImageCallback callback;
    /**
     * Temp file the camera writes into. It is deleted on cancel, and also after a 3003 OK in
     * camera mode, because by then the crop has written a separate file.
     */
    private File cameraFile;
    /**
     * URI of the image waiting for the crop or the target activity. Cleared when a 3003 result has
     * been handled.
     */
    private Uri resultUri;
    /**
     * Holds the gallery image, the capture file or the crop output file. It is the fallback that a
     * 3003 OK result processes when its data carries no usable URI.
     */
    private File pickedFile;
    /**
     * Activity that edits the image when cropping is enabled outside camera mode. While it is
     * null, the picked image goes straight to processImage.
     */
    private Class targetClass;
    /**
     * Settings of the current request. Its requestType decides how the 3003 cancel and discard
     * branches clean up.
     */
    private PickOptions options;
    /**
     * When set, activities are started from the fragment instead of mActivity, so their results
     * arrive in the fragment.
     */
    private Fragment fragment;
    private Activity mActivity;

    public ImagePicker(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Resolves a URI to a local file. File URIs use their path directly; other URIs are queried
     * through the content resolver for the _data column of the first row. Returns null for a null
     * URI, a null cursor, an empty result or a null path. It does not check that the file exists.
     */
    private static File getFileFromUri(Activity activity, Uri uri) {
        File file = null;
        if (uri != null) {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                file = new File(uri.getPath());
            } else {
                String[] projection = new String[]{"_data"};
                Cursor cursor = activity.getContentResolver().query(uri, projection, (String) null, (String[]) null, (String) null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            String path = cursor.getString(0);
                            if (path != null) {
                                file = new File(path);
                            }
                        }
                    } finally {
                        // The finally block closes the cursor even when reading the row throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }
        return file;
    }

    /**
     * Creates an empty file in directory, named with a generated id followed by extension. For
     * example, image_tmp with .png gives a path in image_tmp ending in the id plus .png. Throws
     * IOException when directory is null; every caller catches it and treats the file as not
     * created.
     */
    private static File createImageFile(File directory, String extension) throws IOException {
        if (directory != null) {
            String path = new StringBuilder(String.valueOf(directory.getAbsolutePath())).append(File.separator).append(IdGenerator.generateId()).append(extension).toString();
            File file = new File(path);
            // Deleting an existing file first means createNewFile below still produces an empty
            // file if an id repeats.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // Keeps the media scanner out of the temp directory
            File nomediaFile = new File(directory.getAbsoluteFile() + File.separator + ".nomedia");
            if (!nomediaFile.exists()) {
                nomediaFile.mkdirs();
            }
            return file;
        }
        throw new IOException("dir not exist");
    }

    private void cropImage(Uri uri) {
        // JPEG is the default; the format name sent to the crop activity is the enum constant's
        // toString.
        CompressFormat compressFormat = CompressFormat.JPEG;
        String format = compressFormat.toString();
        File tempDir = new File(TEMP_DIR);
        tempDir.mkdirs();
        File pickedFile = null;
        if (tempDir.isDirectory()) {
            try {
                if (this.options.getFormat() == ImageFormat.PNG) {
                    pickedFile = createImageFile(tempDir, ".png");
                    compressFormat = CompressFormat.PNG;
                    format = compressFormat.toString();
                } else {
                    pickedFile = createImageFile(tempDir, ".jpg");
                }
            } catch (Exception e) {
                // If no temp file can be created, nothing is launched and no callback happens for
                // this image.
                return;
            }
            // Launches the system crop on uri and has it write into the fresh temp file. The
            // result comes back under request code 3003.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // The aspect values serve both as the crop ratio and as the output pixel size. With
            // the defaults of 640 and 640, the crop is square and comes out at 640 by 640.
            intent.putExtra("aspectX", this.options.getAspectX());
            intent.putExtra("aspectY", this.options.getAspectY());
            intent.putExtra("outputX", this.options.getAspectX());
            intent.putExtra("outputY", this.options.getAspectY());
            intent.putExtra("noFaceDetection", true);
            // The output extra, together with return-data false, makes the crop activity write to
            // the file instead of putting a bitmap in the result Intent.
            intent.putExtra("output", Uri.fromFile(pickedFile));
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("outputFormat", format);
            intent.putExtra("return-data", false);
            // Kept so that onActivityResult can process this file when the crop result has no data
            // URI.
            this.pickedFile = pickedFile;
            this.resultUri = Uri.fromFile(pickedFile);
            startActivityForResult(intent, 3003);
        }
    }

    /**
     * Delivers sourceFile to the callback, or a downsampled or size-bounded copy of it when
     * options ask for scaling. Any failure along the way falls back to delivering the unchanged
     * source. Nothing is delivered when the source is missing or the temp directory can't be made.
     * Every caller checks that callback is non-null first.
     */
    private void processImage(PickOptions options, File sourceFile) {
        if (sourceFile != null && sourceFile.exists()) {
            File tempDir = new File(TEMP_DIR);
            tempDir.mkdirs();
            if (tempDir.isDirectory()) {
                if (options.isScaled()) {
                    // Both bounds default to -100, which means no size limit. With either one at
                    // -100, only the sample size can shrink the image, and with a sample size of 1
                    // the source is delivered as is.
                    if (options.getMaxWidth() == -100 || options.getMaxHeight() == -100) {
                        if (options.getSampleSize() > 1) {
                            try {
                                // Example: a sample size of 2 on a 3000 by 2000 photo decodes to
                                // about 1500 by 1000 before it is rewritten.
                                Bitmap bitmap = decodeSampledBitmap(sourceFile.getAbsolutePath(), options.getSampleSize());
                                if (bitmap != null) {
                                    File file = null;
                                    try {
                                        if (this.options.getFormat() == ImageFormat.PNG) {
                                            file = createImageFile(tempDir, ".png");
                                        } else {
                                            file = createImageFile(tempDir, ".jpg");
                                        }
                                    } catch (Exception e) {
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        if (LogConfig.debugEnabled) {
                                            Logger.logException(e);
                                        }
                                        this.callback.onImageReady(sourceFile);
                                        return;
                                    }
                                    // Quality 100 is the highest JPEG setting; PNG compression
                                    // ignores the quality value.
                                    FileOutputStream stream = new FileOutputStream(file);
                                    if (this.options.getFormat() == ImageFormat.PNG) {
                                        bitmap.compress(CompressFormat.PNG, 100, stream);
                                    } else {
                                        bitmap.compress(CompressFormat.JPEG, 100, stream);
                                    }
                                    stream.close();
                                    this.callback.onImageReady(file);
                                    // The source is deleted only when it sits in the same
                                    // directory as the new copy, meaning it is itself a temp file.
                                    // A gallery original stored elsewhere is kept.
                                    if (!(file == null || !file.exists() || !file.getParentFile().getAbsolutePath().equals(sourceFile.getParentFile().getAbsolutePath()))) {
                                        sourceFile.delete();
                                    }
                                    // The pixel memory is freed here because the bitmap is not
                                    // needed after it has been written.
                                    if (!(bitmap == null || bitmap.isRecycled())) {
                                        bitmap.recycle();
                                    }
                                } else {
                                    this.callback.onImageReady(sourceFile);
                                }
                            } catch (Exception e) {
                                if (LogConfig.debugEnabled) {
                                    Logger.logException(e);
                                }
                                this.callback.onImageReady(sourceFile);
                            }
                        } else {
                            this.callback.onImageReady(sourceFile);
                        }
                    } else {
                        try {
                            // Decodes at the sample size first, then scales so the image fits both
                            // bounds while keeping its aspect ratio.
                            Bitmap scaledBitmap = decodeSampledBitmap(sourceFile.getAbsolutePath(), options.getSampleSize());
                            float widthScale = (1.0f * ((float) this.options.getMaxWidth())) / ((float) scaledBitmap.getWidth());
                            float scale = (1.0f * ((float) this.options.getMaxHeight())) / ((float) scaledBitmap.getHeight());
                            // Use the smaller ratio so the image fits both bounds
                            if (!(widthScale > scale)) {
                                scale = widthScale;
                            }
                            // Example: a decoded 2000 by 1000 image with bounds of 800 by 600
                            // gives ratios of 0.4 and 0.6. The smaller, 0.4, is kept, so the
                            // output is 800 by 400. A ratio above 1 enlarges the image, and the
                            // float sizes are truncated to int.
                            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) (((float) scaledBitmap.getWidth()) * scale), (int) (((float) scaledBitmap.getHeight()) * scale), true);
                            if (scaledBitmap != null) {
                                File file = null;
                                try {
                                    if (this.options.getFormat() == ImageFormat.PNG) {
                                        file = createImageFile(tempDir, ".png");
                                    } else {
                                        file = createImageFile(tempDir, ".jpg");
                                    }
                                } catch (Exception e) {
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }
                                    if (LogConfig.debugEnabled) {
                                        Logger.logException(e);
                                    }
                                }
                                // In this branch a failed file creation is caught above and ends
                                // here, delivering the unchanged source.
                                if (file == null) {
                                    this.callback.onImageReady(sourceFile);
                                    return;
                                }
                                FileOutputStream stream = new FileOutputStream(file);
                                if (this.options.getFormat() == ImageFormat.PNG) {
                                    scaledBitmap.compress(CompressFormat.PNG, 100, stream);
                                } else {
                                    scaledBitmap.compress(CompressFormat.JPEG, 100, stream);
                                }
                                stream.close();
                                this.callback.onImageReady(file);
                                if (!(file == null || !file.exists() || !file.getParentFile().getAbsolutePath().equals(sourceFile.getParentFile().getAbsolutePath()))) {
                                    sourceFile.delete();
                                }
                                if (!(scaledBitmap == null || scaledBitmap.isRecycled())) {
                                    scaledBitmap.recycle();
                                }
                            } else {
                                this.callback.onImageReady(sourceFile);
                            }
                        } catch (Exception e) {
                            if (LogConfig.debugEnabled) {
                                Logger.logException(e);
                            }
                            this.callback.onImageReady(sourceFile);
                        }
                    }
                } else {
                    this.callback.onImageReady(sourceFile);
                }
            }
        }
    }

    /**
     * Decodes the file at 1/inSampleSize of its width and height in RGB_565. That format uses 2
     * bytes per pixel and has no alpha channel. Example: 4000 by 3000 with a sample size of 4
     * gives about 1000 by 750, or 1.5 MB. Sample sizes of zero or below become 1. Returns null
     * when the file can't be opened or decoded, and the error is swallowed.
     */
    private static Bitmap decodeSampledBitmap(String pathName, int inSampleSize) {
        Bitmap bm = null;
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        Options newOpts = new Options();
        newOpts.inSampleSize = inSampleSize;
        newOpts.inPreferredConfig = Config.RGB_565;
        // These flags let older platforms reclaim the decoded pixel memory; newer platforms ignore
        // them.
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(pathName));
            bm = BitmapFactory.decodeStream(inputStream, null, newOpts);
        } catch (Exception e) {
        } finally {
            // The stream is closed in finally whether or not decoding succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bm;
    }

    /**
     * Opens targetClass with the image URI as data under request code 3003, the same code the crop
     * uses. Its result therefore goes through the same 3003 branches, which also handle the
     * non-standard result code 4004. Nothing is launched when neither fragment nor mActivity is
     * set.
     */
    private void launchTargetActivity(Uri uri) {
        Intent intent;
        if (this.fragment != null) {
            intent = new Intent(this.fragment.getActivity(), this.targetClass);
            intent.setData(uri);
            this.fragment.startActivityForResult(intent, 3003);
        } else if (this.mActivity != null) {
            intent = new Intent(this.mActivity, this.targetClass);
            intent.setData(uri);
            this.mActivity.startActivityForResult(intent, 3003);
        }
    }

    public final void pickFromGallery(PickOptions options) {
        // reset forgets files from an earlier unfinished request without deleting them.
        reset();
        this.options = options;
        // Stamps the caller's options with requestType 2002. The 3003 cancel and discard branches
        // read it to decide whether to reopen the picker.
        this.options.requestType = 2002;
        try {
            // When external storage is not mounted, nothing is launched; the exception is only
            // logged when LogConfig.debugEnabled is true.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                startActivityForResult(new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI), 2002);
            } else {
                throw new Exception("please check the sd card");
            }
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                Logger.logException(e);
            }
        }
    }

    @SuppressLint({"NewApi"})
    private static int readExifRotation(String imageFilePath) {
        int degree = 0;
        try {
            switch (new ExifInterface(imageFilePath).getAttributeInt("Orientation", 1)) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                Logger.logException(e);
            }
        }
        return degree;
    }

    /**
     * Rewrites sourceFile in place, rotated by its EXIF angle. It uses PNG when the path ends in
     * .png and JPEG otherwise. Does nothing for a missing file or an angle of 0.
     */
    private void rotateImage(File sourceFile) {
        if (sourceFile != null && sourceFile.exists()) {
            int degree = readExifRotation(sourceFile.getAbsolutePath());
            if (degree != 0) {
                Matrix m = new Matrix();
                m.postRotate((float) degree);
                try {
                    // Decoding uses the request's sample size, so the rewritten file is already
                    // downsampled.
                    Bitmap srcBitmap = decodeSampledBitmap(sourceFile.getAbsolutePath(), this.options.getSampleSize());
                    // For 90 and 270 degrees the matrix swaps width and height, so 1000 by 750
                    // becomes 750 by 1000.
                    Bitmap bitmapIn = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
                    FileOutputStream stream = null;
                    try {
                        // Opening the output stream truncates the original, which is why the
                        // rotated bitmap is built before this point.
                        stream = new FileOutputStream(sourceFile);
                    } catch (Exception e) {
                        if (LogConfig.debugEnabled) {
                            Logger.logException(e);
                        }
                    }
                    if (stream != null) {
                        if (sourceFile.getAbsolutePath().endsWith(".png")) {
                            bitmapIn.compress(CompressFormat.PNG, 100, stream);
                        } else {
                            bitmapIn.compress(CompressFormat.JPEG, 100, stream);
                        }
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    // Resetting to 1 keeps processImage from shrinking the already sampled file
                    // again. setSampleSize also switches scaling on, so with no size bounds
                    // processImage delivers this file unchanged.
                    this.options.setSampleSize(1);
                    bitmapIn.recycle();
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    System.gc();
                    // Retry with a larger sample size
                    try {
                        // The single retry raises the sample size by 2, so a request at 1 is
                        // decoded again with 3. A failure of the retry is only printed.
                        Bitmap srcBitmap = decodeSampledBitmap(sourceFile.getAbsolutePath(), this.options.getSampleSize() + 2);
                        Bitmap bitmapIn = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
                        FileOutputStream stream = null;
                        try {
                            stream = new FileOutputStream(sourceFile);
                        } catch (Exception streamError) {
                            streamError.printStackTrace();
                        }
                        if (stream != null) {
                            if (sourceFile.getAbsolutePath().endsWith(".png")) {
                                bitmapIn.compress(CompressFormat.PNG, 100, stream);
                            } else {
                                bitmapIn.compress(CompressFormat.JPEG, 100, stream);
                            }
                            stream.close();
                        }
                        this.options.setSampleSize(1);
                        bitmapIn.recycle();
                    } catch (Throwable retryError) {
                        retryError.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Clears the per-request files and URIs without deleting them on disk. Options, callback and
     * targetClass are kept across requests.
     */
    private void reset() {
        this.cameraFile = null;
        this.cameraUri = null;
        this.pickedFile = null;
        this.resultUri = null;
    }

    /**
     * When a fragment is present, the result is delivered to the fragment's onActivityResult,
     * which must forward it here. Otherwise mActivity starts the activity.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        if (this.fragment != null) {
            this.fragment.startActivityForResult(intent, requestCode);
        } else {
            this.mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Does nothing unless some activity handles IMAGE_CAPTURE.
     */
    public final void takePhoto(PickOptions options) {
        reset();
        this.options = options;
        // requestType 1001 marks the flow as camera-originated. The 3003 branches read this to
        // decide which files to delete.
        this.options.requestType = 1001;
        File cameraFile = null;
        try {
            boolean hasCameraDevice;
            if (this.mActivity != null || this.fragment != null) {
                if (this.mActivity.getPackageManager().queryIntentActivities(new Intent("android.media.action.IMAGE_CAPTURE"), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    hasCameraDevice = true;
                } else {
                    hasCameraDevice = false;
                }
            } else {
                return;
            }
            if (!hasCameraDevice) {
                return;
            }
            // The capture target is on external storage, so an unmounted card ends the call with a
            // logged exception.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File tempDir = new File(TEMP_DIR);
                tempDir.mkdirs();
                if (tempDir.isDirectory()) {
                    Uri uri = null;
                    try {
                        if (this.options.getFormat() == ImageFormat.PNG) {
                            cameraFile = createImageFile(tempDir, ".png");
                        } else {
                            cameraFile = createImageFile(tempDir, ".jpg");
                        }
                        uri = Uri.fromFile(cameraFile);
                        Intent cament = new Intent("android.media.action.IMAGE_CAPTURE");
                        // With an output URI, the camera writes the photo into cameraFile and the
                        // result may carry no data. That is why the 1001 branches fall back to
                        // cameraUri and cameraFile.
                        cament.putExtra("output", uri);
                        this.cameraUri = uri;
                        this.cameraFile = cameraFile;
                        startActivityForResult(cament, 1001);
                    } catch (Exception e) {
                        // On failure the half-made file is removed and the camera fields are
                        // cleared, so later branches see no capture file.
                        if (cameraFile != null) {
                            cameraFile.delete();
                        }
                        this.cameraFile = null;
                        this.cameraUri = null;
                    }
                }
            } else {
                throw new Exception("please check the sd card");
            }
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                Logger.logException(e);
            }
        }
    }

    public final void setCallback(ImageCallback callback) {
        // Must be set before a result arrives; every processImage call is skipped while it is
        // null.
        this.callback = callback;
    }

    /**
     * Results are routed by request code and by options.requestType, so options must be set by
     * takePhoto or pickFromGallery first.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3003 is shared by the crop activity and targetClass; RESULT_OK means the edited
        // image is ready.
        if (requestCode == 3003 && resultCode == Activity.RESULT_OK) {
            // In camera mode the capture was cropped into a separate file, so the raw capture is
            // deleted here.
            if (this.options.isCameraMode() && this.options.requestType == 1001) {
                if (this.cameraFile != null && this.cameraFile.exists()) {
                    this.cameraFile.delete();
                }
                this.cameraFile = null;
                this.cameraUri = null;
            }
            File resultFile = null;
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    resultFile = getFileFromUri(this.mActivity, uri);
                }
                // A file resolved from the returned URI takes priority. Otherwise the file stored
                // in pickedFile, such as the crop output, is processed.
                if (resultFile != null && this.callback != null) {
                    processImage(this.options, resultFile);
                } else if (this.pickedFile != null && this.callback != null) {
                    processImage(this.options, this.pickedFile);
                }
            } else if (this.pickedFile != null && this.callback != null) {
                processImage(this.options, this.pickedFile);
            }
            // Cleared after processing so a later result without data finds no stale file.
            this.pickedFile = null;
            this.resultUri = null;
        } else if (requestCode == 3003 && resultCode == 4004) {
            if (this.cameraFile != null && this.cameraFile.exists()) {
                this.cameraFile.delete();
            }
            this.cameraFile = null;
            this.cameraUri = null;
            // pickedFile is deleted only for camera requests; for gallery requests it is the
            // user's own image.
            if (!(this.pickedFile == null || !this.pickedFile.exists() || this.options.requestType != 1001)) {
                this.pickedFile.delete();
            }
            this.pickedFile = null;
            this.resultUri = null;
            // With retryOnCancel set, a gallery request reopens the picker, and pickFromGallery
            // resets the remaining state.
            if (this.options.requestType == 2002 && this.options.isRetryOnCancel()) {
                pickFromGallery(this.options);
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_CANCELED) {
            if (this.cameraFile != null && this.cameraFile.exists()) {
                this.cameraFile.delete();
            }
            this.cameraFile = null;
            this.cameraUri = null;
            if (this.pickedFile != null && this.pickedFile.exists()) {
                this.pickedFile.delete();
            }
            this.pickedFile = null;
            this.resultUri = null;
        } else if (requestCode == 3003 && resultCode == Activity.RESULT_CANCELED) {
            if (this.cameraFile != null && this.cameraFile.exists()) {
                this.cameraFile.delete();
            }
            if (this.pickedFile != null && this.pickedFile.exists()) {
                this.pickedFile.delete();
            }
            this.cameraUri = null;
            this.resultUri = null;
            if (this.options.requestType == 2002 && this.options.isRetryOnCancel()) {
                pickFromGallery(this.options);
            }
        } else if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            if (this.options.isCameraMode()) {
                if (data != null) {
                    Uri pickedUri = data.getData();
                    File f = getFileFromUri(this.mActivity, pickedUri);
                    if (f != null && f.isFile() && f.length() != 0) {
                        cropImage(Uri.fromFile(f));
                    }
                }
            } else if (data != null) {
                this.resultUri = data.getData();
                this.pickedFile = getFileFromUri(this.mActivity, this.resultUri);
                // Crop disabled, a null URI or a null targetClass each skips the editing step.
                if (!this.options.isCropEnabled() || this.resultUri == null || this.targetClass == null) {
                    if (!(this.pickedFile == null || this.callback == null)) {
                        processImage(this.options, this.pickedFile);
                    }
                } else {
                    launchTargetActivity(this.resultUri);
                }
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (this.options.isCameraMode()) {
                if (data != null) {
                    Uri uri = data.getData();
                    File camera = getFileFromUri(this.mActivity, uri);
                    rotateImage(camera);
                    if (camera != null && camera.isFile() && camera.length() != 0) {
                        cropImage(Uri.fromFile(camera));
                    }
                } else if (this.cameraUri != null) {
                    rotateImage(this.cameraFile);
                    cropImage(this.cameraUri);
                }
            } else if (data == null) {
                this.resultUri = this.cameraUri;
                this.pickedFile = this.cameraFile;
                rotateImage(this.pickedFile);
                if (!this.options.isCropEnabled() || this.resultUri == null || this.targetClass == null) {
                    if (!(this.pickedFile == null || this.callback == null)) {
                        processImage(this.options, this.pickedFile);
                    }
                } else {
                    launchTargetActivity(this.resultUri);
                }
            } else {
                // The camera returned a URI, so the file behind it is used instead of the prepared
                // capture file.
                this.resultUri = data.getData();
                this.pickedFile = getFileFromUri(this.mActivity, this.resultUri);
                rotateImage(this.pickedFile);
                if (!this.options.isCropEnabled() || this.resultUri == null || this.targetClass == null) {
                    if (!(this.pickedFile == null || this.callback == null)) {
                        processImage(this.options, this.pickedFile);
                    }
                } else {
                    launchTargetActivity(this.resultUri);
                }
            }
        }
    }
}
