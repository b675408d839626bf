package org.belveto.framework.controller.net.download.callback;

/**
 * 下载回调，所有方法都在主线程调用；子类按需覆盖。
 */
public abstract class RequestCallBack {

	/**
	 * 开始下载。
	 */
	public void onStart() {
	}

	/**
	 * 下载进度。
	 * 
	 * @param total 总字节数（大于0）
	 * @param current 已下载字节数
	 */
	public void onLoading(long total, long current) {
	}

	/**
	 * 下载完成。
	 * 
	 * @param t 下载得到的文件（File）
	 */
	public void onSuccess(Object t) {
	}

	/**
	 * 下载失败。
	 * 
	 * @param t 异常
	 * @param errorCode HTTP状态码，连接失败时为0
	 * @param strMsg 错误描述
	 */
	public void onFailure(Throwable t, int errorCode, String strMsg) {
	}

}
