/*
 * Shows HTML read from the raw aboutours resource in a WebView, with the title taken from the
 * fileName extra. The type extra picks the content: 0, which is also the default, reads the raw
 * text and loads it, while 1 only sets an empty title. The close text finishes the activity.
 */
package com.dortato.view.activity.system;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortato.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 显示网页内容
 * 
 * */
public class WebViewActivity extends Activity implements OnClickListener {

	private int type=0;
	private String readRawText() {

		InputStream is = this.getResources().openRawResource(R.raw.aboutours);

		BufferedReader reader = null;
		// Collects the raw text. On a read error the text gathered so far is returned, which may
		// be empty.
		StringBuffer sb = new StringBuffer();
		String line;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			// readLine drops line breaks, so each line is followed by a newline. Text inside pre
			// keeps its breaks.
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_close:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestFeature has to be called before the content view is set, so the progress feature
		// is requested first.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_web);

		// 标题
		TextView titleView = (TextView) this.findViewById(R.id.txt_title);
		// WebView
		WebView webView = (WebView) this.findViewById(R.id.webView);
		// 返回
		TextView closeButton = (TextView) this.findViewById(R.id.txt_close);

		closeButton.setOnClickListener(this);

		// 设置最小字号并支持缩放
		webView.getSettings().setMinimumFontSize(13);
		webView.getSettings().setBuiltInZoomControls(true);
		
		// 获取所有数据
		type = this.getIntent().getIntExtra("type", 0);
		final String filePath = this.getIntent().getStringExtra("fileName");
	
		String html = null;
		switch (type) {
		// 关于我们
		case 0:
			html = readRawText();
			titleView.setText(filePath);
			webView.setWebChromeClient(new WebViewChromeClient(this, this));
			// A null base URL and the UTF-8 HTML string load the text directly, with no file path
			// or base address.
			webView.loadDataWithBaseURL(null, html, "text/html","UTF-8", null);
			break;
		case 1:
			titleView.setText("");
			break;
		}
	}

}
