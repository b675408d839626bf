package org.belveto.framework.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.imp.ActState;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.belveto.framework.view.util.ViewUtil;

/**
 * Every activity must extend this class.
 *
 */
public abstract class BaseActivity extends FragmentActivity implements IMediator {
	/*
	 * Name of its mediator. Almost every view component will have a mediator
	 * object that processes notifications according to relative commands. Every
	 * activity must contain this object
	 */
	public  String        mediatorName;
	/* a state object represents the lifecycle of an activity. */
	public  ActState      mState;
	/*specifies whether the view maintained by this activity has been created or not,should be false onCreate(),true at onResume()*/
	private boolean       isCreated;

	@Override
	public void doWithAction(int[] msgArray, Object object) {
	}

	@Override
	public String getMediatorName() {
		return this.mediatorName;
	}

	/**
	 * Initialize the parameters needed for displaying the activity, which should be overwritten
	 */
	public boolean hasTitle() {
		// Read once in onCreate; returning false removes the title bar.
		return true;
	}

	/**
	 * Initialize the activity view component
	 * 
	 * @param view
	 *            the root view component of this activity
	 * @param savedInstanceState
	 *            the state bundle of this activity (onSavedInstanceState()).
	 */
	@Override
	public abstract void initView(View view, Bundle savedInstanceState);

	/**
	 * Initialize the parameters about screen of this activity, which should be overwritten.
	 * By default, return false for {@link #isFullScreen()} indicates the screen is not the full screen.
	 */
	public boolean isFullScreen() {
		return false;
	}

	/**
	 * if the screen light should be keep when this activity launches,
	 * default to false, which indicates the screen light shouldn't be keep
	 * @return true to keep the screen on
	 */
	public boolean keepScreenLight() {
		// Read once in onCreate; changing the value later has no effect.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset so the first onResume after creation only sets the flag; later resumes go through
		// the refresh branch.
		this.isCreated = false;
		this.mState = ActState.CREATE;
		createMediatorName();
		// Window features and flags are applied before ViewUtil.initWindow, because
		// requestWindowFeature must be called before any content is set.
		if (!this.hasTitle()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (this.isFullScreen()) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(this.keepScreenLight()) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// check layout exit
		int xmlResource;
		// If any step here throws, the remaining steps are skipped, so the mediator or its
		// notifications may be left unregistered while onCreate still completes.
		try {
			xmlResource = ViewUtil.initWindow(this);
			ViewUtil.initWidget(this);
			NotificationCenter.getInstance().registerMediator(this);
			registNotifications(); /* register notifications*/
		} catch (Exception ex) {
			SoftException exception = new SoftException(
					ErrorCode.XML_FILE_NOT_FOUND,
					"XML layout file Not found",
					new Notification("",null,null));
			this.handleException(exception);
			this.showToast("resource file not found!");
			Logger.logException(ex);
			xmlResource = -1;
		}
		// A value of -1 means layout setup failed, so initView is never called with an
		// uninitialised window.
		if (xmlResource != -1) {
			View content = this.getWindow().getDecorView();
			this.initView(content, savedInstanceState);
		}
		// Runs whether or not the layout was found, so NotificationFacade always points at the
		// newest created activity.
		NotificationFacade.getInstance().setActivity(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Commands are removed while mediatorName still identifies this activity, and only then is
		// the mediator dropped.
		this.removeNotifications();  /* remove registered notifications */
		NotificationCenter.getInstance().removeMediator(this.mediatorName);
		this.mState = ActState.DESTORY;
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	protected void onPause() {
		// Pause and stop both report STOP, so mState cannot tell a paused activity from a stopped
		// one.
		this.mState = ActState.STOP;
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes after the first one, such as returning from another activity, mark the state as
		// CREATE again, point NotificationFacade back at this activity and call showNotify.
		if(!this.isCreated) {
			this.isCreated = true;
 		}else{
			this.mState = ActState.CREATE;
			NotificationFacade.getInstance().setActivity(this);
			this.showNotify();
 		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onStop()
	 */
	@Override
	protected void onStop() {
		this.mState = ActState.STOP;
		super.onStop();

	}

	@Override
	public final void quitFullScreen() {
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// The fullscreen bit is cleared through the layout attributes, and FLAG_LAYOUT_NO_LIMITS
		// is cleared as well so the layout also leaves the full screen.
		params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setAttributes(params);
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	public void registNotification(String name, ICommand cmd) {
		NotificationCenter.getInstance().registerCommand(name,
				this.mediatorName, cmd);
	}

	@Override
	public void removeNotification(String name) {
		NotificationCenter.getInstance().removeCommand(name, this.mediatorName);
	}

	@Override
	public void sendNotification(INotification notification) {
		NotificationCenter.getInstance().executeCommand(this.mediatorName,
				notification);
	}

	@Override
	public final void setFullScreen() {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public void showNotify(){
		
	}

	/**
	 * show the String content of the specified resource id in a Toast instance
	 * 
	 * @param resId
	 *            the resource id of the String to be displayed in a Toast
	 *            instance.
	 */
	public void showToast(int resId) {
		String content = this.getString(resId);
		if (content != null) {
			Context context = this;
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, content, duration);
			toast.show();
		}
	}

	/**
	 * show the String content of the specified resource id in a Toast instance
	 * with specified duration
	 * 
	 * @param resId
	 *            the resource id of the String to be displayed in a Toast
	 *            instance.
	 * @param duration
	 *            the duration of the toast instance to alive
	 */
	public void showToast(int resId, int duration) {
		String content = this.getString(resId);
		if (content != null) {
			Context context = this;
			Toast toast = Toast.makeText(context, content, duration);
			toast.show();
		}
	}

	/**
	 * show the String content in a Toast instance
	 * 
	 * @param content
	 *            the content to be displayed in a Toast instance
	 */
	public void showToast(String content) {
		// Null, empty and whitespace-only text is ignored.
		if (content != null && content.trim().length() > 0) {
			Context context = this;
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, content, duration);
			toast.show();
		}
	}

	@Override
	public final synchronized void createMediatorName() {
		// For example, "Main" + 1234567890123 + 42 gives "Main123456789012342". The random part is
		// 0 to 999, and there is no separator between the parts.
		this.mediatorName = this.getClass().getSimpleName() + String.valueOf(System.currentTimeMillis()) + ((int) (Math.random() * 1000) );
	}

	public void changeView(Class<?> activityClass) {
		this.changeView(activityClass, null);
	}

	public void changeView(Class<?> activityClass, Bundle bundle) {
		Intent intent = new Intent(this, activityClass);
		// A null bundle starts the activity without extras.
		if(bundle != null) {
			intent.putExtras(bundle);
		}
		this.startActivity(intent);
	}
}
