/*
 * Handles a dialog button in the add-teacher activity by closing the dialog and then letting the
 * user pick an image through AddTeacherAct.pickPhoto.
 */
package com.dortato.view.activity.course;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.widget.dialog.CustomDialog;

final class TeacherConfirmListener implements OnClickListener {

    final AddTeacherAct        teacherAct;
    private final CustomDialog dialog;

    TeacherConfirmListener(AddTeacherAct addTeacherAct, CustomDialog d) {
        teacherAct = addTeacherAct;
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The album opens only after the dialog is dismissed.
        AddTeacherAct.pickPhoto(teacherAct);
    }
}
