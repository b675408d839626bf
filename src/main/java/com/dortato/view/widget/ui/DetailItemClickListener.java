/*
 * Starts audio playback for an item in a DynomicDetailLayout, passing the clicked view's DetailTag
 * path, image view and index, with the owner as the last argument.
 */
package com.dortato.view.widget.ui;

import android.view.View;

import com.dortato.controller.recoder.audio.AudioFrameHelper;

final class DetailItemClickListener implements View.OnClickListener {

	final DynomicDetailLayout owner;
	
	DetailItemClickListener(DynomicDetailLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		DetailTag tag = (DetailTag) view.getTag();
		AudioFrameHelper.getInstance(owner.getContext()).play(tag.path, tag.imageView, 
				tag.index, owner);
	}

}
