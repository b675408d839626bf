/*
 * Holds recorded voice clips as rows and starts an upload for each clip as it is added. Each row's
 * root view is tagged with the clip path. Its remove icon, thumbnail and clickable area share one
 * RecordTag with the path, index, length, thumbnail and progress bar, and their click listeners
 * receive this layout. removeRecord finds a row by path, removes it, deletes the file and hides
 * the layout once it is empty. isIdle treats any visible progress bar as an upload still running.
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
import com.dortato.controller.recoder.AudioReadyListener;
import com.dortato.controller.recoder.UploadTask;
import com.dortato.controller.recoder.audio.AudioFrameHelper;

import java.io.File;

/**
 * 录音管理类
 * 
 * 
 */
public class DynomicLayout extends LinearLayout {

	/**
	 * Passed to every UploadTask when it starts; null until setCallback, so it must be set before
	 * addRecord to take effect.
	 */
	AudioReadyListener callback;

	/**
	 * Removes only the first row whose root tag equals audioPath. Every child needs a non-null
	 * tag, which addRecord sets.
	 */
	final void removeRecord(String audioPath) {
		String tmp;
		int childCount = getChildCount();
		for (int s = 0; s < childCount; s++) {
			View child = getChildAt(s);
			tmp = child.getTag().toString();
			if (audioPath.equals(tmp)) {
				this.removeView(child);
				try {
					File audioFile = new File(audioPath);
					// The recording file is deleted along with its row; a failed delete is not
					// reported.
					audioFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		if (getChildCount() <= 0) {
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * 重新上传一段录音，失败时忽略
	 */
	static void retryUpload(DynomicLayout layout, RecordTag tag) {
		try {
			new UploadTask().start(tag.progressBar, tag.thumbView, tag.path,
					tag.index, String.valueOf(tag.time), layout.callback);
		} catch (Exception e) {
		}
	}

	public DynomicLayout(Context context) {
		super(context);
	}

	public DynomicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setCallback(AudioReadyListener callback) {
		this.callback = callback;
	}

	/**
	 * 添加一段录音并上传
	 * 
	 * @param audioPath
	 * @param timeLength
	 */
	public final void addRecord(String audioPath, long timeLength) {
		// The child count before adding, so the first row gets index 0.
		int index = this.getChildCount();
		if (audioPath == null || audioPath.trim().length() <= 0) {
			return;
		}

		LayoutInflater inflator = LayoutInflater.from(getContext());
		View rootView = inflator.inflate(R.layout.item_dynomic_voice,
				null);
		int tmpMinWidth;
		// Same width steps as playback rows: under 10, under 20, under 30, under 40, else the
		// maximum width.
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
		ImageView thumbIcon = (ImageView) rootView
				.findViewById(R.id.thumb_icon);
		thumbIcon.setOnClickListener(new HideClickListener(this));
		RecordTag tag = new RecordTag(this);
		tag.imageView = iv;
		tag.path = audioPath;
		tag.index = index;
		tag.time = timeLength;
		tag.thumbView = thumbIcon;
		tag.progressBar = pb;
		ivRemove.setTag(tag);
		thumbIcon.setTag(tag);
		ivRemove.setOnClickListener(new DeleteRecordClickListener(this));
		timeview.setText(timeLength + "\"");
		linearLayout.setTag(tag);
		linearLayout.setOnClickListener(new PlayClickListener(this));
		linearLayout.setLayoutParams(new LayoutParams(tmpMinWidth,
				(int) getResources().getDimension(R.dimen.dynomic_row_height)));
		rootView.setTag(audioPath);
		// The row is attached before its upload starts, so the task works on views that are
		// already on screen.
		this.addView(rootView);
		setVisibility(View.VISIBLE);
		// Every added clip is uploaded at once, with the progress bar and thumbnail passed in for
		// the task to update.
		UploadTask task = new UploadTask();
		task.start(pb, thumbIcon, audioPath, index, String.valueOf(timeLength),
				callback);
	}// end of addRecord

	/**
	 * Walks from the last child down because each removal shifts later children to lower indices.
	 * Each row also deletes its file, and a row that throws is logged and skipped.
	 */
	public final void clearRecords() {
		ImageView iv;
		int childCount = getChildCount();
		// 从后往前删除，避免删除后下标错位
		for (int s = childCount - 1; s >= 0; s--) {
			try {
				View child = getChildAt(s);
				iv = (ImageView) child.findViewById(R.id.list_item_remove_icon);
				// The remove icon carries the same RecordTag as the rest of the row.
				RecordTag tag = (RecordTag) iv.getTag();
				AudioFrameHelper.getInstance(getContext()).stopPlayback();
				removeRecord(tag.path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止正在播放的录音
	 */
	public final void stopPlay() {
		AudioFrameHelper.getInstance(getContext()).stopPlayback();
	}

	/**
	 * 获取数目
	 * 
	 * @return 数目
	 */
	public final int getSize() {
		return getChildCount();
	}// end of getSize

	/**
	 * 是否全部上传成功
	 * 
	 * @return
	 */
	public final boolean isIdle() {
		// Returns true when no row's progress bar is visible, including when there are no rows.
		int childCount = getChildCount();
		View pbItemView, child;
		for (int s = 0; s < childCount; s++) {
			child = getChildAt(s);
			pbItemView = child.findViewById(R.id.list_item_progessbar);
			if (pbItemView.getVisibility() == View.VISIBLE) {
				return false;
			}
		}
		return true;
	}// end of isIdle

}// end of sub-class
