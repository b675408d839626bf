/*
 * Keeps the category name view of one row, plus the adapter that built it.
 */
package com.dortato.view.adapter;

import android.widget.TextView;

final class TopicCategoryHolder {
    final TopicCategoryAdapter adapter;
    TextView categoryName;

    TopicCategoryHolder(TopicCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
