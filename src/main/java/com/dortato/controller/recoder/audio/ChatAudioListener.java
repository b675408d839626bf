package com.dortato.controller.recoder.audio;

import android.widget.ImageView;

import com.dortato.model.chat.ChatMdl;

/**
 * Callbacks for the end of a chat audio playback.
 */
public interface ChatAudioListener {

    /**
     * On play completed.
     * 
     * @param message
     *            the message
     */
    void onPlayCompleted(ChatMdl message, ImageView imageView);

    /**
     * Called when playback ends early through stop or an error, with the message and the icon
     * attached to the player.
     */
    void onPlayInterrupted(ChatMdl message, ImageView imageView);

}
