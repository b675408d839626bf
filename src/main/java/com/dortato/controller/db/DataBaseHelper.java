/*
 * Reads and writes Notify and Notify_alert records in a FinalDb database file kept under the app
 * directory. A single lazily built instance holds one FinalDb handle, which each method creates on
 * first use from the Context it is given. Where clauses are built as strings with single quotes
 * doubled by escape. Most methods reset the handle to null after an exception, so the next call
 * recreates it.
 */
package com.dortato.controller.db;

import android.content.Context;

import com.dortato.controller.globle.MYApplication;
import com.dortato.model.db.Notify;
import com.dortato.model.db.Notify_alert;

import java.io.File;
import java.util.List;

import org.belveto.framework.controller.database.FinalDb;
import org.belveto.framework.controller.util.imp.log.Logger;

public class DataBaseHelper {
	/**
	 * Fixed path of the database file inside the app directory.
	 */
	public final static String DATA_BASE = MYApplication.APP_DIR
			+ File.separator + "db" + File.separator + "dortato_v3_0.db";
	private static DataBaseHelper mInstance;
	/**
	 * Null until first use and again after most failures.
	 */
	private FinalDb mFdb;

	private DataBaseHelper() {

	}

	public static DataBaseHelper getInstance() {
		if (mInstance == null) {
			mInstance = new DataBaseHelper();
		}
		return mInstance;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal.
	 */
	private static String escape(Object value) {
		// Example: O'Neil becomes O''Neil; a null value becomes the text null through
		// String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns the first alert matching both class and user, or null when none matches or an error
	 * occurs.
	 */
	public Notify_alert getNotifyAlert(Context context, String myid, String claId) {
		Notify_alert mNotifyAlert = null;
		try {
			if (mFdb == null) {
				mFdb = FinalDb.create(context, DATA_BASE);
			}
			List<Notify_alert> listNotifyAlert = mFdb.findAllByWhere(
					Notify_alert.class, "classId='" + escape(claId) + "' and userId='"
							+ escape(myid) + "'");
			if (listNotifyAlert != null && listNotifyAlert.size() > 0) {
				mNotifyAlert = listNotifyAlert.get(0);
			}
		} catch (Exception e) {
			mFdb = null;
			Logger.logException(e);
			return null;
		}
		return mNotifyAlert;
	}

	public Notify getTodayNotify(Context context, String classId) {
		Notify mNotify = null;
		try {
			if (mFdb == null) {
				mFdb = FinalDb.create(context, DATA_BASE);
			}
			// Whole days since the epoch in UTC: 2*86400000+5 ms gives day 2, so a Notify matches
			// only when its date field holds that day count.
			long now = System.currentTimeMillis() / 86400000L;
			List<Notify> mNotifyList = mFdb.findAllByWhere(Notify.class,
					"date=" + now + " and classId='" + escape(classId) + "'");
			// Exactly one match is required; zero or several matches both give null.
			if (mNotifyList != null && mNotifyList.size() == 1) {
				mNotify = mNotifyList.get(0);
			}

		} catch (Exception e) {
			Logger.logException(e);
			mFdb = null;
			return null;
		}
		return mNotify;
	}

	public void insertNotify(Context context, Notify notify) {
		try {
			if (mFdb == null) {
				mFdb = FinalDb.create(context, DATA_BASE);
			}
			mFdb.save(notify);
		} catch (Exception e) {
			mFdb = null;
			Logger.logException(e);
		}
	}

	/**
	 * Replaces the alert for this class and user by deleting any existing ones before saving.
	 * Exceptions are not caught here, so they reach the caller and the handle is not reset.
	 */
	public void upAndSaveNotifyAlert(Context context,
			Notify_alert mNotifyAlerttemp) {
		if (mFdb == null) {
			mFdb = FinalDb.create(context, DATA_BASE);
		}
		mFdb.deleteByWhere(
				Notify_alert.class,
				"classId='" + escape(mNotifyAlerttemp.getClassId())
						+ "' and userId='" + escape(mNotifyAlerttemp.getUserId())
						+ "'");
		mFdb.save(mNotifyAlerttemp);
	}

	public void updateToadyNotify(Context context, Notify mNotity) {
		try {
			if (mFdb == null) {
				mFdb = FinalDb.create(context, DATA_BASE);
			}
			mFdb.update(mNotity);
		} catch (Exception e) {
			mFdb = null;
			Logger.logException(e);
		}
	}
}
