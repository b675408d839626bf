/*
 * Log entry holding a tag, a message and a "yyyy-MM-dd HH:mm:ss" timestamp taken from LogClock
 * when it is built; LogWriterThread prints it as time, tag and message separated by two spaces.
 */
package org.belveto.framework.controller.util.imp.log.pipeline;

/**.
 * 日志记录
 */
public final class LogRecord
{
    /**********************************************************
     ***                                                    ***
     ***                   私有字段                         ***
     ***                                                    ***
     **********************************************************/
    /**
     * 本条记录的分类.
     */
    private String tag;

    /**
     * 本条记录的内容.
     */
    private String msg;

    /**
     * 本条记录产生的时间
     */
    private String time;

    /**********************************************************
     ***                                                    ***
     ***                访问器/修改器                        ***
     ***                                                    ***
     **********************************************************/
    /**
     * 取得消息内容.
     * @return
     */
    public final String getMsg()
    {
        return this.msg;
    }

    /**
     * 取得TAG
     * @return
     */
    public final String getTag()
    {
        return this.tag;
    }

    /**
     * 取得本记录产生的时间.
     * @return
     */
    public final String getTime()
    {
        return this.time;
    }

    /**********************************************************
     ***                                                    ***
     ***                   构造函数                         ***
     ***                                                    ***
     **********************************************************/
    /**
     * 构造日志记录.
     * @param tag   分类
     * @param msg   内容
     */
    public LogRecord(final String tag, final String msg)
    {
        this.tag = tag;
        this.msg = msg;
        // The time is stamped at construction, so it records when the Logger call happened, not
        // when the writer thread later takes the record from the queue.
        this.time = LogClock.getInstance().getTime();
    }
}
