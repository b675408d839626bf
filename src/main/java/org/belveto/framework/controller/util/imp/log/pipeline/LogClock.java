/*
 * Formats the current wall-clock time for log records: getData gives "yyyy-MM-dd" and getTime
 * appends " HH:mm:ss", with every field zero-padded, reusing one Calendar guarded by the object's
 * lock.
 */
package org.belveto.framework.controller.util.imp.log.pipeline;

import java.util.Calendar;

/**.
 * 为日志服务的虚拟时钟技术
 *
 */
public final class LogClock
{
    private static LogClock instance;

    /**
     * 日历.
     */
    private Calendar calendar;

    /**
     * 私有构造函数.
     */
    private LogClock()
    {

    }

    public static LogClock getInstance()
    {
        if (instance == null)
        {
            instance = new LogClock();
        }

        return instance;
    }

    /**
     * 取得当前日期的字符串表示.
     * @return
     */
    public final synchronized String getData()
    {
        if (calendar == null)
        {
            calendar = Calendar.getInstance();
        }

        // The shared Calendar is reset to now on every call; getTime relies on this to read hour,
        // minute and second from the same instant as the date.
        calendar.setTimeInMillis(System.currentTimeMillis());

        StringBuffer buffer = new StringBuffer();

        buffer.append(calendar.get(Calendar.YEAR)).append("-");
        // Calendar.MONTH is zero-based, so values below 9 are January to September and get a
        // leading zero after adding one: March is 2, printed "03"; October is 9, printed "10".
        if (calendar.get(Calendar.MONTH) < 9)
        {
            buffer.append("0" + (calendar.get(Calendar.MONTH) + 1));
        }
        else
        {
            buffer.append((calendar.get(Calendar.MONTH) + 1));
        }
        buffer.append("-");

        if (calendar.get(Calendar.DATE) < 10)
        {
            buffer.append("0" + calendar.get(Calendar.DATE));
        }
        else
        {
            buffer.append(calendar.get(Calendar.DATE));
        }

        return buffer.toString();
    }

    /**
     * 取得当前时间字符串表示.
     * @return
     */
    public final synchronized String getTime()
    {
        if (calendar == null)
        {
            calendar = Calendar.getInstance();
        }

        StringBuffer buffer = new StringBuffer();
        // Calling getData here refreshes the Calendar; the lock is re-entrant, so this nested
        // synchronized call does not block. Fields below 10 get a leading zero, e.g. 7:05:09
        // becomes "07:05:09".
        buffer.append(getData());
        buffer.append(" ");
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10)
        {
            buffer.append("0" + calendar.get(Calendar.HOUR_OF_DAY));
        }
        else
        {
            buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
        }
        buffer.append(":");
        if (calendar.get(Calendar.MINUTE) < 10)
        {
            buffer.append("0" + calendar.get(Calendar.MINUTE));
        }
        else
        {
            buffer.append(calendar.get(Calendar.MINUTE));
        }
        buffer.append(":");
        if (calendar.get(Calendar.SECOND) < 10)
        {
            buffer.append("0" + calendar.get(Calendar.SECOND));
        }
        else
        {
            buffer.append(calendar.get(Calendar.SECOND));
        }

        return buffer.toString();
    }
}
