/*
 * Background thread that polls a LogSource every 100 ms and appends each record as a line to a
 * file under LogConfig.logDirectory named after the day the file was opened. getInstance hands out
 * one instance and replaces it once its thread has terminated; startWatchdog arranges a delayed
 * start through WatchdogThread, and halt clears running so the loop ends and the file is closed.
 * LogBuffer.push drives this cycle. started marks a pending watchdog and running an active loop;
 * both are volatile because several threads read and write them.
 */
package org.belveto.framework.controller.util.imp.log.pipeline;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.belveto.framework.controller.util.imp.log.LogConfig;

/**.
 * 日志写入进程.
 */
public final class LogWriterThread extends Thread
{
    /**
     * WatchdogThread starts the current instance through getInstance().
     */
    static LogWriterThread instance;

    /**
     * 本状态量标识是否调用过启动方法.
     */
    volatile boolean started = false;

    /**
     * 本状态量标识系统是否正常运行.
     */
    volatile boolean running = false;

    /**
     * 当前对应的消息源.
     */
    private LogSource source;

    /**
     * 日志文件写入器.
     */
    private PrintWriter writer;

    /**
     * 隐蔽构造函数.
     */
    private LogWriterThread()
    {

    }

    public static LogWriterThread getInstance()
    {
        // A writer that has ended cannot be started again, so a new one takes its place.
        if (instance == null || instance.getState() == State.TERMINATED)
        {
            instance = new LogWriterThread();
        }

        return instance;
    }

    /**
     * 写日志.
     * @param record    日志记录
     */
    private synchronized void writeRecord(final LogRecord record)
    {
        if (record != null)
        {
            try
            {
                // The file is opened on the first record and kept open, so its date-based name is
                // fixed for the life of this writer.
                if (writer == null)
                {
                    String logFilePath = LogConfig.logDirectory +
                    LogClock.getInstance().getData() + ".txt";
                    File logFile = new File(logFilePath);
                    // Without mounted external storage nothing is opened and the record is
                    // dropped; the next record tries again.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                        try
                        {
                            if (!logFile.exists())
                            {
                                try
                                {
                                    logFile.getParentFile().mkdirs();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                logFile.createNewFile();
                            }

                            // Append mode lets a restarted thread add to the same day's file
                            // rather than overwrite it.
                            writer = new PrintWriter(new FileOutputStream(logFile, true));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            writer = null;
                        }
                    }
                }

                if (writer != null)
                {
                    writer.println(record.getTime() + "  " + record.getTag() + "  " + record.getMsg());
                    writer.flush();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Dropping the writer after a failure makes the next record reopen the file.
                writer = null;
            }
        }
    }

    /**
     * 取得消息源.
     * @return
     */
    public final LogSource getSource()
    {
        return this.source;
    }

    /**
     * 设置消息源.
     * @param source    消息源
     */
    public final void setSource(final LogSource source)
    {
        this.source = source;
    }

    /**
     * 终止进程.
     */
    public final void halt()
    {
        running = false;
    }

    /**
     * 启动监测线程.
     */
    public final void startWatchdog()
    {
        try
        {
            if (!started)
            {
                // started is set before the watchdog runs, so later calls are ignored until the
                // watchdog's finally clears it.
                started = true;
                running = false;
                new WatchdogThread(this).start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            started = false;
            running = false;
            try
            {
                sleep(101);
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
    }


    /**
     * 取的运行状态量.
     * @return
     */
    public final boolean isRunning()
    {
        return running;
    }

    /**
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run()
    {
        // Each pass takes at most one record and then sleeps, so at most about ten records are
        // written per second.
        running = true;

        try
        {
            while (running)
            {

                if (source != null)
                {
                    writeRecord(source.next());
                }

                sleep(100);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            running = false;
        }
        finally
        {
            // Runs whether the loop ended through halt or an exception, so the file is closed
            // before the thread terminates.
            closeWriter();
        }
    }

    /**
     * 关闭日志文件写入器.
     */
    private synchronized void closeWriter()
    {
        if (writer != null)
        {
            writer.close();
            writer = null;
        }
    }
}
