/*
 * Supplies images for Html.fromHtml into a TextView, keyed in BitmapCache by the MD5 of the source
 * URL. A cache hit returns a sized BitmapDrawable at once. A miss returns a PlaceholderDrawable
 * showing the placeholder resource and starts an ImageLoadTask. That task later swaps the real
 * image into the placeholder and re-sets the TextView's text so it redraws.
 */
package com.dortato.controller.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.dortato.R;

public final class HtmlImageGetter implements Html.ImageGetter {
	
	Context context;
	TextView textView;

	public HtmlImageGetter(Context context, TextView textView){
		this.context = context;
		this.textView = textView;
		// Hands the context to the shared cache before any lookup is made.
		BitmapCache.getInstance().setContext(context);
	}

	@Override
	public final Drawable getDrawable(String source) {
		String key = StringUtils.MD5(source);			
		Bitmap cachedBitmap = BitmapCache.getInstance().getBitmap(key);
		if(cachedBitmap != null){
			BitmapDrawable cachedDrawable = new BitmapDrawable(context.getResources(), cachedBitmap);
			cachedDrawable.setBounds(0, 0, cachedDrawable.getIntrinsicWidth(), cachedDrawable.getIntrinsicHeight());
			return cachedDrawable;
		}
		else {
			Resources resources = context.getResources();
			PlaceholderDrawable placeholder = new PlaceholderDrawable(this, resources.getDrawable(R.drawable.placeholder));
			new ImageLoadTask(this, placeholder).execute(new String[]{source});
			return placeholder;
		}
	}
}
