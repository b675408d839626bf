package com.dortato.controller.util;

/**
 * Words and separators used between the parts of a spelled English number.
 */
enum NumberPhrase {
	Minus("minus"),
	AfterMinus(" "),
	AfterNumber(" "),
	AfterPower(" "),
	And("and"),
	AfterAnd(" "),
	Hundred("hundred"),
	AfterHundred(" "),
	AfterTen("-");

	final String word;

	NumberPhrase(String word) {
		this.word = word;
	}
}
