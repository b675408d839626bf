package com.dortato.controller.recoder.audio;

import android.os.Environment;

/**
 * The Class AudioPaths.
 */
public final class AudioPaths {

    /** The Constant storageDir. */
    private static final String storageDir = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    /** The Constant audioDir. */
    public static final String audioDir = storageDir + "/dortato/audio";
}
