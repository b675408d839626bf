package org.belveto.framework.controller.util.imp.log.pipeline;

/**.
 * 用于实现日志缓冲数据消费服务接口
 *
 */
public interface LogSource
{
    /**
     * 弹出一条日志记录.
     */
    LogRecord next();
}
