/*
 * Shows TeacherMdl entries as rows with a name, a formatted title, a formatted research field and
 * an avatar. The constructor builds one display config with a 50dp square, a 25dp corner value and
 * a single placeholder for loading and failure. getView reuses rows through TeacherHolder.
 * recycleLoadingBitmap lets the owner free the placeholder once rows no longer need drawing.
 */
package com.dortato.view.adapter;

import com.dortato.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.controller.globle.MYApplication;
import com.dortato.model.course.TeacherMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

public final class TeacherAdapter extends BaseAdapter {

	/**
	 * Expected to be non-null and to hold TeacherMdl elements, because getCount and getView use it
	 * without checks.
	 */
	private ArrayList dataList = null;
	private FinalBitmap bitmapLoader;
	private BitmapDisplayConfig displayConfig;
	private Bitmap placeholderBitmap;

	public TeacherAdapter(ArrayList dataList) {

		this.dataList = dataList;
		this.placeholderBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(), R.drawable.pic_temp3);
        this.bitmapLoader = FinalBitmap.create(MYApplication.getInstance());
		this.displayConfig = bitmapLoader.loadDefautConfig();
		displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 50), DimensionUtil.dip2px(MYApplication.getInstance(), 50));
		displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 25));
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
	}

	/**
	 * Frees the placeholder's pixel memory and clears the field, and the guard makes a second call
	 * do nothing. displayConfig still holds the same bitmap, so call this only after the list
	 * stops drawing rows.
	 */
	public void recycleLoadingBitmap() {
		if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
			placeholderBitmap.recycle();
			placeholderBitmap = null;
		}
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		TeacherHolder holder = null;
		
		// Child views are looked up only for a freshly inflated row; recycled rows carry their
		// TeacherHolder in the tag.
		if (convertView == null) {
			holder = new TeacherHolder();
			convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.teacher_item, null);
			
			holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
			holder.teacherTitle = (TextView) convertView.findViewById(R.id.teacher_start_name);
			holder.teacherField = (TextView) convertView.findViewById(R.id.teacher_field);
			holder.teacherAvatar = (ImageView) convertView.findViewById(R.id.teacher_img);
			convertView.setTag(holder);
		}
		else {
			holder = (TeacherHolder) convertView.getTag();
		}
	
		TeacherMdl mdl = (TeacherMdl) dataList.get(position);
		
		holder.teacherName.setText(mdl.getMoy_teacher_name());
		// The field and title use string resources as format strings, with the model value as the
		// single argument.
		holder.teacherField.setText(MYApplication.getInstance().getString(R.string.teacher_research_field, mdl.getMoy_teacher_research_field()));
		holder.teacherTitle.setText(MYApplication.getInstance().getString(R.string.teacher_start_name, mdl.getMoy_teacher_title()));
		bitmapLoader.display(holder.teacherAvatar, mdl.getMoy_teacher_img_mediumn(), displayConfig);
		return convertView;
	}
}
