/*
 * Applies recorder events to a RecorderButton by writing its fields directly, on the looper
 * current when the button was built. what 1 is a volume update, mapped to one of seven levels.
 * what 2 is reaching the maximum length, which stops the recording and hands it to a listener if
 * one is set. what 3 is an error, which shows a toast and hides the indicator.
 */
package com.dortato.controller.recoder.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RecorderHandler extends Handler{

	final RecorderButton recorderButton;
	
	RecorderHandler(RecorderButton recorderButton) {
			super();
			this.recorderButton = recorderButton;
			
	}
	
	/* (non-Javadoc)
	 * 音量改变，超过录制时间，录音出错
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1: // 音量改变
			recorderButton.volume = msg.arg1;
			if(recorderButton.alermView != null){
				recorderButton.alermView.setVisibility(View.VISIBLE);
			}
	    	// Thresholds map arg1 to a level. For example, 80 is at least 75 but below 90, so it
	    	// gives 3; 100 or more gives 6, and below 50 gives 0.
	    	recorderButton.level = 0;
	    	if(recorderButton.volume >= 100){
	    	    recorderButton.level = 6;
	    	}else if(recorderButton.volume >= 95){
	    		recorderButton.level = 5;
	    	}else if(recorderButton.volume >= 90){
	    		recorderButton.level = 4;
	    	}else if(recorderButton.volume >= 75){
	    		recorderButton.level = 3;
	    	}else if(recorderButton.volume >= 60){
	    		recorderButton.level = 2;
	    	}else if(recorderButton.volume >= 50){
	    		recorderButton.level = 1;
	    	}else{
	    		recorderButton.level = 0;
	    	}
	    	// While in the cancel zone the level is computed but not shown, so the cancel image
	    	// stays.
	    	if(recorderButton.alermView != null && !recorderButton.cancelPending )
	    		recorderButton.alermView.setLevel(recorderButton.level);
			break;
		case 2: // 录音达到最大长度
		    recorderButton.showToast("录音达到最大长度");
			// Clearing cancelPending first means a recording that hits the limit is delivered even
			// if the finger was in the cancel zone.
			recorderButton.cancelPending = false;
			if(recorderButton.listener != null && !recorderButton.cancelPending){
				recorderButton.recorder.stopRecording();
				recorderButton.listener.onRecordFinished(recorderButton.recorder.getOutputFile(), recorderButton.recorder.getElapsedTime()/1000);
			}else{
				if(recorderButton.listener != null){
					recorderButton.listener.cancel();
					recorderButton.recorder.cancelRecording();
					recorderButton.recorder.stopRecording();
				}else{
					recorderButton.recorder.stopRecording();
				}
			}
			if(recorderButton.alermView != null ){
				recorderButton.alermView.reset();
				recorderButton.alermView.setVisibility(View.GONE);
			}
			break;
		case 3: // 录音出错
		    recorderButton.showToast("录音出现错误");
			if(recorderButton.alermView != null){
				recorderButton.alermView.setVisibility(View.GONE);
			}
			break;
		}
	}
}
