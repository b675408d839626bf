/*
 * Renders chat text in a TextView with emoji codes replaced by inline images. setEmojiText finds
 * every code by regex, looks each up in a map built from Emoji.values(), puts a sized ImageSpan
 * over the matched range, and caches the resulting SpannableString per text. buildEmojiString
 * makes the span for a single constant.
 */
package com.dortato.controller.util.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiTextHelper {

	private static final Map codeToRes = new HashMap();
	private final WeakEmojiCache spanCache = new WeakEmojiCache();
	/**
	 * Public and not final, so reassigning it changes what findEmojis matches on its next call; it
	 * must keep matching the Emoji codes.
	 */
	public static String EMOJI_REGEX = "\\[e_\\d{3}\\]";
	private Context mContext;

	/**
	 * Rebuilds only when the map size differs from the number of constants, so after the first
	 * call it is normally skipped.
	 */
	private static void refreshCodeMap() {
		if (null != codeToRes && codeToRes.size() != Emoji.values().length) {
			codeToRes.clear();
			for (Emoji value : Emoji.values()) {
				codeToRes.put(value.getCode(), value.getResId());
			}
		}
	}

	/**
	 * Truncates 1.3 times the text size: a 20 px text size gives 26 px emoji.
	 */
	private static int getEmojiSize(TextView textView) {
		// TextView's text size in pixels
		float textSize = textView.getTextSize();

		// Emoji size based on text size
		int emojiSize = (int) (textSize * 1.3);

		return emojiSize;
	}

	public static SpannableString buildEmojiString(Emoji emoji, TextView textView) {
		if (null == textView || null == emoji) return null;
		int drawableId = emoji.getResId();
		ImageSpan imageSpan = createImageSpan(textView.getContext(), null, drawableId, getEmojiSize(textView));
		SpannableString emojiString = new SpannableString(emoji.getCode());
		emojiString.setSpan(imageSpan, 0, emoji.getCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return emojiString;
	}

	private static ImageSpan createImageSpan(Context context,
			SparseArray drawables, int resId, int maxSize) {
		Drawable drawable = null;

		if (null != drawables) {
			drawable = (Drawable) drawables.get(resId);
		}

		if (null == drawable) {
			drawable = context.getResources().getDrawable(resId);
			// Left inset of 2 px: with maxSize 26 the bounds are (2, 0, 28, 26), a square image
			// shifted right.
			drawable.setBounds(2, 0, 2 + maxSize, maxSize);
			if (null != drawables)
				drawables.put(resId, drawable);
		}

		return new ImageSpan(drawable);
	}

	private static List findEmojis(CharSequence text) {
		if (null == text) {
			throw new IllegalArgumentException("Shouldn't be null");
		}

		refreshCodeMap();

		List matches = new ArrayList();
		Matcher matcher = Pattern.compile(EMOJI_REGEX).matcher(text);
		while (matcher.find()) {
			matches.add(new EmojiMatch(matcher.start() + 0, matcher.end() + 0,
					matcher.group()));
		}

		return matches;
	}

	private static void applyEmojis(Context context, Spannable emojis, List matches, int emojiSize) {

		// Reuses one drawable per resource
		// Reduces memory usage
		SparseArray drawables = new SparseArray();

		for (EmojiMatch match : (List<EmojiMatch>) matches) {

			// Pattern matches with no constant, such as [e_999] if none is defined, stay as plain
			// text.
			if (codeToRes.containsKey(match.text)) {
				emojis.setSpan(
						createImageSpan(context, drawables,
								((Integer) codeToRes.get(match.text)).intValue(), emojiSize),
						match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
						);
			}
		}
	}

	public EmojiTextHelper(Context context) {
		mContext = context;
	}

	public final void setEmojiText(TextView textView, String text) {
		int maxSize = 0;
		// Null or blank text returns without calling setText, so the view keeps whatever it showed
		// before.
		if (null == textView || null == text || text.trim().length() <= 0) return;
		maxSize = getEmojiSize(textView);
		// Keyed by the whole text, so a hit reuses spans sized for the TextView that first built
		// them, even if this one has another text size.
		SpannableString emojis = (SpannableString) spanCache.get(text);

		if (null == emojis) {
			emojis = new SpannableString(text);
			List matches = findEmojis(text);
			applyEmojis(mContext, emojis, matches, maxSize);
			spanCache.put(text, emojis);
		}

		textView.setText(emojis);
	}

}
