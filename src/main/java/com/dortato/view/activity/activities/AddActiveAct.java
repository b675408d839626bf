/*
 * Lets a user compose and submit a new activity with a title, start and end times, an address,
 * content, a toggle sent as isCreate, and an optional notification way. The time fields open a
 * date-time dialog on click or on focus. The send-way toggle opens a dialog whose OK and cancel
 * buttons get IconChoiceListener and IconResetListener. On submit the fields are checked in order,
 * SMS sends are counted per day in a local Notify record, and a CMD_ADD_ACTIVES request is sent.
 * Its RES_ADD_ACTIVES reply closes the screen on success and announces the change with a
 * CMD_PROJECT_PUBLIC notification of type 1019.
 */
package com.dortato.view.activity.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.activity.AddActivityCmd;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.db.Notify;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.datepicker.DatePicker;
import com.dortato.view.widget.datepicker.TimePicker;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.Calendar;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.act_active_add)
public class AddActiveAct extends MYBaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// submit
	@Bind(viewId = R.id.submitButton)
	private TextView submitButton;
	// back
	@Bind(viewId = R.id.backButton)
	private TextView backButton;
	// title
	@Bind(viewId = R.id.titleText)
	private TextView titleText;
	//creator layout
	@Bind(viewId = R.id.creatorLayout)
	private LinearLayout creatorLayout;
	// title
	@Bind(viewId = R.id.titleEdit)
	private EditText titleEdit;
	// start time
	@Bind(viewId = R.id.startTimeEdit)
	private EditText startTimeEdit;
	// end time
	@Bind(viewId = R.id.endTimeEdit)
	private EditText endTimeEdit;
	// address
	@Bind(viewId = R.id.addressEdit)
	private EditText addressEdit;
	// content
	@Bind(viewId = R.id.contentEdit)
	private EditText contentEdit;
	// create toggle
	@Bind(viewId = R.id.createToggle)
	private ImageView createToggle;

	/**
	 * submit data loading dialog
	 */
	private LoadingDialog loadingDialog;
	
	/**
	 * The button's tag is 0 while the toggle is off. sendWayType holds the chosen code and falls
	 * back to 101 when the dialog is cancelled, when the button is tapped again, and after each
	 * submit.
	 */
	@Bind(viewId = R.id.sendWayButton)
	ImageView sendWayButton;
	// send way: 101 none, 202 email, 303 sms, 404 both
	int sendWayType = 101;

	/**
	 * date time picker dialog
	 */
	private void showDateTimePicker(EditText editText) {
		// A new dialog is built on each call. The confirm listener gets a fresh Calendar, the two
		// pickers and the target field, so the chosen value goes to whichever EditText was passed
		// in.
		CustomDialog dialog = new CustomDialog(AddActiveAct.this,
				R.style.CustomDialog, R.layout.custom_dialog_datetime);
		dialog.setCanceledOnTouchOutside(false);
		View view = dialog.getView();
		Calendar calendar = Calendar.getInstance();
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.dateTime1);
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.dateTime2);
		final Button confirm = (Button) view
				.findViewById(R.id.btnOk);
		confirm.setOnClickListener(new DateTimeSetListener(this, 
				calendar, datePicker, timePicker, editText, dialog));
		dialog.show();
	}
	
	/**
	 * counts one more sms notification for today
	 */
	private void saveTodayNotify(Notify n) {
		// A null record means no SMS was counted today for this class, so a new record starts at
		// 1; otherwise the existing count is raised by one and saved.
		if (n == null) {
			Notify notify = new Notify();
			// This is the day number since the Unix epoch in UTC: 172800000 ms is 172800 s, which
			// is 48 h, which is day 2.
			notify.setDate(System.currentTimeMillis()/1000/3600/24);
			notify.setTimes(1);
			notify.setClassId(MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
			DataBaseHelper.getInstance().insertNotify(this, notify);
		} else {
			n.setTimes(n.getTimes()+1);
			DataBaseHelper.getInstance().updateToadyNotify(this, n);
		}
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		
		if ("RES_ADD_ACTIVES".equals(notification.getName())) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			// Only a RESULT_OK reply counts as success; anything else keeps the screen open and
			// shows a network toast.
			BaseMdl bm = (BaseMdl) notification.getObj();
			if (bm.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.add_success);
				// Type 1019 is the type ActiveListAct checks on RES_PROJECT_PUBLIC before it
				// reloads its list.
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", 
	            		mediatorName, 1019, ""));
				finish();
			} else {
				showToast(R.string.common_bad_net);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the add request are handled: the user gets a toast and the submit
		// dialog closes, leaving the form as filled.
		if (exception.getNotification() != null
				&& "CMD_ADD_ACTIVES".equals(exception
						.getNotification().getName())) {
			showToast(R.string.common_bad_net);
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {

		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.submit);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		createToggle.setOnClickListener(this);
		startTimeEdit.setOnClickListener(this);
		endTimeEdit.setOnClickListener(this);
		startTimeEdit.setOnFocusChangeListener(this);
		endTimeEdit.setOnFocusChangeListener(this);
		titleText.setText(R.string.activity_add);
		
		sendWayButton.setOnClickListener(this);
		// Tag 0 marks the send-way toggle as off; onClick reads this tag to decide whether to open
		// the choice dialog.
		sendWayButton.setTag(0);
		
		if (MYApplication.getInstance().getPerson().isCreate()) {
			creatorLayout.setVisibility(View.VISIBLE);
		} else {
			creatorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_ADD_ACTIVES", "RES_PROJECT_PUBLIC"};
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_ADD_ACTIVES", new AddActivityCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ADD_ACTIVES");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.startTimeEdit:
				showDateTimePicker(startTimeEdit);
				break;
	
			case R.id.endTimeEdit:
				showDateTimePicker(endTimeEdit);
				break;
			case R.id.backButton:
				onBackPressed();
				break;
				
			case R.id.sendWayButton:
				// send way
				//0,1
				final int flag = Integer.parseInt(sendWayButton.getTag().toString());
				// Any earlier choice is dropped before the dialog reopens or the toggle closes.
				sendWayType = 101;
				if (flag == 0) {
					sendWayButton.setImageResource(R.drawable.toggle_open);
					CustomDialog dialog = new CustomDialog(AddActiveAct.this, 
							R.style.CustomDialog2, R.layout.custom_dialog_report_list);
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
					View iconView = dialog.getView();
					View sendWayLayout = iconView.findViewById(R.id.sendWayLayout);
					sendWayLayout.setVisibility(View.VISIBLE);
					final CheckBox check1 = (CheckBox) iconView.findViewById(R.id.check1);
					final TextView textnone = (TextView) iconView.findViewById(R.id.textnone1);
					final TextView textReport = (TextView) iconView.findViewById(R.id.textReport);
					textReport.setText(R.string.send_message);
					final CheckBox check2 = (CheckBox) iconView.findViewById(R.id.check2);
					final Button ok = (Button) iconView.findViewById(R.id.btnOk);
					final Button cancel = (Button) iconView.findViewById(R.id.btnReset);
					
					// Today's SMS count for the class drives the remaining-sends text: no record
					// shows 2, a count of 1 shows 1, and a count of 2 or more shows 0 and disables
					// check1.
					Notify n = DataBaseHelper.getInstance().getTodayNotify(
							AddActiveAct.this, MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
					
					if (n == null) {
						textnone.setText(getResources().getString(R.string.sms_message_limit, 2));
					} else {
						if (n.getTimes() > 1) {
							check1.setEnabled(false);
							textnone.setText(getResources().getString(R.string.sms_message_limit, 0));
						} else {
							textnone.setText(getResources().getString(R.string.sms_message_limit, 1));
						}
					}
					
					//cancel
					dialog.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									sendWayType = 101;
								}
					});
					//dialog cancel
					cancel.setOnClickListener(new IconResetListener(
							this, dialog));
					
					// dialog ok
					ok.setOnClickListener(new IconChoiceListener(
							this, dialog, check1, check2));
				} else {
					// Tapping while the toggle is on turns it off; sendWayType was already reset
					// above.
					sendWayButton.setTag(0);
					sendWayButton.setImageResource(R.drawable.toggle_close);
				}
				break;
				
			case R.id.createToggle:
				// The tag is compared through toString, so an Integer 0 and a String "0" both read
				// as off. Off flips to 1 and open; any other value flips back to 0 and closed.
				if ("0".equals(v.getTag().toString())) {
					createToggle.setTag(1);
					createToggle.setImageResource(R.drawable.toggle_open);
				} else {
					createToggle.setTag(0);
					createToggle.setImageResource(R.drawable.toggle_close);
				}
				break;
				
			case R.id.submitButton:
				// The checks run in a fixed order and stop at the first failure, so only one toast
				// appears: title, start, end, start after end, address, then content.
				boolean isAllGot = true;
				
				if (StringUtils.isEmpty(titleEdit.getText().toString())) {
					showToast(R.string.title_check);
					isAllGot = false;
				} else if (StringUtils.isEmpty(startTimeEdit.getText()
						.toString())) {
					showToast(R.string.start_time_check);
					isAllGot = false;
				} else if (StringUtils.isEmpty(endTimeEdit.getText()
						.toString())) {
					showToast(R.string.end_time_check);
					isAllGot = false;
				} else if (StringUtils.parseDate(
						startTimeEdit.getText().toString(), "yyyy-MM-dd HH:mm") 
						> StringUtils.parseDate(endTimeEdit.getText().toString(), "yyyy-MM-dd HH:mm")) {
					showToast(R.string.time_check);
					isAllGot = false;
				} else if (StringUtils.isEmpty(addressEdit.getText()
						.toString())) {
					showToast(R.string.address_check);
					isAllGot = false;
				} else if (StringUtils.isEmpty(contentEdit.getText()
						.toString())) {
					showToast(R.string.content_check);
					isAllGot = false;
				} 
	
				if (isAllGot) {
	
					// A new dialog is made for each submit, and handNotification or
					// handleException dismisses it.
					loadingDialog = new LoadingDialog(this);
					loadingDialog.setMessage(R.string.submiting);
					loadingDialog.show();
					String sendContent = "";
					
					// Today's record is read before sending so that saveTodayNotify can update it
					// or create one.
					Notify n = DataBaseHelper.getInstance().getTodayNotify(
							AddActiveAct.this, MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
					// 404 maps to "all" and 303 to "sms", and both add one SMS to today's count.
					// 202 maps to "email" without counting, and anything else, 101 included, sends
					// an empty string.
					if (sendWayType == 404) {
						sendContent = "all";
						//add a time
						saveTodayNotify(n);
					} else if (sendWayType == 202) {
						sendContent = "email";
					}  else if (sendWayType == 303) {
						sendContent = "sms";
						//add a time
						saveTodayNotify(n);
					} 
					
					ParamStore ps = new ParamStore();
					ps.putString("activity_content", contentEdit
							.getText().toString().trim());
					ps.putString("class_id", MYApplication
							.getInstance().getPerson().getClassInfo()
							.getClass_id());
					ps.putString("moy_activity_title", titleEdit.getText()
							.toString().trim());
					ps.putString("moy_user_id", MYApplication
							.getInstance().getPerson().getUser_id());
					ps.putString("moy_activity_starttime", startTimeEdit
							.getText().toString().trim());
					ps.putString("moy_activity_endtime", endTimeEdit.getText()
							.toString().trim());
					ps.putString("activity_address",
							addressEdit.getText().toString().trim());
					// The toggle's "0" state sends isCreate 2; any other state sends 1.
					if ("0".equals(createToggle.getTag().toString()))
						ps.putInt("isCreate", 2);
					else
						ps.putInt("isCreate", 1);
					ps.putString("sendway", sendContent);

					sendNotification(new Notification(
							"CMD_ADD_ACTIVES", mediatorName, ps));
					// The reset means the next submit sends no way unless one is chosen again.
					sendWayType = 101;
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens the picker, so leaving a time field does nothing; tapping a
		// field that already has focus opens it through onClick instead.
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.startTimeEdit:
				showDateTimePicker(startTimeEdit);
				break;

			case R.id.endTimeEdit:
				showDateTimePicker(endTimeEdit);
				break;

			default:
				break;
			}
		}
	}

}
