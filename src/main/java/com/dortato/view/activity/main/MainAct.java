/*
 * Home screen that lists the user's classes and reacts to push events through the framework's
 * notification bus. Requests go out as named command notifications registered in
 * registNotifications. Answers come back by name into handNotification, and failures reach
 * handleException under the originating command name. The class list lives in dataList, which the
 * adapter shares by reference, so each refresh clears and refills that same list and then notifies
 * the adapter. Each class-list answer also asks for the user detail until one such request
 * succeeds. A one-time gesture guide image can fade in and out over the screen.
 */
package com.dortato.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.b.album.PathConfigCmd;
import com.dortato.controller.classes.MainPushMessageCmd;
import com.dortato.controller.b.userinfo.GetUserDetailCmd;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.push.ServiceManager;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.user.PersonDetailNewMdl;
import com.dortato.view.adapter.MarqueeClassAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.qr.QrResultAct;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.ui.MorePopupWindow;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**主界面
 * 
 *
 */
@Ignore(index=R.layout.activity_main)
public class MainAct extends MYBaseActivity implements View.OnClickListener,Animation.AnimationListener, AdapterView.OnItemClickListener {
	
	/**
	 * Red dot, shown in onResume when stored messages of type "320" exist for the user, or when a
	 * push of that type arrives.
	 */
	@Bind(viewId=R.id.noticePoint)
	private TextView messageDot;
	
	@Bind(viewId=R.id.content)	
	private ListView listView;
	
	@Bind(viewId=R.id.pullView)	
	private PullDownView pullDownView;
	
	@Bind(viewId=R.id.guideImgV)
	ImageView guideImage;
	
	@Bind(viewId=R.id.tabAnchor)
	private View anchorView;
	
	/**
	 * Created on the first menu tap and reused afterwards; countPopup is instead rebuilt on every
	 * tap so it carries a fresh count.
	 */
	private MorePopupWindow classPopup;
	
	private MorePopupWindow countPopup;
	
	/**
	 * 引导图是否已开始淡出
	 */
	private boolean guideShown = false;
	
	/**
	 * Screen width in pixels, read in initView; both popups are made half this wide and are offset
	 * by the full width when shown.
	 */
	private int width = 0;
	
	/**
	 * Created in registNotifications and kept so requestClassList can configure and reload it, and
	 * so push events and errors can clear its cache or reset it.
	 */
	private ListDataCmd classListProxy;
	
	/**
	 * Built around dataList in initView, so every change to that list only needs a
	 * notifyDataSetChanged call.
	 */
	MarqueeClassAdapter classAdapter;
	
	@Bind(viewId=R.id.menu)
	private TextView menuButton;
	
	@Bind(viewId=R.id.message)
	private TextView messageButton;
	
	@Bind(viewId=R.id.action)
	private TextView countButton;
	
	/**
	 * 最近一次按返回键的时间
	 */
	private long lastBackTime = 0;
	
	/**
	 * 个人详细信息是否已获取
	 */
	private boolean userDetailLoaded = false;
	
	/**
	 * 未显示过手势引导时显示引导图
	 */
	static void access$3200(MainAct activity)
	{
		// Both the stored flag and the current visibility must allow it, so a guide that is
		// already showing is not restarted.
		if(!PrefsUtil.getBoolean2(activity, "gestLeader") && activity.guideImage.getVisibility() != View.VISIBLE)
		{
			activity.guideImage.setImageResource(R.drawable.main_guide);
			activity.guideImage.setVisibility(View.VISIBLE);
			activity.guideImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
			activity.guideImage.setOnClickListener(new MainActionListener(activity));
		}
	}
	
	/**
	 * Runs at most once per activity instance, because guideShown is only ever set to true. It
	 * stores the flag so the guide is not shown again, and it registers this activity as the
	 * animation listener so onAnimationEnd hides the image when the fade-out ends.
	 */
	final void hideGuide()
	{
		if(!guideShown)
		{
			guideShown = true;
			PrefsUtil.putBoolean2(this, "gestLeader", true);
			Animation anim=AnimationUtils.loadAnimation(this,R.anim.menu_guide_alpha_out);
			anim.setAnimationListener(this);
			// Stops a fade-in that may still be running, so the fade-out starts at once.
			guideImage.clearAnimation();
			guideImage.startAnimation(anim);
		}
	}
	
	/**
	 * Assigned once in initView before the adapter is built; after that only its contents change,
	 * so the adapter always sees the current classes.
	 */
	ArrayList dataList;
	
	/**
	 * 请求系统链接配置(上传地址), 由MainRefreshRunnable在界面初始化后调用
	 */
	final void reqMenuService()
	{
		sendNotification(new Notification("CMD_GET_UPLOAD_PATH",mediatorName,null));
	}
	
	private void requestPushMessages()
	{
		// Sends a copy, so the command gets a snapshot that later clears of dataList cannot touch;
		// the answer arrives as RES_GET_MAIN_PUSH_MSG and replaces the list contents.
		ArrayList listDatas = new ArrayList();
		listDatas.addAll(dataList);
		sendNotification(new Notification("CMD_GET_MAIN_PUSH_MSG",mediatorName,listDatas));
	}
	
	private void requestClassList()
	{
		// Reconfigures the same proxy on every call and reloads without paging. The proxy drives
		// the pull-down view and answers with RES_GET_CLASS_LIST, and its failures come back to
		// handleException under CMD_GET_CLASS_LIST.
		JSONObject jo = JsonParams.userPageQuery(MYApplication.getInstance().getPerson().getUser_id());
		classListProxy.setPullDownView(pullDownView);
		classListProxy.setAction("getMyClass2014");
		classListProxy.setModule("class_busi");
		classListProxy.setParams(jo);
		classListProxy.setMediatorName(mediatorName);
		classListProxy.setResultName("RES_GET_CLASS_LIST");
		classListProxy.setCmd("CMD_GET_CLASS_LIST");
		classListProxy.setPaging(false);
		classListProxy.reload();
	}
	
	@Override
	protected final void onConfirm() {
		// Answers the base activity's confirm hook by reloading the class list.
		requestClassList();
	}
	
	@Override
	public void finish()
	{
		cancelNotifications();
		super.finish();
	}
	
	@Override
	public void handNotification(INotification notify)
	{
		// The base class handles every notification first; this method then acts on the names it
		// knows.
		super.handNotification(notify);
		
		if("RES_GET_MAIN_PUSH_MSG".equals(notify.getName()))
		{
			ArrayList itemMdls = (ArrayList)notify.getObj();
			dataList.clear();
			dataList.addAll(itemMdls);
			classAdapter.notifyDataSetChanged();
		}
		else if("RES_GET_CLASS_LIST".equals(notify.getName()))
		{
			// List updates are skipped while the adapter is absent, but the user-detail request
			// below still runs.
			if(classAdapter != null)
			{
				pullDownView.onRefreshComplete();
				dataList.clear();
				ArrayList itemMdls = (ArrayList)notify.getObj();
				dataList.addAll(itemMdls);
				classAdapter.notifyDataSetChanged();
			}
			
			// The flag is set only by a successful detail answer, so every class-list answer asks
			// again until one succeeds.
			if(!userDetailLoaded)
				sendNotification(new Notification("CMD_GET_USERDETAILINFO", mediatorName, MYApplication.getInstance().getPerson().getUser_id()));
		}
		else if("RES_GET_USERDETAILINFO_NEW".equals(notify.getName()))
		{
			PersonDetailNewMdl itemMdl = (PersonDetailNewMdl)notify.getObj();
			// A failed result leaves userDetailLoaded false, so the next class-list answer retries
			// the request.
			if(itemMdl.getResultCode() == BaseMdl.RESULT_OK)
			{
				MYApplication.getInstance().getPerson().setMotto(itemMdl.getMotto());
				MYApplication.getInstance().getPerson().setUser_img(itemMdl.getUserImgNomal());
				MYApplication.getInstance().getPerson().setUser_name(itemMdl.getUserName());
				MYApplication.getInstance().setPerson(MYApplication.getInstance().getPerson());
				MYApplication.getInstance().getPerson().setUser_img(itemMdl.getUserImgNomal());
				MYApplication.getInstance().getPerson().setUser_name(itemMdl.getUserName());	
				MYApplication.getInstance().setPerson(MYApplication.getInstance().getPerson());
				this.userDetailLoaded = true;
			}
		}
		else if("RES_PROJECT_PUBLIC".equals(notify.getName()))
		{
			int notificationType = notify.getType();
			// Public events are told apart by numeric type. 1004 drops the cached class list, 1007
			// refreshes the class popup items if that popup exists, 6666 refetches push messages
			// for the current classes, and 9999 carries a push payload map.
			switch(notificationType)
			{
			case 1004:
				if(classListProxy != null)
					classListProxy.clearCache();
				break;
			case 1007:
				if(classPopup != null)
					classPopup.refreshItems();
				break;
			case 6666:
				requestPushMessages();
				break;
			case 9999:
				HashMap pushData = (HashMap)notify.getObj();
				String fromCode = (String)pushData.get("type");
				String pushMessage = (String)pushData.get("push_message");
				
				// The push type and the push message are checked separately, so one payload can
				// trigger two actions; for example, type "320" with message "360" both shows the
				// dot and refetches push messages.
				if(fromCode.equals("300"))
				{
					if(classListProxy != null)
						classListProxy.clearCache();
				}
				else if(fromCode.equals("320"))
					messageDot.setVisibility(View.VISIBLE);
				
				if(pushMessage.equals("360"))
					requestPushMessages();
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) 
	{
		if(exception.getNotification() != null)
		{
			String cmd = exception.getNotification().getName();
			if("CMD_GET_CLASS_LIST".equals(cmd))
			{
				// Every failure of this command resets the proxy, before any error text is chosen.
				if(classListProxy != null)
					classListProxy.reset();
				
				// Error text goes into the pull-down header only when nothing is listed or the
				// server returned no data. When classes are already listed, a network failure only
				// shows a toast and the old list stays. For example, a timeout during a refresh
				// with three classes shown gives a toast, while the same timeout on an empty list
				// shows the timeout header.
				if(classAdapter == null || classAdapter.getCount() <= 0 || exception.getType() == ErrorCode.NO_DATA_BACK)
				{
					if(exception.getType() == ErrorCode.DATA_PARAM_ERROR)
						bindPullDownHeader(pullDownView,2,R.string.data_param_failed);
					else if(exception.getType() == ErrorCode.NET_EXCEPTION)
						bindPullDownHeader(pullDownView, 2,R.string.server_timeout);
					else if(exception.getType() == ErrorCode.NO_DATA_BACK)
					{
						// No data empties the shared list, so stale classes disappear before the
						// empty-state header appears.
						dataList.clear();
						if(classAdapter != null)
							classAdapter.notifyDataSetChanged();
						bindPullDownHeader(pullDownView, 1,R.string.no_class_message);
					}
					else if(exception.getType() == ErrorCode.SERVER_REPONSE_ERROR)
						bindPullDownHeader(pullDownView, 2,R.string.system_error_message);
				}
				else if(exception.getType() == ErrorCode.NET_EXCEPTION)
					showToast(R.string.server_timeout);
			}
		}
	}

	@Override
	public boolean hasTitle()
	{
		return false;
	}
	
	@Override
	public void initView(View root, Bundle savedInstanceState) 
	{
	   // Starts the push service from the application context before any views are wired.
	   ServiceManager serviceManager = new ServiceManager(getApplicationContext());
	   serviceManager.setNotificationIcon(R.drawable.icon_push_notification);
	   serviceManager.startService();
		
	   width = getWindowManager().getDefaultDisplay().getWidth();
	   menuButton.setOnClickListener(this);
	   countButton.setOnClickListener(this);
	   messageButton.setVisibility(View.VISIBLE);
	   messageButton.setBackgroundResource(R.drawable.xiaoxicm);
	   listView.setOnItemClickListener(this);
	   messageButton.setOnClickListener(this);
	   // The list must exist before the adapter is built around it, and the class list is
	   // requested only after both are in place. MainRefreshRunnable then follows half a second
	   // later on the main looper.
	   dataList = new ArrayList();
	   classAdapter = new MarqueeClassAdapter(dataList,this);
	   listView.setAdapter(classAdapter);
	   requestClassList();
	   new Handler(Looper.getMainLooper()).postDelayed(new MainRefreshRunnable(this), 500);
	}
	
	@Override
	public String[] listNotificationInterests() {
		// The answer names this screen subscribes to; RES_PROJECT_PUBLIC carries the numeric event
		// types handled in handNotification.
		return new String[]
				{
					"RES_GET_CLASS_LIST",
					"RES_GET_USERDETAILINFO_NEW",
					"RES_GET_MAIN_PUSH_MSG",
					"RES_GET_UPLOAD_PAYH",
					"RES_PROJECT_PUBLIC"
				};
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Handles only request code 1001 with a successful result and data. A result string with
		// the expected prefix opens QrResultAct with that string under "data"; any other string
		// shows an invalid-code toast. The base class is called in every case.
		if(requestCode == 1001 && resultCode == RESULT_OK && data != null)
		{
			Bundle extras = data.getExtras();
			if (extras != null) 
			{
				String result = extras.getString("RESULT");
				if(result.startsWith("http://www.campus.example"))
				{
					Bundle bundle = new Bundle();
					bundle.putString("data", result);
					changeView(QrResultAct.class,bundle);
				}
				else
					showToast(R.string.save_share_invalid);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// In the shown code only the fade-out from hideGuide registers this listener, so the image
		// is hidden when that fade-out ends.
		guideImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.menu:
				// The other popup is closed first, so at most one of the two is showing at a time.
				if(classPopup == null)
				{
					classPopup = new MorePopupWindow(this,width / 2,18,0);
					classPopup.setOutsideTouchable(true);
				}
				if(countPopup != null && countPopup.isShowing())
					countPopup.dismiss();
				// The items are reset on every tap, so the first entry carries the current user
				// image.
				String[] items = {MYApplication.getInstance().getPerson().getUser_img(),""};
				classPopup.setItems(items);
				classPopup.showAsDropDown(anchorView, width, 10);
				if(classPopup.getAdapter() != null)
					classPopup.getAdapter().notifyDataSetChanged();
			break;
			case R.id.action:
				// Counts stored rows of type "320" for the current user; the popup is rebuilt on
				// each tap so it shows this count.
				int messageCount = MessageDataBase.getInstance(this).getClassCount("select count(*) from message where user_id=? and type=?", new String[]{MYApplication.getInstance().getPerson().getUser_id(),"320"});
				countPopup = new MorePopupWindow(this,width / 2,19,messageCount);
				countPopup.setOutsideTouchable(true);
				
				if(classPopup != null && classPopup.isShowing())
					classPopup.dismiss();
				
				countPopup.showAsDropDown(anchorView, width, 10);
				
				if(countPopup.getAdapter() != null)
					countPopup.getAdapter().notifyDataSetChanged();
			break;
			case R.id.message:
				int msgCount = MessageDataBase.getInstance(this).accountMsgCount(MYApplication.getInstance().getPerson().getUser_id());
				int chatCount = ChatDataBase.getInstance(this).getUnReadSize();
				
				// With neither unread messages nor unread chats, notifications are cancelled and a
				// toast is shown instead of the confirm dialog.
				if(msgCount <= 0 && chatCount <=0)
				{
					cancelNotifications();
					showToast(R.string.clean_no_message_when_logout);
					return;
				}
				
				// The dialog is shown before its views are looked up and wired; OK goes to
				// ClearAllMessagesListener and Cancel to MainDismissListener.
				CustomDialog dialog = new CustomDialog(this,R.style.DortaToDialog,R.layout.item_common_dialog);
				dialog.show();
				View container = dialog.getView();
				((TextView)container.findViewById(R.id.dialog_title)).setText(R.string.unknown_device_name);
				TextView msgContext = (TextView)container.findViewById(R.id.msg);
				msgContext.setVisibility(View.VISIBLE);
				msgContext.setText(R.string.clean_all_message);
				Button okButton = (Button)container.findViewById(R.id.ok);
				Button cancelButton = (Button)container.findViewById(R.id.cancel);
				okButton.setOnClickListener(new ClearAllMessagesListener(this,dialog));
				cancelButton.setOnClickListener(new MainDismissListener(this,dialog));
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// The list position is shifted down by one before indexing dataList, so position 1 selects
		// the first class. The chosen class is stored on the current person before ClassDetailAct
		// opens.
		MYApplication.getInstance().getPerson().setClassInfo((ClassInfoMdl)dataList.get((position - 1)));
		changeView(ClassDetailAct.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. While the guide is showing, Back only hides it; otherwise
		// two presses within 2000 ms clear pending items and finish all activities. For example,
		// presses at 10000 and 11500 ms exit, while a second press at 12500 ms only shows the hint
		// again and restarts the window.
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(guideImage.getVisibility() == View.VISIBLE)
				hideGuide();
			else
			{
				if(System.currentTimeMillis() - lastBackTime < 2000)
				{
					MYApplication.getPendingItems().clear();
					MYApplication.getInstance().finishAll();
				}
				else
				{
					lastBackTime = System.currentTimeMillis();
					showToast(R.string.quit_hint);
				}
			}
		}
		else
			handled = super.onKeyDown(keyCode, event);

		return handled;
	}
	
	@Override
    protected void onNewIntent(Intent intent)
	{
		// A new intent reloads the class list before the base handling runs.
		requestClassList();
        super.onNewIntent(intent);
    }

	@Override
	protected void onResume() 
	{
		// The dot follows the stored count on every resume: it is shown when the count is above
		// zero and hidden otherwise.
		int count = MessageDataBase.getInstance(this).getClassCount("select count(*) from message where user_id=? and type=?", new String[]{MYApplication.getInstance().getPerson().getUser_id(),"320"});
		
		if(count > 0)
			messageDot.setVisibility(View.VISIBLE);
		else
			messageDot.setVisibility(View.GONE);
		
		super.onResume();
	}

	@Override
	public void registNotifications() {
		// Only the class-list command is kept in a field; the other three are created fresh here,
		// and removeNotifications drops the same four names.
		classListProxy = new ListDataCmd();
		registNotification("CMD_GET_CLASS_LIST",classListProxy);
		registNotification("CMD_GET_USERDETAILINFO",new GetUserDetailCmd());
		registNotification("CMD_GET_MAIN_PUSH_MSG",new MainPushMessageCmd());
		registNotification("CMD_GET_UPLOAD_PATH",new PathConfigCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_CLASS_LIST");
		removeNotification("CMD_GET_USERDETAILINFO");
		removeNotification("CMD_GET_MAIN_PUSH_MSG");
		removeNotification("CMD_GET_UPLOAD_PATH");
	}
}
