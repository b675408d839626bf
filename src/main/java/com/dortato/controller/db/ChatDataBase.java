/*
 * Stores chat messages in the SQLite table "chat" through one shared DortaToDB helper, keeping
 * every enum field as its ordinal int and rebuilding ChatMdl objects from rows. getInstance must
 * be called with a Context before any other method, because each method reads the static helper it
 * creates. The readers page through a class's messages, fetch one message by _id, fetch the newest
 * message of a class, or count rows; each row maps its ints back to enums and, for image and audio
 * messages, parses the content column as JSON. The writers insert one message or change the read
 * flag or send status of existing rows. Every public method is synchronized on the single
 * instance, and most errors are printed and turned into an empty, zero, null or -1 result.
 */
package com.dortato.controller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.chat.ChatMdl.CHAT_MESSAGE_TYPE;
import com.dortato.model.chat.ChatMdl.FROM_STATUS;
import com.dortato.model.chat.ChatMdl.MESSAGE_STATUS;
import com.dortato.model.chat.ChatMdl.NET_STATUS;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class ChatDataBase {

	/**
	 * Created on the first getInstance call and never replaced afterwards; every query goes
	 * through it.
	 */
	private static DortaToDB dortato;

	private static ChatDataBase instace;

	public final static String TABLE = "chat";

	private ChatDataBase() {

	}

	/**
	 * The context is used only on the first call, when the shared DortaToDB is created. Later calls
	 * ignore it.
	 */
	public static ChatDataBase getInstance(Context context) {
		// The instance and the helper are checked separately, so the Context passed on the first
		// call decides which DortaToDB every later caller shares.
		if (instace == null) {
			instace = new ChatDataBase();
		}
		if (dortato == null) {
			dortato = new DortaToDB(context);
		}
		return instace;
	}

	/**
	 * Marks the row with this _id as read only when that row is an audio message; rows of any
	 * other type keep their flag. Errors are printed and swallowed, and the database is closed
	 * afterwards.
	 */
	public synchronized void UpdateOneChat(ChatMdl chat, int id) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			db.execSQL(
					"update chat set is_read=? where _id=? and type=?",
					new Object[] {
							MESSAGE_STATUS.ALREADY_READ.ordinal(),
							id,
							CHAT_MESSAGE_TYPE.AUDIO
									.ordinal() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Returns one page of up to 20 ChatMdl objects for a class, or an empty list on no rows or any
	 * error. Page n skips n*20 rows of the newest-first order, so page 0 holds the 20 newest
	 * messages and page 2 starts at offset 40.
	 */
	public synchronized ArrayList getChatList(String classID, int page) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		ArrayList list = new ArrayList();
		Cursor c = null;
		try {
			c = db.rawQuery(
					"select * from chat where class_id=? order by time desc limit 20 offset ?",
					new String[] { classID,
							(page * 20) + "" });
			while (c.moveToNext()) {
				int id = c.getInt(c.getColumnIndex("_id"));
				String user_id = c.getString(c.getColumnIndex("user_id"));
				String user_name = c
						.getString(c.getColumnIndex("user_name"));
				String user_img = c.getString(c.getColumnIndex("user_img"));
				String content = c.getString(c.getColumnIndex("content"));
				String time = c.getString(c.getColumnIndex("time"));
				int show_time = c.getInt(c.getColumnIndex("show_time"));
				// The stored time is parsed as a long and formatted to minutes, so the ChatMdl
				// gets the display string rather than the raw stored value.
				time = DateUtil.formatMinute(StringUtils.parseLong(time));

				// Only the exact ALREADY_READ ordinal counts as read; any other stored value
				// becomes UN_READ.
				MESSAGE_STATUS is_read = c.getInt(c.getColumnIndex("is_read")) == MESSAGE_STATUS.ALREADY_READ
						.ordinal() ? MESSAGE_STATUS.ALREADY_READ
						: MESSAGE_STATUS.UN_READ;
				// The type stays null when the stored int matches none of the three kinds, and
				// such a row then skips both the image and the audio parsing below.
				CHAT_MESSAGE_TYPE type = null;
				int type_index = c.getInt(c.getColumnIndex("type"));
				if (type_index == CHAT_MESSAGE_TYPE.IMAGE.ordinal()) {
					type = CHAT_MESSAGE_TYPE.IMAGE;
				} else if (type_index == CHAT_MESSAGE_TYPE.TEXT.ordinal()) {
					type = CHAT_MESSAGE_TYPE.TEXT;
				} else if (type_index == CHAT_MESSAGE_TYPE.AUDIO.ordinal()) {
					type = CHAT_MESSAGE_TYPE.AUDIO;
				}
				// Only the OTHER ordinal maps to OTHER; any other value is treated as ME.
				FROM_STATUS status = c.getInt(c
						.getColumnIndex("status")) == FROM_STATUS.OTHER
						.ordinal() ? FROM_STATUS.OTHER : FROM_STATUS.ME;
				// Anything but the SEND_SUCCESS ordinal is read as SEND_FAILED.
				NET_STATUS net_status = c.getInt(c
						.getColumnIndex("net_status")) == NET_STATUS.SEND_SUCCESS
						.ordinal() ? NET_STATUS.SEND_SUCCESS
						: NET_STATUS.SEND_FAILED;
				ChatMdl mdl = new ChatMdl(user_id, user_name, user_img,
						content, time, classID, is_read, type, status, id,
						net_status);
				mdl.setShowTime(show_time);
				// Image content is expected to be JSON with small_image and big_image keys;
				// optString gives "" for a missing key. When the content is not JSON, the raw
				// content is used for both images.
				if (type == CHAT_MESSAGE_TYPE.IMAGE) {
					try {
						JSONObject object = new JSONObject(content);
						String small = object.optString("small_image");
						String big = object.optString("big_image");
						mdl.setBig_image(big);
						mdl.setSmall_image(small);

					} catch (Exception e) {
						e.printStackTrace();
						mdl.setBig_image(content);
						mdl.setSmall_image(content);
					}
				} else if (type == CHAT_MESSAGE_TYPE.AUDIO) {
					// Audio content is expected to be JSON with audio_path and audio_during;
					// optInt gives 0 for a missing key. If parsing fails, the raw content becomes
					// the path and the duration is 0.
					try {
						JSONObject object = new JSONObject(content);
						String path = object.optString("audio_path");
						int during = object.optInt("audio_during");
						mdl.setAudioPath(path);
						mdl.setDuring(during);

					} catch (Exception e) {
						e.printStackTrace();
						mdl.setAudioPath(content);
						mdl.setDuring(0);
					}
				}
				list.add(mdl);
			}
			// The query returns newest first, and this reversal puts the page into
			// oldest-to-newest order for the caller.
			Collections.reverse(list);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Returns the message with this _id, or null when the id is null or empty, when no row
	 * matches, or on any error. The class id comes from the row itself because no class is passed
	 * in.
	 */
	public synchronized ChatMdl getChatMdl(String id) {
		if (id == null || id.equals("")) {
			return null;
		}
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from chat where _id=?",
					new String[] { id });
			// The result of moveToFirst is not checked; on an empty result the following column
			// reads throw, and the catch turns that into a null return.
			c.moveToFirst();

			String user_id = c.getString(c.getColumnIndex("user_id"));
			String user_name = c
					.getString(c.getColumnIndex("user_name"));
			String user_img = c.getString(c.getColumnIndex("user_img"));
			String content = c.getString(c.getColumnIndex("content"));
			String time = c.getString(c.getColumnIndex("time"));
			int show_time = c.getInt(c.getColumnIndex("show_time"));
			time = DateUtil.formatMinute(StringUtils.parseLong(time));

			String class_id = c.getString(c.getColumnIndex("class_id"));

			MESSAGE_STATUS is_read = c.getInt(c.getColumnIndex("is_read")) == MESSAGE_STATUS.ALREADY_READ
					.ordinal() ? MESSAGE_STATUS.ALREADY_READ
					: MESSAGE_STATUS.UN_READ;
			CHAT_MESSAGE_TYPE type = null;
			int type_index = c.getInt(c.getColumnIndex("type"));
			if (type_index == CHAT_MESSAGE_TYPE.IMAGE.ordinal()) {
				type = CHAT_MESSAGE_TYPE.IMAGE;
			} else if (type_index == CHAT_MESSAGE_TYPE.TEXT.ordinal()) {
				type = CHAT_MESSAGE_TYPE.TEXT;
			} else if (type_index == CHAT_MESSAGE_TYPE.AUDIO.ordinal()) {
				type = CHAT_MESSAGE_TYPE.AUDIO;
			}
			FROM_STATUS status = c.getInt(c.getColumnIndex("status")) == FROM_STATUS.OTHER
					.ordinal() ? FROM_STATUS.OTHER : FROM_STATUS.ME;

			NET_STATUS net_status = c.getInt(c
					.getColumnIndex("net_status")) == NET_STATUS.SEND_SUCCESS
					.ordinal() ? NET_STATUS.SEND_SUCCESS
					: NET_STATUS.SEND_FAILED;
			ChatMdl mdl = new ChatMdl(user_id, user_name, user_img, content,
					time, class_id, is_read, type, status,
					Integer.parseInt(id), net_status);
			mdl.setShowTime(show_time);
			if (type == CHAT_MESSAGE_TYPE.IMAGE) {
				try {
					JSONObject object = new JSONObject(content);
					String small = object.optString("small_image");
					String big = object.optString("big_image");
					mdl.setBig_image(big);
					mdl.setSmall_image(small);

				} catch (Exception e) {
					e.printStackTrace();
					mdl.setBig_image(content);
					mdl.setSmall_image(content);
				}
			} else if (type == CHAT_MESSAGE_TYPE.AUDIO) {
				try {
					JSONObject object = new JSONObject(content);
					String path = object.optString("audio_path");
					int during = object.optInt("audio_during");
					mdl.setAudioPath(path);
					mdl.setDuring(during);

				} catch (Exception e) {
					e.printStackTrace();
					mdl.setAudioPath(content);
					mdl.setDuring(0);
				}
			}
			return mdl;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * 获取未读信息的班级的数量
	 */
	public synchronized int getGroupSize() {
		int result = 0;
		SQLiteDatabase db = dortato.getReadableDatabase();
		Cursor c = null;
		try {
			// Counts distinct classes among unread rows; the UN_READ ordinal is an int constant,
			// so it is concatenated into the SQL instead of being bound. Unlike the other
			// counters, this method closes the database afterwards.
			c = db
					.rawQuery(
							"select count(DISTINCT class_id) from chat where is_read="
									+ MESSAGE_STATUS.UN_READ.ordinal(), null);
			if (c.moveToFirst()) {
				result = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * Returns the newest message of a class, or null when the class has no rows or a read fails.
	 */
	public synchronized ChatMdl getLastChatMdl(String classID) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery(
					"select * from chat where class_id=? order by time desc limit 1",
					new String[] { classID });
			if (c.moveToNext()) {
				ChatMdl mdl = null;
				int id = c.getInt(c.getColumnIndex("_id"));
				String user_id = c.getString(c.getColumnIndex("user_id"));
				String user_name = c
						.getString(c.getColumnIndex("user_name"));
				String user_img = c.getString(c.getColumnIndex("user_img"));
				String content = c.getString(c.getColumnIndex("content"));
				// Unlike getChatList and getChatMdl, the time is handed to ChatMdl exactly as
				// stored, without minute formatting.
				String time = c.getString(c.getColumnIndex("time"));
				int show_time = c.getInt(c.getColumnIndex("show_time"));

				MESSAGE_STATUS is_read = c.getInt(c.getColumnIndex("is_read")) == MESSAGE_STATUS.ALREADY_READ
						.ordinal() ? MESSAGE_STATUS.ALREADY_READ
						: MESSAGE_STATUS.UN_READ;
				CHAT_MESSAGE_TYPE type = null;
				int type_index = c.getInt(c.getColumnIndex("type"));
				if (type_index == CHAT_MESSAGE_TYPE.IMAGE.ordinal()) {
					type = CHAT_MESSAGE_TYPE.IMAGE;
				} else if (type_index == CHAT_MESSAGE_TYPE.TEXT.ordinal()) {
					type = CHAT_MESSAGE_TYPE.TEXT;
				} else if (type_index == CHAT_MESSAGE_TYPE.AUDIO.ordinal()) {
					type = CHAT_MESSAGE_TYPE.AUDIO;
				}
				FROM_STATUS status = c.getInt(c
						.getColumnIndex("status")) == FROM_STATUS.OTHER
						.ordinal() ? FROM_STATUS.OTHER : FROM_STATUS.ME;
				NET_STATUS net_status = c.getInt(c
						.getColumnIndex("net_status")) == NET_STATUS.SEND_SUCCESS
						.ordinal() ? NET_STATUS.SEND_SUCCESS
						: NET_STATUS.SEND_FAILED;
				mdl = new ChatMdl(user_id, user_name, user_img, content, time,
						classID, is_read, type, status, id, net_status);
				mdl.setShowTime(show_time);
				if (type == CHAT_MESSAGE_TYPE.IMAGE) {
					try {
						JSONObject object = new JSONObject(content);
						String small = object.optString("small_image");
						String big = object.optString("big_image");
						mdl.setBig_image(big);
						mdl.setSmall_image(small);

					} catch (Exception e) {
						e.printStackTrace();
						mdl.setBig_image(content);
						mdl.setSmall_image(content);
					}
				} else if (type == CHAT_MESSAGE_TYPE.AUDIO) {
					try {
						JSONObject object = new JSONObject(content);
						String path = object.optString("audio_path");
						int during = object.optInt("audio_during");
						mdl.setAudioPath(path);
						mdl.setDuring(during);

					} catch (Exception e) {
						e.printStackTrace();
						mdl.setAudioPath(content);
						mdl.setDuring(0);
					}
				}
				return mdl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return null;
	}

	/**
	 * Counts a class's messages by selecting all of its rows and reading the cursor's count;
	 * returns 0 on error.
	 */
	public synchronized int getTotalSize(String classID) {
		int r = 0;
		SQLiteDatabase db = dortato.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from chat where class_id=?",
					new String[] { classID });
			r = c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return r;
	}

	/**
	 * Counts unread rows across all classes, which is a message count: three unread messages in
	 * one class give 3 here but 1 from getGroupSize.
	 */
	public synchronized int getUnReadSize() {
		int r = 0;
		SQLiteDatabase db = dortato.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from chat where is_read=?",
					new String[] { MESSAGE_STATUS.UN_READ
							.ordinal() + "" });
			r = c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return r;
	}

	/**
	 * Same unread count limited to one class; both values are bound as strings.
	 */
	public synchronized int getUnReadSizeClassId(String classID) {
		int r = 0;
		SQLiteDatabase db = dortato.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery(
					"select * from chat where is_read=? and class_id=?",
					new String[] {
							MESSAGE_STATUS.UN_READ.ordinal()
									+ "", classID });
			r = c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return r;
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when building the values or
	 * inserting fails; a null enum field on the model throws here and also ends in -1. Because
	 * enums are stored as ordinals, reordering their constants would change the meaning of rows
	 * already stored.
	 */
	public synchronized long insertChatmessage(ChatMdl chat) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("user_id", chat.getUser_id());
			values.put("user_name", chat.getUser_name());
			values.put("user_img", chat.getUser_img());
			values.put("content", chat.getContent());
			// The time is stored as the model holds it; the readers later parse it as a long
			// before formatting.
			values.put("time", chat.getTime());
			values.put("class_id", chat.getClass_id());
			values.put("is_read", chat.getIs_read().ordinal());
			values.put("type", chat.getType().ordinal());
			values.put("status", chat.getStatus().ordinal());
			values.put("net_status", chat.getNet_status().ordinal());
			values.put("show_time", chat.getShowTime());

			return db.insert("chat", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			db.close();
		}
	}

	/**
	 * Sets the read flag on every row of the table, regardless of class.
	 */
	public synchronized void updateChat(MESSAGE_STATUS is_read) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			db.execSQL("update chat set is_read=?",
					new Object[] { is_read.ordinal() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Sets the read flag on every row of one class only.
	 */
	public synchronized void updateChat(MESSAGE_STATUS is_read, String ClassID) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			db.execSQL("update chat set is_read=? where class_id=?",
					new Object[] { is_read.ordinal(), ClassID });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Changes the send status of one row; the id is bound as given, so an id matching no row
	 * changes nothing.
	 */
	public synchronized void updateChat(NET_STATUS status, String id) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			db.execSQL("update chat set net_status=? where _id=?",
					new Object[] { status.ordinal(), id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
}
