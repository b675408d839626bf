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

	/**
	 * The caller's list is used as is, not copied, so call notifyDataSetChanged after changing it.
	 * Every element must be a CourseMdl, because getView casts it.
	 */
	private ArrayList dataList;
	private FinalBitmap bitmapLoader;
	private Bitmap defaultBitmap;
	private BitmapDisplayConfig displayConfig;

	/**
	 * A second call does nothing, because the field is nulled after recycling. Call it only once
	 * rows are no longer shown, since displayConfig still holds this bitmap as both its loading
	 * and its failure placeholder.
	 */
	public final void recycleDefaultBitmap()
	{
		if ((defaultBitmap != null) && (!defaultBitmap.isRecycled()))
		{
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	public CourseListAdapter(ArrayList paramArrayList)
	{
		this.dataList = paramArrayList;
		// The default avatar is decoded once per adapter, and every row shares it as the
		// placeholder.
		defaultBitmap = BitmapFactory.decodeResource(MYApplication.getInstance()
				.getResources(), R.drawable.default_avatar_icon);
		bitmapLoader = FinalBitmap.create(MYApplication.getInstance());
		displayConfig = bitmapLoader.loadDefautConfig();
		// Photos are 50dp square with a 25dp corner radius, which is half the side, so they show
		// as circles. At density 2.0 that is 100px with a 50px radius.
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
	public final Object getItem(int paramInt)
	{
		return this.dataList.get(paramInt);
	}

	/**
	 * The id is only the position, so it does not follow an item when the list changes.
	 */
	@Override
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup)
	{
		CourseViewHolder localCourseViewHolder;
		// A new row gets its holder attached as the tag, and a recycled row reuses that holder.
		// Every field below must therefore be set on each call, or values from the earlier item
		// would stay.
		if (paramView == null)
		{
			localCourseViewHolder = new CourseViewHolder(this);
			// The item layout is inflated with a null parent, so the layout parameters of its root
			// are not applied.
			paramView = LayoutInflater.from(MYApplication.getInstance())
					.inflate(R.layout.layout_item_course, null);
			localCourseViewHolder.courseNameView = ((TextView) paramView
					.findViewById(R.id.course_name));
			localCourseViewHolder.teacherDescView = ((TextView) paramView
					.findViewById(R.id.teacher_desc));
			localCourseViewHolder.startTimeView = ((TextView) paramView
					.findViewById(R.id.start_time));
			localCourseViewHolder.locationView = ((TextView) paramView
					.findViewById(R.id.course_location));
			localCourseViewHolder.noteCountView = ((TextView) paramView
					.findViewById(R.id.course_note_count));
			localCourseViewHolder.subjectCountView = ((TextView) paramView
					.findViewById(R.id.course_subject_count));
			localCourseViewHolder.commentCountView = ((TextView) paramView
					.findViewById(R.id.course_comment_count));
			localCourseViewHolder.teacherPhotoView = ((ImageView) paramView
					.findViewById(R.id.teacher_photo_image));
			localCourseViewHolder.durationView = ((TextView) paramView
					.findViewById(R.id.course_time));
			localCourseViewHolder.restTimeView = ((TextView) paramView
					.findViewById(R.id.course_rest_time));
			paramView.setTag(localCourseViewHolder);
		} else
		{
			localCourseViewHolder = (CourseViewHolder) paramView.getTag();
		}
		CourseMdl localCourseMdl = (CourseMdl) this.dataList.get(paramInt);
		localCourseViewHolder.courseNameView.setText(localCourseMdl
				.getMoy_course_name());
		localCourseViewHolder.teacherDescView.setText(MYApplication
				.getInstance()
				.getResources()
				.getString(
						R.string.mj_teacher_desc,
						StringUtils.defaultIfEmpty(
								localCourseMdl.getMoy_teacher_desc(), "")));
		localCourseViewHolder.startTimeView.setText(MYApplication
				.getInstance()
				.getResources()
				.getString(
						R.string.mj_course_starttime,
						DateUtil.normalizeMinute(localCourseMdl
								.getMoy_course_starttime())));
		localCourseViewHolder.durationView.setText(MYApplication
				.getInstance()
				.getResources()
				.getString(R.string.mj_course_during_time,
						localCourseMdl.getDuring_time()));
		localCourseViewHolder.locationView.setText(MYApplication.getInstance()
				.getResources()
				.getString(R.string.mj_course_location,
						localCourseMdl.getMoy_course_location()));
		// Counts are passed as strings, so these format strings must accept a string argument.
		localCourseViewHolder.noteCountView.setText(MYApplication.getInstance()
				.getResources()
				.getString(R.string.mj_course_note_count,
						new StringBuilder(
								String.valueOf(localCourseMdl
										.getMoy_note_count())).toString()));
		localCourseViewHolder.subjectCountView
				.setText(MYApplication
						.getInstance()
						.getResources()
						.getString(
								R.string.mj_course_subject_count,
								new StringBuilder(
										String.valueOf(localCourseMdl
												.getMoy_subject_count()))
										.toString()));
		localCourseViewHolder.commentCountView
				.setText(MYApplication
						.getInstance()
						.getResources()
						.getString(
								R.string.mj_course_comment_count,
								new StringBuilder(
										String.valueOf(localCourseMdl
												.getMoy_comment_count()))
										.toString()));
		// A null or empty rest time hides the label. "0", ignoring surrounding spaces, shows the
		// over text. Any other value is shown as given. Both branches set visibility because the
		// row may be reused.
		if (!StringUtils.isEmpty(localCourseMdl.getTime_rest()))
		{
			if ("0".equals(localCourseMdl.getTime_rest().trim()))
			{
				localCourseViewHolder.restTimeView.setText(R.string.mj_course_over);
				localCourseViewHolder.restTimeView.setBackgroundColor(-94720);
			} else
			{
				localCourseViewHolder.restTimeView.setText(localCourseMdl
						.getTime_rest());
				localCourseViewHolder.restTimeView.setBackgroundColor(-15897137);
			}

			localCourseViewHolder.restTimeView.setVisibility(View.VISIBLE);
		} else
		{
			localCourseViewHolder.restTimeView.setVisibility(View.GONE);
		}
		// A null or empty photo URL is passed as "" rather than null.
		bitmapLoader.display(localCourseViewHolder.teacherPhotoView, StringUtils
				.defaultIfEmpty(localCourseMdl.getMoy_teacher_photo(), ""),
				displayConfig);

		return paramView;
	}
}
