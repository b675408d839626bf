/*
 * Lists the topics of one activity, passed in as an ActiveItemMdl, inside a pull-down list with an
 * optional header for starting a new topic. initView sets up the adapter, recovers activeItem and
 * decides on the header. onDataUpdated configures and reloads the paged list command, whose
 * results and errors return through handNotification and handleException. The requesting flag lets
 * only one load start until a RES_PROJECT_PUBLIC notification of type 1018 clears it and triggers
 * a fresh load.
 */
package com.dortato.view.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.view.adapter.TopicAdapter;
import com.dortato.view.activity.topic.AddTopicAct;
import com.dortato.view.activity.topic.TopicDetailAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 话题列表界面
 * 
 * @class TopicListFragment
 */
@Ignore(index = R.layout.topic_list_fragment)
public final class TopicListFragment extends PullStatusFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@Bind(viewId = R.id.topicListView)
	private ListView topicListView;
	@Bind(viewId = R.id.pullDownView)
	private PullDownView pullDownView;

	// 数据
	private ArrayList dataList;
	/**
	 * Assigned in registNotifications and dereferenced in onDataUpdated.
	 */
	private ListDataCmd listCommand;
	private TopicAdapter topicAdapter;

	/**
	 * Read from saved state under "itemMdl" or from the arguments under "activityMdl"; initView
	 * and onClick dereference it.
	 */
	private ActiveItemMdl activeItem;// 传递进来的Mdl

	/**
	 * Set when a load starts and cleared only by a 1018 notification, so further onDataUpdated
	 * calls in between are ignored.
	 */
	private boolean requesting = false;

	/**
	 * Any non-null params start the load; the value itself is not used. Example: onDataUpdated("")
	 * from the 1018 handler passes the null check.
	 */
	@Override
	public void onDataUpdated(Object params) {
		if (params != null && !requesting) {
			requesting = true;
			// The query uses the class id, the activity id and the user id.
			JSONObject objJson = JsonParams.activityMemberSearch(MYApplication
					.getInstance().getPerson().getClassInfo().getClass_id(),
					activeItem.getMoy_activity_id(), MYApplication
							.getInstance().getPerson().getUser_id());
			listCommand.setPullDownView(pullDownView);
			listCommand.setAction("getMySubjectList2014");
			listCommand.setModule("subject_busi");
			listCommand.setParams(objJson);
			listCommand.setMediatorName(mediatorName);
			listCommand.setResultName("RES_GET_ACTIVITY_TOPIC");
			listCommand.setCmd("CMD_GET_ACTIVITY_TOPIC");
			listCommand.setPaging(true);
			listCommand.reload();
		}
	}

	@Override
	public void handNotification(INotification notification) {
		// 获取活动话题列表
		if (notification.getName().equals("RES_GET_ACTIVITY_TOPIC")) {
			// The list is refilled in place because topicAdapter wraps dataList.
			if (topicAdapter != null) {
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList) notification.getObj());
				topicAdapter.notifyDataSetChanged();
			}
		} else if (notification.getName().equals("RES_PROJECT_PUBLIC")) {
			switch (notification.getType()) {
			// 1018 clears the guard first; otherwise the onDataUpdated call below would be
			// skipped.
			case 1018:
				requesting = false;
				onDataUpdated("");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException se) {
		if (se.getNotification() != null) {
			if ("CMD_GET_ACTIVITY_TOPIC".equals(se.getNotification().getName())) {
				// On every failed load the footer is cleared and the command reset. A status view
				// replaces the list only when it is empty or the server returned no data;
				// otherwise a network error gives just a toast.
				pullDownView.clearFooter();
				if (listCommand != null)
					listCommand.reset();
				// 有缓存时，出现异常或者缓存时提示
				if (topicAdapter == null || topicAdapter.getCount() <= 0
						|| se.getType() == ErrorCode.NO_DATA_BACK) {
					if (se.getType() == ErrorCode.DATA_PARAM_ERROR) {
						showStatus(pullDownView, 2, R.string.add_data_faild);
					} else if (se.getType() == ErrorCode.NET_EXCEPTION) {
						showStatus(pullDownView, 2, R.string.no_network);
					} else if (se.getType() == ErrorCode.NO_DATA_BACK) {
						dataList.clear();
						if (topicAdapter != null)
							topicAdapter.notifyDataSetChanged();
						showStatus(pullDownView, 1, R.string.no_data);
					} else if (se.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
						showStatus(pullDownView, 2, R.string.load_data_faild);
					}
				} else {
					if (se.getType() == ErrorCode.NET_EXCEPTION)
						showToast(R.string.no_network);
				}
			}
		}
	}

	@Override
	public void initView(View view, Bundle saveInstanceState) {
		dataList = new ArrayList();
		topicAdapter = new TopicAdapter(dataList);
		// 设置listview监听
		topicListView.setOnItemClickListener(this);
		topicListView.setAdapter(topicAdapter);
		// Saved state wins over the arguments; onSaveInstanceState writes the item under
		// "itemMdl".
		if (saveInstanceState != null) {
			activeItem = (ActiveItemMdl) saveInstanceState
					.getSerializable("itemMdl");
		} else if (getArguments() != null) {
			activeItem = (ActiveItemMdl) getArguments().getSerializable(
					"activityMdl");
		}
		// listview 初始化添加发起话题表头
		boolean isCreate = false;
		// The header appears when the class permission code has flag 512 or the activity's join
		// state is "1".
		if (PersonUtils.hasFlag(MYApplication.getInstance().getPerson()
				.getClassInfo().getQxIntCode(), 512)
				|| activeItem.getMoy_activity_joinstate().equals("1"))
			isCreate = true;
		if (isCreate) {
			LayoutInflater inflater = LayoutInflater.from(MYApplication
					.getInstance());
			// 添加headview
			View headView = inflater.inflate(R.layout.launch_activity_header,
					null);
			View lunch = headView.findViewById(R.id.lunch);
			TextView tv_lunch = (TextView) headView
					.findViewById(R.id.tv_lunch_tip);
			tv_lunch.setText(R.string.lunch_activity);
			lunch.setOnClickListener(this);
			tv_lunch.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			pullDownView.addHeaderContent(headView, params);
		}

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_ACTIVITY_TOPIC", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the header row and its tip text start AddTopicAct with topicType 2, the activity id
		// and an empty course id.
		case R.id.lunch:
		case R.id.tv_lunch_tip:
			Bundle bundle = new Bundle();
			bundle.putInt("topicType", 2);
			bundle.putString("activity_id", activeItem.getMoy_activity_id());
			bundle.putString("moy_course_id", "");
			changeView(AddTopicAct.class, bundle);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is position - 1, so position 1 opens dataList item 0.
		TopicMdl topicMdl = (TopicMdl) dataList.get(position - 1);
		Bundle data = new Bundle();
		data.putSerializable("topicMdl", topicMdl);
		changeView(TopicDetailAct.class, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outBundle) {
		// Keeps activeItem across recreation so initView can read it back.
		if (activeItem != null)
			outBundle.putSerializable("itemMdl", activeItem);
		super.onSaveInstanceState(outBundle);
	}

	@Override
	public void registNotifications() {
		// listCommand is created here, and removeNotifications unregisters the same command name.
		listCommand = new ListDataCmd();
		registNotification("CMD_GET_ACTIVITY_TOPIC", listCommand);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_ACTIVITY_TOPIC");
	}

}
