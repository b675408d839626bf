package com.dortato.view.activity.system;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dortato.R;

 final class AboutPageChangeListener implements ViewPager.OnPageChangeListener {
	 final AboutOursAct activity;
 	AboutPageChangeListener(AboutOursAct activity){
	 this.activity = activity;
 }
	public void onPageScrollStateChanged(int arg0) {
	}
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Highlights the selected tab in green and greys the other two. A position outside 0..2 leaves
	 * the colours as they were but still moves the cursor.
	 */
	public void onPageSelected(int arg0) {

		if (arg0 == 0) {
			activity.firstTab.setTextColor(activity.getResources().getColor(R.color.green));
			activity.secondTab.setTextColor(activity.getResources().getColor(R.color.mm_title_gray));
			activity.thirdTab.setTextColor(activity.getResources().getColor(R.color.mm_title_gray));
		} else if (arg0 == 1) {
			activity.firstTab.setTextColor(activity.getResources().getColor(R.color.mm_title_gray));
			activity.secondTab.setTextColor(activity.getResources().getColor(R.color.green));
			activity.thirdTab.setTextColor(activity.getResources().getColor(R.color.mm_title_gray));
		} else if (arg0 == 2) {
			activity.firstTab.setTextColor(activity.getResources().getColor(R.color.mm_title_gray));
			activity.secondTab.setTextColor(activity.getResources().getColor(R.color.mm_title_gray));
			activity.thirdTab.setTextColor(activity.getResources().getColor(R.color.green));
		}
		// width of one tab: the cursor offset on both sides plus the cursor width
		int one = activity.offset * 2 + activity.imageWidth;
		// Slides the cursor from the previous tab to the new one. With offset 20 and imageWidth
		// 100, one is 140, so going from tab 0 to tab 2 moves x from 0 to 280.
		Animation animation = new TranslateAnimation(one * activity.tabIndex, one * arg0, 0, 0);
		// Update tabIndex only after the animation is built, because its start position reads the
		// old index.
		activity.tabIndex = arg0;
		// Keeps the cursor at the end position; without it the view snaps back to its layout
		// position.
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursor.startAnimation(animation);
	}
}
