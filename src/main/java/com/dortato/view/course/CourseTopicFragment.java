/*
 * Lists the discussion topics of one course for the current user in a pull-down list. Loading goes
 * through a shared ListDataCmd, which onDataUpdated configures from a CourseMdl. Results return as
 * RES_GET_COURSE_TOPIC and replace the list, and failures of CMD_GET_COURSE_TOPIC come through
 * handleException. A RES_PROJECT_PUBLIC type 1018 notice reloads the last course. Users with
 * permission flag 512 get a header that opens the add-topic screen for the current course, and
 * tapping a row opens that topic's detail.
 */
package com.dortato.view.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.view.adapter.TopicListAdapter;
import com.dortato.view.activity.topic.AddTopicAct;
import com.dortato.view.activity.topic.TopicDetailAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

import org.belveto.framework.controller.dispatch.ErrorCode;

@Ignore(index=R.layout.mys_fragment_topic_list)
public final class CourseTopicFragment extends PullStatusFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	@Bind(viewId = R.id.topicListView)
	private ListView listView;
	@Bind(viewId = R.id.pullDown)
	private PullDownView pullDownView;
	/**
	 * Held as a BaseAdapter although it is built as a TopicListAdapter; only the count and change
	 * notification are used here.
	 */
	private BaseAdapter adapter;
	private ArrayList dataList;
	private ListDataCmd dataRequest;
	private CourseMdl courseMdl;
	/**
	 * Blocks onDataUpdated while set. Only the type 1018 notice clears it.
	 */
	private boolean requesting = false;
	
	public CourseTopicFragment() {
		
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{
				"RES_GET_COURSE_TOPIC",
				"RES_PROJECT_PUBLIC"
				};
	}

	@Override
	public void handNotification(INotification notification) {
		
		if("RES_GET_COURSE_TOPIC".equals(notification.getName())) {
			if(adapter!=null){
				pullDownView.clearHeaderExtra();
				dataList.clear();
				// Replaces the list rather than appending; results that arrive before initView are
				// dropped by the adapter check.
				dataList.addAll((ArrayList)notification.getObj());
				adapter.notifyDataSetChanged();
			}
		}else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
			switch (notification.getType()) {
			case 1018:
				// Clearing the flag first lets onDataUpdated run again for the course it last
				// received.
				requesting = false;
				onDataUpdated(courseMdl);
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only topic-list failures are handled, and the command is reset before any status is
		// shown.
		if(exception.getNotification()!=null && "CMD_GET_COURSE_TOPIC".equals(exception.getNotification().getName())){
			if(dataRequest != null){
				dataRequest.reset();
			}
			// A full-view status appears when the list is empty or no data came back. With rows
			// already shown, only a network error raises a toast.
			if(adapter == null || adapter.getCount() <= 0 || exception.getType() == ErrorCode.NO_DATA_BACK){
				if(exception.getType() == ErrorCode.DATA_PARAM_ERROR){
					showStatus(pullDownView, 2, R.string.mys_request_data_param_exception);
				}else if(exception.getType() == ErrorCode.NET_EXCEPTION){
					showStatus(pullDownView, 2, R.string.mys_request_network_exception);
				}else if(exception.getType() == ErrorCode.NO_DATA_BACK){
					// Stale rows are cleared so that the empty status stands alone.
					dataList.clear();
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
					showStatus(pullDownView, 1, R.string.mys_common_toast_no_data_for_back);
				}else if(exception.getType() == ErrorCode.SERVER_REPONSE_ERROR){
					showStatus(pullDownView, 2, R.string.mys_server_request_error);
				}
			}else{
				if(exception.getType() == ErrorCode.NET_EXCEPTION){
					showToast(R.string.mys_request_network_exception);
				}
			}
			
		}
	}

	@Override
	public void initView(View v, Bundle savedInstanceState) {
		dataList = new ArrayList();
		adapter = new TopicListAdapter(dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The restored course serves the add header and the saved state, but no load starts here.
		if(savedInstanceState!=null){
			courseMdl = (CourseMdl) savedInstanceState.getSerializable("courseMdl");
		}
		
		// Permission flag 512 adds the header, and both the header row and its label share
		// onClick.
		if(PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(), 512)){
			View inflate = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.mys_topic_add_layout, null);
			View v2 = inflate.findViewById(R.id.addLayout);
			View tv = inflate.findViewById(R.id.addTopic);
			v2.setOnClickListener(this);
			tv.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			pullDownView.addHeaderContent(inflate, params);
		}
	}

	@Override
	public void registNotifications() {
		dataRequest = new ListDataCmd();
		registNotification("CMD_GET_COURSE_TOPIC", dataRequest);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_COURSE_TOPIC");
	}

	@Override
	public void onDataUpdated(Object data) {
		if(!requesting){
			requesting = true;
			// courseMdl is overwritten even with null, and the flag is already set. A null course
			// therefore starts no request and blocks later calls until a 1018 notice arrives.
			courseMdl = (CourseMdl) data;
			if(courseMdl!=null){
				// The query takes the class id, the course id and the user id from the current
				// person.
				JSONObject params = JsonParams.courseMemberSearch(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), courseMdl.getMoy_course_id(),MYApplication.getInstance().getPerson().getUser_id());
				dataRequest.setPullDownView(pullDownView);
				dataRequest.setAction("getMySubjectList2014");
				dataRequest.setModule("subject_busi");
				dataRequest.setParams(params);
				dataRequest.setMediatorName(mediatorName);
				dataRequest.setResultName("RES_GET_COURSE_TOPIC");
				dataRequest.setCmd("CMD_GET_COURSE_TOPIC");
				dataRequest.setPaging(true);
				dataRequest.reload();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addLayout:
		case R.id.addTopic:
			Bundle bundle = new Bundle();
			bundle.putInt("topicType", 1);//1,课程
			// An empty activity id is passed along with the course id.
			bundle.putString("activity_id", "");
			// Ignored until courseMdl is set; the header is clickable before onDataUpdated has ever
			// run.
			if(courseMdl == null){
				break;
			}
			bundle.putString("moy_course_id", courseMdl.getMoy_course_id());
			changeView(AddTopicAct.class, bundle);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 maps to dataList index 0.
		TopicMdl topicMdl = (TopicMdl) dataList.get(position-1);
		Bundle arguments = new Bundle();
		arguments.putSerializable("topicMdl", topicMdl);
		changeView(TopicDetailAct.class, arguments);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the course so that initView can restore it; the super call comes afterwards.
		if(courseMdl!=null){
			outState.putSerializable("courseMdl", courseMdl);
		}
		super.onSaveInstanceState(outState);
	}

}
