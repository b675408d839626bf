package org.belveto.framework.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.belveto.framework.view.util.ViewUtil;

/**
 * Every fragment must extend this class.
 *
 */
public abstract class BaseFragment extends Fragment  implements IMediator {
	/*
	 * Name of its mediator. Almost every view component will have a mediator
	 * object that processes notifications according to relative commands. Every
	 * fragment must contain this object
	 */
	public String mediatorName;

	private boolean isCreated;
	
	@Override
	public void doWithAction(int[] msgArray, Object object) {
		
	}


    @Override
	public String getMediatorName() {
		return this.mediatorName;
	}
	
    @Override
    public void onCreate(Bundle bundle) {
    	super.onCreate(bundle);
    	// Reset so that the first onResume does not call showNotify.
    	this.isCreated = false;
    	Logger.logConsole("BaseFragment>>","fragment: onCreate...");
    	this.createMediatorName();
    }
    @Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Returns -1 when no layout can be resolved. In that case nothing is registered and the
		// default Fragment view, which is null, is returned.
		int xmlResource = ViewUtil.initFragement(this);
		if (xmlResource != -1) {
			// Registration happens each time the view is created rather than in onCreate, while
			// removal happens only in onDestroy.
			NotificationCenter.getInstance().registerMediator(this);
			this.registNotifications();
			View content = inflater.inflate(xmlResource, container, false);
			ViewUtil.initWidget(this, content);
			Logger.logConsole("BaseFragment >> ","fragment: onCreateView...");
			return content;
		} else {
			SoftException exception = new SoftException(
					ErrorCode.XML_FILE_NOT_FOUND,
					new Notification("", null, null));
			this.handleException(exception);
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}
    
	@Override
	public void onDestroy() {
		this.removeNotifications();  /* remove registered notifications */
		// Notifications are removed before the mediator, while mediatorName still identifies this
		// fragment.
		NotificationCenter.getInstance().removeMediator(this.mediatorName);
		super.onDestroy();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// The first resume after onCreate only sets the flag; showNotify runs on later resumes.
		if(this.isCreated) {
			this.showNotify();
		}else{
			this.isCreated = true;
		}		
		Logger.logConsole("BaseFragment >> ","fragment: onResume...");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// By this point initWidget has already bound widgets on the inflated view, so initView can
		// use them.
		this.initView(view, savedInstanceState);
	}

    /**
     * A fragment does not control the window, so this does nothing.
     */
    @Override
	public void quitFullScreen() {
		
	}


    @Override
	public final void registNotification(String name, ICommand cmd) {
		NotificationCenter.getInstance().registerCommand(name,
				this.mediatorName, cmd);
	}


    @Override
	public final void removeNotification(String name) {
		NotificationCenter.getInstance().removeCommand(name, this.mediatorName);
	}


    @Override
	public void sendNotification(INotification notification) {
		NotificationCenter.getInstance().executeCommand(this.mediatorName,
				notification);
	}


    @Override
	public void setFullScreen() {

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
			Context context = this.getActivity();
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
			Context context = this.getActivity();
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
		if (content != null && content.trim().length() > 0) {
			Context context = this.getActivity();
			// getActivity is null while the fragment is detached; only this overload checks for
			// that.
			if(context != null){
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(context, content, duration);
				toast.show();
			}
		}
	}

	/**
     * jump to the specified activity
     * @param activityClass specified activity name
     */
	public void changeView(Class<?> activityClass) {
		this.changeView(activityClass, null);
	}
	
	/**
     * jump to the specified activity
     * @param activityClass specified activity name
     * @param bundle specified activity's private data
     */
	public void changeView(Class<?> activityClass, Bundle bundle) {
		// The Intent is built from the host activity.
		Intent intent = new Intent(this.getActivity(), activityClass);
		if(bundle!=null) {
			intent.putExtras(bundle);
		}
		this.startActivity(intent);
	}
	
	@Override
	public final synchronized void createMediatorName() {
		// Same format as in BaseActivity, for example "Home" + 1234567890123 + 7 gives
		// "Home12345678901237".
		this.mediatorName = this.getClass().getSimpleName() + String.valueOf(System.currentTimeMillis()) + ((int) (Math.random() * 1000) );
	}
}
