/*
 * Closes the dialog, then resets the add-course activity's notify state to mode 101 with icon tag
 * 0 and the unselected icon, matching the cancel listener and the nothing-checked case of
 * CourseTypeListener.
 */
package com.dortato.view.activity.course;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class CourseResetListener implements OnClickListener {

    final AddCourseAct        courseAct;
    private final CustomDialog dialog;

    CourseResetListener(AddCourseAct addCourseAct, CustomDialog d) {
        courseAct = addCourseAct;
        dialog = d;
    }

    @Override
    public final void onClick(View view) {// 响应事件
        dialog.dismiss();
        courseAct.notifyMode = 101;
        courseAct.notifyIcon.setTag(0);
        courseAct.notifyIcon.setImageResource(R.drawable.icon_selected_none);
    }
}
