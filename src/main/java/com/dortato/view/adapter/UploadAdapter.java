/*
 * Shows one row per UploadMdl with its thumbnail, file name, a progress bar and a status line.
 * Byte counts from the model are converted to whole kilobytes for the bar and the text, and the
 * status is chosen by how far current has reached toward max. Rows are recycled through
 * UploadHolder kept in each view's tag.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.UploadMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public final class UploadAdapter extends BaseAdapter {

    private ArrayList dataList;
    private FinalBitmap finalBitmap;
    private Bitmap defaultBitmap;

    /**
     * 构造方法
     *
     * @param aList
     */
    public UploadAdapter(ArrayList aList) {
        // Keeps the caller's list itself; it must be non-null, since getCount reads its size.
        this.dataList = aList;

        this.finalBitmap = FinalBitmap.create(MYApplication.getInstance());

        this.defaultBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(), R.drawable.default_thumbnail);
    }

    @Override
    public final int getCount() {
        return this.dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UploadHolder holder = null;

        if (convertView == null) {
            holder = new UploadHolder(this);

            convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.item_upload, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.upload_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.upload_folder);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);

            convertView.setTag(holder);
        } else {
            holder = (UploadHolder) convertView.getTag();
        }

        UploadMdl itemData = (UploadMdl) this.dataList.get(position);

        // Loads the thumbnail from the model's path, with the default image while loading and on
        // failure.
        this.finalBitmap.display(holder.imageView, itemData.getPath(), this.defaultBitmap, this.defaultBitmap);
        holder.nameView.setText(StringUtils.defaultIfEmpty(itemData.getFileName(), ""));

        // Integer division truncates: 51200 of 204800 bytes become 50 of 200 kB, and a file under
        // 1024 bytes gets a maximum of 0.
        int current = itemData.getCurrent() / 1024;//转为kB
        int max = itemData.getMax() / 1024;
        // 先设置最大值，避免进度被旧的最大值截断
        holder.progressBar.setMax(max);
        holder.progressBar.setProgress(current);
        // Status is chosen on raw bytes: 0 shows the waiting-to-upload text, values strictly
        // between 0 and max show progress such as 50kB/200kB, and max or more, or a negative
        // value, show the waiting-for-server text.
        if (itemData.getCurrent() == 0) {
            holder.statusView.setText("等待上传");
        } else if (itemData.getCurrent() > 0
                && itemData.getCurrent() < itemData.getMax()) {
            holder.statusView.setText(new StringBuilder(String.valueOf(current)).append("kB/").append(max).append("kB").toString());
        } else {
            holder.statusView.setText("等待服务器处理");
        }


        return convertView;
    }

}
