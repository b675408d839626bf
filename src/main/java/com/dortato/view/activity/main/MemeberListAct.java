/*
 * Class member screen that loads the members of the current class through CMD_MEMEBER_LIST and
 * shows them in a list with a letter side bar and a name search box. The answer fills dataList and
 * the letter-to-position map. Text changes filter that list into filteredList and swap it into the
 * adapter, while side-bar letters jump to positions taken from the map. Loading, empty and error
 * states share one empty view, which becomes a retry button after failures. The apply and invite
 * buttons appear according to permission flags of the current class, and the apply button carries
 * a dot when pending messages exist.
 */
package com.dortato.view.activity.main;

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
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.memeber.NewMemeberContainer;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.invite.ExaminAct;
import com.dortato.view.activity.invite.InviteAct;
import com.dortato.view.activity.user.NewUserInfoAct;
import com.dortato.view.adapter.MemberListAdapter;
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
import org.belveto.framework.view.util.UI;

/**成员列表
 * 
 *
 */
@Ignore(index=R.layout.activity_classmember)
public class MemeberListAct extends MYBaseActivity implements TextWatcher,View.OnClickListener,AdapterView.OnItemClickListener,OnLetterChangedListener {

	@Bind(viewId=R.id.contentListView)
	private ListView mListView;
	
	@Bind(viewId=R.id.title)
	private TextView titleView;
		
	@Bind(viewId=R.id.back)
	private TextView backButton;
	
	//没有数据时显示
	@Bind(viewId=R.id.emptyView)
	private View emptyView;
	
	/**
	 * Looked up by hand in initView rather than bound, so it stays null until then; the null
	 * checks in onResume and the 9999 push case guard that gap.
	 */
	private TextView noticeIcon;
	
	@Bind(viewId=R.id.search)
	private EditText searchEdit;
	
	@Bind(viewId=R.id.clear)
	private TextView clearButton;
	
	private MemberListAdapter memberAdapter;
	
	/**
	 * Starts empty in initView and is replaced by the container's list on each successful answer.
	 */
	private ArrayList dataList;
	
	@Bind(viewId=R.id.sidrbar)
	private SideBarView sideBar;
	
	@Bind(viewId=R.id.sidrbartext)
	private TextView sideBarHint;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * Maps a side-bar letter to a list position; it is set only from a non-empty successful
	 * answer.
	 */
	private Map letterIndexMap;
	
	/**
	 * Created on the first search and reused; it is cleared before each filter pass.
	 */
	private ArrayList filteredList;
	
	/**
	 * Clears the click listener first, so only the two failure states make the empty view
	 * clickable for retry. NO_DATA_BACK shows text with no retry. The failure states set the
	 * status image's drawable level to 2, and any other code only swaps the views.
	 */
	private void showStatus(ErrorCode errorCode)
	{
		mListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		
		ImageView il = UI.getView(emptyView,R.id.load_ing);
		TextView statusDesc = UI.getView(emptyView, R.id.no_class_tips);
		
		emptyView.setOnClickListener(null);
		
		if(errorCode == ErrorCode.NO_DATA_BACK)
		{
			statusDesc.setText(R.string.no_data_back);
		}
		else if(errorCode == ErrorCode.UNKOWN_ERROR)
		{
			il.getDrawable().setLevel(2);
			statusDesc.setText(R.string.fefresh_tips);
			emptyView.setOnClickListener(this);
		}
		else if(errorCode == ErrorCode.NET_EXCEPTION)
		{
			il.getDrawable().setLevel(2);
			statusDesc.setText(R.string.fefresh_tips);
			emptyView.setOnClickListener(this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
	}
	
	@Override
	public void handNotification(INotification notify)
	{
		// Every answer with this name dismisses the loading dialog, whether it succeeded, came
		// back empty or failed.
		if("RES_MEMEBER_LIST".equals(notify.getName()))
		{
			NewMemeberContainer container = (NewMemeberContainer)notify.getObj();
			// A non-OK result code shows the retry state instead of touching the list.
			if(container.getResultCode() == BaseMdl.RESULT_OK)
			{
				// The list is replaced, not refilled. The adapter is created on the first
				// non-empty answer and is handed the new list on later answers.
				dataList = container.getList();
				if(dataList.size() == 0)
					showStatus(ErrorCode.NO_DATA_BACK);
				else
				{
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					letterIndexMap = container.getKeyMap();
					if (memberAdapter == null) 
					{
						memberAdapter = new MemberListAdapter(dataList);
						mListView.setAdapter(memberAdapter);
					}
					else 
						memberAdapter.setItems(dataList);
				}
			}
			else
				showStatus(ErrorCode.UNKOWN_ERROR);
			
			loadingDialog.dismiss();
		}
		else if("RES_PROJECT_PUBLIC".equals(notify.getName()))
		{
			int notificationType = notify.getType();
			switch(notificationType)
			{
			// Types 1007 and 1111 both request the member list again for the class currently
			// stored on the person.
			case 1007:
			case 1111:
				sendNotification(new Notification("CMD_MEMEBER_LIST", mediatorName,MYApplication.getInstance().getPerson().getClassInfo().getClass_id()));
				break;
			case 9999:
				// The dot is shown only when the push message equals "260"; any other push of type
				// 9999 clears it.
				if(noticeIcon != null)
				{
					HashMap pushData = (HashMap)notify.getObj();
					String pushMessage = (String)pushData.get("push_message");
					
					if(pushMessage.equals("260"))
						noticeIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notice_spot_default3, 0);
					else
						noticeIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) 
	{
		if(exception.getNotification() != null)
		{
			String cmd = exception.getNotification().getName();
			// A failed member request dismisses the loader but shows the retry state only when no
			// members are displayed yet, so an existing list survives a failed reload.
			if("CMD_MEMEBER_LIST".equals(cmd))
			{
				loadingDialog.dismiss();
				if(memberAdapter == null || memberAdapter.getCount() <= 0)
					showStatus(ErrorCode.NET_EXCEPTION);
			}
		}
	}

	@Override
	public void initView(View root, Bundle savedInstanceState) 
	{
		searchEdit.setHint(R.string.find_member_hint);
		titleView.setText(R.string.class_memeber_title);
		
		sideBar.setHintView(sideBarHint);
		sideBar.setListener(this);
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(R.string.doing_load);
		// The loader is shown before the first request; handNotification or handleException
		// dismisses it.
		loadingDialog.show();
		
		dataList = new ArrayList();
		mListView.setOnItemClickListener(this);
		sendNotification(new Notification("CMD_MEMEBER_LIST", mediatorName,MYApplication.getInstance().getPerson().getClassInfo().getClass_id()));
		searchEdit.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// 审核申请（权限位1）与邀请成员（权限位2），与成员标签页相同
		int qx = MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode();
		noticeIcon = (TextView) findViewById(R.id.apply);
		// The apply button is the noticeIcon whose dot is toggled in onResume and by pushes; both
		// buttons send their clicks to onClick.
		noticeIcon.setVisibility(PersonUtils.hasFlag(qx, 1) ? View.VISIBLE : View.GONE);
		noticeIcon.setOnClickListener(this);
		findViewById(R.id.invite).setVisibility(PersonUtils.hasFlag(qx, 2) ? View.VISIBLE : View.GONE);
		findViewById(R.id.invite).setOnClickListener(this);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_MEMEBER_LIST","RES_PROJECT_PUBLIC"};
	}

	@Override
	public void onClick(View v) 
	{
		Bundle bundle;
		switch(v.getId())
		{
		// Opening the review screen also deletes stored messages of type "260" for this user and
		// class.
		case R.id.apply:
			changeView(ExaminAct.class);
			MessageDataBase.getInstance(MYApplication.getInstance()).deleteByClassId("delete from message where user_id=? and classid=? and type=?", new Object[]{MYApplication.getInstance().getPerson().getUser_id(),MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),"260"});
			break;
		case R.id.invite:
			bundle = new Bundle();
			// The invite screen receives the full dataList, group rows included, not the filtered
			// list.
			bundle.putSerializable("data", dataList);
			changeView(InviteAct.class,bundle);
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.clear:
			// Clearing the text fires onTextChanged with an empty string, which restores the full
			// list.
			searchEdit.setText("");
			break;
		case R.id.emptyView:
			// Retry from the empty view makes the list visible and requests the members again; the
			// loading dialog is not shown again.
			mListView.setVisibility(View.VISIBLE);
			sendNotification(new Notification("CMD_MEMEBER_LIST", mediatorName,MYApplication.getInstance().getPerson().getClassInfo().getClass_id()));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// Reads the item from the adapter rather than from dataList, so the clicked row matches
		// whichever list, full or filtered, is on screen.
		NewMemeberItem itemMdl = (NewMemeberItem)memberAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", itemMdl);
		changeView(NewUserInfoAct.class,bundle);
	}
	
	@Override
	public void onResume() 
	{
		boolean count = MessageDataBase.getInstance(MYApplication.getInstance()).isExistMessage("select * from message where user_id=? and classid=? and type in(?,?,?)", new String[]{MYApplication.getInstance().getPerson().getUser_id(),MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),"260"});
		// The dot on the apply button follows the existence query above; the null check covers a
		// resume before initView has assigned the button.
		if(noticeIcon != null)
		{
			if(count)
				noticeIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notice_spot_default3, 0);
			else
				noticeIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Does nothing until the first list answer has created the adapter. A trimmed, non-empty
		// query keeps the non-group rows whose user name contains it, case-sensitively; for " li "
		// the query becomes "li", so "Oliver" matches and "Li Na" does not. A blank query restores
		// dataList.
		if(dataList != null && memberAdapter != null && s != null)
		{
			if(filteredList == null)
				filteredList = new ArrayList();
			
			filteredList.clear();
			if(s.toString().trim().length() > 0)
			{
				for(int i = 0;i < dataList.size();i++)
				{
					if(!((NewMemeberItem)dataList.get(i)).isGroup())
					{
						if(((NewMemeberItem)dataList.get(i)).getUserName().contains(s.toString().trim()))
							filteredList.add((NewMemeberItem)dataList.get(i));
					}
				}
				
				// The same filteredList instance is handed over each time and is refilled in
				// place.
				memberAdapter.setItems(filteredList);
			}
			else
				memberAdapter.setItems(dataList);
		}
	}

	@Override
	public void registNotifications() {
		// Pairs with removeNotifications, which drops the same command name.
		registNotification("CMD_MEMEBER_LIST",new GetMemberListCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_MEMEBER_LIST");
	}

	@Override
	public final void onLetterChanged(String letter) {
		// Leaves the list where it is when the map has not loaded yet or lacks the letter;
		// otherwise the list jumps to the stored position.
		if(letterIndexMap != null && letterIndexMap.get(letter) != null)
			mListView.setSelection((Integer)letterIndexMap.get(letter));
	}
}
