/*
 * Spells a long in English by splitting its decimal digits into groups of three from the right.
 * Each group is written as hundreds, tens and units, and each non-zero higher group gets a scale
 * word. All joining text goes through textFor, so a subclass such as SpacedNumberSpeller can
 * change spacing by overriding it.
 */
package com.dortato.controller.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts numeric values (as {@code long}s) to English text.
 */
class EnglishNumberSpeller extends ChineseNumberFormatter {
	/**
	 * Maps each NumberWord's word to its numeral; filled once when the class loads.
	 */
	private static final Map lookup = new HashMap();
	static {
		final NumberWord[] words = NumberWord.values();
		for (final NumberWord value : words)
			EnglishNumberSpeller.lookup.put(value.word, value.numeral);
	}

	EnglishNumberSpeller() {
		super();
	}

	private static String textOf(final NumberWord value) {
		assert value != null;
		return value.word;
	}

	/**
	 * Negative values get the minus phrases and are then negated. For 1234, p becomes 1, so the
	 * loop writes group "1" and NumberScale index 0. The final call then writes "234" as hundred,
	 * tens and units.
	 */
	private void appendLong(final StringBuilder sb, long n) {
		assert sb != null;
		if (n < 0) {
			sb.append(this.textFor(NumberPhrase.Minus)).append(
					this.textFor(NumberPhrase.AfterMinus));
			n = -n;
		}
		final String s = Long.toString(n);
		int p = 0;
		while (s.length() > (p + 1) * 3)
			++p;
		while (p > 0) {
			if (this.appendGroup(sb, s, p * 3)) {
				sb.append(this.textFor(NumberPhrase.AfterNumber));
				final NumberScale scale = NumberScale.values()[p - 1];
				assert scale != null;
				sb.append(scale.word);
			}
			--p;
		}
		this.appendGroup(sb, Long.toString(n), 0);
	}

	/**
	 * Reads up to three digits ending offset characters before the end of s; h and t stay -1 when
	 * the group is shorter. An all-zero group above the units returns false and writes nothing. So
	 * 1000234 skips its middle group and that group's scale word.
	 */
	private boolean appendGroup(final StringBuilder sb, final String s,
			final int offset) {
		assert (sb != null) && ChineseNumberFormatter.isGrouped(s)
				&& (offset < s.length());
		final int len = s.length() - offset;
		int h = -1;
		if (len > 2)
			h = s.charAt(len - 3) - '0';
		int t = -1;
		if (len > 1)
			t = s.charAt(len - 2) - '0';
		final int u = s.charAt(len - 1) - '0';
		if ((h <= 0) && (t <= 0) && (u <= 0) && (offset > 0))
			return false;
		if (len > 3)
			sb.append(this.textFor(NumberPhrase.AfterPower));
		if (h == 0) {
			if ((len > 3) && ((t > 0) || (u > 0)))
				sb.append(this.textFor(NumberPhrase.And)).append(
						this.textFor(NumberPhrase.AfterAnd));
		} else if (h > 0)
			sb.append(textOf(NumberWord.values()[h])).append(
					this.textFor(NumberPhrase.AfterNumber)).append(
					this.textFor(NumberPhrase.Hundred));
		if ((h > 0) && ((t > 0) || (u > 0)))
			sb.append(this.textFor(NumberPhrase.AfterHundred)).append(
					this.textFor(NumberPhrase.And)).append(
					this.textFor(NumberPhrase.AfterAnd));
		if (t > 1) {
			final NumberWord word = NumberWord.values()[t];
			assert word != null;
			sb.append(word.tensWord);
			if (u > 0)
				sb.append(this.textFor(NumberPhrase.AfterTen));
		}
		if (t == 1) {
			final NumberWord word = NumberWord.values()[u];
			assert word != null;
			sb.append(word.teenWord);
		} else if ((u > 0) || (s.length() == 1))
			sb.append(textOf(NumberWord.values()[u]));
		return true;
	}

	String textFor(final NumberPhrase phrase) {
		assert phrase != null;
		return phrase.word;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String convert(final long n) {
		final StringBuilder sb = new StringBuilder();
		this.appendLong(sb, n);
		return sb.toString();
	}
}
