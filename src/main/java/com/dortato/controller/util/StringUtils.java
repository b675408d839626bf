/*
 * Static string helpers for hashing cache keys, lenient number and date parsing, masking account
 * names for display, wrapping content in an HTML page, and checking phone numbers, email addresses
 * and date-time text. Several helpers treat the literal text "null" or "NULL" as empty. The parse
 * helpers return a fallback value instead of throwing on bad text.
 */
package com.dortato.controller.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.main.AccountType;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class StringUtils {
	
	/**
	 * Hashes the bytes of source in the platform default charset and writes each digest byte as
	 * two lowercase hex digits, giving 32 characters. Returns null if hashing throws, including
	 * when source is null.
	 */
	public static String MD5(String source)
	{
		char md5String[] = 
		{
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
		};
		
		try
		{
			byte[] strTemp = source.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			
			for(int i = 0; i < j; i++)
			{
				byte b = md[i];
				// b >> 4 sign-extends, so the & 0xf keeps only the high nibble; for example, byte
				// 0xA7 yields "a" then "7".
				str[k++] = md5String[b >> 4 & 0xf];
				str[k++] = md5String[b & 0xf];
			}
			
			return new String(str);
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Returns defValue for null, empty, the text "null", or anything Integer.parseInt rejects; for
	 * example, "12" gives 12 and "1.5" gives defValue.
	 */
	public static int parseInt(String input, int defValue) {
		int result = defValue;
		if(!TextUtils.isEmpty(input) && !input.equals("null") && !input.equals("")){
			try{
				result = Integer.parseInt(input);
			} catch(Exception e){
				
			}
		}
		return result;
	}
	
	/**
	 * Returns 0 for empty or unparseable text; for example, "abc" gives 0.
	 */
	public static long parseLong(String input) {
		long result = 0;
		if(!TextUtils.isEmpty(input)){
			try{
				result = Long.parseLong(input);
			} catch(Exception e){
				
			}
		}
		return result;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static long parseDate(String dateTime, String format) {
		long result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			Date d = sdf.parse(dateTime);
			result = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String maskAccount(String account, AccountType type) {
		String maskAccount = account;
		if(type == AccountType.PHONE){
			if(account == null || account.equals("")) {
				maskAccount = MYApplication.getInstance().getString(R.string.phone_number);
			} else {
				String temp_1 = account.substring(0, Math.min(2, account.length()));
				String temp_2 = account.substring(Math.max(0, account.length() - 2), account.length());		
				maskAccount = temp_1 + "*******" + temp_2;
			}
		} else if(type == AccountType.EMAIL){
			if(account == null || account.equals("")){
				maskAccount = MYApplication.getInstance().getString(R.string.email);
			} else {
				String temp_1 = account.substring(0, Math.min(2, account.length()));
				String temp_2 = ""; 
				int index = account.indexOf("@");				
				if (index != -1) temp_2 = account.substring(index, account.length());				
				// With no @, every character after the first two is starred.
				for(int i = 0; i < (account.length() - 2 - temp_2.length()); i++) {
					temp_1 += "*";
				}				
				maskAccount = temp_1 + temp_2;
			}
		}
		return maskAccount;
	}
	
	/**
	 * Wraps rawContent, unescaped, in one paragraph of an XHTML page with a UTF-8 meta tag and a
	 * non-scalable viewport. With imageAutoSize, a style caps images at 300px wide and sets the
	 * paragraph font size and line height. Null content returns an empty string.
	 */
	public static String buildHtml(String rawContent, boolean imageAutoSize) {
		if(rawContent != null){
			StringBuffer htmlBuffer = new StringBuffer();
			htmlBuffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">").append(
					"<html xmlns=\"http://www.w3.org/1999/xhtml\">").append(
					"<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>").append(
					"<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />");
			if(imageAutoSize) {
				htmlBuffer.append("<style text=\"text/css\">").
					append("img{ max-width:300px;}").
					append("p{ line-height:28px;font-size:16px;}").
					append("</style>");
			}
			htmlBuffer.append("</head>").append("<body>").
					append("<p>" + rawContent + "</p>").
					append("</body></html>");
		    return htmlBuffer.toString();
		}	
		return "";
	}
	
	public static String defaultIfEmpty(String object, String defaultStr) {
		// Returns defaultStr for null, whitespace-only, "null" or "NULL" input; for example, " x "
		// is returned as is.
		return (object == null || object.trim().length() <= 0 || "null".equals(object) || "NULL".equals(object) || object.equals("")) ? defaultStr : object;
	}
	
	@SuppressLint("DefaultLocale")
	public static String replaceMediaText(String text) {
		if(text.contains(".amr")){
			return "[语音]";
		} 
		else if(text.toLowerCase().contains("storage") || text.toLowerCase().contains("sdcard") 
				|| text.toLowerCase().contains(".png")
				|| text.toLowerCase().contains(".jpg")
				|| text.toLowerCase().contains(".bmp")
				|| text.toLowerCase().contains(".gif")){
			return "[图片]";
		}
		
		return text;
	}
	
	public static String truncate(String text) {
		// Caps text at 4500 characters; null and shorter text pass through unchanged.
		return (text != null && !text.equals("") && text.length() > 4500) ? text.substring(0, 4500) : text;
	}
	
	/**
	 * True only when the trimmed text is exactly 16 characters and parses strictly as yyyy-MM-dd
	 * HH:mm. With lenient rollover off, a day beyond the month's length fails instead of spilling
	 * into the next month.
	 */
	public static boolean isValidDateTime(String value) {
		boolean result = false;
		if(value != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			if(value.trim().length() == dateFormat.toPattern().length()) {
				dateFormat.setLenient(false);
				try {
					dateFormat.parse(value.trim());
					result = true;
				} catch (ParseException e) {
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Drops a leading +86 or 86 prefix, then strips spaces, plus signs and hyphens; for example,
	 * "+86 138-1234-5678" gives 13812345678. For either prefix, the first "86" sits at index 0 or
	 * 1, so startIndex + 2 skips exactly the prefix.
	 */
	public static String normalizePhone(String srcPhone) {
		String newPhone = srcPhone;
		final int startIndex = srcPhone.indexOf("86");
		if((srcPhone.startsWith("+86") || srcPhone.startsWith("86")) && startIndex != -1)
		{
			newPhone = newPhone.substring(startIndex + 2, newPhone.length());
		}
		return newPhone.replace(" ", "").replace("+", "").replace("-", "");
	}

	public static boolean isPhoneNumber(String userName) {
		if(userName == null) return false;
		// Matches exactly eleven digits starting with 1, then 3, 4, 5 or 8; null returns false.
		final String regex = "^[1][3458][0-9]{9}$";
		Pattern p = Pattern.compile(regex);
		return p.matcher(userName).matches();
	}
	
	public static boolean isEmpty(String value) {
		return (value == null || value.trim().length() <= 0 || "null".equals(value) || "NULL".equals(value));
	}
	
	public static boolean isEmail(String email){
		final String regex = "^(?![_|-|.])[.a-zA-Z0-9_-]+[a-zA-Z0-9]+@(?!-)[a-zA-Z0-9-]+[a-zA-Z0-9](\\.[a-zA-Z]{2,}){1,2}$";
		Pattern p = Pattern.compile(regex);
		return p.matcher(email).matches();
	}
	
	/**
	 * True if value contains a double quote, single quote, #, hyphen or ampersand; for example,
	 * "O'Neil" gives true. Null value throws.
	 */
	public static boolean containsSpecialChar(String value){
		String[] specialChars = {"\"", "'",  "#", "-", "&", };
		for(String sc : specialChars){
			if(value.contains(sc)){
				return true;
			}
		}
		return false;
	}
}
