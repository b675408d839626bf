package com.dortato.view.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.job1001.image.zoom.PhotoView;
import com.dortato.R;
import com.dortato.controller.globle.MYApplication;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * Instances of this class are fragments representing a single object in our
 * collection.
 */
public final class PhotoViewFragment extends Fragment {
	/**
	 * Arguments key holding the image url.
	 */
	private static final String IMAGE_DATA_EXTRA = "extra_image_data";


	private String mImageUrl;
	private PhotoView photoView;
	private boolean needReload = true;
	ProgressBar progressBar;
	/**
	 * type is kept only in a field, not in the arguments. If the system recreates the fragment,
	 * type falls back to 291.
	 */
	private int type = 291;
	private FinalBitmap finalBitmap;

	/**
	 * Factory method to generate a new instance of the fragment given an image
	 * url and a type.
	 * 
	 * @param imageUrl
	 *            The image url to load
	 * @param type
	 *            The display type
	 * @return A new instance of PhotoViewFragment with the image url in its
	 *         arguments
	 */
	public static PhotoViewFragment newInstance(String imageUrl, int type) {
		final PhotoViewFragment f = new PhotoViewFragment();
		final Bundle args = new Bundle();
		args.putString(IMAGE_DATA_EXTRA, imageUrl);
		f.setArguments(args);
		// Set directly on the instance, so only fragments made by newInstance carry the given
		// type.
		f.type = type;
		return f;
	}

	/**
	 * Empty constructor, required as per Fragment docs
	 */
	public PhotoViewFragment() {
	}

	public void requestReload() {
		needReload = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreate and onCreateView, so finalBitmap and photoView are both set.
		// mImageUrl is null when no arguments were given.
		super.onActivityCreated(savedInstanceState);

		// Load the image asynchronously; the callback hides the progress bar
		finalBitmap.display(this.photoView, mImageUrl, new ProgressHideCallback(this));
	}

	/**
	 * Populate image using a url from extras, use the convenience factory
	 * method {@link PhotoViewFragment#newInstance(String, int)} to create this
	 * fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the application instance as context.
		finalBitmap = FinalBitmap.create(MYApplication.getInstance());
		mImageUrl = getArguments() != null ? getArguments().getString(
				IMAGE_DATA_EXTRA) : null;
	}

	/**
	 * Inflate the layout containing the progress bar and the photo view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		// Package-private so ProgressHideCallback can hide it when loading ends.
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		photoView = (PhotoView) v.findViewById(R.id.pv_image);
		return v;
	}

}
