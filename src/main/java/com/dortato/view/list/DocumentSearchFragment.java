/*
 * Shows a searchable list of documents for the current person's class, and opens a clicked item
 * according to its file extension. registNotifications creates the ListDataCmd and registers it
 * under CMD_DOCUMENT_LIST_SEARCH. initView then sets that command up with a query built from the
 * class id and the keyword argument and calls reload, so registNotifications must run before
 * initView. Results come back as RES_DOCUMENT_LIST_SEARCH to handNotification, which replaces the
 * list contents. Failures of the command reach handleException, which resets the command and shows
 * a status view or a toast.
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
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.doc.DocMdl;
import com.dortato.view.adapter.DocListAdapter;
import com.dortato.view.activity.album.PhotoDetailAct;
import com.dortato.view.activity.doc.DocumentDetailAct;
import com.dortato.view.activity.search.SearchAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.fragment_search_list)
public final class DocumentSearchFragment extends PullStatusFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@Bind(viewId = R.id.pulldownview)
	private PullDownView pullDownView;
	@Bind(viewId = R.id.listview)
	private ListView listView;
	/**
	 * Only ever cleared and refilled in place; this is the same object handed to the adapter in
	 * initView.
	 */
	private ArrayList dataList;
	private DocListAdapter adapter;

	/**
	 * Created in registNotifications and kept for the fragment's lifetime, so the setup in
	 * initView and the reset in handleException act on the one registered command.
	 */
	private ListDataCmd pageRequest;

	/**
	 * Search text read from the "data" argument; initView sets it to an empty string when the
	 * arguments or that key are missing, so the query is never built with null.
	 */
	private String keyword;

	@Override
	public final void handNotification(INotification notification) {
		// The adapter check drops any result that arrives before initView has built the list and
		// adapter.
		if ("RES_DOCUMENT_LIST_SEARCH".equals(notification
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
			if ("CMD_DOCUMENT_LIST_SEARCH"
					.equals(exception.getNotification().getName())) {
				if (pageRequest != null) {
					pageRequest.reset();
				}
				// A status view replaces the list only when no rows are shown yet or the server
				// reported no data. With rows already visible, a network failure only shows a
				// toast and the other error types leave the screen unchanged.
				if (adapter == null || adapter.getCount() <= 0 || exception.getType() == ErrorCode.NO_DATA_BACK) {
					if (exception.getType() == ErrorCode.DATA_PARAM_ERROR) {
						showStatus(pullDownView, 2,
								R.string.param_msg_error);
					} else if (exception.getType() == ErrorCode.NET_EXCEPTION) {
						showStatus(pullDownView, 2,
								R.string.connect_net_error);
					} else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
						// Example: a search that matches nothing arrives as NO_DATA_BACK, so rows
						// from an earlier result are cleared before the empty hint is shown with
						// status 1.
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
		listView.setOnItemClickListener(this);
		dataList = new ArrayList();
		adapter = new DocListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		
		Bundle args = getArguments();
		if(args != null){
			keyword = args.getString("data");
		}
		if(keyword == null){
			keyword = "";
		}

		JSONObject args2 = JsonParams.documentSearchQuery(
				MYApplication.getInstance().getPerson().getClassInfo()
						.getClass_id(), keyword);

		// Every setting is applied before reload so the request goes out fully configured; the
		// result name set here is the only one handNotification accepts.
		pageRequest.setPullDownView(pullDownView);
		pageRequest.setAction("getFileList");
		pageRequest.setModule("file_busi");
		pageRequest.setParams(args2);
		pageRequest.setMediatorName(mediatorName);
		pageRequest.setResultName("RES_DOCUMENT_LIST_SEARCH");
		pageRequest.setCmd("CMD_DOCUMENT_LIST_SEARCH");
		pageRequest.setPaging(true);
		pageRequest.reload();
	}

	@Override
	public final String[] listNotificationInterests() {
		return new String[] { "RES_DOCUMENT_LIST_SEARCH" };
	}

	@Override
	public final void onClick(View v) {
		// Only the search icon reacts; it opens SearchAct with the int 7901 under "data".
		switch (v.getId()) {
		case R.id.iv_search:
			Bundle args1 = new Bundle();
			args1.putInt("data", 7901);
			changeView(SearchAct.class, args1);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is lowered by one before indexing, so the row at position 1 opens
		// dataList element 0.
		DocMdl doc = (DocMdl) dataList.get(position - 1);
		if (StringUtils.isEmpty(doc.getMoy_file_exe())) {
			showToast(R.string.moy_file_exe_non);
		} else {
			// Extension matching is exact and case-sensitive, so an upper-case "JPG" or "PDF"
			// falls through to the moy_file_exe_non2 toast.
			if (doc.getMoy_file_exe().equals("bmp")
					|| doc.getMoy_file_exe().equals("jpeg")
					|| doc.getMoy_file_exe().equals("jpg")
					|| doc.getMoy_file_exe().equals("png")) {
				// An image opens in PhotoDetailAct as a one-element list whose path and every
				// photo size point at the same file path.
				ArrayList imgList = new ArrayList();
				ImageMdl image = new ImageMdl();
				image.setPath(doc.getMoy_file_path());
				image.setPhotoPath(doc.getMoy_file_path());
				image.setPhotoPath420(doc.getMoy_file_path());
				image.setPhotoPath120(doc.getMoy_file_path());
				imgList.add(image);
				Bundle arg1 = new Bundle();

				arg1.putSerializable(
						"data", imgList);
				arg1.putInt("id", 293);
				changeView(PhotoDetailAct.class, arg1);
			} else if (doc.getMoy_file_exe().equals("txt")
					|| doc.getMoy_file_exe().equals("doc")
					|| doc.getMoy_file_exe().equals("docx")
					|| doc.getMoy_file_exe().equals("pdf")
					|| doc.getMoy_file_exe().equals("ppt")
					|| doc.getMoy_file_exe().equals("wps")
					|| doc.getMoy_file_exe().equals("xls")) {
				// Document types pass the whole DocMdl to DocumentDetailAct under "data".
				Bundle args = new Bundle();
				args.putSerializable("data", doc);
				changeView(DocumentDetailAct.class, args);
			} else {
				showToast(R.string.moy_file_exe_non2);
			}
		}
	}

	@Override
	public final void registNotifications() {
		pageRequest = new ListDataCmd();
		registNotification("CMD_DOCUMENT_LIST_SEARCH",
				pageRequest);
	}

	@Override
	public final void removeNotifications() {
		// Unregisters the one command that registNotifications added.
		removeNotification("CMD_DOCUMENT_LIST_SEARCH");
	}

}
