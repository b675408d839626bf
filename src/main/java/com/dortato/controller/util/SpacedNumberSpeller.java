package com.dortato.controller.util;

/**
 * Converts numeric values (as {@code long}s) to English text.
 */
final class SpacedNumberSpeller extends EnglishNumberSpeller {
	SpacedNumberSpeller() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final String textFor(final NumberPhrase phrase) {
		// Only the separator after a tens word becomes a space.
		return ((phrase == NumberPhrase.AfterTen) ? " " : super
				.textFor(phrase));
	}
}
