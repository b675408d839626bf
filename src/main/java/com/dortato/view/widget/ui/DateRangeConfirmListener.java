/*
 * Validates a start and end date chosen in two pickers and writes the range into a TextView. On
 * click it copies year, month and day from each picker into its Calendar and formats both dates.
 * It then either shows an error toast when the start lies after the end, or fills in the result
 * text and closes the dialog. On error the dialog stays open so the dates can be corrected.
 */
package com.dortato.view.widget.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.util.DateUtil;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.datepicker.DatePicker;

import java.util.Calendar;

final class DateRangeConfirmListener implements View.OnClickListener {

	private final DatePicker startPicker;
	private final Calendar startCalendar;
	private final DatePicker endPicker;
	private final Calendar endCalendar;
	private final TextView resultView;
	private final CustomDialog dialog;
	final EduInfoLayout owner;
	
	DateRangeConfirmListener(EduInfoLayout owner, Calendar start, DatePicker startPicker, Calendar end, DatePicker endPicker, 
			TextView result, CustomDialog dialog){
		this.dialog = dialog;
		this.owner = owner;
		this.startCalendar = start;
		this.startPicker = startPicker;
		this.endCalendar = end;
		this.endPicker = endPicker;
		this.resultView = result;
	}
	
	@Override
	public final void onClick(View view) {
		// Only the date fields are set; the other Calendar fields keep the values the passed
		// Calendars already held, so the comparison below also includes them.
		startCalendar.set(Calendar.YEAR, startPicker.getYear());
		startCalendar.set(Calendar.MONTH, startPicker.getMonth());
		startCalendar.set(Calendar.DAY_OF_MONTH, startPicker.getDay());
		endCalendar.set(Calendar.YEAR, endPicker.getYear());
		endCalendar.set(Calendar.MONTH, endPicker.getMonth());
		endCalendar.set(Calendar.DAY_OF_MONTH, endPicker.getDay());
		
		String startDate = DateUtil.formatDate(startCalendar);
		String endDate = DateUtil.formatDate(endCalendar);
		// 判断结束日期是否比开始大
		if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
			Toast.makeText(owner.context, R.string.tips_date_error, Toast.LENGTH_SHORT).show();
		} else {
			// The two formatted dates are the two format arguments of the tran_start_end_time
			// string resource.
			resultView.setText(owner.context.getResources().getString(R.string.tran_start_end_time,
							startDate, endDate));
			dialog.dismiss();
		}
	}
}
