/*
 * Copies the year, month, day, hour and minute chosen in the dialog's pickers into a shared
 * Calendar, writes that Calendar as minute-precision text into the target EditText, then closes
 * the dialog. The Calendar is passed in and changed in place, so whoever holds it sees the new
 * fields after each click.
 */
package com.dortato.view.activity.activities;

import android.view.View;
import android.widget.EditText;

import com.dortato.controller.util.DateUtil;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.datepicker.DatePicker;
import com.dortato.view.widget.datepicker.TimePicker;

import java.util.Calendar;

final class DateTimeSetListener implements View.OnClickListener {
	final AddActiveAct activity;
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private final EditText dateEdit;
	private final CustomDialog dialog;
	
	private final Calendar calendar;
	
	DateTimeSetListener(AddActiveAct activity, Calendar calendar, DatePicker datePicker, TimePicker timePicker, EditText dateEdit, CustomDialog dialog) {
		this.activity = activity;
		this.calendar = calendar;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
		this.dateEdit = dateEdit;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Only these five fields are set, so seconds and milliseconds keep whatever the shared
		// Calendar already held.
		calendar.set(Calendar.YEAR, datePicker.getYear());
		calendar.set(Calendar.MONTH, datePicker.getMonth());
		calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay());
		calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
		calendar.set(Calendar.MINUTE, timePicker.getMinute());
		String time = DateUtil.formatMinute(calendar);
		dateEdit.setText(time);
		dialog.dismiss();
	}
}
