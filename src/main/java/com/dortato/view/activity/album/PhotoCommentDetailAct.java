/*
 * Shows one album photo with its uploader, update time and like state, and lets the user comment
 * on it, reply to a comment, like it and share it. Each server action is sent as a named CMD_
 * notification whose controller is bound in registNotifications, and results come back to
 * handNotification under the RES_ names listed in listNotificationInterests. initView fills the
 * screen and issues the first comment query, and the query runs again after every add-comment
 * result. onItemClick, the keyboard callback and the send button share isNewComment, replyComment
 * and position, which decide whether text goes out as a photo comment or as a reply; closing the
 * keyboard resets them to a photo comment.
 */
package com.dortato.view.activity.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.album.PhotoLikeCmd;
import com.dortato.controller.share.GetShareUrlCmd;
import com.dortato.controller.topic.AddCommentController;
import com.dortato.controller.topic.GetMyCommentListController;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.KeyboardStateCallback;
import com.dortato.controller.util.KeyboardUtil;
import com.dortato.controller.util.ShareHelper;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.invite.ShareUrlMdl;
import com.dortato.model.topic.CommMdl;
import com.dortato.view.adapter.CommentAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.comment.CommentListAct;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.AppendListView;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 相册照片详情页
 */
@Ignore(index = R.layout.activity_photo_comment_detail)
public class PhotoCommentDetailAct extends MYBaseActivity implements
		OnClickListener, OnItemClickListener,KeyboardStateCallback {
	@Bind(viewId = R.id.titleText)
	private TextView titleText;
	@Bind(viewId = R.id.userNameText)
	private TextView nameText;
	@Bind(viewId = R.id.publishTimeText)
	private TextView timeText;
	@Bind(viewId = R.id.moreCommentsText)
	private TextView moreText;
	@Bind(viewId = R.id.likeText)
	private TextView likeText;
	@Bind(viewId = R.id.commentInput)
	TextView commentInput;
	@Bind(viewId = R.id.reply_text)
	TextView replyHint;
	@Bind(viewId = R.id.reply_header_close)
	private TextView hideKeyboardButton;
	@Bind(viewId = R.id.sendButton)
	private TextView sendButton;
	@Bind(viewId = R.id.commentListView)
	private AppendListView commentListView;
	@Bind(viewId = R.id.moreCommentButton)
	private Button moreCommentsButton;
	@Bind(viewId = R.id.commentLayout)
	private View commentLayout;
	
	@Bind(viewId = R.id.backButton)
	private TextView backButton;
	@Bind(viewId = R.id.userImageView)
	private ImageView userHeadImage;
	@Bind(viewId = R.id.photoView)
	private ImageView photoImage;
	@Bind(viewId = R.id.shareButton)
	private ImageView shareButton;
	@Bind(viewId = R.id.reply_header)
	private RelativeLayout replyBar;
	@Bind(viewId = R.id.reply_commit_layout)
	private RelativeLayout commentInputLayout;
	@Bind(viewId = R.id.reply_content)
	private View inputLayout;
	@Bind(viewId = R.id.likeButton)
	private LinearLayout likeLayout;
	@Bind(viewId = R.id.commentMainLayout)
	private LinearLayout keyboardArea;

	
	/**
	 * Placeholder shown while the photo loads and if it fails, and also the avatar's loading
	 * image; it is the only bitmap recycled in onDestroy.
	 */
	private Bitmap loadingBitmap;
	private Bitmap failBitmap;
	private String title;
	/**
	 * Created in initView and used to load both the photo and the uploader's avatar.
	 */
	private FinalBitmap bitmapLoader;

	/**
	 * Avatar settings: a 72dp square with a 36dp corner radius, half the side, so the avatar is
	 * drawn round.
	 */
	private BitmapDisplayConfig displayConfig;
	// 包含commentmdl列表
	private ArrayList commentList;
	// 照片资源
	private ImageMdl photo;
	/**
	 * Wraps commentList itself, so clearing and refilling that same list and calling
	 * notifyDataSetChanged refreshes the rows without a new adapter.
	 */
	private CommentAdapter commentAdapter;
	/**
	 * Created on the first share or send and reused; dismissed by the result handlers and by
	 * handleException.
	 */
	private LoadingDialog progressDialog;
	// 判断是不是对照片的评论
	boolean isNewComment = true;
	/**
	 * First CommMdl of the tapped item; its id is sent as replyCommentId and it is cleared when
	 * the keyboard closes.
	 */
	CommMdl replyComment = null;
	/**
	 * Cached from the first successful share-URL result so later share taps skip the request.
	 */
	private String shareUrl;
	// 最近一次发送是否为对照片的评论
	private boolean sentAsNew = true;
	/**
	 * Read by onItemClick, which toggles the keyboard only while it is hidden.
	 */
	private boolean keyboardVisible;

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) MYApplication
				.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 adds no extra conditions to the hide request.
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

	}

	/** A comment's reply button was tapped: the input switches to a reply and takes the focus. */
	final void focusCommentInput() {
		isNewComment = false;
		commentInput.requestFocus();
	}

	/**
	 * 获取评论
	 */
	private void loadComments(ImageMdl photo) {
		// Query arguments: the current user's class id, type 7 (the same type passed to the
		// all-comments screen), photo id, user id and 5; the answer arrives as RES_GET_COMMENT.
		JSONObject jsonParam = JsonParams.commentQuery(MYApplication
				.getInstance().getPerson().getClassInfo().getClass_id(),
				7, photo.getPhotoId(), MYApplication
						.getInstance().getPerson().getUser_id(),
				5);

		sendNotification(new Notification("CMD_GET_COMMENT", mediatorName,
				jsonParam));
	}

	/**
	 * 发送评论
	 * @param photo 被评论的媒体元素（照片）
	 * */
	private void sendComment(ImageMdl photo, String parentCommentId,
			String replyCommentId, boolean isNew) {
		// Both branches send the trimmed input, class id, type 7, photo id and user id; only a
		// reply fills replyCommentId and parentCommentId, while a photo comment sends empty
		// strings.
		JSONObject jsonParam = null;
		if (isNew) {
			jsonParam = JsonParams
					.commentInsert(
							commentInput.getText().toString().trim(),
							MYApplication.getInstance().getPerson()
									.getClassInfo().getClass_id(),
							7, photo.getPhotoId(),
							MYApplication.getInstance().getPerson().getUser_id(),
							"", "", "");
		} else {
			jsonParam = JsonParams.commentInsert(
					commentInput.getText().toString().trim(),
					MYApplication.getInstance().getPerson().getClassInfo()
							.getClass_id(), 7,
					photo.getPhotoId(), MYApplication.getInstance().getPerson()
							.getUser_id(), replyCommentId, "", parentCommentId);
		}

		// Kept apart from isNewComment because hiding the keyboard before sending can reset that
		// flag before the result arrives; the result handler picks its toast from this value.
		sentAsNew = isNew;
		sendNotification(new Notification("CMD_ADD_PHOTO_COMMENT",
				mediatorName, jsonParam));
	}

	/**
	 * 弹出键盘
	 */
	public final void toggleKeyboard() {
		InputMethodManager imm = ((InputMethodManager) getSystemService("input_method"));
		// Only toggles while the input method is active.
		if (imm.isActive())
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

	}

	/**
	 * 键盘弹起时显示输入框，键盘收起时恢复为对照片的评论
	 * */
	@Override
	public final void onKeyboardVisibilityChanged(boolean visible) {
		// Stored so onItemClick can tell whether a toggle would open or close the keyboard.
		keyboardVisible = visible;
		if (visible) { // 弹出键盘时调用

			// Keyboard up: the like and comment bar hides, the input row shows and the text field
			// takes focus.
			commentLayout.setVisibility(View.GONE);
			replyBar.setVisibility(View.GONE);
			commentInputLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.VISIBLE);

			commentInput.requestFocus();
		} else {// 收起键盘
			commentLayout.setVisibility(View.VISIBLE);
			replyBar.setVisibility(View.GONE);
			commentInputLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);

			// Back to a photo comment; position -1 makes the range check in the send branch skip
			// the parent-id lookup.
			isNewComment = true;
			replyComment = null;
			position = -1;

			// Restores the hints that onItemClick replaced with the reply-to-name text.
			replyHint.setText(R.string.reply);
			commentInput.setHint(R.string.reply_hint);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notify) {
		super.handNotification(notify);
		if ("RES_GET_COMMENT".equals(notify.getName())) {
			// Each element is an ArrayList of CommMdl; its contents are copied into commentList
			// because the adapter holds that list.
			ArrayList commList = (ArrayList) notify.getObj();
			commentList.clear();
			commentList.addAll(commList);
			// Example: 0 lists hides both "more" controls, 3 shows only the text, 5 or more shows
			// the text and the button.
			if (commentList.size() == 0) {
				moreText.setVisibility(View.GONE);
				moreCommentsButton.setVisibility(View.GONE);
			} else {
				if (commentList.size() >= 5) {

					moreText.setVisibility(View.VISIBLE);
					moreCommentsButton.setVisibility(View.VISIBLE);
				} else {
					moreText.setVisibility(View.VISIBLE);
					moreCommentsButton.setVisibility(View.GONE);
				}

			}

			commentAdapter.notifyDataSetChanged();

		} else if ("RES_ADD_PHOTO_COMMENT".equals(notify.getName())) {
			if (progressDialog != null)
				progressDialog.dismiss();
			// The flag picks success or failure, and sentAsNew picks comment or reply wording.
			Boolean flag = (Boolean) notify.getObj();
			if (sentAsNew) {
				if (flag)
					showToast(R.string.comment_success);
				else
					showToast(R.string.comment_fail);
			} else {
				if (flag) {
					showToast(R.string.reply_success);
				} else {
					showToast(R.string.reply_fail);
				}
			}

			// Input is cleared only on success, so failed text stays for another try.
			if (flag)
				commentInput.setText("");
			isNewComment = true;
			position = -1;

			// Comments reload and the reply state resets whatever the outcome.
			loadComments(photo);
		} else if ("RES_GETSHARE_URL".equals(notify.getName())) {
			ShareUrlMdl res = (ShareUrlMdl) notify.getObj();
			if (progressDialog != null)
				progressDialog.dismiss();

			// On success the URL is cached and the share sheet opens; any other result code shows
			// a network error.
			if (res.getResultCode() == BaseMdl.RESULT_OK) {
				String content = getResources().getString(R.string.shareTitle);
				String title = getResources().getString(R.string.shareUrl);
				shareUrl = res.getUrl();
				ShareHelper.getInstance().share(PhotoCommentDetailAct.this,
						title, content, res.getUrl());

			} else {
				showToast(R.string.net_error);
			}
		} else if ("RES_PROJECT_PUBLIC".equals(notify.getName())) {
			// Type 1008: the all-comments screen closed, so the comments are loaded again.
			if (notify.getType() == 1008)
				loadComments(photo);
		}
	}

	/**
	 * Index into commentList of the item being replied to, one less than the list view position
	 * given to onItemClick; -1 when no reply is pending.
	 */
	int position;

	/**
	 * Traced by name: no notification does nothing; CMD_GET_COMMENT only toasts;
	 * CMD_ADD_PHOTO_COMMENT dismisses the dialog, toasts and returns; CMD_GETSHARE_URL dismisses
	 * the dialog and then toasts; any other name, such as CMD_LIKE_PHOTO, returns silently.
	 */
	@Override
	public void handleException(SoftException e) {
		if (e.getNotification() != null){
		if (!"CMD_GET_COMMENT".equals(e.getNotification().getName())) {
			if ("CMD_ADD_PHOTO_COMMENT".equals(e.getNotification().getName())) {
				if (progressDialog != null)
					progressDialog.dismiss();

				showToast(R.string.net_error);
				return;
			}

			if ("CMD_GETSHARE_URL".equals(e.getNotification().getName())) {
				if (progressDialog != null)
					progressDialog.dismiss();
			} else {
				return;
			}
		}
		showToast(R.string.net_error);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// After recreation, photo, comments and title come from the saved state; otherwise they
		// are read from the launch extras.
		if (savedInstanceState != null) {// 重新创建
			photo = (ImageMdl) savedInstanceState.getSerializable("data");
			title = savedInstanceState.getString("title");
			commentList = (ArrayList) savedInstanceState
					.getSerializable("commentList");
		} else {
			Bundle bundle = getIntent().getExtras(); // 获取数据包

			// Without extras the activity finishes before any view, image or listener is set up.
			if (bundle == null) {
				finish();
				return;
			}
			photo = (ImageMdl) bundle.getSerializable("data");
			title = bundle.getString("title");
			// Starts empty and is filled by the first RES_GET_COMMENT.
			commentList = new ArrayList();
		}
		if (!StringUtils.isEmpty(title))
			titleText.setText(title);
		likeText.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_like_normal, 0, 0, 0);

		bitmapLoader = FinalBitmap.create(this);

		commentAdapter = new CommentAdapter(commentList);
		commentAdapter.setOnItemClickListener(new ReplyClickListener(this));
		commentListView.setAdapter(commentAdapter);

		loadingBitmap = ImageUtil.readBitmap(PhotoCommentDetailAct.this,
				R.drawable.shop_default_bg);
		// The same placeholder serves as both the loading and the failure image for the photo.
		bitmapLoader.display(photoImage, photo.getPhotoPath(), loadingBitmap,
				loadingBitmap);
		failBitmap = ImageUtil.readBitmap(PhotoCommentDetailAct.this,
				R.drawable.moykouo);
		displayConfig = bitmapLoader.loadDefautConfig();
		displayConfig.setViewSize(DimensionUtil.dip2px(this, 72),
				DimensionUtil.dip2px(this, 72));
		displayConfig.setCornerPx(DimensionUtil.dip2px(this, 36));
		displayConfig.setLoadfailBitmap(failBitmap);
		displayConfig.setLoadingBitmap(loadingBitmap);
		bitmapLoader.display(userHeadImage, photo.getMoy_user_headPath(),
				displayConfig);
		timeText.setText(photo.getUpdateTime());
		// 显示最多评论数
		loadComments(photo);
		nameText.setText(photo.getMoy_user_name());

		// 设置输入法监听隐藏/显示键盘
		KeyboardUtil.addKeyboardListener(this, this);

		backButton.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		keyboardArea.setOnClickListener(this);
		commentListView.setOnItemClickListener(this);
		hideKeyboardButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreCommentsButton.setOnClickListener(this);

		shareButton.setImageResource(R.drawable.moy_btn_share);
		shareButton.setVisibility(View.VISIBLE);
		// The tag mirrors getIsLink: 0 (liked) shows "cancel like", 1 shows "like". onClick
		// compares its string form with "0".
		if (photo.getIsLink() == 0) {
			likeLayout.setTag(0);
			likeText.setText(R.string.cancellike);
		} else {
			likeText.setText(R.string.like);
			likeLayout.setTag(1);
		}
	}

	@Override
	public String[] listNotificationInterests() {
		// These are the names handNotification branches on.
		return new String[] { "RES_PROJECT_PUBLIC", "RES_GET_COMMENT",
				"RES_ADD_PHOTO_COMMENT",
				"RES_GETSHARE_URL" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreCommentButton:
			// 查看更多评论
			Bundle bundle = new Bundle();
			// Type 7 matches the type used by the comment query.
			bundle.putInt("type", 7);

			bundle.putSerializable("baseMdl", photo);
			changeView(CommentListAct.class, bundle);
			break;
		case R.id.backButton:

			onBackPressed();

			break;
		case R.id.shareButton:
			// 分享，没有分享地址时先获取

			if (shareUrl == null) {
				// Requests the share URL with type 1016, the class id and the photo id as "val";
				// RES_GETSHARE_URL then opens the share sheet.
				if (progressDialog == null)
					progressDialog = new LoadingDialog(this);
				progressDialog.setMessage(R.string.sharing);
				progressDialog.show();
				ParamStore paramStore = new ParamStore();
				paramStore.putString(
						"moy_class_id",
						MYApplication.getInstance().getPerson().getClassInfo()
								.getClass_id());
				paramStore.putString("val", photo.getPhotoId());
				sendNotification(new Notification(
						"CMD_GETSHARE_URL", mediatorName,
						1016, paramStore));
			} else {
				String content = getResources().getString(R.string.shareTitle);
				String title = getResources().getString(R.string.shareUrl);
				ShareHelper.getInstance().share(PhotoCommentDetailAct.this,
						title, content, shareUrl);
			}

			break;
		case R.id.commentMainLayout:
			// Tapping the comment area toggles the keyboard, which switches the layout through the
			// keyboard callback.
			toggleKeyboard();
			break;
		case R.id.reply_header_close:
			hideKeyboard();
			break;
		case R.id.sendButton:
			// Empty input stops here with a prompt and no request.
			if (StringUtils.isEmpty(commentInput.getText().toString())) {
				showToast(R.string.pleaseInputCommentContext);
				return;
			}
			// The keyboard closes before sending, so its callback may reset the reply state; the
			// branch below has already been chosen by then.
			hideKeyboard();
			if (progressDialog == null)
				progressDialog = new LoadingDialog(this);

			if (isNewComment) {// 发表对照片的评论
				progressDialog.setMessage(R.string.commenting);
				progressDialog.show();
				sendComment(photo, "", "", isNewComment);
			} else {

				progressDialog.setMessage(R.string.replying);
				progressDialog.show();
				// 对评论的回复
				String commentId = "";
				// Example: tapping list row 3 stores position 2; the last CommMdl of
				// commentList.get(2) gives parentCommentId and replyComment gives replyCommentId.
				// An out-of-range position leaves the parent id empty.
				if (position >= 0 && position < commentList.size()) {
					ArrayList oneList=(ArrayList)commentList.get(position);

						commentId = ((CommMdl) (oneList.get(oneList.size()-1))).getCommId();
				}
				sendComment(photo, commentId,
						replyComment == null ? "" : replyComment.getCommId(),
						isNewComment);
			}
			break;
		case R.id.likeButton:
			// 点赞
			if (!"0".equals(likeLayout.getTag().toString())) {

				likeLayout.setTag(0);
				likeText.setText(R.string.cancellike);
				ParamStore paramStore = new ParamStore();
				paramStore.putString(
						"moy_class_id",
						MYApplication.getInstance().getPerson().getClassInfo()
								.getClass_id());
				paramStore.putString("moy_user_id", MYApplication.getInstance()
						.getPerson().getUser_id());
				paramStore.putString("photo_id",
						photo.getPhotoId());
				paramStore.putString("moy_photo_cate_id",
						photo.getAlbumId());
				sendNotification(new Notification("CMD_LIKE_PHOTO",
						mediatorName, paramStore));
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Nulled after recycling so the recycled bitmap is not used again.
		if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
			loadingBitmap.recycle();
			loadingBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped item is a list of CommMdl; its first entry becomes the reply target, and its
		// author's name fills the reply hint.
		replyComment = ((CommMdl) ((ArrayList) parent.getItemAtPosition(position))
				.get(0));
		commentInput.setText("");
		replyHint.setText(getResources().getString(R.string.reply_someone, replyComment.getCommBelongUname()));
		this.position = position - 1;
		isNewComment = false;
		// Toggling while the keyboard is already up would close it, so this runs only when hidden.
		if (!keyboardVisible)
			toggleKeyboard();

	}

	@Override
	protected void onPause() {
		// Hides the keyboard whenever the screen leaves the foreground.
		hideKeyboard();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The values are read back in initView under the same keys.
		outState.putString("title", title);
		// Photo and comment list are written only when set.
		if (photo != null)
			outState.putSerializable("data", photo);
		if (commentList != null)
			outState.putSerializable("commentList", commentList);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {
		// Binds each command name to the controller that runs it; removeNotifications unregisters
		// the same four names.
		registNotification("CMD_GET_COMMENT", new GetMyCommentListController());
		registNotification("CMD_LIKE_PHOTO", new PhotoLikeCmd());
		registNotification("CMD_ADD_PHOTO_COMMENT", new AddCommentController());
		registNotification("CMD_GETSHARE_URL", new GetShareUrlCmd());

	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_COMMENT");
		removeNotification("CMD_LIKE_PHOTO");
		removeNotification("CMD_ADD_PHOTO_COMMENT");
		removeNotification("CMD_GETSHARE_URL");
	}
}
