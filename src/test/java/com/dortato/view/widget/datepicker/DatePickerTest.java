/*
 * Checks the custom DatePicker inside CustomDialog's date_picker_re_dialog layout. It should start
 * at today's date, report its 1-based month picker as a 0-based Calendar month, and clamp the day
 * when the month changes. It also checks that TimePicker reads its hour and minute from its
 * NumberPickers.
 */
package com.dortato.view.widget.datepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.NumberPicker;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	@Test
	public void pickersStartNowAndReturnTheChosenDateInCalendarTerms() {
		// A plain activity is enough as the dialog's context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomDialog dialog = new CustomDialog(activity, R.style.flowMenuStyle, R.layout.date_picker_re_dialog);
		DatePicker picker = (DatePicker) dialog.getView().findViewById(R.id.mr_dp_start);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR), picker.getYear());
		assertEquals(now.get(Calendar.MONTH), picker.getMonth());
		assertEquals(now.get(Calendar.DAY_OF_MONTH), picker.getDay());

		NumberPicker year = (NumberPicker) picker.findViewById(R.id.date_year);
		NumberPicker month = (NumberPicker) picker.findViewById(R.id.date_month);
		NumberPicker day = (NumberPicker) picker.findViewById(R.id.date_day);
		// NumberPicker.setValue does not notify listeners, so the picker's onValueChange is called
		// by hand after each month change.
		year.setValue(2024);
		month.setValue(1);
		picker.onValueChange(month, 0, 1);
		// Day 31 is set while January is shown, so the following change to February must clamp it
		// to that month's length.
		day.setValue(31);
		month.setValue(2);
		picker.onValueChange(month, 1, 2);
		// January 31st becomes February 29th in 2024; the month goes 0-based into Calendar.MONTH
		assertEquals(29, picker.getDay());
		assertEquals(Calendar.FEBRUARY, picker.getMonth());
		assertEquals(2024, picker.getYear());

		// Built with null attributes; the values read back are the ones set on its hour and minute
		// pickers.
		TimePicker time = new TimePicker(activity, null);
		((NumberPicker) time.findViewById(R.id.time_hours)).setValue(21);
		((NumberPicker) time.findViewById(R.id.time_minutes)).setValue(5);
		assertEquals(21, time.getHour());
		assertEquals(5, time.getMinute());
	}
}
