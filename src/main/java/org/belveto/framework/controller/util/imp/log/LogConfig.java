package org.belveto.framework.controller.util.imp.log;

import android.os.Environment;

import java.io.File;

/**
 *  统一控制台的日志输出行为类.
 */
public final class LogConfig
{
    /**
     *  Debug Mode on/off
     */
    public static boolean debugEnabled = false;

    /**
     *  File Log Mode on/off
     */
    public static boolean remoteEnabled = false;

    /**
     *  日志文件目录.
     */
    public static final String logDirectory = Environment.getExternalStorageDirectory() +
            File.separator + "aiven" + File.separator + "log" + File.separator;
}
