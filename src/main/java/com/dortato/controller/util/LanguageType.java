/*
 * Languages ChineseNumberFormatter.getInstance can build a converter for; each maps to one cached
 * instance.
 */
package com.dortato.controller.util;

public enum LanguageType {
	English,
	EnglishWithCleanSpaceOnly,
	ChineseSimplified,
	ChineseTraditional;
}
