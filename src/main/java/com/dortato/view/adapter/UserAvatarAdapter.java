/*
 * Lists activity joiners, each with a rounded avatar, the joiner's name and a masked contact line.
 * One FinalBitmap loader and one display config are set up in the constructor and shared by every
 * row: a 50dp view size, a 25dp corner and one placeholder for both loading and failure. Rows are
 * cached in a UserAvatarHolder kept as the view tag, and setDataList swaps the list and refreshes
 * the widget.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.activity.ActivityJoinerMdl;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.main.AccountType;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.view.util.UI;

public final class UserAvatarAdapter extends BaseAdapter {
	/**
	 * A raw list; getView casts each item to ActivityJoinerMdl, so it must hold only that type.
	 */
	private ArrayList			dataList;
	private FinalBitmap			imageLoader;
	private BitmapDisplayConfig displayConfig;
	private Bitmap placeholderBitmap;

	public UserAvatarAdapter(ArrayList userData) {

		this.dataList = userData;
		imageLoader = FinalBitmap.create(MYApplication.getInstance());
		displayConfig = imageLoader.loadDefautConfig();
		placeholderBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(),
				R.drawable.dortato_loading_color);
		// Both sizes are converted from dp to pixels with DimensionUtil.dip2px; the 25dp corner
		// set next is half of this 50dp side.
		displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 50),
				DimensionUtil.dip2px(MYApplication.getInstance(), 50));
		// 圆角功能，调用这个方法设置
		displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 25));
		// One decoded bitmap serves as both the failure image and the loading image, so a failed
		// load keeps showing the placeholder.
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
	}
	public void setDataList(ArrayList<ActivityJoinerMdl> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserAvatarHolder holder = null;
		View returnView = null;
		if (convertView == null) {
			// 把用户项布局转换为视图
			convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.dortato_user_avatar_item, null);
			holder = new UserAvatarHolder(this);
			// 缓存所有需要访问的控件，方便数据变更的同时降低对性能的影响
			holder.avatarView = (ImageView) convertView.findViewById(R.id.user_avatar_head_iv);
			holder.userNameText = (TextView) convertView.findViewById(R.id.user_avatar_username_tv);
			holder.contactText = (TextView) convertView.findViewById(R.id.user_avatar_qq_tv);
			holder.checkIcon = (ImageView) UI.getView(convertView, R.id.user_avatar_selected_iv);
			holder.inviteIcon = (ImageView) convertView.findViewById(R.id.user_avatar_invite_iv);
			holder.hiddenIcon = (ImageView) convertView.findViewById(R.id.user_avatar_selector_rl);

			// Hidden once when the row is inflated; no bind step shows it again, so it stays
			// hidden when the row is reused.
			holder.hiddenIcon.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (UserAvatarHolder) convertView.getTag();
		}
		returnView = convertView;
		// Records which item the row currently shows, and is overwritten on every bind.
		holder.position = position;
		// 填充基本数据
		holder.userNameText.setText(((ActivityJoinerMdl) dataList.get(position)).getJoinerName());
		// The contact line prefers the phone, then the email, each masked by
		// StringUtils.maskAccount with its account type; with neither, a fixed no-contact string
		// resource is shown. Example: a joiner with only an email gets the masked email.
		if (!StringUtils.isEmpty(((ActivityJoinerMdl) dataList.get(position)).getActivityUserTel())) {
			holder.contactText.setText(StringUtils.maskAccount(((ActivityJoinerMdl) dataList.get(position)).getActivityUserTel(),
					AccountType.PHONE));
		} else if (!StringUtils.isEmpty(((ActivityJoinerMdl) dataList.get(position)).getActivityUserEmail())) {
			holder.contactText.setText(StringUtils.maskAccount(((ActivityJoinerMdl) dataList.get(position)).getActivityUserEmail(),
					AccountType.EMAIL));
		} else {
			holder.contactText.setText(R.string.activity_join_no_phone_mail);
		}
		// 加载用户头像
		imageLoader.display(holder.avatarView, ((ActivityJoinerMdl) dataList.get(position)).getMoy_user_img(), displayConfig);
		return returnView;
	}
}
