/*
 * Shows at most twelve member cells: names as plain text cells, with a plus icon instead of a name
 * at position 11. Each call builds a new view from the application instance and ignores
 * convertView.
 */
package com.dortato.view.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.main.memeber.NewMemeberItem;

import java.util.ArrayList;

/**
 * 最多显示12项
 * 第12项为加号图标，其余为用户名
 */
public final class MemberAvatarAdapter extends BaseAdapter {
	private ArrayList	  dataList;

	public MemberAvatarAdapter(ArrayList data) {

		this.dataList = data;
	}

	@Override
	public int getCount() {
		// Caps the count at 12. With 20 members, positions 0 to 10 show names and position 11
		// shows the plus icon; with 5 members only five names appear and no plus icon.
		if (dataList.size() <= 12) {
			return dataList.size();
		} else{
			return 12;
		}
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
		View returnView = null;
		TextView userNameView;
		ImageView plusIcon; 
		// Items at the name positions are cast to NewMemeberItem, so the list must hold that type
		// there.
		if(position != 11){
			userNameView = new TextView(MYApplication.getInstance());
			userNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			userNameView.setTextColor(MYApplication.getInstance().getResources().getColor(R.color.gray));
			userNameView.setBackgroundResource(R.drawable.border_background);
			userNameView.setText(((NewMemeberItem) dataList.get(position)).getUserName());
			userNameView.setMaxEms(6);
			userNameView.setGravity(Gravity.CENTER);
			userNameView.setSingleLine();
			returnView = userNameView; 
		}else{
			plusIcon = new ImageView(MYApplication.getInstance());
			plusIcon.setImageResource(R.drawable.icon_plus);
			returnView = plusIcon; 
		}
		 

		return returnView;
	}
}
