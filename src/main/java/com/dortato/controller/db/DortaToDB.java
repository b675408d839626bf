/*
 * Opens the single dortato.db SQLite file that holds the message, upload and chat tables. It
 * creates all three on first open. When the version grows, it drops and recreates them, so stored
 * rows are discarded. Both table-access classes build their own helper on this file.
 */
package com.dortato.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.belveto.framework.controller.util.misc.VersionUtil;

public class DortaToDB extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "dortato.db";
	
	public DortaToDB(Context context) {
		// The schema version comes from VersionUtil for this context; raising it is what makes
		// SQLiteOpenHelper call onUpgrade.
		super(context, DATABASE_NAME, null, VersionUtil.getDatabaseVersion(context));
		
	}

	public void createMessageTable(SQLiteDatabase db) {
		db.execSQL(CACHE_MESSAGE_TABLE);
		db.execSQL(UPLOAD_PHOTO_TABLE);
		db.execSQL(CHATING_MESSAGE_TABLE);
	}
	
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createMessageTable(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		if(newVersion > oldVersion)
		{
			// The tables dropped here must match the names in the CREATE statements below, or the
			// following createMessageTable fails because a table still exists.
			db.execSQL("DROP TABLE IF EXISTS message");
			db.execSQL("DROP TABLE IF EXISTS " + UploadPhotoDataBase.TABLE);
			db.execSQL("drop table if exists chat");
			
			createMessageTable(db);
		}
	}
	public static final String CHATING_MESSAGE_TABLE 
	= "CREATE TABLE chat(_id integer primary key autoincrement,"
			+ "user_id text,user_name text,user_img text,"
			+ "content text,time text,class_id text,is_read integer,type text,status integer,net_status integer,show_time integer)";
	
	public static final String CACHE_MESSAGE_TABLE = "CREATE TABLE message(_id integer primary key autoincrement,user_id TEXT,classid TEXT,type TEXT,title TEXT,time TEXT,object_id TEXT)";

	public static final String UPLOAD_PHOTO_TABLE = "CREATE TABLE upload(_id integer primary key autoincrement,path TEXT,status TEXT,fileName TEXT,isGaoQing TEXT,albumId TEXT)";
}
