/*
 * Holds one course row's child views, looked up once when CourseListAdapter inflates the row and
 * kept as its tag, so a rebound row skips findViewById.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CourseViewHolder
{
	final CourseListAdapter adapter;

	TextView courseNameView;

	TextView restTimeView;

	TextView teacherDescView;

	TextView startTimeView;

	TextView durationView;

	TextView locationView;

	TextView noteCountView;

	TextView subjectCountView;

	TextView commentCountView;

	ImageView teacherPhotoView;

	CourseViewHolder(CourseListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
