/*
 * Builds string IDs from a "T" and a suffix. The suffix is the current local time as
 * yyyyMMddHHmmssSSS, with random capital letters inserted at random positions until it is 31
 * characters long. The result is then uppercased.
 */
package org.belveto.framework.controller.util.misc;

import java.util.Calendar;

/**
 * ID生成器。
 */
public final class IdGenerator {

	/**
	 * 生成ID。
	 * 
	 * @return ID。
	 */
	public static String generateId() {
		return new StringBuffer().append("T").append(randomSuffix()).toString().toUpperCase();
	}

	/**
	 * 生成随机序列号后缀
	 * 
	 * @return 随机序列号后缀。
	 */
	private static synchronized String randomSuffix() {
		final StringBuffer buffer = new StringBuffer(timestamp());
		// With a four-digit year the stamp has 17 digits, so 14 letters are inserted and the ID is
		// 32 characters.
		final int count = 31 - buffer.length();
		int len = buffer.length();
		for (int i = 0; i < count; i++) {
			// Keeps the modulus below from being zero.
			len = len == 0 ? 1 : len;
			// The position runs from 0 to len-1, so a letter never goes after the last character
			// and the ID always ends with a digit of the milliseconds.
			final int position = (int) (Math.random() * 1000) % len;
			// 65 is 'A', so ch is one of A to Z.
			final char ch = (char) (65 + (int) (Math.random() * 1000) % 26);
			buffer.insert(position, ch);
			len = buffer.length();
		}
		return buffer.toString();
	}

	/**
	 * 将当前的时间戳作为字符串返回。
	 * 
	 * @return timestamp {@link String}。
	 */
	private static synchronized String timestamp() {
		final StringBuffer buffer = new StringBuffer("");
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int day = calendar.get(Calendar.DATE);
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);
		final int second = calendar.get(Calendar.SECOND);
		final int millis = calendar.get(Calendar.MILLISECOND);
		buffer.append(year);
		if (month < 10) {
			buffer.append(0);
		}
		buffer.append(month);
		if (day < 10) {
			buffer.append(0);
		}
		buffer.append(day);
		if (hour < 10) {
			buffer.append(0);
		}
		buffer.append(hour);
		if (minute < 10) {
			buffer.append(0);
		}
		buffer.append(minute);
		if (second < 10) {
			buffer.append(0);
		}
		buffer.append(second);
		// Pads milliseconds to three digits, e.g. 7 becomes 007 and 45 becomes 045.
		if (millis < 10) {
			buffer.append("00");
		} else if (millis >= 10 && millis < 100) {
			buffer.append(0);
		}
		buffer.append(millis);
		return buffer.toString();
	}
}
