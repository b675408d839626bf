package com.dortato.controller.util;

import android.text.Html;

/**
 * Turns HTML content into plain text (for share texts).
 */
public final class HtmlUtils {

	/**
	 * Tags are dropped, entities decoded, image placeholders removed and the result trimmed; null
	 * gives "".
	 */
	public static String toPlainText(String html) {
		if (html == null) {
			return "";
		}
		return Html.fromHtml(html).toString().replace("\uFFFC", "").trim();
	}

	/** Same as {@link #toPlainText(String)}. */
	public static String extractText(String html) {
		return toPlainText(html);
	}

	/** Same as {@link #toPlainText(String)}. */
	public static String stripHtml(String html) {
		return toPlainText(html);
	}
}
