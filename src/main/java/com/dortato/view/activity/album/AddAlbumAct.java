/*
 * Form for creating an album from a name, a description and a public flag. Submitting checks the
 * fields, shows a loading dialog and sends CMD_ADD_ALBUM with JSON params, which
 * registNotifications binds to AddAlbumCmd. The result comes back as RES_ADD_ALBUM carrying a
 * Boolean. On success the screen sends CMD_PROJECT_PUBLIC with type 1025, the type AlbumChoseAct
 * reloads on, and closes.
 */
package com.dortato.view.activity.album;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.album.AddAlbumCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.album_add_page)
public class AddAlbumAct extends MYBaseActivity implements View.OnClickListener{
	
	@Bind(viewId=R.id.edit_collection_name)
	private EditText nameEdit;
	@Bind(viewId=R.id.edit_collection_desc)
	private EditText descEdit;
	@Bind(viewId=R.id.title_next)
	private TextView backView;
	@Bind(viewId=R.id.title_main)
	private TextView titleView;
	@Bind(viewId=R.id.title_rigth)
	private TextView submitView;
	@Bind(viewId=R.id.radio_public)
	private RadioButton publicCheck;///公开
	
	private LoadingDialog loadingDialog;

	@Override
	public void handNotification(INotification note) {
		super.handNotification(note);
		if ("RES_ADD_ALBUM".equals(note.getName())) {
			// The dialog is closed before the result is read, so it goes away on success and
			// failure alike.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// note.getObj() must be a non-null Boolean here, since unboxing null would throw.
			boolean isSucceed= (Boolean)note.getObj();
			if(isSucceed){
				showToast(R.string.create_collection_success);
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName,1025,null));
				finish();
			}else{
				showToast(R.string.create_collection_fail);
			}
		}
		
	}

	@Override
	public void handleException(SoftException se) {
		// Any exception routed here ends the loading state and is reported as a creation failure.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		showToast(R.string.create_collection_fail);
	}

	@Override
	public void initView(View self, Bundle savedInState) {
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		// The shared title bar's right view serves as the submit button on this screen.
		submitView.setVisibility(View.VISIBLE);
		submitView.setText(R.string.create_collection_done);
		titleView.setText(R.string.create_collection);
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {"RES_ADD_ALBUM","RES_PROJECT_PUBLIC"};
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_next:
			finish();
			break;
			
		case R.id.title_rigth:
			// The checks run in order and stop at the first failure, so only one toast appears:
			// empty name, empty description, name over 10 characters, description over 100. For
			// example, a 12-character name with a description passes the first two checks and
			// fails the name length check.
			boolean isNameLegal=true;
			if(StringUtils.isEmpty(nameEdit.getText().toString())){
				showToast(R.string.add_collection_name);
				isNameLegal=false;
			}else if(StringUtils.isEmpty(descEdit.getText().toString())){
				showToast(R.string.add_collection_desc);
				isNameLegal=false;
			}else if(nameEdit.getText().toString().length()>10){
				showToast(R.string.album_name_size);
				isNameLegal=false;
			}else if(descEdit.getText().toString().length()>100){
				showToast(R.string.album_desc_size);
				isNameLegal=false;
			}
			if(isNameLegal){
				loadingDialog.show();
				String albumName=nameEdit.getText().toString();
				String albumDesc=descEdit.getText().toString();
				// The class id and user id come from the logged-in person held by the application,
				// and the public radio becomes 1 when checked, else 0.
				JSONObject params=JsonParams.albumCreate(MYApplication.getInstance().getPerson().getClassInfo().getClass_id()
						,MYApplication.getInstance().getPerson().getUser_id()
						,""
						,albumName
						,albumDesc
						,publicCheck.isChecked()?1:0);
				sendNotification(new Notification("CMD_ADD_ALBUM", mediatorName,params));
			}
			
			break;
		}
	}

	@Override
	public void registNotifications() {
		// The command is bound only while this screen is registered and is removed in
		// removeNotifications.
		registNotification("CMD_ADD_ALBUM", new AddAlbumCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ADD_ALBUM");
	}
	
	@Override
	protected void onDestroy() {
		// Closes a still-showing loading dialog before the activity is torn down.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Hides the soft keyboard whenever the screen stops, using the name field's window token
		// for the window.
		InputMethodManager inpMgr = (InputMethodManager)MYApplication.getInstance().getSystemService(INPUT_METHOD_SERVICE);
		inpMgr.hideSoftInputFromWindow(nameEdit.getWindowToken(),0);
		super.onStop();
	}
	
	

}
