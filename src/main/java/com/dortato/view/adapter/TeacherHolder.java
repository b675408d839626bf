/*
 * Caches the four child views of one teacher row.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TeacherHolder {
    ImageView teacherAvatar;
    TextView teacherName;
    TextView teacherTitle;
    TextView teacherField;

    TeacherHolder() {
    }
}
