/*
 * Builds a dialog pinned to the bottom at full width, with one row per action. Each action
 * inflates its own row and receives the dialog so it can close it, and clicks on the row are
 * forwarded to it. show() returns the dialog already visible.
 */
package com.dortato.view.widget.dialog.action;

import java.util.ArrayList;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.dortato.R;

/**
 * 底部弹出的操作列表：每个 TitledItemAction 一行，点击调用其 onClick()。
 */
public class ActionSheet {

	private ActionSheet() {
	}

	/**
	 * actions is a raw list: any element that is not a TitledItemAction throws ClassCastException,
	 * and an empty list shows an empty sheet.
	 */
	public static Dialog show(Activity activity, ArrayList actions) {
		final Dialog dialog = new Dialog(activity, R.style.ActionSheet);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundResource(R.color.widgets_sheet_bg);
		for (Object item : actions) {
			final TitledItemAction action = (TitledItemAction) item;
			action.sheet = dialog;
			View row = action.createView(activity, root);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					action.onClick();
				}
			});
			root.addView(row);
		}
		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The width fills the window and the height wraps the rows.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		return dialog;
	}
}
