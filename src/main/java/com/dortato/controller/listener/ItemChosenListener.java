package com.dortato.controller.listener;

import com.dortato.controller.util.emoji.Emoji;

/**
 * emoji点击事件
 * 
 */
public interface ItemChosenListener {
	/**
	 * 点击事件的处理结果
	 */
	void onItemChosen(Emoji emoji);
}
