/*
 * Shows one course in three swipeable tabs, description, notes and topics, each a fragment that
 * gets the course in its arguments. Users whose class info carries flag 2 can also share the
 * course. The course comes from the "courseMdl" extra on first start and from saved state
 * afterwards, together with the three fragments that onSaveInstanceState stores under fixed keys.
 * Tab clicks and onTabSelected both end in updateTabs and moving the pager to the same index, and
 * onTabSelected also pushes the course to the shown fragment. Sharing takes two steps: the first
 * tap requests a URL with CMD_GETSHARE_URL, the RES_GETSHARE_URL reply caches it in shareUrl and
 * hands it to ShareHelper, and later taps reuse the cached URL.
 */
package com.dortato.view.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.share.GetShareUrlCmd;
import com.dortato.controller.listener.TabIndicatorAnimator;
import com.dortato.controller.listener.TabSelectionListener;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.HtmlUtils;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.util.ShareHelper;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.invite.ShareUrlMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.FragmentTabAdapter;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.course.CourseDetailFragment;
import com.dortato.view.course.CourseNoteFragment;
import com.dortato.view.course.CourseTopicFragment;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.t_course_detial_act)
public class CourseDetailAct extends MYBaseActivity implements
		View.OnClickListener, TabSelectionListener {
	@Bind(viewId = R.id.backTxt)
	private TextView backButton;
	@Bind(viewId = R.id.titleTxt)
	private TextView titleText;
	@Bind(viewId = R.id.cursor)
	private ImageView cursorView;
	@Bind(viewId = R.id.viewPager)
	private ViewPager viewPager;
	@Bind(viewId = R.id.course_desc_layout)
	private LinearLayout descTab;
	@Bind(viewId = R.id.course_desc_txt)
	private TextView descText;
	@Bind(viewId = R.id.course_desc_image)
	private ImageView descIcon;
	@Bind(viewId = R.id.course_notes_layout)
	private LinearLayout notesTab;
	@Bind(viewId = R.id.course_notes_txt)
	private TextView notesText;
	@Bind(viewId = R.id.course_notes_image)
	private ImageView notesIcon;
	@Bind(viewId = R.id.course_topic_layout)
	private LinearLayout topicTab;
	@Bind(viewId = R.id.course_topic_txt)
	private TextView topicText;
	@Bind(viewId = R.id.course_topic_image)
	private ImageView topicIcon;
	private LoadingDialog loadingDialog;
	@Bind(viewId = R.id.btn_confirm)
	private ImageView shareButton;
	/**
	 * The course on show; if it is still null once initView has looked for it, the activity
	 * finishes.
	 */
	private CourseMdl course;
	private PullStatusFragment descFragment;
	private PullStatusFragment notesFragment;
	private PullStatusFragment topicFragment;
	/**
	 * Cached share URL; it is null until the first successful RES_GETSHARE_URL reply, after which
	 * share skips the request.
	 */
	private String shareUrl;

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GETSHARE_URL", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification cmd) {
		super.handNotification(cmd);
		if ("RES_GETSHARE_URL".equals(cmd.getName())) {
			// The payload of this reply must be a ShareUrlMdl.
			ShareUrlMdl result = (ShareUrlMdl) cmd.getObj();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result.getResultCode() == BaseMdl.RESULT_OK) {
				shareUrl = result.getUrl();
				if (!StringUtils.isEmpty(shareUrl)) {
					// shareUrl is non-empty here, so share takes its second branch and shares at
					// once instead of requesting again.
					share(shareUrl);
				} else {
					showToast(R.string.get_share_url_failed);
				}
			} else {
				showToast(R.string.get_share_url_failed);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the share-URL request are handled; exceptions from other commands leave
		// the dialog and screen as they are.
		if (exception.getNotification() != null
				&& "CMD_GETSHARE_URL".equals(exception
						.getNotification().getName())) {
			showToast(R.string.get_share_url_failed);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		FragmentManager manager = getSupportFragmentManager();
		if (savedInstanceState != null) {// 非第一次进入，获取保存的fragment
			descFragment = (CourseDetailFragment) manager.getFragment(
					savedInstanceState, "COURSE_DESC_FRAGMENT");
			notesFragment = (CourseNoteFragment) manager.getFragment(
					savedInstanceState, "COURSE_NOTES_FRAGMENT");
			topicFragment = (CourseTopicFragment) manager.getFragment(
					savedInstanceState, "COURSE_TOPIC_FRAGMENT");
			course = (CourseMdl) savedInstanceState
					.getSerializable("courseMdl");
		} else {
			course = (CourseMdl) getIntent().getSerializableExtra("courseMdl");
		}
		// Without a course nothing else can be set up, so the views stay unwired and the activity
		// closes.
		if (course == null) {
			finish();
		} else {
			titleText.setText(course.getMoy_course_name());
			// hasFlag checks flag 2 on the class info's getQxIntCode value; without it the share
			// button keeps its layout visibility and gets no listener.
			boolean caneShare = PersonUtils.hasFlag(MYApplication.getInstance()
					.getPerson().getClassInfo().getQxIntCode(), 2);
			if(caneShare){
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setImageResource(R.drawable.share);
				shareButton.setOnClickListener(this);
			}
			
			backButton.setOnClickListener(this);
			descTab.setOnClickListener(this);
			notesTab.setOnClickListener(this);
			topicTab.setOnClickListener(this);
			// One bundle carrying the course goes to each newly made fragment; restored fragments
			// keep the arguments they were created with.
			Bundle b = new Bundle();
			b.putSerializable("courseMdl", course);
			if (descFragment == null) {
				descFragment = new CourseDetailFragment();
				descFragment.setArguments(b);
			}
			if (notesFragment == null) {
				notesFragment = new CourseNoteFragment();
				notesFragment.setArguments(b);
			}
			if (topicFragment == null) {
				topicFragment = new CourseTopicFragment();
				topicFragment.setArguments(b);
			}
			// The order of this list fixes the page indexes, 0 description, 1 notes and 2 topics,
			// which the switch cases in onClick, onTabSelected and updateTabs rely on.
			ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
			fragmentList.add(descFragment);
			fragmentList.add(notesFragment);
			fragmentList.add(topicFragment);
			FragmentTabAdapter tabAdapter = new FragmentTabAdapter(
					getSupportFragmentManager(), fragmentList);
			// The animator gets the cursor image, this activity as its TabSelectionListener and a
			// tab count of 3, and is installed as the pager's page-change listener.
			TabIndicatorAnimator animator = new TabIndicatorAnimator(this,
					cursorView, this, 3);
			viewPager.setOnPageChangeListener(animator);
			viewPager.setAdapter(tabAdapter);
			// With three pages, an offscreen limit of 3 keeps every page's fragment alive while
			// switching tabs.
			viewPager.setOffscreenPageLimit(3);
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GETSHARE_URL");
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_GETSHARE_URL", new GetShareUrlCmd());
	}

	/**
	 * With an empty url it shows the loading dialog and sends CMD_GETSHARE_URL with code 1015, the
	 * class id as moy_class_id and the course id as val; the reply comes back through
	 * handNotification. With a url it calls ShareHelper with the course name as title. The
	 * description is the course content after stripHtml when that leaves text; otherwise,
	 * including null or empty content, it is the app name.
	 */
	private void share(String url) {
		if (StringUtils.isEmpty(url)) {
			// The dialog is created on first use because initView does not create one on this
			// screen.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setMessage(R.string.share_doing);
			loadingDialog.show();
			ParamStore store = new ParamStore();
			store.putString("moy_class_id", MYApplication.getInstance()
					.getPerson().getClassInfo().getClass_id());
			store.putString("val", course.getMoy_course_id());
			Notification cmd = new Notification("CMD_GETSHARE_URL",
					mediatorName, 1015, store);
			sendNotification(cmd);
		} else {
			String title = getResources().getString(R.string.app_name);
			if (!StringUtils.isEmpty(course.getCourseCoent())) {
				String note = HtmlUtils.stripHtml(course.getCourseCoent());
				if (!StringUtils.isEmpty(note)) {
					ShareHelper.getInstance().share(this,
							course.getMoy_course_name(), note, url);
					return;
				}
			}
			ShareHelper.getInstance().share(this, course.getMoy_course_name(),
					title, url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTxt:
			finish();
			break;
		case R.id.btn_confirm:
			// course is null only when initView finished early, so the tap is ignored then.
			if (course != null) {
				share(shareUrl);
			}
			break;
		case R.id.course_desc_layout:
			// updateTabs runs before the pager moves, so the highlight changes on the click
			// itself.
			updateTabs(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.course_notes_layout:
			updateTabs(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.course_topic_layout:
			updateTabs(2);
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onTabSelected(int position) {
		switch (position) {
		case 0:
			descFragment.onDataUpdated(course);
			break;
		case 1:
			notesFragment.onDataUpdated(course);
			break;
		case 2:
			topicFragment.onDataUpdated(course);
			break;

		default:
			break;
		}
		updateTabs(position);
		viewPager.setCurrentItem(position);
		if (descFragment != null) {
			descFragment.doWithAction(new int[] { position, 0 }, 0);
		}
		if (notesFragment != null) {
			notesFragment.doWithAction(new int[] { position, 1 }, 0);
		}
		if (topicFragment != null) {
			topicFragment.doWithAction(new int[] { position, 2 }, 0);
		}
	}

	/**
	 * Gives the selected tab the sel text colour and the other two the nor colour, each with its
	 * matching icon; positions outside 0 to 2 change nothing.
	 */
	private void updateTabs(int position) {
		switch (position) {
		case 0:
			descText.setTextColor(getResources().getColor(
					R.color.bottom_txt_colors_sel));
			descIcon.setBackgroundResource(R.drawable.tab_menu_desc_1);
			notesText.setTextColor(getResources().getColor(
					R.color.bottom_txt_colors_nor));
			notesIcon.setBackgroundResource(R.drawable.tab_menu_like_2);
			topicText.setTextColor(getResources().getColor(
					R.color.bottom_txt_colors_nor));
			topicIcon.setBackgroundResource(R.drawable.tab_menu_topic_1);
			break;
		case 1:
			descText.setTextColor(getResources().getColor(R.color.bottom_txt_colors_nor));
			descIcon.setBackgroundResource(R.drawable.tab_menu_desc_2);
			notesText.setTextColor(getResources().getColor(R.color.bottom_txt_colors_sel));
			notesIcon.setBackgroundResource(R.drawable.tab_menu_like_1);
			topicText.setTextColor(getResources().getColor(R.color.bottom_txt_colors_nor));
			topicIcon.setBackgroundResource(R.drawable.tab_menu_topic_1);
			break;
		case 2:
			descText.setTextColor(getResources().getColor(R.color.bottom_txt_colors_nor));
			descIcon.setBackgroundResource(R.drawable.tab_menu_desc_2);
			notesText.setTextColor(getResources().getColor(R.color.bottom_txt_colors_nor));
			notesIcon.setBackgroundResource(R.drawable.tab_menu_like_2);
			topicText.setTextColor(getResources().getColor(R.color.bottom_txt_colors_sel));
			topicIcon.setBackgroundResource(R.drawable.tab_menu_topic_2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// putFragment records each fragment under the key that initView reads back with
		// getFragment, so recreation brings back the same instances instead of new ones.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction tran = manager.beginTransaction();
		if (descFragment != null) {
			manager.putFragment(outState, "COURSE_DESC_FRAGMENT", descFragment);
		}
		if (notesFragment != null) {
			manager.putFragment(outState, "COURSE_NOTES_FRAGMENT", notesFragment);
		}
		if (topicFragment != null) {
			manager.putFragment(outState, "COURSE_TOPIC_FRAGMENT", topicFragment);
		}
		if (course != null) {
			// The course is saved as well, because after recreation initView reads it from saved
			// state and not from the intent.
			outState.putSerializable("courseMdl", course);
		}
		tran.commitAllowingStateLoss();
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (descFragment != null) {
			// On pause each fragment gets doWithAction with a null array instead of a position
			// pair.
			descFragment.doWithAction(null, 0);
		}
		if (notesFragment != null) {
			notesFragment.doWithAction(null, 0);
		}
		if (topicFragment != null) {
			topicFragment.doWithAction(null, 0);
		}
	}
}
