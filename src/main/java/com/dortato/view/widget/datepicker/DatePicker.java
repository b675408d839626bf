/*
 * Inflates a layout with three NumberPickers, seeds them from the current date and keeps the day
 * range in step with the chosen year and month. Changing the year or month calls updateDays(),
 * which sets the day maximum to the last day of that month. The getters only read the pickers.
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
 * 日期滚轮：年、月、日三个 NumberPicker，开始时为当前日期。
 * getMonth() 从 0 起，可直接设给 Calendar.MONTH。
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_date_picker, this, true);
		yearPicker = (NumberPicker) findViewById(R.id.date_year);
		monthPicker = (NumberPicker) findViewById(R.id.date_month);
		dayPicker = (NumberPicker) findViewById(R.id.date_day);
		Calendar now = Calendar.getInstance();
		yearPicker.setMinValue(1900);
		yearPicker.setMaxValue(2100);
		yearPicker.setValue(now.get(Calendar.YEAR));
		// Without wrapping, scrolling stops at 1900 or 2100 instead of jumping to the other end.
		yearPicker.setWrapSelectorWheel(false);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(now.get(Calendar.MONTH) + 1);
		dayPicker.setMinValue(1);
		// The day maximum must come from the current month before today's day is set, or the value
		// could fall outside the picker's range.
		updateDays();
		dayPicker.setValue(now.get(Calendar.DAY_OF_MONTH));
		yearPicker.setOnValueChangedListener(this);
		monthPicker.setOnValueChangedListener(this);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDays();
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() drops the current time and day, so only the year, the zero-based month and day 1
		// count. February of a leap year then yields 29, otherwise 28.
		c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public int getYear() {
		return yearPicker.getValue();
	}

	public int getMonth() {
		return monthPicker.getValue() - 1;
	}

	public int getDay() {
		return dayPicker.getValue();
	}
}
