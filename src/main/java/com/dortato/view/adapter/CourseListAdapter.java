/*
 * Binds CourseMdl items from the caller's list into course rows, one row per element. The
 * constructor decodes one default avatar and sets up a single FinalBitmap display config that all
 * rows share. getView reuses rows through CourseViewHolder tags, formats every text from string
 * resources with the course's fields, and toggles the remaining-time badge. It then asks
 * FinalBitmap to load the teacher photo with that shared config. recycleDefaultBitmap frees the
 * avatar.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.course.CourseMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

/**
 *课程列表适配器
 *
 */
public final class CourseListAdapter extends BaseAdapter
{

	private ArrayList dataList;
	private FinalBitmap bitmapLoader;
	private Bitmap defaultBitmap;
	private BitmapDisplayConfig displayConfig;

	/**
	 * Recycles the placeholder only once and nulls the field, so later calls do nothing.
	 */
	public final void recycleDefaultBitmap()
	{
		if ((defaultBitmap != null) && (!defaultBitmap.isRecycled()))
		{
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	public CourseListAdapter(ArrayList list)
	{
		// The list is kept by reference, not copied, so changes to it appear after
		// notifyDataSetChanged.
		this.dataList = list;
		defaultBitmap = BitmapFactory.decodeResource(MYApplication.getInstance()
				.getResources(), R.drawable.default_avatar_icon);
		bitmapLoader = FinalBitmap.create(MYApplication.getInstance());
		displayConfig = bitmapLoader.loadDefautConfig();
		// Photos are requested at 50dp square with a 25dp corner, half that side, and the same
		// avatar is set as both the loading and the load-fail bitmap.
		displayConfig.setViewSize(DimensionUtil.dip2px(
				MYApplication.getInstance(), 50), DimensionUtil.dip2px(
				MYApplication.getInstance(), 50));
		displayConfig.setLoadfailBitmap(defaultBitmap);
		displayConfig.setLoadingBitmap(defaultBitmap);
		displayConfig.setCornerPx(DimensionUtil.dip2px(
				MYApplication.getInstance(), 25));
	}

	@Override
	public final int getCount()
	{
		return this.dataList.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.dataList.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Ids are just positions, so they shift whenever the list changes order.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent)
	{
		CourseViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows get them back from
		// the tag set below.
		if (convertView == null)
		{
			holder = new CourseViewHolder(this);
			convertView = LayoutInflater.from(MYApplication.getInstance())
					.inflate(R.layout.layout_item_course, null);
			holder.courseNameView = ((TextView) convertView
					.findViewById(R.id.course_name));
			holder.teacherDescView = ((TextView) convertView
					.findViewById(R.id.teacher_desc));
			holder.startTimeView = ((TextView) convertView
					.findViewById(R.id.start_time));
			holder.locationView = ((TextView) convertView
					.findViewById(R.id.course_location));
			holder.noteCountView = ((TextView) convertView
					.findViewById(R.id.course_note_count));
			holder.subjectCountView = ((TextView) convertView
					.findViewById(R.id.course_subject_count));
			holder.commentCountView = ((TextView) convertView
					.findViewById(R.id.course_comment_count));
			holder.teacherPhotoView = ((ImageView) convertView
					.findViewById(R.id.teacher_photo_image));
			holder.durationView = ((TextView) convertView
					.findViewById(R.id.course_time));
			holder.restTimeView = ((TextView) convertView
					.findViewById(R.id.course_rest_time));
			convertView.setTag(holder);
		} else
		{
			holder = (CourseViewHolder) convertView.getTag();
		}
		// Every view is rewritten on each call because a recycled row may still show a previous
		// course.
		CourseMdl course = (CourseMdl) this.dataList.get(position);
		holder.courseNameView.setText(course
				.getMoy_course_name());
		holder.teacherDescView.setText(MYApplication
				.getInstance()
				.getResources()
				.getString(
						R.string.mj_teacher_desc,
						StringUtils.defaultIfEmpty(
								course.getMoy_teacher_desc(), "")));
		holder.startTimeView.setText(MYApplication
				.getInstance()
				.getResources()
				.getString(
						R.string.mj_course_starttime,
						DateUtil.normalizeMinute(course
								.getMoy_course_starttime())));
		holder.durationView.setText(MYApplication
				.getInstance()
				.getResources()
				.getString(R.string.mj_course_during_time,
						course.getDuring_time()));
		holder.locationView.setText(MYApplication.getInstance()
				.getResources()
				.getString(R.string.mj_course_location,
						course.getMoy_course_location()));
		// Counts are converted to strings first, so these resources are formatted with text
		// arguments rather than numbers.
		holder.noteCountView.setText(MYApplication.getInstance()
				.getResources()
				.getString(R.string.mj_course_note_count,
						new StringBuilder(
								String.valueOf(course
										.getMoy_note_count())).toString()));
		holder.subjectCountView
				.setText(MYApplication
						.getInstance()
						.getResources()
						.getString(
								R.string.mj_course_subject_count,
								new StringBuilder(
										String.valueOf(course
												.getMoy_subject_count()))
										.toString()));
		holder.commentCountView
				.setText(MYApplication
						.getInstance()
						.getResources()
						.getString(
								R.string.mj_course_comment_count,
								new StringBuilder(
										String.valueOf(course
												.getMoy_comment_count()))
										.toString()));
		// The remaining-time value decides the badge. An empty value hides it. "0" after trimming,
		// for example " 0 ", shows the finished text on one fixed color, and any other value, for
		// example "3", is shown as is on the other color.
		if (!StringUtils.isEmpty(course.getTime_rest()))
		{
			if ("0".equals(course.getTime_rest().trim()))
			{
				holder.restTimeView.setText(R.string.mj_course_over);
				holder.restTimeView.setBackgroundColor(-94720);
			} else
			{
				holder.restTimeView.setText(course
						.getTime_rest());
				holder.restTimeView.setBackgroundColor(-15897137);
			}

			// Visibility is set in both branches because a recycled row may have had the badge
			// hidden.
			holder.restTimeView.setVisibility(View.VISIBLE);
		} else
		{
			holder.restTimeView.setVisibility(View.GONE);
		}
		// The photo URL goes through defaultIfEmpty with "" as the default and is loaded with the
		// shared config built in the constructor.
		bitmapLoader.display(holder.teacherPhotoView, StringUtils
				.defaultIfEmpty(course.getMoy_teacher_photo(), ""),
				displayConfig);

		return convertView;
	}
}
