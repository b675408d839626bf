/*
 * Holds the thumbnail, file name, progress bar and status views of one upload row, built in
 * UploadAdapter.getView and kept as the row view's tag.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class UploadHolder {
    UploadAdapter adapter;

    /**
     * 图片
     */
    ImageView imageView;

    /**
     * 名称
     */
    TextView nameView;
    /**
     * 进度条
     */
    ProgressBar progressBar;
    /**
     * 上传状态信息
     */
    TextView statusView;

    UploadHolder(UploadAdapter uploadAdapter) {
        adapter = uploadAdapter;
    }
}
