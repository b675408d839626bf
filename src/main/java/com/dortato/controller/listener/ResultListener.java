package com.dortato.controller.listener;

/**
 * Receives an outcome as an int code plus an untyped result object.
 */
public interface ResultListener {

	/**
	 * 结果处理
	 * 
	 * @param code
	 * @param result
	 */
	void onResult(int code, Object result);
}
