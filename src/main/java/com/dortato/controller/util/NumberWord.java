package com.dortato.controller.util;

/**
 * English words of the digits 0..9 (index = digit), with the tens word and the teen word of each.
 */
enum NumberWord {
	Zero("zero", 0, "", "ten"),
	One("one", 1, "", "eleven"),
	Two("two", 2, "twenty", "twelve"),
	Three("three", 3, "thirty", "thirteen"),
	Four("four", 4, "forty", "fourteen"),
	Five("five", 5, "fifty", "fifteen"),
	Six("six", 6, "sixty", "sixteen"),
	Seven("seven", 7, "seventy", "seventeen"),
	Eight("eight", 8, "eighty", "eighteen"),
	Nine("nine", 9, "ninety", "nineteen");

	final String word;
	final Integer numeral;
	final String tensWord;
	final String teenWord;

	NumberWord(String word, int numeral, String tensWord, String teenWord) {
		this.word = word;
		this.numeral = numeral;
		this.tensWord = tensWord;
		this.teenWord = teenWord;
	}
}
