/*
 * Pager adapter for PhotoDetailAct that builds one PhotoViewFragment for each entry of the
 * activity's dataList. While pages are alive, their fragments are recorded by position in a map:
 * getItem adds an entry, and destroyItem removes it before the base class tears the page down.
 */
package com.dortato.view.activity.album;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dortato.model.album.ImageMdl;
import com.dortato.view.album.PhotoViewFragment;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	final PhotoDetailAct activity;

	private final Map<Integer, PhotoViewFragment> fragments;

	public PhotoPagerAdapter(PhotoDetailAct activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
		this.fragments = new HashMap<Integer, PhotoViewFragment>();
	}

	@Override
	public final void destroyItem(ViewGroup container,
			int position, Object object) {
		this.fragments.remove(Integer.valueOf(position));
		super.destroyItem(container, position, object);
	}

	@Override
	public final int getCount() {
		// The page count follows dataList directly, so the adapter has to be notified whenever
		// that list changes.
		return this.activity.dataList.size();
	}

	@Override
	public final Fragment getItem(int position) {

		ImageMdl image = (ImageMdl) activity.dataList.get(position);

		PhotoViewFragment fragment = PhotoViewFragment
				.newInstance(activity.type == PhotoPreUploadAct.FROM_ALBUM ? image
						.getPhotoPath420() : image.getPath(), activity.type);

		this.fragments.put(position, fragment);
		
		// Each fragment handed to the pager is asked to reload as it is created.
		fragment.requestReload();

		return fragment;
	}

}
