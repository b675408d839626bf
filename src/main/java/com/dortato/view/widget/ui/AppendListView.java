/*
 * A ListView that measures itself tall enough to lay out all of its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可自适应高度的ListView
 * 
 */
public class AppendListView extends ListView {

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AppendListView(Context context) {
		this(context, null);
	}
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用上下文
	 * @param attrs
	 *            属性集
	 */
	
	public AppendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size inside the 30 bits a MeasureSpec can carry. With
		// AT_MOST this large, the list measures the full height of its rows instead of a clipped
		// window.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
