/*
 * Shows the current user's activities filtered by a search keyword and opens an activity's detail
 * screen when a row is tapped. registNotifications creates the ListDataCmd and registers it under
 * CMD_ACTIVE_GETLIST_SEARCH. initView then configures that same command and reloads it, so
 * registration must run before initView. Results arrive as RES_ACTIVE_GETLIST_SEARCH in
 * handNotification, which refills the dataList shared with the adapter. Failures of the command
 * are routed to handleException.
 */
package com.dortato.view.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.view.activity.activities.ActiveDetailAct;
import com.dortato.view.adapter.ActiveListAdapter;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.frag_at_active_list_2014)
public final class ActiveListFragment extends PullStatusFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener
{
	@Bind(viewId = R.id.data_list)
	private ListView listView;

	@Bind(viewId = R.id.frag_pulldownview)
	private PullDownView pullDownView;

	private ActiveListAdapter adapter;

	/**
	 * Created in registNotifications. initView calls its setters without a null check, so it must
	 * already exist by then.
	 */
	private ListDataCmd request;
	private String keyword;
	/**
	 * The adapter is given this list and reads it directly, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private ArrayList dataList;

	@Override
	public final void handNotification(INotification notification)
	{
		// The adapter check skips results that arrive before initView has built dataList and the
		// adapter.
		if ("RES_ACTIVE_GETLIST_SEARCH".equals(notification.getName()) && adapter != null)
		{
			pullDownView.clearHeaderExtra();
			dataList.clear();
			dataList.addAll((ArrayList) notification.getObj());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void handleException(SoftException e)
	{
		if (e.getNotification() != null && "CMD_ACTIVE_GETLIST_SEARCH".equals(e.getNotification().getName()))
		{
			// Every failure of this command resets the request before the error is shown.
			if (request != null)
				request.reset();
			// When rows are already on screen and the error is not NO_DATA_BACK, the list is kept
			// and only a network error is reported, as a toast. Otherwise showStatus shows the
			// error in the pull-down view in place of the list.
			if (adapter != null && adapter.getCount() > 0 && e.getType() != ErrorCode.NO_DATA_BACK)
			{
				if (e.getType() == ErrorCode.NET_EXCEPTION)
					showToast(R.string.err_net);
			}
			else if (e.getType() == ErrorCode.DATA_PARAM_ERROR)
				showStatus(pullDownView, 2, R.string.user_invalid);
			else if (e.getType() == ErrorCode.NET_EXCEPTION)
				showStatus(pullDownView, 2, R.string.err_net);
			else if (e.getType() == ErrorCode.NO_DATA_BACK)
			{
				// NO_DATA_BACK empties the list, so rows from an earlier search do not stay
				// visible under the no-data status.
				dataList.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				showStatus(pullDownView, 1, R.string.no_data);
			}
			else if (e.getType() == ErrorCode.SERVER_REPONSE_ERROR)
				showStatus(pullDownView, 2, R.string.err_client_support_version);
		}
	}

	@Override
	public final void initView(View root, Bundle savedInstanceState)
	{
		listView.setOnItemClickListener(this);
		Bundle data = getArguments();
		if(data != null){
			// A missing argument bundle or a missing "data" key falls back to an empty keyword.
			keyword = data.getString("data");
		}
		if(keyword == null){
			keyword="";
		}
		dataList = new ArrayList();
		adapter = new ActiveListAdapter(dataList, getActivity());
		listView.setAdapter(adapter);
		JSONObject params = JsonParams.activitySearchPage(MYApplication.getInstance().getPerson().getClassInfo()
				.getClass_id(), MYApplication.getInstance().getPerson().getUser_id(), keyword);
		request.setPullDownView(pullDownView);
		request.setAction("getMyActivityList2014");
		request.setModule("activity_busi");
		request.setParams(params);
		request.setMediatorName(mediatorName);
		request.setResultName("RES_ACTIVE_GETLIST_SEARCH");
		request.setCmd("CMD_ACTIVE_GETLIST_SEARCH");
		request.setPaging(true);
		request.reload();


	}

	@Override
	public final String[] listNotificationInterests()
	{
		return (new String[] { "RES_ACTIVE_GETLIST_SEARCH"});
	}

	@Override
	public final void onClick(View view)
	{
	}

	@Override
	public final void onDestroy()
	{
		if (adapter != null)
			adapter.recyclePlaceholder();
		super.onDestroy();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// List positions run one ahead of dataList indices, so position 1 opens dataList.get(0).
		ActiveItemMdl activityItem = (ActiveItemMdl) dataList.get(position - 1);
		Bundle data = new Bundle();
		data.putSerializable("activityMdl", activityItem);
		changeView(ActiveDetailAct.class, data);
	}

	@Override
	public final void registNotifications()
	{
		request = new ListDataCmd();
		registNotification("CMD_ACTIVE_GETLIST_SEARCH", request);
	}

	@Override
	public final void removeNotifications()
	{
		removeNotification("CMD_ACTIVE_GETLIST_SEARCH");
	}
}
