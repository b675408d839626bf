/*
 * One-shot helper that waits about a second, starts the current LogWriterThread instance unless
 * its owner is already running, then clears the owner's started flag so another watchdog can be
 * scheduled.
 */
package org.belveto.framework.controller.util.imp.log.pipeline;

/**.
 * 延迟启动日志写入线程的监测线程
 */
final class WatchdogThread extends Thread
{
    /**
     * 日志写入线程实例.
     */
    final LogWriterThread owner;

    /**
     * 构造函数.
     * @param owner 隶属进程
     */
    WatchdogThread(final LogWriterThread owner)
    {
        this.owner = owner;
    }

    /**
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run()
    {
        try
        {
            sleep(1001);
            if (!owner.running)
            {
                // getInstance is used rather than owner, so a terminated owner is replaced by a
                // fresh, startable thread.
                LogWriterThread.getInstance().start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            owner.running = false;
            try
            {
                sleep(101);
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
        finally
        {
            owner.started = false;
        }
    }
}
