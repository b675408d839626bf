/*
 * Stores pending photo uploads in the upload table of dortato.db. insertUpload writes a model's
 * path, status, file name, flag and album, and gives the model the new row id. getUploadList
 * rebuilds models for one album, getSize counts rows, and the deleteUpload overloads remove rows
 * by path or by id. Status and the boolean flag are stored as integers and mapped back when read.
 */
package com.dortato.controller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortato.model.album.UploadMdl;
import com.dortato.model.album.UploadMdl.STATUS;

import java.util.ArrayList;

/**
 * Access to the "upload" table, which lives in the same dortato.db file as the message table.
 */
public class UploadPhotoDataBase {
	
	/**
	 * Own singleton with its own DortaToDB helper, so its synchronized methods do not lock against
	 * those of MessageDataBase.
	 */
	private static UploadPhotoDataBase  instace = null;
	
	private static DortaToDB dortato = null;
	
	
	private UploadPhotoDataBase(){
		
	}
	
	
	public static UploadPhotoDataBase getInstance(Context context)
	{
		if(instace == null)
		{
			instace = new UploadPhotoDataBase();
		}
		if(dortato == null)
		{
			dortato = new DortaToDB(context);
		}
		return instace;
	}
	
	public synchronized int getSize()
	{
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cursor = null;
		try
		{
		    cursor = db.rawQuery("select * from upload", new String[]{});
		    // Counts every upload row; -1 means the query threw, which is distinct from a real
		    // count of 0.
		    return cursor.getCount();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return -1;
	}
	
	/**
	 * Same as getSize() but limited to rows of one album.
	 */
	public synchronized int getSize(String albumId)
	{
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cursor = null;
		try
		{
		    cursor = db.rawQuery("select * from upload where albumId=?", new String[]{albumId});
		    return cursor.getCount();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return -1;
	}
	
	public synchronized ArrayList getUploadList(String albumId)
	{
		
		ArrayList uploadList = new ArrayList();
		SQLiteDatabase db = dortato.getWritableDatabase();
		Cursor cursor = null;
		try
		{
		    cursor = db.rawQuery("select * from upload where albumId=?", new String[]{albumId});
		    while(cursor.moveToNext())
		    {
		    	int id = cursor.getInt(cursor.getColumnIndex("_id"));
		    	String path = cursor.getString(cursor.getColumnIndex("path"));
		    	String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
		    	// insertUpload writes status as an enum ordinal into a TEXT column, which SQLite
		    	// stores as text and getInt reads back as a number.
		    	int status = cursor.getInt(cursor.getColumnIndex("status"));
		    	STATUS st = STATUS.UPLOAD_OK;
		    	// 0 maps to UPLOAD_OK and any other stored value to UPLOAD_FAILED.
		    	if(status == 0)
		    	{
		    		st = STATUS.UPLOAD_OK;
		    	}
		    	else
		    	{
		    		st = STATUS.UPLOAD_FAILED;
		    	}
		    	// insertUpload writes 1 or 0 here; only 1 reads back as true.
		    	boolean isGaoQing = (cursor.getInt(cursor.getColumnIndex("isGaoQing")) == 1);
		    	// Reassigns the parameter with the row's value, which the where clause already
		    	// makes equal to it.
		    	albumId = cursor.getString(cursor.getColumnIndex("albumId"));
		    	UploadMdl mdl = new UploadMdl(path, 0, 0, st, fileName, isGaoQing, albumId);
		    	mdl.set_id(id);
		    	uploadList.add(mdl);
		    }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return uploadList;
	}
	
	public synchronized void deleteUpload(String path)
	{
		
		SQLiteDatabase db = dortato.getWritableDatabase();
		try
		{
			// Removes every row with this path, so duplicate paths all go at once.
			db.delete(TABLE, " path=?", new String[]{path});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			db.close();
		}
		
	}
	
	public synchronized void deleteUpload(int id)
	{
		
		SQLiteDatabase db = dortato.getWritableDatabase();
		try
		{
			db.delete(TABLE, " _id=?", new String[]{id + ""});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			db.close();
		}
			
	}
	
	public synchronized void insertUpload(UploadMdl mdl)
	{
		
		SQLiteDatabase db = dortato.getWritableDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("path", mdl.getPath());
			values.put("status", mdl.getStatus().ordinal());
			values.put("fileName", mdl.getFileName());
			values.put("isGaoQing", (mdl.isGaoQing()) ? 1 : 0);
			values.put("albumId", mdl.getAlbumId());
			// The model takes the new row's _id (-1 when the insert fails).
			mdl.set_id((int) db.insert(TABLE, null, values));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			db.close();
		}
				
	}
	
			
	/**
	 * Table name shared with DortaToDB.onUpgrade, which drops the table by this constant; it must
	 * match the name in UPLOAD_PHOTO_TABLE.
	 */
	public static final String TABLE = "upload";

}
