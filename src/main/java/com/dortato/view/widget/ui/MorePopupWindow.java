/*
 * Popup menu that builds one of three fixed menus from the type code given to the constructor and
 * routes taps on its rows. The constructor inflates the layout and picks strings, icons and badge
 * flags for type 18, 19 or 20. It hands them to a MenuAdapter, which reads activity, items,
 * finalBitmap, defaultAvatar and badgeCount back from this window. onItemClick uses the same type
 * to open screens, clear invite messages, start the QR scan for a result or report an index to the
 * OnIndexChangedListener, then dismisses. For type 18, setItems must supply the image URLs before
 * the list draws.
 */
package com.dortato.view.widget.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dortato.R;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.invite.LatestInviteAct;
import com.dortato.view.activity.invite.SearchGroupAct;
import com.dortato.view.activity.qr.CaptureActivity;
import com.dortato.view.activity.system.CreateGroupAct;
import com.dortato.view.activity.system.SettingAct;
import com.dortato.view.activity.user.NewUserInfoAct;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * Popup窗口
 */
@SuppressLint("ViewConstructor")
public final class MorePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	/**
	 * Menu type code (18, 19 or 20), fixed at construction; both the adapter setup and onItemClick
	 * switch on it.
	 */
	private int type = 0;//窗口的类型
	/**
	 * Pending group invite count; for type 19 the adapter prints it in the badge of row 2.
	 */
	int badgeCount = -1;//群组邀请数（角标）
	FinalBitmap finalBitmap;
	private MenuAdapter adapter;
	Activity activity;
	/**
	 * Image URL per row for type 18, set through setItems; an empty entry makes MenuAdapter show
	 * the local icon.
	 */
	String[] items;
	private OnIndexChangedListener menuListener;
	Bitmap defaultAvatar;

	/**
	 * 构造函数
	 * @param context Activity
	 * @param width 窗口的宽度
	 * @param type 不同的menu类型
	 * @param badgeCount 角标
	 */
	public MorePopupWindow(Activity context, int width, int type, int badgeCount) {
		super(context);
		this.type = type;
		this.badgeCount = badgeCount;
		View view = LayoutInflater.from(context).inflate(R.layout.view_more_popwindow, null);
		View headerView = view.findViewById(R.id.view_more_popwindow_header_view);
		View divider = view.findViewById(R.id.view_more_popwindow_mid_divider);
		this.setContentView(view);
		this.setWidth(width);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pic_right_dialog));//更多界面弹出的PopupWindow的背景
		activity = context;
		ListView menuListView = (ListView)view.findViewById(R.id.view_more_popwindow_menu_list);
		finalBitmap = FinalBitmap.create(activity);
		// Decoded once here and reused by the adapter as the loading and failure image for every
		// avatar row.
		this.defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
		this.setFocusable(true);
		// 显示更多的控件的类型
		switch(this.type){
		//我页面点击更多显示界面
		case 18:
			// Type 18 rows: the signed-in user's name first, then a settings row, with avatar and
			// settings icons.
			divider.setVisibility(View.GONE);
			headerView.setBackgroundResource(R.drawable.top_more_menu_down_t);
			String[] memuNameArray = context.getResources().getStringArray(R.array.screen_advice_menu_name_array);
			String[] childItems = new String[2];
			// Row 0 comes from the current person and row i>0 from memuNameArray[i-1], so only the
			// array's first entry is used.
			for(int i=0; i<childItems.length; i++){
				if(i==0){
					childItems[i] = MYApplication.getInstance().getPerson().getUser_name();
				} else {
					childItems[i] = memuNameArray[i-1];
				}
			}
			int[] iconIds = {
					R.drawable.default_avatar, 
					R.drawable.screen_more_page_me_list_setting_item_icon
				};
			this.adapter = new MenuAdapter(this,childItems, iconIds, 18,
					new boolean[4]);
			break;
			
		case 19:
			divider.setVisibility(View.VISIBLE);
			headerView.setBackgroundResource(R.drawable.top_more_menu_down_m);
			memuNameArray = context.getResources().getStringArray(R.array.screen_advice_menu_name_array_2);
			int[] groupList = new int[]{
				R.drawable.screen_advice_more_menu_dialog_create_group,
				R.drawable.screen_advice_more_menu_dialog_search,
				R.drawable.screen_advice_more_menu_dialog_invite_message,
				R.drawable.screen_advice_more_menu_dialog_scan
			};
			// A positive invite count turns on the badge for row 2 only; zero or the default -1
			// leaves every badge off.
			if(badgeCount>0){
				boolean[] badgeVisibility = new boolean[4];
				badgeVisibility[2] = true;
				this.adapter = new MenuAdapter(this, memuNameArray, groupList, 19, badgeVisibility);
			} else {
				this.adapter = new MenuAdapter(this, memuNameArray, groupList, 19,
					new boolean[4]);
			}
			break;
			
		case 20:
			divider.setVisibility(View.VISIBLE);
			headerView.setBackgroundResource(R.drawable.top_more_menu_down_m);
			// Type 20 rows: three chat menu entries whose taps are forwarded as indexes 0 to 2.
			memuNameArray = context.getResources().getStringArray(R.array.screen_advice_chat_more_menu_name_array);
			groupList = new int[]{
				R.drawable.screen_advice_chat_more_menu_dialog_pin,
				R.drawable.screen_advice_chat_more_menu_dialog_open,
				R.drawable.screen_advice_chat_more_menu_dialog_settings,
			};
			this.adapter = new MenuAdapter(this, memuNameArray, groupList, 20,
					new boolean[4]);
			break;
		}
		// 重设分割线
		menuListView.setDivider(context.getResources().getDrawable(R.drawable.line_pop_multi));
		menuListView.setOnItemClickListener(this);
		menuListView.setAdapter(this.adapter);
	}
	/**
	 * 启动新Activity
	 * @param cla
	 */
	private static void launch(Class<?> cla, Context context) {
		// The intent is built on the application context but started from the caller's context.
		context.startActivity(new Intent(MYApplication.getInstance(), cla));
	}

	/**
	 * 设置更多界面的索引改变监听者
	 * @param popupMenuListener
	 */
	public final void setMenuListener(OnIndexChangedListener popupMenuListener){
		this.menuListener = popupMenuListener;
	}

	/**
	 * 设置多个图片的url地址
	 * @param items
	 */
	public final void setItems(String[] items){
		this.items = items;
	}
	
	/**
	 * Rebuilds the type 18 rows so a changed user name shows, repeating the constructor's type 18
	 * steps. The list redraws only once the adapter, reachable through getAdapter, is notified.
	 */
	public final void refreshItems(){
		String[] memuNameArray = activity.getResources().getStringArray(R.array.screen_advice_menu_name_array);
		String[] childItems = new String[2];
		for(int i=0; i<childItems.length; i++){
			if(i==0){
				childItems[i] = MYApplication.getInstance().getPerson().getUser_name();
			} else {
				childItems[i] = memuNameArray[i-1];
			}
		}
		int[] iconIds = {
				R.drawable.default_avatar, 
				R.drawable.screen_more_page_me_list_setting_item_icon
			};
		this.adapter.updateData(childItems, iconIds, new boolean[4]);
	}
	
	/**
	 * 获取Menu的适配器
	 * @return
	 */
	public final BaseAdapter getAdapter(){
		return this.adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cases that return skip the trailing dismiss, either because they already dismissed or
		// because the position has no action; cases that break reach the dismiss at the end.
		switch(this.type){
		case 18:
			switch(position){
			case 0:
				// Opens the user's own info screen with a NewMemeberItem built from the current
				// person, passed under the key "data".
				Bundle bundle = new Bundle();
				NewMemeberItem item = new NewMemeberItem();
				item.setUserId(MYApplication.getInstance().getPerson().getUser_id());
				item.setUserName(MYApplication.getInstance().getPerson().getUser_name());
				item.setUserImg(MYApplication.getInstance().getPerson().getUser_img());
				bundle.putSerializable("data", item);
				Context context = parent.getContext();
				Intent intent = new Intent(MYApplication.getInstance(), NewUserInfoAct.class);
				intent.putExtras(bundle);
				context.startActivity(intent);//跳转到用户信息界面
				break;
			case 1:
				launch(SettingAct.class, 
						parent.getContext());//跳转到设置界面
				this.dismiss();
				return;
			default:
				return;
			}
			break;
		case 19:
			switch(position) {
			case 0:
				launch(CreateGroupAct.class, 
						parent.getContext());//跳转到CreateGroupAct界面
				break;
			case 1:
				launch(SearchGroupAct.class, 
						parent.getContext());//跳转到SearchGroupAct界面
				break;
			case 2:
				// 移除所有的邀请信息
				MessageDataBase.getInstance(activity).deleteByClassId("delete from message where user_id=? and type=?",
						new Object[]{MYApplication.getInstance().getPerson().getUser_id(), "320"});
				// Runs after the delete above, so the invite screen opens once the current user's
				// type "320" message rows are removed.
				launch(LatestInviteAct.class, 
						parent.getContext());//跳转到查看最近邀请信息
				break;
			case 3:
				// The scan screen is started for a result with request code 1001, so its outcome
				// reaches the host activity's onActivityResult, not this popup.
				Intent intent = new Intent(activity, CaptureActivity.class);
				activity.startActivityForResult(intent, 1001);
				this.dismiss();
				return;
			default:
				return;
			}
			break;
		case 20:
			switch(position) {
			case 0:
				// Each chat menu row forwards its own position; with no listener set, the tap only
				// closes the popup.
				if(this.menuListener!=null){
					this.menuListener.onIndexChanged(0);
				}
				break;
			case 1:
				if(this.menuListener!=null){
					this.menuListener.onIndexChanged(1);
				}
				break;
			case 2:
				if(this.menuListener!=null){
					this.menuListener.onIndexChanged(2);
				}
				break;
			default:
				return;
			}
			break;
		default:
			return;
		}
		this.dismiss();
	}

}
