/*
 * Shows the comments on one subject and lets the user post a new comment or reply to an existing
 * one. The integer type picks the subject: 1 topic, 3 activity, 5 course, 7 photo. All traffic
 * goes through notifications. loadComments sets up a ListDataCmd under CMD_GET_COMMENT_LIST, and
 * its RES_GET_COMMENT_LIST result replaces the list. sendComment posts under a per-type add
 * command, and the matching result shows a toast and reloads. Reply state (replyTarget, position,
 * isNewComment) is set by row clicks or by ItemTagClickListener and is cleared when the keyboard
 * closes. On finish, the count and up to five comments are sent out as CMD_PROJECT_PUBLIC.
 */
package com.dortato.view.activity.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.topic.AddCommentController;
import com.dortato.controller.listener.IndexChangeListener;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.KeyboardStateCallback;
import com.dortato.controller.util.KeyboardUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.topic.CommBaseMdl;
import com.dortato.model.topic.CommMdl;
import com.dortato.view.adapter.TopicCommentAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.act_comment_list)
public class CommentListAct extends MYBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IndexChangeListener, KeyboardStateCallback {
    @Bind(viewId = R.id.listView)
    private ListView listView;
    @Bind(viewId = R.id.pullDownView)
    private PullDownView pullDownView; // 刷新
    @Bind(viewId = R.id.notesTitle)
    TextView titleView;
    @Bind(viewId = R.id.close)
    private TextView keyboardToggleView;
    @Bind(viewId = R.id.writeTextValue)
    private TextView subTitleView;

    @Bind(viewId = R.id.enter)
    private TextView sendButton;
    @Bind(viewId = R.id.go_back)
    private TextView backView; //返回键
    @Bind(viewId = R.id.default_layout)
    private RelativeLayout defaultBar; //默认显示的头部
    @Bind(viewId = R.id.fouces_layout)
    private RelativeLayout replyBar;
    @Bind(viewId = R.id.activity_title)
    private TextView typeHintView;
    @Bind(viewId = R.id.input_notes)
    EditText commentEditText;
    @Bind(viewId = R.id.editText)
    private Button clearButton;

    /**
     * This one instance is reused by loadComments for every load and is reset in handleException
     * after a list failure.
     */
    private ListDataCmd commentController;
    private LoadingDialog loadingDialog;
    /**
     * Passed to the adapter in initView. Every later change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList commentList;
    private TopicCommentAdapter adapter;
    /**
     * 1 topic, 3 activity, 5 course, 7 photo. Any other value gives empty add and result command
     * names.
     */
    private int type = 1;
    private String subjectId = "";
    /**
     * The current mode of the input box. sentIsNewComment copies it at send time, so the result
     * toast matches the request even if closing the keyboard has reset this flag before the reply
     * arrives.
     */
    boolean isNewComment = true;
    private boolean sentIsNewComment = true;
    /**
     * The index into commentList of the row being replied to, or -1 for none. Item clicks store
     * pos - 1, and ItemTagClickListener stores the row's tag. onClick checks the range before
     * using it.
     */
    int position = -1;
    CommMdl replyTarget;
    /**
     * The total count reported by the list command through onIndexChanged. It is handed back in
     * finish.
     */
    private int commentSum = 0;

    private BaseMdl baseMdl;
    // 私有主题不允许回复
    boolean isPrivate = false;

    /**
     * isActive only tells whether an input method is in use; hideSoftInputFromWindow then hides
     * the keyboard only if it is showing.
     */
    private void hideSoftKeyboard() {
        InputMethodManager softInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (softInput.isActive()) {
            softInput.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void registNotifications() {
        // The activity is set as the count listener so that onIndexChanged receives the total for
        // commentSum.
        commentController = new ListDataCmd();
        commentController.setCountListener(this);
        registNotification("CMD_GET_COMMENT_LIST", commentController);
        // The command name comes from the current type. If this runs before type is read from the
        // extras, the topic command (type 1, the default) is registered instead.
        registNotification(getAddCommandName(type), new AddCommentController());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_COMMENT_LIST");
        // Uses the current type, which must equal the type used at registration for the same
        // command to be removed.
        removeNotification(getAddCommandName(type));
    }

    /**
     * Builds the query from the user's class id, the subject kind and id, the user id and 20. It
     * overwrites every setting of the shared command, turns paging on, and reload() starts the
     * request. Rows arrive in handNotification, and failures come as a SoftException in
     * handleException.
     */
    private void loadComments(int type, String subjectId) {
        JSONObject json = JsonParams.commentQuery(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), type, subjectId,
                MYApplication.getInstance().getPerson().getUser_id(), 20);
        commentController.setPullDownView(pullDownView);
        commentController.setAction("getMyCommentList");
        commentController.setModule("comment_busi");
        commentController.setParams(json);
        commentController.setMediatorName(mediatorName);
        commentController.setResultName("RES_GET_COMMENT_LIST");
        commentController.setCmd("CMD_GET_COMMENT_LIST");
        commentController.setPaging(true);
        commentController.reload();
    }

    /**
     * The text comes from the input box, trimmed, not from a parameter. A new comment sends empty
     * reply-user and parent ids, while a reply fills them from the arguments. The mode is stored
     * in sentIsNewComment before sending so that handNotification knows which toast to show. The
     * command name uses the field this.type, not the type parameter.
     */
    private void sendComment(String subjectId, String parent_comment_id, String reply_to_user, int type, boolean isNewComment) {
        JSONObject params = null;
        sentIsNewComment = isNewComment;
        if (isNewComment) {
            params = JsonParams.commentInsert(commentEditText.getText().toString().trim(), MYApplication.getInstance().getPerson().getClassInfo()
                    .getClass_id(), type, subjectId, MYApplication.getInstance().getPerson().getUser_id(), "", "", "");
        } else {
            params = JsonParams.commentInsert(commentEditText.getText().toString().trim(), MYApplication.getInstance().getPerson().getClassInfo()
                    .getClass_id(), type, subjectId, MYApplication.getInstance().getPerson().getUser_id(), reply_to_user, "", parent_comment_id);
        }
        sendNotification(new Notification(getAddCommandName(this.type), mediatorName, params));
    }

    /**
     * Maps type to the add command name, or to an empty string for an unknown type. It must stay
     * in step with getResultCommandName and with the casts in initView.
     */
    private static String getAddCommandName(int type) {
        String cmd = "";
        switch (type) {
            case 1:
                cmd = "CMD_ADD_TOPIC_COMMENT";
                break;
            case 3:
                cmd = "CMD_ADD_ACTIVITY_COMMENT";
                break;
            case 5:
                cmd = "CMD_ADD_COURSE_COMMENT";
                break;
            case 7:
                cmd = "CMD_ADD_PHOTO_COMMENT";
                break;
            default:
                break;
        }
        return cmd;
    }

    /**
     * Gives the result name paired with each add command. listNotificationInterests and
     * handNotification use it to recognise the answer to sendComment.
     */
    private static String getResultCommandName(int type) {
        String cmd = "";
        switch (type) {
            case 1:
                cmd = "RES_ADD_TOPIC_COMMENT";
                break;
            case 3:
                cmd = "RES_ADD_ACTIVITY_COMMENT";
                break;
            case 5:
                cmd = "RES_ADD_COURSE_COMMENT";
                break;
            case 7:
                cmd = "RES_ADD_PHOTO_COMMENT";
                break;
            default:
                break;
        }
        return cmd;
    }

    /**
     * Public so that ItemTagClickListener can call it. toggleSoftInput flips the keyboard's state,
     * so a call while the keyboard is already showing can hide it.
     */
    public final void showSoftKeyboard() {
        InputMethodManager softInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (softInput.isActive()) {
            softInput.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean isOpen) {
        // Closing the keyboard is what cancels a reply. The target, the position and the mode all
        // reset, and any typed text is cleared.
        if (isOpen) {
            replyBar.setVisibility(View.VISIBLE);
            defaultBar.setVisibility(View.GONE);
            commentEditText.requestFocus();
        } else {
            defaultBar.setVisibility(View.VISIBLE);
            replyBar.setVisibility(View.GONE);
            replyTarget = null;
            isNewComment = true;
            position = -1;
            titleView.setText(R.string.add_comment);
            commentEditText.setText("");
            commentEditText.setHint(R.string.please_input_comment);
        }
    }

    @Override
    public void finish() {
        HashMap param = new HashMap();
        param.put("sums", commentSum);
        // Example: with 8 comments, subList(0, 5) sends the first five; with 3 comments, all three
        // go. The typed array requires every element to be a CommBaseMdl. Code 1008 tags the
        // notification.
        if (commentList.size() >= 5) {
            param.put("list", commentList.subList(0, 5).toArray(new CommBaseMdl[5]));
        } else {
            param.put("list", commentList.subList(0, commentList.size()).toArray(new CommBaseMdl[commentList.size()]));
        }
        sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1008, param));
        super.finish();
    }

    @Override
    public void handleException(SoftException e) {
        // Only failures of the list request are handled, and the command is reset first. With no
        // rows shown, or when nothing came back, the error is shown in the pull-down header. When
        // rows already exist, they stay, and only a network error shows a toast; other error types
        // then show nothing.
        if (e.getNotification() != null && "CMD_GET_COMMENT_LIST".equals(e.getNotification().getName())) {
            if (commentController != null) {
                commentController.reset();
            }
            if (adapter == null || adapter.getCount() <= 0 || e.getType() == ErrorCode.NO_DATA_BACK) {
                if (e.getType() == ErrorCode.DATA_PARAM_ERROR) {
                    bindPullDownHeader(pullDownView, 2, R.string.data_error);
                } else if (e.getType() == ErrorCode.NET_EXCEPTION) {
                    bindPullDownHeader(pullDownView, 2, R.string.net_error2);
                } else if (e.getType() == ErrorCode.NO_DATA_BACK) {
                    // No data means the old rows are removed, so an empty result does not leave
                    // stale comments on screen.
                    commentList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    bindPullDownHeader(pullDownView, 1, R.string.none_data_error);
                } else if (e.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
                    bindPullDownHeader(pullDownView, 2, R.string.data_service_error);
                }
            } else if (e.getType() == ErrorCode.NET_EXCEPTION) {
                showToast(R.string.net_error2);
            }
        }
    }

    @Override
    public void onIndexChanged(int value) {
        this.commentSum = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be present, since the bundle is used without a null check. The fields
        // are read before super.onCreate, so they already hold the passed values while the base
        // class is creating the activity. On a restore, the saved state wins over the extras.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        if (savedInstanceState != null) {
            baseMdl = (BaseMdl) savedInstanceState.getSerializable("baseMdl");
            type = savedInstanceState.getInt("type");
            subjectId = savedInstanceState.getString("subjectId");
        } else {
            baseMdl = (BaseMdl) bundle.getSerializable("baseMdl");
            type = bundle.getInt("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The list and adapter are created here, so commentList stays null until initView has run.
        commentList = new ArrayList();
        adapter = new TopicCommentAdapter(commentList);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemTagClickListener(this));
        listView.setOnItemClickListener(this);

        titleView.setText(R.string.add_comment);
        subTitleView.setText(R.string.add_comment);
        backView.setOnClickListener(this);
        // Registers onKeyboardVisibilityChanged, which switches between the default bar and the
        // reply bar.
        KeyboardUtil.addKeyboardListener(this, this);
        loadingDialog = new LoadingDialog(this);
        clearButton.setOnClickListener(this);
        keyboardToggleView.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Repeats the reads from onCreate, so both paths give the same baseMdl, type and
        // subjectId.
        if (savedInstanceState != null) {
            baseMdl = (BaseMdl) savedInstanceState.getSerializable("baseMdl");
            type = savedInstanceState.getInt("type");
            subjectId = savedInstanceState.getString("subjectId");
        } else {
            baseMdl = (BaseMdl) bundle.getSerializable("baseMdl");
            type = bundle.getInt("type");
        }
        // 设置对象id
        if (baseMdl != null) {
            // The cast must match type, or a ClassCastException is thrown. Only a topic can be
            // private: a subject privacy of "1" blocks replies. Comments load only when baseMdl is
            // present. For an unknown type, subjectId keeps its restored or empty value and
            // loading still runs.
            switch (type) {
                case 1:
                    TopicMdl topic = (TopicMdl) baseMdl;
                    subjectId = topic.getMoy_subject_id();
                    typeHintView.setText(R.string.topic_comment);
                    if ("1".equals(topic.getMoy_subject_privacy())) {
                        isPrivate = true;
                    }
                    break;
                case 3:
                    ActiveItemMdl active = (ActiveItemMdl) baseMdl;
                    subjectId = active.getMoy_activity_id();
                    typeHintView.setText(R.string.activity_comment);
                    break;
                case 5:
                    CourseMdl course = (CourseMdl) baseMdl;
                    subjectId = course.getMoy_course_id();
                    typeHintView.setText(R.string.course_comment);
                    break;
                case 7:
                    ImageMdl image = (ImageMdl) baseMdl;
                    subjectId = image.getPhotoId();
                    typeHintView.setText(R.string.photo_comment);
                    break;
                default:
                    break;
            }
            loadComments(this.type, this.subjectId);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // 私有主题不允许回复
        if (!isPrivate) {
            // The reply target is the first comment of the clicked row. position is stored as pos
            // - 1; for example, a click at pos 3 stores 2. onClick later uses that commentList
            // entry's last comment as the parent.
            replyTarget = (CommMdl) ((CommBaseMdl) parent.getItemAtPosition(pos)).getCommMdlList().get(0);
            commentEditText.setText("");
            titleView.setText(R.string.comment_back);
            position = pos - 1;
            isNewComment = false;
            showSoftKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:// 回退
                finish();
                break;

            case R.id.close:// 隐藏键盘
                hideSoftKeyboard();
                break;

            case R.id.editText:// 清空评论内容
                commentEditText.setText("");
                commentEditText.setHint(R.string.please_input_comment);
                showSoftKeyboard();
                break;

            case R.id.enter:// 发表评论
                String commentStr = commentEditText.getText().toString().trim();
                String content = StringUtils.defaultIfEmpty(commentStr, "");
                // Input that is only whitespace trims to empty and is rejected with a toast.
                if (content.equals("")) {
                    showToast(R.string.input_comment_not_null);
                } else {
                    // Hiding the keyboard can fire onKeyboardVisibilityChanged(false), which
                    // clears the reply state. That is why the mode is passed to sendComment as an
                    // argument and kept there.
                    hideSoftKeyboard();
                    if (isNewComment) {
                        loadingDialog.setMessage(R.string.doing_comment);
                        loadingDialog.show();
                        sendComment(subjectId, "", "", type, isNewComment);
                    } else {
                        loadingDialog.setMessage(R.string.doing_comment_back);
                        loadingDialog.show();
                        String parentCommId = "";
                        // A position of -1 or one past the list leaves the parent id empty instead
                        // of failing.
                        if (position >= 0 && position < commentList.size()) {
                            CommBaseMdl mdl = (CommBaseMdl) commentList.get(position);
                            ArrayList list = mdl.getCommMdlList();
                            parentCommId = ((CommMdl) list.get(list.size() - 1)).getCommId();
                        }
                        // With no reply target, an empty string goes in the reply-user slot.
                        sendComment(subjectId, parentCommId, replyTarget == null ? "" : replyTarget.getCommId(), type, isNewComment);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys are saved only when baseMdl is set. A restore without them gets Bundle defaults: a
        // null baseMdl, a type of 0 and a null subjectId.
        if (baseMdl != null) {
            outState.putSerializable("baseMdl", baseMdl);
            outState.putInt("type", type);
            outState.putString("subjectId", subjectId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard when the activity leaves the foreground.
        hideSoftKeyboard();
        super.onPause();
    }

    @Override
    public String[] listNotificationInterests() {
        // Depends on type, so the result name is correct only once type has been read.
        return new String[]{"RES_GET_COMMENT_LIST", getResultCommandName(type), "RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(INotification notification) {
        super.handNotification(notification);
        // A list result replaces the rows rather than appending to them, and it clears any error
        // text shown in the header.
        if ("RES_GET_COMMENT_LIST".equals(notification.getName())) {
            if (adapter != null) {
                pullDownView.clearHeaderExtra();
                commentList.clear();
                ArrayList list = (ArrayList) notification.getObj();
                commentList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (getResultCommandName(type).equals(notification.getName())) {
                // 回复或者新增评论返回后直接重新加载数据
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The result object must be a non-null Boolean, because it is unboxed directly.
                boolean result = (Boolean) notification.getObj();
                if (sentIsNewComment) {
                    if (result) {
                        showToast(R.string.comment_success);
                    } else {
                        showToast(R.string.comment_failed);
                    }
                } else {
                    if (result) {
                        showToast(R.string.comment_back_success);
                    } else {
                        showToast(R.string.comment_back_failed);
                    }
                }
                // The list is reloaded whether or not the post succeeded. replyTarget is left as
                // it is until the keyboard closes.
                position = -1;
                isNewComment = true;
                loadComments(this.type, this.subjectId);
            }
        }
    }
}
