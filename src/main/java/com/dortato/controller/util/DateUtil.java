/*
 * Converts between Calendar or epoch milliseconds and local-time strings in three patterns (date,
 * date with seconds, date with minutes), and builds a relative "time ago" label. Every method
 * builds its own SimpleDateFormat, so calls share no formatter. Parse failures are printed and
 * returned as null or 0 instead of being thrown.
 */
package com.dortato.controller.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final  class DateUtil {
	
	//格式化日期
	public static String formatDate(Calendar calendar){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(calendar.getTimeInMillis());
		return dateFormat.format(date);
	}
	
	//解析日期
	private static Date parseDate(String datestring){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateFormat.parse(datestring);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	//解析文字的 时间点
	public static long parseDateTime(String datetimestring){
		long millseconds = 0;
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			millseconds = datetimestring == null || datetimestring.equals("") ? System.currentTimeMillis() : dateTimeFormat.parse(datetimestring).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millseconds;
	}
	
	//格式化 分钟数
	public static String formatMinute(Calendar calendar){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(calendar.getTimeInMillis());
		return dateFormat.format(date);
	}
	
	//解析文字的 时间点    精确到 分钟
		public static long parseMinute(String minuteString){
			long millseconds = 0;
			SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				millseconds = minuteString == null || minuteString.equals("") ? System.currentTimeMillis() : minuteFormat.parse(minuteString).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return millseconds;
		}
	
	public static String formatDateTime(long timeMillis){
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(timeMillis);
		return dateTimeFormat.format(date);
	}
	
	public static String formatMinute(long timeMillis){
		SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(timeMillis);
		return minuteFormat.format(date);
	}
	
	//返回 日期 多久之前
	public static String friendlyTimeAgo(String datetimeString){
		String	friendString = "刚刚";
		if(datetimeString != null && !"".equals(datetimeString)){
			long millseconds;
			//没有时分秒时按日期解析
			if((millseconds = parseDateTime(datetimeString)) == 0){
				Date date = parseDate(datetimeString);
				if(date == null)   return datetimeString;
				millseconds = date.getTime();
			}
			long distance = new Date().getTime() - millseconds;
			if(distance < 0){
				return "刚刚";   //刚刚
			}
			else if((int)(distance / (24 * 3600 * 1000)) != 0){
				int days = (int)(distance / (24 * 3600 * 1000)); 
				//超过两天则返回原始时间字符串
				if(days > 2)   return datetimeString;
				else           return days + "天前";
			}
			else if((int)(distance / (3600 * 1000)) != 0){
				int hours = (int)(distance / (3600 * 1000)); 
				return hours + "小时前";
			}
			else if((int)(distance / (60 * 1000)) != 0){
				int minutes = (int)(distance / (60 * 1000)); 
				return minutes + "分钟前";
			}
			else   return friendString;
		}
		return friendString;
	}
	
	//格式化 日期时间到分钟
	public static String normalizeMinute(String minuteString){
		SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String minuteUTC = null;
		try {
			minuteUTC = minuteFormat.format(minuteFormat.parse(minuteString));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minuteUTC;
	}
}
