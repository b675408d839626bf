/*
 * Downloads one image off the main thread for HtmlImageGetter. doInBackground fetches the URL with
 * a buffered HTTP GET and decodes it at half size. It stores the bitmap in BitmapCache under the
 * URL's MD5 and returns a bounded drawable, or the placeholder when the fetch or decode does not
 * produce one. onPostExecute passes a non-null result to the placeholder's setDrawable and re-sets
 * the owner TextView's text so it lays out again.
 */
package com.dortato.controller.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageLoadTask extends AsyncTask{	
	private PlaceholderDrawable placeholder;
	
	final HtmlImageGetter owner;

	public ImageLoadTask(HtmlImageGetter owner, PlaceholderDrawable placeholder){
		this.owner = owner;
		this.placeholder = placeholder;
	}

	private Drawable loadBitmap(String... args){
		String url = args[0];
		InputStream input = null;
		HttpClient httpclient = null;
		try {
			HttpEntity entity = null;
			HttpGet httpget = new HttpGet(url);
			httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			// Buffering reads the whole body into memory, so the stream stays readable after the
			// connection manager is shut down below.
			entity = new BufferedHttpEntity(response.getEntity());
			input = entity.getContent();
		} catch (Exception e) {
			
		}		
		
		if(httpclient != null) {
			httpclient.getConnectionManager().shutdown();
		}
		// input stays null when the request threw; that exception is swallowed above.
		if(input == null) {
			return placeholder;
		} else {
			try {
				BitmapFactory.Options options= new BitmapFactory.Options();
			    options.inJustDecodeBounds= false;
			    // A sample size of 2 halves width and height, so an 800x600 image decodes to
			    // 400x300 and uses a quarter of the memory.
			    options.inSampleSize= 2;
				Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
				// Cached under the same MD5 key that HtmlImageGetter looks up, so later renders of
				// this URL skip the download.
				BitmapCache.getInstance().saveBitmap(StringUtils.MD5(url), bitmap);				
				BitmapDrawable drawable = new BitmapDrawable(owner.context.getResources(), bitmap);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			} catch (Exception e) {	
				e.printStackTrace();
			} finally{
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}	
		}		
		return placeholder;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params holds the source URL at index 0, passed as a String array by HtmlImageGetter.
		return loadBitmap((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Drawable drawable = (Drawable)result;
		super.onPostExecute(drawable);
		if(drawable != null) {
			placeholder.setDrawable(drawable);	
			// Re-setting the same text makes the TextView measure and draw again with the new
			// drawable bounds.
			owner.textView.setText(owner.textView.getText());
		}		
	}
}
