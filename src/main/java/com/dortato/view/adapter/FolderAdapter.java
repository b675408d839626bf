/*
 * Backs a list of image folders. Each row shows the folder name and image count through a
 * formatted string resource, a cover image loaded through FinalBitmap, and a count badge shown
 * only when the folder's getPressImageFolder list is non-empty. One default bitmap, decoded in the
 * constructor, serves as both the loading and the failure image for every cover.
 * recycleDefaultBitmap releases that bitmap.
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
import com.dortato.model.album.ImageFolderMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public final class FolderAdapter extends BaseAdapter {

	private ArrayList dataList;
	private Bitmap defaultBitmap;
	private FinalBitmap finalBitmap;

	public FolderAdapter(ArrayList dataList) {
		this.dataList = dataList;
		finalBitmap = FinalBitmap.create(MYApplication.getInstance());
		defaultBitmap = BitmapFactory.decodeResource(MYApplication
				.getInstance().getResources(), R.drawable.image_default);
	}

	/**
	 * A null or already recycled bitmap is skipped, so repeated calls do nothing more.
	 */
	public final void recycleDefaultBitmap() {
		if ((defaultBitmap != null) && (!defaultBitmap.isRecycled())) {
			defaultBitmap.recycle();
		}
	}

	public final int getCount() {
		return dataList.size();
	}

	public final Object getItem(int position) {
		return dataList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder = null;
		// Views are looked up once per inflated row and cached in its tag; recycled rows only
		// rebind data.
		if (null == convertView) {
			holder = new FolderViewHolder(this);
			convertView = LayoutInflater.from(MYApplication.getInstance())
					.inflate(R.layout.list_item_folder, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_foldername);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.iv_conver);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_add_count);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		ImageFolderMdl df = (ImageFolderMdl) dataList.get(position);
		String dfName = df.getFolderName();
		// folder_name is formatted with the folder name and the image count as its two arguments.
		holder.nameText.setText(MYApplication.getInstance().getString(
				R.string.folder_name, dfName, df.getImageNum()));
		// A null or empty list hides the badge with GONE so it takes no space; otherwise the badge
		// shows the list size, e.g. three entries display "3".
		if ((df.getPressImageFolder() == null)
				|| (df.getPressImageFolder().size() <= 0)) {
			holder.countText.setVisibility(View.GONE);
		} else {
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(new StringBuilder(String.valueOf(df
					.getPressImageFolder().size())).toString());
		}

		// defaultBitmap is passed as both the loading image and the failure image.
		this.finalBitmap.display(holder.coverImage, df.getFolderConver(),
				defaultBitmap, defaultBitmap);

		return convertView;
	}

}
