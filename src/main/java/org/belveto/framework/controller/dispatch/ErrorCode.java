package org.belveto.framework.controller.dispatch;

/**
 * <类名> ErrorCode</br>
 * <描述>错误码的处理方式</br>
 */
public enum ErrorCode {
	
	/**
	 * 未知错误</br>
	 */
	UNKOWN_ERROR,
	
	/**
	 * 网络异常</br>
	 */
	NET_EXCEPTION,
	
	/**
	 * 文件未找到</br>
	 */
	XML_FILE_NOT_FOUND,
	
	/**
	 * 未找到对应的处理事件</br>
	 */
	NO_RECIVER_COMMAND,
	
	/**
	 * 数据请求参数有误</br>
	 */
	DATA_PARAM_ERROR,
	
	/**
	 * 数据返回为空</br>
	 */
	NO_DATA_BACK,
	
	/**
	 * 有数据返回</br>
	 */
	HAS_DATA_BACK,
	
	
	FILE_NOT_FOUN,
	
	/**
	 * 操作成功</br>
	 */
	SUCCESS,
	
	/**
	 * 服务器异常</br>
	 */
	SERVER_REPONSE_ERROR

}
