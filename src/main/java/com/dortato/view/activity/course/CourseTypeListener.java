/*
 * When the dialog's button is clicked, reads two checkboxes and turns their states into a notify
 * mode on the add-course activity, with a matching icon tag and image.
 */
package com.dortato.view.activity.course;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class CourseTypeListener implements OnClickListener {

    final AddCourseAct             courseAct;
    private final CustomDialog     dialog;
    private final CheckBox         firstCheckBox;
    private final CheckBox         secondCheckBox;

    CourseTypeListener(AddCourseAct addCourseAct, CustomDialog d, CheckBox cb1, CheckBox cb2) {
        courseAct = addCourseAct;
        dialog = d;
        firstCheckBox = cb1;// 第一个复选框
        secondCheckBox = cb2;// 第二个复选框
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Both-checked must be tested first, because the later single-box branches would otherwise
        // catch it: both gives 404, only the first gives 303, only the second gives 202, and
        // neither gives 101.
        if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
            courseAct.notifyMode = 404;
            // Tag 1 with the selected icon marks that some mode was chosen; only the
            // nothing-checked branch sets tag 0 and the unselected icon.
            courseAct.notifyIcon.setTag(1);
            courseAct.notifyIcon.setImageResource(R.drawable.icon_selected);
        } else if (firstCheckBox.isChecked()) {
            courseAct.notifyMode = 303;
            courseAct.notifyIcon.setTag(1);
            courseAct.notifyIcon.setImageResource(R.drawable.icon_selected);
        } else if (secondCheckBox.isChecked()) {
            courseAct.notifyMode = 202;
            courseAct.notifyIcon.setTag(1);
            courseAct.notifyIcon.setImageResource(R.drawable.icon_selected);
        } else {
            courseAct.notifyMode = 101;
            courseAct.notifyIcon.setTag(0);
            courseAct.notifyIcon.setImageResource(R.drawable.icon_selected_none);
        }
    }

}
