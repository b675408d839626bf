/*
 * A single-line TextView that scrolls text too long to fit as an endless marquee, with a repeat
 * limit of -1.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTView extends TextView {
	public MarqueeTView(Context context) {
        this(context, null);
    }

    public MarqueeTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setFocusable(true);
        this.setMarqueeRepeatLimit(-1);
        this.setFocusableInTouchMode(true);
        this.setSingleLine(true);
    }

    /**
     * Reporting focus at all times lets the marquee keep running even when another view holds real
     * focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
