/*
 * Handles a dialog button in the add-teacher activity by closing the dialog and then starting
 * photo capture through AddTeacherAct.takePhoto.
 */
package com.dortato.view.activity.course;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.widget.dialog.CustomDialog;

final class TeacherCancelListener implements OnClickListener {

    final AddTeacherAct        teacherAct;
    private final CustomDialog dialog;

    TeacherCancelListener(AddTeacherAct addTeacherAct, CustomDialog d) {
        teacherAct = addTeacherAct;
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The camera opens only after the dialog is dismissed.
        AddTeacherAct.takePhoto(teacherAct);
    }
}
