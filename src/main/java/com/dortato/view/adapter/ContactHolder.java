/*
 * Holds one contact row's name, number and add-button views, cached in the row's tag by
 * ContactAdapter.
 */
package com.dortato.view.adapter;

import android.widget.TextView;

final class ContactHolder {
	TextView	nameText;	// 名字
	TextView	numberText;	// 号码
	TextView	addButton;	// 添加

	final ContactAdapter owner;

	ContactHolder(ContactAdapter contactAdapter) {
		owner = contactAdapter;
	}
}
