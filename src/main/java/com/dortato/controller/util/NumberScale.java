package com.dortato.controller.util;

/**
 * English scale words; index p - 1 belongs to the p-th three-digit group above the units.
 */
enum NumberScale {
	Thousand("thousand"),
	Million("million"),
	Billion("billion"),
	Trillion("trillion"),
	Quadrillion("quadrillion"),
	Quintillion("quintillion");

	final String word;

	NumberScale(String word) {
		this.word = word;
	}
}
