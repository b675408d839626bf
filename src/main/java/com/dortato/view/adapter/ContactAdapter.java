/*
 * Binds contact entries to list rows that show a name, a number and an add button whose look and
 * enabled state follow whether the contact is already added. One click listener from the caller is
 * shared by every row's add button. Each bind stores the row's contact in the button tag so that
 * listener can tell which contact was tapped.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.model.contact.MYContentValues;

import java.util.List;

/**
 * 通讯录好友列表适配器
 */
public final class ContactAdapter extends BaseAdapter {
	private List<MYContentValues> contacts;
	// 获取LayoutInflater对象
	private LayoutInflater inflater;
	// 添加按钮的监听器
	private View.OnClickListener addClickListener;

	public ContactAdapter(Context context, List<MYContentValues> datas, View.OnClickListener listener) {
		inflater = LayoutInflater.from(context);
		contacts = datas;
		addClickListener = listener;
	}

	public void setContacts(List<MYContentValues> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactHolder holder = null;
		if (convertView == null) {
			// 将布局文件实例化成View对象
			convertView = inflater.inflate(R.layout.dortato_contact_item, null);
			holder = new ContactHolder(this);
			// 在View视图中查找控件
			holder.nameText = (TextView) convertView.findViewById(R.id.contact_name);
			holder.numberText = (TextView) convertView.findViewById(R.id.contact_phone);
			holder.addButton = (TextView) convertView.findViewById(R.id.contact_add);

			// 注册监听器
			holder.addButton.setOnClickListener(addClickListener);

			// 将holder绑定到视图
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder) convertView.getTag();
		}

		// After this lookup the button tag is rewritten, because a recycled row would otherwise
		// still carry the contact it showed before.
		MYContentValues contactData = contacts.get(position);
		// 绑定数据
		holder.addButton.setTag(contactData);
		// Both branches set background, text and enabled state, so a recycled row that showed an
		// added contact never keeps the gray, disabled look for one that is not added.
		if (contactData.isAdd()) {
			holder.addButton.setBackgroundResource(R.drawable.common_btn_gray_small);
			holder.addButton.setText(R.string.add_over);
			holder.addButton.setEnabled(false);
		} else {
			holder.addButton.setBackgroundResource(R.drawable.common_btn_blue_small);
			holder.addButton.setEnabled(true);
			holder.addButton.setText(R.string.add);
		}
		// The name and the number are read by the keys "name" and "number".
		holder.nameText.setText(contactData.getAsString("name"));
		holder.numberText.setText(contactData.getAsString("number"));
		return convertView;
	}

}
