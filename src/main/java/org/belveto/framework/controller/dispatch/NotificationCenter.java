/*
 * Process-wide registry that routes notifications to commands and mediators. registerMediator
 * files a NamedObserver under each notification name the mediator lists, keyed by mediator name;
 * registerCommand files a NamedCommand under the command name, keyed by
 * mediatorName+"_"+commandName, and also records HttpListener commands in responseCommands.
 * sendNotification and executeCommand run matching commands, and notifyObservers delivers to
 * mediators. The name "CMD_PROJECT_PUBLIC" bypasses both maps and is posted to the main thread,
 * where MainThreadNotifier reads observers under its lock.
 */
package org.belveto.framework.controller.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.controller.net.http.request.ExceptionNotifier;
import org.belveto.framework.controller.notify.interf.NotificationHandler;
import org.belveto.framework.controller.notify.interf.NotificationReceiver;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.belveto.framework.view.BaseActivity;

/**Notification通知消息中心
 * <类名>NotificationCenter</br>
 * <描述>同一动作中，将根据组件名和动作ID来联合判断处理程序是否需要执行</br>
 */
public final class NotificationCenter{

	/**
	 * 当前事件控制器实例
	 */
	protected  static NotificationCenter instance;

	/**
	 * 当前的事件监听者对象
	 */
	protected Map observers;
	
	/**
	 * 当前注册组件中的命令控制器
	 * 区分方法 组件名+"_"+动作Id
	 */
	protected Map commands;
	
	/**
	 * 异步线程回调消息的控制器
	 */
	protected Map responseCommands;
	
	/**
	 * 当前注册过的界面管理实例
	 */
	protected  Map mediators;
	
	/**
	 * 当前Activity
	 */
	protected  BaseActivity activity;
	
	
	/**
	 * All four maps start empty; the methods below still recreate a map if it has been set to
	 * null.
	 */
	private NotificationCenter () {
		mediators = new HashMap();
		observers = new HashMap();
		commands = new HashMap();
		responseCommands = new HashMap();
	}
	
	
	/*
	 * 返回通知的事件模型
	 */

	public static NotificationCenter getInstance() {
		// Creates the single instance on the first call; later calls return that same object.
		if( instance==null) {
			instance = new NotificationCenter();
		}
		return instance;
	}

	/**
	 * 设置Activity
	 * @param activity
	 */
	public final void setActivity(BaseActivity activity) {
					this.activity=activity;
	}
	
	/**
	 * Runs every handler in the map with the same notification, in HashMap iteration order; each
	 * NamedCommand still skips itself if the notification's name differs from its own.
	 */
	private final static void executeAll(Map map,INotification noti){
		Iterator iter =  map.keySet().iterator();
        while (iter.hasNext()) {
        	Object key = iter.next();
	        NotificationHandler comm= (NotificationHandler)map.get(key);
	        comm.excute(noti);
        }
	}
	
	/**
	 * 发送消息到主线程
	 * @param notification
	 */
	private void postToMainThread(INotification notification) {
		// A new main-looper Handler is created per call, so the MainThreadNotifier runs later on
		// the UI thread rather than inside the caller.
		new Handler(Looper.getMainLooper()).post(new MainThreadNotifier(this,notification));
	}
	
	
	/*
	 * 清除注册的Mediator
	 */
	public final  void removeMediator(String noteName) {
		// Unregisters the mediator from every observer map named in its interest list, then
		// removes the mediator itself; an unregistered name returns without changes.
		if(mediators==null) return ;
		IMediator mediator = (IMediator)mediators.get(noteName);
		if(mediator==null)return;
		String[] nOts = mediator.listNotificationInterests();
		if(nOts!=null&&nOts.length>0){
			for (int i = 0; i < nOts.length; i++) {
				if(observers==null) break;
				Map os= (Map)observers.get(nOts[i]);
				if(os!=null&&os.size()>0){
					if(os.get(noteName)!=null) os.remove(noteName);
					// Empty per-name maps are dropped, so notifyObservers finds no entry instead
					// of an empty one.
					if(os.size()==0)  observers.remove(nOts[i]);
				}	
			}
		}
		mediators.remove(noteName);
		Logger.logConsole("framework  >>>" , "remove mediator "+mediator.getMediatorName());
	}
	

	
	/*
	 * 注册一个执行命令
	 */
	public final void registerCommand(String commandName,String mediatorName,ICommand comm) {
		if(commands==null) 	commands = new HashMap();
			Map comMap =(Map)commands.get(commandName);
			if(comMap==null) {
				Map map = new HashMap();
				NamedCommand nc = new NamedCommand(commandName,comm);
				map.put(mediatorName+"_"+commandName, nc);
				Logger.logConsole("framework  >>>" , "regist command "+mediatorName+"_"+commandName);
				commands.put(commandName, map);
			}else {
				// A second registration with the same mediator and command name keeps the first
				// command: registering "LOGIN" twice for mediator "Home" leaves one entry under
				// "Home_LOGIN".
				if(comMap.get(mediatorName+"_"+commandName)==null) {
					NamedCommand ncs = new NamedCommand(commandName,comm);
					comMap.put(mediatorName+"_"+commandName, ncs);
					Logger.logConsole("framework  >>>" , "regist command "+mediatorName+"_"+commandName);
				}
			}
		if(comm instanceof HttpListener){
			if(responseCommands==null){
				responseCommands= new HashMap();
			}
			// responseCommands holds one listener per command name, so a later HttpListener under
			// the same name replaces the earlier one here even when the commands map kept the
			// earlier entry.
			responseCommands.put(commandName, (HttpListener)comm);
		}
	}
	
	
	/*
	 * 通知某个命令执行,对于执行动作相同的事件需要指定具体的组件名 
	 */
	public final void executeCommand(String mediatorName,final INotification noti) {
		// The public name is posted to the main thread and reaches observers, not commands.
		if("CMD_PROJECT_PUBLIC".equals(noti.getName())){ //如果是分布事件
			postToMainThread(noti);
			
		}else{
			if(commands==null) return ;
			if(commands.size()==0 ) return ;
			Map map  = (Map)commands.get(noti.getName());
			if(map==null||map.size()<=0) return ;
			// With a mediator name, only the handler under mediatorName+"_"+name runs if it
			// exists; otherwise every command for the name runs. Example: with "Home_LOGIN" and
			// "Cart_LOGIN" registered, "Home" runs only Home's command, while "Other" or null runs
			// both.
			if(mediatorName!=null){
				NotificationHandler ic =(NotificationHandler)map.get(mediatorName+"_"+noti.getName());
				if(ic!=null){
					ic.excute(noti);
				}else{
					executeAll(map,noti);
				}
			}else{
				executeAll(map,noti);
			}
		}
	}
	
	 /**
	  * Posts an ExceptionNotifier for the named mediator to the main looper; an empty name or an
	  * unregistered mediator drops the exception.
	  */
	 public final void handleSoftException(SoftException e,String mediatorName) {
		 if(TextUtils.isEmpty(mediatorName)) return ;
		 if(mediators==null) return ;
		 IMediator mediator = (IMediator)mediators.get(mediatorName);
		 if(mediator==null) return ;
		 Handler mHandler= new Handler(Looper.getMainLooper());
		 mHandler.post(new ExceptionNotifier(mediator, e));
	 }

	
	
	/*
	 * 注册一个Mediator的消息
	 */
	public final void registerMediator(IMediator mediator) {
		if(mediators==null) mediators = new HashMap();
		Logger.logConsole("framework  >>> " , "regist mediator "+mediator.getMediatorName());
		// A mediator registered under an existing name replaces the earlier entry.
		mediators.put(mediator.getMediatorName(), mediator);
		String[] nOs = mediator.listNotificationInterests();
		if(nOs==null||nOs.length<=0) {
			return;
		}
		// One observer is created per listed name and keyed by mediator name, so registering again
		// under the same name replaces that mediator's observer for each name.
		for ( int i = 0; i < nOs.length; i++) {
			MediatorObserver ob = new MediatorObserver(mediator);
			NamedObserver no = new NamedObserver(ob,mediator.getMediatorName());
			if(observers==null) 				observers = new HashMap();
			Map comMap = (Map)observers.get(nOs[i]);
			if(comMap==null) {
				Map resultCom = new HashMap();
				resultCom.put(no.getMeditorName(), no);
				observers.put(nOs[i], resultCom);	
			}else{
				comMap.put(no.getMeditorName(), no);	
			}
		}
	}
	
	
	/*
	 * 通知所有注册过的事件
	 */
	public final void notifyObservers(INotification noti) {
		if(observers==null) return ;
		if(noti==null) return ;
		if("CMD_PROJECT_PUBLIC".equals(noti.getName())){ //如果是分布事件
			postToMainThread(noti);
		}else{
			Map map  = (Map)observers.get(noti.getName());
			if(map==null||map.size()<=0) return ;
			Iterator iter =  map.keySet().iterator();
	        while (iter.hasNext()) {
	        	String key = (String)iter.next();
	        	NotificationReceiver ob = (NotificationReceiver)map.get(key);
	        	// When the notification names a mediator, only the observer stored under that key
	        	// receives it; otherwise every observer for the notification name does.
	        	if(noti.getMediatorName()!=null){
	        		if(ob!=null&&noti.getMediatorName().equals(key)){
						ob.receive(noti);
					}
	        	}else{
	        		if(ob!=null)ob.receive(noti);
	        	}
	        }
		}
	}
	
	/*
	 * 删除注册取的的命令
	 */
	public final void removeCommand(String noteName ,String mediatorName) {
		if(commands==null) return ;
		if(commands.size()<=0) return;
		Map comMap = (Map)commands.get(noteName);
		if(comMap!=null) {
			comMap.remove(mediatorName+"_"+noteName);
			Logger.logConsole("framework  >>>" , "remove command "+mediatorName+"_"+noteName);
		} 
		// Once the last mediator's command for a name is removed, that name's map and its
		// responseCommands entry are both dropped.
		if(comMap!=null&&comMap.size()==0) {
			commands.remove(noteName);
			if(responseCommands!=null){
				responseCommands.remove(noteName);
			}
			Logger.logConsole("framework  >>>" , "remove list command "+noteName);

		}

	}

	
	/*
	 * 发送消息通知事件代理通知
	 */
	public final  void sendNotification(INotification noti) {
		// Routes only through commands, using the notification's own mediator name as the
		// selector; mediators are reached through notifyObservers instead.
		executeCommand(noti.getMediatorName(),noti);
	}

	
}
