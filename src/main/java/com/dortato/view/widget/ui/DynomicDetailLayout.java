/*
 * Lists recorded voice clips as rows and plays them one after another through the shared
 * AudioFrameHelper. addRecord appends a row whose width steps up with the clip length. It tags the
 * row's clickable area with a DetailTag holding the clip path, row index and play icon. onPosition
 * takes a row index and starts the clip in the row after it, or stops playback when that index is
 * the last row, so passing itself as the callback chains the whole list.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.recoder.audio.AudioFrameHelper;
import com.dortato.controller.recoder.audio.PositionListener;

/**
 * 显示多段语音，顺序播放
 * 
 */
public class DynomicDetailLayout extends LinearLayout implements
		PositionListener {

	public DynomicDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynomicDetailLayout(Context context) {
		super(context);
	}

	public final void stopPlayback() {
		AudioFrameHelper.getInstance(getContext()).stopPlayback();
	}

	/**
	 * 添加一段语音
	 * 
	 * @param audioPath
	 * @param timeLength
	 */
	public final void addRecord(String audioPath, long timeLength) {
		// A null or blank path adds no row.
		if (audioPath == null || audioPath.trim().length() <= 0) {
			return;
		}

		LayoutInflater inflator = LayoutInflater.from(getContext());
		View rootView = inflator.inflate(R.layout.item_dynomic_voice,
				null);
		int tmpMinWidth;
		// Widths step every ten units of length, e.g. 25 uses voice_width_30 and 40 or more uses
		// voice_width_max.
		if (timeLength < 10) {
			tmpMinWidth = (int) getResources().getDimension(R.dimen.voice_width_10);
		} else if (timeLength < 20) {
			tmpMinWidth = (int) getResources().getDimension(R.dimen.voice_width_20);
		} else if (timeLength < 30) {
			tmpMinWidth = (int) getResources().getDimension(R.dimen.voice_width_30);
		} else if (timeLength < 40) {
			tmpMinWidth = (int) getResources().getDimension(R.dimen.voice_width_40);
		} else {
			tmpMinWidth = (int) getResources().getDimension(R.dimen.voice_width_max);
		}
		TextView timeview = (TextView) rootView.findViewById(R.id.voiceTime);
		ImageView iv = (ImageView) rootView.findViewById(R.id.voiceImage);
		iv.setId(1201251);
		ImageView ivRemove = (ImageView) rootView
				.findViewById(R.id.list_item_remove_icon);
		ProgressBar pb = (ProgressBar) rootView
				.findViewById(R.id.list_item_progessbar);
		LinearLayout linearLayout = (LinearLayout) rootView
				.findViewById(R.id.row_content);
		linearLayout.setClickable(true);
		DetailTag tag = new DetailTag(this);
		// The child count before adding, so rows are numbered 0, 1, 2 in the order added;
		// onPosition relies on this matching getChildAt.
		tag.index = getChildCount();
		tag.imageView = iv;
		tag.path = audioPath;
		ivRemove.setTag(tag);
		// Rows here cannot be removed, so the remove icon stays hidden.
		ivRemove.setVisibility(View.GONE);
		timeview.setText(timeLength + "\"");
		linearLayout.setTag(tag);
		linearLayout.setOnClickListener(new DetailItemClickListener(this));
		linearLayout.setLayoutParams(new LayoutParams(tmpMinWidth,
				(int) getResources().getDimension(R.dimen.dynomic_row_height)));
		rootView.setTag(audioPath);
		this.addView(rootView);
		setVisibility(View.VISIBLE);
		// Nothing is uploaded in this view, so the progress bar is hidden at once.
		pb.setVisibility(View.GONE);
	}// end of addRecord

	@Override
	public final void onPosition(int index) {
		// Example with three rows: index 0 plays row 1, index 1 plays row 2, and index 2 stops
		// playback.
		if (index < getChildCount() - 1) {
			View rv = getChildAt(index + 1);
			LinearLayout linearLayout = (LinearLayout) rv
					.findViewById(R.id.row_content);
			DetailTag tag = (DetailTag) linearLayout.getTag();
			AudioFrameHelper.getInstance(getContext()).play(tag.path, tag.imageView,
					tag.index, this);
		} else {
			AudioFrameHelper.getInstance(getContext()).stopPlayback();
		}
	}

}// end of sub-class
