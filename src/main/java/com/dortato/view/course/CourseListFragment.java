/*
 * Shows a pull-down list of courses for the current class, filtered by an optional teacher id.
 * Users whose permission code has flag 2048 also get an "add course" header when no teacher id is
 * given. initView builds the adapter and header, then calls onDataUpdated, which configures the
 * ListDataCmd created in registNotifications and reloads it. Results come back as
 * RES_GET_COURSE_LIST and replace dataList in place, while a RES_PROJECT_PUBLIC of type 1002
 * forces a fresh load. Errors from the list command reset the controller and show either a status
 * view or a toast.
 */
package com.dortato.view.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.view.activity.course.AddCourseAct;
import com.dortato.view.activity.course.CourseDetailAct;
import com.dortato.view.adapter.CourseListAdapter;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.io.Serializable;
import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.activity_course_list)
@SuppressLint("NewApi")
public final class CourseListFragment extends PullStatusFragment implements OnClickListener,OnItemClickListener{

    @Bind(viewId = R.id.pullDownView)
    private PullDownView pullDownView;
    
    @Bind(viewId = R.id.lv_list)
	private ListView listView;
    
	/**
	 * Shared with the adapter, so it is cleared and refilled rather than replaced.
	 */
	private ArrayList dataList;
	
	private CourseListAdapter adapter;
	
	private ListDataCmd controller;
	
	/**
	 * Keeps onDataUpdated from configuring and reloading the controller twice; the type 1002
	 * notification clears it to allow another load.
	 */
	private boolean requested = false;
	
	/**
	 * Filled from saved state or arguments. The empty default is also one of the two conditions
	 * for the add-course header.
	 */
	private String teacherId = "";
	
	@Override
	public final void onDataUpdated(Object obj) {
		if (!requested) {
			requested = true;
			// obj is the teacher id, sent as text after the class id, user id and "all".
			JSONObject data = JsonParams.teacherSearch(
					MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
					MYApplication.getInstance().getPerson().getUser_id(),
					"all",
					(Object) obj.toString());
			// controller is created in registNotifications, so that method must have run before
			// this is called.
			controller.setPullDownView(pullDownView);
			controller.setAction("getCourseList");
			controller.setModule("course_busi");
			controller.setParams(data);
			controller.setMediatorName(mediatorName);
			controller.setResultName("RES_GET_COURSE_LIST");
			controller.setCmd("CMD_GET_COURSE_LIST");
			controller.setPaging(true);
			controller.reload();
		}
	}

	@Override
	public final void handNotification(INotification notification) {
		if(notification != null && "RES_PROJECT_PUBLIC".equals(notification.getName())){
        	switch (notification.getType()) {
			// Type 1002 clears the guard and reloads with the current teacherId.
			case 1002:
				requested = false;
				onDataUpdated(teacherId);
				break;

			default:
				break;
			}
		}
		else if("RES_GET_COURSE_LIST".equals(notification.getName()) && adapter != null){
			pullDownView.clearHeaderExtra();
			dataList.clear();
			dataList.addAll((ArrayList)notification.getObj());
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final void handleException(SoftException e) {
		// Only failures of the course-list command are handled; any other exception is ignored
		// here.
		if (e.getNotification() == null || !"CMD_GET_COURSE_LIST".equals(e.getNotification().getName())) {
			return;
		}
		if (controller != null) {
			controller.reset();
		}
		// When nothing is shown yet, or the server returned no data, the error replaces the list
		// with a status view. Otherwise existing rows stay and only a network error raises a
		// toast; for example, a network failure with ten rows on screen gives just a toast.
		if (adapter == null || adapter.getCount() <= 0 || e.getType() == ErrorCode.NO_DATA_BACK) {
			if (e.getType() == ErrorCode.DATA_PARAM_ERROR) {
				showStatus(pullDownView, 2, R.string.data_exception_tips);
			}else if(e.getType() == ErrorCode.NET_EXCEPTION){
				showStatus(pullDownView, 2, R.string.error_network_invalid);
			}else if(e.getType() == ErrorCode.NO_DATA_BACK){
				dataList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				showStatus(pullDownView, 1, R.string.no_data_tip);
			}else if(e.getType() == ErrorCode.SERVER_REPONSE_ERROR){
				showStatus(pullDownView, 2, R.string.error_server_badreponse);
			}
		}else {
			if(e.getType() == ErrorCode.NET_EXCEPTION){
				showToast(R.string.error_network_invalid);
			}
		}
	}
	
	@Override
	public final void initView(View view, Bundle savedInstanceState) {
		listView.setOnItemClickListener(this);
		dataList = new ArrayList();
		adapter = new CourseListAdapter(dataList);
		listView.setAdapter(adapter);
		Bundle data = getArguments();
		if (savedInstanceState != null) {
			teacherId = savedInstanceState.getString("teacher_id");
		}else if (data != null) {
			teacherId = data.getString("teacher_id", "");
		}
		// The header appears only when the permission code has flag 2048 and no teacher filter is
		// set.
		if (PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(), 2048) && teacherId.equals("")) {
			LayoutInflater inflater = LayoutInflater.from(MYApplication.getInstance());
			View headerView = inflater.inflate(R.layout.add_item_layout, null);
			View buttonAdd = headerView.findViewById(R.id.btn_add);
			TextView textAdd = (TextView)headerView.findViewById(R.id.tv_add);
			textAdd.setText(R.string.et_add_course_add);
			buttonAdd.setOnClickListener(this);
			textAdd.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			pullDownView.addHeaderContent(headerView, lp);
		}
		onDataUpdated(teacherId);
	}

	@Override
	public final String[] listNotificationInterests() {
		return new String[]{"RES_GET_COURSE_LIST",
				"RES_PROJECT_PUBLIC"};
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Positions are offset by one, so row 1 maps to dataList index 0.
		bundle.putSerializable("courseMdl", (Serializable)dataList.get(position-1));
		changeView(CourseDetailAct.class, bundle);
		
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
		case R.id.tv_add:
			changeView(AddCourseAct.class);
			break;
		default:
			break;
		}
		
	}

	@Override
	public final void onDestroy() {
		if (adapter != null) {
			// The adapter owns a default bitmap that is released here before the fragment is
			// destroyed.
			adapter.recycleDefaultBitmap();
		}
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Saved so that initView after recreation restores the same filter from saved state.
		if (teacherId != null) {
			outState.putString("teacher_id", teacherId);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void registNotifications() {
		// A fresh controller is created at each registration and kept so onDataUpdated and
		// handleException can drive it.
		controller = new ListDataCmd();
		registNotification("CMD_GET_COURSE_LIST", controller);
	}

	@Override
	public final void removeNotifications() {
		removeNotification("CMD_GET_COURSE_LIST");
	}
	
	
}
