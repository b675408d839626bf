/*
 * Callbacks ViewFlow sends: setViewFlow on attach, onScrolled on each scroll change and onSwitched
 * when the page settles.
 */
package com.dortato.view.widget.viewflow;

import android.view.View;

/**
 * ViewFlow 的页码指示器：ViewFlow 滚动和翻页时回调。
 */
public interface FlowIndicator {

	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);

	void onSwitched(View view, int position);
}
