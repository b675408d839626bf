/*
 * Lets the user edit the text of one course note, held as a NotesMdl taken from saved state or
 * intent extras. Submitting non-blank text shows a loading dialog and sends an update command with
 * the note id, the current user's id and the text. The "RES_UPDATE_NOTES" reply closes the dialog.
 * On success it shows a toast, sends a public command and closes the screen; on failure it only
 * shows a toast. Errors only close the loading dialog, and the note is saved on state loss.
 */
package com.dortato.view.activity.course;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.course.UpdateCourseNoteCmd;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.course.NotesMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/** 修改课程笔记 */
@Ignore(index = R.layout.activity_update_note)
public class UpdateNoteAct extends MYBaseActivity implements OnClickListener {

    @Bind(viewId = R.id.header_back_button)
    private TextView     backButton;
    @Bind(viewId = R.id.header_title_text)
    private TextView     headerTitle;
    @Bind(viewId = R.id.header_right_button)
    private TextView     submitButton;
    @Bind(viewId = R.id.update_note_content)
    private EditText     contentEditText;

    private LoadingDialog progressDialog;

    private NotesMdl     notesMdl;

    /**
     * 代码逻辑说明: [关闭progressDialog]
     */
    private void dismissProgressDialog() {
        // The null check and the isShowing check together let this be called from any path, even
        // before initView runs or after the dialog has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void handNotification(INotification pNotification) {
        super.handNotification(pNotification);

        if (pNotification.getName().equals("RES_UPDATE_NOTES")) {
            dismissProgressDialog();

            // The reply object must be a non-null Boolean, because it is unboxed directly.
            boolean isSuccess = (Boolean) pNotification.getObj();
            if (isSuccess) {
                showToast(R.string.update_note_succeed);
                sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1006, null));
                finish();
            } else {
                showToast(R.string.update_note_failed);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void handleException(SoftException pException) {
        // Any exception closes the loading dialog so that it does not stay open; no message is
        // shown to the user.
        dismissProgressDialog();
    }

    /** {@inheritDoc} */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // submit button
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.note_update_notification);
        // header title
        headerTitle.setText(R.string.update_note_title);
        // progress Dialog
        progressDialog = new LoadingDialog(this);

        // Saved state takes priority, so a recreated screen keeps the note it had rather than
        // reading the intent again.
        if (savedInstanceState != null) { // 2. activity is reclaimed by the system
            notesMdl = (NotesMdl) savedInstanceState.getSerializable("notesMdl");
        } else { // 1. call it from the outside
            notesMdl = (NotesMdl) getIntent().getExtras().getSerializable("notesMdl");
        }

        // A missing note yields an empty editor instead of null text.
        contentEditText.setText(notesMdl != null ? notesMdl.getMoy_note_content() : "");
        CharSequence text = contentEditText.getText();
        // Moves the cursor to the end of the loaded text, for example after the 12th character of
        // a 12-character note, so typing continues the existing text.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 代码逻辑说明: [注册观察者]
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[] { "RES_UPDATE_NOTES", "RES_PROJECT_PUBLIC" };
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.header_back_button: {
            finish();
        }
            break;

        case R.id.header_right_button: {
            // Blank input is tested after trimming, but the untrimmed text is what gets sent:
            // input of "   " only shows a toast, while " hi " is sent with its spaces.
            if (!StringUtils.isEmpty(contentEditText.getText().toString().trim())) {
                progressDialog.setMessage(R.string.prompt_update_notes);
                progressDialog.show();

                JSONObject jobj = JsonParams.noteUpdate(notesMdl.getMoy_course_note_id(), MYApplication.getInstance().getPerson().getUser_id(), contentEditText
                        .getText().toString());
                sendNotification(new Notification("CMD_UPDATE_NOTES", mediatorName, jobj));
            } else {
                showToast(R.string.message_cannot_be_empty);
            }
        }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the window goes away keeps a dialog that is still showing from
        // outliving the activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * 代码逻辑说明: [内存回收时保存]
     * 
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (notesMdl != null) {
            // Uses the key that initView reads back from saved state.
            outState.putSerializable("notesMdl", notesMdl);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 代码逻辑说明: [注册命令]
     */
    @Override
    public void registNotifications() {
        // Paired by name with removeNotifications.
        registNotification("CMD_UPDATE_NOTES", new UpdateCourseNoteCmd());
    }

    /**
     * 代码逻辑说明: [移除命令]
     */
    @Override
    public void removeNotifications() {
        removeNotification("CMD_UPDATE_NOTES");
    }

}
