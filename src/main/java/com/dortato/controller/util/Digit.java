/*
 * Chinese numerals for the digits 0 to 9, each in the two forms ScriptVariant selects.
 * ChineseNumberWriter indexes values() by the digit's value, so the constants must stay in order 0
 * through 9.
 */
package com.dortato.controller.util;

enum Digit {
	  Ling("零", "零"), 
	  Yi("一", "壹"), 
	  Er("二", "贰"), 
	  San("三", "叁"), 
	  Si("四", "肆"), 
	  Wu("五", "伍"), 
	  Liu("六", "陆"), 
	  Qi("七", "柒"), 
	  Ba("八", "捌"), 
	  Jiu("九", "玖");

	  final String simplified;
	  final String traditional;

	  Digit(String simplified, String traditional) {
	    this.simplified = simplified;
	    this.traditional = traditional;
	  }
	}
