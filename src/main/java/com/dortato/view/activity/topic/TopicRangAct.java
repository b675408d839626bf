/*
 * Shows who receives a topic and lets the topic's author change it. initView reads the topic and
 * any earlier selection, then requests the member list with CMD_GET_TOPIC_RANG_LIST. Results
 * arrive in handNotification, which fills dataList for the grid and memberMap, which is keyed by
 * user id. The author can toggle privacy, open TopicRangeSettingAct, whose type-1010
 * RES_PROJECT_PUBLIC reply rebuilds both collections, and save. Saving sends memberMap plus the
 * current user. On success it broadcasts the saved list and closes.
 */
package com.dortato.view.activity.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.topic.GetSubjectUserController;
import com.dortato.controller.topic.UpdateSubjectController;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.MemberAdapter2;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 项目发送给- 家长们 权限的处理
 */
@Ignore(index = R.layout.act_topic_rang)
public class TopicRangAct extends MYBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@Bind(viewId = R.id.common_title_txt)
	private TextView titleText;

	@Bind(viewId = R.id.common_title_back_txt)
	private TextView closeText;

	@Bind(viewId = R.id.rightTxt)
	private TextView settingText;

	/** 保存适用人员 */
	@Bind(viewId = R.id.common_btn_right)
	private TextView saveText;

	@Bind(viewId = R.id.topic_receiver_private_ck)
	private CheckBox privacyCheck;

	@Bind(viewId = R.id.topic_receiver_count)
	private TextView countText;

	@Bind(viewId = R.id.topic_receiver_member_gr)
	private NoScrollGridView memberGrid;

	/** 人员适配 */
	private MemberAdapter2 memberAdapter;

	/** 标签 是否是隐私加密 */
	private boolean privateFlag = false;

	/** 是否是全体成员 */
	boolean isAllMember = false;

	/** 传递过来的信息类 */
	private TopicMdl topicMdl;

	/** 从设置回来的人员信息 */
	private HashMap memberMap;

	/** 用于显示人员信息的列表 */
	private ArrayList dataList;
	/** 最近一次保存时发送的人员 */
	private ArrayList sendList;

	private LoadingDialog loadingDialog;

	@Override
	public void handNotification(INotification notification) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The loading dialog is closed before any dispatch, because every response that ends a
		// request shown with the dialog arrives here.
		super.handNotification(notification);
		/** 获取主题-适用人员 **/
		if (notification.getName().equals("RES_GET_TOPIC_RANG_LIST")) {
			memberMap = (HashMap) notification.getObj();
			dataList.clear();
			dataList.addAll(memberMap.values());
			// At 20 or more members the entry at index 19 is replaced by an empty NewMemeberItem.
			// With 25 members the list keeps 25 entries, only position 19 goes blank, and the
			// count still reads 25.
			if (dataList.size() >= 20) {
				dataList.set(19, new NewMemeberItem());
			}
			// In all-member mode initView has already put the "all" text in the count, so it is
			// left alone here.
			if (!isAllMember) {
				countText.setText(getResources().getString(R.string.project_send_receiver_count, dataList.size()));
			}
			memberAdapter.notifyDataSetChanged();
		} else
		/** 保存主题-适用人员 成功 **/
		if (notification.getName().equals("RES_TOPIC_SAVE_RANG")) {
			showToast(R.string.project_send_receiver_upd_success);
			/** 通知 主题 **/
			HashMap hashMap = new HashMap();
			hashMap.put("dataList", sendList);
			hashMap.put("topicMdl", topicMdl);
			// sendList is the list built at save time, so the broadcast carries exactly what was
			// sent, including the appended author.
			sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1011, hashMap));
			finish();
		} else
		if (notification.getName().equals("RES_PROJECT_PUBLIC")) {
			switch (notification.getType()) {
			case 1010:// 接收 班级人员信息
				HashMap map = (HashMap) notification.getObj();
				ArrayList list = (ArrayList) map.get("data");
				// toString lets the flag come as an Integer tag (1 or 0) or as a string. Only "1"
				// selects all-member mode.
				isAllMember = Integer.parseInt(map.get("isAll").toString()) == 1 ? true : false;
				dataList.clear();
				// memberMap is rebuilt from the returned selection, because the save step sends
				// memberMap rather than dataList.
				memberMap.clear();
				if (!isAllMember) {
					dataList.addAll(list);
					for (NewMemeberItem item : (ArrayList<NewMemeberItem>) list) {
						memberMap.put(item.getUserId(), item);
					}
					countText.setText(getResources().getString(R.string.project_send_receiver_count, list.size()));
				} else {
					// In all-member mode at most the first 20 members, indices 0 to 19, are copied
					// into dataList and memberMap. With 30 members both hold 20, and the grid's
					// index 19 is then blanked. With exactly 20 the else branch copies all of them
					// with no blank.
					if (list.size() > 20) {
						for (int i = 0; i < list.size(); i++) {
							NewMemeberItem item = (NewMemeberItem) list.get(i);
							if (i > 19) {
								break;
							}
							dataList.add(item);
							memberMap.put(item.getUserId(), item);
						}
						if (dataList.size() >= 20) {
							dataList.set(19, new NewMemeberItem());
						}
					} else {
						dataList.addAll(list);
						for (NewMemeberItem item : (ArrayList<NewMemeberItem>) list) {
							memberMap.put(item.getUserId(), item);
						}
					}
					countText.setText(getResources().getString(R.string.project_send_receiver_count, getResources().getString(R.string.project_send_receiver_all)));
				}
				memberAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException e) {
		// Both failure paths only close the dialog and show a toast. The grid keeps whatever it
		// already had.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		// 获取-主题适用人员失败
		if (e.getNotification().getName().equals("CMD_GET_TOPIC_RANG_LIST")) {
			showToast(R.string.project_send_getReceiver_failed);
		} else
		// 修改 主题-适用人员
		if (e.getNotification().getName().equals("CMD_TOPIC_SAVE_RANG")) {
			showToast(R.string.project_send_receiver_upd_faile);
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		closeText.setOnClickListener(this);
		// A restored state takes priority over the intent extras. Its keys match those written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			topicMdl = (TopicMdl) savedInstanceState.getSerializable("topicMdl");
			memberMap = (HashMap) savedInstanceState.getSerializable("hashMap");
		} else {
			if(getIntent().getExtras()!=null){
				topicMdl = (TopicMdl) getIntent().getExtras().getSerializable("topicMdl");
				memberMap = (HashMap) getIntent().getExtras().getSerializable("hashMap");
			}
		}
		loadingDialog = new LoadingDialog(this);
		titleText.setText(R.string.project_send_title);
		// The topic stores both flags as strings, and only "1" counts as true.
		privateFlag = topicMdl.getMoy_subject_privacy().equals("1") ? true : false;
		isAllMember = topicMdl.getMoy_subject_isall().equals("1") ? true : false;

		// Only the topic's author gets listeners on the checkbox, settings and save. Anyone else
		// sees a disabled checkbox and no settings or save controls.
		if (topicMdl != null && topicMdl.getMoy_user_id().equals(MYApplication.getInstance().getPerson().getUser_id())) {
			privacyCheck.setOnCheckedChangeListener(this);
			settingText.setOnClickListener(this);
			saveText.setOnClickListener(this);
			saveText.setVisibility(View.VISIBLE);
			saveText.setText(R.string.common_title_btn_save);
		} else {
			settingText.setVisibility(View.GONE);
			saveText.setVisibility(View.GONE);
			privacyCheck.setEnabled(false);
		}
		if (privateFlag) {
			// For the author the listener is already attached, so this also runs onCheckedChanged,
			// which writes "1" back to the topic.
			privacyCheck.setChecked(true);
		}
		if (isAllMember) {
			countText.setText(getResources().getString(R.string.project_send_receiver_count, getString(R.string.project_send_receiver_all)));
		}
		dataList = new ArrayList();
		// The adapter holds this same list instance. Later handlers clear and refill it in place
		// and then call notifyDataSetChanged, so the field must not be reassigned.
		memberAdapter = new MemberAdapter2(dataList);
		memberGrid.setAdapter(memberAdapter);
		TopicMdl projectMdl = topicMdl;
		// 设置加载数据的提示内容
		loadingDialog.setMessage(R.string.waite_text);
		loadingDialog.show();
		/** 初始化参数 **/
		JSONObject jsonObj = JsonParams.subjectMemberQuery(projectMdl.getMoy_subject_id(), MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), projectMdl.getMoy_subject_isall());
		sendNotification(new Notification("CMD_GET_TOPIC_RANG_LIST", mediatorName, jsonObj));

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_TOPIC_RANG_LIST", "RES_TOPIC_SAVE_RANG", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// privateFlag and the topic's privacy string are kept in step, and both are sent on save.
		if (isChecked) {
			privateFlag = true;
			topicMdl.setMoy_subject_privacy("1");
		} else {
			topicMdl.setMoy_subject_privacy("0");
			privateFlag = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_txt:
			finish();
			break;
		case R.id.rightTxt:
			// "flag" true is read by the settings screen as excluding the current user from the
			// choices. This matches the save step, which always appends the current user.
			Bundle bundle = new Bundle();
			bundle.putString("id", MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
			bundle.putBoolean("flag", true);
			bundle.putSerializable("data", memberMap);
			bundle.putBoolean("isAll", isAllMember);
			changeView(TopicRangeSettingAct.class, bundle);
			break;
		case R.id.common_btn_right:// 保存
			TopicMdl projectMdl = topicMdl;
			// The dialog stays up until the save response or its exception closes it.
			loadingDialog.setMessage(R.string.projectinfo_update_wiate_text);
			loadingDialog.show();
			// The current user is appended to a copy of the members that is sent, so the saved
			// range includes the author.
			NewMemeberItem item = new NewMemeberItem();
			item.setUserId(MYApplication.getInstance().getPerson().getUser_id());
			item.setUserName(MYApplication.getInstance().getPerson().getUser_name());
			sendList = new ArrayList(memberMap.values());
			sendList.add(item);
			JSONObject jsonObject = JsonParams.subjectReceiverUpdate(projectMdl.getMoy_subject_id(), isAllMember, privateFlag, sendList);
			sendNotification(new Notification("CMD_TOPIC_SAVE_RANG", mediatorName, jsonObject));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The adapter's bitmap is released before the activity is torn down. The null check covers
		// an activity closed before initView created the adapter.
		if (memberAdapter != null) {
			memberAdapter.recycleDefaultBitmap();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null && topicMdl != null) {
			outState.putSerializable("topicMdl", topicMdl);
		}
		if (outState != null && memberMap != null) {
			outState.putSerializable("hashMap", memberMap);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {
		// Each command name is bound to the controller that handles it. removeNotifications
		// unregisters the same two names.
		registNotification("CMD_GET_TOPIC_RANG_LIST", new GetSubjectUserController());
		registNotification("CMD_TOPIC_SAVE_RANG", new UpdateSubjectController());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_TOPIC_RANG_LIST");
		removeNotification("CMD_TOPIC_SAVE_RANG");
	}

}
