/*
 * Lets the user pick which class members receive a topic. initView reads the class id, the
 * preselected user ids, excludeSelf and the select-all state, then requests members with
 * CMD_MEMEBER_LIST. The response drops group rows and, with excludeSelf, the current user, marks
 * the preselection and shows the list. The select-all icon keeps its state in its tag (1 or 0),
 * and updateSelectAllIcon, the select-all click and finish all read or write it. Searching swaps
 * the adapter onto filteredList, while dataList stays the full list. finish posts
 * CMD_PROJECT_PUBLIC type 1010 with the selected members and the tag.
 */
package com.dortato.view.activity.topic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.classes.GetMemberListCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.memeber.NewMemeberContainer;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.MemberAdapter;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

@Ignore(index = R.layout.act_project_class_sel)
public class TopicRangeSettingAct extends MYBaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

	@Bind(viewId = R.id.common_title_back_txt)
	private TextView backText;

	@Bind(viewId = R.id.organizationListSel)
	private ImageView selectAllIcon;

	@Bind(viewId = R.id.projectClassMemberList)
	private ListView mListView;

	@Bind(viewId = R.id.common_title_txt)
	private TextView titleText;

	@Bind(viewId = R.id.classSelectEmptyInclude)
	private View emptyView;

	@Bind(viewId = R.id.searchEditText)
	private EditText searchEdit;

	@Bind(viewId = R.id.common_btn_right)
	private TextView confirmText;

	@Bind(viewId = R.id.projectClassMemberSearchClearAll)
	private TextView clearText;

	/** 人员数据列表 */
	private ArrayList dataList;

	/** 搜索结果列表 */
	private ArrayList filteredList;

	/** 检验是否全选 */
	private boolean allSelected = false;

	private MemberAdapter memberListAdapter;

	private boolean excludeSelf = false;

	private HashMap selectedMap;

	private LoadingDialog loadingDialog;

	private String classId;

	/** 空状态 */
	private void showEmptyState(ErrorCode errCode) {
		mListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		ImageView emptyImg = (ImageView) UI.getView(emptyView, R.id.commonErrorIV);
		TextView emptyTxt = (TextView) UI.getView(emptyView, R.id.commonErrorTV);
		// The click listener is cleared first, so a retry handler left by an earlier error does
		// not stay on the no-data view.
		emptyView.setOnClickListener(null);
		if (errCode == ErrorCode.NO_DATA_BACK) {
			emptyTxt.setText(R.string.project_class_member_select_no_data_txt);
		} else if (errCode == ErrorCode.UNKOWN_ERROR) {
			// Only the two error codes set drawable level 2 and make the empty view clickable.
			// That click reaches the classSelectEmptyInclude case in onClick and retries.
			emptyImg.getDrawable().setLevel(2);
			emptyTxt.setText(R.string.project_class_member_select_failed_txt);
			emptyView.setOnClickListener(this);
		} else if (errCode == ErrorCode.NET_EXCEPTION) {
			emptyImg.getDrawable().setLevel(2);
			emptyTxt.setText(R.string.project_class_member_select_failed_txt);
			emptyView.setOnClickListener(this);
		}
	}

	private void updateSelectAllIcon() {
		// 判断是否已全选
		boolean isAllSelected = true;
		// The scan runs over the adapter's current list, which may be the search result. A member
		// counts as missing only if it is not a group, not selected and not marked isHasMemeber.
		// An empty list therefore reads as all selected. With three members and one unselected,
		// the tag becomes 0.
		for (int index = 0; index < memberListAdapter.getList().size(); index++) {
			if (!((NewMemeberItem) memberListAdapter.getList().get(index)).isGroup() && !((NewMemeberItem) memberListAdapter.getList().get(index)).isSelected() && !((NewMemeberItem) memberListAdapter.getList().get(index)).isHasMemeber()) {
				isAllSelected = false;
				break;
			}
		}
		if (isAllSelected) {
			selectAllIcon.setImageResource(R.drawable.check_icon_selected);
			selectAllIcon.setTag(1);
		} else {
			selectAllIcon.setImageResource(R.drawable.check_icon_unselect);
			selectAllIcon.setTag(0);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void finish() {
		// dataList is still null only when initView finishes early for a missing class id, and
		// then nothing is posted.
		if (dataList == null) {
			super.finish();
			return;
		}
		ArrayList members = new ArrayList();
		// Selection is read from the full dataList, not the search result. Filtered items are the
		// same objects, so choices made while searching still count.
		for (NewMemeberItem item : (ArrayList<NewMemeberItem>) dataList) {
			if (item.isSelected()) {
				members.add(item);
			}
		}
		HashMap map = new HashMap();
		map.put("data", members);
		// "flag" is true when every remaining member is selected, for example 5 of 5. "isAll"
		// passes the icon tag itself, an Integer.
		map.put("flag", members.size() == dataList.size());
		map.put("isAll", selectAllIcon.getTag());
		sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1010, map));
		super.finish();
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_MEMEBER_LIST".equals(notification.getName())) {
			NewMemeberContainer container = (NewMemeberContainer) notification.getObj();
			if (container.getResultCode() == BaseMdl.RESULT_OK) {
				// The response list replaces dataList, so the empty list built in initView is
				// dropped here.
				dataList = container.getList();
				if (dataList.size() == 0 || dataList == null) {
					showEmptyState(ErrorCode.NO_DATA_BACK);
				} else {
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					for (int i = 0; i < dataList.size(); i++) {
						NewMemeberItem item = (NewMemeberItem) dataList.get(i);
						// Removing at i shifts the next item into i, and i-- makes the loop
						// revisit that index. For [group, A, B], index 0 is removed and A is
						// checked next at index 0.
						if (item.isGroup() || (item.getUserId().equals(MYApplication.getInstance().getPerson().getUser_id()) && excludeSelf)) {
							dataList.remove(i);
							i--;
						} else {
							// Select-all from the caller marks everyone. Otherwise only user ids
							// present as keys in selectedMap are marked.
							if (allSelected || (selectedMap != null && selectedMap.containsKey(item.getUserId()))) {
								item.setSelected(true);
							} else
								item.setSelected(false);
						}
					}

					// The adapter is created once and later re-pointed with setList, so a retry
					// reuses it.
					if (memberListAdapter == null) {
						memberListAdapter = new MemberAdapter(dataList);
						mListView.setAdapter(memberListAdapter);
					} else {
						memberListAdapter.setList(dataList);
					}
					updateSelectAllIcon();
				}
			} else {
				showEmptyState(ErrorCode.UNKOWN_ERROR);
			}
			// The dialog closes on both the success and the failure result.
			loadingDialog.dismiss();
		}

	}

	@Override
	public void handleException(SoftException e) {
		if (e.getNotification() != null && "CMD_MEMEBER_LIST".equals(e.getNotification().getName())) {
			loadingDialog.dismiss();
			// The error view replaces the list only when nothing is shown yet, so a failed retry
			// keeps any list already loaded.
			if (memberListAdapter == null || memberListAdapter.getCount() <= 0) {
				showEmptyState(ErrorCode.NET_EXCEPTION);
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// These keys match both the bundle built by TopicRangAct and onSaveInstanceState here.
		if (savedInstanceState != null) {
			classId = savedInstanceState.getString("id");
			selectedMap = (HashMap) savedInstanceState.getSerializable("data");
			excludeSelf = savedInstanceState.getBoolean("flag");
			allSelected = savedInstanceState.getBoolean("isAll");
		} else {
			Bundle intentExtras = getIntent().getExtras();
			if (intentExtras != null) {
				classId = intentExtras.getString("id");
				selectedMap = (HashMap) intentExtras.getSerializable("data");
				excludeSelf = intentExtras.getBoolean("flag");
				allSelected = intentExtras.getBoolean("isAll");
			}
		}
		if (classId == null) {
			finish();
		} else {
			// The tag is set before any click because onClick calls toString on it.
			selectAllIcon.setTag(allSelected ? 1 : 0);
			searchEdit.setHint(R.string.project_receiver_setting_search_hint);
			selectAllIcon.setOnClickListener(this);
			backText.setOnClickListener(this);
			titleText.setText(R.string.project_receiver_select_title);

			confirmText.setText(R.string.common_btn_ok);
			confirmText.setOnClickListener(this);
			confirmText.setVisibility(View.VISIBLE);

			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(R.string.common_submiting);
			loadingDialog.show();

			dataList = new ArrayList();
			mListView.setOnItemClickListener(this);
			// The dialog opened above stays until the member response or its exception closes it.
			sendNotification(new Notification("CMD_MEMEBER_LIST", mediatorName, classId));
			searchEdit.addTextChangedListener(this);
			clearText.setOnClickListener(this);
		}

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_MEMEBER_LIST", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.organizationListSel:// 全选
			// Tag "0" means the icon is currently unselected, so this click selects. Only the
			// adapter's current list is changed, which while searching is just the matches.
			boolean selectAll = "0".equals(view.getTag().toString());
			if (memberListAdapter != null) {
				if (selectAll) {
					selectAllIcon.setTag(1);
					selectAllIcon.setImageResource(R.drawable.check_icon_selected);
				} else {
					selectAllIcon.setTag(0);
					selectAllIcon.setImageResource(R.drawable.check_icon_unselect);
				}
				List memberList = memberListAdapter.getList();
				if (memberList != null) {
					for (int i = 0; i < memberList.size(); i++) {
						if (selectAll) {
							((NewMemeberItem) memberList.get(i)).setSelected(true);
						} else
							((NewMemeberItem) memberList.get(i)).setSelected(false);
					}
				}
				memberListAdapter.notifyDataSetChanged();
			}

			break;

		case R.id.classSelectEmptyInclude:
			mListView.setVisibility(View.VISIBLE);
			// Retry loads members for the same classId as the first request.
			sendNotification(new Notification("CMD_MEMEBER_LIST", mediatorName,classId));
			break;

		case R.id.common_title_back_txt:
			// Back leaves through onBackPressed, and OK calls finish directly.
			onBackPressed();
			break;
		case R.id.common_btn_right:// 保存用户
			finish();
			break;
		case R.id.projectClassMemberSearchClearAll:// 清空搜索内容
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (memberListAdapter != null) {
			// position indexes the adapter's current list, which may be the filtered one. After
			// the toggle the icon is recomputed.
			if (((NewMemeberItem) memberListAdapter.getList().get(position)).isSelected()) {
				((NewMemeberItem) memberListAdapter.getList().get(position)).setSelected(false);
			} else {
				((NewMemeberItem) memberListAdapter.getList().get(position)).setSelected(true);
			}
			memberListAdapter.notifyDataSetChanged();
			updateSelectAllIcon();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The id, the current selection, excludeSelf and the select-all state are saved.
		if (classId != null) {
			outState.putString("id", classId);
		}
		HashMap savedMap = selectedMap;
		// Once members are loaded, the selection is rebuilt from dataList as a map of user id to
		// user id. Only the keys matter, because the reload checks containsKey. Before that, the
		// selection received at start is passed through.
		if (memberListAdapter != null && dataList != null) {
			savedMap = new HashMap();
			for (NewMemeberItem item : (ArrayList<NewMemeberItem>) dataList) {
				if (item.isSelected()) {
					savedMap.put(item.getUserId(), item.getUserId());
				}
			}
		}
		if (savedMap != null) {
			outState.putSerializable("data", savedMap);
		}
		outState.putBoolean("flag", excludeSelf);
		// The tag is saved as a boolean, true only for 1.
		outState.putBoolean("isAll", selectAllIcon.getTag() != null && "1".equals(selectAllIcon.getTag().toString()));
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int arg2, int count) {
		if (dataList != null && memberListAdapter != null) {
			if (s != null) {
				// One filteredList is reused and cleared on each change. It holds the same item
				// objects as dataList, so selections survive clearing the search.
				if (filteredList == null) {
					filteredList = new ArrayList();
				}
				filteredList.clear();
				// Input that trims to nothing restores the full list. Matching uses the trimmed
				// text, case-sensitive, on name or mobile.
				if (s.toString().trim().length() > 0) {
					for (int i = 0; i < dataList.size(); i++) {
						if (!((NewMemeberItem) dataList.get(i)).isGroup()) {
							if ((((NewMemeberItem) dataList.get(i)).getUserName()).contains((s.toString().trim())) || (((NewMemeberItem) dataList.get(i)).getMobile()).contains(s.toString().trim())) {
								filteredList.add((NewMemeberItem) dataList.get(i));
							}
						}
					}
					memberListAdapter.setList(filteredList);
				} else {
					memberListAdapter.setList(dataList);
				}
			}
		}
	}

	@Override
	public void registNotifications() {
		// The member-list command is bound to its controller here and removed under the same name
		// in removeNotifications.
		registNotification("CMD_MEMEBER_LIST", new GetMemberListCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_MEMEBER_LIST");
	}
}
