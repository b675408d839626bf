/*
 * Shows one activity's details in two swipeable tabs, a description page and a topic list page,
 * and lets permitted users share it. initView takes the ActiveItemMdl from saved state or from the
 * launching intent, builds both fragments with it and binds them to the ViewPager.
 * onSaveInstanceState stores the fragments and the item back under the same keys. Sharing takes
 * two steps: the first tap requests a share URL through the CMD_GETSHARE_URL command, and the
 * RES_GETSHARE_URL reply caches it in shareUrl and calls share again to open the share sheet.
 */
package com.dortato.view.activity.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.share.GetShareUrlCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.TabIndicatorAnimator;
import com.dortato.controller.listener.TabSelectionListener;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.HtmlUtils;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.util.ShareHelper;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.invite.ShareUrlMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.FragmentTabAdapter;
import com.dortato.view.topic.ActivityDetailFragment;
import com.dortato.view.topic.TopicListFragment;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * Description : activity detail
 */
@Ignore(index = R.layout.act_active_detail)
public class ActiveDetailAct extends MYBaseActivity
	implements View.OnClickListener, TabSelectionListener {

	// tab title
	@Bind(viewId = R.id.descTab)
	private TextView descTab;
	// tab title
	@Bind(viewId = R.id.topicTab)
	private TextView topicTab;
	// back
	@Bind(viewId = R.id.backButton)
	private TextView backButton;
	// title
	@Bind(viewId = R.id.titleText)
	private TextView titleText;
	// share
	@Bind(viewId = R.id.shareButton)
	private ImageView shareButton;
	// indicator tag
	@Bind(viewId = R.id.indicatorImage)
	private ImageView indicatorImage;
	// view page
	@Bind(viewId = R.id.contentPager)
	private ViewPager viewPager;

	// current activity data object
	private ActiveItemMdl activeItem;
	// desc fragment tag
	private String descTag = "DESC_TAG";
	// topic fragment tag
	private String topicTag = "TOPIC_TAG";
	// desc fragment
	private ActivityDetailFragment descFragment;
	// topic fragment
	private TopicListFragment topicFragment;
	// loading dialog
	private LoadingDialog loadingDialog;
	// share url
	private String shareUrl;

	/**
	 * select tab
	 */
	private void selectTab(int tabIndex) {
		// Index 0 highlights the description tab; any other value, negatives included, is treated
		// as the topic tab and moves the pager to page 1.
		if (tabIndex == 0) {
			descTab.setTextColor(getResources().getColor(R.color.fuc));
			topicTab.setTextColor(getResources().getColor(R.color.subconfig));
			viewPager.setCurrentItem(0);
		} else {
			descTab.setTextColor(getResources().getColor(R.color.subconfig));
			topicTab.setTextColor(getResources().getColor(R.color.fuc));
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * share
	 */
	private void share(String url) {
		// An empty url means no share URL is cached yet, so one is requested; the reply arrives
		// later in handNotification, which calls back into this method with the URL.
		if (StringUtils.isEmpty(url)) {
			// The dialog is created once and reused on later taps.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setMessage(R.string.loading);
			loadingDialog.show();

			// get share url
			ParamStore ps = new ParamStore();
			// The request carries the user's class id and this activity's id, with 1017 as the
			// notification type.
			ps.putString("moy_class_id",
					MYApplication.getInstance().getPerson().getClassInfo()
							.getClass_id());
			ps.putString("val", activeItem.getMoy_activity_id());
			sendNotification(new Notification("CMD_GETSHARE_URL",
					mediatorName, 1017, ps));
		} else {
			// This fallback text is used when the activity has no content or its HTML yields no
			// plain text.
			String content = getResources().getString(R.string.share_default);
			// description
			if (!StringUtils.isEmpty(activeItem.getActivity_content())) {
				String subContent = HtmlUtils.extractText(activeItem
						.getActivity_content());
				// Text left after stripping the HTML becomes the share body, and the return skips
				// the default-text share below so only one share happens.
				if (!StringUtils.isEmpty(subContent)) {
					ShareHelper.getInstance()
							.share(this, activeItem.getMoy_activity_title(),
									subContent, url);
					return;
				}
			}
			ShareHelper.getInstance()
					.share(this, activeItem.getMoy_activity_title(), content,
							url);
		}
	}

	@Override
	public final void onTabSelected(int position) {

		// The selected page's fragment is told to update with an empty string before selectTab
		// syncs the tab colors and the pager; positions other than 0 and 1 skip the update.
		switch (position) {
		case 0:
			// activity desc
			if (descFragment != null) {
				descFragment.onDataUpdated("");
			}
			break;
		case 1:
			// topic desc
			if (topicFragment != null) {
				topicFragment.onDataUpdated("");
			}
			break;
		default:
			break;
		}

		selectTab(position);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GETSHARE_URL",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_GETSHARE_URL".equals(notification.getName())) {
			// The dialog is dismissed before the result is checked, so it closes on both success
			// and failure.
			ShareUrlMdl mdl = (ShareUrlMdl) notification.getObj();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			// A successful reply with an empty URL is reported the same way as a failed one, as a
			// network toast; a non-empty URL is cached so later taps share without another
			// request.
			if (mdl.getResultCode() == BaseMdl.RESULT_OK) {
				shareUrl = mdl.getUrl();
				if (!StringUtils.isEmpty(shareUrl)) {
					share(shareUrl);
				} else {
					showToast(R.string.common_bad_net);
				}
			} else {
				showToast(R.string.common_bad_net);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the share URL request are handled here; the toast and the dismissal
		// mirror the failed-reply path in handNotification.
		if (exception.getNotification() != null
				&& "CMD_GETSHARE_URL".equals(exception
						.getNotification().getName())) {
			showToast(R.string.common_bad_net);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {

		descTab.setText(R.string.acitivitynews);
		topicTab.setText(R.string.chatter);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// recovery
		if (savedInstanceState != null) {
			// After recreation, the fragments and the item come from the Bundle written by
			// onSaveInstanceState, using the same keys.
			descFragment = (ActivityDetailFragment) fragmentManager
					.getFragment(savedInstanceState, descTag);
			topicFragment = (TopicListFragment) fragmentManager.getFragment(
					savedInstanceState, topicTag);
			activeItem = (ActiveItemMdl) savedInstanceState
					.getSerializable("activityMdl");
		} else {
			// On a fresh start the item must arrive in the intent extras under "activityMdl", the
			// key ActiveListAct uses when it opens this screen.
			activeItem = (ActiveItemMdl) getIntent().getExtras()
					.getSerializable("activityMdl");
		}

		// With no item nothing is wired, so the tabs, the back button, the pager and the share
		// button stay inert.
		if (activeItem != null) {
			titleText.setText(R.string.activity_detail);
			descTab.setOnClickListener(this);
			topicTab.setOnClickListener(this);
			backButton.setOnClickListener(this);

			// Both new fragments take this one Bundle as their arguments; restored fragments keep
			// the arguments they already had.
			Bundle bundle = new Bundle();
			bundle.putSerializable("activityMdl", activeItem);
			if (descFragment == null) {
				descFragment = new ActivityDetailFragment();
				descFragment.setArguments(bundle);
			}

			if (topicFragment == null) {
				topicFragment = new TopicListFragment();
				topicFragment.setArguments(bundle);
			}

			// The list order fixes the page indexes, description at 0 and topic at 1, which
			// selectTab and onTabSelected rely on.
			ArrayList<Fragment> ls = new ArrayList<Fragment>();
			ls.add(descFragment);
			ls.add(topicFragment);
			// adapter
			FragmentTabAdapter adapter = new FragmentTabAdapter(
					getSupportFragmentManager(), ls);
			// The animator gets this activity both as the context and as the TabSelectionListener,
			// with a tab count of 2.
			TabIndicatorAnimator animatorListener = new TabIndicatorAnimator(
					this, indicatorImage, this, 2);
			viewPager.setOnPageChangeListener(animatorListener);
			viewPager.setAdapter(adapter);
			// A limit of 4 is larger than the two pages, so neither fragment is destroyed while
			// swiping.
			viewPager.setOffscreenPageLimit(4);
			viewPager.setCurrentItem(0);

			// permission check
			if (PersonUtils
					.hasFlag(MYApplication.getInstance().getPerson()
							.getClassInfo().getQxIntCode(),
							2)) {
				// The share button is shown and given a listener only when bit 2 is set in the
				// class permission code.
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setImageResource(R.drawable.head_add);
				shareButton.setOnClickListener(this);
			}
		}
	}

	@Override
	public void registNotifications() {
		// Maps the command name that share sends to a GetShareUrlCmd; removeNotifications
		// unregisters the same name.
		registNotification("CMD_GETSHARE_URL",
				new GetShareUrlCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GETSHARE_URL");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (descFragment != null) {
			// Each fragment is stored through the FragmentManager so that initView can get the
			// same instance back with getFragment.
			fm.putFragment(outState, descTag, descFragment);
		}

		if (topicFragment != null) {
			fm.putFragment(outState, topicTag, topicFragment);
		}

		if (activeItem != null) {
			outState.putSerializable("activityMdl", activeItem);
		}
		ft.commitAllowingStateLoss();
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.descTab:
			selectTab(0);
			break;

		case R.id.topicTab:
			selectTab(1);
			break;

		case R.id.backButton:
			// back
			finish();
			break;
		case R.id.shareButton:
			// Passes the cached URL, which is null until the first successful reply, so the first
			// tap starts the URL request.
			share(shareUrl);
			break;

		default:
			break;
		}
	}

}
