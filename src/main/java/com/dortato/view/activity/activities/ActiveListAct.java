/*
 * Shows a pull-to-refresh, paged list of activities for the user's class and opens the detail
 * screen for a tapped item. registNotifications creates the ListDataCmd, and initView configures
 * it with the action, the module, the JSON query and the result and command names, then calls
 * reload. initView uses requestHandler without a null check, so registNotifications must run
 * first. Results arrive as RES_ACTIVE_GETLIST and replace the contents of dataList, which the
 * adapter reads directly. Failures of CMD_ACTIVE_GETLIST become toasts or pull-down header
 * messages, and a RES_PROJECT_PUBLIC notification of type 1019 triggers a reload.
 */
package com.dortato.view.activity.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.search.SearchAct;
import com.dortato.view.adapter.ActiveListAdapter;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * activity list activity
 */
@Ignore(index = R.layout.act_active_list)
public class ActiveListAct extends MYBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    // back
    @Bind(viewId = R.id.backButton)
    private TextView backButton;
    // title
    @Bind(viewId = R.id.titleText)
    private TextView titleText;
    // active list
    @Bind(viewId = R.id.activityList)
    private ListView activityList;
    // pull down
    @Bind(viewId = R.id.pull_down_view)
    private PullDownView pullDownView;
    // search button
    @Bind(viewId = R.id.shareButton)
    private ImageView searchButton;

    // list data
    private ArrayList dataList;
    // request handler
    private ListDataCmd requestHandler;
    // adapter
    private ActiveListAdapter adapter;

    @Override
    public void handNotification(INotification notification) {
        super.handNotification(notification);

        // Type 1019 on RES_PROJECT_PUBLIC is the same type AddActiveAct attaches to
        // CMD_PROJECT_PUBLIC after a successful add, and it causes a reload here.
        if ("RES_ACTIVE_GETLIST".equals(notification.getName())) {

            // adapter is non-null only after initView, so a result that arrives before then is
            // dropped.
            if (adapter != null) {
                pullDownView.onRefreshComplete();
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds this same ArrayList instance.
                dataList.clear();
                dataList.addAll((ArrayList) notification.getObj());
                adapter.notifyDataSetChanged();
            }
        } else if ("RES_PROJECT_PUBLIC".equals(notification
                .getName())
                && notification.getType() == 1019) {
            // reload
            if (requestHandler != null)
                requestHandler.reload();
        }
    }

    @Override
    public void handleException(SoftException exception) {
        if (exception.getNotification() != null
                && "CMD_ACTIVE_GETLIST".equals(exception
                .getNotification().getName())) {
            // reset runs for every list failure, before a message is chosen.
            if (requestHandler != null)
                requestHandler.reset();

            // When rows are already shown and the failure is not NO_DATA_BACK, the list is kept
            // and only a network failure is toasted; other error types stay silent.
            if (adapter != null && adapter.getCount() > 0
                    && exception.getType() != ErrorCode.NO_DATA_BACK) {
                if (exception.getType() == ErrorCode.NET_EXCEPTION) {
                    showToast(R.string.network_toast);
                }
            } else {
                // With an empty list, or on NO_DATA_BACK, the pull-down header shows a message:
                // mode 2 for parameter, network and server errors, and mode 1 for no data. Any
                // other error type shows nothing.
                if (exception.getType() == ErrorCode.DATA_PARAM_ERROR)
                    bindPullDownHeader(pullDownView, 2,
                            R.string.no_data2);
                else if (exception.getType() == ErrorCode.NET_EXCEPTION)
                    bindPullDownHeader(pullDownView, 2,
                            R.string.network_toast);
                else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
                    // NO_DATA_BACK empties the visible list even if it had rows.
                    dataList.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    bindPullDownHeader(pullDownView, 1,
                            R.string.no_data);
                } else if (exception.getType() == ErrorCode.SERVER_REPONSE_ERROR)
                    bindPullDownHeader(pullDownView, 2,
                            R.string.netweek_error);
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        backButton.setOnClickListener(this);
        activityList.setOnItemClickListener(this);
        titleText.setText(R.string.activity);

        // permission check
        if (PersonUtils.hasFlag(
                MYApplication.getInstance().getPerson().getClassInfo()
                        .getQxIntCode(),
                128)) {

            // The header with the add button is added only when bit 128 is set in the class
            // permission code; its clicks reach onClick under R.id.addButton.
            View header = LayoutInflater.from(MYApplication.getInstance())
                    .inflate(R.layout.layout_pd_header, null);

            LinearLayout inviteFriend = (LinearLayout) header
                    .findViewById(R.id.addButton);
            inviteFriend.setOnClickListener(this);

            // add
            View addButton = header.findViewById(R.id.addButton);
            TextView addText = (TextView) header.findViewById(R.id.addText);
            addText.setText(R.string.activity_add);

            addButton.setOnClickListener(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pullDownView.addHeaderContent(header, lp);
        }

        // list
        dataList = new ArrayList();

        // adapter
        adapter = new ActiveListAdapter(dataList, this);
        // set adapter
        activityList.setAdapter(adapter);

        // search
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.icon_search);
        searchButton.setOnClickListener(this);

        // The query is built from the current user's class id and user id.
        JSONObject request = JsonParams.classPagedQuery(MYApplication
                .getInstance().getPerson().getClassInfo().getClass_id(),
                MYApplication.getInstance().getPerson().getUser_id());
        requestHandler.setPullDownView(pullDownView);
        requestHandler
                .setAction("getMyActivityList2014");
        requestHandler.setModule("activity_busi");
        requestHandler.setParams(request);
        requestHandler.setMediatorName(mediatorName);
        requestHandler.setResultName("RES_ACTIVE_GETLIST");
        requestHandler.setCmd("CMD_ACTIVE_GETLIST");
        requestHandler.setPaging(true);
        // Paging is on, and this issues the first request right away; its result comes back
        // through handNotification.
        requestHandler.reload();
    }
    
    @Override
    protected void onDestroy() {
        // Placeholder resources are released before the base class tears down.
        if(adapter != null) adapter.recyclePlaceholder();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The position is shifted down by one before indexing dataList, so position 1 opens the
        // first item; the item is passed under "activityMdl", the key ActiveDetailAct reads.
        ActiveItemMdl activeItem = (ActiveItemMdl) dataList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityMdl", activeItem);
        changeView(ActiveDetailAct.class, bundle);
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[] { "RES_ACTIVE_GETLIST",
                "RES_PROJECT_PUBLIC" };
    }

    @Override
    public void registNotifications() {
        // The handler is kept in requestHandler so initView can configure it and handNotification
        // and handleException can reload or reset it.
        requestHandler = new ListDataCmd();
        registNotification("CMD_ACTIVE_GETLIST", requestHandler);
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_ACTIVE_GETLIST");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.addButton:
                // active
                changeView(AddActiveAct.class);
                break;

            case R.id.backButton:
                // back
                onBackPressed();
                break;
            // The search button uses the shareButton view id, so its clicks arrive here; 7900 is
            // passed to SearchAct under "data".
            case R.id.shareButton:
                Bundle bundle = new Bundle();
                bundle.putInt("data", 7900);
                changeView(SearchAct.class, bundle);
                break;

            default:
                break;
        }
    }

}
