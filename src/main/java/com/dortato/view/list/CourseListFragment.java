/*
 * Shows the class's courses for one teacher id and search keyword, and opens a course's details
 * when a row is tapped. registNotifications creates the ListDataCmd. initView resolves teacherId
 * and keyword, then calls onDataUpdated, which configures and reloads the command. Results named
 * RES_GET_COURSE_LIST_SEARCH refill the dataList shared with the adapter. Failures of
 * CMD_GET_COURSE_LIST_SEARCH go to handleException. teacherId is saved in onSaveInstanceState, so
 * a recreated fragment queries the same teacher.
 */
package com.dortato.view.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.view.activity.course.AddCourseAct;
import com.dortato.view.activity.course.CourseDetailAct;
import com.dortato.view.adapter.CourseListAdapter;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.io.Serializable;
import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;
import org.belveto.framework.controller.dispatch.ErrorCode;

@SuppressLint("NewApi")
@Ignore(index = R.layout.frag_at_course_list)
public final class CourseListFragment extends PullStatusFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{

	@Bind(viewId = R.id.frag_pulldownview)
	private PullDownView pullDownView;

	@Bind(viewId = R.id.data_list)
	private ListView listView;

	private ListDataCmd request;

	private CourseListAdapter adapter;

	private String keyword;

	private ArrayList dataList;

	/**
	 * Set by the first onDataUpdated call. After that, later calls are ignored, so each instance
	 * builds and sends its request only once.
	 */
	private boolean requested = false;

	private String teacherId = "";

	@Override
	public final void onDataUpdated(Object evt)
	{
		// Only the first call builds the request. evt becomes the teacher id through toString(),
		// so it must be non-null.
		if (!requested)
		{
			requested = true;
			JSONObject params = JsonParams.courseSearch(MYApplication.getInstance().getPerson().getClassInfo()
					.getClass_id(), MYApplication.getInstance().getPerson().getUser_id(), "all", evt.toString(),
					keyword);
			request.setPullDownView(pullDownView);
			request.setAction("getCourseList");
			request.setModule("course_busi");
			request.setParams(params);
			request.setMediatorName(mediatorName);
			request.setResultName("RES_GET_COURSE_LIST_SEARCH");
			request.setCmd("CMD_GET_COURSE_LIST_SEARCH");
			request.setPaging(true);
			request.reload();
		}
	}

	@Override
	public final void handNotification(INotification notification)
	{
		if ("RES_GET_COURSE_LIST_SEARCH".equals(notification.getName()) && adapter != null)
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
		if (e.getNotification() != null && "CMD_GET_COURSE_LIST_SEARCH".equals(e.getNotification().getName()))
		{
			if (request != null)
				request.reset();
			// With rows already shown, a failure other than NO_DATA_BACK keeps the list and only
			// toasts on a network error. Otherwise the error replaces the list through showStatus.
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
				// Clearing the list on NO_DATA_BACK keeps rows from an earlier search from staying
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
		dataList = new ArrayList();
		adapter = new CourseListAdapter(dataList);
		listView.setAdapter(adapter);
		Bundle bundle = getArguments();
		// Saved state takes priority over the arguments. The arguments supply an empty default
		// when "teacher_id" is absent.
		if (savedInstanceState != null)
			teacherId = savedInstanceState.getString("teacher_id");
		else if (bundle != null)
			teacherId = bundle.getString("teacher_id","");
		// keyword must be set before onDataUpdated runs, because it goes into the request
		// parameters.
		Bundle data = getArguments();
		if (data != null)
		{
			keyword = data.getString("data");
		}
		if (keyword == null)
		{
			keyword = "";
		}
		onDataUpdated(teacherId);
	}

	@Override
	public final String[] listNotificationInterests()
	{
		return (new String[] { "RES_GET_COURSE_LIST_SEARCH" });
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		// Tapping either of these two views opens AddCourseAct.
		case R.id.personal_information_show_student_right_btn:
		case R.id.top_common_function_pic:
			changeView(AddCourseAct.class);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onDestroy()
	{
		if (adapter != null)
			adapter.recycleDefaultBitmap();
		super.onDestroy();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Bundle data = new Bundle();
		// Position 1 maps to dataList.get(0). The element is cast to Serializable so it can go
		// into the Bundle.
		data.putSerializable("courseMdl", (Serializable) dataList.get(position - 1));
		changeView(CourseDetailAct.class, data);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// A null teacherId is not stored in the saved state.
		if (teacherId != null)
			outState.putString("teacher_id", teacherId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void registNotifications()
	{
		request = new ListDataCmd();
		registNotification("CMD_GET_COURSE_LIST_SEARCH", request);
	}

	@Override
	public final void removeNotifications()
	{
		removeNotification("CMD_GET_COURSE_LIST_SEARCH");
	}
}
