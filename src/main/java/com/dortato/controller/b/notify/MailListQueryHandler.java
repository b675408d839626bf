/*
 * Runs the phone-contact query off the main thread through AsyncQueryHandler. When it completes,
 * each cursor row becomes a MYContentValues keyed by its cleaned number, and the whole map goes to
 * MailListQueryCmd.handleCompleted.
 */
package com.dortato.controller.b.notify;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.dortato.model.contact.MYContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通讯录查询: turns the phone rows into a map of number to contact, in the query's order, and hands
 * it to the command.
 */
final class MailListQueryHandler extends AsyncQueryHandler {

	private final MailListQueryCmd cmd;

	MailListQueryHandler(MailListQueryCmd cmd, ContentResolver resolver) {
		super(resolver);
		this.cmd = cmd;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		Map<String, MYContentValues> contacts = new LinkedHashMap<String, MYContentValues>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(cursor.getColumnIndex("data1"));
				if (number == null) {
					continue;
				}
				// Spaces and dashes are stripped, so "12-34 56" and "123456" end up as the same
				// key.
				number = number.replace(" ", "").replace("-", "");
				MYContentValues values = new MYContentValues();
				values.put("name", cursor.getString(cursor.getColumnIndex("display_name")));
				values.put("number", number);
				values.put("sort_key", cursor.getString(cursor.getColumnIndex("sort_key")));
				// A duplicate number replaces the earlier values but keeps the first entry's
				// position in the LinkedHashMap.
				contacts.put(number, values);
			}
			cursor.close();
		}
		// Reached even when the cursor is null, so the command always gets a map, which is empty
		// in that case.
		cmd.handleCompleted(contacts);
	}
}
