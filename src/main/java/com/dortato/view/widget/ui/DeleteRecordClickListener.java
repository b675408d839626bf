/*
 * Deletes a recording from a DynomicLayout when its delete control is clicked: the view's
 * RecordTag supplies the path, playback stops first, then the owner removes the record.
 */
package com.dortato.view.widget.ui;

import android.view.View;

import com.dortato.controller.recoder.audio.AudioFrameHelper;

final class DeleteRecordClickListener implements View.OnClickListener {
	
	final DynomicLayout owner;
	
	DeleteRecordClickListener(DynomicLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			RecordTag tag = (RecordTag) v.getTag();
			AudioFrameHelper.getInstance(owner.getContext()).stopPlayback();
			owner.removeRecord(tag.path);
		} catch (Exception e) {
			// Any failure, such as a missing or wrong tag, is only printed.
			e.printStackTrace();
		}
	}

}
