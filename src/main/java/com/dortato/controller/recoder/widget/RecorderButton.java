/*
 * Turns press-and-hold touches into a voice recording. A down starts the RecorderHelper, and
 * moving well above the view enters a cancel zone. Moving back inside resumes, and lifting either
 * finishes or cancels. The listener is asked whether recording is allowed and is told each
 * outcome, while an optional AlermView shows the level. Helper events arrive on RecorderHandler,
 * which reads and writes this class's package-private fields (recorder, volume, level,
 * cancelPending, listener, alermView) directly, so those fields are shared with it.
 */
package com.dortato.controller.recoder.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dortato.controller.recoder.audio.RecorderHelper;

public class RecorderButton extends LinearLayout {
	RecorderHelper recorder ;
	private int width;
	/**
	 * Taken from the last layout pass; ACTION_MOVE uses width and height to test whether the
	 * finger is back inside the view.
	 */
	private int height;
	
	/**
	 * True while the finger is in the cancel zone. It decides whether a release cancels or
	 * finishes, and it keeps level images from replacing the cancel image.
	 */
	boolean cancelPending = false;
	AlermView alermView; 
	RecordListener listener;
	int volume = 0;
	int level = 0;
	
	/**
	 * Field initializers run before the constructor body, so this handler already exists when it
	 * is passed to RecorderHelper.
	 */
	private Handler handler = new RecorderHandler(this);
	
	public RecorderButton( Context context) {
		this(context, null);
	}
	
	public RecorderButton( Context context,  AttributeSet attrs) {
		super(context, attrs);
		recorder = new RecorderHelper(context, handler);
		setOrientation(HORIZONTAL);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.LinearLayout#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		height = b - t;
		width = r - l;
	}
	
	public final void setRecordListener(RecordListener listener){
	     this.listener = listener;
	}
	
	public final void setAlermView(AlermView view){
	    this.alermView = view;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event) {
	    if(recorder == null)
	        recorder = new RecorderHelper( getContext(),handler);
	    // Coordinates are relative to this view, so a negative y means the finger is above its top
	    // edge.
	    final int y = (int)event.getY();
	    final int x= (int)event.getX();
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
		    // When the listener refuses, a toast is shown and no recording starts.
		    if(listener != null && !listener.canRecord() ){
		        showToast("已经达到最大条数10条");
		        alermView.setVisibility(GONE);
		        break;
		    }
		    // A down that arrives while already recording is ignored, so a running recording is
		    // not restarted.
		    if(!recorder.isRecording()){
		        if(listener != null)
		            listener.onRecordResume();
		        
		        cancelPending = false;
		        recorder.startRecording();
		        if(alermView != null)
		            alermView.setVisibility(View.VISIBLE);
		    }
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: y = -25 is more than 20 pixels above the top. With a listener set, the
			// first such move notifies it once, and cancelPending keeps later moves from repeating
			// the notice.
			if(y < -20){
                if(listener != null && !cancelPending){
                    listener.onEnterCancelZone(); 
                    if(alermView != null && !cancelPending){
                        alermView.showDefaultImage();
                    }
                    cancelPending = true;
                }
	        }else{
	            // Only a point within the last layout's width and height counts as a return, and
	            // each such move calls onRecordResume again. A point 0 to 20 pixels above the view
	            // changes nothing.
	            if(x > 0 && x <= width && y > 0 && y <= height){
	                if(listener != null)
	                    listener.onRecordResume();
	                if(alermView != null && cancelPending){
	                    alermView.reset();
	                    alermView.setVisibility(View.VISIBLE);
	                }
	                cancelPending = false;
	            }
	        }
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		    // Up and cancel are handled alike. With no recording running, only the listener is
		    // told and the indicator is hidden.
		    if (!recorder.isRecording()) { 
                // 如果不是录音中
                if (listener != null){
                    listener.cancel();
                }
                alermView.setVisibility(GONE); 
            } else {
                if (listener != null && cancelPending == false) {
                    // Elapsed time under 1000 is dropped as too short. Otherwise it is divided by
                    // 1000 to give the seconds the listener expects; for example, 2500 becomes 2.
                    if (recorder.getElapsedTime() < 1000) { 
                        // Too short recording
                        recorder.cancelRecording();
                        recorder.stopRecording();
                        listener.cancel();
                        alermView.setVisibility(GONE);
                        showToast("时间太短");
                        break;
                    } 
                    alermView.setVisibility(GONE);
                    recorder.stopRecording();
                    listener.onRecordFinished(recorder.getOutputFile(), recorder.getElapsedTime()/1000);
                } else {
                    if (listener != null) {
                        listener.cancel();
                        recorder.cancelRecording();
                        recorder.stopRecording();
                    } else {
                        recorder.stopRecording();
                    }
                }
                // Resetting to the first level image means the next recording starts from the
                // lowest level.
                if(alermView != null ){
                    alermView.reset();
                    alermView.setVisibility(GONE);
                }
            }
			break;
		}
		return true;
	}
	
	final void showToast(String info){
	    Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
	}
}
