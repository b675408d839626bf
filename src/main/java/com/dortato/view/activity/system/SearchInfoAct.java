/*
 * Shows a selection list of basic-info entries from BasicInfoDataBase and returns the chosen name
 * and id to the calling activity. onCreate reads ItemType and ItemPid from the launching Intent,
 * sets a title for the type and fills the list through queryCursor. The ListView's tag records the
 * depth: 0 for the first level, 1 after a first-level pick whose type has children. onItemClick
 * either moves down a level or ends with RESULT_OK and Name/Value extras. The header row returns a
 * no-limit choice, and Back at level 1 reloads the first level. Cursors move between
 * startManagingCursor and stopManagingCursor as the adapter swaps them, and onDestroy closes the
 * last one and the database.
 */
package com.dortato.view.activity.system;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.db.BasicInfoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.view.adapter.SelfNameAdapter;

/**
 * 基础信息选择列表
 * 
 * */
public class SearchInfoAct extends Activity implements OnClickListener, OnItemClickListener {

	/** 列表 */
	private ListView listView;
	/** listView的列表头 */
	private TextView headerView;
	/** 数据库 */
	private BasicInfoDataBase dataBase;
	/**
	 * Holds the list's current cursor; onItemClick and onKeyDown swap it with changeCursor, and
	 * onDestroy closes whichever one it holds last.
	 */
	private SelfNameAdapter adapter;
	/** 上一级ID */
	private String parentId = "";
	/** 信息类型 */
	private int itemType = 0;

	/** 查询第一层数据的Cursor */
	private Cursor queryCursor(final String pId, final int type) {
		// Picks the query by type: 0, 1, 10, 11 and 22 use getParentCursor, 2 uses
		// getParentHyCursor, 21 uses getEduCursor, and the listed one-level types use
		// getOneLevelCursor. A type outside all these cases returns null.
		Cursor cursor = null;
		switch (type) {
		case 0:
		case 1:
		case 10:
		case 11:
		case 22:
			cursor = dataBase.getParentCursor(pId, type);
			break;
		case 2:
			cursor = dataBase.getParentHyCursor(pId, type);
			break;
		case 21:
			cursor = dataBase.getEduCursor(pId, type);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 16:
		case 7:
		case 8:
		case 24:
		case 9:
		case 17:
		case 20:
		case 18:
		case 23:
		case 12:
		case 13:
		case 14:
		case 15:
		case 19:
			cursor = dataBase.getOneLevelCursor(pId, type);
			break;
		}
		return cursor;
	}

	@Override
	public void onClick(View v) {
		// In this class only the header row gets this listener. It returns the search_all string
		// with an empty Value and select set to 10, not an entry from the list.
		Intent intent = new Intent();
		intent.putExtra("Name", getString(R.string.search_all));
		intent.putExtra("Value", "");
		intent.putExtra("select", 10);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_address_list);
		MYApplication.getInstance().getActivities().add(this);
		// 标题
		TextView titleView = (TextView) this.findViewById(R.id.txt_title);
		// 关闭
		TextView closeView = (TextView) this.findViewById(R.id.txt_close);
		closeView.setText(R.string.close);
		closeView.setOnClickListener(new SearchInfoCloseListener(this));
		//不限
		headerView = (TextView) this.findViewById(R.id.txt_header);
		headerView.setVisibility(View.VISIBLE);
		headerView.setOnClickListener(this);
		headerView.setText(R.string.no_limit);
		// listView
		listView = (ListView) this.findViewById(R.id.lst_address);
		// 设置分割线
		Drawable divider = getResources().getDrawable(R.drawable.list_divider);
		listView.setDivider(divider);
		// 设置监听
		listView.setTag(0);
		listView.setOnItemClickListener(this);

		Intent intent = this.getIntent();
		if (intent != null) {
			dataBase = new BasicInfoDataBase();
			// 0 is passed as the fallback when the ItemType extra is absent or not a number.
			itemType = StringUtils.parseInt(intent.getStringExtra("ItemType"), 0);
			String itemName = null;
			// Several types share a title: 0 and 10, 1 and 11, 5 and 21, and 14, 22 and 24 each
			// use the same string. A type with no case leaves itemName null.
			switch (itemType) {
			case 0:
				itemName = getString(R.string.broker_adress);
				break;
			case 1:
				itemName = getString(R.string.look_adress);
				break;
			case 2:
				itemName = getString(R.string.adress);
				break;
			case 3:
				itemName = getString(R.string.house_type);
				break;
			case 4:
				itemName = getString(R.string.c_area);
				break;
			case 5:
				itemName = getString(R.string.h_type);
				break;
			case 6:
				itemName = getString(R.string.lease_mode);
				break;
			case 7:
				itemName = getString(R.string.house_age);
				break;
			case 8:
				itemName = getString(R.string.direction);
				break;
			case 9:
				itemName = getString(R.string.floor);
				break;
			case 10:
				itemName = getString(R.string.broker_adress);
				break;
			case 11:
				itemName = getString(R.string.look_adress);
				break;
			case 12:
				itemName = getString(R.string.inq_sex);
				break;
			case 13:
				itemName = getString(R.string.inq_type);
				break;
			case 14:
				itemName = getString(R.string.working_nature);
				break;
			case 15:
				itemName = getString(R.string.desired_salary);
				break;
			case 16:
				itemName = getString(R.string.recruitment_form);
				break;
			case 17:
				itemName = getString(R.string.recruitment_number);
				break;
			case 18:
				itemName = getString(R.string.recruitment_end_date);
				break;
			case 19:
				itemName = getString(R.string.work_start_date);
				break;
			case 20:
				itemName = getString(R.string.job_pages_status);
				break;
			case 21:
				itemName = getString(R.string.h_type);
				break;
			case 22:
				itemName = getString(R.string.working_nature);
				break;
			case 23:
				itemName = getString(R.string.recruitment_experience);
				break;
			case 24:
				itemName = getString(R.string.working_nature);
				break;
			}
			// 设置标题
			titleView.setText(itemName);
			final String itemPid = intent.getStringExtra("ItemPid");
			// With no ItemPid extra, the first level is queried under parent id "0"; onKeyDown
			// repeats the same query when it goes back.
			final Cursor cursor = queryCursor(itemPid == null ? "0" : itemPid, itemType);
			// 构建Adapter
			adapter = new SelfNameAdapter(this, cursor);
			this.startManagingCursor(cursor);
			// 设置adapter
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed only if it exists and is still open, then the database is closed.
		if (adapter != null && adapter.getCursor() != null && !adapter.getCursor().isClosed()) {
			adapter.getCursor().close();
		}
		if (dataBase != null) {
			dataBase.closeDb();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 根据listView的Tag判断
		switch ((Integer) parent.getTag()) {
		case 0: // 一级数据
			// Types with a second level (0, 1, 2, 10, 11, 22) load the children of the tapped
			// entry. The other types return the tapped entry at once.
			switch (itemType) {
			case 0:
			case 10:
			case 1:
			case 11:
			case 2:
			case 22:
				// 获得当前点击
				final Cursor _cursor = (Cursor) parent.getItemAtPosition(position);
				final String _sId = _cursor.getString(_cursor.getColumnIndex("selfId"));
				// Saved so that a later level-1 pick can report the first-level entry it came from
				// as the parentId extra.
				parentId = _sId;
				final String _sName = _cursor.getString(_cursor.getColumnIndex("selfName"));
				// Released from the activity first, which would requery it on restart.
				this.stopManagingCursor(_cursor);
				_cursor.close();
				Cursor cursor = null;
				// Child query per type: 0 and 1 use getChildCursorIn, 2 uses getChildHyCursor, 10
				// and 11 use getChildCursorNo, and 22 uses getChildCursor.
				switch (itemType) {
				case 0:
				case 1:
					cursor = dataBase.getChildCursorIn(_sId, itemType);
					break;
				case 2:
					cursor = dataBase.getChildHyCursor(_sId, itemType);
					break;
				case 10:
				case 11:
					cursor = dataBase.getChildCursorNo(_sId, itemType);
					break;
				case 22:
					cursor = dataBase.getChildCursor(_sId, itemType);
					break;
				}
				adapter.changeCursor(cursor);
				this.startManagingCursor(cursor);
				// A non-empty child list switches to level 1 and hides the header, so no-limit is
				// not offered there. An empty one returns the tapped first-level entry as the
				// result instead.
				if (cursor.moveToFirst()) {
					headerView.setVisibility(View.GONE);
					listView.setTag(1);
					listView.setSelection(0);
				} else {
					//没有下级
					Intent intent = new Intent();
					intent.putExtra("Name", _sName);
					intent.putExtra("Value", _sId);
					// 输出数据
					this.setResult(Activity.RESULT_OK, intent);
					// Close
					this.finish();
				}
				break;
			case 3:
			case 4:
			case 5: 
			case 6: 
			case 7: 
			case 8: 
			case 9: 
			case 12:
			case 13:
			case 14: 
			case 15: 
			case 16: 
			case 17: 
			case 18: 
			case 19: 
			case 20: 
			case 21: 
			case 23: 
			case 24: 
					// 获得当前点击
					final Cursor _cursor2 = (Cursor) parent.getItemAtPosition(position);
					final String _sId1 = _cursor2.getString(_cursor2.getColumnIndex("selfId"));
					final String _sName1 = _cursor2.getString(_cursor2.getColumnIndex("selfName"));
					_cursor2.close();
					Intent intent = new Intent();
					intent.putExtra("Name", _sName1);
					intent.putExtra("Value", _sId1);
					// 输出数据
					this.setResult(Activity.RESULT_OK, intent);
					// Close
					this.finish();
				break;
			}
			break;
		case 1: // 二级数据
			// 获得当前点击
			final Cursor _cursor = (Cursor) parent.getItemAtPosition(position);
			final String _sId = _cursor.getString(_cursor.getColumnIndex("selfId"));
			final String _sName = _cursor.getString(_cursor.getColumnIndex("selfName"));
			final Intent intent = new Intent();
			switch (itemType) {
			case 1:
				String cLevel = "1";
				if (!dataBase.isCommonLevel(_sId, 1)) {
					cLevel = "2";
				}
				intent.putExtra("Level", cLevel);
				break;
			case 2:
				final String level = _cursor.getString(_cursor.getColumnIndex("level"));
				final String pId = _cursor.getString(_cursor.getColumnIndex("parentId"));
				intent.putExtra("Level", level);
				intent.putExtra("Pid", pId);
				break;
			case 22:
				final String proPid = BasicInfoDataBase.id2name(_cursor.getString(_cursor.getColumnIndex("parentId")), itemType);
				intent.putExtra("PName", proPid);
				break;
			}
			// All columns are read before this close; the extras below use only the strings
			// already copied out.
			_cursor.close();
			intent.putExtra("Name", _sName);
			intent.putExtra("Value", _sId);
			intent.putExtra("parentId", parentId);
			// 输出数据
			this.setResult(Activity.RESULT_OK, intent);
			// Close
			this.finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// At level 1, Back reloads the first-level list instead of leaving. The header comes back
			// and the tag resets to 0.
			switch ((Integer) listView.getTag()) {
			case 0: // 一级数据
				return super.onKeyDown(keyCode, event);
			case 1: // 二级数据
				headerView.setVisibility(View.VISIBLE);
				final String itemPid = getIntent().getStringExtra("ItemPid");
				final Cursor cursor = queryCursor(itemPid == null ? "0" : itemPid, itemType);
				// changeCursor closes the child list, so the activity stops managing it first.
				this.stopManagingCursor(adapter.getCursor());
				adapter.changeCursor(cursor);
				this.startManagingCursor(cursor);
				listView.setTag(0);
				listView.setSelection(0);
				break;
			default:
				return super.onKeyDown(keyCode, event);
			}
			// Returning true consumes Back, so the activity stays open and shows the first level
			// again.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
