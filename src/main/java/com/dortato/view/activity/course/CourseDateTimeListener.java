/*
 * Copies the date and time chosen in the add-course activity's date and time pickers into a shared
 * Calendar, shows that moment as text in the given view, then closes the dialog.
 */
package com.dortato.view.activity.course;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dortato.controller.util.DateUtil;
import com.dortato.view.widget.dialog.CustomDialog;

import java.util.Calendar;

final class CourseDateTimeListener implements OnClickListener {

    final AddCourseAct courseAct;
    private final Calendar        calendar;
    private final TextView        dateView;
    private final CustomDialog    dialog;

    CourseDateTimeListener(AddCourseAct addCourseAct, Calendar cal, TextView tv_date, CustomDialog d) {
        courseAct = addCourseAct;
        calendar = cal;// 日历对象
        dateView = tv_date;// 日期显示View
        dialog = d;// 设置时间对话框
    }

    // ********************************************* 响应事件 ***************************************************
    @Override
    public final void onClick(View view) {

        calendar.set(Calendar.YEAR, courseAct.datePicker.getYear());// 设置年
        // Calendar.MONTH counts from 0, so the picker's month is written unchanged only on the
        // condition that the picker also counts from 0.
        calendar.set(Calendar.MONTH, courseAct.datePicker.getMonth());// 设置月
        calendar.set(Calendar.DATE, courseAct.datePicker.getDay());// 设置日期
        // HOUR_OF_DAY takes 0 to 23, so the picker's hour is used as a 24-hour value; seconds and
        // milliseconds keep whatever the calendar already held.
        calendar.set(Calendar.HOUR_OF_DAY, courseAct.timePicker.getHour());
        calendar.set(Calendar.MINUTE, courseAct.timePicker.getMinute());// 分钟
        dateView.setText(DateUtil.formatMinute(calendar));// 设置到View的上
        dialog.dismiss();// 对话窗口关闭
    }
}
