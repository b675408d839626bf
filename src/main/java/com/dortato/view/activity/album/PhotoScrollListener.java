/*
 * Scroll listener for AlbumDetailAct that behaves like FolderScrollListener: the app-wide
 * FinalBitmap loader is paused while the user drags or flings and resumed in any other scroll
 * state.
 */
package com.dortato.view.activity.album;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.dortato.controller.globle.MYApplication;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

final class PhotoScrollListener implements OnScrollListener {
	final AlbumDetailAct activity;

	PhotoScrollListener(AlbumDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		FinalBitmap bitmapLoader = FinalBitmap .create(MYApplication.getInstance());
		// Touch scrolling and fling both pause the loader; idle resumes it, so images requested
		// during motion get loaded once the list settles.
		if ((scrollState == OnScrollListener.SCROLL_STATE_FLING) || (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL))
			bitmapLoader.pauseWork(true);
		else {
			bitmapLoader.pauseWork(false);
		}
	}
}
