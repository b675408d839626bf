package com.dortato.controller.recoder.widget;

import java.io.File;

/**
 * 
 * 录音接口
 */
public interface RecordListener {
	/**
	 * 录音被取消
	 */
	void cancel();
	/**
	 * Called when recording starts and on every move back inside the button, so it can repeat
	 * within one gesture.
	 */
	void onRecordResume();
	/**
	 * 
	 * @param file  录音文件
	 * @param time  录音时长（秒）
	 */
	void onRecordFinished(final File file, final long time);
	/**
	 * 进入取消区域
	 */
	void onEnterCancelZone();
	/**
	 * @return 能否录音
	 */
	public boolean canRecord();
}
