/*
 * When the dialog is cancelled, puts the add-course activity back to notify mode 101, sets its
 * notify icon's tag to 0 and shows the unselected icon, the same reset CourseResetListener
 * performs.
 */
package com.dortato.view.activity.course;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.dortato.R;

final class CourseCancelListener implements OnCancelListener {

    final AddCourseAct courseAct;

    CourseCancelListener(AddCourseAct addCourseAct) {
        courseAct = addCourseAct;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        courseAct.notifyMode = 101;
        courseAct.notifyIcon.setTag(0);
        courseAct.notifyIcon.setImageResource(R.drawable.icon_selected_none);
    }
}
