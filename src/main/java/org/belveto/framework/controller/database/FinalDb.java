/*
 * Maps plain Java objects to SQLite tables by reflection. create keeps one instance per database
 * path and replaces it when its database is closed. Each public operation first calls checkTable,
 * which runs CREATE TABLE IF NOT EXISTS once per class name per instance. Columns come from
 * columns(): fields of the class and its superclasses that have a supported type and are not
 * static, transient or synthetic; a field named id or _id becomes the autoincrement key. toValues
 * writes rows, and readColumn with setValue reads them back, storing booleans as 0/1 and Dates as
 * epoch milliseconds.
 */
package org.belveto.framework.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 简单的反射ORM：每个实体类一张表（类的简单名），非static、非transient字段为列，
 * 字段 id 或 _id 为自增主键；首次使用时自动建表。数据库文件位于给定的绝对路径。
 */
public final class FinalDb {

	/**
	 * Keyed by the exact path string, so two different spellings of one file give two instances.
	 */
	private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final Set<String> checkedTables = new HashSet<String>();

	private FinalDb(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		// Missing parent folders are created before the database file is opened.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	/**
	 * @param dbPath 数据库文件的绝对路径，上级目录不存在时自动创建
	 */
	public static synchronized FinalDb create(Context context, String dbPath) {
		FinalDb fdb = instances.get(dbPath);
		// A closed database is replaced by a fresh instance, which also starts with an empty
		// checkedTables set.
		if (fdb == null || !fdb.db.isOpen()) {
			fdb = new FinalDb(dbPath);
			instances.put(dbPath, fdb);
		}
		return fdb;
	}

	/**
	 * 插入一条记录，插入后把自增id写回实体。
	 */
	public synchronized void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		// insertOrThrow raises on a constraint failure instead of returning -1.
		long rowId = db.insertOrThrow(tableName(clazz), null, toValues(entity));
		Field idField = idField(clazz);
		if (idField != null) {
			try {
				// The generated row id is written back into the entity; setValue narrows the Long
				// for an int or Integer id.
				setValue(idField, entity, rowId);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * 按主键更新一条记录的全部列。
	 */
	public synchronized void update(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		Field idField = idField(clazz);
		if (idField == null) {
			throw new IllegalArgumentException(clazz.getName() + " has no id field");
		}
		Object id;
		try {
			id = idField.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// Every non-key column is overwritten, and null fields become NULL.
		db.update(tableName(clazz), toValues(entity), idField.getName() + "=?", new String[] { String.valueOf(id) });
	}

	/**
	 * @param strWhere SQL的where条件（不含where关键字），为null时删除全部
	 */
	public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		db.delete(tableName(clazz), strWhere, null);
	}

	/**
	 * @param strWhere SQL的where条件（不含where关键字），为null时查询全部
	 */
	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		checkTable(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName(clazz), null, strWhere, null, null, null, null);
		try {
			// Entities need a no-argument constructor, which may be private because setAccessible
			// is called.
			Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			List<Field> fields = columns(clazz);
			while (cursor.moveToNext()) {
				T entity = ctor.newInstance();
				for (Field f : fields) {
					// Fields with no matching column or with a NULL value keep whatever the
					// constructor gave them.
					int index = cursor.getColumnIndex(f.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						setValue(f, entity, readColumn(cursor, index, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	private void checkTable(Class<?> clazz) {
		String table = tableName(clazz);
		// checkedTables belongs to this instance, so the CREATE statement runs once per table per
		// open database.
		if (checkedTables.contains(table)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
		Field idField = idField(clazz);
		boolean first = true;
		if (idField != null) {
			// The key column is written first, and the loop below skips it.
			sql.append('"').append(idField.getName()).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
			first = false;
		}
		for (Field f : columns(clazz)) {
			if (f.equals(idField)) {
				continue;
			}
			if (!first) {
				sql.append(", ");
			}
			sql.append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
			first = false;
		}
		sql.append(')');
		db.execSQL(sql.toString());
		checkedTables.add(table);
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		// Walks up to, but not including, Object, so superclass fields are columns too; the
		// subclass's own fields come first.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Fields of unsupported types, such as collections or other objects, are left out
				// of the table.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : columns(clazz)) {
			// The first match in columns() order wins, so a subclass id is chosen before a
			// superclass _id.
			if (f.getName().equals("id") || f.getName().equals("_id")) {
				return f;
			}
		}
		return null;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || type == java.util.Date.class) {
			// Booleans and Dates share INTEGER columns, as 0/1 and as milliseconds since the
			// epoch.
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		// null marks an unsupported type, which columns() uses to skip the field.
		return null;
	}

	/**
	 * 实体的全部列（不含主键，主键由数据库生成）。
	 */
	private static ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		Field idField = idField(entity.getClass());
		try {
			for (Field f : columns(entity.getClass())) {
				if (f.equals(idField)) {
					continue;
				}
				Object v = f.get(entity);
				String name = f.getName();
				if (v == null) {
					values.putNull(name);
				} else if (v instanceof Boolean) {
					// Needed because Boolean is not a Number; without it the value would fall
					// through to toString and be stored as "true".
					values.put(name, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof java.util.Date) {
					values.put(name, ((java.util.Date) v).getTime());
				} else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
					values.put(name, ((Number) v).longValue());
				} else if (v instanceof Float || v instanceof Double) {
					values.put(name, ((Number) v).doubleValue());
				} else {
					// Strings and Characters end up here, stored as their text.
					values.put(name, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static Object readColumn(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == byte.class || type == Byte.class) {
			// Cursor has no byte getter, so the int is narrowed: a stored 300 comes back as 44.
			return (byte) cursor.getInt(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == java.util.Date.class) {
			return new java.util.Date(cursor.getLong(index));
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			// An empty stored string gives the char '\0'.
			return s.length() > 0 ? s.charAt(0) : '\0';
		}
		return cursor.getString(index);
	}

	private static void setValue(Field f, Object entity, Object value) throws IllegalAccessException {
		Class<?> type = f.getType();
		// readColumn already returns the field's own type, so this narrowing serves the Long row
		// id from save.
		if (value instanceof Long && (type == int.class || type == Integer.class)) {
			value = ((Long) value).intValue();
		}
		f.set(entity, value);
	}

}
