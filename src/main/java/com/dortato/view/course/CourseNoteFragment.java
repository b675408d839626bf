/*
 * Shows the notes and files attached to one course in a pull-down list, and lets the user post a
 * new note from a keyboard-driven input bar. onDataUpdated receives the CourseMdl, configures the
 * shared ListDataCmd and reloads it. The list result returns as RES_GET_COURSE_NOTES, and load
 * failures arrive through handleException. Sending a note posts CMD_ADD_NOTES, and the
 * RES_ADD_NOTES reply clears the requesting flag and reloads the list. registNotifications must
 * run before onDataUpdated, because it creates the dataRequest that onDataUpdated fills in.
 */
package com.dortato.view.course;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.course.AddCourseNoteCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.KeyboardStateCallback;
import com.dortato.controller.util.KeyboardUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.course.NotesMdl;
import com.dortato.model.doc.DocMdl;
import com.dortato.view.adapter.DocNoteListAdapter;
import com.dortato.view.activity.album.PhotoDetailAct;
import com.dortato.view.activity.course.UpdateNoteAct;
import com.dortato.view.activity.doc.DocumentDetailAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index=R.layout.frag_course_note)
public final class CourseNoteFragment extends PullStatusFragment implements View.OnClickListener ,AdapterView.OnItemClickListener, KeyboardStateCallback{

	@Bind(viewId = R.id.topicListView)
	private ListView listView;
	@Bind(viewId = R.id.pullDown)
	private PullDownView pullDownView;
	private DocNoteListAdapter notesAdapter;
	/**
	 * Backing list passed to notesAdapter. Handlers replace its contents in place and then notify
	 * the adapter, so the same list object stays in use.
	 */
	private ArrayList dataList;
	private ListDataCmd dataRequest;
	private CourseMdl courseMdl;
	/**
	 * Guards onDataUpdated so that only one load is configured at a time. Only the RES_ADD_NOTES
	 * handler and the RES_PROJECT_PUBLIC type 1006 handler clear it.
	 */
	private boolean requesting = false;
	
	@Bind(viewId = R.id.normalLayout)
	private RelativeLayout normalLayout;
	
	@Bind(viewId = R.id.bottom_layout)
	private RelativeLayout inputLayout;
	@Bind(viewId = R.id.sendBtn)
	private TextView sendBtn;
	@Bind(viewId = R.id.cancelBtn)
	private TextView cancelBtn;
	@Bind(viewId = R.id.etSendmessage)
	private EditText inputEdit;
	
	@Bind(viewId = R.id.addButton)
	private Button addBtn;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * First entry of the resIds last passed to doWithAction. The input bar opens on keyboard show
	 * only while this equals 1.
	 */
	private int index;
	
	public CourseNoteFragment() {
		
	}
	
	private void hideSoftInput(){
		// Gets the input service through the application context, then hides the keyboard attached
		// to the note editor's window.
		InputMethodManager imm = (InputMethodManager) MYApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{
				"RES_GET_COURSE_NOTES",
				"RES_ADD_NOTES",
				"RES_PROJECT_PUBLIC"
				};
	}

	@Override
	public void handNotification(INotification notification) {
		
		// The adapter check drops results that arrive before initView has built the list.
		// Otherwise the header extra is cleared and the whole list is replaced, not appended.
		if("RES_GET_COURSE_NOTES".equals(notification.getName())) {
			if(notesAdapter!=null){
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList)notification.getObj());
				notesAdapter.notifyDataSetChanged();
			}
		}else if("RES_ADD_NOTES".equals(notification.getName())){
			// The dialog opened by the send button is closed whether the add succeeded or failed.
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			boolean status = (boolean) notification.getObj();
			if(status){
				showToast(R.string.mys_time_leave_add_success);
			}else{
				showToast(R.string.mys_document_upload_failed);
			}
			// After either outcome the editor is emptied and the flag is cleared before reloading,
			// since onDataUpdated ignores calls while requesting is true.
			inputEdit.setText("");
			requesting = false;
			dataRequest.clearData();
			onDataUpdated(courseMdl);
		}else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
			// On the shared public channel, only type 1006 reloads the current course; other types
			// are ignored here.
			switch (notification.getType()) {
			case 1006:
				requesting = false;
				dataRequest.clearData();
				onDataUpdated(courseMdl);
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the notes list command are handled; exceptions from any other command
		// are ignored by this method.
		if(exception.getNotification()!=null && "CMD_GET_COURSE_NOTES".equals(exception.getNotification().getName())){
			if(dataRequest != null){
				dataRequest.reset();
			}
			// A full-view status replaces the list when nothing is displayed yet or the server
			// returned no data. For example, a network error while 5 rows are already shown only
			// raises a toast and keeps the rows.
			if(notesAdapter == null || notesAdapter.getCount() <= 0 || exception.getType() == ErrorCode.NO_DATA_BACK){
				if(exception.getType() == ErrorCode.DATA_PARAM_ERROR){
					showStatus(pullDownView, 2, R.string.mys_request_data_param_exception);
				}else if(exception.getType() == ErrorCode.NET_EXCEPTION){
					showStatus(pullDownView, 2, R.string.mys_request_network_exception);
				}else if(exception.getType() == ErrorCode.NO_DATA_BACK){
					// No data clears any old rows, so the empty status is not shown over a stale
					// list.
					dataList.clear();
					if(notesAdapter!=null){
						notesAdapter.notifyDataSetChanged();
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
		// The list and adapter are built here, so notifications that arrive earlier are dropped by
		// the adapter null checks.
		dataList = new ArrayList();
		notesAdapter = new DocNoteListAdapter(dataList);
		listView.setAdapter(notesAdapter);
		cancelBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		// Registers for keyboard show and hide callbacks under the tag "note"; these drive
		// onKeyboardVisibilityChanged.
		KeyboardUtil.addKeyboardListenerWithTag(getActivity(), this, "note");
		loadingDialog = new LoadingDialog(getActivity());
		listView.setOnItemClickListener(this);
		
		// Restores the course after recreation. It is only stored here; no load starts until
		// onDataUpdated runs.
		if(savedInstanceState!=null){
			courseMdl = (CourseMdl) savedInstanceState.getSerializable("courseMdl");
		}
	}

	@Override
	public void registNotifications() {
		dataRequest = new ListDataCmd();
		registNotification("CMD_GET_COURSE_NOTES", dataRequest);
		registNotification("CMD_ADD_NOTES", new AddCourseNoteCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_COURSE_NOTES");
		removeNotification("CMD_ADD_NOTES");
	}

	@Override
	public void onDataUpdated(Object data) {
		// While a load is pending, further calls are ignored. The flag is set before the null
		// check, so a null course still blocks later calls until a handler clears it.
		if(!requesting){
			requesting = true;
			courseMdl = (CourseMdl) data;
			if(courseMdl!=null){
				// The query combines the user's class id, the course id and the user id, all read
				// from the current person at call time.
				JSONObject params = JsonParams.courseListQuery(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), courseMdl.getMoy_course_id(),MYApplication.getInstance().getPerson().getUser_id());
				dataRequest.setPullDownView(pullDownView);
				dataRequest.setAction("getClassNoteandFile");
				dataRequest.setModule("course_busi");
				dataRequest.setParams(params);
				dataRequest.setMediatorName(mediatorName);
				dataRequest.setResultName("RES_GET_COURSE_NOTES");
				dataRequest.setCmd("CMD_GET_COURSE_NOTES");
				// With paging on, reload starts the request. The result is posted to this mediator
				// as RES_GET_COURSE_NOTES, and failures carry CMD_GET_COURSE_NOTES.
				dataRequest.setPaging(true);
				dataRequest.reload();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendBtn:// 发送信息
			// Input made only of whitespace counts as empty and shows a prompt without sending.
			String trim = inputEdit.getEditableText().toString().trim();
			if (StringUtils.isEmpty(trim)) {
				showToast(R.string.mys_course_plz_input_notes);
				return;
			}
			loadingDialog.setMessage(R.string.mys_course_add_notes);
			loadingDialog.show();
			// courseMdl must already be set, because its course id is read without a null check.
			JSONObject addparams = JsonParams.courseNoteUpdate(courseMdl.getMoy_course_id(), MYApplication.getInstance().getPerson().getUser_id(), inputEdit.getText().toString().trim());
			// The keyboard is hidden before sending; the keyboard callback then swaps back to the
			// normal layout.
			hideSoftInput();
			sendNotification(new Notification("CMD_ADD_NOTES", mediatorName, addparams));
			break;
		case R.id.cancelBtn:// 点击取消
			hideSoftInput();
			break;
		case R.id.addButton:
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is toggled only when the input service reports active. The resulting
			// visibility callback then opens the input bar.
			if(inputMethodManager.isActive()){
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
			break;
		default:
			break;
		}   
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean aVisibility) {
		// The input bar appears only when the keyboard shows and index is 1. Every other case,
		// including a shown keyboard with another index, restores the normal layout.
		if(aVisibility && index==1){
			inputLayout.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.GONE);
			inputEdit.requestFocus();
		}else{
			//隐藏
			normalLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions run one ahead of dataList, so tapping position 3 reads dataList.get(2).
		BaseMdl mdl = (BaseMdl) dataList.get(position-1);
		if(mdl instanceof DocMdl){
			DocMdl docMdl = (DocMdl) mdl;
			// The file extension picks the viewer. Matching is case-sensitive, so "JPG" falls
			// through to the unsupported toast.
			if(StringUtils.isEmpty(docMdl.getMoy_file_exe())){
				showToast(R.string.mys_document_can_not_get_file);
				return;
			}
			if(docMdl.getMoy_file_exe().equals("bmp")
					||docMdl.getMoy_file_exe().equals("jpeg")
					||docMdl.getMoy_file_exe().equals("jpg")
					||docMdl.getMoy_file_exe().equals("png")){
				//打开图片浏览器
				ArrayList list = new ArrayList();
				// The same file path is used for every image size, and the photo viewer receives a
				// one-item list.
				ImageMdl  mImageMdl = new ImageMdl();
				mImageMdl.setPath(docMdl.getMoy_file_path());
				mImageMdl.setPhotoPath(docMdl.getMoy_file_path());
				mImageMdl.setPhotoPath420(docMdl.getMoy_file_path());
				mImageMdl.setPhotoPath120(docMdl.getMoy_file_path());
				list.add(mImageMdl);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", list);
				bundle.putInt("id", 293);
				changeView(PhotoDetailAct.class, bundle);
			}else if(docMdl.getMoy_file_exe().equals("txt")
					||docMdl.getMoy_file_exe().equals("doc")
					||docMdl.getMoy_file_exe().equals("docx")
					||docMdl.getMoy_file_exe().equals("pdf")
					||docMdl.getMoy_file_exe().equals("ppt")
					||docMdl.getMoy_file_exe().equals("wps")
					||docMdl.getMoy_file_exe().equals("xls")
					){
				Bundle bundle = new Bundle();
				// Document types open in the document viewer, which receives the whole DocMdl.
				bundle.putSerializable("data", docMdl);
				changeView(DocumentDetailAct.class, bundle);
			}else{
				showToast(R.string.mys_document_can_not_get_file_2);
			}
		}else if(mdl instanceof NotesMdl){
			//修改课程笔记
			Bundle bundle = new Bundle();
			// Tapping a note opens the editor with that note; rows of any other model type do
			// nothing.
			bundle.putSerializable("notesMdl", mdl);
			changeView(UpdateNoteAct.class, bundle);
		}
	}

	@Override
	public void doWithAction(int[] resIds, Object requestCode) {
		super.doWithAction(resIds, requestCode);
		// A null resIds hides the keyboard. Otherwise the first entry is kept in index, and the
		// keyboard is hidden when the first two entries differ: {1, 0} hides it, while {1, 1}
		// leaves it.
		if(resIds == null){
			hideSoftInput();
		}else{
			index = resIds[0];
			if(resIds[0] != resIds[1]){
				hideSoftInput();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The course is saved so that initView can restore it after recreation; the super call
		// comes afterwards.
		if(courseMdl!=null){
			outState.putSerializable("courseMdl", courseMdl);
		}
		super.onSaveInstanceState(outState);
	}

}
