/*
 * Hosts a CourseTeacherFragment in a container layout that has a back button and a fixed title,
 * and passes the activity's intent extras to the fragment as its arguments.
 */
package com.dortato.view.activity.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.view.course.CourseTeacherFragment;

/** 老师列表显示皮肤 */
public class TeacherListFragmentAct extends FragmentActivity implements OnClickListener {
    /** {@inheritDoc} */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.header_back_button: {
            finish();
        }
            break;

        default:
            break;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moy_fragment_container);

        TextView back = (TextView) this.findViewById(R.id.header_back_button);

        back.setOnClickListener(this);
        TextView tv_course_name = (TextView) this.findViewById(R.id.header_title_text);

        tv_course_name.setText(R.string.course_teacher_lists_title);

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        CourseTeacherFragment courseFragment = new CourseTeacherFragment();
        // The extras are handed over as they are, so the fragment sees the same keys the caller
        // put in the intent.
        Bundle courseBundle = getIntent().getExtras();
        courseFragment.setArguments(courseBundle);
        // Using replace rather than add means that after recreation the container holds only the
        // new fragment, not a restored copy plus a new one.
        transaction.replace(R.id.lessonContainer, courseFragment);
        transaction.commit();

    }

}
