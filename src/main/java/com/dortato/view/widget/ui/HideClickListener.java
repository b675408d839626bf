package com.dortato.view.widget.ui;

import android.view.View;

final class HideClickListener implements View.OnClickListener {

	final DynomicLayout owner;
	
	HideClickListener(DynomicLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		RecordTag tag = (RecordTag) view.getTag();
		// The retry icon restarts the upload of its recording; the view is only hidden, not removed.
		DynomicLayout.retryUpload(owner, tag);
		view.setVisibility(View.GONE);
	}

}
