/*
 * Background task for LoadChatCmd that reads one page of chat messages for a class from the local
 * ChatDataBase.
 */
package com.dortato.controller.chat;

import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.globle.MYApplication;

import java.util.HashMap;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;

final class ChatListRunner implements ComplexCmd.OnRunInNewThread {

    final LoadChatCmd owner;

    ChatListRunner(LoadChatCmd cmd) {
        super();
        this.owner = cmd;
    }

    @Override
    public final Object run(Object input) {
        HashMap params = ((HashMap)input);
        // The input must map class_id and page, and page must parse as an integer, otherwise a
        // NumberFormatException is thrown.
        return ChatDataBase.getInstance(MYApplication.getInstance()).getChatList(params.get("class_id").toString(), Integer.parseInt(params.get("page").toString()));
    }
}
