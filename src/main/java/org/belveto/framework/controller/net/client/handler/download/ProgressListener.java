package org.belveto.framework.controller.net.client.handler.download;

/**
 * 文件下载器接口
 * 
 */
public interface ProgressListener {
	/**
	 * 
	 * @param total
	 *            总量
	 * @param progress
	 *            已完成量
	 *  @param isFinished
	 *            是否完成
	 */
	public void callBack(long total, long progress, boolean isFinished);

}
