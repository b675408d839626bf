package com.dortato.view.widget.ui;

import android.view.View;

/**
 * 切换AppendView闭合的监听器。也就是点击切换的按钮了。
 *
 */
final class AppendTabToggleListener implements View.OnClickListener {
	
	final AppendTab tab;
	
	AppendTabToggleListener(AppendTab tab){
		this.tab = tab;
	}

	/**
	 * expanded is read at click time, so each tap switches between close() and
	 * AppendTab.expand().
	 */
	@Override
	public final void onClick(View v) {
		if (tab.expanded) {
			tab.close();
		} else {
			AppendTab.expand(tab);
		}
	}

}
