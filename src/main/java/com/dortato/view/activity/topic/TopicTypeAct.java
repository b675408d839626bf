/*
 * Screen for editing a class's topic categories. On start it requests the current list. Each
 * returned category becomes a row whose name field is tagged 2 and whose delete button carries the
 * category and the row. Rows added locally are tagged 1 and get a cancel button instead. Deletes
 * go to the server one at a time behind a loading dialog. Save checks the names, sends an add or
 * update for each row and counts the replies, closing the screen when the count reaches zero. Once
 * anything has changed, finish announces CMD_PROJECT_PUBLIC.
 */
package com.dortato.view.activity.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.topic.TopicCategoryMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.controller.topic.AddTopicTypeController;
import com.dortato.controller.topic.DeleteTopicTypeController;
import com.dortato.controller.topic.GetTopicTypeController;
import com.dortato.controller.topic.UpdateTopicTypeController;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 班级话题分类变更界面
 */
@Ignore(index = R.layout.act_topic_type)
public class TopicTypeAct extends MYBaseActivity implements View.OnClickListener {

	@Bind(viewId = R.id.llayout_topic_type_list)
	private LinearLayout typeListLayout;
	@Bind(viewId = R.id.txt_add_topic_type)
	private TextView addTypeView;
	@Bind(viewId = R.id.btn_topicType_cancle)
	private Button backButton;
	@Bind(viewId = R.id.btn_topicType_save)
	private Button saveButton;
	@Bind(viewId = R.id.back_title)
	private TextView titleView;
	@Bind(viewId = R.id.back_tv)
	private TextView backView;

	// 是否有变更
	private boolean hasChanges = false;
	
	// 收集的每一个所需处理的View
	private LinkedList pendingViews;
	// 剩余需处理个数
	private int pendingCount = 0;
	/**
	 * Lock held only around the decrements of pendingCount, which happen in the add and update
	 * reply branches and in handleException.
	 */
	private Object countLock = new Object();

	// 显示正在处理
	private LoadingDialog loadingDialog;

	/**
	 * Sets the title, creates the loading dialog used by deletes, routes the four click targets to
	 * onClick and requests the class's categories. The rows are built later, when
	 * RES_GET_TOPIC_TYPE arrives.
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		titleView.setText(R.string.icon_topic_type);
		loadingDialog = new LoadingDialog(this);
		
		backView.setOnClickListener(this);
		addTypeView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		// 获取当前班级的话题分类
		JSONObject json = JsonParams.classIdOnly(MYApplication.getInstance().getPerson()
				.getClassInfo().getClass_id());
		sendNotification(new Notification("CMD_GET_TOPIC_TYPE", mediatorName, json));

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_ADD_TOPIC_TYPE", "RES_UPDATE_TOPIC_TYPE",
				"RES_DELETE_TOPIC_TYPE", "RES_GET_TOPIC_TYPE",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);

		if (notification.getName().equals("RES_GET_TOPIC_TYPE")) {
			
			ArrayList<TopicCategoryMdl> cates = (ArrayList<TopicCategoryMdl>) notification.getObj();
			// A null list leaves the layout empty. Otherwise each category becomes one row,
			// appended in list order.
			for (int i = 0; cates != null && i < cates.size(); i++) {
				View view = LayoutInflater.from(MYApplication.getInstance()).inflate(
						R.layout.item_topic_type, null);
				
				EditText nameEdit = (EditText) view.findViewById(R.id.edit_type_name);
				// Tag 2 marks a row loaded from the server, and saveAllTypes reads it to send an
				// update instead of an add.
				nameEdit.setTag(2);
				Button delButton = (Button) view.findViewById(R.id.btn_delete_type);
				delButton.setOnClickListener(this);
				
				TopicCategoryMdl mdl = cates.get(i);
				nameEdit.setText(mdl.getMoy_actiont_cate_name());
				
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("data", mdl);
				data.put("view", view);
				
				// The delete button carries the model, used for its category id, and the row view,
				// which the delete reply removes.
				delButton.setTag(data);
				typeListLayout.addView(view);
				
			}
			
		} else if (notification.getName().equals("RES_ADD_TOPIC_TYPE")) {
			
			// Every add reply counts, whether it succeeded or not. On failure the row keeps its
			// progress bar, but the screen still closes once all replies are in.
			synchronized (countLock) {
				pendingCount --;
			}
			hasChanges = true;
			HashMap<String, Object> data = (HashMap<String, Object>) notification.getObj();
			boolean success = (Boolean) data.get("success");
			if (success) {
				
				int index = (Integer) data.get("index");
				// index is the row's position as sent by saveAllTypes, so getChildAt finds the
				// same row. If no row is there, the marking is skipped.
				View nodeView = typeListLayout.getChildAt(index);
				if (nodeView != null) {
					
					Button delButton = (Button) nodeView.findViewById(R.id.btn_delete_type);
					Button cancelButton = (Button) nodeView.findViewById(R.id.btn_action_cancel);
					ProgressBar bar = (ProgressBar) nodeView.findViewById(R.id.bar_add_topic_type);
					bar.setVisibility(View.GONE);
					
					// saveAllTypes hid both buttons on every row it sent, so for those rows this
					// test is false. The else branch then shows the cancel button disabled, with
					// the drop icon.
					if (delButton.getVisibility() == View.VISIBLE) {
						cancelButton.setVisibility(View.GONE);
						delButton.setEnabled(false);
						delButton.setBackgroundResource(R.drawable.icon_delete_drop);
					} else {
						cancelButton.setVisibility(View.VISIBLE);
						cancelButton.setEnabled(false);
						cancelButton.setBackgroundResource(R.drawable.icon_delete_drop);
					}
				}
			}
			
			// Example: saving three rows sets pendingCount to 3, and the third reply, good or bad,
			// brings it to 0 and closes the screen.
			if (pendingCount <= 0) {
				finish();
			}
			
		} else if (notification.getName().equals("RES_UPDATE_TOPIC_TYPE")) {
			
			// Same counting and row marking as the add branch, applied to rows that came from the
			// server.
			synchronized (countLock) {
				pendingCount --;
			}
			hasChanges = true;
			HashMap<String, Object> data = (HashMap<String, Object>) notification.getObj();
			boolean success = (Boolean) data.get("success");
			if (success) {
				int index = (Integer) data.get("index");
				View nodeView = typeListLayout.getChildAt(index);
				if (nodeView != null) {
					
					Button delButton = (Button) nodeView.findViewById(R.id.btn_delete_type);
					Button cancelButton = (Button) nodeView.findViewById(R.id.btn_action_cancel);
					ProgressBar bar = (ProgressBar) nodeView.findViewById(R.id.bar_add_topic_type);
					bar.setVisibility(View.GONE);
					if (delButton.getVisibility() == View.VISIBLE) {
						cancelButton.setVisibility(View.GONE);
						delButton.setEnabled(false);
						delButton.setBackgroundResource(R.drawable.icon_delete_drop);
					} else {
						cancelButton.setVisibility(View.VISIBLE);
						cancelButton.setEnabled(false);
						cancelButton.setBackgroundResource(R.drawable.icon_delete_drop);
					}
				}
			}
			
			if (pendingCount <= 0) {
				finish();
			}
			
		} else if (notification.getName().equals("RES_DELETE_TOPIC_TYPE")) {
			
			// Only one delete runs at a time behind the loading dialog, and the dialog is closed
			// here whatever the outcome.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			hasChanges = true;
			HashMap<String, Object> data = (HashMap<String, Object>) notification.getObj();
			boolean success = (Boolean) data.get("success");
			if (success) {
				// On success the row taken from the reply's view entry is removed. If that entry
				// is missing, the failure toast is shown instead.
				View nodeView = (View) data.get("view");
				if (nodeView != null) {
					typeListLayout.removeView(nodeView);
					showToast(R.string.hint_delete_topic_type_cate_success);
				} else {
					showToast(R.string.hint_delete_topic_type_cate_fail);
				}
			} else {
				showToast(R.string.hint_delete_topic_type_cate_fail);
			}
			
		}

	}

	@Override
	public void handleException(SoftException exception) {
		// The loading dialog is cleared here. A failed add or update counts as an answer, as a
		// failed response does, so the screen closes once every row has answered.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		String name = exception.getNotification() == null ? "" : exception.getNotification().getName();
		if ("CMD_ADD_TOPIC_TYPE".equals(name) || "CMD_UPDATE_TOPIC_TYPE".equals(name)) {
			synchronized (countLock) {
				pendingCount --;
			}
			hasChanges = true;
			if (pendingCount <= 0) {
				finish();
			}
		}
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_ADD_TOPIC_TYPE", new AddTopicTypeController());
		registNotification("CMD_UPDATE_TOPIC_TYPE", new UpdateTopicTypeController());
		registNotification("CMD_DELETE_TOPIC_TYPE", new DeleteTopicTypeController());
		registNotification("CMD_GET_TOPIC_TYPE", new GetTopicTypeController());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ADD_TOPIC_TYPE");
		removeNotification("CMD_UPDATE_TOPIC_TYPE");
		removeNotification("CMD_DELETE_TOPIC_TYPE");
		removeNotification("CMD_GET_TOPIC_TYPE");
	}

	@Override
	public void finish() {
		// The back text, the cancel button and the last save reply all close through here. After
		// any reply or add/update failure has set hasChanges, CMD_PROJECT_PUBLIC goes out with
		// 1020 and true before the activity closes.
		if (hasChanges) {
			sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1020, hasChanges));
		}
		super.finish();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.txt_add_topic_type: {
			
			// 增加
			
			//增加话题分类的视图
			View ly = LayoutInflater.from(MYApplication.getInstance()).inflate(
					R.layout.item_topic_type, null);
			EditText nameEdit = (EditText) ly.findViewById(R.id.edit_type_name);
			// Tag 1 marks a new row, so saveAllTypes sends an add for it. New rows show a cancel
			// button in place of delete.
			nameEdit.setTag(1);
			
			Button cancelButton = (Button) ly.findViewById(R.id.btn_action_cancel);
			Button delButton = (Button) ly.findViewById(R.id.btn_delete_type);
			delButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(this);
			
			nameEdit.setHint(R.string.hint_please_edit_topic_type_name);
			
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("view", ly);
			// The cancel tag holds only the row view and no model, so cancelling just drops the
			// row without contacting the server.
			cancelButton.setTag(data);
			
			typeListLayout.addView(ly);
			break;
		}
		case R.id.btn_action_cancel: {
			
			HashMap<String, Object> data = (HashMap<String, Object>) view.getTag();
			if (data.get("view") != null) {
				typeListLayout.removeView((View)data.get("view"));
			}
			
			break;
		}
		case R.id.btn_delete_type : {
			
			HashMap<String, Object> data = (HashMap<String, Object>) view.getTag();
			TopicCategoryMdl mdl = (TopicCategoryMdl) data.get("data");
			// Only rows from the server carry a model and a delete listener. The server delete
			// runs first, and the row is removed later in the RES_DELETE_TOPIC_TYPE branch.
			if (mdl != null) {
				loadingDialog.setMessage(R.string.hint_delete_topic_type_cate);
				loadingDialog.show();
				
				String cateId = mdl.getMoy_action_cate_id();
				View nodeView = (View) data.get("view");
				
				JSONObject json = JsonParams.typeQuery(cateId);
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("json", json);
				params.put("view", nodeView);
				sendNotification(new Notification("CMD_DELETE_TOPIC_TYPE", mediatorName, params));
			}
		
			break;
		}
		case R.id.btn_topicType_cancle: {
			finish();
			break;
		}
		case R.id.btn_topicType_save: {
			
			// A pendingCount above zero means a save is still waiting for replies, so further taps
			// are ignored until they have all come in.
			if (pendingCount <= 0 && validateInputs()) {
				saveAllTypes();
			}
			break;
		}
		}

	}

	/**
	 * 验证数据是否正常
	 */
	private boolean validateInputs() {
		
		// Names are trimmed and then compared exactly, so " A" and "A" clash while "a" and "A" do
		// not. An empty list passes.
		HashSet<String> before = new HashSet<String>();
		// This stops at the first bad row and shows a toast. Each name is compared with every
		// row above it, so both A, B, A and A, A fail.
		for (int i = 0; i < typeListLayout.getChildCount(); i++) {
			View nodeView = typeListLayout.getChildAt(i);
			EditText nameEdit = (EditText) nodeView.findViewById(R.id.edit_type_name);
			if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
				showToast(R.string.hint_topic_edit_type);
				return false;
			} else if (before.contains(nameEdit.getText().toString().trim())) {
				showToast(R.string.hint_can_not_add_sametype_name);
				return false;
			}
			before.add(nameEdit.getText().toString().trim());
		}
		
		return true;
	}

	/**
	 * 保存所有更改
	 */
	private void saveAllTypes() {
		
		// Queues the rows present when save was tapped, in layout order. The loop below polls them
		// in that same order.
		pendingViews = new LinkedList();
		for (int i = 0; i < typeListLayout.getChildCount(); i++) {
			View nodeView = typeListLayout.getChildAt(i);
			pendingViews.add(nodeView);
		}
		// The count covers every row, unchanged server rows included. With no rows it is 0,
		// nothing is sent and the screen stays open.
		int count = pendingCount = pendingViews.size();
		for (int i = 0; i < count; i++) {
			
			try {
				View nodeView = (View) pendingViews.poll();
				EditText nameEdit = (EditText) nodeView.findViewById(R.id.edit_type_name);
				Button delButton = (Button) nodeView.findViewById(R.id.btn_delete_type);
				Button cancelButton = (Button) nodeView.findViewById(R.id.btn_action_cancel);
				ProgressBar progressBar = (ProgressBar) nodeView.findViewById(R.id.bar_add_topic_type);
				
				// Hiding both buttons means the row can't be deleted or cancelled while its reply
				// is pending. A successful reply hides the progress bar again.
				cancelButton.setVisibility(View.GONE);
				delButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				
				// Tag 1 rows go out as adds with an empty category id. Tag 2 rows go out as
				// updates carrying their id and the current trimmed name.
				Integer nodeType = (Integer) nameEdit.getTag();
				if (nodeType == 1) {
					
					// 新增的
					String body = nameEdit.getText().toString().trim();
					JSONObject json = JsonParams.actionCateUpdate(MYApplication.getInstance().getPerson()
							.getClassInfo().getClass_id(), "", body);
					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("json", json);
					// Because rows were queued in layout order, i equals the row's child index,
					// and the reply uses it to find the row.
					data.put("index", i);
					
					sendNotification(new Notification("CMD_ADD_TOPIC_TYPE", mediatorName, data));
				} else {
					
					// 原始数据
					HashMap<String, Object> data = (HashMap<String, Object>) delButton.getTag();
					if (data != null) {
						TopicCategoryMdl mdl = (TopicCategoryMdl) data.get("data");
						if (mdl != null) {
							// 获取原始话题分类id
							String cateId = mdl.getMoy_action_cate_id();
							String body = nameEdit.getText().toString().trim();
							
							JSONObject json = JsonParams.actionCateType(cateId, body);
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("json", json);
							params.put("index", i);
							
							sendNotification(new Notification("CMD_UPDATE_TOPIC_TYPE", mediatorName, params));
						}
					}
				}
				
				// The save click's thread waits 50 ms between rows. An interrupt, or any other
				// exception in this row, is logged and the loop moves on to the next row.
				Thread.sleep(50);
				
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		
	}
}
