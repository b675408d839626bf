/*
 * Backend replacement: its whole state, in memory (see Server's header comment).
 * Tables are lists of JSONObject rows, shared by every op; ops methods run under a lock on State.class,
 * tests touching State directly should do the same (synchronized (State.class) {...}) or call before the app runs.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class State {

	private static final Map<String, List<JSONObject>> TABLES = new HashMap<String, List<JSONObject>>();
	private static final Map<String, Object> VALUES = new HashMap<String, Object>();
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static int lastId = 1000;

	private State() {
	}

	/** the rows of a table (created empty on first use) */
	public static synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = TABLES.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			TABLES.put(name, t);
		}
		return t;
	}

	/** a new id, unique over all tables, as a string */
	public static synchronized String id() {
		return String.valueOf(++lastId);
	}

	/** first row whose field equals value (compared as strings), or null */
	public static synchronized JSONObject find(String table, String field, Object value) {
		for (JSONObject row : table(table)) {
			if (String.valueOf(value).equals(row.optString(field, null))) {
				return row;
			}
		}
		return null;
	}

	/** all rows whose field equals value (compared as strings) */
	public static synchronized List<JSONObject> where(String table, String field, Object value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (String.valueOf(value).equals(row.optString(field, null))) {
				out.add(row);
			}
		}
		return out;
	}

	public static synchronized Object get(String key) {
		return VALUES.get(key);
	}

	public static synchronized void put(String key, Object value) {
		VALUES.put(key, value);
	}

	/** forgets everything (tables, values, stored files); tokens issued stay valid as none is checked */
	public static synchronized void reset() {
		TABLES.clear();
		VALUES.clear();
		files.clear();
	}
}
