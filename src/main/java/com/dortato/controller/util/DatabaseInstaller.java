/*
 * copyDatabase streams the raw resource R.raw.basic to final_basic.db in a fixed databases
 * directory, and deletes the partial file if reading or writing fails. verifyDatabase then tries
 * to open that file read-write, deletes two older database files found through the context, and
 * reports whether the open succeeded. The context supplies both the resource and those older
 * paths.
 */
package com.dortato.controller.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dortato.main.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DatabaseInstaller {
	private Context context;
	
	public DatabaseInstaller(Context context) {
		this.context = context;
	}
	
	public final void copyDatabase(){
		File path = new File("/data/data/com.dortato.main/databases/");
		// Creates the directory if it is missing; the result of mkdirs is not checked, and a
		// failure shows up as the FileNotFoundException below.
		if(!path.exists()) path.mkdirs();

		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream("/data/data/com.dortato.main/databases/final_basic.db");
		}catch(FileNotFoundException e){
			e.printStackTrace();
			return;
		}
		
		InputStream is = context.getResources().openRawResource(R.raw.basic);
		
		int count = 0;
		byte[] buffer = new byte[8192];
		try{
			// Copies in 8192-byte chunks until read returns 0 or -1 at end of stream.
			while((count = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, count);
				fos.flush();
			}
		 
		}catch(IOException e){
			e.printStackTrace();
			// Removes the half-written copy so it is not left as the database file.
			new File("/data/data/com.dortato.main/databases/final_basic.db").delete();
		}
		finally{
			try {
				is.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final boolean verifyDatabase()
	{
		boolean isOK = false;
		SQLiteDatabase db = null;
		try
		{
			// OPEN_READWRITE without a create flag fails if the file is missing or cannot be
			// opened, leaving db null.
			db = SQLiteDatabase.openDatabase("/data/data/com.dortato.main/databases/final_basic.db", 
					null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch(SQLiteException e)
		{
			e.printStackTrace();
		}
		
		//删除两个文件
		File old1 = context.getDatabasePath("basic.db");
		if(old1.exists())  old1.delete();
		
		File old2 = context.getDatabasePath("eg_basic.db");
		if(old2.exists())  old2.delete();
		
		if(db != null) 
		{
			db.close();
			isOK = true;
		}
		return isOK;
	}
}
