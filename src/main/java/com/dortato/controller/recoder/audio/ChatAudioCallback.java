/*
 * Receives the audio cache's answer for one chat play request and decides whether the helper's
 * shared player starts, restarts or is left alone. It writes the chosen path and listener back
 * into the helper's fields. It creates the player on first use, with the helper as its
 * PlayerListener.
 */
package com.dortato.controller.recoder.audio;

import com.dortato.controller.recoder.cache.ReadCallback;
import com.dortato.controller.recoder.cache.AudioCache;
import org.belveto.framework.controller.util.imp.log.Logger;

/**
 * The Class ChatAudioCallback.
 */
final class ChatAudioCallback implements ReadCallback {

    /**
     * The original path.
     */
    private final String originalPath;

    /**
     * The listener.
     */
    private final ChatAudioListener listener;

    /**
     * The helper.
     */
    final ChatAudioPlayHelper helper;

    /**
     * Instantiates a new chat audio callback.
     *
     * @param helper       the helper
     * @param originalPath the original path
     * @param listener     the listener
     */
    ChatAudioCallback(ChatAudioPlayHelper helper, String originalPath, ChatAudioListener listener) {
        this.helper = helper;
        this.originalPath = originalPath;
        this.listener = listener;
    }

    public final void onResult(String localFilePath) {
        String file = localFilePath;
        // A null or blank result means no cached copy. The original path then goes to the player
        // directly, and a download into the cache is started.
        if (file == null || file.trim().length() <= 0) {
            file = originalPath;
            AudioCache.getInstance().download(originalPath);
        }
        Logger.logConsole("PlayChatAudioHelper", "localPath-->" + file);
        if (helper.player == null) {
            helper.player = new AudioPlayer(helper.mContext, helper);
        }

        if (helper.player.isPlaying()) {
            Logger.logConsole("PlayChatAudioHelper", "语音播放正在运行.........准备停止前一个");
            if (helper.player.getAnimation() != null) {
                helper.stopPlayer();
            }

            // If the new file is the one already playing, it is not played again. When an
            // animation is set, stopPlayer above has already stopped it, so a repeated request for
            // the same file acts as a stop.
            if (!file.equals(helper.mPath)) {
                helper.mPath = file;
                helper.listener = listener;
                helper.player.play(file);
            }
        } else {
            Logger.logConsole("PlayChatAudioHelper", "准备开始播放");
            helper.listener = listener;
            helper.mPath = file;
            helper.player.play(file);
        }
        // Runs in every branch, so the player holds the icon and animation of the latest request,
        // which onCancel, onError2 and onComplete read.
        helper.player.setImageView(helper.imageView);
        helper.player.setAnimation(helper.animation);
    }
}
