/*
 * Keeps the root of the layout given at construction so callers can reach it through getView().
 */
package com.dortato.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义对话框：用给定的主题显示给定的布局。
 * 布局在构造时就装入，所以 show() 之前即可 getView()/findViewById()。
 */
public class CustomDialog extends Dialog {

	private final View view;

	public CustomDialog(Context context, int theme, int layout) {
		super(context, theme);
		setContentView(layout);
		// setContentView places the layout inside the window's content frame, so that frame's
		// first child is the inflated root.
		view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	public View getView() {
		return view;
	}
}
