/*
 * Screen for writing a topic and posting it to the user's class, either as text or as recorded
 * voice clips. It reaches controllers only through named notifications: it sends
 * CMD_GET_TOPIC_TYPE on start and CMD_ADD_TOPIC on send, and handNotification receives the RES_
 * replies, first closing the loading dialog shown for each request. The form state lives in
 * fields: scope, member ids, anonymity, category, notice type and the clip list. onClick, the
 * spinner and the recorder callbacks update these fields, and renderVoice reads them all to build
 * the request. The topicType extra (0, 1 or 2) picks which request builder renderVoice uses.
 */
package com.dortato.view.activity.topic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.topic.AddSubjectController;
import com.dortato.controller.topic.GetTopicTypeController;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.recoder.AudioReadyListener;
import com.dortato.controller.recoder.widget.AlermView;
import com.dortato.controller.recoder.widget.RecordListener;
import com.dortato.controller.recoder.widget.RecorderButton;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.db.Notify;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.model.topic.AudioMdl;
import com.dortato.model.topic.TopicCategoryMdl;
import com.dortato.view.adapter.MemberAvatarAdapter;
import com.dortato.view.adapter.TopicCategoryAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.DynomicLayout;
import com.dortato.view.widget.ui.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index=R.layout.post_issue)
public class AddTopicAct extends MYBaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,AudioReadyListener,RecordListener{

	
	@Bind(viewId=R.id.mulit_text)		private EditText contentEdit;
	@Bind(viewId=R.id.topic_title)		private EditText titleEdit;
	
	@Bind(viewId=R.id.send_btn)			private TextView submitText;
	@Bind(viewId=R.id.topic_type)		private TextView topicTypeText;
	@Bind(viewId=R.id.cancel_btn)		private TextView closeText;
	@Bind(viewId=R.id.line)				private TextView voiceHintText;
	@Bind(viewId=R.id.header_title)		private TextView titleText;
	
	@Bind(viewId=R.id.all_single_pick)	private TextView scopeAllText;
	@Bind(viewId=R.id.group_single_pick)	private TextView scopeCustomText;
	@Bind(viewId=R.id.anonymous)			private TextView anonymousText;
	@Bind(viewId=R.id.tx_category_hint)	private TextView categoryHintText;
	@Bind(viewId=R.id.tx_member_hint)	private TextView memberHintText;
	
	@Bind(viewId=R.id.mulit_record)		private LinearLayout recordLayout;
	@Bind(viewId=R.id.ll_admin)			private LinearLayout adminLayout;
	@Bind(viewId=R.id.member_bar)		private LinearLayout memberLayout;
	@Bind(viewId=R.id.sv_topic)			ScrollView scrollView;
	
	@Bind(viewId=R.id.record)			private RecorderButton recorderButton;
	@Bind(viewId=R.id.recode_btn)		private ImageView voiceModeButton;
	@Bind(viewId=R.id.key_btn)			private ImageView textModeButton;
	@Bind(viewId=R.id.topic_category)	private Spinner categorySpinner;
	@Bind(viewId=R.id.member_list)		private NoScrollGridView memberGrid;
	@Bind(viewId=R.id.public_noti_btn)	ImageView noticeButton;
	@Bind(viewId=R.id.voice)				DynomicLayout audioLayout;
	@Bind(viewId=R.id.alermVi)			private AlermView alarmView;
	@Bind(viewId=R.id.tostTv)				private TextView recordStatusText;
	
	
	private ArrayList<TopicCategoryMdl> dataList;
	private ArrayList<NewMemeberItem> memberList;
	private TopicCategoryAdapter categoryAdapter;
	private MemberAvatarAdapter memberAdapter;
	/**
	 * Comma-joined ids of the chosen members, each followed by a comma, for example "7,9,";
	 * rebuilt whenever a member list arrives.
	 */
	private StringBuffer memberIds;
	private LoadingDialog loadingDialog;
	/**
	 * Stays null until the first clip is ready, and clips are only ever added to it, never removed
	 * here.
	 */
	private List<AudioMdl> audioList;
	
	private boolean anonymous = false;
	private boolean scopeAll = true;
	/**
	 * Either REC_TXT or REC_VOICE; it decides which check the send button applies and, for topic
	 * type 0, whether the clips are sent.
	 */
	private int contentType = REC_TXT;
	private int topicType;
	/**
	 * Id of the chosen category; an empty id stands for the "nothing" entry added to the spinner.
	 */
	private String topicTypeValue = "";
	private String activityId = "";
	private String moy_course_id = "";
	
	private static final int REC_TXT = 1001;
	private static final int REC_VOICE = 2002;
	static final int T_UNSEND = 101;
	static final int T_MAIL = 202;
	static final int T_SMS = 303;
	static final int T_FORWARD = 404;
	/**
	 * Chosen notice channel for the next send; renderVoice maps it to the announcement value and
	 * resets it to T_UNSEND afterwards, so a choice applies to one submission only.
	 */
	int notifyType = T_UNSEND;
	/**
	 * Only non-empty values are saved, so after a restore a missing key reads back as null rather
	 * than "".
	 */
	protected void onSaveInstanceState(Bundle outState) {
		if(topicTypeValue!=null && !topicTypeValue.equals("")){
			outState.putSerializable("topicTypeValue", topicTypeValue);
		}
		if(activityId!=null && !activityId.equals("")){
			outState.putSerializable("activity_id", activityId);
		}
		if(moy_course_id!=null && !moy_course_id.equals("")){
			 outState.putSerializable("moy_course_id", moy_course_id);
		}
		super.onSaveInstanceState(outState);
	}
	@Override
	public void initView(View v, Bundle savedInstanceState) {
		// Saved state wins over the intent extras, so a recreated screen keeps the values it had
		// instead of reading the launch extras again.
		if(savedInstanceState!=null ){
			topicTypeValue = savedInstanceState.getString("topicTypeValue");
			activityId = savedInstanceState.getString("activity_id");
			moy_course_id = savedInstanceState.getString("moy_course_id");
			
		}else if( getIntent().getExtras()!=null ){
			topicTypeValue = StringUtils.defaultIfEmpty(getIntent().getExtras().getString("topicTypeValue"), "");
			activityId = getIntent().getExtras().getString("activity_id");
			moy_course_id = getIntent().getExtras().getString("moy_course_id");
		}
		
		noticeButton.setOnClickListener(this);
		// The notice button's tag holds its state as a number that onClick parses; 0 means no
		// notice dialog has been chosen yet.
		noticeButton.setTag(0);
		titleText.setText(R.string.tx_post_issue);
		// The admin options row is shown only to users whose person record reports isCreate().
		if(MYApplication.getInstance().getPerson().isCreate()){
			adminLayout.setVisibility(View.VISIBLE);
		}else{
			adminLayout.setVisibility(View.GONE);
		}
		memberList = new ArrayList<NewMemeberItem>();
		memberAdapter = new MemberAvatarAdapter(memberList);
		memberGrid.setAdapter(memberAdapter);
		loadingDialog = new LoadingDialog(this);
		dataList = new ArrayList<TopicCategoryMdl>();
		categoryAdapter = new TopicCategoryAdapter(dataList);
		categorySpinner.setAdapter(categoryAdapter);
		categorySpinner.setOnItemSelectedListener(this);
		
		submitText.setText(R.string.tx_send);
		submitText.setVisibility(View.VISIBLE);
		
		memberIds = new StringBuffer();
		closeText.setOnClickListener(this);
		topicTypeText.setOnClickListener(this);
		scopeAllText.setOnClickListener(this);
		submitText.setOnClickListener(this);
		scopeCustomText.setOnClickListener(this);
		anonymousText.setOnClickListener(this);
		categoryHintText.setOnClickListener(this);
		recorderButton.setAlermView(alarmView);
		textModeButton.setOnClickListener(this);
		voiceModeButton.setOnClickListener(this);
		recorderButton.setRecordListener(this);
		audioLayout.setCallback(this);
		// The anonymous toggle keeps its state as a Boolean tag that onClick unboxes, so it must
		// be set before the first click.
		anonymousText.setTag(false);

		// topicType is not saved with the instance state; it is read from the launch extras on
		// every start and defaults to 0.
		if( getIntent().getExtras()!=null ){
			topicType = getIntent().getExtras().getInt("topicType", 0);
		}
		// Only type 0 offers voice mode; types 1 and 2 hide the voice button, and any other value
		// leaves it as laid out.
		switch(topicType){
		case 0:
			voiceModeButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			voiceModeButton.setVisibility(View.GONE);
			break;
		case 2:
			voiceModeButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		requestTopicTypes();
	}

	/**
	 * Shows the loading dialog and asks for the class's categories; the answer comes back as
	 * RES_GET_TOPIC_TYPE in handNotification, which closes the dialog.
	 */
	private void requestTopicTypes() {
		loadingDialog.setMessage(R.string.progress_loading_data);
		loadingDialog.show();
		JSONObject json = JsonParams.classIdOnly(MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
		sendNotification(new Notification("CMD_GET_TOPIC_TYPE", mediatorName,json));
	}
	@Override
	public boolean canRecord() {
		// Allows at most 10 clips: with 9 held recording is still allowed, with 10 it is refused.
		return audioLayout.getSize()<10;
	}
	void stopAudioPlay() {
		audioLayout.stopPlay();
	}
	/**
	 * When the audio layout is not idle, the edit warning is shown. When it is idle, the voice
	 * warning appears only if visible clips exist; otherwise the screen closes at once, even if
	 * text has been typed.
	 */
	public void onBackPressed() {
		if(audioLayout.isIdle()){
			if(audioLayout.getSize()>0 && audioLayout.getVisibility()==View.VISIBLE)
				showExitConfirm(1002);
			else
				finish();
		}else{
			showExitConfirm(1001);
		}
	}
	
	// 1002 warns about recorded voice, any other type about the edited text
	private void showExitConfirm(final int type){
		// Shared exit prompt: the b1 button closes the dialog and b2 gets the finishing listener.
		CustomDialog alermDialog = new CustomDialog(this, R.style.MMDialog, R.layout.mm_alerdialog);
		alermDialog.show();
		View view = alermDialog.getView();
		TextView title = (TextView)view.findViewById(R.id.alertTitle);
		TextView protect = (TextView)view.findViewById(R.id.messageContent);
		protect.setVisibility(View.VISIBLE);
		title.setText(R.string.str_waring);
		if(type==1002)
			protect.setText(R.string.str_exit_voice);
		else
			protect.setText(R.string.str_exit_edit);
		Button alertOk = (Button)view.findViewById(R.id.b2);
		Button alertCancel = (Button)view.findViewById(R.id.b1);
		alertCancel.setOnClickListener(new DismissDialogListener(this,alermDialog));
		alertOk.setOnClickListener(new FinishOnClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.public_noti_btn:
				int magTag = Integer.parseInt(noticeButton.getTag().toString());
				// Every press clears the notice choice, so a new channel must be picked again in
				// the dialog.
				notifyType = T_UNSEND;
				
				if(magTag==0){
					noticeButton.setImageResource(R.drawable.notice_off);
					CustomDialog alermDialog = new CustomDialog(this, R.style.MMDialog, R.layout.mm_alerdialog);
					alermDialog.show();
					alermDialog.setCanceledOnTouchOutside(false);
					View view = alermDialog.getView();
					View notiView = view.findViewById(R.id.publicNoti);
					notiView.setVisibility(View.VISIBLE);
					
					final CheckBox msgCheck = (CheckBox)view.findViewById(R.id.msgCheck);
					final TextView desc = (TextView)view.findViewById(R.id.desc);
					TextView title = (TextView)view.findViewById(R.id.alertTitle);
					
					CheckBox smsCheck = (CheckBox)view.findViewById(R.id.smsCheck);
					title.setText(R.string.tx_public_noti);
					Button btnOk = (Button)view.findViewById(R.id.b2);
					Button btnCancel = (Button)view.findViewById(R.id.b1);
					// Today's record for this class sets the count in the message. With no record
					// it shows 2. With times above 1 it shows 0 and disables the message checkbox.
					// With times of 0 or 1 it shows 1.
					Notify nt = DataBaseHelper.getInstance().getTodayNotify(this, MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
					if(nt==null){
						desc.setText(getResources().getString(R.string.str_public_noti_desc, 2));
					}else if(nt.getTimes()>1){
						msgCheck.setEnabled(false);
						desc.setText(getResources().getString(R.string.str_public_noti_desc, 0));
					}else{
						desc.setText(getResources().getString(R.string.str_public_noti_desc, 1));
					}
					// Cancelling the dialog or pressing b1 both go to reset listeners, and b2
					// receives both checkboxes to apply the chosen channels.
					alermDialog.setOnCancelListener(new ResetOnCancelListener(this));
					btnCancel.setOnClickListener(new DismissAndResetListener(this,alermDialog));
					btnOk.setOnClickListener(new OptionSelectListener(this,alermDialog,msgCheck,smsCheck));
				}else{
					// Any non-zero tag is turned back to 0 without a dialog, restoring the
					// notice_on icon.
					noticeButton.setTag(0);
					noticeButton.setImageResource(R.drawable.notice_on);
				}
				break;
			case R.id.recode_btn:
				// Voice mode hides the text box but keeps its contents; switching back with
				// key_btn shows the same text again.
				contentType = REC_VOICE;
				recordLayout.setVisibility(View.VISIBLE);
				voiceHintText.setVisibility(View.VISIBLE);
				voiceModeButton.setVisibility(View.GONE);
				audioLayout.setVisibility(View.VISIBLE);
				contentEdit.setVisibility(View.GONE);
				break;
			case R.id.key_btn:
				contentType = REC_TXT;
				recordLayout.setVisibility(View.GONE);
				voiceHintText.setVisibility(View.GONE);
				voiceModeButton.setVisibility(View.VISIBLE);
				contentEdit.setVisibility(View.VISIBLE);
				audioLayout.setVisibility(View.GONE);
				contentEdit.requestFocus();
				break;
			case R.id.cancel_btn:
				finish();
				break;
			case R.id.topic_type:
				// Only creators or managers may open the topic type screen; for others the tap
				// does nothing.
				if(PersonUtils.isCreator(MYApplication.getInstance().getPerson()) ||MYApplication.getInstance().getPerson().isManager()){
					changeView(TopicTypeAct.class);
				}
				break;
			case R.id.all_single_pick:
				scopeAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.public_checked, 0, 0, 0);
				scopeCustomText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.public_unchecked, 0, 0, 0);
				memberLayout.setVisibility(View.GONE);
				memberHintText.setVisibility(View.GONE);
				scopeAll = true;
				break;
			case R.id.group_single_pick:
				// The scope is set to custom before any members are chosen; the member list is
				// filled later when a RES_PROJECT_PUBLIC note of type 1010 arrives.
				scopeAll = false;
				scopeAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.public_unchecked, 0, 0, 0);
				scopeCustomText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.public_checked, 0, 0, 0);
			
				Bundle data = new Bundle();
				data.putString("id", MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
				data.putSerializable("data", new HashMap<String, ArrayList<NewMemeberItem>>());
				data.putBoolean("flag", true);
				changeView(TopicRangeSettingAct.class, data);
				break;
			case R.id.anonymous:
				// The tag is the source of truth for the toggle, and the anonymous field is kept
				// equal to it on each click.
				if((Boolean)v.getTag()){
					anonymousText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.public_unchecked, 0, 0, 0);
					anonymousText.setTag(false);
					anonymous = false;
				}else{
					anonymous = true;
					anonymousText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.public_checked, 0, 0, 0);
					anonymousText.setTag(true);
				}
				break;
			case R.id.send_btn:
				// Only the first failing check is reported. The order is: empty title, title
				// longer than 30 characters after trimming (31 fails, 30 passes), empty text in
				// text mode, then no clips in voice mode.
				boolean flag = true;
					if(StringUtils.isEmpty(titleEdit.getText().toString().trim())){
						showToast(R.string.tx_topictitle_null);
						flag = false;
					}else if(titleEdit.getEditableText().toString().trim().length()>30){
						showToast(R.string.tx_topictitle_lengthover);
						flag = false;
					}else if(StringUtils.isEmpty(contentEdit.getText().toString().trim()) && contentType==REC_TXT){
						showToast(R.string.tx_topiccontent_null);
						flag = false;
					}else if(contentType==REC_VOICE && audioLayout.getSize()<=0){
						showToast(R.string.topic_content_voice_not_null);
						flag = false;
					}
				if(flag){
					renderVoice(topicType, MYApplication.getInstance().getPerson().getUser_id(), MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), contentEdit.getText().toString().trim(), titleEdit.getText().toString().trim(),scopeAll, memberIds.toString(), anonymous, topicTypeValue);
				}
				break;
		}
	}
	@Override
	public void handNotification(INotification note) {
		// Every incoming note closes the loading dialog, whichever request it answers.
		if(loadingDialog!=null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		
		super.handNotification(note);
		if("RES_ADD_TOPIC".equals(note.getName())){
			// On success the screen sends CMD_PROJECT_PUBLIC with type 1018 before finishing; on
			// failure it stays open so the user can retry.
			boolean flag = (Boolean)note.getObj();
			if(flag){
				showToast(R.string.tx_topic_success);
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName,1018,""));
				finish();
			}else{
				showToast(R.string.tx_topic_fail);
			}
		}else if("RES_GET_TOPIC_TYPE".equals(note.getName())){
			// The server list replaces the old one, and a "nothing" entry with an empty id is
			// always appended. The list is therefore never empty and the size check always passes.
			// For example, 3 server categories give 4 entries with the first server id selected;
			// none gives only the "nothing" entry with id "". This overwrites any topicTypeValue
			// taken from the extras or saved state.
			ArrayList<TopicCategoryMdl> temp = (ArrayList<TopicCategoryMdl>)note.getObj();
			dataList.clear();
			dataList.addAll(temp);
			TopicCategoryMdl other = new TopicCategoryMdl();
			other.setMoy_action_cate_id("");
			other.setMoy_actiont_cate_name(getResources().getString(R.string.tx_nothing));
			other.setMoy_class_id("");
			dataList.add(other);
			if(dataList.size()>0)
				topicTypeValue = dataList.get(0).getMoy_action_cate_id();
			categorySpinner.setVisibility(View.VISIBLE);
			categoryHintText.setVisibility(View.GONE);
			categoryAdapter.notifyDataSetChanged();
		}else if("RES_PROJECT_PUBLIC".equals(note.getName())){
			switch(note.getType()){
			case 1010:
				HashMap<String, ArrayList<NewMemeberItem>> response = (HashMap<String, ArrayList<NewMemeberItem>>)note.getObj();
				if(response!=null){
					ArrayList<NewMemeberItem> list = response.get("data");
					// An empty or missing member list falls back to the all-members scope by
					// replaying the click on scopeAllText, which hides the member bar and sets
					// scopeAll back to true.
					if(list==null || list.size()==0){
						onClick(scopeAllText);
					}else{
						memberLayout.setVisibility(View.VISIBLE);
						memberHintText.setVisibility(View.VISIBLE);
					}
					memberList.clear();
					// Ids are rebuilt from scratch. Members 7 and 9 give "7,9,", and
					// String.split(",") drops the trailing empty piece, giving ["7","9"]. An empty
					// buffer splits to a single empty string.
					memberIds.delete(0, memberIds.toString().length());
					for(int i=0;list!=null && i<list.size();i++){
						NewMemeberItem item = list.get(i);
						memberIds.append(item.getUserId()+",");
					}
					if(list!=null)
						memberList.addAll(list);
					memberAdapter.notifyDataSetChanged();
				}
				break;
			case 1020:
				// A note of type 1020 reloads the categories, which runs the loading dialog and
				// spinner refill again.
				requestTopicTypes();
				break;
			}
		}
	}
	/**
	 * Closes the loading dialog on any failure. Only a failed CMD_ADD_TOPIC gets the
	 * topic-specific message; every other failure shows the generic one.
	 */
	public void handleException(SoftException oe) {
		if(loadingDialog!=null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		if(oe.getNotification()!=null && "CMD_ADD_TOPIC".equals(oe.getNotification().getName()))
			showToast(R.string.tx_topic_fail);
		else
			showToast(R.string.get_failed);
	}
	
	/**
	 * Counts today's sent notices per class. curDate is whole days since the epoch in UTC, millis
	 * divided by 86,400,000. With no record a new one starts at 1; otherwise the count goes up by
	 * one, for example from 1 to 2, which makes the next notice dialog disable the message option.
	 */
	private void recordDailyNotify(Notify nt){
		long curDate = System.currentTimeMillis()/(86400*1000);
		if(nt==null){
			nt = new Notify();
			nt.setDate(curDate);
			nt.setTimes(1);
			nt.setClassId(MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
			DataBaseHelper.getInstance().insertNotify(this, nt);
		}else{
			nt.setTimes(nt.getTimes()+1);
			DataBaseHelper.getInstance().updateToadyNotify(this, nt);
		}
	}
	/**
	 * The userId, classId, title and mgs parameters are overwritten with fresh reads from the
	 * person and the form in every case; only scopeAll, memberIds, anonymous and category are used
	 * as passed.
	 */
	private void renderVoice(int type,String userId,String classId,String mgs,String title,boolean scopeAll,String memberIds,boolean anonymous,String category){
		Notify nt = DataBaseHelper.getInstance().getTodayNotify(this, MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
		JSONObject json = null;
		String announs = null;
		// Forward and SMS count toward the daily limit and mail does not. With T_UNSEND announs
		// stays null.
		if(notifyType==T_FORWARD){
			announs = "all";
			recordDailyNotify(nt);
		}
		else if(notifyType==T_MAIL)
			announs = "email";
		else if(notifyType==T_SMS){
			announs = "sms";
			recordDailyNotify(nt);
		}
		
		switch(type){
		case 0: {
			userId= MYApplication.getInstance().getPerson().getUser_id();
			classId= MYApplication.getInstance().getPerson().getClassInfo().getClass_id();
			title= titleEdit.getText().toString().trim();
			mgs= StringUtils.truncate(contentEdit.getText().toString().trim());
			// For type 0 the clips are sent only in voice mode, so clips recorded before switching
			// back to text are left out.
			if(contentType==REC_TXT){
				json = JsonParams.subjectPublish(classId,userId,title,mgs,scopeAll,memberIds.split(","),anonymous, category,null,announs);
			}else{
				json = JsonParams.subjectPublish(classId,userId,title,mgs,scopeAll,memberIds.split(","),anonymous,category,audioList,announs);
			}}
			break;
		case 1: {
			userId= MYApplication.getInstance().getPerson().getUser_id();
			classId= MYApplication.getInstance().getPerson().getClassInfo().getClass_id();
			title= titleEdit.getText().toString().trim();
			mgs= StringUtils.truncate(contentEdit.getText().toString().trim());
		    // Type 1 fills the course id and leaves the activity id empty; type 2 does the
		    // reverse. Both always pass audioList, which is null if nothing was recorded.
		    json = JsonParams.subjectInsert("", moy_course_id, classId, userId, title, mgs, scopeAll, memberIds.split(","), anonymous, category, audioList,announs);
			}
			break;
		case 2:{
			userId= MYApplication.getInstance().getPerson().getUser_id();
			classId= MYApplication.getInstance().getPerson().getClassInfo().getClass_id();
			title= titleEdit.getText().toString().trim();
			mgs= StringUtils.truncate(contentEdit.getText().toString().trim());
		    json = JsonParams.subjectInsert(activityId, "", classId, userId, title, mgs, scopeAll, memberIds.split(","), anonymous, category, audioList,announs);
			}
			break;
		}
		loadingDialog.setMessage(R.string.progress_send_data);
		loadingDialog.show();
		// The topic type travels as the note's type, and any type other than 0, 1 or 2 still
		// sends, with a null body.
		sendNotification(new Notification("CMD_ADD_TOPIC",mediatorName,type,json));
		notifyType = T_UNSEND;
	}
	/**
	 * Registers the controllers that answer the two commands this screen sends;
	 * removeNotifications unregisters the same two names.
	 */
	public void registNotifications() {
		registNotification("CMD_ADD_TOPIC", new AddSubjectController());
		registNotification("CMD_GET_TOPIC_TYPE", new GetTopicTypeController());
	}
	public void removeNotifications() {
		removeNotification("CMD_ADD_TOPIC");
		removeNotification("CMD_GET_TOPIC_TYPE");
	}
	/**
	 * These are the three reply names that handNotification handles.
	 */
	public String[] listNotificationInterests() {
		String[] items = new String[]{
				"RES_ADD_TOPIC" ,
				"RES_GET_TOPIC_TYPE",
				"RES_PROJECT_PUBLIC",
		};
		return items;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Keeps the category id in step with the spinner position, including the "nothing" entry
		// whose id is empty.
		topicTypeValue = dataList.get(position).getMoy_action_cate_id();
		categoryAdapter.notifyDataSetChanged();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	@Override
	public void onAudioReady(AudioMdl audio) {
		// The list is created when the first clip arrives, and its size is not checked here;
		// canRecord does the limit check through the audio layout.
		if(audioList==null)
			audioList = new ArrayList<AudioMdl>();
		audioList.add(audio);
	}
	@Override
	public void onEnterCancelZone() {
		recorderButton.setBackgroundResource(R.drawable.record_button_bg);
		recordStatusText.setText(R.string.tx_recorder_stop);
	}
	@Override
	public void onRecordResume() {
		recorderButton.setBackgroundResource(R.drawable.record_button_bg);
		recordStatusText.setText(R.string.songkai_end);
	}
	@Override
	public void cancel() {
		recorderButton.setBackgroundResource(R.drawable.btn_record_normal);
		recordStatusText.setText(R.string.tx_recorder_initial);
	}
	@Override
	public void onRecordFinished(File file, long millis) {
		recorderButton.setBackgroundResource(R.drawable.btn_record_normal);
		recordStatusText.setText(R.string.tx_recorder_initial);
		// A clip is added only if the file exists, and the scroll to the bottom is posted to run
		// later so it happens after the new record is in the layout.
		if(file!=null && file.exists()){
			audioLayout.addRecord(file.getAbsolutePath(), millis);
			new Handler().post(new Runnable(){
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
	}

}
