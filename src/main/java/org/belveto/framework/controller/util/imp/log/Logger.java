/*
 * Static front end for debug logging: each call does nothing unless LogConfig.debugEnabled is set,
 * writes to logcat, stdout or stderr, and when LogConfig.remoteEnabled is also set pushes a
 * LogRecord into the LogBuffer singleton, whose writer thread appends it to a file. Null tags
 * become "noTag" and null messages "null", so neither Log calls nor records receive null text.
 */
package org.belveto.framework.controller.util.imp.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.belveto.framework.controller.util.imp.log.pipeline.LogBuffer;
import org.belveto.framework.controller.util.imp.log.pipeline.LogRecord;

/**.
 * 统一的日志类
 * 所有调试信息集中收集这里来做
 * 便于整理开关等
 */
public final class Logger
{
    /**
     * 打印异常.
     * @param exception 要打印的异常
     */
    public static void logException(final Exception exception)
    {
        // Returns before any work when debugging is off, so turning on remote logging alone
        // records nothing.
        if (exception == null || !LogConfig.debugEnabled)
        {
            return;
        }

        exception.printStackTrace();

        if (LogConfig.remoteEnabled)
        {
            // The stack traces of the exception and of each cause in its chain are gathered into
            // one string and queued under the tag "ERROR".
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            Throwable caused = exception.getCause();
            while (caused != null)
            {
                caused.printStackTrace(pw);
                caused = caused.getCause();
            }
            pw.close();
            String errText = sw.toString();
            LogBuffer.getInstance().push(new LogRecord("ERROR", errText));
        }
    }

    /**
     * 打印错误日志.
     * @param tag   要记录的分类
     * @param msg   要记录的消息
     */
    public static void logError(final String tag, final String msg)
    {
        // Null tag and message are replaced before the debug check, so logError(null, null) logs
        // tag "noTag" with message "null".
        String tag_temp = tag;
        if (tag_temp == null)
        {
            tag_temp = "noTag";
        }

        String msg_temp = msg;
        if (msg_temp == null)
        {
            msg_temp = "null";
        }

        if (LogConfig.debugEnabled)
        {
            Log.e(tag_temp, msg_temp);
            if (LogConfig.remoteEnabled)
            {
                LogBuffer.getInstance().push(new LogRecord(tag_temp, msg_temp));
            }
        }
    }

    /**
     * 打印信息日志.
     * @param tag TAG
     * @param msg log info
     */
    public static void logInfo(final String tag, final String msg)
    {
        String tag_temp = tag;
        if (tag_temp == null)
        {
            tag_temp = "noTag";
        }

        String msg_temp = msg;
        if (msg_temp == null)
        {
            msg_temp = "null";
        }

        if (LogConfig.debugEnabled)
        {
            Log.i(tag_temp, msg_temp);

            if (LogConfig.remoteEnabled)
            {
                LogBuffer.getInstance().push(new LogRecord(tag_temp, msg_temp));
            }
        }
    }

    /**
     * 打印调试信息.
     * @param tag   要记录的分类
     * @param msg   要记录的消息
     */
    public static void logConsole(final String tag, final String msg)
    {
        String tag_temp = tag;
        if (tag_temp == null)
        {
            tag_temp = "noTag";
        }

        String msg_temp = msg;
        if (msg_temp == null)
        {
            msg_temp = "null";
        }

        if (LogConfig.debugEnabled)
        {
            // Goes to standard output as tag, two spaces, then message, not to logcat.
            System.out.println(tag_temp + "  " + msg_temp);
            if (LogConfig.remoteEnabled)
            {
                LogBuffer.getInstance().push(new LogRecord(tag_temp, msg_temp));
            }
        }
    }
}
