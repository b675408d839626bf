/*
 * One ActionSheet row: inflates the row layout, sets the action_title text and, on click,
 * dismisses the sheet that ActionSheet.show() attached.
 */
package com.dortato.view.widget.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortato.R;

/**
 * ActionSheet 的一行：标题文字加行布局，点击时 onClick()。
 * 基类的 onClick() 关闭所在的 ActionSheet，子类覆盖后调用 super.onClick()。
 */
public class TitledItemAction {

	private final int titleRes;

	private final int layoutRes;

	/**
	 * Set only by ActionSheet.show(). While it is null, onClick() does nothing.
	 */
	Dialog sheet;

	public TitledItemAction(int titleRes, int layoutRes) {
		this.titleRes = titleRes;
		this.layoutRes = layoutRes;
	}

	View createView(Context context, ViewGroup parent) {
		// With attachToRoot false, the parent supplies the layout params and ActionSheet adds the
		// row itself.
		View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		TextView title = (TextView) view.findViewById(R.id.action_title);
		title.setText(titleRes);
		return view;
	}

	public void onClick() {
		if (sheet != null) {
			sheet.dismiss();
		}
	}
}
