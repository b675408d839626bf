/*
 * Shows one activity's detail screen (title, publisher, time, place, avatar, body, join roster and
 * latest comments) and lets the user join, cancel, comment or reply. Every server call goes out as
 * a CMD_ notification to a command registered in registNotifications. Its result comes back as the
 * matching RES_ notification into handNotification, which updates the views. initView needs an
 * ActiveItemMdl from saved state or arguments, then sends the content, roster and comment
 * requests. Successful join and cancel replies reload the roster, and a comment reply reloads the
 * comments. Reply state lives in replyTarget, isTopComment and position, which
 * CommentClickListener, onItemClick and the keyboard callback set and reset.
 */
package com.dortato.view.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.activity.ActivityContentCmd;
import com.dortato.controller.b.activity.ActivityJoinerListCmd;
import com.dortato.controller.b.activity.ActivityJoinerMdl;
import com.dortato.controller.b.activity.CancelActivityCmd;
import com.dortato.controller.b.activity.JoinActivityCmd;
import com.dortato.controller.topic.AddCommentController;
import com.dortato.controller.topic.GetMyCommentListController;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.KeyboardStateCallback;
import com.dortato.controller.util.KeyboardUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.topic.CommBaseMdl;
import com.dortato.model.topic.CommMdl;
import com.dortato.view.adapter.CommentAdapter;
import com.dortato.view.activity.activities.MemberJoinActivityListAct;
import com.dortato.view.activity.comment.CommentListAct;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.AppendListView;
import com.dortato.view.widget.ui.NoScrollWebView;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * Points at the layout for this fragment; each Bind field below names a view id inside it.
 */
@Ignore(index = R.layout.frag_activity_detail)
public final class ActivityDetailFragment extends PullStatusFragment implements View.OnClickListener, AdapterView.OnItemClickListener, KeyboardStateCallback {
	@Bind(viewId = R.id.activity_title_text)private TextView titleText;
	@Bind(viewId = R.id.activity_join_people_layout)private LinearLayout joinPeopleLayout;
	@Bind(viewId = R.id.more_comment_button)private Button moreCommentsButton;
	@Bind(viewId = R.id.more_comment_hint)private TextView moreCommentsHint;
	/**
	 * replyHintText, scrollView and commentEdit, like replyTarget, isTopComment and position, have
	 * package access because CommentClickListener and ScrollResetListener reach them directly.
	 */
	@Bind(viewId = R.id.reply_hint_text)TextView replyHintText;
	@Bind(viewId = R.id.comments_layout)private LinearLayout commentsLayout;
	@Bind(viewId = R.id.activity_sv)ScrollView scrollView;
	/**
	 * The activity on screen, set in initView from saved state or arguments; its comment count is
	 * kept in step with the count view after each post.
	 */
	private ActiveItemMdl activity;
	/**
	 * Comment being replied to; null while writing a top-level comment, and cleared again whenever
	 * the keyboard hides.
	 */
	CommMdl replyTarget;
	private LoadingDialog loadingDialog;
	@Bind(viewId = R.id.comment_list_view)private AppendListView commentListView;
	@Bind(viewId = R.id.activity_content_webview)private NoScrollWebView contentWebView;
	/**评论框*/
	@Bind(viewId = R.id.input_bar_layout)private LinearLayout inputBarLayout;
	@Bind(viewId = R.id.join_activity_layout)private LinearLayout joinLayout;
	@Bind(viewId = R.id.cancel_reply_text)private TextView cancelReplyText;
	@Bind(viewId = R.id.allow_join_layout)private LinearLayout cancelInputLayout;
	/**发送文本*/
	@Bind(viewId = R.id.send_reply_text)private TextView sendText;
	@Bind(viewId = R.id.comment_input_bar_layout)private RelativeLayout commentBarLayout;
	@Bind(viewId = R.id.join_count_text)private TextView joinCountText;
	@Bind(viewId = R.id.join_people_names_text)private TextView joinNamesText;
	@Bind(viewId = R.id.more_people_text)private TextView moreJoinText;
	@Bind(viewId = R.id.comments_count_text)private TextView commentCountText;
	@Bind(viewId = R.id.activity_avatar_small_image)private ImageView avatarImage;
	private CommentAdapter commentAdapter;
	@Bind(viewId = R.id.reply_input_bar)private RelativeLayout replyInputBar;
	@Bind(viewId = R.id.activity_content_text)private TextView contentText;
	@Bind(viewId = R.id.activity_publisher_text)private TextView publisherText;
	@Bind(viewId = R.id.join_people_hint_text)private TextView joinHintText;
	@Bind(viewId = R.id.start_time_text)private TextView startTimeText;
	@Bind(viewId = R.id.regional_text)private TextView regionText;
	@Bind(viewId = R.id.join_state_text)private TextView joinStateText;
	private FinalBitmap finalBitmap;
	@Bind(viewId = R.id.reply_input_layout)EditText commentEdit;
	/**
	 * Each element is itself an ArrayList of CommMdl forming one thread; the adapter reads this
	 * same list, so it is cleared and refilled in place, never swapped.
	 */
	private ArrayList comments;
	/**页码默认1*/
	private String page = "1";
	/**
	 * True means send posts a new top-level comment; false means it posts a reply to replyTarget.
	 */
	boolean isTopComment = true;
	/**
	 * Index into comments of the thread being replied to, -1 when none; send only uses it when it
	 * lies between 0 and size minus 1.
	 */
	int position = -1;
	/**
	 * Last roster received, as ActivityJoinerMdl items, handed whole to the member list screen.
	 */
	private ArrayList joinList;
	@Bind(viewId = R.id.comment_input_mask)private View inputMask;
	/**
	 * Default avatar used as both the loading and the failure image for the avatar; recycled in
	 * onDestroy.
	 */
	private Bitmap failBitmap;
	
	/**
	 * Toggles the soft keyboard only when the input method is active; the resulting visibility
	 * change reaches onKeyboardVisibilityChanged through the KeyboardUtil listener.
	 */
	private void toggleKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 加载评论列表
	 */
	private void loadComments(ActiveItemMdl activity) {
		// Query built from class id, the fixed 3 (the same type value passed to CommentListAct),
		// activity id, user id and 5; the result arrives as RES_GET_COMMENT.
		JSONObject loadCommentJson = JsonParams.commentQuery(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), 3, activity.getMoy_activity_id(), MYApplication.getInstance().getPerson().getUser_id(), 5);
		sendNotification(new Notification("CMD_GET_COMMENT", mediatorName, loadCommentJson));
	}
	
	/**
	 * 发表评论
	 */
	private void sendComment(ActiveItemMdl activity, String topCommid, String replyId, boolean isTop) {
		JSONObject commentJson;
		// A top-level comment sends empty strings for the reply and top-comment ids; a reply fills
		// them with replyId and topCommid. The text is trimmed from commentEdit in both cases.
		if(isTop) {
			commentJson = JsonParams.commentInsert(commentEdit.getText().toString().trim(), MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), 3, activity.getMoy_activity_id(), MYApplication.getInstance().getPerson().getUser_id(), "", "", "");
		} else {
			commentJson = JsonParams.commentInsert(commentEdit.getText().toString().trim(), MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), 3, activity.getMoy_activity_id(), MYApplication.getInstance().getPerson().getUser_id(), replyId, "", topCommid);
		}
		sendNotification(new Notification("CMD_ADD_ACTIVITY_COMMENT", mediatorName, commentJson));
	}
	
	/**
	 * 取消进度对话框
	 */
	private void dismissLoading() {
		// Guarded so every reply and error path can call it even when no dialog is showing.
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 键盘显示/隐藏监听
	 */
	@Override
	public final void onKeyboardVisibilityChanged(boolean visible) {
		// Keyboard shown: swap the comment bar for the reply input bar and show the mask over the
		// content.
		if(visible) {
			inputBarLayout.setVisibility(View.GONE);
			inputMask.setVisibility(View.VISIBLE);
			replyInputBar.setVisibility(View.VISIBLE);
			commentBarLayout.setVisibility(View.GONE);
			/**将焦点交给输入框*/
			commentEdit.requestFocus();
		} else {
			// Keyboard hidden: restore the bars and drop all reply state, so the next send posts a
			// top-level comment unless a comment is tapped again.
			inputBarLayout.setVisibility(View.VISIBLE);
			inputMask.setVisibility(View.GONE);
			/**评论输入框控制*/
			commentBarLayout.setVisibility(View.VISIBLE);
			replyInputBar.setVisibility(View.GONE);
			replyTarget = null;
			isTopComment = true;
			position = -1;
			replyHintText.setText(R.string.add_comment);
			commentEdit.setHint(R.string.please_input_comment);
		}
	}
	
	/**
	 * 加载参加活动人员
	 */
	private void loadJoinPeople(ActiveItemMdl activity) {
		// Roster query always asks for page "1"; the reply arrives as RES_GET_JOIN_PEOPLE. Called
		// at start, on reselection, and after each successful join or cancel.
		JSONObject joinPeopleJson = JsonParams.activityCommentQuery(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), activity.getMoy_activity_id(), page);
		sendNotification(new Notification("CMD_GET_JOIN_PEOPLE", mediatorName, joinPeopleJson));
	}
	
	/**
	 * 执行评论更新操作
	 */
	private void updateComments(Object obj) {
		// Payload is a HashMap with "sums", the total count, and "list", an array of CommBaseMdl;
		// each base model contributes its thread list as one comments entry.
		HashMap hashMap = (HashMap) obj;
		commentCountText.setText(getResources().getString(R.string.comment_num, hashMap.get("sums")));
		// Storing the total on the model keeps the local increment after a later post correct.
		activity.setMoy_activity_com_count(hashMap.get("sums").toString());
		comments.clear();
		CommBaseMdl[] list = (CommBaseMdl[])hashMap.get("list");
		for (CommBaseMdl commBaseMdl : list) {
			comments.add(commBaseMdl.getCommMdlList());
		}
		// Visibility follows the thread count: 0 hides the section, 1 to 4 shows only the hint, 5
		// or more also shows the more-comments button. For example, 3 threads show the hint and
		// hide the button.
		if(comments.size() == 0) {
			commentsLayout.setVisibility(View.GONE);
		} else if(comments.size() > 0 && comments.size() < 5){
			commentsLayout.setVisibility(View.VISIBLE);
			moreCommentsHint.setVisibility(View.VISIBLE);
			moreCommentsButton.setVisibility(View.GONE);
		} else {
			commentsLayout.setVisibility(View.VISIBLE);
			moreCommentsHint.setVisibility(View.VISIBLE);
			moreCommentsButton.setVisibility(View.VISIBLE);
		}
		commentAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Toggles the soft input like toggleKeyboard but without hide flags; used after choosing a
	 * reply target and after cancelling input.
	 */
	public final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}
	
	/**
	 * Dispatches on the notification name; each branch casts getObj to the payload type its
	 * command posts, so a different payload type fails with a ClassCastException.
	 */
	@Override
	public final void handNotification(INotification notification) {
		/**评论列表*/
		if(notification.getName().equals("RES_GET_COMMENT")) {
			// Payload is already a list of threads; the same visibility thresholds as
			// updateComments apply.
			ArrayList list = (ArrayList) notification.getObj();
			if(list.size() == 0) {
				commentsLayout.setVisibility(View.GONE);
			} else if(list.size() > 0 && list.size() < 5){
				commentsLayout.setVisibility(View.VISIBLE);
				moreCommentsHint.setVisibility(View.VISIBLE);
				moreCommentsButton.setVisibility(View.GONE);
			} else {
				commentsLayout.setVisibility(View.VISIBLE);
				moreCommentsHint.setVisibility(View.VISIBLE);
				moreCommentsButton.setVisibility(View.VISIBLE);
			}
			comments.clear();
			comments.addAll(list);
			commentAdapter.notifyDataSetChanged();
		}
		/**活动内容*/
		else if(notification.getName().equals("RES_GET_ACTIVITY_CONTENT")) {
			dismissLoading();
			HashMap hashMap = (HashMap) notification.getObj();
			// "success" arrives as the string "true"; any other value leaves the content views
			// untouched. The dialog is dismissed first either way.
			if(((String)hashMap.get("success")).equals("true"))
			{
				String content = (String) hashMap.get("content");
				if(activity != null) {
					activity.setActivity_content(content);
				}
				// Content containing "img" goes to the WebView so images render; otherwise the
				// buildHtml output is shown in the TextView through Html.fromHtml.
				if(content.contains("img"))
				{
					contentWebView.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.GONE);
					contentWebView.loadDataWithBaseURL(null, StringUtils.buildHtml(content, true), "text/html", "UTF-8", null);
				}
				else
				{
					contentWebView.setVisibility(View.GONE);
					contentText.setVisibility(View.VISIBLE);
					contentText.setText(Html.fromHtml(StringUtils.buildHtml(content, false)));
				}
			}
		}
		/**参加活动人员*/
		else if (notification.getName().equals("RES_GET_JOIN_PEOPLE")) {
			joinList = (ArrayList) notification.getObj();
			// Names are joined in order with "、": joiners A, B, C give "A、B、C" and a count of 3.
			// The more text appears only above 4 joiners, and an empty roster shows count 0 and no
			// names.
			if(joinList.size() != 0) {
				int joinCount = joinList.size();
				if(joinCount <= 0) {
					joinPeopleLayout.setVisibility(View.GONE);
				}
				joinCountText.setText(getResources().getString(R.string.join_people_count, joinCount));
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < joinCount; i++) {
					ActivityJoinerMdl mdl = (ActivityJoinerMdl) joinList.get(i);
					buffer.append(mdl.getJoinerName());
					if(i < joinCount - 1) {
						buffer.append("、");
					}
				}
				joinNamesText.setText(buffer.toString());
				if(joinCount > 4) {
					moreJoinText.setVisibility(View.VISIBLE);
				} else {
					moreJoinText.setVisibility(View.GONE);
				}
			} else {
				joinCountText.setText(getResources().getString(R.string.join_people_count, 0));
				joinNamesText.setText("");
				moreJoinText.setVisibility(View.GONE);
			}
		} 
		/**公共结果，类型1008时更新评论*/
		else if(notification.getName().equals("RES_PROJECT_PUBLIC")) {
			// Only type 1008 is handled; other public results are ignored here.
			switch (notification.getType()) {
			case 1008:
				updateComments(notification.getObj());
				break;
			}
		} 
		/**参加活动*/
		else if(notification.getName().equals("RES_JOIN_ACTIVITY")) {
			// Payload is a HashMap with a Boolean "success" and a "msg" that is toasted either
			// way; on success the label flips to joined and the roster reloads.
			HashMap obj = (HashMap) notification.getObj();
			boolean isSuccess = (Boolean) obj.get("success");
			String message = obj.get("msg").toString();
			if(isSuccess) {
				joinStateText.setText(R.string.already_baoming);
				showToast(message);
				loadJoinPeople(activity);
			} else {
				showToast(message);
			}
		}
		/**取消参加活动*/
		else if(notification.getName().equals("RES_CANCEL_ACTIVITY")) {
			// Same shape without "msg", so fixed toasts are shown. The label flip matters because
			// onClick reads that text to choose between join and cancel.
			HashMap obj = (HashMap) notification.getObj();
			boolean isSuccess = (Boolean) obj.get("success");
			if(isSuccess) {
				joinStateText.setText(R.string.baoming);
				showToast(R.string.cancel_success);
				loadJoinPeople(activity);
			} else {
				showToast(R.string.cancel_failed);
			}
		}
		/**发表活动评论*/
		else if(notification.getName().equals("RES_ADD_ACTIVITY_COMMENT")) {
			// Payload is a Boolean. The toast wording depends on whether this was a top comment or
			// a reply, so isTopComment is read before it is reset below.
			Object obj = notification.getObj();
			dismissLoading();
			boolean isSuccess = (Boolean) obj;
			if(isTopComment) {
				if(isSuccess) {
					showToast(R.string.comment_success);
				} else {
					showToast(R.string.comment_failed);
				}
			} else {
				if(isSuccess) {
					showToast(R.string.comment_back_success);
				} else {
					showToast(R.string.comment_back_failed);
				}
			}
			position = -1;
			isTopComment = true;
			// Count bumped locally with 0 as the parse default, so "7" becomes "8"; loadComments
			// then refreshes the list from the server.
			int comment_count = StringUtils.parseInt(activity.getMoy_activity_com_count(), 0) + 1;
			activity.setMoy_activity_com_count(comment_count+"");
			commentCountText.setText(getResources().getString(R.string.comment_num, activity.getMoy_activity_com_count()));
			loadComments(activity);
		}
	}
	
	@Override
	public final void handleException(SoftException exception) {
		// Any failed command only closes the loading dialog; the views keep their last state.
		dismissLoading();
	}
	
	/**
	 * 重新选中详情页时刷新报名人员和评论（内容不变）
	 */
	@Override
	public final void onDataUpdated(Object data) {
		// comments is set in initView, so this skips refreshes before the view exists; the body
		// content is not reloaded.
		if (activity != null && comments != null) {
			loadJoinPeople(activity);
			loadComments(activity);
		}
	}
	
	@Override
	public final void initView(View view, Bundle savedInstanceState) {
		// Saved state wins over arguments; activity must end up non-null because it is
		// dereferenced below without a check.
		if (savedInstanceState != null) {
			activity = (ActiveItemMdl) savedInstanceState.getSerializable("activityMdl");
			comments = (ArrayList) savedInstanceState.getSerializable("commList");
			joinList = (ArrayList) savedInstanceState.getSerializable("joinListMdl");
		} else if (getArguments() != null) {
			activity = (ActiveItemMdl) getArguments().getSerializable("activityMdl");
		}
		
		joinHintText.setVisibility(View.INVISIBLE);
		
		/**加载失败图片*/
		failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		finalBitmap = FinalBitmap.create(MYApplication.getInstance());
		BitmapDisplayConfig displayConfig = finalBitmap.loadDefautConfig();
		displayConfig.setLoadfailBitmap(failBitmap);
		displayConfig.setLoadingBitmap(failBitmap);
		// Avatar is decoded at 50dp square with a 25dp corner, half the side.
		displayConfig.setViewSize(DimensionUtil.dip2px(getActivity(), 50), DimensionUtil.dip2px(getActivity(), 50));
		displayConfig.setCornerPx(DimensionUtil.dip2px(getActivity(), 25));
		
		loadingDialog = new LoadingDialog(getActivity());
		// This message is replaced by the comment or reply message when sending from onClick.
		loadingDialog.setMessage(R.string.doing_get_active_desc);
		
		contentWebView.setBackgroundColor(getResources().getColor(R.color.white));
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentWebView.setWebViewClient(new ActivityWebViewClient(this));
		
		joinHintText.setOnClickListener(this);
		moreJoinText.setOnClickListener(this);
		moreCommentsButton.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
		cancelInputLayout.setOnClickListener(this);
		cancelReplyText.setOnClickListener(this);
		sendText.setOnClickListener(this);
		commentCountText.setOnClickListener(this);
		
		/**注册键盘状态监听*/
		KeyboardUtil.addKeyboardListener(getActivity(), this);
		
		replyHintText.setText(R.string.add_comment);
		commentEdit.setText("");
		commentEdit.setHint(R.string.please_input_comment);
		
		// The adapter keeps this list, so all later updates mutate it in place; any list restored
		// above is replaced by an empty one and refilled by loadComments.
		comments = new ArrayList();
		commentAdapter = new CommentAdapter(comments);
		commentListView.setAdapter(commentAdapter);
		// Two reply paths: CommentClickListener for clicks inside a row, and onItemClick for the
		// row itself.
		commentAdapter.setOnItemClickListener(new CommentClickListener(this));
		commentListView.setOnItemClickListener(this);
		/**显示加载进度对话框*/
		loadingDialog.show();
		/**设置加入活动*/
		ActiveItemMdl activity = this.activity;
		long currentTime = System.currentTimeMillis();
		// Joining is allowed only before the end time: a future end with joinstate "1" shows
		// already-joined, otherwise join; a missing or past end disables the button and shows
		// ended.
		if(activity.getMoy_activity_endtime() != null && currentTime < DateUtil.parseDateTime(activity.getMoy_activity_endtime())) {
			if(activity.getMoy_activity_joinstate() != null && !activity.getMoy_activity_joinstate().equals("null") && activity.getMoy_activity_joinstate().equals("1")) {
				joinLayout.setEnabled(true);
				joinStateText.setText(R.string.already_baoming);
			} else {
				joinLayout.setEnabled(true);
				joinStateText.setText(R.string.baoming);
			}
		} else {
			joinLayout.setEnabled(false);
			joinStateText.setText(R.string.already_end);
		}
		
		/**得到不同用户的头像*/
		if(StringUtils.isEmpty(this.activity.getMoy_user_img_small())) {
			finalBitmap.display(avatarImage, this.activity.getPost_user_img(), displayConfig);
		} else {
			finalBitmap.display(avatarImage, this.activity.getMoy_user_img_small(), displayConfig);
		}
		
		titleText.setText(this.activity.getMoy_activity_title());
		// Publisher name falls back from user name to post user name to a fixed literal.
		publisherText.setText(getResources().getString(R.string.fabu_ren_params, StringUtils.defaultIfEmpty(this.activity.getMoy_user_name(), StringUtils.defaultIfEmpty(this.activity.getPost_user_name(), "未知"))));
		startTimeText.setText(getResources().getString(R.string.time_params, this.activity.getMoy_activity_starttime()));
		regionText.setText(getResources().getString(R.string.address_params, this.activity.getMoy_activity_regiondetail()));
		commentCountText.setText(getResources().getString(R.string.comment_count_params, this.activity.getMoy_activity_com_count()));
		
		/**加载活动内容*/
		// The content request uses class id, activity id and content id. Its reply arrives as
		// RES_GET_ACTIVITY_CONTENT.
		JSONObject actJson = JsonParams.activityContentDelete(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), this.activity.getMoy_activity_id(), this.activity.getMoy_activity_content_id());
		// The three requests go out together; the dialog closes on the content reply or on any
		// error.
		sendNotification(new Notification("CMD_GET_ACTIVITY_CONTENT", mediatorName, actJson));
		loadJoinPeople(this.activity);
		loadComments(this.activity);
		/**布局完成后滚动回顶部*/
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollResetListener(this));
	}
	
	/**
	 * 关注命令
	 */
	@Override
	public final String[] listNotificationInterests() {
		// Matches the seven names that handNotification branches on.
		return new String[] {"RES_GET_COMMENT", "RES_GET_ACTIVITY_CONTENT", "RES_GET_JOIN_PEOPLE", "RES_JOIN_ACTIVITY", "RES_CANCEL_ACTIVITY", "RES_ADD_ACTIVITY_COMMENT", "RES_PROJECT_PUBLIC"};
	}
	
	@Override
	public final void onClick(View view) {
		// Both comment-count views open the full comment list with type 3 and this activity.
		switch (view.getId()) {
		/**更多评论数*/
		case R.id.comments_count_text:
		case R.id.more_comment_button:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			bundle.putSerializable("baseMdl", activity);
			changeView(CommentListAct.class, bundle);
			break;
		/**参加活动*/
		case R.id.join_activity_layout:
			// Join state is read from the label text: already-joined text sends a cancel, join
			// text sends a join, and the ended text does nothing.
			TextView joinStateText = (TextView) joinLayout.findViewById(R.id.join_state_text);
			if(joinStateText.getText().toString().equals(getResources().getString(R.string.already_baoming))) {
				ActiveItemMdl activity = this.activity;
				JSONObject cancelActivity = JsonParams.activityTypeQuery(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), MYApplication.getInstance().getPerson().getUser_id(), activity.getMoy_activity_id());
				sendNotification(new Notification("CMD_CANCEL_ACTIVITY", mediatorName, cancelActivity));
			} else if(joinStateText.getText().toString().equals(getResources().getString(R.string.baoming))) {
				JSONObject activityJson = JsonParams.activityJoinInsert(activity, MYApplication.getInstance().getPerson().getUser_id(), MYApplication.getInstance().getPerson().getUser_name());
				// The join request goes out under "CMD_JOIN_ACTIVITY", the name registered to
				// JoinActivityCmd; its reply arrives as "RES_JOIN_ACTIVITY".
				sendNotification(new Notification("CMD_JOIN_ACTIVITY", mediatorName, activityJson));
			}
			break;
		/**取消回复*/
		case R.id.allow_join_layout:
			// Hides the input bar, restores the default hint and toggles the keyboard.
			inputBarLayout.setVisibility(View.GONE);
			commentEdit.setHint(R.string.please_input_comment);
			hideKeyboard();
			break;
		case R.id.cancel_reply_text:
			toggleKeyboard();
			break;
		case R.id.send_reply_text:
			// Trimmed text; empty or whitespace-only input only shows a toast.
			String tempString = StringUtils.defaultIfEmpty(commentEdit.getText().toString().trim(), "");
			if(tempString.equals("")) {
				showToast(R.string.input_comment_not_null);
			} else {
				toggleKeyboard();
				/**发送评论*/
				if(isTopComment) {
					loadingDialog.setMessage(R.string.doing_comment);
					loadingDialog.show();
					sendComment(activity, "", "", isTopComment);
				} else {
					loadingDialog.setMessage(R.string.doing_comment_back);
					loadingDialog.show();
					// topCommid is the id of the last CommMdl in the selected thread, while
					// replyTarget supplies the reply id. For example, thread [A, B, C] at position
					// 0 sends C's id; an out-of-range position sends "".
					String topCommid = "";
					if(position >= 0 && position < comments.size()) {
						ArrayList list = (ArrayList) comments.get(position);
						topCommid = ((CommMdl)list.get(list.size()-1)).getCommId();
					}
					sendComment(activity, topCommid, replyTarget == null ? "" : replyTarget.getCommId(), isTopComment);
				}
			}
			break;
		/**点击查看更多参加活动人员*/
		case R.id.more_people_text:
			// Passes the whole roster list to the member list screen.
			bundle = new Bundle();
			bundle.putSerializable("data", joinList);
			changeView(MemberJoinActivityListAct.class, bundle);
			break;
		}
	}
	
	@Override
	public final void onDestroy() {
		// Recycles the shared default avatar after dismissing the dialog; nulling it makes a
		// second call skip.
		dismissLoading();
		if(failBitmap != null) {
			if(!failBitmap.isRecycled()) {
				failBitmap.recycle();
				failBitmap = null;
			}
		}
		super.onDestroy();
	}
	
	/**
	 * 回复评论
     */
	@Override
	public final void onItemClick(AdapterView parent,View view, int position, long rowid) {
		// The row item is a thread list; its first CommMdl becomes the reply target. The stored
		// position is one less than the row, so row 3 stores 2, which send uses as the index into
		// comments.
		replyTarget = (CommMdl) ((ArrayList) parent.getItemAtPosition(position)).get(0);
		commentEdit.setText("");
		replyHintText.setText(getResources().getString(R.string.comment_back_2, replyTarget.getCommBelongUname()));
		this.position = position - 1;
		isTopComment = false;
		hideKeyboard();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Each piece is saved only when set; initView reads them back under the same keys.
		if (activity != null) {
			outState.putSerializable("activityMdl", activity);
		}
		if (comments != null) {
			outState.putSerializable("commList", comments);
		}
		if (joinList != null) {
			outState.putSerializable("joinListMdl", joinList);
		}
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * 注册命令
	 */
	@Override
	public final void registNotifications() {
		// Maps each CMD_ name this fragment sends to its command; removeNotifications drops the
		// same six.
		registNotification("CMD_GET_COMMENT", new GetMyCommentListController());
		registNotification("CMD_GET_ACTIVITY_CONTENT", new ActivityContentCmd());
		registNotification("CMD_GET_JOIN_PEOPLE", new ActivityJoinerListCmd());
		registNotification("CMD_JOIN_ACTIVITY", new JoinActivityCmd());
		registNotification("CMD_CANCEL_ACTIVITY", new CancelActivityCmd());
		registNotification("CMD_ADD_ACTIVITY_COMMENT", new AddCommentController());
	}
	
	/**
	 * 移除命令
	 */
	@Override
	public final void removeNotifications() {
		removeNotification("CMD_GET_COMMENT");
		removeNotification("CMD_GET_ACTIVITY_CONTENT");
		removeNotification("CMD_GET_JOIN_PEOPLE");
		removeNotification("CMD_JOIN_ACTIVITY");
		removeNotification("CMD_CANCEL_ACTIVITY");
		removeNotification("CMD_ADD_ACTIVITY_COMMENT");
	}
}
