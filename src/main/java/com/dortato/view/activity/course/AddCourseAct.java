/*
 * Lets a user create a course. The form collects a name, description, notice text, start and end
 * times from a picker dialog, an optional teacher and a notification mode, and submits them
 * through the notification framework. On submit it validates the fields and, for modes that send
 * messages, counts today's sends in the local database. It then builds the JSON body and sends
 * CMD_ADD_COURSE, which registNotifications binds to AddCourseCmd. The reply comes back as
 * RES_ADD_COURSE and either finishes the screen or shows a failure toast. A teacher picked on
 * TeacherListFragmentAct arrives separately as a RES_PROJECT_PUBLIC notification of type 1005.
 */
package com.dortato.view.activity.course;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.course.AddCourseCmd;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.course.TeacherMdl;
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
import org.json.JSONObject;

/**
 * 添加新课程
 * 
 */
@Ignore(index = R.layout.activity_course_add)
public class AddCourseAct extends MYBaseActivity implements OnClickListener {

	/**
	 * Teacher attached to the new course. It is filled from saved state or from a type 1005
	 * notification, and while still null the course is sent with an empty teacher id.
	 */
	private TeacherMdl selectedTeacher;
	
	/**
	 * Shown only when the current person's isCreate() is true, and hidden otherwise (see
	 * initView).
	 */
	@Bind(viewId = R.id.ll_add_course_leave)
	private LinearLayout adminPanel;
	
	@Bind(viewId = R.id.tv_add_course_choose_teacher)
	private TextView teacherNameView;
	@Bind(viewId = R.id.tv_add_course_start_date)
	private TextView startDateView;
	@Bind(viewId = R.id.tv_add_course_end_date)
	private TextView endDateView;
	
	/**
	 * Package-visible and reassigned each time showPicker builds a new dialog, so both always
	 * refer to the pickers of the latest dialog.
	 */
	DatePicker datePicker;
	TimePicker timePicker;
	
	/**
	 * Shown while a submit is in flight. It is dismissed by the RES_ADD_COURSE reply, by
	 * handleException or by onDestroy.
	 */
	private LoadingDialog loadingDialog;

	@Bind(viewId = R.id.common_title_cancel_view)
	private TextView cancelButton;
	@Bind(viewId = R.id.common_title_center_textview)
	private TextView titleView;
	
	@Bind(viewId = R.id.et_add_course_name)
	private EditText courseNameInput;
	@Bind(viewId = R.id.et_add_course_description)
	private EditText courseDetailInput;
	@Bind(viewId = R.id.et_add_course_notice)
	private EditText noticeInput;
	@Bind(viewId = R.id.iv_add_course_notify_type)
	ImageView notifyIcon;
	@Bind(viewId = R.id.common_title_right_button)
	private TextView submitButton;

	/**
	 * 通知方式
	 */
	int notifyMode = 101;

	/**
	 * Only the RES_ADD_COURSE branch dismisses the loading dialog. On success it asks for a type
	 * 1002 CMD_PROJECT_PUBLIC refresh before finishing, so shared data is refreshed before the
	 * screen closes.
	 */
	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_ADD_COURSE".equals(notification.getName())) {
			loadingDialog.dismiss();
			boolean result = (Boolean) notification.getObj();
			if (result) {
				showToast(R.string.course_add_success);
				// 公共数据更新。
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 
						1002, null));
				finish();
			} else {
				showToast(R.string.course_add_fail);
			}
		}else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
			switch (notification.getType()) {
			case 1005:
				// A null payload keeps the previous choice, so the label below shows whichever
				// teacher was last selected.
				Object o = notification.getObj();
				if(o != null){
					selectedTeacher = (TeacherMdl) o;
				}
				if(selectedTeacher != null){
					teacherNameView.setText(selectedTeacher.getMoy_teacher_name());
				}
				break;
			default:
				break;
			}
		}
	}
	
	

	/**
	 * Any framework exception is reported as a failed course add. The dismiss is guarded because
	 * the dialog may not be showing.
	 */
	@Override
	public void handleException(SoftException e) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		showToast(R.string.course_add_fail);
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		cancelButton.setOnClickListener(this);
		teacherNameView.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		notifyIcon.setOnClickListener(this);
		// 当前为点击状态1，未点击状态0
		notifyIcon.setTag(0);

		titleView.setText(R.string.course_add_course);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.roll_call_commit);
		submitButton.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);
		
		// Reads back the teacher object that onSaveInstanceState wrote under the same key.
		if(savedInstanceState != null){
			// 已经选择的老师
			selectedTeacher = (TeacherMdl) savedInstanceState.getSerializable("teacherMdl");
		}
		
		if(MYApplication.getInstance().getPerson().isCreate()){
			adminPanel.setVisibility(View.VISIBLE);
		}else{
			adminPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * The two reply names that handNotification branches on.
	 */
	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_ADD_COURSE",
				"RES_PROJECT_PUBLIC"};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_add_course_start_date:
			showPicker(startDateView);
			break;
		case R.id.tv_add_course_end_date:
			showPicker(endDateView);
			break;
		case R.id.tv_add_course_choose_teacher:
			Bundle bundle = new Bundle();
			// Type 292 is passed to TeacherListFragmentAct. The chosen teacher returns as a
			// notification, not as an activity result.
			bundle.putInt("type", 292);
			changeView(TeacherListFragmentAct.class, bundle);
			break;
		case R.id.iv_add_course_notify_type:
			// 当前为点击状态1，未点击状态0
			// 默认为0
			int currentNotifyTag = Integer.parseInt(notifyIcon.getTag()
					.toString());
			// Every press resets the mode to 101, so a mode chosen earlier is dropped before the
			// dialog reopens or the option is switched off.
			notifyMode = 101;
			if (currentNotifyTag == 0) {
				notifyIcon.setImageResource(R.drawable.ic_notice_green_selected);
				final CustomDialog cDialog = new CustomDialog(this,
						R.style.MY_dialog, R.layout.dialog_notify_type);
				cDialog.show();
				cDialog.setCanceledOnTouchOutside(false);
				View convertView = cDialog.getView();
				convertView.findViewById(R.id.ll_notify_type)
						.setVisibility(View.VISIBLE);
				final CheckBox emailCheckBox = (CheckBox) convertView
						.findViewById(R.id.check_email);
				final TextView notifyNumView = (TextView) convertView
						.findViewById(R.id.tv_number);
				TextView notifyTitleView = (TextView) convertView
						.findViewById(R.id.tv_dialog_title);
				notifyTitleView.setText(R.string.course_notify_type_title);
				final CheckBox addressCheckBox = (CheckBox) convertView
						.findViewById(R.id.check_address);

				Button resetBtn = (Button) convertView
						.findViewById(R.id.btn_dialog_confirm);
				Button cancleBtn = (Button) convertView
						.findViewById(R.id.btn_dialog_cancle);
				// 判断是否彩信功能是否可用。
				Notify notify = DataBaseHelper.getInstance().getTodayNotify(
						this,
						MYApplication.getInstance().getPerson().getClassInfo()
								.getClass_id());
				// The count shown is 2 minus today's uses. No row means 2 left, times 1 means 1
				// left, and times 2 or more means 0 left with the email box disabled.
				if (notify == null) {
					// 一条也没有使用
					notifyNumView.setText(getResources().getString(
							R.string.notify_left_number, 2));
				} else {
					if (notify.getTimes() > 1) {
						// 彩信已经用完，不能发送彩信
						emailCheckBox.setEnabled(false);
						notifyNumView.setText(getResources().getString(
								R.string.notify_left_number, 0));
					} else {
						// 彩信还有一条
						notifyNumView.setText(getResources().getString(
								R.string.notify_left_number, 1));
					}
				}
				// Dialog cancel, the cancel button and the confirm button each get their own
				// listener holding this activity. The confirm listener also receives both check
				// boxes.
				cDialog.setOnCancelListener(new CourseCancelListener(this));
				cancleBtn.setOnClickListener(new CourseResetListener(this,
						cDialog));
				resetBtn.setOnClickListener(new CourseTypeListener(this,
						cDialog, emailCheckBox, addressCheckBox));

			} else {
				// Any tag other than 0 counts as selected, so this press switches the option off
				// and restores the plain icon.
				notifyIcon.setTag(0);
				notifyIcon.setImageResource(R.drawable.ic_notice);
			}

			break;
		case R.id.common_title_right_button:
			// The else-if chain stops at the first failing rule, so each press shows at most one
			// toast.
			boolean flag = true;

			if (StringUtils.isEmpty(courseNameInput.getText().toString().trim())) {
				showToast(R.string.course_name_empty);
				flag = false;
			} else if (courseNameInput.getText().toString().trim().length() > 20) {
				showToast(R.string.course_name_long);
				flag = false;
			} else if (StringUtils.isEmpty(courseDetailInput.getText()
					.toString().trim())) {
				showToast(R.string.course_detail_empty);
				flag = false;
			} else if (startDateView
					.getText()
					.toString()
					.equals(getResources().getString(
							R.string.course_select_time_hint))
					&& StringUtils.isValidDateTime(endDateView.getText()
							.toString())) {
				// Reached when the start field still shows the hint text while the end field holds
				// a valid date-time.
				showToast(R.string.course_time_not_set);
				flag = false;
			} else if (StringUtils.isValidDateTime(startDateView.getText()
					.toString())
					&& StringUtils.isValidDateTime(endDateView.getText()
							.toString())
					&& DateUtil.parseMinute(startDateView.getText().toString()) > DateUtil
							.parseMinute(endDateView.getText().toString())) {
				// Reached when both fields parse and the start minute is later than the end
				// minute. Equal times pass.
				showToast(R.string.course_start_late_end);
				flag = false;
			} else if (StringUtils.isEmpty(noticeInput.getText().toString()
					.trim())) {
				showToast(R.string.course_input_notice);
				flag = false;
			}
			if (flag) {
				loadingDialog.setMessage(R.string.subject_releasing);
				loadingDialog.show();

				String notify_method = null;
				// Today's record is read before sending, so the count changes when the request
				// goes out, not when the server answers.
				Notify notify = DataBaseHelper
						.getInstance()
						.getTodayNotify(
								this,
								MYApplication.getInstance().getPerson()
										.getClassInfo().getClass_id());
				// Modes 404 and 303 add one to today's count through recordNotify. Mode 202 does
				// not, and mode 101 leaves notify_method null.
				if (notifyMode == 404) {
					notify_method = "all";
					recordNotify(notify);
				} else if (notifyMode == 202) {
					notify_method = "email";
				} else if (notifyMode == 303) {
					notify_method = "sms";
					recordNotify(notify);
				}

				// The notice text is passed through StringUtils.truncate, and a missing teacher is
				// sent as an empty id.
				JSONObject params = JsonParams.courseCreate(
						StringUtils.truncate(noticeInput.getText().toString()
								.trim()), MYApplication
								.getInstance().getPerson().getClassInfo()
								.getClass_id(), MYApplication
								.getInstance().getPerson().getUser_id(),
						courseNameInput.getText().toString().trim(),
						startDateView.getText().toString().trim(), endDateView
								.getText().toString().trim(), courseDetailInput
								.getText().toString().trim(), selectedTeacher == null?"":selectedTeacher.getMoy_teacher_id(), notify_method);
				sendNotification(new Notification("CMD_ADD_COURSE",
						mediatorName, params));

				// 初始化发送短信
				notifyMode = 101;
			}
			break;
		case R.id.common_title_cancel_view:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 显示日期／时间选择对话框
	 */
	private void showPicker(final TextView view) {
		// Each call builds a fresh dialog and a Calendar set to now. CourseDateTimeListener
		// receives the activity, that Calendar, the target label and the dialog.
		final CustomDialog cDialog = new CustomDialog(this, R.style.ActionSheet,
				R.layout.custom_dialog_datepicker);
		cDialog.setCanceledOnTouchOutside(false);
		View convertView = cDialog.getView();
		final Calendar c = Calendar.getInstance();

		datePicker = (DatePicker) convertView.findViewById(R.id.picker_date);
		timePicker = (TimePicker) convertView.findViewById(R.id.picker_time);

		Button confirmBtn = (Button) convertView
				.findViewById(R.id.btn_dialog_confirm);
		confirmBtn.setOnClickListener(new CourseDateTimeListener(this, c, view, cDialog));

		cDialog.show();
	}

	/**
	 * 记录发送彩信数量
	 */
	private void recordNotify(Notify notify) {
		// 当日彩信数量记录
		if (notify == null) {
			// 当天没有发送过彩信【向数据库中添加一条记录】
			Notify _notify = new Notify();
			// Day number is whole UTC days since the epoch. For example, 1,000,000,000,000 ms
			// divided by 86,400,000 gives 11574.
			_notify.setDate(System.currentTimeMillis() / (1000 * 60 * 60 * 24));
			_notify.setTimes(1);
			_notify.setClassId(MYApplication.getInstance().getPerson()
					.getClassInfo().getClass_id());
			// A new row starts at one use for the current class.
			DataBaseHelper.getInstance().insertNotify(this, _notify);
		} else {
			// 当天已经发了n次彩信【修改对应当日的彩信次数】
			notify.setTimes(notify.getTimes() + 1);
			// Adds one to the row read at submit time and writes it back. For example, 1 becomes
			// 2, after which the mode dialog shows 0 left.
			DataBaseHelper.getInstance().updateToadyNotify(this, notify);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the dialog from outliving its window.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored only when set; initView reads the same key back.
		if(selectedTeacher != null){
			outState.putSerializable("teacherMdl", selectedTeacher);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {
		// Binds CMD_ADD_COURSE to a new AddCourseCmd, and removeNotifications unbinds the same
		// name.
		registNotification("CMD_ADD_COURSE", new AddCourseCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ADD_COURSE");
	}

}
