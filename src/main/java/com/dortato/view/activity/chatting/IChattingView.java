/*
 * Base panel that slides itself in and out and sends its commands through the shared
 * NotificationCenter, keyed by mediatorName. toggle shows the panel at once with the show
 * animation and calls onChatStart. hide starts the hide animation, and only onAnimationEnd clears
 * the state, sets GONE and calls onChatStop. setMediatorName must run before registering or
 * sending, because every call passes the name as the key.
 */
package com.dortato.view.activity.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dortato.R;

import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;

public abstract class IChattingView extends RelativeLayout implements
		IMediator, Animation.AnimationListener {
	protected String mediatorName;
	/**
	 * Keeps repeated hide calls from restarting the animation while it runs.
	 */
	private boolean isHiding = false;
	/**
	 * Stays true until the hide animation ends, so a toggle during hiding calls hide again, which
	 * isHiding then ignores.
	 */
	private boolean isVisibleState = false;
	private Animation hideAnimation;
	private ChattingCallback listener;

	public IChattingView(Context context) {
		this(context, null);
	}

	public IChattingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hideAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.chatting_pannel_hide);
		hideAnimation.setAnimationListener(this);
	}

	public final void setMediatorName(String mediatorName) {
		this.mediatorName = mediatorName;
	}
	
	public final void setMediatorListener(ChattingCallback listener){
		this.listener = listener;
	}

	public final boolean isShowing() {
		return isVisibleState;
	}

	public void hide() {
		if (!isHiding) {
			isHiding = true;
			startAnimation(hideAnimation);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	// hides the panel when it is showing, shows it otherwise
	public final void toggle() {
		if (isVisibleState) {
			hide();
		} else {
			isVisibleState = true;
			this.setVisibility(View.VISIBLE);
			Animation showAnimation = AnimationUtils.loadAnimation(
					getContext(), R.anim.chatting_pannel_show);
			this.startAnimation(showAnimation);
			if(listener != null)listener.onChatStart();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only hideAnimation has this listener, so this runs only when a hide finishes, never
		// after the show animation.
		isHiding = false;
		isVisibleState = false;
		this.setVisibility(View.GONE);
		if(listener != null)listener.onChatStop();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final String[] listNotificationInterests() {
		// Returns no interests; notifications come in through the commands registered below.
		return null;
	}

	@Override
	public void doWithAction(int[] actionType, Object obj) {

	}

	@Override
	public void createMediatorName() {

	}

	@Override
	public void registNotification(String type, ICommand command) {
		NotificationCenter.getInstance().registerCommand(type,
				this.mediatorName, command);
	}

	@Override
	public void removeNotification(String notifyType) {
		NotificationCenter.getInstance().removeCommand(notifyType,
				this.mediatorName);
	}

	@Override
	public void sendNotification(INotification notification) {
		NotificationCenter.getInstance().executeCommand(
				this.mediatorName, notification);
	}

	@Override
	public void setFullScreen() {
	
	}

	@Override
	public void quitFullScreen() {	
	}

	@Override
	public String getMediatorName() {
		return mediatorName;
	}

}
