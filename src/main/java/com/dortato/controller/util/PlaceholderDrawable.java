/*
 * Drawable wrapper that draws whichever inner drawable it currently holds, so the object already
 * handed to the TextView can later show a downloaded image in place of the placeholder.
 * setDrawable sizes both the inner drawable and this wrapper to the inner drawable's intrinsic
 * size.
 */
package com.dortato.controller.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class PlaceholderDrawable extends BitmapDrawable {
	private Drawable drawable;
	final HtmlImageGetter owner;
	
	public PlaceholderDrawable(HtmlImageGetter owner, Drawable d){
		this.owner = owner;
		setDrawable(d);
	}
	
	final void setDrawable(Drawable d) {		
		drawable = d;
		this.drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		setBounds(0, 0, this.drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}
	
	@Override
	public final void draw(Canvas canvas){
		drawable.draw(canvas);
	}
}
