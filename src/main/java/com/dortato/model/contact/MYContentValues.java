package com.dortato.model.contact;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 通讯录联系人: the values of one contact ("name", "number") and whether it is already a member.
 */
public class MYContentValues implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> values = new HashMap<String, String>();

	private boolean add;

	public void put(String key, String value) {
		values.put(key, value);
	}

	public String getAsString(String key) {
		return values.get(key);
	}

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}
}
