/*
 * Clears all chat history after the user confirms in a dialog. It dismisses the dialog and cancels
 * notifications, deletes the current user's stored messages and marks every chat read. It then
 * zeroes the unread count on each loaded class and refreshes the list.
 */
package com.dortato.view.activity.main;

import android.view.View;

import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.chat.ChatMdl.MESSAGE_STATUS;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 清空聊天记录按钮
 */
final class ClearAllMessagesListener implements View.OnClickListener {

    private final CustomDialog dialog;
    final MainAct activity;

    ClearAllMessagesListener(MainAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        
        // 清除全部未读
        activity.cancelNotifications();
        MessageDataBase md = MessageDataBase.getInstance(activity);
        // Deletion covers only the signed-in user's id, taken from the application singleton.
        md.deleteAllMessage(MYApplication.getInstance().getPerson().getUser_id());
        
        ChatDataBase.getInstance(activity).updateChat(MESSAGE_STATUS.ALREADY_READ);
        
        // The database work above still runs when the list or adapter is not yet set up; only the
        // in-memory refresh is skipped.
        if (activity.dataList == null || activity.classAdapter == null) return;
        // Locking on the list keeps the reset and the adapter refresh together against other code
        // that synchronizes on the same list.
        synchronized(activity.dataList) {
            for (int i = 0; i < activity.dataList.size(); i++) {
                ClassInfoMdl info = (ClassInfoMdl) activity.dataList.get(i); 
                info.setUnreadNum(0);
            }
            activity.classAdapter.notifyDataSetChanged();
        }
        
    }
}
