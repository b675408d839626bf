/*
 * Inflates two NumberPickers, bounds them to 0-23 and 0-59 and seeds them from the current time.
 * Nothing listens to changes. getHour() and getMinute() read the pickers on demand and apply no
 * offset, so their values match Calendar.HOUR_OF_DAY and Calendar.MINUTE.
 */
package com.dortato.view.widget.datepicker;

import java.util.Calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dortato.R;

/**
 * 时间滚轮：时（0-23）、分两个 NumberPicker，开始时为当前时间。
 */
public class TimePicker extends LinearLayout {

	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_time_picker, this, true);
		hourPicker = (NumberPicker) findViewById(R.id.time_hours);
		minutePicker = (NumberPicker) findViewById(R.id.time_minutes);
		Calendar now = Calendar.getInstance();
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		// HOUR_OF_DAY, not HOUR, so the starting value fits the 24-hour range.
		hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setValue(now.get(Calendar.MINUTE));
	}

	public int getHour() {
		return hourPicker.getValue();
	}

	public int getMinute() {
		return minutePicker.getValue();
	}
}
