/*
 * Hands out one converter per LanguageType, which spells a long as words through convert. Each
 * converter is created on first request and kept in a shared EnumMap, under a lock on that map.
 */
package com.dortato.controller.util;

import java.util.EnumMap;
import java.util.Map;

/**
 * 将阿拉伯数字转换为文字形式
 * 
 * */

public abstract class ChineseNumberFormatter {

	private static final Map instances = new EnumMap(LanguageType.class);
	
	ChineseNumberFormatter() {
	}

	public abstract String convert(long number);

	/**
	 * True when the string is a non-empty run of digits.
	 */
	static boolean isGrouped(String s) {
		// Null or empty gives false; "0012" gives true, "-5" gives false.
		return s != null && s.matches("[0-9]+");
	}
	
	public static ChineseNumberFormatter getInstance(LanguageType language)
	{
		if (language == null)
			throw new NullPointerException();

		ChineseNumberFormatter instance;
		synchronized (instances) {
			instance = (ChineseNumberFormatter) instances.get(language);
			if (instance == null) {
				// A LanguageType constant with no case here reaches default and throws
				// UnsupportedOperationException.
				switch (language) {
				case English:
					instance = new EnglishNumberSpeller();
					break;
				case EnglishWithCleanSpaceOnly:
					instance = new SpacedNumberSpeller();
					break;
				case ChineseSimplified:
					instance = new ChineseNumberWriter(ScriptVariant.Simplified);
					break;
				case ChineseTraditional:
					instance = new ChineseNumberWriter(ScriptVariant.Traditional);
					break;
				default:
					throw new UnsupportedOperationException("Language not supported yet : " + language);
				}

				instances.put(language, instance);
			}
		}
       return instance;
	}

}
