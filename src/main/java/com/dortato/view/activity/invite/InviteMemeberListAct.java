/*
 * Lets the user pick members of a class and send them group invitations. initView reads a class id
 * and a list of members already present, then requests the class member list. When
 * RES_MEMEBER_LIST arrives, group rows and the current user are dropped, members already present
 * are flagged, and the remaining rows fill the adapter. Row taps toggle selection, the select-all
 * box sets every row, and the search box switches the adapter between dataList and a filtered
 * copy. The send button packs the selected rows into a CMD_SENDGROUP_INVITE request, and the
 * screen closes once RES_SENDGROUP_INVITE reports success.
 */
package com.dortato.view.activity.invite;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.classes.GetMemberListCmd;
import com.dortato.controller.b.notify.GroupInviteCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.memeber.NewMemeberContainer;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.adapter.MemberAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

/**
 * 邀请界面分组邀请
 * 
 * 
 */
@Ignore(index = R.layout.act_invitenew_inviteall)
public class InviteMemeberListAct extends MYBaseActivity implements
		OnClickListener, OnItemClickListener, TextWatcher {
	@Bind(viewId = R.id.tv_back)
	private TextView backButton;

	@Bind(viewId = R.id.tv_title)
	private TextView titleText;

	@Bind(viewId = R.id.invite_allcheckbox)
	private ImageView selectAllView;

	@Bind(viewId = R.id.id_pull_list_memeber)
	private ListView mListView;

	@Bind(viewId = R.id.id_layout_emptydata_memeber)
	private View emptyView;

	@Bind(viewId = R.id.tv_function)
	private TextView sendButton;

	@Bind(viewId = R.id.id_input_search)
	private EditText searchInput;

	@Bind(viewId = R.id.tv_search_right)
	private TextView clearButton;

	/**
	 * Created on the first successful list response and null before that; the click, tap and
	 * search handlers all check for this.
	 */
	private MemberAdapter adapter;

	private String classId;

	private LoadingDialog progressDialog;

	/**
	 * 班内成员
	 */
	private ArrayList dataList;
	/**
	 * 已有成员
	 */
	private ArrayList existingMembers;

	/**
	 * Reused buffer for search hits. The adapter points at it while the query is non-blank and
	 * back at dataList when the query is cleared.
	 */
	private ArrayList filteredList;

	/**
	 * 显示空数据
	 * 
	 */
	private void showEmptyState(ErrorCode error) {
		// Hides the list and reuses the empty view for three cases. The no-data case shows a plain
		// message. Unknown and network errors show refresh text and make the view clickable, with
		// the retry handled in onClick.
		mListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		ImageView img = (ImageView) UI.getView(emptyView,
				R.id.common_empty_imgv);
		TextView texV = (TextView) UI.getView(emptyView,
				R.id.common_empty_textv);
		// The click listener is cleared first so the no-data case does not stay clickable from an
		// earlier error.
		emptyView.setOnClickListener(null);
		if (error == ErrorCode.NO_DATA_BACK) {
			texV.setText(R.string.invite_listdata_empty);
		} else if (error == ErrorCode.UNKOWN_ERROR) {
			img.getDrawable().setLevel(2);
			texV.setText(R.string.common_empty_refresh);
			emptyView.setOnClickListener(this);
		} else if (error == ErrorCode.NET_EXCEPTION) {
			img.getDrawable().setLevel(2);
			texV.setText(R.string.common_empty_refresh);
			emptyView.setOnClickListener(this);
		}
	}

	/**
	 * The box ends up checked unless some non-group row is neither selected nor already a member.
	 * For example, rows [selected, already member] give checked, while a single unselected plain
	 * row gives unchecked. An empty list also gives checked.
	 */
	private void updateSelectAllState() {
		boolean allchoose = true;
		// 是否全选
		for (int i = 0; i < adapter.getList().size(); i++) {
			if (!((NewMemeberItem) adapter.getList().get(i)).isGroup()) {
				if (!((NewMemeberItem) adapter.getList().get(i)).isSelected()
						&& !((NewMemeberItem) adapter.getList().get(i))
								.isHasMemeber()) {
					allchoose = false;
					break;
				}
			}
		}
		if (allchoose) {
			selectAllView.setImageResource(R.drawable.com_check_selected);
		} else {
			selectAllView.setImageResource(R.drawable.com_check_default);
		}

	}

	/**
	 * 全选
	 */
	private void setAllSelected(boolean choose) {
		if (adapter != null) {
			if (choose) {
				// The tag records the state as 1 or 0 so onClick can read it back on the next tap.
				selectAllView.setTag(1);
				selectAllView.setImageResource(R.drawable.com_check_selected);
			} else {
				selectAllView.setTag(0);
				selectAllView.setImageResource(R.drawable.com_check_default);
			}
			List listData = adapter.getList();
			if (listData != null) {
				// Every row in the adapter's current list gets the same flag, including rows
				// already marked as members.
				for (int i = 0; i < listData.size(); i++) {
					if (choose) {
						((NewMemeberItem) listData.get(i)).setSelected(true);
					} else {
						((NewMemeberItem) listData.get(i)).setSelected(false);
					}
				}

			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void handNotification(INotification note) {
		super.handNotification(note);
		// A successful reply replaces dataList with the server list, which is then filtered in
		// place before reaching the adapter.
		if ("RES_MEMEBER_LIST".equals(note.getName())) {
			NewMemeberContainer memeberContainer = (NewMemeberContainer) note
					.getObj();
			if (memeberContainer.getResultCode() == BaseMdl.RESULT_OK) {
				dataList = memeberContainer.getList();
				if (dataList == null || dataList.size() == 0) {
					showEmptyState(ErrorCode.NO_DATA_BACK);
				} else {
					// 显示列表
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					// Removing at i and then doing i-- keeps the index on the element that shifted
					// into the gap. For example, removing index 2 of 5 moves old index 3 to 2, and
					// i-- followed by i++ visits 2 again.
					for (int i = 0; i < dataList.size(); i++) {
						if (!((NewMemeberItem) dataList.get(i)).isGroup()) {
							// Rows for the logged-in user are removed, so the current user never
							// appears in the list.
							if (((NewMemeberItem) dataList.get(i)).getUserId()
									.equals(MYApplication.getInstance()
											.getPerson().getUser_id())) {
								// 如果是自己
								dataList.remove(i);
								i--;
							} else {
								// Members passed in as already present are matched by user id and
								// flagged, which lets updateSelectAllState skip them.
								if (existingMembers != null) {
									for (int j = 0; j < existingMembers.size(); j++) {
										if (!((NewMemeberItem) existingMembers
												.get(j)).isGroup()) {
											if (((NewMemeberItem) dataList
													.get(i)).getUserId()
													.equals(((NewMemeberItem) existingMembers
															.get(j)).getUserId())) {
												((NewMemeberItem) dataList
														.get(i))
														.setHasMemeber(true);
												break;
											}
										}

									}

								}
							}
						} else {
							// 如果是分组
							dataList.remove(i);
							i--;
						}
					}

					// The adapter is built once; later replies, such as one after a retry, only
					// swap its list.
					if (adapter == null) {
						adapter = new MemberAdapter(dataList);
						mListView.setAdapter(adapter);

					} else {
						adapter.setList(dataList);
					}

					updateSelectAllState();

				}
			} else {
				showEmptyState(ErrorCode.UNKOWN_ERROR);
			}
			progressDialog.dismiss();

		} else if ("RES_SENDGROUP_INVITE".equals(note.getName())) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			BaseMdl bm = (BaseMdl) note.getObj();
			// On success a toast is shown and the screen closes; on failure the selection is kept
			// so the user can send again.
			if (bm.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.invite_success);
				finish();
			} else {
				showToast(R.string.common_network_error_toast);
			}
		}
	}

	@Override
	public void handleException(SoftException se) {

		if (se.getNotification() != null) {
			if ("CMD_MEMEBER_LIST".equals(se.getNotification().getName())) {
				progressDialog.dismiss();
				// The retry view appears only when nothing is shown yet; a list that is already
				// filled stays visible after a failed reload.
				if (adapter == null || adapter.getCount() <= 0) {
					showEmptyState(ErrorCode.NET_EXCEPTION);
				}

			} else if ("CMD_SENDGROUP_INVITE".equals(se.getNotification()
					.getName())) {
				progressDialog.dismiss();
				showToast(R.string.common_network_error_toast);

			}
		}

	}

	@Override
	public void initView(View root, Bundle savedInstanceState) {
		// Saved state takes priority over the extras; both carry the class id under "id" and the
		// existing members under "data".
		if (savedInstanceState != null) {
			classId = savedInstanceState.getString("id");
			existingMembers = (ArrayList) savedInstanceState
					.getSerializable("data");
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				classId = bundle.getString("id");
				existingMembers = (ArrayList) bundle.getSerializable("data");

			}
		}
		// Without a class id nothing can be requested, so the screen closes and no listeners or
		// requests are set up.
		if (classId == null) {
			finish();
		} else {
			searchInput.setHint(R.string.common_searchhint_text);
			selectAllView.setOnClickListener(this);
			backButton.setOnClickListener(this);
			titleText.setText(R.string.invite_orgin_allmember);
			sendButton.setText(R.string.invite_send_changeclass_text);
			sendButton.setOnClickListener(this);
			sendButton.setVisibility(View.VISIBLE);
			progressDialog = new LoadingDialog(this);
			progressDialog.setMessage(R.string.common_loading_dialog_text);
			progressDialog.show();
			// dataList starts empty so it is non-null before the reply arrives.
			dataList = new ArrayList();
			mListView.setOnItemClickListener(this);
			// The reply arrives as RES_MEMEBER_LIST, and failures reach handleException under
			// CMD_MEMEBER_LIST.
			sendNotification(new Notification("CMD_MEMEBER_LIST",
					mediatorName, classId));
			searchInput.addTextChangedListener(this);
			clearButton.setOnClickListener(this);
		}

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_MEMEBER_LIST", "RES_SENDGROUP_INVITE",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_function:
			// 发送邀请
			if (adapter != null) {
				// Selection is read from whatever list the adapter holds right now, so an active
				// search limits what gets sent.
				List sendData = new ArrayList();
				for (int i = 0; i < adapter.getList().size(); i++) {

					if (((NewMemeberItem) adapter.getList().get(i))
							.isSelected()) {
						sendData.add(((NewMemeberItem) adapter.getList()
								.get(i)));
					}
				}
				if (sendData.size() <= 0) {
					showToast(R.string.invite_send_nochoose_text);
				} else {
					if (progressDialog == null) {
						progressDialog = new LoadingDialog(this);
					}
					progressDialog.setMessage(R.string.invite_send_loading_text);
					progressDialog.show();

					// Names and ids are parallel arrays, so index j in both refers to the same
					// member.
					String[] nameArr = new String[sendData.size()];
					String[] idArr = new String[sendData.size()];
					for (int j = 0; j < sendData.size(); j++) {
						nameArr[j] = ((NewMemeberItem) sendData.get(j))
								.getUserAccount();
						idArr[j] = ((NewMemeberItem) sendData.get(j))
								.getUserId();
					}
					ParamStore store = new ParamStore();
					store.putArray("nameArr", nameArr);
					store.putArray("idArr", idArr);
					// The class id sent is the logged-in person's class, not the classId field
					// used to load the list.
					store.putString("classId", MYApplication.getInstance()
							.getPerson().getClassInfo().getClass_id());
					store.putString("userId", MYApplication.getInstance()
							.getPerson().getUser_id());
					sendNotification(new Notification("CMD_SENDGROUP_INVITE",
							mediatorName, store));
				}

			}

			break;
		case R.id.tv_back:
			onBackPressed();
			break;
		case R.id.invite_allcheckbox:
			// The tag holds the current state, so "0" selects all and anything else clears all;
			// reading it assumes a tag is already set on the view.
			setAllSelected("0".equals(arg0.getTag().toString()));
			break;
		case R.id.id_layout_emptydata_memeber:
			// The empty view stays visible until handNotification hides it on a non-empty reply.
			mListView.setVisibility(View.VISIBLE);
			// The retry uses the same classId as the first request in initView.
			sendNotification(new Notification("CMD_MEMEBER_LIST",
					mediatorName, classId));
			break;

		case R.id.tv_search_right:
			// 清空搜索
			searchInput.setText("");
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (adapter != null) {
			// The position indexes the adapter's current list, so during a search it refers to a
			// filtered row.
			if (((NewMemeberItem) adapter.getList().get(arg2)).isSelected()) {
				((NewMemeberItem) adapter.getList().get(arg2)).setSelected(false);
			} else {
				((NewMemeberItem) adapter.getList().get(arg2)).setSelected(true);
			}
			updateSelectAllState();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the launch inputs are saved; the member list is requested again after recreation.
		if (classId != null) {
			outState.putString("id", classId);
		}
		if (existingMembers != null) {
			outState.putSerializable("data", existingMembers);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing has no effect until the adapter exists.
		if (dataList != null && adapter != null) {
			if (s != null) {
				if (filteredList == null) {
					filteredList = new ArrayList();
				}
				filteredList.clear();
				// A blank query restores the full list. Otherwise a row matches when the trimmed
				// text is a case-sensitive substring of the user name or mobile; for example "Ann"
				// matches "Anna" but not "anna".
				if (s.toString().trim().length() > 0) {
					for (int i = 0; i < dataList.size(); i++) {
						// Group rows never match.
						if (!((NewMemeberItem) dataList.get(i)).isGroup()) {
							if (((NewMemeberItem) dataList.get(i)).getUserName()
									.contains(s.toString().trim())
									|| ((NewMemeberItem) dataList.get(i))
											.getMobile().contains(s.toString().trim())) {
								filteredList
										.add(((NewMemeberItem) dataList.get(i)));
							}
						}
					}
					adapter.setList(filteredList);
				} else {
					adapter.setList(dataList);
				}
			}
		}

	}

	@Override
	public void registNotifications() {

		// These names must match those sent in initView and onClick, and removeNotifications
		// unbinds both.
		registNotification("CMD_MEMEBER_LIST", new GetMemberListCmd());
		registNotification("CMD_SENDGROUP_INVITE", new GroupInviteCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_MEMEBER_LIST");
		removeNotification("CMD_SENDGROUP_INVITE");

	}

}
