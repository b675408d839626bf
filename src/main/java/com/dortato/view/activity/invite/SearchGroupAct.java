/*
 * Lets the user browse public classes and search for one by keyword. initView shows a loading
 * dialog and sends CMD_PUBLICGROUP_COMMONT; its RES_PUBLICGROUP_COMMONT reply fills the list, and
 * tapping a row opens SearchAddAct. The search button or the keyboard's search action sends
 * CMD_SEARCH_LIST with the trimmed keyword: one hit opens SearchAddAct directly, several open
 * SearchResultAct, and none shows a toast. A RES_PROJECT_PUBLIC of type 1112 reloads the public
 * list. Both commands go to ClassListCmd, each built with the reply name this screen listens for,
 * and one loading dialog is reused for each request.
 */
package com.dortato.view.activity.invite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.ClassListCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.search.SearchGroupMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.main.MainAct;
import com.dortato.view.adapter.SearchGroupAdapter;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 搜索页面
 */
@Ignore(index = R.layout.search_result)
public class SearchGroupAct extends MYBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	@Bind(viewId = R.id.search_return)
	private TextView backButton;

	@Bind(viewId = R.id.textview_tittle)
	private TextView titleView;

	@Bind(viewId = R.id.search_result_edtxt)
	private EditText searchInput;

	@Bind(viewId = R.id.search_result_clear_text)
	private TextView clearButton;

	/**
	 * Hidden unless the starting intent carries a positive "data" int; a tap then calls finishAll
	 * and opens MainAct.
	 */
	@Bind(viewId = R.id.main_tab_center)
	private TextView homeButton;

	@Bind(viewId = R.id.search_result_btn)
	private ImageView searchButton;

	// 列表
	@Bind(viewId = R.id.list_result)
	private ListView mListView;

	// 加载框
	private LoadingDialog progressDialog;

	// 列表适配器
	private SearchGroupAdapter adapter;

	// 列表数据集合
	private ArrayList groupList;

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_PUBLICGROUP_COMMONT", "RES_SEARCH_LIST",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_PUBLICGROUP_COMMONT".equals(notification.getName())) {
			progressDialog.dismiss();
			HashMap map = (HashMap) notification.getObj();
			// groupList always holds the public list; onItemClick indexes into it, while search
			// results are handed to other screens.
			groupList = (ArrayList) map.get("dataList");
			adapter = new SearchGroupAdapter(SearchGroupAct.this,
					groupList);
			mListView.setAdapter(adapter);
		} else if ("RES_SEARCH_LIST".equals(notification.getName())) {
			progressDialog.dismiss();
			HashMap map = (HashMap) notification.getObj();
			ArrayList list = (ArrayList) map.get("dataList");
			if (list != null && list.size() > 0) {
				// 如果只查到一个课程，则直接跳转课程详情界面
				if (list.size() == 1) {
					// type and join_direct are read through toString and parseInt, so a missing
					// key or a non-numeric value throws.
					int ispub = Integer.parseInt(map.get("type").toString());
					int join_direct = Integer.parseInt(map.get("join_direct")
							.toString());
					int moy_join_auth = ((SearchGroupMdl) list.get(0))
							.getMoy_join_auth();// 加入验证
					// Examples: type 1 with join_direct 1 gives searchType 1. Type 1, join_direct
					// 0, moy_join_auth 0 gives 1. Type 1, join_direct 0, moy_join_auth 1 gives 0.
					// Any other type gives 0 when the class needs approval, else 1.
					boolean flag = ispub == 1 ? true : false;

					Bundle bundle = new Bundle();
					// searchType 决定申请成功后按钮显示“已申请”(0) 还是“已加入”(1)
					if (flag) {
						if (join_direct == 1) {
							bundle.putInt("searchType", 1);
						} else {
							if (moy_join_auth != 1) {
								bundle.putInt("searchType", 1);
							} else {
								bundle.putInt("searchType", 0);
							}
						}
					} else {
						bundle.putInt("searchType", moy_join_auth == 1 ? 0 : 1);
					}
					// The keys data, flag and searchType are the ones SearchAddAct.initView reads
					// back.
					bundle.putSerializable("data", (Serializable) list.get(0));
					bundle.putBoolean("flag", flag);
					changeView(SearchAddAct.class, bundle);
				} else { // 多个课程结果集合，跳转结果集界面
					Bundle bundle = new Bundle();
					// The whole hit list goes on as "data", which SearchResultAct reads back as an
					// ArrayList.
					bundle.putSerializable("data", list);
					changeView(SearchResultAct.class, bundle);
				}
			} else {
				showToast(R.string.search_msg_empty);
			}

		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			// Only type 1112 triggers a reload; the refreshed reply replaces groupList and the
			// adapter.
			switch (notification.getType()) {
			case 1112:
				sendNotification(new Notification("CMD_PUBLICGROUP_COMMONT",
						mediatorName, buildParams(true)));
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			// The dialog is dismissed for any failed command, but only a failed search shows a
			// toast.
			progressDialog.dismiss();
			if ("CMD_SEARCH_LIST".equals(exception.getNotification().getName())) {
				showToast(R.string.server_err);
			}
		}
	}

	public void initView(View view, Bundle savedInstanceState) {
		titleView.setText(R.string.search_msg_title);
		searchInput.setOnEditorActionListener(this);
		backButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt yields 0 when the key is absent, which leaves the home button hidden.
			int show = bundle.getInt("data");
			if (show > 0) {
				homeButton.setVisibility(View.VISIBLE);
				homeButton.setText(R.string.item_button_search);
				homeButton.setOnClickListener(this);
			}
		}
		// One dialog is created here and reused by doSearch, with its text changed.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setLoadingText(R.string.public_dataloading);
		progressDialog.show();
		sendNotification(new Notification("CMD_PUBLICGROUP_COMMONT",
				mediatorName, buildParams(true)));

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_result_clear_text:
			searchInput.setText("");
			return;
		case R.id.main_tab_center:
			MYApplication.getInstance().finishAll();
			changeView(MainAct.class);
			break;
		case R.id.search_result_btn:
			doSearch();
			break;
		case R.id.search_return:
			finish();
			break;
		}
	}

	/**
	 * 执行搜索操作
	 */
	@SuppressWarnings("static-access")
	private void doSearch() {
		// An empty field shows the search hint as a toast and sends nothing.
		if (StringUtils.isEmpty(searchInput.getText().toString())) {
			showToast(R.string.search_hint);
		} else {
			InputMethodManager imm = (InputMethodManager) searchInput
					.getContext().getSystemService(
							searchInput.getContext().INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the loading dialog appears.
			imm.hideSoftInputFromWindow(SearchGroupAct.this.getCurrentFocus()
					.getWindowToken(), imm.HIDE_NOT_ALWAYS);

			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this);
			}
			progressDialog.setLoadingText(R.string.dialog_summing);
			progressDialog.show();
			sendNotification(new Notification("CMD_SEARCH_LIST",
					mediatorName, buildParams(false)));
		}
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the search action; other actions return false and keep their
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			doSearch();
			return true;
		}
		return false;
	}

	/**
	 * 参数集合：flag 为 true 时查询公开课程，否则附带搜索关键字
	 */
	private Map buildParams(boolean flag) {
		Map params = new HashMap();
		// ispub is sent as the string "true" or "false"; search_key is added only for keyword
		// searches, with surrounding spaces trimmed.
		params.put("ispub", String.valueOf(flag));
		params.put("moy_user_id", MYApplication.getInstance()
				.getPerson().getUser_id());
		if (!flag) {
			params.put("search_key", searchInput.getText().toString().trim());
		}
		return params;
	}

	/**
	 * 列表点击事件
	 */
	public void onItemClick(AdapterView parent, View arg1, int position, long id) {
		// position indexes groupList, so taps always refer to the last public list received.
		SearchGroupMdl mdl =((SearchGroupMdl)groupList.get(position));
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", mdl);
		bundle.putBoolean("flag", false);
		// Taps from the public list pass flag false, so searchType depends only on moy_join_auth:
		// 1 gives 0 (applied), and anything else gives 1 (joined).
		bundle.putInt("searchType", mdl.getMoy_join_auth() == 1 ? 0 : 1);
		changeView(SearchAddAct.class, bundle);
	}

	@Override
	public void registNotifications() {
		// The two ClassListCmd instances differ only in the reply name they are given, which sends
		// each result to the matching branch of handNotification.
		registNotification("CMD_PUBLICGROUP_COMMONT", new ClassListCmd("RES_PUBLICGROUP_COMMONT"));
		registNotification("CMD_SEARCH_LIST", new ClassListCmd("RES_SEARCH_LIST"));
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_PUBLICGROUP_COMMONT");
		removeNotification("CMD_SEARCH_LIST");

	}
}
