package com.dortato.view.activity.album;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.dortato.controller.globle.MYApplication;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * Pauses image loading while the photo list is touched or flinging (states 1 and 2). Loading
 * resumes when the list goes idle (state 0).
 */
final class PhotoScrollListener implements OnScrollListener {
	final AlbumDetailAct activity;

	PhotoScrollListener(AlbumDetailAct paramAlbumDetailAct) {
		this.activity = paramAlbumDetailAct;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		FinalBitmap localStopRequestBitmap = FinalBitmap .create(MYApplication.getInstance());
		if ((paramInt == 2) || (paramInt == 1))
			localStopRequestBitmap.pauseWork(true);
		else {
			localStopRequestBitmap.pauseWork(false);
		}
	}
}
