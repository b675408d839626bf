/*
 * Puts a title bar with a back button over a freshly made CourseListFragment and closes when back
 * is tapped.
 */
package com.dortato.view.activity.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.view.course.CourseListFragment;

// 承载CourseListFragment的容器，参数由Intent的extras传入
@SuppressLint("Recycle")
public class CourseListFragmentAct extends FragmentActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_course_list_fragment_act);
		((TextView) findViewById(R.id.backTxt)).setOnClickListener(this);
		((TextView) findViewById(R.id.titleTxt)).setText(R.string.hostCourse);

		// replace runs on every onCreate, so after recreation any fragment restored into
		// course_fragment is swapped for a new one built from the current extras.
		FragmentTransaction fran = getSupportFragmentManager()
				.beginTransaction();
		CourseListFragment fragment = new CourseListFragment();
		// getExtras returns null when the intent carries no extras, and the fragment then has no
		// arguments.
		fragment.setArguments(getIntent().getExtras());
		fran.replace(R.id.course_fragment, fragment);
		fran.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTxt:
			finish();
			break;

		default:
			break;
		}
	}
}
