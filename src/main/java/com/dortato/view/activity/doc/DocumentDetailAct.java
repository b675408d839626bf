/*
 * Shows a document as a series of page images the user can swipe through. initView takes the
 * DocMdl from saved state or from the launching intent, derives one image path per page from the
 * document's html path, fills the info texts, and hands the paths together with three inflated
 * page views to a PhotoPagerAdapter on the ViewPager. onPageSelected keeps the prev/next arrows
 * and the "n/N" counter in step with the shown page. onSaveInstanceState stores the document so a
 * recreated screen rebuilds the same pages, and onDestroy calls the adapter's recycleBitmap.
 */
package com.dortato.view.activity.doc;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.doc.DocMdl;
import com.dortato.view.adapter.PhotoPagerAdapter;
import com.dortato.view.activity.MYBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.activity_document_detail)
public class DocumentDetailAct extends MYBaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	@Bind(viewId = R.id.mPager)
	private ViewPager mPager;
	@Bind(viewId = R.id.prevButton)
	private ImageView prevButton;
	@Bind(viewId = R.id.nextButton)
	private ImageView nextButton;
	@Bind(viewId = R.id.back_text)
	private TextView backButton;
	@Bind(viewId = R.id.title_text)
	private TextView titleView;
	@Bind(viewId = R.id.note_text)
	private TextView noteView;
	@Bind(viewId = R.id.size_text)
	private TextView sizeView;
	@Bind(viewId = R.id.time_text)
	private TextView timeView;
	@Bind(viewId = R.id.index_text)
	private TextView pageIndexView;
	private DocMdl doc;
	private ArrayList imagePaths;
	private PhotoPagerAdapter pagerAdapter;
	@Override
	public void initView(View container, Bundle saveInstance) {
		backButton.setOnClickListener(this);
		titleView.setText(R.string.title_doc_detail);
		imagePaths = new ArrayList();
		// Saved state wins over the intent, so a recreated activity reads back the document that
		// onSaveInstanceState stored under the same "data" key.
		if(saveInstance!=null){
			doc = (DocMdl) saveInstance.getSerializable("data");
		}else{
			Bundle b = getIntent().getExtras();
			if(b!=null){
				doc = (DocMdl) b.getSerializable("data");
			}
		}
		if(doc!=null){
			// An empty or unparsable page count falls back to 0, which yields no paths; the screen
			// then stays open with only the title set.
			int pageCount = StringUtils.parseInt(doc.getMoy_file_pages(),0);
			String  path = doc.getMoy_file_html_path();
			// each page of the document is served as a numbered image next to its html version
			for(int i=0;i<pageCount;i++){
				// For example, the path "a/res/html/docs.html" with 3 pages gives
				// "a/res/img/doc_1.jpg", "a/res/img/doc_2.jpg" and "a/res/img/doc_3.jpg"; the
				// folder swap runs on every pass but changes the path only the first time.
				path = path.replace("res/html", "res/img");
				imagePaths.add(path.replace("s.html", "_"+(i+1)+".jpg"));
			}
			if(imagePaths.size()>0){
				noteView.setText(doc.getMoy_note_content());
				sizeView.setText(getResources().getString(R.string.title_note_size)+StringUtils.defaultIfEmpty(doc.getMoy_file_size(),"0")+"KB");
				timeView.setText(getResources().getString(R.string.title_update_time,"")+doc.getIdatetime());
				prevButton.setVisibility(View.INVISIBLE);
				// A one-page document shows neither arrow, since there is no other page to move
				// to.
				nextButton.setVisibility(imagePaths.size()>1?View.VISIBLE:View.INVISIBLE);
				List pageViews = new ArrayList();  
				LayoutInflater inflater  = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
				// Exactly three page views are inflated whatever the page count, and they go to
				// the adapter together with the full path list.
				View view1 = inflater.inflate(R.layout.layout_photo_item, null);
		        View view2 = inflater.inflate(R.layout.layout_photo_item, null);
		        View view3 = inflater.inflate(R.layout.layout_photo_item, null);
		        pageViews.add(view1);
		        pageViews.add(view2);
		        pageViews.add(view3);
		        pageIndexView.setText("1/"+imagePaths.size());
				pagerAdapter = new PhotoPagerAdapter(imagePaths,pageViews,this);
				mPager.setAdapter(pagerAdapter);
				mPager.setOnPageChangeListener(this);
				mPager.setCurrentItem(0);
			}
		}else{
			// With no document there is nothing to show, so the activity closes itself.
			finish();
		}
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_PROJECT_PUBLIC"};
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
	}

	@Override
	public void registNotifications() {}

	@Override
	public void removeNotifications() {}

	@Override
	public void handleException(SoftException exception) {}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int state, float state2, int arg2) {}

	@Override
	public void onPageSelected(int state) {
		// The argument is the zero-based page position; for example, with 3 pages, position 2
		// shows the back arrow, hides the next arrow and sets the counter to "3/3".
		if(imagePaths!=null){
			if(state==0){
				prevButton.setVisibility(View.INVISIBLE);
			}else{
				prevButton.setVisibility(View.VISIBLE);
			}
			if(state == imagePaths.size()-1){
				nextButton.setVisibility(View.INVISIBLE);
			}else{
				nextButton.setVisibility(View.VISIBLE);
			}
			pageIndexView.setText((state+1)+"/"+imagePaths.size());
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This must use the same key that initView reads back.
		outState.putSerializable("data", doc);
	}

	@Override
	protected void onDestroy() {
		// pagerAdapter stays null when no document or no page images were found.
		if(pagerAdapter!=null){
			pagerAdapter.recycleBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_text:
			onBackPressed();
			break;
		}
	}
	
}
