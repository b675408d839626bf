/*
 * Shows a list of photos full-screen in a pull-to-refresh pager, with the bars and behaviour
 * chosen by a numeric mode read from the launch extras or the saved state. In mode 291 a pull
 * sends CMD_GETNEXT_PAGE, the RES_GETNEXT_PAGE notification appends the results and advances
 * nextPage, and the bottom bar offers like, comment and share for the current photo. Any other
 * mode except 293 and 294, such as 292, shows the application's pending items and links to the
 * pre-upload screen, while 293 and 294 are read-only views. currentIndex, dataList and the paging
 * counters are shared by every handler and round-trip through the instance state bundle.
 */
package com.dortato.view.activity.album;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.album.PhotoLikeCmd;
import com.dortato.controller.b.album.AlbumPhotoListCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.album.ImageFolderMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.album.NextPageMdl;
import com.dortato.view.activity.MYBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.widget.PullToRefresh.PullToRefreshViewPager;
import org.belveto.framework.view.widget.PullToRefresh.base.PullToRefreshBase;
import org.belveto.framework.view.widget.PullToRefresh.base.PullToRefreshBase.Mode;
import org.belveto.framework.view.widget.PullToRefresh.base.PullToRefreshBase.OnRefreshListener;
import org.json.JSONObject;

/**
 * Implements the pager, click and refresh callbacks itself, so one instance handles page changes,
 * taps and pulls.
 */
@Ignore(index = R.layout.photos_detail)
public class PhotoDetailAct extends MYBaseActivity implements OnPageChangeListener,OnClickListener,OnRefreshListener<ViewPager> {

	@Bind(viewId = R.id.mypager)
	private PullToRefreshViewPager refreshPager;
	
	@Bind(viewId = R.id.tv_dates)
	private TextView commentCountText;
	@Bind(viewId = R.id.tv_like)
	private TextView likeText;
	@Bind(viewId = R.id.action_share)
	private TextView shareText;
	@Bind(viewId = R.id.action_comment)
	private LinearLayout commentLayout;
	private PhotoPagerAdapter pagerAdapter;
	// Display mode code, passed in under "id"
	int type = 291;
	@Bind(viewId = R.id.counterTxt)
	private TextView pageIndicator;
	
	private ViewPager viewPager;
	/**
	 * -1 means no starting position is known, and initView then skips all mode-specific setup; any
	 * launch with extras replaces it, because Bundle.getInt returns 0 for a missing "name" key.
	 */
	private int currentIndex = -1;
	@Bind(viewId = R.id.online_ll)
	private RelativeLayout topBar;
	@Bind(viewId = R.id.bottom)
	private RelativeLayout bottomBar;
	@Bind(viewId = R.id.title_number)
	private TextView pageNumberText;
	@Bind(viewId = R.id.current_number)
	private TextView currentNumText;
	@Bind(viewId = R.id.zan)
	private LinearLayout shareLayout;
	private AlbumItemMdl itemModel;
	private ImageFolderMdl imageFolder;
	private String albumId,title;
	/**
	 * Raw list of photo items; updateItemInfo and the like handler cast its elements to ImageMdl,
	 * and paging appends to it in place.
	 */
	ArrayList dataList ;
	/**
	 * nextPage is the page number the next pull will request and allPages the total last reported;
	 * onRefresh asks only while nextPage does not exceed allPages.
	 */
	private int nextPage,allPages;
	/**
	 * Used by modes 293 and 294, which hide the title counter and jump straight to the starting
	 * item.
	 */
	private void showCurrentItem(){
		pageNumberText.setVisibility(View.GONE);
		viewPager.setCurrentItem(currentIndex);
	}
	/**
	 * Shows the 1-based position against the list size: position 0 in a list of 5 passes 1 and 5
	 * to the format string.
	 */
	private void updateCounter(int position) {
		pageIndicator.setText(getString(R.string.viewpager_indicator,position + 1,dataList.size()));
	}
	/**
	 * Refreshes the comment count, the counter and the like button for one item. The tag on
	 * likeText records whether a like may be sent: 1 when the item's isLink value is non-zero, 0
	 * otherwise, and onClick reads it back.
	 */
	private void updateItemInfo(int position){
		ImageMdl model = (ImageMdl)dataList.get(position);
		commentCountText.setText(getString(R.string.spy_comment,model.getCommNums()));
		updateCounter(position);
		if(model.getIsLink() != 0){
			likeText.setText(getString(R.string.bottom_bar_like,String.valueOf(model.getAgreeNums())));
			likeText.setTag(1);
		}
		else{
			likeText.setText(getString(R.string.bottom_bar_unlike,String.valueOf(model.getAgreeNums())));
			likeText.setTag(0);
		}
	}
	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if("RES_GETNEXT_PAGE".equals(notification.getName())){
			// Completing the refresh first stops the pull indicator whether the page loaded or
			// failed.
			refreshPager.onRefreshComplete();
			NextPageMdl model = (NextPageMdl)notification.getObj();
			if(model.getResultCode() == BaseMdl.RESULT_OK){
				dataList.addAll(model.getDataList());
				pagerAdapter.notifyDataSetChanged();
				allPages = model.getAllPage();
				// With allPages 3, a reply to page 2 moves nextPage to 3 and a reply to page 3
				// moves it to 4; the next pull then finds 3 >= 4 false and shows the no-more
				// toast.
				if(model.getAllPage() >= nextPage)
				nextPage = nextPage + 1;
				// Re-renders the bar for the photo still on screen, since appending items does not
				// change the selected page.
				updateItemInfo(currentIndex);
			}
			else{
				showToast(R.string.get_failed);
			}
		}
	}

	/**
	 * Only failures of the page request are handled here, so a failed pull still ends its refresh
	 * animation; other exceptions get no handling in this override.
	 */
	@Override
	public void handleException(SoftException e) {
		if(e.getNotification() != null && "CMD_GETNEXT_PAGE".equals(e.getNotification().getName())){
			showToast(R.string.get_failed);
			refreshPager.onRefreshComplete();
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		likeText.setOnClickListener(this);
		// Restored values use the keys written in onSaveInstanceState, including the paging fields
		// and title.
		if(null!=savedInstanceState){
			// Every value is restored as saved, whatever the mode, so a recreated screen returns
			// to the same photo and paging position.
			type = savedInstanceState.getInt("id");
			nextPage = savedInstanceState.getInt("index");
			allPages = savedInstanceState.getInt("pages");
			albumId = savedInstanceState.getString("data_id");
			title = savedInstanceState.getString("title");
			dataList = (ArrayList) savedInstanceState.getSerializable("data");
			currentIndex = savedInstanceState.getInt("name");
			imageFolder = (ImageFolderMdl)savedInstanceState.getSerializable("imageFolderMdl");
			itemModel = (AlbumItemMdl)savedInstanceState.getSerializable("itemMdl");
		}
		else if(getIntent().getExtras()!=null){
			// A fresh launch reads the mode first, and each branch decides where the photo list
			// comes from.
			type = getIntent().getExtras().getInt("id");
			if(type == 291){
				dataList = (ArrayList) getIntent().getExtras().getSerializable("data");
				nextPage = getIntent().getExtras().getInt("index");
				allPages = getIntent().getExtras().getInt("pages");
				albumId = getIntent().getExtras().getString("data_id");
				title = getIntent().getExtras().getString("title");
			}
			else if(type == 293){
				dataList = (ArrayList) getIntent().getExtras().getSerializable("data");
			}
			else if(type == 294){
				dataList = (ArrayList) getIntent().getExtras().getSerializable("data");
				currentIndex = getIntent().getExtras().getInt("name");
			}
			else{
				// Any mode not listed above, such as 292, shows the application's pending items,
				// whose references are copied into this activity's own list.
				if (null == dataList) {
					dataList = new ArrayList<ImageMdl>();
				}
				dataList.clear();
				dataList.addAll(MYApplication.getPendingItems());
			}
			itemModel = (AlbumItemMdl)getIntent().getExtras().getSerializable("itemMdl");
			// Applies to every mode, so a launch without "name" starts at index 0 rather than -1.
			currentIndex = getIntent().getExtras().getInt("name");
			imageFolder = (ImageFolderMdl)getIntent().getExtras().getSerializable("imageFolderMdl");
		}
		
		refreshPager.setOnRefreshListener(this);
		// Only mode 291, or an unlisted code outside 292 to 294, can pull from the end for more
		// pages.
		if(type == 292){
			refreshPager.setMode(Mode.DISABLED);
		}
		else if(type == 293){
			refreshPager.setMode(Mode.DISABLED);
		}
		else if(type == 294){
			refreshPager.setMode(Mode.DISABLED);
		}
		else {
			refreshPager.setMode(Mode.PULL_FROM_END);
		}
		viewPager = refreshPager.getRefreshableView();
		pagerAdapter = new PhotoPagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		final int pageMargin = (int) getResources().getDimension(R.dimen.page_margin_width);
		viewPager.setPageMargin(pageMargin);
		viewPager.setOnPageChangeListener(this);
		// Keeps one page alive on each side of the current one, so neighbouring photos are ready
		// when swiping.
		viewPager.setOffscreenPageLimit(1);
		// Without a starting index the pager stays on its first page and no bars are configured.
		if(currentIndex != -1){
			switch(type){
			case 291:
				bottomBar.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
				likeText.setVisibility(View.VISIBLE);
				shareText.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				shareText.setOnClickListener(this);
				commentLayout.setOnClickListener(this);
				pageIndicator.setTextColor(getResources().getColor(R.color.white));
				// updateItemInfo is called directly because setCurrentItem reports no page change
				// when the index is already current, for example 0.
				updateItemInfo(currentIndex);
				viewPager.setCurrentItem(currentIndex);
				break;
			case 292:
				bottomBar.setVisibility(View.VISIBLE);
				likeText.setVisibility(View.GONE);
				shareText.setVisibility(View.GONE);
				commentCountText.setVisibility(View.GONE);
				pageIndicator.setVisibility(View.VISIBLE);
				pageIndicator.setTextColor(getResources().getColor(R.color.albums_title_bg));
				pageIndicator.setOnClickListener(this);
				// Mode 292 turns the indicator into a tappable count of pending items, which
				// onClick uses to open the pre-upload screen.
				pageIndicator.setText(getResources().getString(R.string.pre_upload, MYApplication.getPendingItems().size()));
				// Counts against the pending items rather than dataList; at launch both hold the
				// same items.
				pageNumberText.setText(getString(R.string.viewpager_indicator,currentIndex + 1,MYApplication.getPendingItems().size()));
				currentNumText.setText(currentIndex+1+"");
				viewPager.setCurrentItem(currentIndex);
				break;
			case 293:
				bottomBar.setVisibility(View.VISIBLE);
				shareLayout.setVisibility(View.GONE);
				likeText.setVisibility(View.GONE);
				shareText.setVisibility(View.GONE);
				commentCountText.setVisibility(View.GONE);
				pageIndicator.setVisibility(View.GONE);
				topBar.setVisibility(View.GONE);
				showCurrentItem();
				break;
			case 294:
				bottomBar.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
				likeText.setVisibility(View.GONE);
				shareText.setVisibility(View.GONE);
				commentCountText.setVisibility(View.GONE);
				pageIndicator.setTextColor(getResources().getColor(R.color.white));
				updateCounter(currentIndex);
				showCurrentItem();
				break;
			}
		}
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "CMD_PROJECT_PUBLIC","RES_GETNEXT_PAGE" };
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch(v.getId()){
		// Comment and share both open the comment screen for the current photo, carrying the album
		// title when one is known.
		case R.id.action_comment:
		case R.id.action_share:
			bundle = new Bundle();
			if(null != title)
				bundle.putString("title", title);
			bundle.putSerializable("data", (Serializable)dataList.get(currentIndex));
			changeView(PhotoCommentDetailAct.class,bundle);
			break;
		case R.id.tv_like:
			try {
				// A tag of 0 means a like was already sent or is not offered, so repeat taps do
				// nothing.
				if("0".equals(likeText.getTag().toString())){
					return;
				}
				// The tag is cleared before the request goes out, and the isLink flag and count
				// are changed locally right after sending rather than on a reply, so the button
				// shows the new total at once.
				likeText.setTag(0);
				ParamStore param = new ParamStore();
				param.putString("moy_class_id", MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
				param.putString("moy_user_id", MYApplication.getInstance().getPerson().getUser_id());
				param.putString("photo_id", ((ImageMdl)dataList.get(currentIndex)).getPhotoId());
				param.putString("moy_photo_cate_id", ((ImageMdl)dataList.get(currentIndex)).getAlbumId());
		    	Notification n = new Notification("CMD_LIKE_PHOTO",mediatorName,param);
		    	sendNotification(n);
		    	((ImageMdl)dataList.get(currentIndex)).setIsLink(0);
		    	((ImageMdl)dataList.get(currentIndex)).setAgreeNums(((ImageMdl)dataList.get(currentIndex)).getAgreeNums() + 1);
				likeText.setText(getString(R.string.bottom_bar_unlike,String.valueOf(((ImageMdl)dataList.get(currentIndex)).getAgreeNums())));
			}
			catch (Exception e) {
				Logger.logException(e);
			}
			break;
		case R.id.counterTxt:
			// The indicator acts only in mode 292; the pre-upload screen gets the folder, the
			// album item when present, and this screen as its origin.
			if(type == 292){
				bundle = new Bundle();
				bundle.putSerializable("data", imageFolder);
				if(itemModel != null)
				bundle.putSerializable("itemMdl", itemModel);
				bundle.putInt("fromType",PhotoPreUploadAct.FROM_PHOTO_DETAIL);
				changeView(PhotoPreUploadAct.class, bundle);
			}
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	@Override
	public void onPageSelected(int position) {
		// Keeps currentIndex in step with swipes, since like, comment and share all act on it.
		currentIndex = position;
		// Mode 291 shows full item details; the others only update the counters, measured against
		// the pending-item count.
		if(type == 291)
		updateItemInfo(currentIndex);
		else {
			updateCounter(currentIndex);
			pageNumberText.setText(getString(R.string.viewpager_indicator,currentIndex + 1,MYApplication.getPendingItems().size()));
			currentNumText.setText(currentIndex+1+"");
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		// Requests nextPage while it is within the known total; otherwise the pull ends at once
		// with a no-more message.
		if(allPages >= nextPage){
			JSONObject param = JsonParams.albumPhotoPage(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),MYApplication.getInstance().getPerson().getUser_id(),albumId,nextPage);
			Notification note = new Notification("CMD_GETNEXT_PAGE",mediatorName,param);
			sendNotification(note);
		}
		else{
			showToast(R.string.no_more);
			refreshPager.onRefreshComplete();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys mirror those read in initView; the serializable values are written only when
		// present.
		outState.putInt("id", type);
		outState.putInt("name", currentIndex);
		outState.putInt("index", nextPage);
		outState.putInt("pages", allPages);
		outState.putString("data_id", albumId);
		outState.putString("title", title);
		if(null != dataList)
		outState.putSerializable("data", dataList);
		if(null != imageFolder)
		outState.putSerializable("imageFolderMdl", imageFolder);
		if(null != itemModel)
		outState.putSerializable("itemMdl", itemModel);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void registNotifications() {
		// Maps each command name this screen sends to the command object that performs it;
		// removeNotifications drops the same two names.
		registNotification("CMD_LIKE_PHOTO",new PhotoLikeCmd());
		registNotification("CMD_GETNEXT_PAGE",new AlbumPhotoListCmd());
	}
	@Override
	public void removeNotifications() {
		removeNotification("CMD_LIKE_PHOTO");
		removeNotification("CMD_GETNEXT_PAGE");
	}
}
