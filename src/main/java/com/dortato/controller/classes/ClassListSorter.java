/*
 * Prepares the class list with push and chat activity, running on a worker thread for
 * MainPushMessageCmd. For each class it picks the newer of the last stored push message and the
 * last chat message as the preview title. It adds the stored push message count to the unread chat
 * count, then moves every class with a nonzero total to the front, keeping the relative order
 * within both groups.
 */
package com.dortato.controller.classes;

import com.dortato.R;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.db.MessageDataMdl;
import com.dortato.model.main.ClassInfoMdl;

import java.util.ArrayList;

import org.belveto.framework.model.controlMode.imp.ComplexCmd.OnRunInNewThread;

final class ClassListSorter implements OnRunInNewThread {

    final MainPushMessageCmd owner;

    ClassListSorter(MainPushMessageCmd mainPushMessageCmd) {
        owner = mainPushMessageCmd;
    }

    // Fills in the latest message title and unread count of each class and moves classes with unread messages to the front
    @Override
    public final Object run(Object obj) {
        int i;
        ArrayList list = (ArrayList) obj;
        ArrayList temp = new ArrayList();
        i = 0;
        while (list != null && i < list.size()) {
            ClassInfoMdl classInfoMdl = (ClassInfoMdl) list.get(i);

            // Looked up for the signed-in person and this class; null means no stored push
            // message, so title and type are cleared.
            MessageDataMdl messageDataMdl = MessageDataBase.getInstance((MYApplication.getInstance())).getLastTitle(MYApplication.getInstance().getPerson().getUser_id(), classInfoMdl.getClass_id());
            if (messageDataMdl != null) {
                classInfoMdl.setPush_message_title(messageDataMdl.getTitle());
                classInfoMdl.setPushType(messageDataMdl.getType());
            } else {
                classInfoMdl.setPush_message_title("");
                classInfoMdl.setPushType("");
            }
            // Counts every row in the message table for this user and class; the count is added to
            // the unread chat count below.
            int push_message_num = MessageDataBase.getInstance((MYApplication.getInstance())).getClassCount("select count(*) from message where user_id=? and classid=?", new String[]{
                    MYApplication.getInstance().getPerson().getUser_id(), classInfoMdl.getClass_id()});


            int unread_message_num = ChatDataBase.getInstance(MYApplication.getInstance()).getUnReadSizeClassId(classInfoMdl.getClass_id());

            ChatMdl chatMdl = ChatDataBase.getInstance(MYApplication.getInstance()).getLastChatMdl(classInfoMdl.getClass_id());


            // The push time is a date string parsed by DateUtil, while the chat time is a number
            // string. The chat preview replaces the push title only when the chat is newer; for
            // example, a push at 1000 and a chat at 2000 pick the chat.
            if (messageDataMdl != null && chatMdl != null) {
                if (DateUtil.parseDateTime(messageDataMdl.getTime()) < Long.parseLong(chatMdl.getTime())) {
                    classInfoMdl.setPush_message_title(MYApplication.getInstance().getString(R.string.pushMessageTitleFormatStr, chatMdl.getUser_name(), StringUtils.replaceMediaText(chatMdl.getContent())));
                    // A chat preview carries no push type, so the type is cleared.
                    classInfoMdl.setPushType("");
                }
            } else if (messageDataMdl == null && chatMdl != null) {
                classInfoMdl.setPush_message_title(MYApplication.getInstance().getString(R.string.pushMessageTitleFormatStr, chatMdl.getUser_name(), StringUtils.replaceMediaText(chatMdl.getContent())));
                classInfoMdl.setPushType("");
            }

            classInfoMdl.setUnreadNum(push_message_num
                    + unread_message_num);
            // For example, totals of A 0, B 2, C 0 and D 1 give temp [B, D].
            if (push_message_num + unread_message_num > 0) {
                temp.add(classInfoMdl);
            }
            i++;
        }

        // Removing these and reinserting them at index 0 turns the example above into [B, D, A,
        // C]; the same list object is returned.
        list.removeAll(temp);
        list.addAll(0, temp);
        temp.clear();
        return list;
    }
}
