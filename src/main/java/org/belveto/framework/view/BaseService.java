package org.belveto.framework.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;

/**
 * Every service must extend this class.
 *
 */
public abstract class BaseService  extends Service implements IMediator {
	/*
	 * Name of its mediator. Almost every view component will have a mediator
	 * object that processes notifications according to relative commands. Every
	 * service must contain this object
	 */
	protected String        mediatorName;

	@Override
	public IBinder onBind(Intent intent) {
		
		// Returning null means clients cannot bind to this service.
		return null;
	}
	
	@Override
	public void onCreate() {
		// The name must exist before registration, because the mediator and its commands are
		// registered under it.
		this.createMediatorName();
		NotificationCenter.getInstance().registerMediator(this);
		this.registNotifications(); /* register notifications*/
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The subclass's init result becomes the restart mode returned to the system, for example
		// Service.START_STICKY.
		return init(intent);
	}
	
	@Override
	public void onDestroy() {
		// Commands are removed before the mediator, while mediatorName is still set.
		this.removeNotifications();
		NotificationCenter.getInstance().removeMediator(this.mediatorName);
		
		super.onDestroy();
	}
	
	/**
	 * initialize data
	 */
	public abstract int init(Intent intent);


	@Override
	public void doWithAction(int[] resIds, Object object) {
		
	}


	@Override
	public String getMediatorName() {
		
		return this.mediatorName;
	}

	/**
	 * Final and empty because a service has no view to initialise.
	 */
	@Override
	public final void initView(View view, Bundle savedInstanceState) {
		
		
	}


	@Override
	public void registNotification(String name, ICommand cmd) {
		NotificationCenter.getInstance().registerCommand(name, this.mediatorName, cmd);
	}


	@Override
	public void removeNotification(String name) {
		NotificationCenter.getInstance().removeCommand(name, this.mediatorName);
	}


	@Override
	public void sendNotification(INotification notification) {
		NotificationCenter.getInstance().executeCommand(this.mediatorName, notification);	
	}

	
	
	/**
     * show the content in a Toast instance
     * @param content the content to be displayed in a Toast instance
     */
	public void showToast(String content) {
		// Unlike the activity version, empty and whitespace-only text is still shown.
		if(content != null){
			Context context = this;
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, content, duration);
			toast.show();
		}
	}

	@Override
	public final synchronized void createMediatorName() {
		this.mediatorName = this.getClass().getSimpleName() + String.valueOf(System.currentTimeMillis()) + ((int) (Math.random() * 1000) );
	}


}
