/*
 * Loads the current user's class event feed through a paging list command and shows it in a
 * pull-down list, opening a detail screen when an entry is tapped. registNotifications creates the
 * command, initView then configures and starts it, and its result arrives by name in
 * handNotification, which refills the list the adapter shares. Failures reach handleException,
 * which resets the command and then either keeps the rows already shown or shows a status view in
 * the pull-down header through the parent's showStatus.
 */
package com.dortato.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.main.AlbumPhotoMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.view.adapter.FeedAdapter;
import com.dortato.view.activity.activities.ActiveDetailAct;
import com.dortato.view.activity.album.PhotoListAct;
import com.dortato.view.activity.course.CourseDetailAct;
import com.dortato.view.activity.topic.TopicDetailAct;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 *@desc 我的班级
 */
@Ignore(index = R.layout.fragment_class_dynamic)
public final class ClassDynamicFragment extends PullStatusFragment
		implements AdapterView.OnItemClickListener {
	@Bind(viewId = R.id.lv_feed)
	private ListView listView;
	@Bind(viewId = R.id.pull_down_view)
	private PullDownView pullDownView;
	
	private FeedAdapter adapter;
	/**
	 * Created in registNotifications and configured in initView, so registration must happen first
	 * or initView fails on a null command.
	 */
	private ListDataCmd dynamicCommand;
	/**
	 * This same list instance is handed to the adapter, so it is only ever cleared and refilled,
	 * never replaced.
	 */
	private ArrayList dataList;

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_DYNOMIC"	};
	}

	@Override
	public void registNotifications() {
		this.dynamicCommand = new ListDataCmd();
		registNotification("CMD_GET_DYNOMIC", dynamicCommand);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_DYNOMIC");
	}

	@Override
	public void handNotification(INotification notification) {
		String name = notification.getName();
		
		if ("RES_GET_DYNOMIC".equals(name)) {
			if (adapter != null) {
				// Removes any status view left by an earlier failure before the fresh rows are
				// shown.
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList) notification.getObj());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void handleException(SoftException e) {
		INotification noti = e.getNotification();
		if (noti != null) {
			String name = noti.getName();
			if ("CMD_GET_DYNOMIC".equals(name)) {
				if (dynamicCommand != null) {
					dynamicCommand.reset();
				}
				// With rows already on screen, any failure other than no data keeps them and shows
				// a toast only for a network error; no data, or an empty list, falls through to a
				// status view.
				if (adapter != null && adapter.getCount() > 0
						&& e.getType() != ErrorCode.NO_DATA_BACK) {
					if (e.getType() == ErrorCode.NET_EXCEPTION) {
						showToast(R.string.err_net);
					}
					return;
				}
				// Error cases use drawable level 2 and an empty result uses level 1; no data also
				// empties the list so stale rows disappear.
				if (e.getType() == ErrorCode.DATA_PARAM_ERROR) {
					showStatus(pullDownView, 2, R.string.err_param);
				} else if (e.getType() == ErrorCode.NET_EXCEPTION) {
					showStatus(pullDownView, 2, R.string.err_net);
				} else if (e.getType() == ErrorCode.NO_DATA_BACK) {
					dataList.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					showStatus(pullDownView, 1, R.string.err_no_data);
				} else if (e.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
					showStatus(pullDownView, 2, R.string.err_sever);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void initView(View layout, Bundle savedInstanceState) {
		dataList = new ArrayList();
		listView.setOnItemClickListener(this);
		adapter = new FeedAdapter(dataList);
		listView.setAdapter(adapter);
		// Request parameters come from the signed-in user's id and class id held by the
		// application object.
		JSONObject params = JsonParams.classMemberPage( MYApplication
				.getInstance().getPerson().getUser_id(), MYApplication
				.getInstance().getPerson().getClassInfo().getClass_id());
		dynamicCommand.setPullDownView(pullDownView);
		dynamicCommand.setAction("getClassEventList");
		dynamicCommand.setModule("class_busi");
		dynamicCommand.setParams(params);
		dynamicCommand.setMediatorName(mediatorName);
		// The result and command names match listNotificationInterests and registNotifications, so
		// the response comes back to handNotification.
		dynamicCommand.setResultName("RES_GET_DYNOMIC");
		dynamicCommand.setCmd("CMD_GET_DYNOMIC");
		dynamicCommand.setPaging(true);
		// Paging is switched on and reload starts the first fetch; the pull-down view was handed
		// over so the command can drive it.
		dynamicCommand.reload();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null && adapter.getCount() > 0) {
			// The item is read one below the clicked list position, and items of any model type
			// not matched below are ignored.
			BaseMdl mdl = (BaseMdl) adapter.getItem(position - 1);
			if (mdl instanceof TopicMdl) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("topicMdl", (TopicMdl) mdl);
				changeView(TopicDetailAct.class, bundle);
			} else if (mdl instanceof CourseMdl) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("courseMdl", (CourseMdl) mdl);
				changeView(CourseDetailAct.class, bundle);
			} else if (mdl instanceof ActiveItemMdl) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("activityMdl", (ActiveItemMdl) mdl);
				changeView(ActiveDetailAct.class, bundle);
			} else if (mdl instanceof AlbumPhotoMdl) {
				// Photo entries are copied field by field into an album model, which is what the
				// photo list screen receives under "data".
				AlbumPhotoMdl item = (AlbumPhotoMdl) mdl;
				AlbumItemMdl photoMdl = new AlbumItemMdl();
				photoMdl.setMoy_photo_cate_id(item.getMoy_photo_cate_id());
				photoMdl.setMoy_user_name(item.getPost_user_name());
				photoMdl.setMoy_user_id(item.getMoy_user_id());
				photoMdl.setMoy_photo_cate_name(item.getMoy_photo_cate_name());
				photoMdl.setMoy_photo_cate_desc(item.getMoy_photo_cate_desc());
				photoMdl.setMoy_photo_cate_cnt(item.getMoy_photo_cate_cnt());
				photoMdl.setIsCommon(item.getIs_common());
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", photoMdl);
				changeView(PhotoListAct.class, bundle);
			}
		}
	}
}
