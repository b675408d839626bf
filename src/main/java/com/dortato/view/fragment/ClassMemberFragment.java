/*
 * Shows the current class's member list with a search filter, a letter side bar for jumping, and,
 * for some permission codes, a header with invite and review entries. initView shows a loading
 * dialog and sends the member list command; the response in handNotification replaces dataList,
 * stores the letter-to-position map and builds the adapter on the first non-empty success, while
 * failures show a status view that can be tapped to retry. hasHeaderView is read by onItemClick
 * and onLetterChanged to shift positions by one and is kept across state saves. The review entry's
 * badge follows stored messages of type "260" and push notifications.
 */
package com.dortato.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.classes.GetMemberListCmd;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.memeber.NewMemeberContainer;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.adapter.MemberListAdapter;
import com.dortato.view.activity.invite.ExaminAct;
import com.dortato.view.activity.invite.InviteAct;
import com.dortato.view.activity.user.NewUserInfoAct;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.OnLetterChangedListener;
import com.dortato.view.widget.ui.SideBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseFragment;
import org.belveto.framework.view.util.UI;

/**
 *@desc 班级成员列表
 */
@Ignore(index = R.layout.fragment_classmember)
public final class ClassMemberFragment extends BaseFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener ,OnLetterChangedListener{
	
	/**列表显示*/
	@Bind(viewId = R.id.listview_sys_info)
	private ListView mListView;
	/**状态view*/
	@Bind(viewId = R.id.ll_status)
	private View statusView; 
	/**数据列表*/
	private ArrayList dataList;
	/**过滤列表*/
	private ArrayList filteredList;
	/**搜索框*/
	@Bind(viewId = R.id.et_search)
	private EditText searchInput;
	/**清空按钮*/
	@Bind(viewId = R.id.txt_search_btn)
	private TextView clearButton;
	/**是否显示列表头*/
	private boolean hasHeaderView=false;
	/**成员列表适配器*/
	private MemberListAdapter memberAdapter;
	
	/**邀请提醒控件*/
	private TextView inviteBadge;
	
	/**头部字母提醒*/
	@Bind(viewId = R.id.tv_letter_hint)
	private TextView letterHint;
	/**快速索引*/
	@Bind(viewId = R.id.sidebar)
	private SideBarView sideBar;
	/**字母表*/
	private Map keyIndexMap;
	
	/**
	 * Shown in initView and dismissed when a member list response or failure arrives.
	 */
	private LoadingDialog loadingDialog;
	
	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_MEMEBER_LIST","RES_PROJECT_PUBLIC"};
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_MEMEBER_LIST", new GetMemberListCmd());
	}

	@Override
	public void removeNotifications() {
		this.removeNotification("CMD_MEMEBER_LIST");
	}

	@Override
	public void handNotification(INotification notification) {
		String name = notification.getName();
		if ("RES_MEMEBER_LIST".equals(name)) {
			NewMemeberContainer container = (NewMemeberContainer) notification
					.getObj();
			if (container.getResultCode() == BaseMdl.RESULT_OK) {
				
				// The field is reassigned to the response's list, so later searches and the invite
				// screen use this list rather than the one made in initView.
				dataList = container.getList();
				
				if (dataList.size()==0) {
					showStatus(ErrorCode.NO_DATA_BACK);
					
				}else{
					mListView.setVisibility(View.VISIBLE);
					keyIndexMap=container.getKeyMap();
					// The header and adapter are created only on the first non-empty success;
					// later responses just swap the adapter's items.
					if (memberAdapter == null) {
						int qx=MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode();
						// 权限码为奇数时保留低两位，否则只保留第二位
						qx=qx&((qx&1)+2);
						// For example 5 gives 5&3=1 and 7 gives 7&3=3, while 6 gives 6&2=2 and 4
						// gives 4&2=0, so only codes 1, 2 and 3 add a header, each through the
						// same call.
						if(qx==2){
							addHeader(qx);
						}else if(qx==1){
							addHeader(qx);
						}else if(qx==3){
							addHeader(qx);
						}
						
						memberAdapter = new MemberListAdapter(dataList);
						mListView.setAdapter(memberAdapter);
					}else {
						memberAdapter.setItems(dataList);
					}
				}
			} else {
				// A failed result shows the error status only when nothing is listed yet.
				if (memberAdapter == null || memberAdapter.getCount() <= 0) {
					showStatus(ErrorCode.UNKOWN_ERROR);
				}
			}
			loadingDialog.dismiss();
		}else if ("RES_PROJECT_PUBLIC".equals(name)) {
			HashMap map=null;
			switch (notification.getType()) {
			// Both of these types re-request the member list for the current class.
			case 1007:
			case 1111:
				Notification cmd=new Notification("CMD_MEMEBER_LIST", mediatorName, MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
				sendNotification(cmd);
				break;
			case 9999:
				// A push whose push_message is "260" puts the badge on the review entry; any other
				// value clears it.
				map=(HashMap) notification.getObj(); 
				if(inviteBadge!=null){
					if(map.get("push_message").equals("260")){
						inviteBadge.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_badge, 0);
					}else{
						inviteBadge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException e) {
		INotification notification = e.getNotification();
		if (notification != null) {
			String name = notification.getName();
			if ("CMD_MEMEBER_LIST".equals(name)) {
				loadingDialog.dismiss();
				// As with a failed result, the retryable network status appears only when no
				// members are listed.
				if (memberAdapter == null||memberAdapter.getCount()<=0) {
					showStatus(ErrorCode.NET_EXCEPTION);
				}
			}
		}
	}

	@Override
	public void initView(View layout, Bundle savedInstanceState) {
		// Restores whether a header was added earlier, since click and side bar positions are
		// shifted by it.
		if(savedInstanceState!=null){
			hasHeaderView=savedInstanceState.getBoolean("data",false);
		}
		searchInput.setHint(R.string.search_hint);
		sideBar.setHintView(letterHint);
		sideBar.setListener(this);
		
		loadingDialog=new LoadingDialog(getActivity());
		loadingDialog.setMessage(R.string.loading_friend_list);
		loadingDialog.show();
		
		dataList = new ArrayList();
		mListView.setOnItemClickListener(this);
		Notification cmd=new Notification("CMD_MEMEBER_LIST", mediatorName, MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
		sendNotification(cmd);
		searchInput.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Hides the list and shows the status view; only the two error cases set drawable level 2 and
	 * make the view tappable, which leads to the retry branch in onClick, while an empty class
	 * offers no retry.
	 */
	private void showStatus(ErrorCode error) {
		mListView.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		ImageView imgSta = (ImageView) UI.getView(statusView,
				R.id.iv_sys_status);
		TextView txtSta = (TextView) UI
				.getView(statusView, R.id.txt_sys_status);
		statusView.setOnClickListener(null);
		if (error == ErrorCode.NO_DATA_BACK) {
			txtSta.setText(R.string.err_no_member);
		} else if (error == ErrorCode.UNKOWN_ERROR) {
			imgSta.getDrawable().setLevel(2);
			txtSta.setText(R.string.refresh_later);
			statusView.setOnClickListener(this);

		} else if (error == ErrorCode.NET_EXCEPTION) {
			imgSta.getDrawable().setLevel(2);
			txtSta.setText(R.string.refresh_later);
			statusView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_search_btn) {
			searchInput.setText("");
		}else if (id == R.id.ll_status) {
			mListView.setVisibility(View.VISIBLE);
			Notification cmd = new Notification("CMD_MEMEBER_LIST",mediatorName,MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
			sendNotification(cmd);
		}else if(id==R.id.ll_intive){
			Bundle bundle=new Bundle();
			// The invite screen receives the full member list, not the filtered one.
			bundle.putSerializable("data", dataList);
			changeView(InviteAct.class, bundle);
		}else if(id==R.id.ll_examine){
			changeView(ExaminAct.class);
			// Opening review deletes the stored messages of type "260" for this user and class,
			// the same messages updateInviteBadge looks for.
			MessageDataBase.getInstance(MYApplication.getInstance()).deleteByClassId("delete from message where user_id=? and classid=? and type=?"
					, new Object[]{MYApplication.getInstance().getPerson().getUser_id(),MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),"260"});
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (dataList == null || memberAdapter == null||s==null) {
			return;
		}
		// One filtered list is created lazily and reused on every keystroke.
		if (filteredList == null) {
			filteredList = new ArrayList();
		}
		filteredList.clear();
		// The trimmed text is matched as a case-sensitive substring of each member's user name,
		// skipping group rows; for example " an " keeps every name containing "an", and a blank
		// query restores the full list.
		String tmp=s.toString().trim();
		if (tmp.length() > 0) {
			int size = dataList.size();
			for (int i = 0; i < size; i++) {
				if(!((NewMemeberItem)dataList.get(i)).isGroup())
					if(((NewMemeberItem)dataList.get(i)).getUserName().contains(tmp)){
					filteredList.add(((NewMemeberItem)dataList.get(i)));
				 }
			}
			memberAdapter.setItems(filteredList);
		} else {
			memberAdapter.setItems(dataList);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header takes list position 0, so positions are shifted down by one to index the
		// adapter.
		if (hasHeaderView) {
			position = position - 1;
		}
		NewMemeberItem item = (NewMemeberItem) memberAdapter.getItem(position);
		Bundle data = new Bundle();
		data.putSerializable("data", item);
		changeView(NewUserInfoAct.class, data);
	}
	
	@Override
	public void onLetterChanged(String s) {
		if(keyIndexMap!=null){
			if(keyIndexMap.get(s)!=null){
				if (hasHeaderView) {
					// The map holds adapter indexes, so one is added to step past the header row;
					// letters missing from the map do nothing.
					mListView.setSelection((Integer)keyIndexMap.get(s)+1);
				}else{
					mListView.setSelection((Integer)keyIndexMap.get(s));
				}
				
			}
		}
	}
	
	private void addHeader(int status) {
		View layout = LayoutInflater.from(MYApplication.getInstance())
				.inflate(R.layout.header_friendlist, null);
		LinearLayout inviteBtn=(LinearLayout) UI.getView(layout, R.id.ll_intive);
		LinearLayout examineBtn=(LinearLayout) UI.getView(layout, R.id.ll_examine);
        inviteBadge=(TextView) examineBtn.findViewById(R.id.tv_examine);

		inviteBtn.setOnClickListener(this);
		examineBtn.setOnClickListener(this);
		
		// Code 2 shows only the invite entry, 1 only the review entry, and 3 both.
		if(status==2){
			inviteBtn.setVisibility(View.VISIBLE);
			examineBtn.setVisibility(View.GONE);
		}else if(status==1){
			inviteBtn.setVisibility(View.GONE);
			examineBtn.setVisibility(View.VISIBLE);
		}else{
			inviteBtn.setVisibility(View.VISIBLE);
			examineBtn.setVisibility(View.VISIBLE);
		}
		hasHeaderView=true;
		// The header is added as not selectable, so taps on it go only to its own buttons.
		mListView.addHeaderView(layout, "", false);
		
		updateInviteBadge();
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved under "data" and read back in initView.
		outState.putBoolean("data", hasHeaderView);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume() {
		// Rechecks the badge whenever the screen comes back, for example after the review screen
		// has deleted its messages.
		updateInviteBadge();
		super.onResume();
	}
	
	/**
	 * 更新邀请链接提醒
	 */
	private void updateInviteBadge(){
		// Queries the stored messages for this user and class; the badge is changed only when a
		// header exists to hold it.
		boolean isExist=MessageDataBase.getInstance(MYApplication.getInstance()).isExistMessage("select * from message where user_id=? and classid=? and type in(?,?,?)"
				, new String[]{MYApplication.getInstance().getPerson().getUser_id(),MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),"260"});
		if(inviteBadge!=null){
			if(isExist){
				inviteBadge.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_badge, 0);
			}else{
				inviteBadge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}
}
