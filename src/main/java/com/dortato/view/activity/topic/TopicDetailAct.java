/*
 * Shows one discussion topic: its title, publisher, category and time from the TopicMdl handed in,
 * its body as audio records, an HTML web view or plain text, its participants and its first
 * comments, and lets the user add a comment, reply to one, or share the topic. Requests go out as
 * CMD_ notifications to the controllers bound in registNotifications, results come back through
 * handNotification under the RES_ names of listNotificationInterests, and failures arrive in
 * handleException. The fields isNewComment, selectedComment and position carry the reply target
 * from a tap to the send button, and the keyboard-hidden callback clears them. The comments list
 * is shared with the adapter and is only refilled in place.
 */
package com.dortato.view.activity.topic;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.dortato.controller.share.GetShareUrlCmd;
import com.dortato.controller.topic.AddCommentController;
import com.dortato.controller.topic.GetMyCommentListController;
import com.dortato.controller.topic.GetSubjectContentController;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.HtmlUtils;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.KeyboardStateCallback;
import com.dortato.controller.util.KeyboardUtil;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.util.ShareHelper;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.ShareUrlMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.model.topic.AudioMdl;
import com.dortato.model.topic.CommBaseMdl;
import com.dortato.model.topic.CommMdl;
import com.dortato.model.topic.JoinMdl;
import com.dortato.model.topic.TopicContentMdl;
import com.dortato.view.adapter.CommentAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.comment.CommentListAct;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.AppendListView;
import com.dortato.view.widget.ui.DynomicDetailLayout;
import com.dortato.view.widget.ui.NoScrollWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/** 主题详情 */
@Ignore(index = R.layout.activity_topic_detail)
public class TopicDetailAct extends MYBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, KeyboardStateCallback {
	/**
	 * Topic being shown. It is read from the launching intent or the saved state, saved again in
	 * onSaveInstanceState, and replaced when a type-1011 RES_PROJECT_PUBLIC response carries a new
	 * one.
	 */
	TopicMdl topicMdl;
	/**
	 * The comment being answered, or null for a plain comment. Its id goes out as the reply-to id
	 * when sending.
	 */
	CommMdl selectedComment;

	/**
	 * Null until RES_GET_TOPIC_CONTENT arrives; while it is null, shareTopic uses the default
	 * share text.
	 */
	private TopicContentMdl topicContent;

	@Bind(viewId = R.id.backButton)
	private TextView backButton;// 返回键
	@Bind(viewId = R.id.titleText)
	private TextView titleText;// 标题
	@Bind(viewId = R.id.shareButton)
	private ImageView shareButton;
	@Bind(viewId = R.id.publisherText)
	private TextView publisherText;// 发布者
	@Bind(viewId = R.id.categoryText)
	private TextView categoryText;// 分类
	@Bind(viewId = R.id.updateTimeText)
	private TextView updateTimeText;// 更新时间
	@Bind(viewId = R.id.commentCountText)
	private TextView commentCountText;
	@Bind(viewId = R.id.contentText)
	private TextView contentText;// 主题内容
	@Bind(viewId = R.id.contentWebView)
	private NoScrollWebView contentWebView;// 主题图片内容
	@Bind(viewId = R.id.audioLayout)
	private DynomicDetailLayout audioLayout;// 主题音频内容
	// 参与人
	@Bind(viewId = R.id.join_layout)
	private LinearLayout joinLayout;
	@Bind(viewId = R.id.join_title_text)
	private TextView joinTitleText;
	@Bind(viewId = R.id.join_members_text)
	private TextView joinNamesText;
	@Bind(viewId = R.id.join_more_text)
	private TextView joinMoreText;

	@Bind(viewId = R.id.replyHint)
	TextView replyHint;
	@Bind(viewId = R.id.hintText)
	private TextView hintText;
	@Bind(viewId = R.id.keyboardToggleButton)
	private TextView keyboardToggleButton;
	@Bind(viewId = R.id.sendButton)
	private TextView sendButton;
	@Bind(viewId = R.id.replyBar)
	private RelativeLayout replyBar;
	@Bind(viewId = R.id.normalBar)
	private RelativeLayout normalBar;

	/**
	 * Built in initView over the same comments list, so handlers must clear and refill that list
	 * in place and then call notifyDataSetChanged; assigning a new list would leave the adapter
	 * showing the old one.
	 */
	private CommentAdapter commentAdapter;
	@Bind(viewId = R.id.commentListView)
	private AppendListView commentListView;
	// [[comm,childComm]]
	private ArrayList comments;


	/**
	 * True for a new top-level comment and false once a comment is picked for reply; the send
	 * button reads it.
	 */
	boolean isNewComment = true;
	/**
	 * Mode of the request in flight, captured in submitComment, so the response and failure toasts
	 * name a comment or a reply even after isNewComment has been reset.
	 */
	private boolean sentIsNewComment = true;
	/**
	 * Index into comments of the thread being answered, or -1 for none; the send path checks its
	 * range before use.
	 */
	int position = -1;

	/**
	 * One dialog serves initial loading, submitting and fetching the share link; its text is set
	 * before each show.
	 */
	private LoadingDialog loadingDialog;

	@Bind(viewId = R.id.commentTitleText)
	private TextView commentTitleText;
	@Bind(viewId = R.id.moreCommentButton)
	private Button moreCommentsButton;

	@Bind(viewId = R.id.commentEmptyText)
	private TextView commentEmptyText;
	@Bind(viewId = R.id.replyInput)
	EditText replyInput;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values go in as Serializable extras, so after a recreate the old comments show at
		// once; initView still requests a fresh page.
		if (topicMdl != null)
			outState.putSerializable("topicMdl", topicMdl);
		if (comments != null)
			outState.putSerializable("commentList", comments);
		super.onSaveInstanceState(outState);
	}

	@Bind(viewId = R.id.commentButton)
	private Button commentButton;

	@Override
	public void initView(View v, Bundle savedInstanceState) {
		// A saved state wins over the intent. Without one, the launching intent is expected to
		// carry a TopicMdl under "topicMdl".
		if (savedInstanceState != null) {
			topicMdl = (TopicMdl) savedInstanceState.getSerializable("topicMdl");
			comments = (ArrayList) savedInstanceState.getSerializable("commentList");
		} else {
			topicMdl = (TopicMdl) getIntent().getExtras().getSerializable("topicMdl");
			comments = new ArrayList();
		}
		// The adapter wraps the list object itself, which is why handlers only clear and refill
		// it.
		commentAdapter = new CommentAdapter(comments);
		commentAdapter.setOnItemClickListener(new com.dortato.view.activity.topic.ReplyClickListener(this, (byte) 0));
		commentListView.setAdapter(commentAdapter);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadingText(R.string.submiting);
		backButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
		commentTitleText.setText(R.string.mengbantpingceng);
		hintText.setText(R.string.string_hint);
		replyHint.setText(R.string.string_hint);
		keyboardToggleButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		KeyboardUtil.addKeyboardListener(this, this);

		commentListView.setOnItemClickListener(this);
		moreCommentsButton.setOnClickListener(this);
		commentCountText.setOnClickListener(this);
		titleText.setText(topicMdl.getMoy_subject_title());
		// 评论数量
		commentCountText.setText(getResources().getString(
				R.string.mengbantpingjialeixing_form,
				topicMdl.getMoy_subject_com_count()));
		// The nested defaultIfEmpty calls pick the user name, then the poster name, then the
		// no-name string.
		publisherText.setText(Html
				.fromHtml(getResources()
						.getString(
								R.string.mengbanfasongrenlei_html_form,
								StringUtils.defaultIfEmpty(
										topicMdl.getMoy_user_name(),
										StringUtils.defaultIfEmpty(topicMdl.getPost_user_name(), getString(R.string.string_noname))))));
		categoryText.setText(Html.fromHtml(getResources().getString(
				R.string.mengbanfengleileixing_html_form,
				StringUtils.defaultIfEmpty(topicMdl.getMoy_subject_cate_name(), MYApplication.getInstance().getString(R.string.string_uncagegory)))));
		updateTimeText.setText(topicMdl.getUpdatetime());
		// The share button gets its image and click handler only when flag 2 is set in the class's
		// permission code.
		if (PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(),
				2)) {
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setImageResource(R.drawable.share);
			shareButton.setOnClickListener(this);

		}
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    contentWebView.getSettings().setFixedFontFamily("layout_inflater");
		contentWebView.setWebViewClient(new NoLinkWebViewClient(this));
		// Shown before both requests; whichever of RES_GET_TOPIC_CONTENT or RES_GET_COMMENT
		// arrives first dismisses it.
		loadingDialog.show();

		// For this one class id the participant row is hidden.
		if (MYApplication.getInstance().getPerson().getClassInfo().getClass_id()
				.equals("2711397704320857"))
			joinLayout.setVisibility(View.GONE);
		// Both requests go out together, and their responses may arrive in either order.
		loadTopicContent(topicMdl);
		loadComments(topicMdl);

		final ViewTreeObserver ob = scrollView.getViewTreeObserver();
		ob.addOnGlobalLayoutListener(new ScrollTopOnLayoutListener(this, ob));
	}
	@Bind(viewId = R.id.scrollView)
	ScrollView scrollView;

	/**
	 * toggleSoftInput flips the current keyboard state rather than forcing it down; isActive skips
	 * the call when no view holds the input method.
	 */
	private void hideKeyboard() {
	    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    if (inputMethodManager.isActive())
	        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	/** reply mode: the reply bar replaces the normal bar and the next send answers selectedComment */
	final void showReplyBoard() {
		replyBar.setVisibility(View.VISIBLE);
		normalBar.setVisibility(View.GONE);
		isNewComment = false;
	}

	/**
	 * The keyboardVisible check keeps the toggle from closing a keyboard that is already up.
	 */
	public final void showKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive() && !keyboardVisible)
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Last reported keyboard state; only onKeyboardVisibilityChanged writes it.
	 */
	private boolean keyboardVisible;

	@Override
	public void onKeyboardVisibilityChanged(boolean isVisible) {
	    // The listener reports on every layout; only a change of the keyboard counts, so a reply
	    // chosen while it is down (its bar shown, its hint set) survives the layouts that follow.
	    if (isVisible == keyboardVisible)
	        return;
	    keyboardVisible = isVisible;
	    if (isVisible) {
	        replyBar.setVisibility(View.VISIBLE);
	        normalBar.setVisibility(View.GONE);
	        replyInput.requestFocus();
	    } else {
	        // Hiding the keyboard ends any reply: the target, mode and index go back to a plain
	        // comment, and both hints are reset.
	        normalBar.setVisibility(View.VISIBLE);
	        replyBar.setVisibility(View.GONE);
	        selectedComment = null;
	        isNewComment = true;
	        position = -1;

	        replyHint.setText(R.string.string_hint);
	        replyInput.setHint(R.string.addComment);
	    }
	}

	/**
	 * Reads the CommBaseMdl tagged on the tapped reply button and answers the last comment of its
	 * list. The tag's getPos becomes position, so the send path can find that thread in comments.
	 */
	private class ReplyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.item2ReplyButton: // 回复评论
	                CommBaseMdl bmdl = (CommBaseMdl) v.getTag();

	                ArrayList<CommMdl> list = bmdl.getCommMdlList();
	                // For a list [a, b, c] the reply goes to c; an empty list would throw
	                // IndexOutOfBoundsException.
	                CommMdl mdl = list.get(list.size() - 1);// 显示回复的最后一个
	                selectedComment = mdl;

	                replyInput.setText("");
	                showKeyboard();
	                replyHint.setText(getResources().getString(R.string.reply_someone_form, mdl.getCommBelongUname()));
	                position = bmdl.getPos();
	                isNewComment = false;
	                break;
	        }

		}
	}

	/** 主题详情 */
	private void loadTopicContent(TopicMdl mdl) {
		// The isall flag falls back to 1 when it is missing or not a number.
		final JSONObject params = JsonParams.subjectReadFlag(
				MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
				mdl.getMoy_subject_content_id(),
				mdl.getMoy_subject_id(),
				StringUtils.parseInt(mdl.getMoy_subject_isall(), 1));
		// The answer comes back as RES_GET_TOPIC_CONTENT and goes to handleTopicContent.
		sendNotification(new Notification("CMD_GET_TOPIC_CONTENT",
				mediatorName, params));
	}

	/** 评论列表 */
	private void loadComments(TopicMdl mdl) {
		// Also called after each submit to refresh the list; the answer comes back as
		// RES_GET_COMMENT.
		final JSONObject params = JsonParams.commentQuery(
				MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
				1, mdl.getMoy_subject_id(),
				MYApplication.getInstance().getPerson().getUser_id(), 5);
		sendNotification(new Notification("CMD_GET_COMMENT",
				mediatorName, params));
	}

	/** 添加评论 */
	private void submitComment(TopicMdl mdl, String commentId,
			String replytoID, boolean newComment) {
		JSONObject json = null;
		// Recorded here because the keyboard-hidden callback may reset isNewComment before the
		// response arrives.
		sentIsNewComment = newComment;
		// A new comment leaves the three trailing ids empty. A reply passes replytoID and
		// commentId in the slots shown.
		if (newComment) {
			json = JsonParams.commentInsert(
					replyInput.getText().toString().trim(),
					MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
					1, mdl.getMoy_subject_id(),
					MYApplication.getInstance().getPerson().getUser_id(),
					"", "", "");
		} else {
			json = JsonParams.commentInsert(
					replyInput.getText().toString().trim(),
					MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
					1, mdl.getMoy_subject_id(),
					MYApplication.getInstance().getPerson().getUser_id(),
					replytoID, "", commentId);
		}
		sendNotification(new Notification("CMD_ADD_TOPIC_COMMENT",
				mediatorName, json));
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * Names are joined with "、", so [A, B, C] gives "A、B、C". The more text appears only above four
	 * names: five shows it and four hides it. An empty list clears the names and hides the more
	 * text.
	 */
	private void showJoinMembers(ArrayList<JoinMdl> list) {
		int size = list.size();
		if (size != 0) {
			if (size <= 0)
				joinLayout.setVisibility(View.GONE);

			joinTitleText.setText(getResources().getString(R.string.cyr));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < size; i++) {
				sb.append(list.get(i).getMoy_user_name());
				if (i < size - 1) {
					sb.append("、");
				}
			}
			joinNamesText.setText(sb.toString());
			if (size > 4)
				joinMoreText.setVisibility(View.VISIBLE);
			else
				joinMoreText.setVisibility(View.GONE);
		} else {
			joinTitleText.setText(getResources().getString(R.string.cyr, size));
			joinNamesText.setText("");
			joinMoreText.setVisibility(View.GONE);
		}
	}

	//region Handle notifications
	private void handleCommentsResponse(INotification notification) {

		// Handles a type-1008 RES_PROJECT_PUBLIC map: "sums" is the comment count and "list" is an
		// array of CommBaseMdl, each adding its comment list as one thread. A missing "sums" makes
		// toString throw.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> mp = (HashMap<String, Object>) notification
				.getObj();
		commentCountText.setText(getResources().getString(
				R.string.mengbantpingjialeixing_form, mp.get("sums")));
		topicMdl.setMoy_subject_com_count(mp.get("sums").toString());
		this.comments.clear();

		CommBaseMdl[] commentArr = (CommBaseMdl[]) mp.get("list");

		for (CommBaseMdl orgMdl : commentArr) {
			this.comments.add(orgMdl.getCommMdlList());
		}
		// Visibility follows the count: 0 hides both views, 1 to 4 shows commentEmptyText only,
		// and 5 or more also shows the more button.
		if (comments.size() == 0) {
			commentEmptyText.setVisibility(View.GONE);
			moreCommentsButton.setVisibility(View.GONE);
		} else if (comments.size() >= 5) {
			commentEmptyText.setVisibility(View.VISIBLE);
			moreCommentsButton.setVisibility(View.VISIBLE);
		} else {
			commentEmptyText.setVisibility(View.VISIBLE);
			moreCommentsButton.setVisibility(View.GONE);
		}
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Converts each NewMemeberItem into a JoinMdl with id, image and name, and replaces topicMdl
	 * with the map's "topicMdl"; the caller then reloads the content for that topic.
	 */
	private void handleMembersResponse(INotification n) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> mp = (HashMap<String, Object>) n.getObj();

				ArrayList<NewMemeberItem> memberList = (ArrayList<NewMemeberItem>) mp
						.get("dataList");
				topicMdl = (TopicMdl) mp.get("topicMdl");

				ArrayList list = new ArrayList();
				for (NewMemeberItem item : memberList) {
					JoinMdl join = new JoinMdl();
					join.setMoy_user_id(item.getUserId());
					join.setMoy_user_img(item.getUserImg());
					join.setMoy_user_name(item.getUserName());
					list.add(join);
				}

				// 参与人列表
				showJoinMembers(list);
	}

	/**
	 * Exactly one body view is chosen. A non-empty audio list wins; otherwise content containing
	 * "img" goes to the web view and anything else to the text view. For example, "<p><img
	 * src=x></p>" uses the web view and "<p>hi</p>" uses text.
	 */
	private void handleTopicContent(INotification notification) {
			TopicContentMdl contentMdl = (TopicContentMdl) notification.getObj();
			topicContent = contentMdl;
			if ((topicContent.getAudioList() != null)&& (topicContent.getAudioList().size() > 0)) {
				List records = topicContent.getAudioList();

				contentWebView.setVisibility(View.GONE);
				audioLayout.setVisibility(View.VISIBLE);
				// Cleared first so a repeated response doesn't add the same records twice.
				audioLayout.removeAllViews();
				for (int i = 0; i < records.size(); i++) {
					audioLayout.addRecord(((AudioMdl) records.get(i)).getPath(),((AudioMdl) records.get(i)).getmDuringTime());
				}
			} else if (contentMdl.getMoy_subject_content().contains("img")) {
				contentWebView.setVisibility(View.VISIBLE);
				contentText.setVisibility(View.GONE);
				audioLayout.setVisibility(View.GONE);
				String html=StringUtils.buildHtml(topicContent.getMoy_subject_content(),true);
				contentWebView.loadDataWithBaseURL(null, html, "text/html","UTF-8", null);// HTML编码为utf-8
		    } else {
		    	contentWebView.setVisibility(View.GONE);
				contentText.setVisibility(View.VISIBLE);
				audioLayout.setVisibility(View.GONE);
				String html = StringUtils.buildHtml(contentMdl.getMoy_subject_content(),false);
				contentText.setText(Html.fromHtml(html));// 字符串转Html，显示
			}
			// Participants come from the content's own data list, so this runs for each of the
			// three branches.
			showJoinMembers(topicContent.getDataList());
	}

	/**
	 * The toast is chosen by sentIsNewComment and the returned flag. The count is bumped locally,
	 * so "12" becomes 13 and an unparsable count becomes 1, and then the list reloads.
	 */
	private void handleAddCommentResponse(INotification n) {
			dismissLoading();
			boolean isOk = (Boolean)n.getObj();
			if (sentIsNewComment) {
				if (isOk)
					showToast(R.string.commentSuccess);
				else
					showToast(R.string.commentFailed);
			} else {
				if (isOk)
					showToast(R.string.replySuccess);
				else
					showToast(R.string.replyFailed);
			}
			// Back to plain-comment mode, so the next send is a new comment unless another reply
			// is picked.
			position = -1;
			isNewComment = true;
			int cc = StringUtils.parseInt(topicMdl.getMoy_subject_com_count(), 0) + 1;
			topicMdl.setMoy_subject_com_count(cc + "");
			commentCountText.setText(getResources().getString(
					R.string.mengbantpingjialeixing_form,
					topicMdl.getMoy_subject_com_count()));
			loadComments(topicMdl);
	}

	/**
	 * Works in two steps. An empty link first requests one, and the RES_GETSHARE_URL handler
	 * stores it in shareUrl and calls back here with it. Later taps reuse the stored link.
	 */
	private void shareTopic(String shareUrl) {
			if (StringUtils.isEmpty(shareUrl)) {
				if (loadingDialog == null)
					loadingDialog = new LoadingDialog(TopicDetailAct.this);
				loadingDialog.setLoadingText(R.string.loading_share);
				loadingDialog.show();
				ParamStore mParam = new ParamStore();
				mParam.putString("moy_class_id", MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
				mParam.putString("val", topicMdl.getMoy_subject_id());
				sendNotification(new Notification("CMD_GETSHARE_URL",mediatorName,1014,mParam));
			} else {
				String text = getResources().getString(R.string.cjzknsssmrdtm);
				// A voice topic uses the fixed voice text. Otherwise the content's plain text is
				// used, or the default text when that is empty or the content hasn't loaded.
				if (topicContent != null) {
					if (topicMdl.isHasVoice()) {
						ShareHelper.getInstance().share(TopicDetailAct.this,
								topicMdl.getMoy_subject_title(),
								getResources().getString(R.string.yyssmrfxcs),
								shareUrl);
					} else {
						String con = HtmlUtils.toPlainText(topicContent.getMoy_subject_content());
						if (!StringUtils.isEmpty(con))
							ShareHelper.getInstance().share(TopicDetailAct.this,
									topicMdl.getMoy_subject_title(), con,
									shareUrl);
						else ShareHelper.getInstance().share(TopicDetailAct.this,
								topicMdl.getMoy_subject_title(), text, shareUrl);
					}
				} else
					ShareHelper.getInstance().share(TopicDetailAct.this,
							topicMdl.getMoy_subject_title(), text, shareUrl);
			}
	}

	//endregion

	@Override
	public void handNotification(INotification notification) {
		// The base class sees every notification first.
		super.handNotification(notification);

		if ("RES_GET_TOPIC_CONTENT".equals(notification.getName())) {
			dismissLoading();
			handleTopicContent(notification);
		} else if ("RES_GET_COMMENT".equals(notification.getName())) {
			dismissLoading();
			// This response already holds the threads as a list. The visibility rules are the same
			// as in handleCommentsResponse: 0, 1 to 4, and 5 or more.
			ArrayList list = (ArrayList) notification.getObj();
			comments.clear();
			comments.addAll(list);

			if (comments.size() == 0) {
				commentEmptyText.setVisibility(View.GONE);
				moreCommentsButton.setVisibility(View.GONE);
			} else if (comments.size() >= 5) {
				commentEmptyText.setVisibility(View.VISIBLE);
				moreCommentsButton.setVisibility(View.VISIBLE);
			} else {
				commentEmptyText.setVisibility(View.VISIBLE);
				moreCommentsButton.setVisibility(View.GONE);
			}
			commentAdapter.notifyDataSetChanged();
		} else if ("RES_ADD_TOPIC_COMMENT".equals(notification.getName())) {
			handleAddCommentResponse(notification);
		} else if ("RES_GETSHARE_URL".equals(notification.getName())) {
			ShareUrlMdl mdl = (ShareUrlMdl) notification.getObj();
			if (loadingDialog!=null) loadingDialog.dismiss();
			// Only RESULT_OK with a non-empty link reaches shareTopic, and the link is stored in
			// the field first so later shares skip the request.
			if (mdl.getResultCode() == BaseMdl.RESULT_OK) {
				shareUrl = mdl.getUrl();
				if (!StringUtils.isEmpty(shareUrl))
					shareTopic(shareUrl);
				else showToast(R.string.failshare);
			} else showToast(R.string.failshare);
		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			// Type 1011 refreshes the members and then reloads the content for the topic it set;
			// type 1008 refills the comments; other types are ignored.
			switch (notification.getType()) {
        case 1011:
            handleMembersResponse(notification);
            loadTopicContent(topicMdl);
            break;
        case 1008:
            handleCommentsResponse(notification);
            break;
        }
		}
	}

	/**
	 * Null until the first successful RES_GETSHARE_URL.
	 */
	private String shareUrl;
	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC is listened for without a matching command in registNotifications.
		String[] interests = { "RES_GET_TOPIC_CONTENT", "RES_GET_COMMENT",
				"RES_ADD_TOPIC_COMMENT", "RES_GETSHARE_URL", "RES_PROJECT_PUBLIC" };
		return interests;
	}

	@Override
	public void handleException(SoftException exception) {
			// The exception carries the outgoing command, so it is matched by CMD names, not RES
			// names. Only these commands get feedback here.
			if ((exception.getNotification() != null)&& (exception.getNotification().getName().equals("CMD_GET_TOPIC_CONTENT"))) {
				dismissLoading();
				// Loading is dismissed for any content failure, but a toast shows only for
				// DATA_PARAM_ERROR.
				if (ErrorCode.DATA_PARAM_ERROR.equals(exception.getType())) {
					showToast(R.string.lamiss);
				}
			} else if (exception.getNotification()!=null && "CMD_GETSHARE_URL".equals(exception.getNotification().getName())) {
				showToast(R.string.failshare);
				if (loadingDialog!=null) loadingDialog.dismiss();
			} else if (exception.getNotification()!=null && "CMD_ADD_TOPIC_COMMENT".equals(exception.getNotification().getName())) {
				dismissLoading();
				// The failure toast follows the mode captured at send time, not the current one.
				showToast(sentIsNewComment ? R.string.commentFailed : R.string.replyFailed);
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.shareButton:
			shareTopic(shareUrl);
			break;
		case R.id.commentButton:
			// Only the hint changes and the keyboard opens; the keyboard callback then swaps in
			// the reply bar, and isNewComment stays as it is.
			replyInput.setHint(R.string.addComment);
			showKeyboard();
			break;
		case R.id.join_layout:// 参与范围
			// Opens TopicRangAct with the topic and an empty map.
			Bundle b = new Bundle();
			b.putSerializable("topicMdl", topicMdl);
			b.putSerializable("hashMap", new HashMap());
			changeView(TopicRangAct.class, b);
			break;
		// The count text and the more button both open the full list with type 1 and the topic.
		case R.id.commentCountText:
		case R.id.moreCommentButton:// 更多评论
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putSerializable("baseMdl", topicMdl);
			changeView(CommentListAct.class, bundle);
			break;

		case R.id.keyboardToggleButton:// 隐键盘
			hideKeyboard();
			break;

		case R.id.sendButton:// 回复
			// Empty or whitespace-only text stops here with a toast, before the keyboard is hidden
			// or the dialog is shown.
			if (StringUtils.defaultIfEmpty(replyInput.getText().toString().trim(), "")
					.equals("")) {
				showToast(R.string.pinglunbunegweikong);
				return;
			}
			hideKeyboard();
			if (isNewComment) {// 添加评论
				loadingDialog.setLoadingText(R.string.submitiningComment);
				loadingDialog.show();
				submitComment(topicMdl, "", "", isNewComment);
			} else {// 回复评论
				loadingDialog.setLoadingText(R.string.submitiningReply);
				loadingDialog.show();
				String commentId = "";
				// The comment id comes from the last comment of the thread at position; a thread
				// [a, b] gives b's id. An out-of-range position sends "". The reply-to id comes
				// from selectedComment, or "" when it is null.
				if (position >= 0 && position < comments.size()) {
					ArrayList<CommMdl> list = (ArrayList<CommMdl>) comments
							.get(position);
					commentId = list.get(list.size() - 1).getCommId();
				}
				submitComment(topicMdl, commentId,
						selectedComment == null ? "" : selectedComment.getCommId(),
						isNewComment);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// A topic whose privacy is "1" ignores row taps, so no reply starts.
		if (topicMdl != null && topicMdl.getMoy_subject_privacy() != null
				&& "1".equals(topicMdl.getMoy_subject_privacy())) {
			return;
		}
		ArrayList<CommMdl> orig = (ArrayList<CommMdl>) parent
				.getItemAtPosition(position);
		// A row tap answers the first comment of the thread, while the reply button answers the
		// last.
		selectedComment = orig.get(0);
		replyInput.setText("");
		replyHint.setText(getResources()
				.getString(
						R.string.reply_someone_form,
						selectedComment.getCommBelongUname()));
		// The list has no header, so the row position is the thread's index in comments. The send
		// path uses it to index comments only when it falls within 0 to size - 1; otherwise the
		// comment id goes out as an empty string.
		this.position = position;
		isNewComment = false;
		showKeyboard();
	}


	@Override
	public void registNotifications() {
		// Each command name maps to the controller that runs it; removeNotifications drops the
		// same four names.
		registNotification("CMD_GET_TOPIC_CONTENT",new GetSubjectContentController());
		registNotification("CMD_GET_COMMENT", new GetMyCommentListController());
		registNotification("CMD_ADD_TOPIC_COMMENT",new AddCommentController());
		registNotification("CMD_GETSHARE_URL",new GetShareUrlCmd());

	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_TOPIC_CONTENT");
		 removeNotification("CMD_GET_COMMENT");
		 removeNotification("CMD_ADD_TOPIC_COMMENT");
		removeNotification("CMD_GETSHARE_URL");
	}
	@Override
    protected void onDestroy() {
        // Runs before super so the adapter's bitmap is recycled and no dialog is still showing
        // when the activity goes.
        if (commentAdapter != null) {
            commentAdapter.recycleDefaultBitmap();
        }
        dismissLoading();
        super.onDestroy();
    }

	@Override
	protected void onStop() {
		// Audio stops whenever the activity is no longer visible, not only when it is destroyed.
		if(audioLayout!=null)
		audioLayout.stopPlayback();
		super.onStop();
	}
}
