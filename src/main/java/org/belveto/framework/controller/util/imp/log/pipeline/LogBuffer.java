/*
 * Process-wide FIFO of LogRecords shared between Logger callers and LogWriterThread. push appends
 * under a lock on the list and makes sure a writer thread is running, or about to start, with this
 * buffer as its source. next removes the oldest record for the writer. Records stay in the list
 * across writer restarts, so a halted writer loses none of them.
 */
package org.belveto.framework.controller.util.imp.log.pipeline;

import java.util.ArrayList;
import java.util.List;

/**.
 * 日志的缓冲层.
 * 按异步队列模式缓冲。
 */
public final class LogBuffer implements LogSource
{
    /**********************************************************
     ***                                                    ***
     ***                   私有字段                         ***
     ***                                                    ***
     **********************************************************/
    private static LogBuffer instance;

    /**
     * 本地化的记录列表.
     */
    private List records = new ArrayList();

    /**********************************************************
     ***                                                    ***
     ***                   构造函数                         ***
     ***                                                    ***
     **********************************************************/
    /**
     * 构造函数.
     */
    private LogBuffer()
    {

    }

    /**
     * 取得单例.
     * @return
     */
    public static synchronized LogBuffer getInstance()
    {
        if (instance == null)
        {
            instance = new LogBuffer();
        }

        return instance;
    }

    /**********************************************************
     ***                                                    ***
     ***                  实现LogSource接口                  ***
     ***                                                    ***
     **********************************************************/
    /**
     * @see org.belveto.framework.controller.util.imp.log.pipeline.LogSource#next()
     */
    @Override
    public final LogRecord next()
    {
        LogRecord ret = null;

        if (records != null)
        {
            synchronized (records)
            {
                // An empty list yields null, which writeRecord ignores, so an idle writer just
                // sleeps.
                if (records.size() > 0)
                {
                    ret = (LogRecord) (records.remove(0));
                }
            }
        }

        return ret;
    }

    /**
     * 添加本地日志.
     * @param record    日志记录
     */
    public final void push(final LogRecord record)
    {
        if (records == null)
        {
            records = new ArrayList();
        }

        synchronized (records)
        {
            records.add(record);

            //  写入线程未运行时启动它，否则确保其已设置消息源
            if (!LogWriterThread.getInstance().isRunning())
            {
                // A stopped writer gets this buffer as source and a watchdog that starts it about
                // a second later; pushes during that second start no extra watchdogs because
                // startWatchdog checks its started flag.
                LogWriterThread.getInstance().setSource(LogBuffer.getInstance());
                LogWriterThread.getInstance().startWatchdog();
            }
            else if (LogWriterThread.getInstance().getSource() == null)
            {
                LogWriterThread.getInstance().setSource(LogBuffer.getInstance());
            }

            // Past 300 queued records the writer is told to stop; its thread ends, a later push
            // gets a fresh one through getInstance, and the queued records are drained by it.
            if (records.size() > 300)
            {
                LogWriterThread.getInstance().halt();
            }
        }
    }
}
