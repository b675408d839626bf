/*
 * Class home screen in one activity. It hosts three tab fragments, a class info dialog behind a
 * fourth radio, a one-time guide overlay and an embedded chat panel. initView relies on the
 * chattingView that registNotifications built, so that call must come first. The panel shares this
 * activity's mediator name, so chat results and errors arrive through handNotification and
 * handleException here, and picture results go through onActivityResult to ChatImageListener.
 */
package com.dortato.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.classes.CheckDutyCmd;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.album.PhotoDetailAct;
import com.dortato.view.activity.chatting.ChattingCallback;
import com.dortato.view.activity.chatting.ChattingView;
import com.dortato.view.fragment.ClassDynamicFragment;
import com.dortato.view.fragment.ClassMemberFragment;
import com.dortato.view.fragment.PushMessageFragment;
import com.dortato.view.widget.dialog.CustomDialog;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 班级主页：应用（课程、话题、相册、活动、文档）、动态、成员三个标签，班级信息与设置，聊天面板的位置
 */
@Ignore(index = R.layout.activity_class_detail)
public class ClassDetailAct extends MYBaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, Animation.AnimationListener, ChattingCallback {

	@Bind(viewId = R.id.title)
	private TextView titleView;
	@Bind(viewId = R.id.back)
	private TextView backButton;
	@Bind(viewId = R.id.class_setting)
	private TextView settingButton;
	@Bind(viewId = R.id.class_tabs)
	private RadioGroup tabGroup;
	@Bind(viewId = R.id.applicationTab)
	RadioButton applicationTab;
	@Bind(viewId = R.id.class_info_tab)
	private RadioButton infoTab;
	@Bind(viewId = R.id.class_guide)
	private View guideImage;
	@Bind(viewId = R.id.chatting_container)
	private FrameLayout chattingContainer;
	@Bind(viewId = R.id.class_chat)
	private TextView chatButton;
	private ChattingView chattingView;
	private ChatImageListener chatImageListener;

	/**
	 * 引导图是否已开始淡出
	 */
	boolean overlayHiding = false;

	/**
	 * Each tab fragment is created on its first selection and kept for the activity's lifetime.
	 */
	private Fragment applicationFragment;
	private Fragment dynamicFragment;
	private Fragment memberFragment;
	/**
	 * The fragment on screen now; it is null until the first tab is checked and is compared by
	 * reference in showFragment.
	 */
	private Fragment shownFragment;

	@Override
	public boolean hasTitle() {
		// No base title: this screen's title, back and setting views come from its own layout.
		return false;
	}

	@Override
	public void initView(View root, Bundle savedInstanceState) {
		// The person must already hold the current class info before this screen opens.
		titleView.setText(MYApplication.getInstance().getPerson().getClassInfo().getClass_name());
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		// Checked after the listener is set, so the check event shows the application fragment; in
		// the reverse order no fragment would appear.
		applicationTab.setChecked(true);
		// Starts hidden; the chat button toggles it.
		chattingView.setVisibility(View.GONE);
		chattingContainer.addView(chattingView);
		chattingView.setMediatorListener(this);
		// The listener needs the panel, and the panel gets the listener back, so album, camera and
		// re-upload codes from the panel reach it.
		chatImageListener = new ChatImageListener(this, chattingView);
		chattingView.setChatListener(chatImageListener);
		chattingView.initView(root, savedInstanceState);
		chatButton.setOnClickListener(this);
		// Runs ClassDetailRunnable on the main thread half a second after the view is built.
		new Handler(Looper.getMainLooper()).postDelayed(new ClassDetailRunnable(this), 500);
		// the manager flag of the class just opened (Person.setClassInfo cleared it)
		ParamStore duty = new ParamStore();
		duty.putString("userId", MYApplication.getInstance().getPerson().getUser_id());
		duty.putString("classId", MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
		// Handled by the CheckDutyCmd registered in registNotifications.
		sendNotification(new Notification("CMD_CHECK_DUTY", mediatorName, duty));
	}

	/**
	 * 未显示过班级引导时显示引导图
	 */
	final void showOverlay() {
		// Shown until hideOverlay stores the classGuide flag; the visibility check keeps a second
		// call from attaching another listener.
		if (!PrefsUtil.getBoolean2(this, "classGuide") && guideImage.getVisibility() != View.VISIBLE) {
			guideImage.setVisibility(View.VISIBLE);
			guideImage.setOnClickListener(new GuideClickListener(this));
		}
	}

	final void hideOverlay() {
		overlayHiding = true;
		// The flag is stored when the fade starts, so the guide stays gone even if the screen
		// closes mid-fade.
		PrefsUtil.putBoolean2(this, "classGuide", true);
		Animation anim = new AlphaAnimation(1f, 0f);
		anim.setDuration(300);
		anim.setAnimationListener(this);
		guideImage.startAnimation(anim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The alpha animation alone does not change visibility, so without this the faded guide
		// would still take taps.
		guideImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.applicationTab) {
			if (applicationFragment == null)
				applicationFragment = new PushMessageFragment();
			showFragment(applicationFragment);
		} else if (checkedId == R.id.dynamicTab) {
			if (dynamicFragment == null)
				dynamicFragment = new ClassDynamicFragment();
			showFragment(dynamicFragment);
		} else if (checkedId == R.id.memberTab) {
			if (memberFragment == null)
				memberFragment = new ClassMemberFragment();
			showFragment(memberFragment);
		} else if (checkedId == R.id.class_info_tab && infoTab.isChecked()) {
			showClassInfoDialog();
		}
	}

	private void showFragment(Fragment fragment) {
		// Re-selecting the visible fragment does nothing.
		if (fragment == shownFragment)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (shownFragment != null)
			transaction.hide(shownFragment);
		// Added once and then only shown or hidden, so a fragment keeps its views and loaded data
		// between tab switches.
		if (fragment.isAdded())
			transaction.show(fragment);
		else
			transaction.add(R.id.class_content, fragment);
		transaction.commit();
		// Runs the transaction at once so the fragment is attached before shownFragment points to
		// it and the next switch hides it.
		getSupportFragmentManager().executePendingTransactions();
		shownFragment = fragment;
	}

	/**
	 * 班级信息对话框：进入班级设置或关闭，关闭后回到应用标签
	 */
	private void showClassInfoDialog() {
		ClassInfoMdl classInfo = MYApplication.getInstance().getPerson().getClassInfo();
		CustomDialog dialog = new CustomDialog(this, R.style.DortaToDialog, R.layout.dialog_class_info);
		View container = dialog.getView();
		((TextView) container.findViewById(R.id.dialog_title)).setText(classInfo.getClass_name());
		((TextView) container.findViewById(R.id.msg)).setText(getString(R.string.moy_member_count, classInfo.getMoy_member_count()));
		container.findViewById(R.id.ok).setOnClickListener(new DialogCloseListener(this, dialog));
		container.findViewById(R.id.class_setting_btn).setOnClickListener(this);
		// The dialog rides on the button's tag so onClick can dismiss it before opening the
		// settings screen.
		container.findViewById(R.id.class_setting_btn).setTag(dialog);
		dialog.setOnDismissListener(new CheckOnDismissListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// No break: after the dialog is dismissed, execution continues into the class_setting case
		// and opens ClassIntroAct.
		case R.id.class_setting_btn:
			((CustomDialog) v.getTag()).dismiss();
		case R.id.class_setting:
			changeView(ClassIntroAct.class);
			break;
		case R.id.class_chat:
			chattingView.toggle();
			break;
		}
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		// Forwarded after the base handling so the chat panel also sees load and send results.
		chattingView.handNotification(notification);
		// 1004 with a name: the class was renamed in ClassIntroAct
		if ("RES_PROJECT_PUBLIC".equals(notification.getName()) && notification.getType() == 1004
				&& notification.getObj() instanceof String && ((String) notification.getObj()).length() > 0) {
			String name = (String) notification.getObj();
			// Updating the person's class info keeps the new name for the info dialog and other
			// screens.
			MYApplication.getInstance().getPerson().getClassInfo().setClass_name(name);
			titleView.setText(name);
		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName()) && notification.getType() == 1032) {
			// a picture tapped in the chat (ChatMessageAdapter) opens large, as DocumentListAct opens an image file
			String big = ((ChatMdl) notification.getObj()).getBig_image();
			// Every size path points to the big image, since a chat picture only carries that one.
			ArrayList list = new ArrayList();
			ImageMdl image = new ImageMdl();
			image.setPath(big);
			image.setPhotoPath(big);
			image.setPhotoPath420(big);
			image.setPhotoPath120(big);
			list.add(image);
			Bundle b = new Bundle();
			b.putSerializable("data", list);
			b.putInt("id", 293);
			changeView(PhotoDetailAct.class, b);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Exceptions go only to the chat panel; the base handler is not called.
		chattingView.handleException(exception);
	}

	@Override
	public String[] listNotificationInterests() {
		// RES_LOAD_CHAT and RES_SEND_CHAT are listed only so they reach the chat panel through
		// handNotification.
		return new String[] { "RES_PROJECT_PUBLIC", "RES_LOAD_CHAT", "RES_SEND_CHAT" };
	}

	@Override
	public void registNotifications() {
		// the chat panel shares this screen's mediator name: its commands and results go through here
		chattingView = new ChattingView(this);
		chattingView.setMediatorName(mediatorName);
		chattingView.registNotifications();
		registNotification("CMD_CHECK_DUTY", new CheckDutyCmd());
	}

	@Override
	public void removeNotifications() {
		chattingView.removeNotifications();
		removeNotification("CMD_CHECK_DUTY");
		// Leaving the screen also ends the chat-open state, so this class's messages are notified
		// again.
		onChatStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded; ChatImageListener ignores request codes it does not own and
		// results other than RESULT_OK.
		chatImageListener.onActivityResult(requestCode, resultCode, data);
	}

	/** while the chat is open its messages are read and not notified (NotificationPacketListener, NotificationReceiver) */
	@Override
	public void onChatStart() {
		String classId = MYApplication.getInstance().getPerson().getClassInfo().getClass_id();
		// Records which class's chat is open before setting the flag, then marks all of that
		// class's stored messages read.
		MYApplication.getChatStatus().setClass_id(classId);
		MYApplication.getChatStatus().setIs_status_chat(true);
		ChatDataBase.getInstance(this).updateChat(ChatMdl.MESSAGE_STATUS.ALREADY_READ, classId);
	}

	@Override
	public void onChatStop() {
		// Only the flag is cleared; class_id keeps its last value.
		MYApplication.getChatStatus().setIs_status_chat(false);
	}
}
