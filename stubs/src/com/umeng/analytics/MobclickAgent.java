/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not available here): the members the app calls.
 * Nothing is sent anywhere; the events of this process are kept in memory, oldest first, as
 * "pageStart:<page>", "pageEnd:<page>", "resume:<context class>", "pause:<context class>".
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {

	private static final List<String> EVENTS = new ArrayList<String>();
	private static boolean activityDurationTrack = true;

	private MobclickAgent() {
	}

	public static void openActivityDurationTrack(boolean enabled) {
		activityDurationTrack = enabled;
	}

	public static boolean isActivityDurationTrack() {
		return activityDurationTrack;
	}

	public static void onPageStart(String page) {
		record("pageStart:" + page);
	}

	public static void onPageEnd(String page) {
		record("pageEnd:" + page);
	}

	public static void onResume(Context context) {
		record("resume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		record("pause:" + context.getClass().getSimpleName());
	}

	private static synchronized void record(String event) {
		EVENTS.add(event);
	}

	/** the events recorded so far */
	public static synchronized List<String> events() {
		return new ArrayList<String>(EVENTS);
	}
}
