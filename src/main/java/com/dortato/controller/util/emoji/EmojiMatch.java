/*
 * Holds one regex hit: the start and end offsets from Matcher and the matched code. Two matches
 * are equal when both offsets and the text agree, with two null texts counting as equal.
 */
package com.dortato.controller.util.emoji;

import android.text.TextUtils;

public final class EmojiMatch {

    public final int start;
    public final int end;
    public final String text;

    public EmojiMatch(int start, int end, String text){
        this.start = start;
        this.end = end;
        this.text = text;
    }

    @Override
    public final boolean equals(Object object){
    	if(object == this) {
			return true;
		} else if (!(object instanceof EmojiMatch)) {
			return false;
		} else {
			return this.start == ((EmojiMatch) object).start
					&& this.end == ((EmojiMatch) object).end
					&& TextUtils.equals(this.text, ((EmojiMatch) object).text);
		}
    }

}
