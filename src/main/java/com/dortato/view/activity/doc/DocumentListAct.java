/*
 * Lists the current class's shared files and opens the one the user picks. initView builds a
 * file-list query for the user's class and configures the ListDataCmd created in
 * registNotifications. Its result arrives as a RES_DOCUMENT_LIST notification that replaces the
 * list's contents, and failures of CMD_DOCUMENT_LIST arrive in handleException. A tap is routed by
 * file extension: image types open PhotoDetailAct with a single ImageMdl, document and text types
 * open DocumentDetailAct with the DocMdl, and anything else shows a toast. The search button opens
 * SearchAct.
 */
package com.dortato.view.activity.doc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.doc.DocMdl;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.view.adapter.DocListAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.album.PhotoDetailAct;
import com.dortato.view.activity.search.SearchAct;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.activity_document_list)
public class DocumentListAct extends MYBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@Bind(viewId = R.id.option_button)
	private ImageView searchButton;
	@Bind(viewId = R.id.back_text)
	private TextView backButton;
	@Bind(viewId = R.id.title_text)
	private TextView titleView;
	@Bind(viewId = R.id.event_list)
	private ListView listView;
	@Bind(viewId = R.id.pull_down_refresh_view)
	private PullDownView pullDownView;
	private ArrayList dataList;
	private ListDataCmd listCommand;
	private DocListAdapter adapter;

	@Override
	public void initView(View container, Bundle saveInstance) {
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		titleView.setText(R.string.title_doc);
		searchButton.setOnClickListener(this);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setImageResource(R.drawable.search_lesson);
		dataList = new ArrayList();
		adapter = new DocListAdapter(this, dataList);
		listView.setAdapter(adapter);
		// The class id for the query comes from the logged-in person held by the application
		// object.
		ClassInfoMdl classInfo = MYApplication.getInstance().getPerson()
				.getClassInfo();
		JSONObject param = JsonParams.documentListQuery(classInfo.getClass_id());
		// listCommand is created in registNotifications and is used here with no null check, so
		// registration has to happen before initView; reload sends the first paged request.
		listCommand.setPullDownView(pullDownView);
		listCommand.setAction("getFileList");
		listCommand.setModule("file_busi");
		listCommand.setParams(param);
		listCommand.setMediatorName(mediatorName);
		listCommand.setResultName("RES_DOCUMENT_LIST");
		listCommand.setCmd("CMD_DOCUMENT_LIST");
		listCommand.setPaging(true);
		listCommand.reload();
	}
	
	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_DOCUMENT_LIST",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		// Each result replaces the whole list rather than appending to it.
		if ("RES_DOCUMENT_LIST".equals(notification.getName())) {
			if (adapter != null) {
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList) notification.getObj());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void registNotifications() {
		listCommand = new ListDataCmd();
		registNotification("CMD_DOCUMENT_LIST", listCommand);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_DOCUMENT_LIST");
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of this screen's list command are handled; any other exception is ignored.
		if (exception.getNotification() != null&& "CMD_DOCUMENT_LIST".equals(exception.getNotification().getName())) {
			if (listCommand != null) {
				// The command is reset on every failure, before the message to show is chosen.
				listCommand.reset();
			}
			// If rows are already on screen and the error is anything but "no data", the rows stay
			// and only a network error raises a toast. Otherwise the pull-down header shows state
			// 2 with an error text, or, for "no data", the list is emptied and state 1 is shown.
			if (adapter != null && adapter.getCount() > 0&& (exception.getType() != ErrorCode.NO_DATA_BACK)) {
				if (exception.getType() == ErrorCode.NET_EXCEPTION) {
					showToast(R.string.error_net_exception_relodng);
				}
			} else {
				if (exception.getType() == ErrorCode.DATA_PARAM_ERROR) {
					bindPullDownHeader(pullDownView, 2,R.string.error_net_param_error);
				} else if (exception.getType() == ErrorCode.NET_EXCEPTION) {
					bindPullDownHeader(pullDownView, 2,R.string.error_net_exception_relodng);
				} else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
					dataList.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					bindPullDownHeader(pullDownView, 1,R.string.hint_no_data_message);
				} else if (exception.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
					bindPullDownHeader(pullDownView, 2,R.string.hint_server_busy);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_text:
			onBackPressed();
			break;
		case R.id.option_button:
			Bundle b = new Bundle();
			// The search screen receives a fixed int under "data".
			b.putInt("data", 7901);
			changeView(SearchAct.class, b);
			break;
		}
	}

	public void onItemClick(AdapterView parent, View view, int position,long id) {
		// list positions start after the pull-down header
		DocMdl doc = (DocMdl) dataList.get(position - 1);
		// The extension decides which viewer opens; an empty extension only shows a toast.
		if(StringUtils.isEmpty(doc.getMoy_file_exe())){
			showToast(R.string.hint_doc_exit);
		}else if(doc.getMoy_file_exe().equals("bmp")||doc.getMoy_file_exe().equals("jpeg")||doc.getMoy_file_exe().equals("jpg")||doc.getMoy_file_exe().equals("png")){
			// The image viewer takes a list, so the file path is set as every path field of one
			// ImageMdl.
			ArrayList list = new ArrayList();
			ImageMdl image = new ImageMdl();
			image.setPath(doc.getMoy_file_path());
			image.setPhotoPath(doc.getMoy_file_path());
			image.setPhotoPath420(doc.getMoy_file_path());
			image.setPhotoPath120(doc.getMoy_file_path());
			list.add(image);
			Bundle b = new Bundle();
			b.putSerializable("data", list);
			b.putInt("id",293);
			changeView(PhotoDetailAct.class, b);
		}else if(doc.getMoy_file_exe().equals("txt")||doc.getMoy_file_exe().equals("doc")||doc.getMoy_file_exe().equals("docx")||doc.getMoy_file_exe().equals("pdf")||doc.getMoy_file_exe().equals("ppt")||doc.getMoy_file_exe().equals("wps")||doc.getMoy_file_exe().equals("xls")){
			Bundle b = new Bundle();
			b.putSerializable("data", doc);
			// These types open the page-image viewer, which derives its images from the DocMdl's
			// html path and page count.
			changeView(DocumentDetailAct.class, b);
		}else{
			showToast(R.string.hint_doc_exit_invaild);
		}
	}
	
}
