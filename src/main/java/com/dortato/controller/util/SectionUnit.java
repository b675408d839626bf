package com.dortato.controller.util;

/**
 * Chinese units of the four-digit sections above the lowest one (index i - 1 for section i).
 */
enum SectionUnit {
	Wan("万", "萬"),
	Yi("亿", "億"),
	Zhao("兆", "兆"),
	Jing("京", "京");

	final String simplified;
	final String traditional;

	SectionUnit(String simplified, String traditional) {
		this.simplified = simplified;
		this.traditional = traditional;
	}
}
