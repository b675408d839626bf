/*
 * Lists topics for the current person and class through the subject flag query with flag 1, and
 * opens a topic's detail page on click. registNotifications creates the ListDataCmd under
 * CMD_GET_MY_TOPIC. initView only builds the list and adapter, so the first request comes from an
 * outside onDataUpdated call or from a RES_PROJECT_PUBLIC notification of type 1009. The loading
 * flag lets one request through and then blocks later onDataUpdated calls until that notification
 * clears it. Results arrive as RES_GET_MY_TOPIC and replace the list contents; command failures go
 * to handleException.
 */
package com.dortato.view.topic2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.main.TopicMdl;
import com.dortato.view.adapter.TopicAdapter;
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

@Ignore(index = R.layout.activity_list)
public final class MyTopicFragment extends PullStatusFragment implements
		AdapterView.OnItemClickListener {
	@Bind(viewId = R.id.pulldownview)
	private PullDownView pullDownView;
	@Bind(viewId = R.id.listview)
	private ListView listView;

	private ArrayList dataList;
	private TopicAdapter adapter;

	private ListDataCmd pageRequest;

	/**
	 * Set by each accepted onDataUpdated call. Neither the result handler nor the error handler
	 * clears it; only the 1009 notification does.
	 */
	private boolean loading = false; // 是否正在加载

	@Override
	public final void onDataUpdated(Object data) {
		// Example: an outside call with "x" passes and sets loading, so a second call made before
		// a 1009 notification is ignored even if its value differs.
		if (data != null && !loading) {
			loading = true;
			JSONObject args = JsonParams.subjectFlagQuery(MYApplication
					.getInstance().getPerson().getUser_id(), MYApplication
					.getInstance().getPerson().getClassInfo().getClass_id(),
					1, data.toString());
			pageRequest.setPullDownView(pullDownView);
			pageRequest.setAction("getMySubjectList2014");
			pageRequest.setModule("subject_busi");
			pageRequest.setParams(args);
			pageRequest.setMediatorName(mediatorName);
			pageRequest.setResultName("RES_GET_MY_TOPIC");
			pageRequest.setCmd("CMD_GET_MY_TOPIC");
			pageRequest.setPaging(true);
			pageRequest.reload();
		}
	}

	@Override
	public final void handNotification(INotification notification) {
		// Results that arrive before initView builds the adapter are dropped.
		if ("RES_GET_MY_TOPIC".equals(notification.getName())) {
			if (adapter != null) {
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList) notification.getObj());
				adapter.notifyDataSetChanged();
			}
		} else if (notification.getName().equals("RES_PROJECT_PUBLIC")) {
			switch (notification.getType()) {
			// Clearing loading first is needed, or the onDataUpdated call below would be dropped
			// by its guard; the reload uses an empty value.
			case 1009:
				loading = false;
				onDataUpdated("");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if ("CMD_GET_MY_TOPIC".equals(exception
					.getNotification().getName())) {
				if (pageRequest != null) {
					pageRequest.reset();
				}
				// A status view replaces the list only when it is empty or no data came back. With
				// rows visible, only a network failure is reported, as a toast.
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
			}
		}
	}

	@Override
	public final void initView(View rootView, Bundle savedInstanceState) {
		dataList = new ArrayList();
		adapter = new TopicAdapter(dataList);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public final String[] listNotificationInterests() {
		return new String[] { "RES_GET_MY_TOPIC",
				"RES_PROJECT_PUBLIC"};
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
		registNotification("CMD_GET_MY_TOPIC", pageRequest);
	}

	@Override
	public final void removeNotifications() {
		// Unregisters the one command that registNotifications added.
		removeNotification("CMD_GET_MY_TOPIC");
	}

}
