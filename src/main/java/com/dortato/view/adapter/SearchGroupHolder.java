/*
 * Holds the icon and name views of one search-result row, plus the adapter that built it.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchGroupHolder {
    final SearchGroupAdapter adapter;
    ImageView icon; // 图标
    TextView groupName;  //组名

    SearchGroupHolder(SearchGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
