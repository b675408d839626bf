/*
 * Lists topics for the current person and class through the subject flag query with flag 2,
 * filtered by a category picked from a tab strip in the pull-down header. registNotifications
 * registers the paging ListDataCmd under CMD_GET_ALL_TOPIC and a GetTopicTypeController under
 * CMD_GET_TOPIC_TYPE. initView builds the headers, requests the categories and starts the first
 * list load. Category results fill the tab strip, and a tab change reloads the list with that
 * category's id. RES_PROJECT_PUBLIC notifications of type 1018 reload the list and type 1020
 * reload the categories. The loading flag lets one list request through until a tab change or a
 * 1018 notification clears it.
 */
package com.dortato.view.topic2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.topic.GetTopicTypeController;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.topic.TopicCategoryMdl;
import com.dortato.view.adapter.TopicAdapter;
import com.dortato.view.activity.topic.AddTopicAct;
import com.dortato.view.activity.topic.TopicDetailAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.AppendTab;
import com.dortato.view.widget.ui.PullDownView;
import com.dortato.view.widget.ui.OnPositionChangedListener;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.activity_list)
public final class TopicListFragment extends PullStatusFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnPositionChangedListener {
	@Bind(viewId = R.id.pulldownview)
	private PullDownView pullDownView;
	@Bind(viewId = R.id.listview)
	private ListView listView;

	private ArrayList dataList;
	private TopicAdapter adapter;

	private ListDataCmd pageRequest;

	// type
	private ArrayList categories;
	/**
	 * Tab strip from the inflated header; it is set in initView, and category results are only
	 * turned into tabs once it exists.
	 */
	private AppendTab categoryTab;

	/**
	 * Set by every accepted onDataUpdated call and cleared only by onPositionChanged and the 1018
	 * notification.
	 */
	private boolean loading = false; // 是否正在加载

	/**
	 * 请求课题分类
	 * */
	private void loadTopicTypes() {
		// Sends the class id under CMD_GET_TOPIC_TYPE. handNotification handles
		// RES_GET_TOPIC_TYPE, and handleException handles failures under this command name.
		JSONObject args = JsonParams.classIdOnly(MYApplication.getInstance()
				.getPerson().getClassInfo().getClass_id());

		Notification notification = new Notification(
				"CMD_GET_TOPIC_TYPE", mediatorName, args);

		sendNotification(notification);
	}

	@Override
	public final void onDataUpdated(Object data) {
		// data is used as the category id: initView and the 1018 notification pass "", and
		// onPositionChanged passes the id of the chosen category.
		if (data != null && !loading) {
			loading = true;
			JSONObject args = JsonParams.subjectFlagQuery(MYApplication
					.getInstance().getPerson().getUser_id(), MYApplication
					.getInstance().getPerson().getClassInfo().getClass_id(),
					2, data.toString());
			pageRequest.setPullDownView(pullDownView);
			pageRequest.setAction("getMySubjectList2014");
			pageRequest.setModule("subject_busi");
			pageRequest.setParams(args);
			pageRequest.setMediatorName(mediatorName);
			pageRequest.setResultName("RES_GET_ALL_TOPIC");
			pageRequest.setCmd("CMD_GET_ALL_TOPIC");
			pageRequest.setPaging(true);
			pageRequest.reload();
		}
	}

	@Override
	public final void handNotification(INotification notification) {
		if ("RES_GET_ALL_TOPIC".equals(notification
				.getName())) {
			// Results that arrive before initView builds the adapter are dropped.
			if (adapter != null) {
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList) notification.getObj());
				adapter.notifyDataSetChanged();
			}
		} else if ("RES_GET_TOPIC_TYPE".equals(notification
				.getName())) {
			if (notification.getObj() != null) {
				// The field keeps the received list. allCategory below is the same list object, so
				// the two entries added to it also count in onPositionChanged's positions.
				categories = (ArrayList) notification.getObj();
				if (categories != null) {
					// Without the tab strip no entries are added and no tabs are set, so
					// categories then holds only the received entries.
					if (categoryTab != null) {
						ArrayList allCategory = categories;
						// Example: three received categories become five tabs. Position 0 is the
						// all entry with id "", positions 1 to 3 are the received ones, and
						// position 4 is the none entry with id "0".
						TopicCategoryMdl all = new TopicCategoryMdl();
						all.setMoy_action_cate_id("");
						all.setMoy_actiont_cate_name(getResources().getString(
								R.string.topic_all));
						allCategory.add(0, all);

						TopicCategoryMdl no = new TopicCategoryMdl();
						no.setMoy_action_cate_id("0");
						no.setMoy_actiont_cate_name(getResources().getString(
								R.string.type_none));
						allCategory.add(no);
						categoryTab.setCategories(allCategory);
					}
				}
			}
		} else if ("RES_PROJECT_PUBLIC".equals(
				notification.getName())) {
			switch (notification.getType()) {
			case 1018:
				// Clearing loading lets the reload past the guard; the empty value is the same id
				// the all tab carries.
				loading = false;
				onDataUpdated("");
				break;
			case 1020:
				// Asks for the categories again; the tabs are rebuilt when the answer arrives.
				loadTopicTypes();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if ("CMD_GET_ALL_TOPIC".equals(exception
					.getNotification().getName())) {
				// The footer is cleared before the command is reset. After that the same rule
				// applies as in the other lists: a status view only when the list is empty or no
				// data came back, otherwise a toast for network failures only.
				pullDownView.clearFooter();
				if (pageRequest != null) {
					pageRequest.reset();
				}
				if (adapter == null || adapter.getCount() <= 0
						|| exception.getType() == ErrorCode.NO_DATA_BACK) {
					if (exception.getType() == ErrorCode.DATA_PARAM_ERROR) {
						showStatus(pullDownView, 2,
								R.string.param_msg_error);
					} else if (exception.getType() == ErrorCode.NET_EXCEPTION) {
						showStatus(pullDownView, 2,
								R.string.connect_net_error);
					} else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
						// Earlier rows are cleared so the empty hint with status 1 is not shown
						// next to stale data.
						dataList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						showStatus(pullDownView, 1,
								R.string.no_doc_hint);
					} else if (exception.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
						showStatus(pullDownView, 2,
								R.string.get_error_data);
					}
				} else {
					if (exception.getType() == ErrorCode.NET_EXCEPTION) {
						showToast(R.string.connect_net_error);
					}
				}
			} else if ("CMD_GET_TOPIC_TYPE"
					.equals(exception.getNotification().getName())) {
				// A failed category request only shows a toast; the list and the tabs are left as
				// they are.
				showToast(R.string.no_type_hint);
			}
		}
	}

	@Override
	public final void initView(View rootView, Bundle savedInstanceState) {
		dataList = new ArrayList();
		adapter = new TopicAdapter(dataList);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		// The header holding the tab strip is added to the pull-down view, and tab changes are
		// reported to onPositionChanged.
		View head = LayoutInflater.from(MYApplication.getInstance()).inflate(
				R.layout.layout_topic_type, null);
		categoryTab = (AppendTab) head.findViewById(R.id.category_hlv);
		categoryTab.setListener(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		pullDownView.addHeaderContent(head, layoutParams);
		// 根据权限确定是否可填加课题
		if (PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo()
				.getQxIntCode(), 512)) {
			// Both the container and its hint text send clicks to onClick, which opens
			// AddTopicAct.
			View addHead = LayoutInflater.from(MYApplication.getInstance())
					.inflate(R.layout.activity_topic_add_hint, null);
			View addTopicBtn = addHead.findViewById(R.id.ll_add_topic);
			TextView addHint = (TextView) addHead.findViewById(R.id.tv_hint);
			addHint.setText(R.string.add_topic);
			addTopicBtn.setOnClickListener(this);
			addHint.setOnClickListener(this);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			pullDownView.addHeaderContent(addHead, layoutParams1);
		}

		// Categories are requested before the first list load, and the list starts with "" as its
		// category, the same id the all tab will get.
		loadTopicTypes();

		onDataUpdated("");
	}

	@Override
	public final String[] listNotificationInterests() {
		return new String[] { "RES_GET_ALL_TOPIC",
				"RES_GET_TOPIC_TYPE",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Both header views open AddTopicAct with topicTypeValue "0" and an empty activity id and
		// course id.
		case R.id.ll_add_topic:
		case R.id.tv_hint:
			Bundle args = new Bundle();
			args.putString("topicTypeValue",
					"0");
			args.putString("activity_id", "");
			args.putString("moy_course_id", "");
			changeView(AddTopicAct.class, args);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is lowered by one before indexing, so position 1 opens dataList element 0.
		TopicMdl topic = (TopicMdl) dataList.get(position - 1);
		Bundle args = new Bundle();
		args.putSerializable("topicMdl", topic);
		changeView(TopicDetailAct.class, args);
	}

	@Override
	public final void registNotifications() {
		pageRequest = new ListDataCmd();
		registNotification("CMD_GET_ALL_TOPIC", pageRequest);
		// A new controller is created at each registration; removeNotifications unregisters both
		// names.
		registNotification("CMD_GET_TOPIC_TYPE",
				new GetTopicTypeController());
	}

	@Override
	public final void removeNotifications() {
		removeNotification("CMD_GET_ALL_TOPIC");
		removeNotification("CMD_GET_TOPIC_TYPE");
	}

	@Override
	public final void onPositionChanged(int position) {
		// The size check skips positions that have no loaded category, for example before any
		// category result has arrived. loading is cleared so an earlier request does not block
		// this reload.
		if (categories != null && categories.size() > position) {
			TopicCategoryMdl type = (TopicCategoryMdl) categories.get(position);
			loading = false;
			onDataUpdated(type.getMoy_action_cate_id());
		}
	}

}
