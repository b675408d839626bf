/*
 * Confirm handler for a text-input dialog that writes the trimmed input into either the class name
 * or the class introduction on the intro page.
 */
package com.dortato.view.activity.main;

import android.view.View;
import android.widget.EditText;

import com.dortato.controller.util.StringUtils;
import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 文本框对话框确认按钮监听器
 */
final class EditTextConfirmListener implements View.OnClickListener {

    private final int targetField;
    private final EditText inputField;
    private final CustomDialog dialog;
    final ClassIntroAct activity;

    EditTextConfirmListener(ClassIntroAct activity, CustomDialog dialog, int targetField, EditText inputField) {
        this.activity = activity;
        this.dialog = dialog;
        this.targetField = targetField;
        this.inputField = inputField;
    }
    @Override
    public final void onClick(View view) {
        // 关闭弹窗
        dialog.dismiss();
        // 修改
        if (targetField == 1) {
            if (!StringUtils.isEmpty(inputField.getText().toString().trim())) {
                activity.classNameText.setText(inputField.getText().toString().trim());
                // groupName is read back from the view so that it holds exactly the text now
                // displayed.
                activity.groupName = activity.classNameText.getText().toString();
            }
        } else if (targetField == 2) {
            if (!StringUtils.isEmpty(inputField.getText().toString().trim())) {
                activity.classIntroText.setText(inputField.getText().toString().trim());
            }
        }
    }
}
