/*
 * Holds the thumbnail, the selection number with its container and the mask for one row of
 * SelectImageAdapter, stored as the row view's tag.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SelectImageHolder {

    SelectImageAdapter adapter;

    ImageView imageView;

    LinearLayout selectedLayout;

    TextView indexText;

    ImageView selectedMask;

    SelectImageHolder(SelectImageAdapter adapter) {
        this.adapter = adapter;
    }
}
