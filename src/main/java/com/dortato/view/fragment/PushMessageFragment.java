package com.dortato.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.classes.GetClassModuleCountCmd;
import com.dortato.controller.classes.PushMessageCmd;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.push.Notifier;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.AppMsgCoundMdl;
import com.dortato.model.main.ProgramMdl;
import com.dortato.model.main.ProgramType;
import com.dortato.view.activity.activities.ActiveListAct;
import com.dortato.view.activity.album.AlbumListAct;
import com.dortato.view.activity.course.CourseListAct;
import com.dortato.view.activity.doc.DocumentListAct;
import com.dortato.view.activity.topic.TopicAct;
import com.dortato.view.adapter.ProgramAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseFragment;

@Ignore(index = R.layout.frg_push_message)
public final class PushMessageFragment extends BaseFragment implements
		OnItemClickListener {

	@Bind(viewId = R.id.list)
	private ListView mListView;

	private ProgramAdapter listAdapter;

	private ArrayList dataList;

	private boolean pendingRefresh = false;
	
	private ArrayList tempList;

	private void requestPushMessages() {
		if (dataList != null) {
			ArrayList list = new ArrayList();
			list.addAll(dataList);
			sendNotification(new Notification("CMD_APP_PUSH_MSG", mediatorName, list));
		}
	}

	@Override
	public final void handNotification(INotification notification) {
		if ("RES_APP_PUSH_MSG".equals(notification.getName())) {
			ArrayList<ProgramMdl> arr = (ArrayList<ProgramMdl>)notification.getObj();
			if (arr == null || dataList == null || arr.size() != dataList.size()) return;
			
			synchronized (dataList) {
				for (int i = 0; i < dataList.size(); i++) {
					ProgramMdl mdl1 = arr.get(i);
					ProgramMdl mdl2 = (ProgramMdl) dataList.get(i);
					
					mdl1.setMssageCount(mdl2.getMssageCount());
				} 
				
				dataList.clear();
				dataList.addAll(arr);
			}
			
			arr.clear();
			if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
		} else
		if ("RES_APP_MSSG_COUNT".equals(notification.getName())) {
			AppMsgCoundMdl msgCount = (AppMsgCoundMdl) notification.getObj();
			if (msgCount.getResultCode() == BaseMdl.RESULT_OK) {
				if (dataList != null) {
					synchronized (dataList) {
						for (int i = 0; i < dataList.size(); i++) {
							ProgramMdl mdl = (ProgramMdl) dataList.get(i);
							switch (mdl.getItemType().ordinal()) {
							case 0:
								mdl.setMssageCount(msgCount.getCourseNum());
								break;
							case 1:
								mdl.setMssageCount(msgCount.getSubjectNum());
								break;
							case 2:
								mdl.setMssageCount(msgCount.getPhotoAlbumNum());
								break;
							case 3:
								mdl.setMssageCount(msgCount.getActiveNum());
								break;
							case 4:
								mdl.setMssageCount(msgCount.getDocNum());
								break;
							}
						}
					}
				}
			}
			
			if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			switch (notification.getType()) {
			case 9999:
				HashMap<String, String> tempMap = (HashMap<String, String>) notification
						.getObj();
				String tempMsg = tempMap.get("push_message");
				if (tempMsg.equals("230") || tempMsg.equals("130")
						||tempMsg.equals("220")||tempMsg.equals("240")||tempMsg.equals("280")) {
					requestPushMessages();
				}
				break;
				}
			}
	}

	@Override
	public final void handleException(SoftException exception) {

	}

	@Override
	public final void initView(View view, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			try {
				dataList = (ArrayList) savedInstanceState.getSerializable("data");
				tempList = (ArrayList) savedInstanceState.get("tempList");
			} catch (Exception e) {
				Logger.logException(e);
			dataList = null;
			}
		}

		if (dataList == null) {
			tempList = new ArrayList();
			dataList = new ArrayList();
			int icons[] = { R.drawable.lesson_icon_bg_green,
					R.drawable.lesson_icon_bg_yellow,
					R.drawable.lesson_icon_bg_orange,
					R.drawable.lesson_icon_bg_brown,
					R.drawable.lesson_icon_bg_blue };
			String names[] = getResources().getStringArray(
					R.array.program_name);
			String hints[] = getResources().getStringArray(R.array.program_hint);
			ProgramType types[] = { ProgramType.COURSE, ProgramType.TOPIC,
					ProgramType.PHOTO, ProgramType.ACTIVITY, ProgramType.DOC };
			String teacherName =  getResources().getString(R.string.default_teacher_name);
			String[] teacherNames = {teacherName,teacherName,teacherName,teacherName,teacherName,};
			
			for(int i = 0; i < icons.length; i++) {
				dataList.add(new ProgramMdl(names[i], icons[i], types[i], teacherNames[i], hints[i]));
			tempList.add(new ProgramMdl(names[i], icons[i], types[i], teacherNames[i], hints[i]));
			}
		}

		listAdapter = new ProgramAdapter(dataList, MYApplication.getInstance()
				.getApplicationContext());

		mListView.setAdapter(listAdapter);
		mListView.setOnItemClickListener(this);

		sendNotification(new Notification("CMD_APP_PUSH_MSG",
				mediatorName,tempList));
		sendNotification(new Notification("CMD_APP_MSG_COUNT",
				mediatorName, null));
	}

	@Override
	public final String[] listNotificationInterests() {
		return new String[] { "RES_APP_MSSG_COUNT", "RES_APP_PUSH_MSG", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Notifier.getInstance().getNotificationManager(MYApplication.getInstance()).cancel(50);
		Notifier.getInstance().getNotificationManager(MYApplication.getInstance()).cancel(
						360);
		switch (position) {
		case 0:
			MessageDataBase.getInstance(MYApplication.getInstance())
					.deleteByClassId(
							"delete from message where user_id=? and classid=? and type=?",
							new Object[] {
									MYApplication.getInstance().getPerson()
											.getUser_id(),
									MYApplication.getInstance().getPerson()
											.getClassInfo().getClass_id(),
									"130" });
			changeView(CourseListAct.class);
			break;

		case 1:
			MessageDataBase.getInstance(MYApplication.getInstance())
			.deleteByClassId(
					"delete from message where user_id=? and classid=? and type=?",
					new Object[] {
							MYApplication.getInstance().getPerson()
									.getUser_id(),
							MYApplication.getInstance().getPerson()
									.getClassInfo().getClass_id(),
							"220" });
			MessageDataBase.getInstance(MYApplication.getInstance())
			.deleteByClassId(
					"delete from message where user_id=? and classid=? and type=?",
					new Object[] {
							MYApplication.getInstance().getPerson()
									.getUser_id(),
							MYApplication.getInstance().getPerson()
									.getClassInfo().getClass_id(),
							"280" });
				changeView(TopicAct.class);
				break;
			
		case 2:
			MessageDataBase.getInstance(MYApplication.getInstance())
			.deleteByClassId(
					"delete from message where user_id=? and classid=? and type=?",
					new Object[] {
							MYApplication.getInstance().getPerson()
									.getUser_id(),
							MYApplication.getInstance().getPerson()
									.getClassInfo().getClass_id(),
							"240" });
				changeView(AlbumListAct.class);
				break;
			
		case 3:
			MessageDataBase.getInstance(MYApplication.getInstance())
			.deleteByClassId(
					"delete from message where user_id=? and classid=? and type=?",
					new Object[] {
							MYApplication.getInstance().getPerson()
									.getUser_id(),
							MYApplication.getInstance().getPerson()
									.getClassInfo().getClass_id(),
							"230" });
				changeView(ActiveListAct.class);
				break;
				
		case 4:
			MessageDataBase.getInstance(MYApplication.getInstance())
			.deleteByClassId(
					"delete from message where user_id=? and classid=? and type=?",
					new Object[] {
							MYApplication.getInstance().getPerson()
									.getUser_id(),
							MYApplication.getInstance().getPerson()
									.getClassInfo().getClass_id(),
							"350" });
				changeView(DocumentListAct.class);
				break;
		}

		pendingRefresh = true;
		sendNotification(new Notification("CMD_PROJECT_PUBLIC",
				mediatorName, 6666, null));
	}

	@Override
	public final void onResume() {
		if (pendingRefresh) {
			requestPushMessages();
			pendingRefresh = false;
		}
		super.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("data", dataList);
		outState.putSerializable("tempList", tempList);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void registNotifications() {
		registNotification("CMD_APP_MSG_COUNT", new GetClassModuleCountCmd());
		registNotification("CMD_APP_PUSH_MSG", new PushMessageCmd());
	}

	@Override
	public final void removeNotifications() {
		removeNotification("CMD_APP_MSG_COUNT");
		removeNotification("CMD_APP_PUSH_MSG");
	}
}
