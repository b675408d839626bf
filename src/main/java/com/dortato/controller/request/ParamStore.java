/*
 * Typed key-value holder that keeps strings, booleans, ints and string arrays in separate maps, so
 * one key can hold one value of each type without clashing. It also hands out a list by reference
 * for callers to fill.
 */
package com.dortato.controller.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ParamStore {
	
	private Map stringValues = new HashMap();
	private Map boolValues = new HashMap();
	private Map intValues = new HashMap();
	private Map arrayValues = new HashMap();
	
	private ArrayList listValues = new ArrayList();
	
	public final void putArray(String key, String[] value) {
		arrayValues.put(key, value);
	}
	
	public final String[] getArray(String key) {
		return (String[])arrayValues.get(key);
	}
	
	public final ArrayList getList() {
		return listValues;
	}
	
	public final void putString(String key, String value) {
		stringValues.put(key, value);
	}
	
	public final String getString(String key) {
		return (String)stringValues.get(key);
	}
	
	public final void putInt(String key, int value) {
		intValues.put(key, value);
	}
	
	/**
	 * Unboxing the null returned for a missing key throws a NullPointerException, so put the key
	 * before reading it; getBoolean behaves the same way.
	 */
	public final int getInt(String key) {
		return (Integer)intValues.get(key);
	}
	
	public final void putBoolean(String key, boolean value) {
		boolValues.put(key, value);
	}
	
	public final boolean getBoolean(String key) {
		return (Boolean)boolValues.get(key);
	}
}
