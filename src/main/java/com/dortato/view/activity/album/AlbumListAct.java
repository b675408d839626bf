/*
 * Shows two album list fragments in a pager with two tab labels, plus header buttons for back,
 * search, add and edit. Tab clicks and onTabSelected both go through selectTab, which recolours
 * the labels and moves the pager. The edit button and incoming RES_PROJECT_PUBLIC notifications
 * switch the screen between a normal state and a state where editing controls are hidden and
 * paging is locked. The edit button's visibility is that state, and the back button and the back
 * key both read it. initView runs after view binding, and it reuses fragments that
 * onSaveInstanceState saved under the keys allAlbum and myAlbum.
 */
package com.dortato.view.activity.album;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.listener.TabIndicatorAnimator;
import com.dortato.controller.listener.TabSelectionListener;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PersonUtils;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.search.SearchAct;
import com.dortato.view.adapter.FragmentTabAdapter;
import com.dortato.view.album.AlbumListFragment;
import com.dortato.view.album.AlbumListFragment2;
import com.dortato.view.widget.ui.IndexViewPager;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 通用文件列表<br>
 * 显示通用文件列表类表包含公共文件和自有文件
 */
@Ignore(index=R.layout.activity_fragment_2tab)
public class AlbumListAct extends MYBaseActivity implements View.OnClickListener,TabSelectionListener{

	/**
	 * 搜索链接
	 */
	@Bind(viewId=R.id.painting_list_search)
	private TextView searchButton;
	/**
	 * tab1
	 */
	@Bind(viewId = R.id.tablist_allPainting)
	private TextView allAlbumTab;
	/**
	 * tab2
	 */
	@Bind(viewId = R.id.tablist_myPainting)
	private TextView myAlbumTab;
	/**
	 * fragment1
	 */
	private AlbumListFragment allAlbumFragment;
	/**
	 * fragment2
	 */
	private AlbumListFragment2 myAlbumFragment;
	/**
	 * 列表分页容器
	 */
	@Bind(viewId = R.id.contentView)
	private IndexViewPager contentPager;
	/**
	 * tab指示图标
	 */
	@Bind(viewId = R.id.tab_indicator)
	private ImageView indicatorView;
	/**
	 * 底部左侧层
	 */
	@Bind(viewId=R.id.footerlayout_left)
	private LinearLayout footerLeftLayout;
	/**
	 * 底部右侧层
	 */
	@Bind(viewId=R.id.footerlayout_right)
	private LinearLayout footerRightLayout;
	/**
	 * 返回按钮
	 */
	@Bind(viewId = R.id.head_left_button_back)
	private TextView backButton;
	/**
	 * 中间文字标题
	 */
	@Bind(viewId = R.id.center_txt)
	private TextView titleText;
	/**
	 * 隐藏的通知内容
	 */
	@Bind(viewId = R.id.hidden_notification_content)
	private TextView hiddenTitleView;
	/**
	 * 添加画册
	 */
	@Bind(viewId=R.id.right_button_search)
	private TextView addButton;
	/**
	 * 删除、排序功能按钮
	 */
	@Bind(viewId=R.id.right_button_addpic)
	private TextView editButton;
	
	
	/**
	 * tab切换
	 * @param position 要切换到的位置
	 */
	private void selectTab(int position){
		// Position 0 highlights the first label and shows page 0; any other value, including an
		// out-of-range one, selects page 1.
		if(position==0){
			allAlbumTab.setTextColor(getResources().getColor(R.color.text_selectedtab_indicator));
			myAlbumTab.setTextColor(getResources().getColor(R.color.text_tab_color));
			contentPager.setCurrentItem(0);
		}else{
			allAlbumTab.setTextColor(getResources().getColor(R.color.text_tab_color));
			myAlbumTab.setTextColor(getResources().getColor(R.color.text_selectedtab_indicator));
			contentPager.setCurrentItem(1);
		}
	}
	/**
	 * 接口tab点击事件
	 */
	@Override
	public final void onTabSelected(int position) {
		// Only a move to position 1 sends action 3003 to the second fragment; onClick calls
		// selectTab directly and does not send this action itself.
		selectTab(position);
		if(position==1){
			myAlbumFragment.doWithAction(new int[]{3003},null);
		}
	}
	/**
	 * 处理代理反馈的通知
	 * @param notification 通知体
	 */
	@Override
	public void handNotification(INotification notification) {
		// The base class handles the notification first; this method then only reacts to the
		// RES_PROJECT_PUBLIC name.
		super.handNotification(notification);
		if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			// Type 1104 hides the edit button, the add button and both footers, and locks pager
			// swiping, so the current page cannot change.
			if(notification.getType()==1104){
				editButton.setVisibility(View.GONE);
				contentPager.setScrollEnabled(false);
				footerLeftLayout.setVisibility(View.GONE);
				footerRightLayout.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
			}else if(notification.getType()==1105){
				editButton.setVisibility(View.VISIBLE);
				contentPager.setScrollEnabled(true);
				footerLeftLayout.setVisibility(View.VISIBLE);
				footerRightLayout.setVisibility(View.VISIBLE);
				//设置管理画册按钮是否隐藏
				if(PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(), 32)){
					addButton.setVisibility(View.VISIBLE);
				}else{
					addButton.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public void handleException(SoftException e) {
		
	}
	/**
	 * 控件绑定注入完成后进行扩展操作
	 * @param view View
	 * @param savedInstanceState Bundle
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState)
	{
		FragmentManager fManager = getSupportFragmentManager();
		// On recreation, the fragments stored by onSaveInstanceState are fetched so the pager
		// reuses them; if a lookup yields null, a new fragment is built further down.
		if(savedInstanceState!=null){
			allAlbumFragment = (AlbumListFragment) fManager.getFragment(savedInstanceState, "allAlbum");
			myAlbumFragment = (AlbumListFragment2) fManager.getFragment(savedInstanceState, "myAlbum");
		}
		hiddenTitleView.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.common_file_title);
		addButton.setBackgroundResource(R.drawable.albllum_file_add);
		addButton.setOnClickListener(this);
		//设置管理画册按钮是否隐藏
		if(PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(), 32)){
			addButton.setVisibility(View.VISIBLE);
		}else{
			addButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)editButton.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			editButton.setLayoutParams(params);
		}
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setBackgroundResource(R.drawable.head_search_icon);
		searchButton.setOnClickListener(this);
		// onClick calls getTag().toString() on this button, so the tag must hold 0 (normal state)
		// before the first click.
		editButton.setTag(0);
		editButton.setBackgroundResource(R.drawable.file_edit_icon);
		editButton.setOnClickListener(this);
		//fragment1
		if(allAlbumFragment==null){
			allAlbumFragment = new AlbumListFragment();
		}
		//fragment2
		if(myAlbumFragment==null){
			myAlbumFragment = new AlbumListFragment2();
		}
		//分页适配与tab动画
		ArrayList fmeFragmentList = new ArrayList();
		fmeFragmentList.add(allAlbumFragment);
		fmeFragmentList.add(myAlbumFragment);
		FragmentTabAdapter fmeAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fmeFragmentList);
		// The animator is told there are 2 tabs and is registered as the pager's page-change
		// listener before the adapter is set.
		TabIndicatorAnimator tabAnimator = new TabIndicatorAnimator(AlbumListAct.this, indicatorView, AlbumListAct.this, 2);
		contentPager.setOnPageChangeListener(tabAnimator);
		contentPager.setAdapter(fmeAdapter);
		// A limit of 2 keeps both pages alive while the user switches between them.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setCurrentItem(0);
		allAlbumTab.setOnClickListener(this);
		myAlbumTab.setOnClickListener(this);
	}

	/**
	 * 需要侦听的消息集合
	 * @return 消息名称数组
	 */
	@Override
	public String[] listNotificationInterests() {
		// Only notifications with this name are routed to handNotification.
		String cKeys[] = { 
				"RES_PROJECT_PUBLIC"
			, };
			return cKeys;
	}
	/**
	 * 点击事件
	 * @param v View
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tablist_allPainting://全部画册
			selectTab(0);
			break;
		case R.id.tablist_myPainting://我的画册
			selectTab(1);
			break;
		case R.id.right_button_search://增加画册
			// The view with this id is addButton, so this case opens AddAlbumAct.
			changeView(AddAlbumAct.class);
			break;
		case R.id.painting_list_search://点击搜索
			Bundle search_data = new Bundle();
			// The value 7899 is passed to SearchAct under the key "data".
			search_data.putInt("data", 7899);
			changeView(SearchAct.class,search_data);
			break;
		case R.id.head_left_button_back://返回
			// A visible edit button means the normal state, so back leaves the screen; otherwise,
			// type 1105 is sent with an empty name to restore the controls instead.
			if(editButton.getVisibility()==View.VISIBLE){				
				this.onBackPressed();
			}else{
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1105, null));
			}
			break;
		case R.id.right_button_addpic://普通状态
			// The tag works as a two-state toggle: 0 becomes 1 with the pressed image and sends
			// 1103, and 1 becomes 0 and sends 1102, both carrying this mediatorName.
			if("0".equals(editButton.getTag().toString())){
				editButton.setTag(1);
				editButton.setBackgroundResource(R.drawable.file_edit_press);
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",mediatorName,1103,null));
			}else{//删除排序状态
				editButton.setTag(0);
				editButton.setBackgroundResource(R.drawable.file_edit_icon);
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",mediatorName,1102,null));
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// This mirrors the back button but calls finish directly; in the hidden state it consumes
		// the key by returning true, so the activity stays open.
		if(keyCode == KeyEvent.KEYCODE_BACK){  
			if(editButton.getVisibility()==View.VISIBLE){				
				this.finish();
			}else{
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1105, null));
				return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void registNotifications() {
		
	}
	@Override
	public void removeNotifications() {
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
    	// Both fragment references are written under the keys that initView reads back after
    	// recreation.
    	FragmentManager fManager = getSupportFragmentManager();
    	FragmentTransaction transaction = fManager.beginTransaction();
    	if(allAlbumFragment!=null)
    		fManager.putFragment(outState, "allAlbum", allAlbumFragment);
    	if(myAlbumFragment!=null)
    		fManager.putFragment(outState, "myAlbum", myAlbumFragment);
		transaction.commitAllowingStateLoss();
		super.onSaveInstanceState(outState);
	}
}
