/*
 * Shows topics that match a search keyword for the current person and class, and opens a topic's
 * detail page on click. registNotifications creates the ListDataCmd under CMD_GET_TOPIC_SEARCH.
 * initView reads the keyword and calls onDataUpdated with an empty string, which builds the query
 * and reloads, so registration must come first. Results arrive as RES_GET_TOPIC_SEARCH and replace
 * the list contents in place. Failures of the command go to handleException.
 */
package com.dortato.view.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.main.TopicMdl;
import com.dortato.view.adapter.TopicAdapter;
import com.dortato.view.activity.topic.TopicDetailAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;
import com.dortato.controller.command.ListDataCmd;
import org.belveto.framework.controller.dispatch.ErrorCode;

@Ignore(index = R.layout.activity_list)
public final class TopicSearchFragment extends PullStatusFragment implements
		AdapterView.OnItemClickListener {
	@Bind(viewId = R.id.pulldownview)
	private PullDownView pullDownView;
	@Bind(viewId = R.id.listview)
	private ListView listView;
	private ArrayList dataList;
	private TopicAdapter adapter;
	
	private ListDataCmd pageRequest;
	
	/**
	 * Taken from the "data" argument and set to an empty string in initView when absent; every
	 * onDataUpdated call sends it together with that call's own value.
	 */
	private String keyword;

	@Override
	public final void onDataUpdated(Object data) {
		// A null value is ignored. Any other value is turned into a string and sent with the user
		// id, class id and keyword. There is no loading guard here, so each non-null call
		// reconfigures and reloads the same command; initView's first call passes "".
		if (data != null) {
			JSONObject args = JsonParams.subjectSearchQuery(MYApplication
					.getInstance().getPerson().getUser_id(), MYApplication
					.getInstance().getPerson().getClassInfo().getClass_id(),
					data.toString(), keyword);
			pageRequest.setPullDownView(pullDownView);
			pageRequest.setAction("getMySubjectList2014");
			pageRequest.setModule("subject_busi");
			pageRequest.setParams(args);
			pageRequest.setMediatorName(mediatorName);
			pageRequest.setResultName("RES_GET_TOPIC_SEARCH");
			pageRequest.setCmd("CMD_GET_TOPIC_SEARCH");
			pageRequest.setPaging(true);
			pageRequest.reload();
		}
	}

	@Override
	public final void handNotification(INotification notification) {
		// Results that arrive before initView builds the adapter are dropped by the adapter check.
		if ("RES_GET_TOPIC_SEARCH".equals(notification
				.getName()) && adapter != null) {
			pullDownView.clearHeaderExtra();
			dataList.clear();
			dataList.addAll((ArrayList) notification.getObj());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if ("CMD_GET_TOPIC_SEARCH".equals(exception
					.getNotification().getName())) {
				if (pageRequest != null) {
					pageRequest.reset();
				}
				// A status view replaces the list only when it is empty or no data came back. With
				// rows already visible, only a network failure is reported, and only as a toast.
				if (adapter == null || adapter.getCount() <= 0 || exception.getType() == ErrorCode.NO_DATA_BACK) {
					if (exception.getType() == ErrorCode.DATA_PARAM_ERROR) {
						showStatus(pullDownView, 2, R.string.param_msg_error);
					} else if (exception.getType() == ErrorCode.NET_EXCEPTION) {
						showStatus(pullDownView, 2, R.string.connect_net_error);
					} else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
						// No data clears earlier results before the empty hint is shown with
						// status 1.
						dataList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						showStatus(pullDownView, 1, R.string.no_doc_hint);
					} else if(exception.getType() == ErrorCode.SERVER_REPONSE_ERROR){
						showStatus(pullDownView, 2, R.string.get_error_data);
					}
				}
				else {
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
		
		Bundle args = getArguments();
		if(args != null){
			keyword = args.getString("data");
		}
		if(keyword == null){
			keyword = "";
		}
		
		// Starts the first search with an empty value, once the keyword has been settled.
		onDataUpdated("");
	}

	@Override
	public final String[] listNotificationInterests() {
		return new String[] { "RES_GET_TOPIC_SEARCH" };
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		// Position is lowered by one before indexing, so position 1 opens dataList element 0; the
		// whole TopicMdl goes to TopicDetailAct under "topicMdl".
		TopicMdl topic = (TopicMdl) dataList.get(position - 1);
		Bundle args = new Bundle();
		args.putSerializable("topicMdl", topic);
		changeView(TopicDetailAct.class, args);
	}

	@Override
	public final void registNotifications() {
		pageRequest = new ListDataCmd();
		registNotification("CMD_GET_TOPIC_SEARCH", pageRequest);
	}

	@Override
	public final void removeNotifications() {
		removeNotification("CMD_GET_TOPIC_SEARCH");
	}

}
