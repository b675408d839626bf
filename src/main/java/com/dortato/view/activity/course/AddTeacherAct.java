/*
 * Lets a user add a teacher: the form takes a name, code, education level, position, subject,
 * optional phone and email, and a required photo. The photo comes from the camera (request 1) or
 * the gallery (request 2). Either path is sent to CameraCropUploadAct (request 3), and the path it
 * returns becomes the field path. Education comes from SearchInfoAct (request 4) as a name and an
 * id. On submit it validates the form, builds JSON with teacherInfoUpdate and sends
 * CMD_ADD_TEACHER, which is bound to AddTeacherCmd; a successful RES_ADD_TEACHER triggers a type
 * 1003 CMD_PROJECT_PUBLIC refresh and closes the screen.
 */
package com.dortato.view.activity.course;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.course.AddTeacherCmd;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.system.SearchInfoAct;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.io.File;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 添加新老师
 * 
 */
@Ignore(index = R.layout.activity_add_teacher)
public class AddTeacherAct extends MYBaseActivity implements OnClickListener {

	/**
	 * Loads the photo into photoView from its local path, both after a crop and after restoring
	 * state.
	 */
	private FinalBitmap bitmapLoader;

	private LoadingDialog loadingDialog;

	@Bind(viewId = R.id.common_title_cancel_view)
	private TextView cancelButton;

	@Bind(viewId = R.id.common_title_center_textview)
	private TextView titleView;

	@Bind(viewId = R.id.et_add_teacher_name)
	private EditText nameInput;
	@Bind(viewId = R.id.et_add_teacher_dortato_code)
	private EditText codeInput;
	@Bind(viewId = R.id.tv_add_teacher_edu_select)
	private TextView eduSelectView;
	@Bind(viewId = R.id.et_add_teacher_write_position)
	private EditText positionInput;
	@Bind(viewId = R.id.et_add_teacher_write_subject)
	private EditText subjectInput;
	@Bind(viewId = R.id.et_add_teacher_write_email)
	private EditText emailInput;
	@Bind(viewId = R.id.et_add_teacher_write_phone)
	private EditText phoneInput;
	@Bind(viewId = R.id.common_title_right_button)
	private TextView submitButton;
	@Bind(viewId = R.id.iv_add_teacher_add_teacher_photo)
	private ImageView photoView;

	/**
	 * eduId and path stay empty until a selection returns, and submit treats empty as missing.
	 */
	private String eduId = "";
	private String path = "";

	/**
	 * 拍照，照片保存到外部存储
	 */
	static void takePhoto(AddTeacherAct act) {
		// Requires mounted external storage. The camera is asked to write the full image to a
		// fixed file, so onActivityResult rebuilds that same path for request 1 instead of reading
		// the returned intent.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory() + "/dortato/camera/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Fixed file name, so each capture overwrites the previous one.
				File photoFile = new File(dir, "userphoto.jpg");
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra("output", Uri.fromFile(photoFile));
				act.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				act.showToast(R.string.camera_unavailable);
			}
		} else {
			act.showToast(R.string.sdcard_unavailable);
		}
	}

	/**
	 * 从相册选择图片
	 */
	static void pickPhoto(AddTeacherAct act) {
		try {
			// Opens the image picker over external media; the chosen content URI returns under
			// request 2.
			Intent intent = new Intent("android.intent.action.PICK", null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			act.startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			act.showToast(R.string.album_unavailable);
		}
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		// The dialog is dismissed for every delivered notification, including RES_PROJECT_PUBLIC,
		// before the name is checked.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (notification.getName().equals("RES_ADD_TEACHER")) {
			boolean result = (Boolean) notification.getObj();
			// On success it posts a type 1003 CMD_PROJECT_PUBLIC carrying this activity and true,
			// then finishes.
			if (result) {
				showToast(R.string.add_teacher_success);
				// 公共数据更新。
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",mediatorName, this,
						1003, true));
				finish();
			} else {
				showToast(R.string.add_teacher_fail);
			}
		}
	}

	/**
	 * Only closes the loading dialog; unlike a failed add reply, no toast is shown.
	 */
	@Override
	public void handleException(SoftException e) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		titleView.setText(R.string.teacher_add_teacher);
		submitButton.setText(R.string.add);
		submitButton.setVisibility(View.VISIBLE);
		photoView.setOnClickListener(this);
		eduSelectView.setOnClickListener(this);

		bitmapLoader = FinalBitmap.create(this);
		// State is restored only when a photo path was saved, and onSaveInstanceState saves one
		// only if both an education id and a path were set.
		if (savedInstanceState != null && savedInstanceState.getString("path") != null) {
			eduId = savedInstanceState.getString("eduId");
			eduSelectView.setText(savedInstanceState.getString("eduName"));
			path = savedInstanceState.getString("path");
			bitmapLoader.display(photoView, path);
		}

		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_ADD_TEACHER", "RES_PROJECT_PUBLIC" };
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results (request 1) always take the else branch because the camera writes to a
		// file and may return no intent. Any other request with null data is ignored there.
		if (data != null && requestCode != 1) {
			switch (requestCode) {
			case 2:
				// Reads the file path column of the first row. If the query gives no cursor,
				// the path comes from the URI itself.
				Cursor cursor = getContentResolver().query(data.getData(),
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					// Only the first row is read. The crop screen is launched with flag 10011 and
					// answers under request 3.
					if (cursor.moveToFirst()) {
						String _imgPath = cursor.getString(0);
						Intent intent = new Intent();
						intent.setClass(this, CameraCropUploadAct.class);
						intent.putExtra("imgPath", _imgPath);
						intent.putExtra("flag", 10011);
						this.startActivityForResult(intent,
								3);
					}
					cursor.close();
				} else {
					// When the query gives no cursor, the URI's own path is used instead.
					if (data.getData() != null && data.getData().getPath() != null) {
						Intent intent = new Intent();
						intent.setClass(this, CameraCropUploadAct.class);
						intent.putExtra("imgPath", data.getData().getPath());
						intent.putExtra("flag", 10011);
						this.startActivityForResult(intent,
								3);
					}
				}

				break;
			case 3:
				// The cropped path replaces any earlier photo, and a missing extra leaves the
				// current one unchanged.
				String newPath = data.getStringExtra("newImgPath");
				if (newPath != null) {
					path = newPath;
					bitmapLoader.display(photoView, path);
				}
				break;
			case 4:
				// 选择学历后，退回本界面时
				String name = data.getStringExtra("Name");
				// Value is the id sent with the teacher. Name only labels the view and is saved
				// for restore.
				eduId = data.getStringExtra("Value");
				eduSelectView.setText(name);
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 1:
				// Only a RESULT_OK capture is cropped, and the image path matches the file
				// takePhoto asked the camera to write.
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent();
					intent.setClass(this, CameraCropUploadAct.class);
					intent.putExtra("imgPath", Environment.getExternalStorageDirectory() + "/dortato/camera/userphoto.jpg");
					intent.putExtra("flag", 10011);
					this.startActivityForResult(intent, 3);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.tv_add_teacher_edu_select:
			intent = new Intent(this, SearchInfoAct.class);
			// ItemType "5" is passed to SearchInfoAct, whose reply returns under request 4.
			intent.putExtra("ItemType", "5");
			startActivityForResult(intent, 4);
			break;
		case R.id.iv_add_teacher_add_teacher_photo:
			final CustomDialog dialog = new CustomDialog(this,
					R.style.MY_dialog, R.layout.dialog_picture_choose);
			View dialogView = dialog.getView();
			dialog.show();

			TextView titleView = (TextView) dialogView
					.findViewById(R.id.tv_picture_choose_title);
			TextView btnConfirm = (TextView) dialogView
					.findViewById(R.id.tv_picture_choose_album);
			TextView btnCancel = (TextView) dialogView
					.findViewById(R.id.tv_picture_choose_camera);
			titleView.setText(R.string.change_portrait);
			btnConfirm.setText(R.string.choose_from_album);
			btnCancel.setText(R.string.take_photo);
			// The album button and the camera button each get their own listener holding this
			// activity and the dialog.
			btnConfirm.setOnClickListener(new TeacherConfirmListener(this, dialog));
			btnCancel.setOnClickListener(new TeacherCancelListener(this, dialog));
			break;
		case R.id.common_title_right_button:
			// Required fields are checked in order and checking stops at the first failure. Names
			// and codes longer than 10 characters after trim are rejected.
			boolean flag = true;

			if (StringUtils.isEmpty(nameInput.getText().toString().trim())) {
				showToast(R.string.input_teacher_name_null);
				flag = false;
			} else if (nameInput.getText().toString().trim().length() > 10) {
				showToast(R.string.input_teacher_name_lengthlong);
				flag = false;
			} else if (StringUtils.isEmpty(codeInput.getText().toString()
					.trim())) {
				showToast(R.string.input_teacher_code_null);
				flag = false;
			} else if (codeInput.getText().toString().trim().length() > 10) {
				showToast(R.string.input_teacher_code_lengthlong);
				flag = false;
			} else if (StringUtils.isEmpty(eduId)) {
				showToast(R.string.input_teacher_edu_select);
				flag = false;
			} else if (StringUtils.isEmpty(positionInput.getText().toString()
					.trim())) {
				showToast(R.string.input_teacher_position_null);
				flag = false;
			} else if (StringUtils.isEmpty(subjectInput.getText().toString()
					.trim())) {
				showToast(R.string.input_teacher_subject_null);
				flag = false;
			} else if (path.equals("")) {
				showToast(R.string.input_teacher_photo_null);
				flag = false;
			}

			if (flag) {
				// Phone and email are optional and are checked only when non-empty. An invalid one
				// leaves the switch through break before the loading dialog opens.
				if (!(StringUtils.isEmpty(phoneInput.getText().toString()))) {
					if (!StringUtils.isPhoneNumber(phoneInput.getText()
							.toString().trim())) {
						showToast(R.string.input_teacher_incorrect_phone);
						break;
					}
				}
				if (!(StringUtils.isEmpty(emailInput.getText().toString()))) {
					if (!StringUtils.isEmail(emailInput.getText().toString()
							.trim())) {
						showToast(R.string.input_teacher_incorrect_email);
						break;
					}
				}

				loadingDialog.setMessage(R.string.add_teacher_ing);
				loadingDialog.show();

				// The local photo path goes into the parameters along with the trimmed text
				// fields.
				JSONObject parms = JsonParams.teacherInfoUpdate(
						MYApplication.getInstance().getPerson()
								.getClassInfo().getClass_id(),
						MYApplication.getInstance().getPerson()
								.getUser_id(), nameInput.getEditableText()
								.toString().trim(), codeInput
								.getEditableText().toString().trim(),
						positionInput.getEditableText().toString().trim(),
						emailInput.getEditableText().toString().trim(),
						phoneInput.getEditableText().toString().trim(), eduId,
						subjectInput.getEditableText().toString().trim(), path);
				sendNotification(new Notification("CMD_ADD_TEACHER",
						mediatorName, parms));
			}
			break;
		case R.id.common_title_cancel_view:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves only when both an education id and a photo path exist. Otherwise all three values
		// are lost when the activity is recreated.
		if(eduId != null && !eduId.equals("") && path != null && !path.equals("")){
			outState.putString("eduId", eduId);
			outState.putString("eduName", eduSelectView.getText().toString());
			outState.putString("path",path);
		}
		
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {
		// Binds CMD_ADD_TEACHER to a new AddTeacherCmd, and removeNotifications unbinds the same
		// name.
		registNotification("CMD_ADD_TEACHER", new AddTeacherCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ADD_TEACHER");
	}

}
