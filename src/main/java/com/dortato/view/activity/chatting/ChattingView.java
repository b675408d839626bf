/*
 * Chat panel for the current user's class, combining an input bar, a message list, a plug grid, an
 * expression panel and a voice recorder, with the shown messages held in dataList. Each outgoing
 * text, image or audio message is first inserted into ChatDataBase, takes the returned row id as
 * its _id, is appended with SEND_LOADING status and is then sent as a CMD_SEND_CHAT notification
 * carrying that id. Replies come back through handNotification: RES_LOAD_CHAT prepends a page of
 * history, while RES_SEND_CHAT and handleException mark the message with the matching _id as sent
 * or failed in both the list and the database. A push notification for this class appends a stored
 * message.
 */
package com.dortato.view.activity.chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.chat.LoadChatCmd;
import com.dortato.controller.chat.SendChatCmd;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.RefreshListener;
import com.dortato.controller.listener.ResultListener;
import com.dortato.controller.recoder.audio.ChatAudioPlayHelper;
import com.dortato.controller.recoder.widget.AlermView;
import com.dortato.controller.recoder.widget.RecordListener;
import com.dortato.controller.recoder.widget.RecorderButton;
import com.dortato.controller.upload.UploadListener;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.KeyboardStateCallback;
import com.dortato.controller.util.KeyboardUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.chat.ChatPlugsMdl;
import com.dortato.view.adapter.ChatMessageAdapter;
import com.dortato.view.adapter.ChatPlugsAdapter;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.ui.MListView;
import com.dortato.view.widget.ui.NoScrollGridView;
import com.dortato.view.widget.ui.PullUpView;
import com.dortato.view.widget.ui.expression.ExpressView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * Serves as the click listener for the three bar buttons, the refresh listener of pullUpView, the
 * result callback of both adapters, the keyboard callback, the recorder listener and the upload
 * listener passed to UploadRunnable.
 */
@SuppressLint("NewApi")
public class ChattingView extends IChattingView implements View.OnClickListener,
		RefreshListener, ResultListener, KeyboardStateCallback,
		RecordListener, UploadListener {
	/**
	 * Receives onResult(0 or 1, IMAGE) when a plug is picked; onResult dereferences it without a
	 * check, so setChatListener must run before a plug can be clicked.
	 */
	ResultListener listener;
	private NoScrollGridView plugGrid;
	Button modeButton;
	EditText inputEdit;
	private Button plugButton;
	private TextView expressButton;
	private ExpressView expressView;
	ChatMessageAdapter chatAdapter;
	private PullUpView pullUpView;
	private RecorderButton recorderButton;
	private AlermView recordAlermView;
	private TextView recordHintText;
	/**
	 * Raw list of ChatMdl shared with chatAdapter, so every change here must be followed by
	 * notifyDataSetChanged; the newest messages sit at the end and history pages are inserted at
	 * the front.
	 */
	ArrayList dataList;
	private ChatPlugsAdapter plugAdapter;
	private boolean hasMoreHistory = false;
	/**
	 * Page number sent with the next CMD_LOAD_CHAT; it only advances when the loaded list is still
	 * shorter than the database total.
	 */
	private int pageIndex = 0;
	/**
	 * Set when a panel opens so that the next keyboard-visible callback for the same mode is
	 * ignored once instead of closing the panel again.
	 */
	private boolean expressPanelOpen = false;
	private boolean plugPanelOpen = false;
	/**
	 * -1 until a panel button is clicked, then 294 after the expression button or 295 after the
	 * plug button; onKeyboardVisibilityChanged uses it to pick which open flag to check.
	 */
	private int activeMode = -1;

	public ChattingView(Context context) {
		this(context, null);
	}

	public ChattingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated without a parent and added below with MATCH_PARENT, so the panel fills this
		// layout.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_chatting_panle, null);
		plugGrid = (NoScrollGridView) rootView.findViewById(R.id.plugsGridView);
		plugButton = (Button) rootView.findViewById(R.id.plugsButotn);
		// The tag holds the drawable id currently shown, and onClick reads it to switch between
		// the two backgrounds.
		plugButton.setTag(R.drawable.heixiangshangxin);
		pullUpView = (PullUpView) rootView.findViewById(R.id.recordPullView);
		pullUpView.setListener(this);
		MListView messageList = (MListView) rootView
				.findViewById(R.id.listView);
		modeButton = (Button) rootView.findViewById(R.id.inputMode);
		recorderButton = (RecorderButton) rootView
				.findViewById(R.id.recorderButton);
		recordAlermView = (AlermView) rootView.findViewById(R.id.alermView);
		recordHintText = (TextView) rootView.findViewById(R.id.tipText);
		recorderButton.setAlermView(recordAlermView);
		recorderButton.setRecordListener(this);
		// tag 291: switch to voice input, 292: switch to keyboard, 293: send text
		modeButton.setTag(291);
		inputEdit = (EditText) rootView.findViewById(R.id.messabeEdit);
		inputEdit.addTextChangedListener(new SendButtonWatcher(this));
		expressView = (ExpressView) rootView.findViewById(R.id.expressView);
		expressButton = (TextView) rootView.findViewById(R.id.expressButton);
		// Expressions picked in expressView are written into inputEdit.
		expressView.setTargetEdit(inputEdit);
		modeButton.setOnClickListener(this);
		expressButton.setOnClickListener(this);
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		dataList = new ArrayList();
		// The adapter wraps dataList itself, not a copy, so later list edits show up after
		// notifyDataSetChanged.
		chatAdapter = new ChatMessageAdapter(dataList, getContext());
		messageList.setAdapter(chatAdapter);
		chatAdapter.setCallback(this);
		ArrayList plugList = new ArrayList();
		String[] plugNames = getResources().getStringArray(
				R.array.plugs_name_array);
		// The order of the two plugs follows indexes 0 and 1 of the names array; onResult later
		// compares these names.
		plugList.add(new ChatPlugsMdl(R.drawable.ic_tupian, plugNames[0]));
		plugList.add(new ChatPlugsMdl(R.drawable.ic_paizhao, plugNames[1]));
		plugAdapter = new ChatPlugsAdapter(plugList);
		plugAdapter.setClickListener(this);
		plugGrid.setAdapter(plugAdapter);
		plugButton.setOnClickListener(this);
	}

	// 聊天内容发送
	public final void sendChat(String chatContent, int tempId,
			ChatMdl.CHAT_MESSAGE_TYPE contentType) {
		// tempId is passed both as the notification type and as "_id" in the params;
		// handleException reads the type back to find the failed message.
		sendNotification(new Notification(
				"CMD_SEND_CHAT", this.mediatorName,
				tempId, buildSendParams(tempId, chatContent, contentType)));
	}

	/**
	 * Builds the send payload: "_id" is the local row id, and "json" comes from JsonParams with
	 * the user id, class id, content and the enum ordinal of the type, so reordering
	 * CHAT_MESSAGE_TYPE changes the value sent.
	 */
	public static HashMap buildSendParams(int _id, String chatContent,
			ChatMdl.CHAT_MESSAGE_TYPE contentType) {
		HashMap hashMap = new HashMap();
		hashMap.put("_id", _id);
		hashMap.put(
				"json",
				JsonParams.classMessageSend(MYApplication.getInstance()
						.getPerson().getUser_id(), MYApplication.getInstance()
						.getPerson().getClassInfo().getClass_id(), chatContent,
						contentType.ordinal()));
		return hashMap;
	}

	public final ArrayList getDataList() {
		return dataList;
	}

	@Override
	public void initView(View parent, Bundle params) {
		// The context is cast to Activity, so this view must live in an Activity.
		KeyboardUtil.addKeyboardListener((Activity) getContext(), this);
		HashMap hashMap = new HashMap();
		// First history request; pageIndex is still 0 unless earlier loads advanced it.
		hashMap.put("page", String.valueOf(pageIndex));
		hashMap.put("class_id", MYApplication.getInstance().getPerson()
				.getClassInfo().getClass_id());
		sendNotification(new Notification(
				"CMD_LOAD_CHAT", this.mediatorName,
				hashMap));
	}

	public static void clearAudioCache() {
		// Only stops playback on the shared player instance; no files are touched.
		ChatAudioPlayHelper.getInstance(MYApplication.getInstance())
				.stopPlayback();
	}

	// 音频上传
	final void uploadAudio(File audioFile, ChatMdl chat) {
		// A Handler built with no argument uses the calling thread's Looper, so UploadRunnable
		// runs later on that same thread.
		Handler handler = new Handler();
		UploadRunnable uploadRunnable = new UploadRunnable(this, audioFile,
				chat);
		handler.post(uploadRunnable);
	}

	@Override
	public void registNotifications() {
		// Binds both command names to their commands under this view's mediatorName.
		registNotification("CMD_LOAD_CHAT",
				new LoadChatCmd());
		registNotification("CMD_SEND_CHAT",
				new SendChatCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_LOAD_CHAT");
		removeNotification("CMD_SEND_CHAT");
	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_LOAD_CHAT".equals(notification
				.getName())) {
			// The total row count for the class decides below whether more history remains.
			int totalSize = ChatDataBase.getInstance(
					MYApplication.getInstance()).getTotalSize(
					MYApplication.getInstance().getPerson().getClassInfo()
							.getClass_id());
			ArrayList chatData = (ArrayList) notification.getObj();
			if (chatData != null && dataList != null) {
				// Older pages are inserted at index 0 so the list stays oldest first.
				dataList.addAll(0, chatData);
			}
			// Example: with 45 stored rows and 20 loaded, hasMoreHistory becomes true and
			// pageIndex moves from 0 to 1; once all 45 are loaded, it turns false and pageIndex
			// stops changing.
			if (dataList.size() < totalSize) {
				hasMoreHistory = true;
				pageIndex++;
			} else hasMoreHistory = false;
			// pageIndex stays 0 only if no load has advanced it yet, and in that case the refresh
			// indicator is not finished.
			if (pullUpView != null && pageIndex != 0)
				pullUpView.finishRefresh();
			if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
			return;
		}

		if ("RES_SEND_CHAT".equals(notification
				.getName())) {
			HashMap result = (HashMap) notification.getObj();
			// The result map must hold a Boolean "success" and an Integer "_id"; unboxing a
			// missing entry throws.
			boolean rs = (Boolean) result.get("success");
			int _id = (Integer) result.get("_id");
			if (rs) {
				// Searching from the end finds pending messages fast because they are the newest;
				// only the first match is updated, in both the list and the database, so a reload
				// shows the same status.
				for (int i = dataList.size() - 1; i >= 0; i--) {
					ChatMdl chat = (ChatMdl) dataList.get(i);
					if (chat.get_id() == _id) {
						chat.setNet_status(ChatMdl.NET_STATUS.SEND_SUCCESS);
						dataList.set(i, chat);
						ChatDataBase.getInstance(MYApplication.getInstance())
								.updateChat(ChatMdl.NET_STATUS.SEND_SUCCESS,
										String.valueOf(_id));
						chatAdapter.notifyDataSetChanged();
						break;
					}
				}
			} else {
				for (int i = dataList.size() - 1; i >= 0; i--) {
					ChatMdl messageBean = (ChatMdl) dataList.get(i);
					if (messageBean.get_id() == _id) {
						messageBean.setNet_status(ChatMdl.NET_STATUS.SEND_FAILED);
						dataList.set(i, messageBean);
						ChatDataBase.getInstance(MYApplication.getInstance())
								.updateChat(ChatMdl.NET_STATUS.SEND_FAILED,
										String.valueOf(_id));
						chatAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
			return;
		}

		if ("RES_PROJECT_PUBLIC".equals(notification
				.getName())) {
			switch (notification.getType()) {
			// Only type 9999 is handled, and within it only a push_message of "360".
			case 9999:
				HashMap pushMsg = (HashMap) notification.getObj();
				String matchStatus = ((String) pushMsg.get("push_message")).toString();
				if ("360".equals(matchStatus)) {
					String _id = (String) pushMsg.get("_id");
					String classId = (String) pushMsg.get("moy_class_id");
					// Only messages for the class now shown are taken; the message is read from
					// the database by _id, so it must already be stored there, and it is appended
					// at the end.
					if (MYApplication.getInstance().getPerson().getClassInfo()
							.getClass_id().equals(classId)) {
						ChatMdl chatMsg = ChatDataBase.getInstance(
								MYApplication.getInstance()).getChatMdl(_id);
						if (chatMsg != null && chatAdapter != null) {

							dataList.add(chatMsg);
							chatAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// A null exception or a null notification is ignored, and only CMD_SEND_CHAT failures
		// change any message.
		if (exception == null) {
            return;
        }
		Notification aiven_sent = (Notification) exception.getNotification();
		if (aiven_sent == null) {
            return;
        }
		if ("CMD_SEND_CHAT".equals(aiven_sent.getName())) {
			
			// The type carries the temporary id that sendChat stored.
			int _id = aiven_sent.getType();
            
			for (int i = dataList.size() - 1; i >= 0; i--) {
				ChatMdl messageBean = (ChatMdl) dataList.get(i);
				if (messageBean.get_id() == _id) {
					messageBean.setNet_status(ChatMdl.NET_STATUS.SEND_FAILED);		
					dataList.set(i, messageBean);
					ChatDataBase.getInstance(MYApplication.getInstance()).updateChat(ChatMdl.NET_STATUS.SEND_FAILED,String.valueOf(_id));
					chatAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public final void setChatListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void hide() {
		super.hide();
		// The expression panel is removed at once, while the base class runs the hide animation.
		if (expressView != null) {
			expressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.plugsButotn:
			activeMode = 295;
			expressView.setVisibility(View.GONE);
			this.expressPanelOpen = false;
			int backgroundId = (Integer) view.getTag();
			// Swaps the two drawables: a tag of heixiangshangxin sets both the background and the
			// tag to huixiangshangxin, and any other tag sets them back.
			plugButton
					.setBackgroundResource(backgroundId == R.drawable.heixiangshangxin ? R.drawable.huixiangshangxin
							: R.drawable.heixiangshangxin);
			plugButton
					.setTag(backgroundId == R.drawable.heixiangshangxin ? R.drawable.huixiangshangxin
							: R.drawable.heixiangshangxin);
			if (plugGrid.getVisibility() == View.VISIBLE) {
				plugGrid.setVisibility(View.GONE);
				this.plugPanelOpen = false;
			} else {
				// The keyboard is hidden before the grid opens, and the flags set next let the
				// following keyboard callback pass without closing it.
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
				plugGrid.setVisibility(View.VISIBLE);
				this.plugPanelOpen = true;
				this.expressPanelOpen = true;
			}
			break;
		case R.id.expressButton:
			activeMode = 294;
			// Resets the plug button to its default drawable and closes the grid, so only one
			// panel is open at a time.
			plugButton.setTag(R.drawable.heixiangshangxin);
			plugButton.setBackgroundResource(R.drawable.heixiangshangxin);
			plugGrid.setVisibility(View.GONE);
			if (expressView.getVisibility() == View.VISIBLE) {
				expressView.setVisibility(View.GONE);
				this.expressPanelOpen = false;
			} else {
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
				expressView.setVisibility(View.VISIBLE);
				this.expressPanelOpen = true;
			}
			break;
		case R.id.inputMode:
			int viewTag = (Integer) view.getTag();
			plugGrid.setVisibility(View.GONE);
			expressView.setVisibility(View.GONE);
			if (viewTag == 291) {
				plugButton.setVisibility(View.GONE);
				expressButton.setVisibility(View.GONE);
				// Only hides the keyboard if the input method is active, then swaps the text field
				// for the recorder button.
				InputMethodManager imm = (InputMethodManager) MYApplication
						.getInstance().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(view
							.getApplicationWindowToken(), 0);
				}
				modeButton.setBackgroundResource(R.drawable.shurufangshi_jianpan);
				recorderButton.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.GONE);
				plugGrid.setVisibility(View.GONE);
				expressView.setVisibility(View.GONE);
				view.setTag(292);
			} else if (viewTag == 292) {
				plugButton.setVisibility(View.VISIBLE);
				expressButton.setVisibility(View.VISIBLE);
				modeButton.setBackgroundResource(R.drawable.shurufangshi_zhiyin);
				recorderButton.setVisibility(View.GONE);
				inputEdit.setVisibility(View.VISIBLE);
				view.setTag(291);
			} else if (viewTag == 293) {
				// The field is cleared even when the trimmed text is empty; the empty case only
				// shows a toast.
				String chatText = inputEdit.getText().toString().trim();
				inputEdit.setText("");
				if (!StringUtils.isEmpty(chatText)) {
					// Single quotes become ‘ before the text is stored and sent.
					chatText = chatText.replace("'", "‘");
					long timestamp = System.currentTimeMillis();
					ChatMdl chatBean = new ChatMdl(MYApplication.getInstance()
							.getPerson().getUser_id(), MYApplication.getInstance()
							.getPerson().getUser_name(), MYApplication.getInstance()
							.getPerson().getUser_img(), chatText, timestamp + "",
							MYApplication.getInstance().getPerson().getClassInfo()
									.getClass_id(),
							ChatMdl.MESSAGE_STATUS.ALREADY_READ,
							ChatMdl.CHAT_MESSAGE_TYPE.TEXT,
							ChatMdl.FROM_STATUS.ME, 0,
							ChatMdl.NET_STATUS.SEND_LOADING);
					// extras maps each class id to the time of the last text message sent from
					// here; it is created on first use.
					if (MYApplication.extras == null) {
						MYApplication.extras = new HashMap<String, Long>();
					}
					Long lastTsTime = (Long) MYApplication.extras.get(chatBean
							.getClass_id());
					// show the time when six minutes passed since the last message of this class
					if (lastTsTime == null) {
						chatBean.setShowTime(1);
						MYApplication.extras.put(chatBean.getClass_id(),
								System.currentTimeMillis());
					} else {
						try {
							// 6 * 60 * 1000 = 360000 ms; if the last send was at t, a send at t +
							// 300000 gets showTime 0 and one at t + 400000 gets 1; the stored time
							// is updated on every send, so the gap is measured from the previous
							// message.
							if (System.currentTimeMillis() - lastTsTime > 6 * 60 * 1000) {
								chatBean.setShowTime(1);
							} else {
								chatBean.setShowTime(0);
							}
							MYApplication.extras.put(chatBean.getClass_id(),
									System.currentTimeMillis());
						} catch (Exception e) {
							chatBean.setShowTime(0);
							e.printStackTrace();
						}
					}
					// The insert runs while the time is still raw milliseconds, so the database
					// keeps the number and only the list copy is formatted below; the long row id
					// is narrowed to int and becomes the correlation _id.
					int tempId = (int) ChatDataBase.getInstance(
							MYApplication.getInstance()).insertChatmessage(
							chatBean);
					chatBean.setTime(DateUtil.formatDateTime(Long
							.parseLong(chatBean.getTime())));
					chatBean.set_id(tempId);
					dataList.add(chatBean);
					chatAdapter.notifyDataSetChanged();
					sendChat(chatText, tempId, ChatMdl.CHAT_MESSAGE_TYPE.TEXT);// 发送信息
					// After sending, the button goes back to the voice state (tag 291) with no
					// text.
					view.setBackgroundResource(R.drawable.shurufangshi_zhiyin);
					view.setTag(291);
					modeButton.setText("");
				} else {
					Toast.makeText(getContext(), R.string.empty_mesaage_hint,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {
		// When there is no more history, the refresh finishes at once; otherwise the RES_LOAD_CHAT
		// handler finishes it.
		if (hasMoreHistory) {
			HashMap hashMap = new HashMap();
			hashMap.put("page", String.valueOf(pageIndex));
			hashMap.put("class_id", MYApplication.getInstance().getPerson()
					.getClassInfo().getClass_id());
			sendNotification(new Notification(
					"CMD_LOAD_CHAT",
					this.mediatorName, hashMap));
		} else {
			if (pullUpView != null) pullUpView.finishRefresh();

		}
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final boolean canRecord() {
		return true;
	}

	@Override
	public final void onRecordFinished(File audioFile, long audioLength) {
		recordHintText.setText(R.string.speek_begin);
		// The hint is reset first, so a missing file still restores the default text; audioLength
		// is narrowed to int seconds or millis as the recorder reports it.
		if (audioFile == null || !audioFile.exists()) return;

		int audioTime = (int) audioLength;
		String path = audioFile.getPath();
		// The message is stored and shown with SEND_LOADING before the upload starts.
		ChatMdl chat = createAudioMessage(path, audioTime);
		uploadAudio(audioFile, chat);
	}

	@Override
	public final void onEnterCancelZone() {
		recordHintText.setText(R.string.speek_cancel);
	}

	@Override
	public final void onRecordResume() {
		recordHintText.setText(R.string.speek_continue);
	}

	@Override
	public final void cancel() {
		recordHintText.setText(R.string.speek_begin);
	}

	@Override
	public final void onKeyboardVisibilityChanged(boolean visible) {
		if (visible) {
			// If a panel just opened in the current mode, its flag is cleared and that single
			// keyboard show leaves the panels alone; otherwise both panels close and the plug
			// button is reset.
			switch (activeMode) {
			case 294:
				if (expressPanelOpen) {
					expressPanelOpen = false;
					return;
				}
				break;
			case 295:
				if (plugPanelOpen) {
					plugPanelOpen = false;
					return;
				}
				break;
			}
			if (expressView != null && plugGrid != null && plugButton != null) {
				expressView.setVisibility(View.GONE);
				plugGrid.setVisibility(View.GONE);
				plugButton.setTag(R.drawable.heixiangshangxin);
				plugButton.setBackgroundResource(R.drawable.heixiangshangxin);
			}
		}
		// Both flags are cleared on every call that reaches here, so the skip above happens at
		// most once per opening.
		plugPanelOpen = false;
		expressPanelOpen = false;
	}

	@Override
	public final void onResult(int cmdType, Object dataObj) {
		// -1 comes from the plug adapter and carries a ChatPlugsMdl; any other cmdType with a
		// non-null ChatMdl opens a dialog whose OK button resends that message through
		// ResendClickListener and whose Cancel button dismisses it.
		if (cmdType == -1) {
			ChatPlugsMdl plug = (ChatPlugsMdl) dataObj;
			// Only plug names equal to these literals reach listener; 0 and 1 tell the two plugs
			// apart.
			if (plug.getPlugsName().equals("图片")) {
				listener.onResult(
						0,
						ChatMdl.CHAT_MESSAGE_TYPE.IMAGE);
			} else if (plug.getPlugsName().equals("拍照")) {
				listener.onResult(
						1,
						ChatMdl.CHAT_MESSAGE_TYPE.IMAGE);
			}
		} else {
			if (dataObj != null) {
				ChatMdl chatMsg = (ChatMdl) dataObj;
				CustomDialog failedDialog = new CustomDialog(getContext(),
						R.style.Dialog_Fullscreen,
						R.layout.layout_chatting_failed_dialog);
				View failedView = failedDialog.getView();
				TextView titleTv = (TextView) failedView
						.findViewById(R.id.titleTv);
				titleTv.setText(R.string.chat_notice_title);
				TextView tipTv = (TextView) failedView
						.findViewById(R.id.noticeTv);
				tipTv.setVisibility(View.VISIBLE);
				tipTv.setText(R.string.chat_notice_tip);
				((Button) failedView
						.findViewById(R.id.noticeOKButton))
						.setOnClickListener(new ResendClickListener(this
								, failedDialog, chatMsg));
				((Button) failedView.findViewById(R.id.noticeCancel))
						.setOnClickListener(new DismissClickListener(this,
								failedDialog));
				failedDialog.show();
			}
		}
	}

	/**
	 * The content is JSON with the local audio_path and audio_during, and onUploadSuccess later
	 * replaces audio_path; on any exception the error is logged and null is returned.
	 */
	private ChatMdl createAudioMessage(String audioPath, int during) {
		long timestamp = System.currentTimeMillis();
		ChatMdl gm = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("audio_path", audioPath);
			obj.put("audio_during", during);
			gm = new ChatMdl(MYApplication.getInstance().getPerson().getUser_id(),
					MYApplication.getInstance().getPerson().getUser_name(),
					MYApplication.getInstance().getPerson().getUser_img(),
					obj.toString(), timestamp + "", MYApplication.getInstance()
							.getPerson().getClassInfo().getClass_id(),
					ChatMdl.MESSAGE_STATUS.ALREADY_READ,
					ChatMdl.CHAT_MESSAGE_TYPE.AUDIO, ChatMdl.FROM_STATUS.ME, 0,
					ChatMdl.NET_STATUS.SEND_LOADING);
			gm.setAudioPath(audioPath);
			gm.setDuring(during);
			int _id = (int) ChatDataBase.getInstance(MYApplication.getInstance()).insertChatmessage(gm);
			gm.set_id(_id);
			dataList.add(gm);
			chatAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.logConsole("ChatingView", e.getMessage());
			gm = null;
		}
		return gm;
	}

	/**
	 * The same local path is used for both the small and the big image; it returns null if
	 * anything throws.
	 */
	public final ChatMdl createImageMessage(String imagePath) {
		long timestamp = System.currentTimeMillis();
		ChatMdl imgMessage = null;
		try {
			JSONObject chatJsonObject = new JSONObject();
			chatJsonObject.put("small_image", imagePath);
			chatJsonObject.put("big_image", imagePath);
			imgMessage = new ChatMdl(MYApplication.getInstance().getPerson()
					.getUser_id(), MYApplication.getInstance().getPerson()
					.getUser_name(), MYApplication.getInstance().getPerson()
					.getUser_img(), chatJsonObject.toString(), timestamp + "",
					MYApplication.getInstance().getPerson().getClassInfo()
							.getClass_id(),

					ChatMdl.MESSAGE_STATUS.ALREADY_READ,
					ChatMdl.CHAT_MESSAGE_TYPE.IMAGE, ChatMdl.FROM_STATUS.ME, 0,
					ChatMdl.NET_STATUS.SEND_LOADING);

			imgMessage.setSmall_image(imagePath);
			imgMessage.setBig_image(imagePath);
			int tempId = (int) ChatDataBase.getInstance(
					MYApplication.getInstance()).insertChatmessage(imgMessage);
			imgMessage.set_id(tempId);
			dataList.add(imgMessage);
			chatAdapter.notifyDataSetChanged();
		} catch (Exception jex) {
			jex.printStackTrace();
			imgMessage = null;
		}
		return imgMessage;
	}

	public final ChatMessageAdapter getChatAdapter() {
		return chatAdapter;
	}

	@Override
	public void onUploadSuccess(String audioPath, ChatMdl chat) {
		try {
			// The base URL is the person's upload_path, or a fixed default when that path is an
			// empty string.
			String url = MYApplication.getInstance().getPerson().getUpload_path()
					.equals("") ? "http://uploads.example" : MYApplication
					.getInstance().getPerson().getUpload_path();
			// Parses the stored content so audio_during is kept while audio_path is replaced by
			// base + "/" + audioPath; it is sent with the same _id so RES_SEND_CHAT can match it,
			// and a failure here is only logged, leaving the status at SEND_LOADING.
			JSONObject audioObject = new JSONObject(chat.getContent());
			audioObject.put("audio_path", url + "/" + audioPath);
			sendChat(audioObject.toString(), chat.get_id(),
					ChatMdl.CHAT_MESSAGE_TYPE.AUDIO);
		} catch (Exception jse) {
			Logger.logConsole("uploadAudioFinsh", jse.getMessage());
		}
	}

	@Override
	public void onUploadFailed(ChatMdl chat) {
		// Marks the newest message with this _id as failed, in the list and in the database, the
		// same way a failed send is handled.
		int _id = chat.get_id();
		for (int i = dataList.size() - 1; i >= 0; i--) {
			ChatMdl messageBean = (ChatMdl) dataList.get(i);
			if (messageBean.get_id() == _id) {
				messageBean.setNet_status(ChatMdl.NET_STATUS.SEND_FAILED);
				dataList.set(i, messageBean);
				ChatDataBase
						.getInstance(MYApplication.getInstance())
						.updateChat(ChatMdl.NET_STATUS.SEND_FAILED,
								String.valueOf(_id));
				chatAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
