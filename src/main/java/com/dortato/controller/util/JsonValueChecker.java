package com.dortato.controller.util;

/**
 * Tells JSON scalars (string, number, boolean) from JSONObject and JSONArray values.
 */
public final class JsonValueChecker {

	public static boolean isSimpleValue(Object value) {
		return value instanceof String || value instanceof Number || value instanceof Boolean;
	}

	public static boolean isBasicType(Object value) {
		return isSimpleValue(value);
	}
}
