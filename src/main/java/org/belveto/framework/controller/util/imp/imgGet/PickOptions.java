/*
 * Holds the settings for one pick request, created through create and the chained setters.
 * ImagePicker reads it to choose cropping, output format and scaling, writes requestType into it,
 * and resets the sample size after rotating.
 */
package org.belveto.framework.controller.util.imp.imgGet;

public final class PickOptions {
    private ImageFormat format = ImageFormat.JPEG;
    private boolean cropEnabled = false;
    private boolean retryOnCancel = false;
    private boolean cameraMode = false;
    private int aspectX = 640;
    private int aspectY = 640;
    private boolean scaled = false;
    /**
     * -100 means no size bound. With either bound at -100, only the sample size can shrink the
     * image.
     */
    private int maxWidth = -100;
    private int maxHeight = -100;
    private int inSampleSize = 1;
    /**
     * ImagePicker sets this to 1001 for camera requests and 2002 for gallery requests, then reads
     * it when handling results.
     */
    public int requestType;

    /**
     * Private, so instances come only from create.
     */
    private PickOptions(){}

    public final static PickOptions create(){
        PickOptions pickerOptions = new PickOptions();
        pickerOptions.cameraMode = false;
        pickerOptions.aspectX = 640;
        pickerOptions.aspectY = 640;
        return pickerOptions;
    }

    public final boolean isCropEnabled(){
        return this.cropEnabled;
    }

    public final boolean isRetryOnCancel(){
        return this.retryOnCancel;
    }

    public final boolean isScaled(){
        return this.scaled;
    }

    public final ImageFormat getFormat(){
        return this.format;
    }

    /**
     * Values of zero or below become 1. Setting any sample size also switches scaling on, so
     * processImage will consider the image.
     */
    public final PickOptions setSampleSize(int inSampleSize) {
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        this.scaled = true;
        this.inSampleSize = inSampleSize;
        return this;
    }

    public final PickOptions enableScaling(){
        this.scaled = true;
        return this;
    }

    public final int getMaxHeight(){
        return this.maxHeight;
    }

    public final int getMaxWidth(){
        return this.maxWidth;
    }

    public final int getAspectX() {
        return this.aspectX;
    }

    public final int getAspectY() {
        return this.aspectY;
    }

    public final int getSampleSize(){
        return this.inSampleSize;
    }

    public final boolean isCameraMode() {
        return this.cameraMode;
    }

}
