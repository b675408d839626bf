/*
 * Static helpers over two private SharedPreferences files. "Dortato_Info" holds plain strings,
 * booleans, ints and longs. "base64" holds whole objects stored as Base64 text of Java
 * serialization. Each write calls commit, so the value is written synchronously before the method
 * returns. getObject and putObject form the pair used for objects such as the stored access token,
 * and putObject stores something only when the object can be serialized.
 */
package com.dortato.controller.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class PrefsUtil {
		
	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE).getString(key, defaultValue);
	}
	
	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE)
			   .edit()
			   .putString(key, value)
			   .commit();
	}
	
	/**
	 * A missing key reads as false.
	 */
	public static boolean getBoolean2(Context context, String key) {
		return context.getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE).getBoolean(key, false);
	}
	
	public static void putBoolean2(Context context, String key, boolean value) {
		context.getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE)
			   .edit()
			   .putBoolean(key, value)
			   .commit();
	}
	
	/**
	 * Returns null when the key is absent or empty, or when decoding or deserializing fails; the
	 * caller casts the result. The stored text is Base64-decoded and read by ObjectInputStream, so
	 * the class must still be compatible with the one that was written.
	 */
	@SuppressLint("NewApi")
	public static Object getObject(Context context, String key) {
		Object obj = null; 
	    SharedPreferences sPreferences = context.getSharedPreferences("base64", Context.MODE_PRIVATE); 
	    String value = sPreferences.getString(key, ""); 
	    if (value != null && !value.equals("")) { 
	        byte[] base64Bytes = Base64.decode(value.getBytes(), Base64.DEFAULT); 
	        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes); 
	        ObjectInputStream ois; 
	        try { 
	            ois = new ObjectInputStream(bais); 
	            try { 
	                obj = ois.readObject(); 
	            } catch (ClassNotFoundException e) { 
	                e.printStackTrace(); 
	            } 
	        } catch (Exception e) { 
	            e.printStackTrace(); 
	        } 
	    } 
	    return obj; 
	} 
	
	@SuppressLint("NewApi")
	public static void putObject(Context context, String key, Object obj) { 
	    SharedPreferences prefs = context.getSharedPreferences("base64", Context.MODE_PRIVATE); 

	    ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
	    ObjectOutputStream oos; 
	    try { 
	        oos = new ObjectOutputStream(baos); 
	        oos.writeObject(obj); 
	        String objBase64String = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)); 
	        SharedPreferences.Editor editor = prefs.edit(); 
	        editor.putString(key, objBase64String); 
	        editor.commit(); 
	    } catch (Exception e) { 
	        e.printStackTrace(); 
	    } 
	} 
	
	/**
	 * A missing key reads as 0.
	 */
	public static int getInt2(Context context, String key) {
		return context.getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE).getInt(key, 0);
	}
	
	/**
	 * Stored in the same file as the string, boolean and int values.
	 */
	public static void putLong(Context context, String key, long value) {		
		context.getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE)
			   .edit()
			   .putLong(key, value)
			   .commit();
	}
	
	public static void putInt2(Context context, String key, int value) {
		context.getSharedPreferences("Dortato_Info", Context.MODE_PRIVATE)
			   .edit()
			   .putInt(key, value)
			   .commit();
	}
}
