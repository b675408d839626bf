/*
 * Background task for AlbumDetailAct. onPreExecute makes sure the images list exists before the
 * task runs, and onPostExecute refreshes the activity's photoAdapter on the UI thread.
 */
package com.dortato.view.activity.album;

import android.os.AsyncTask;

import java.util.ArrayList;

final class LoadImagesTask extends AsyncTask {
	final AlbumDetailAct activity;

	private ArrayList images;

	LoadImagesTask(AlbumDetailAct activity) {
		
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] arrayOfObject) {
		
		return null;
	}

	@Override
	protected final void onPostExecute(Object output) {

		ArrayList result = (ArrayList) output;

		// The adapter may not be set yet when the task finishes, hence the null check before
		// notifying it.
		if (activity.photoAdapter != null) {
			activity.photoAdapter.notifyDataSetChanged();
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		if (this.images == null) {
			this.images = new ArrayList();
		}

		super.onPreExecute();
	}

}
