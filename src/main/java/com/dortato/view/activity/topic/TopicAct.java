/*
 * Hosts a two-page topic screen: a ViewPager shows the all-topics list at index 0 and the user's
 * own topics at index 1. Header tab clicks go through selectTab, which keeps the tab text colours
 * and the visible page in step. initView must run before any tab selection, because it creates or
 * restores both fragments and installs the adapter. The fragments are saved under the keys
 * "all_topic" and "my_topic" in onSaveInstanceState and read back under the same keys in initView.
 * Selecting the second tab through onTabSelected also broadcasts a CMD_PROJECT_PUBLIC notification
 * through the notification facade.
 */
package com.dortato.view.activity.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.listener.TabIndicatorAnimator;
import com.dortato.controller.listener.TabSelectionListener;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.search.SearchAct;
import com.dortato.view.adapter.FragmentTabAdapter;
import com.dortato.view.topic2.MyTopicFragment;
import com.dortato.view.topic2.TopicListFragment;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * Description : 话题界面
 */
@Ignore(index = R.layout.act_topic)
public class TopicAct extends MYBaseActivity implements View.OnClickListener,
        TabSelectionListener {

    /**
     * 导航图片
     */

    @Bind(viewId = R.id.tab_navigation_image)
    private ImageView navImage;
    /**
     * 标题
     */

    @Bind(viewId = R.id.title_text)
    private TextView titleText;
    /**
     * 第一个导航
     */

    @Bind(viewId = R.id.first_text)
    private TextView firstTab;

    /**
     * 第二个导航
     */

    @Bind(viewId = R.id.second_text)
    private TextView secondTab;

    /**
     * 搜索键
     */

    @Bind(viewId = R.id.search_button)
    private ImageView searchButton;

    /**
     * 界面viewpager
     */

    @Bind(viewId = R.id.view_pager)
    private ViewPager viewPager;

    /**
     * 返回键
     */

    @Bind(viewId = R.id.back_text)
    private TextView backText;

    /**
     * 全部话题界面
     */
    private TopicListFragment allTopicFragment;
    /**
     * 我的话题界面
     */
    private MyTopicFragment myTopicFragment;

    /**
     * 切换导航文字颜色并显示对应页面
     * @param position
     */
    private void selectTab(final int position)
    {
        // Any position other than 0 counts as the second tab, so 5 or -1 highlights the second tab
        // and shows page 1, the last of the two pages.
        if (position == 0)
        {
            firstTab.setTextColor(getResources().getColor(R.color.left_blue));
            secondTab.setTextColor(getResources().getColor(R.color.custom_black));
            viewPager.setCurrentItem(0);

        }
        else
        {
            firstTab.setTextColor(getResources().getColor(R.color.custom_black));
            secondTab.setTextColor(getResources().getColor(R.color.left_blue));
            viewPager.setCurrentItem(1);

        }
    }

    /**
     * Reached through the TabSelectionListener interface. For tab 1 the notification goes out
     * before the tab switches, and tab 0 sends nothing.
     */
    @Override
    public final void onTabSelected(final int tab)
    {
        if (tab == 1)
        {
            // The numeric code and the empty body go into the notification unchanged, with a null
            // last argument.
            final Notification notify = new Notification(
                    "CMD_PROJECT_PUBLIC", "", 1009, null);
            NotificationFacade.getInstance().sendNotification(notify);
        }
        selectTab(tab);
    }

    /**
     * Only delegates to the base class, so the RES_PROJECT_PUBLIC interest declared below gets no
     * screen-specific handling here.
     */
    @Override
    public void handNotification(final INotification notification)
    {
        super.handNotification(notification);
    }

    @Override
    public void handleException(final SoftException exception)
    {

    }

    @Override
    public void initView(final View view, final Bundle savedInstanceState)
    {

        secondTab.setText(R.string.my_topic);
        firstTab.setText(R.string.all);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragments kept by the manager are reused, so the adapter gets the
        // existing instances rather than new duplicates. A missing key leaves the field null, and
        // the checks below then create a fresh fragment.
        if (savedInstanceState != null)
        {
            allTopicFragment = (TopicListFragment) fragmentManager
                    .getFragment(savedInstanceState, "all_topic");
            myTopicFragment = (MyTopicFragment) fragmentManager.getFragment(
                    savedInstanceState, "my_topic");
        }
        titleText.setText(R.string.topic);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        backText.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.search_selected_button);
        searchButton.setOnClickListener(this);
        if (allTopicFragment == null)
        {
            allTopicFragment = new TopicListFragment(); // 全部话题
        }
        if (myTopicFragment == null)
        {
            myTopicFragment = new MyTopicFragment(); // 我的话题
        }
        // The order of this list fixes the page indices (0 all topics, 1 my topics), which
        // selectTab and onClick depend on.
        final ArrayList<Fragment> views = new ArrayList<Fragment>();
        views.add(allTopicFragment);
        views.add(myTopicFragment);
        final FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(
                getSupportFragmentManager(), views);
        // The animator receives navImage, this activity (which is a TabSelectionListener) and a
        // count of 2 matching the two pages. It is installed as the pager's page-change listener
        // on the next line.
        @SuppressWarnings("deprecation")
        final TabIndicatorAnimator tabIndicatorAnimator = new TabIndicatorAnimator(
                this, navImage, this, 2);
        viewPager.setOnPageChangeListener(tabIndicatorAnimator);
        viewPager.setAdapter(fragmentTabAdapter);
        // A limit of 4 is more than the two pages, so neither fragment is destroyed when swiping
        // between them.
        viewPager.setOffscreenPageLimit(4);
        // Opens on the all-topics page. The tab colours are not set here, only in selectTab.
        viewPager.setCurrentItem(0);

    }

    @Override
    public String[] listNotificationInterests()
    {
        // Declares the single notification name this screen subscribes to.
        return new String[] { "RES_PROJECT_PUBLIC" };
    }

    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
        case R.id.first_text:
            selectTab(0);
            break;
        case R.id.second_text:
            selectTab(1);
            break;
        case R.id.back_text:
            finish();
            break;
        // The integer under "data" is handed to SearchAct unchanged through changeView.
        case R.id.search_button:
            final Bundle bundle = new Bundle();
            bundle.putInt("data", 7898);
            changeView(SearchAct.class, bundle);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction trasaction = fragmentManager.beginTransaction();
        // 先把Fragment保存到fragmentManager中
        if (allTopicFragment != null)
        {
            fragmentManager
                    .putFragment(outState, "all_topic", allTopicFragment);
        }
        if (myTopicFragment != null)
        {
            fragmentManager
                    .putFragment(outState, "my_topic", myTopicFragment);
        }
        trasaction.commitAllowingStateLoss();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void registNotifications()
    {

    }

    @Override
    public void removeNotifications()
    {

    }
}
