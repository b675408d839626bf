/*
 * Lists the teachers of the current user's class in a pull-down list. Loading goes through a
 * shared ListDataCmd, whose result comes back as RES_GET_TEACHER_LIST. The "type" argument picks
 * the mode: with 291, the default, a tap opens the teacher's details. Any other value sends the
 * chosen teacher as CMD_PROJECT_PUBLIC type 1005 and closes the activity. Users with permission
 * flag 8 get an add-teacher header, and a RES_PROJECT_PUBLIC type 1003 notice can clear the
 * requesting flag and reload.
 */
package com.dortato.view.course;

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
import com.dortato.model.course.TeacherMdl;
import com.dortato.view.adapter.TeacherAdapter;
import com.dortato.view.activity.course.AddTeacherAct;
import com.dortato.view.activity.course.TeacherDetailAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.mys_layout_family_list)
public final class CourseTeacherFragment extends PullStatusFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	@Bind(viewId = R.id.listView)
	private ListView listView;
	@Bind(viewId = R.id.pullDown)
	private PullDownView pullDownView;

	private ArrayList dataList;
	private ListDataCmd dataRequest;
	private TeacherAdapter teacherAdapter;
	/**
	 * Blocks onDataUpdated while set. Only a type 1003 notice carrying true clears it.
	 */
	private boolean requesting = false;
	/**
	 * Mode value, read in initView from the arguments.
	 */
	private int type = 291;

	public CourseTeacherFragment() {

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_TEACHER_LIST", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {

		if ("RES_GET_TEACHER_LIST".equals(notification.getName())) {
			if (teacherAdapter != null) {
				pullDownView.clearHeaderExtra();
				dataList.clear();
				// Replaces the whole list rather than appending; results that arrive before
				// initView are dropped by the adapter check.
				dataList.addAll((ArrayList) notification.getObj());
				teacherAdapter.notifyDataSetChanged();
			}
		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			switch (notification.getType()) {
			case 1003:
				// The flag is cleared only for a true payload. With a null or false payload, the
				// following onDataUpdated call does nothing while an earlier load is still marked
				// pending.
				if(notification.getObj() != null && (Boolean) notification.getObj()){
					requesting = false;
				}
				onDataUpdated(null);
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only teacher-list failures are handled, and the command is reset before any status is
		// shown.
		if (exception.getNotification() != null && "CMD_GET_TEACHER_LIST".equals(exception.getNotification().getName())) {
			if (dataRequest != null) {
				dataRequest.reset();
			}
			// A full-view status is shown when the list is empty or no data came back. With rows
			// already on screen, only a network error raises a toast.
			if (teacherAdapter == null || teacherAdapter.getCount() <= 0 || exception.getType() == ErrorCode.NO_DATA_BACK) {
				if (exception.getType() == ErrorCode.DATA_PARAM_ERROR) {
					showStatus(pullDownView, 2, R.string.mys_request_data_param_exception);
				} else if (exception.getType() == ErrorCode.NET_EXCEPTION) {
					showStatus(pullDownView, 2, R.string.mys_request_network_exception);
				} else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
					dataList.clear();
					if (teacherAdapter != null) {
						teacherAdapter.notifyDataSetChanged();
					}
					showStatus(pullDownView, 1, R.string.mys_common_toast_no_data_for_back);
				} else if (exception.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
					showStatus(pullDownView, 2, R.string.mys_server_request_error);
				}
			} else {
				if (exception.getType() == ErrorCode.NET_EXCEPTION) {
					showToast(R.string.mys_request_network_exception);
				}
			}

		}
	}

	@Override
	public void initView(View v, Bundle savedInstanceState) {
		listView.setOnItemClickListener(this);
		dataList = new ArrayList();
		teacherAdapter = new TeacherAdapter(dataList);
		listView.setAdapter(teacherAdapter);
		Bundle arguments = getArguments();
		if(arguments!=null){
			// Missing arguments or a missing key keep the value 291.
			type = arguments.getInt("type", 291);
		}
		// Flag 8 of the class permission code decides whether the add-teacher header is added.
		// Both the header row and its label open the add screen.
		if(PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(), 8)){
			View inflate = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.mys_topic_add_layout, null);
			View v2 = inflate.findViewById(R.id.addLayout);
			TextView tv = (TextView) inflate.findViewById(R.id.addTopic);
			tv.setText(R.string.mys_family_add_teacher);
			v2.setOnClickListener(this);
			tv.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			pullDownView.addHeaderContent(inflate, params);
		}
		// Only mode 292 loads at once; in other modes, loading waits for an outside call to
		// onDataUpdated.
		if(type==292){
			onDataUpdated(null);
		}
	}

	@Override
	public void registNotifications() {
		dataRequest = new ListDataCmd();
		registNotification("CMD_GET_TEACHER_LIST", dataRequest);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_TEACHER_LIST");
	}

	@Override
	public void onDataUpdated(Object data) {
		if(!requesting){
			requesting = true;
			// The query uses only the class id; the data argument is not read, so callers pass
			// null.
			JSONObject params = JsonParams.classMemberSearch(MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
			dataRequest.setPullDownView(pullDownView);
			dataRequest.setAction("getClassTeacher");
			dataRequest.setModule("teacher_busi");
			dataRequest.setParams(params);
			dataRequest.setMediatorName(mediatorName);
			dataRequest.setResultName("RES_GET_TEACHER_LIST");
			dataRequest.setCmd("CMD_GET_TEACHER_LIST");
			dataRequest.setPaging(true);
			dataRequest.reload();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addLayout:
		case R.id.addTopic:
			changeView(AddTeacherAct.class);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions run one ahead of dataList, so position 1 is the first teacher.
		TeacherMdl mdl = (TeacherMdl) dataList.get(position - 1);
		if(291==type){
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacherMdl", mdl);
			changeView(TeacherDetailAct.class, bundle);
		}else{
			// In picker mode, the teacher is sent on the public channel with an empty mediator
			// name, and the activity closes.
			sendNotification(new Notification("CMD_PROJECT_PUBLIC", "",1005,mdl));
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		// Adapter bitmaps are recycled before the base class tears down.
		if (teacherAdapter != null) {
			teacherAdapter.recycleLoadingBitmap();
		}
		super.onDestroy();
	}
}
