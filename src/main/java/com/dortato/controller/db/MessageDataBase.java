/*
 * Reads and writes rows of the message table: inserts, counts, existence checks, deletes and
 * latest-entry lookups, keyed mostly by user_id and classid. Callers get the shared object through
 * getInstance, then either call fixed-query methods or pass one of the SQL constants at the bottom
 * with arguments in placeholder order. Most methods open the writable database, run one statement,
 * and close the cursor and then the database in finally. Failures are printed, and methods that
 * return something give a default result (0, false, null or an empty list) instead of throwing.
 */
package com.dortato.controller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortato.model.db.MessageDataMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.util.imp.log.Logger;

/**
 * Access to the "message" table in DortaToDB. Every method is synchronized on the one shared
 * instance, so calls through it run one at a time.
 */
public class MessageDataBase {
	
	/**
	 * Created lazily by getInstance; the class has no other instance state, so every synchronized
	 * method locks this one object.
	 */
	private static MessageDataBase  instace = null;
	
	/**
	 * Helper built from the context of the first getInstance call; contexts passed later are
	 * ignored once it exists.
	 */
	private static DortaToDB dortato = null;
	
	
	private MessageDataBase(){
		
	}
	
	
	public static MessageDataBase getInstance(Context context)
	{
		if(instace == null)
		{
			instace = new MessageDataBase();
		}
		if(dortato == null)
		{
			dortato = new DortaToDB(context);
		}
		return instace;
	}
	
	/**
	 * <p>方法:百宝箱新消息的个数</p>
	 * @param userId	用户的id
	 */
	public synchronized int accountMsgCount(String userId) {	
		int count = 0;
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cur = null;
		try {
				// count(*) always yields exactly one row, so moveToNext lands on it; for a user
				// with no messages the value read is 0.
				cur = db.rawQuery(SELECT_COUNT, new String[]{userId});
				cur.moveToNext();
				count = cur.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{		
			if(cur != null)
			{
				cur.close();
			}
			db.close();
		}
		return count;
	}
	/**
	 * <p>方法:百宝箱删除消息</p>
	 * <p>功能:删除该用户保存的全部消息</p>
	 * @param userId   用户的id
	 */		
	public synchronized void deleteAllMessage(String userId) {
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			db.execSQL(DELETE_ALL_MESSAGE, new String[]{userId});
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.close();
		}
	}
	/**
	 * <p>方法:百宝箱删除消息</p>
	 * @param sql   删除语句
	 * @param objects  语句的参数
	 */		
	public synchronized void deleteByClassId(String sql,Object[] objects) {
		
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			db.execSQL(sql, objects);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.close();
		}
	}
	
	/**
	 * Expects a single-value query such as SELECT_CLASS_COUNT; returns the first column of the
	 * first row, or 0 when there is no row or the query fails.
	 */
	public synchronized int getClassCount(String sql,String[] strings) {
		
		int count = 0;
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cur = null;
		try {
			
				cur = db.rawQuery(sql,strings);

				if(cur.moveToFirst())
				{
					count = cur.getInt(0);
				}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cur != null)
			{
				cur.close();
			}
			db.close();
		}
		return count;
	}
	
	public synchronized int getMessageByClassId(String sql,String[] strings) {
		
		int count = 0;
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cur = null;
		try {
			
				cur = db.rawQuery(sql,strings);
				// Returns the number of rows the query yields, not a count column: with
				// SELECT_CLASS_USER_COUNT it gives 1 whatever the count, so pass a row-returning
				// query such as SELECT_ALL_COUNT.
				count = cur.getCount();
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cur != null)
			{
				cur.close();
			}
			db.close();
		}
		return count;
	}
	
	public synchronized ArrayList getMessageDescList(String userId) {
		ArrayList messageList = new ArrayList();
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cur = null;
		try {
			// Groups by classid so each class contributes one row, then sorts by the text time
			// column descending; for example "9" comes before "10" because strings compare
			// character by character.
			cur = db.rawQuery(SELECT_ALL + " group by classid order by time desc", new String[]{userId});
			while(cur.moveToNext()){		
				String type = cur.getString(cur.getColumnIndex("type"));
				String class_id = cur.getString(cur.getColumnIndex("classid"));
				String time = cur.getString(cur.getColumnIndex("time"));
				String title = cur.getString(cur.getColumnIndex("title"));
		
				messageList.add(new MessageDataMdl(type,class_id,time,title));
			}	
		} catch (Exception e) {	
			e.printStackTrace();
		} finally{
			if(cur != null)
			{
				cur.close();
			}
		}
		return messageList;
	}
	
	/**
	 * <p>方法:百宝箱插入消息</p>
	 * @param userId	用户的id
	 * @param class_id  消息push类别
	 * @param type		消息数据类别
	 * @param title		消息push的标题
	 * @param time      消息push的时间
	 */	
	public synchronized void inertMessage(String userId,String class_id,String type,String title,String time,String object_id) {
		
		SQLiteDatabase db = dortato.getWritableDatabase();
		try {
			
			ContentValues values=new ContentValues();
			values.put("user_id", userId);
			values.put("classid", class_id);
			values.put("type", type);
			values.put("title", title);
			values.put("time", time);
			values.put("object_id", object_id);	
			// insert returns the new _id, or -1 when the row could not be written; the result is
			// only logged, not returned.
			long id = db.insert("message", null, values);
			if(id == -1){
				Logger.logConsole("", "插入消息失败了");
			}else{
				Logger.logConsole("", "插入消息成功了ID号为:" + id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.close();
		}
	}
	
	public synchronized boolean isExistMessage(String sql,String[] strings) {
		
		int count = 0;
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cur = null;
		try {
			
				cur = db.rawQuery(sql, strings);
				// Any row makes the result true; the finally block still closes the cursor and
				// database before the value is returned, and a failed query falls through to
				// false.
				count = cur.getCount();
				if(count > 0)
				{
					return true;
				}
				else
				{
					return false;
				}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cur != null)
			{
				cur.close();
			}
			db.close();
		}
		return false;
	}

	
	public synchronized MessageDataMdl getLastTitle(String userId, String class_id) {
		MessageDataMdl dataMdl = null;
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cur = null;
		try {
			// After sorting, the first row holds the greatest time string for this user and class;
			// null is returned when there is no such row.
			cur = db.rawQuery(SELECT_ALL_COUNT + " order by time desc", new String[]{userId,class_id});
			if(cur != null)
			{
				if(cur.moveToFirst())
				{
					dataMdl = new MessageDataMdl(cur.getString(cur.getColumnIndex("type")),
							cur.getString(cur.getColumnIndex("classid")),cur.getString(cur.getColumnIndex("time")),
							cur.getString(cur.getColumnIndex("title")));	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cur != null)
			{
				cur.close();
			}
			db.close();
		}
		return dataMdl;
	}
	
	public synchronized MessageDataMdl getLastTitle(String userId, String class_id,String type) {
		MessageDataMdl dataMdl = null;
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cur = null;
		try {
			// Arguments bind in placeholder order: userId and class_id for SELECT_ALL_COUNT, then
			// type for the appended condition.
			cur = db.rawQuery(SELECT_ALL_COUNT + " and type=? order by time desc", new String[]{userId,class_id,type});
			if(cur != null)
			{
				if(cur.moveToFirst())
				{
					dataMdl = new MessageDataMdl(cur.getString(cur.getColumnIndex("type")),
							cur.getString(cur.getColumnIndex("classid")),cur.getString(cur.getColumnIndex("time")),
							cur.getString(cur.getColumnIndex("title")));	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cur != null)
			{
				cur.close();
			}
			db.close();
		}
		return dataMdl;
	}
	
	/**
	 * Counts the distinct classes of one user; fits getClassCount, which reads its single value.
	 */
	public static final String SELECT_CLASS_COUNT = "select count(DISTINCT classid) from message where user_id=?";
	
	public static final String DELETE_ALL_MESSAGE = "delete from message where user_id=?";
	
	public static final String SELECT_ALL_COUNT = "select * from message where user_id=? and classid=?";
	
    /**
     * Takes five arguments: user, class and three type values.
     */
    public static final String SELECT_BY_TYPE = "select * from message where user_id=? and classid=? and type in(?,?,?)";
	
	/**
	 * Built by appending, so DELETE_BY_ALL binds userId then classid, and DELETE_BY_TYPE binds
	 * userId, classid, type.
	 */
	public static final String DELETE_BY_ALL = DELETE_ALL_MESSAGE + " and classid=?";
	
	public static final String DELETE_BY_TYPE = DELETE_BY_ALL + " and type=?"; 
	
	public static final String SELECT_ALL = "select * from message where user_id=?";
	
	public static final String DELETE_BY_USERID = "delete from message where user_id=?";
	
	public static final String SELECT_COUNT = "select count(*) from message where user_id=?";
	
	public static final String SELECT_CLASS_USER_COUNT = "select count(*) from message where user_id=? and classid=?";
	
	/**
	 * Counts rows that also match object_id; like the other count(*) queries it suits
	 * getClassCount rather than getMessageByClassId.
	 */
	public static final String SELECT_TOPIC_COUNT = "select count(*) from message where user_id=? and classid=? and object_id=?";
	
	public static final String SELECT_CLASS_USER_GROUP_INVITE_COUNT = "select count(*) from message where user_id=? and type=?";
	
	public static final String DELETE_GROUP_INVITE_MESSAGE = "delete from message where user_id=? and type=?";
	
	public static final String DELETE_TOPIC_COMMENT = "delete from message where user_id=? and classid=? and object_id=?";
	
}
