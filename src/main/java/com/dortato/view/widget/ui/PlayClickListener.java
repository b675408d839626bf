/*
 * Plays the recording behind a clicked view in a DynomicLayout by passing its RecordTag path and
 * image view to the AudioFrameHelper from getInstance.
 */
package com.dortato.view.widget.ui;

import android.view.View;

import com.dortato.controller.recoder.audio.AudioFrameHelper;

final class PlayClickListener implements View.OnClickListener {
	
	final DynomicLayout owner;
	
	PlayClickListener(DynomicLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		RecordTag tag = (RecordTag) view.getTag();
		AudioFrameHelper.getInstance(owner.getContext()).play(tag.path, tag.imageView);
	}
}
