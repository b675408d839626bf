/*
 * Slides a tab indicator image under a ViewPager's tabs as the pages change. The constructor sets
 * the slide distance per tab to the screen width divided by the column count. onPageSelected
 * animates from the previous tab's offset to the new one, notifies the TabSelectionListener, and
 * remembers the new position for the next change.
 */
package com.dortato.controller.listener;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public final class TabIndicatorAnimator implements OnPageChangeListener {
    private int offset;
    private ImageView indicator;
    public TabSelectionListener listener;
    private int lastPosition = 0;

    public TabIndicatorAnimator(TabSelectionListener listener,
            ImageView indicator, FragmentActivity activity, int columeNum) {
        offset = 0;
        this.listener = listener;
        this.indicator = indicator;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Width of one tab column: a 1080-pixel-wide screen with 4 columns gives 270. A column
        // count of 0 throws ArithmeticException.
        offset = metrics.widthPixels / columeNum;
    }

    public void onPageScrollStateChanged(int position) {
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        int width = offset;
        int width2 = offset * 2;
        int width3 = offset * 3;
        Animation animation = null;

        // Only positions 0 to 3 are handled, and each case moves from lastPosition times offset to
        // position times offset. From 1 to 3 with an offset of 270, the indicator slides from 270
        // to 810. Reselecting the same page, or any other position, leaves animation null.
        switch (position) {
        case 0:
            if (lastPosition == 1) {
                animation = new TranslateAnimation(width, 0, 0, 0);
            } else if (lastPosition == 2) {
                animation = new TranslateAnimation(width2, 0, 0, 0);
            } else if (lastPosition == 3) {
                animation = new TranslateAnimation(width3, 0, 0, 0);
            }
            break;
        case 1:
            if (lastPosition == 0) {
                animation = new TranslateAnimation(0, width, 0, 0);
            } else if (lastPosition == 2) {
                animation = new TranslateAnimation(width2, width, 0, 0);
            } else if (lastPosition == 3) {
                animation = new TranslateAnimation(width3, width, 0, 0);
            }
            break;
        case 2:
            if (lastPosition == 0) {
                animation = new TranslateAnimation(0, width2, 0, 0);
            } else if (lastPosition == 1) {
                animation = new TranslateAnimation(width, width2, 0, 0);
            } else if (lastPosition == 3) {
                animation = new TranslateAnimation(width3, width2, 0, 0);
            }
            break;
        case 3:
            if (lastPosition == 0) {
                animation = new TranslateAnimation(0, width3, 0, 0);
            } else if (lastPosition == 1) {
                animation = new TranslateAnimation(width, width3, 0, 0);
            } else if (lastPosition == 2) {
                animation = new TranslateAnimation(width2, width3, 0, 0);
            }
            break;
        }
        // The listener is told even when no animation runs, and lastPosition is updated afterward
        // so the next selection starts from this tab.
        listener.onTabSelected(position);
        lastPosition = position;
        if (indicator != null && animation != null) {
            // fillAfter keeps the indicator at the end point after the 300 ms slide, because a
            // TranslateAnimation does not move the view itself.
            animation.setFillAfter(true);
            animation.setDuration(300);
            indicator.startAnimation(animation);
        }
    }
}
