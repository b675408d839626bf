/*
 * Singleton that plays chat voice messages one at a time and animates each message's icon. play
 * records the request and asks AudioCache for a local copy. ChatAudioCallback then drives the
 * shared AudioPlayer, whose PlayerListener callbacks land here. The helper's own animation field
 * is what onStart starts. The animation stored on the player belongs to the last file handed to
 * it, and that is what stop, cancel, error and completion stop. The ChatAudioListener chosen by
 * the callback gets the message and icon when playback ends or is cut short.
 */
package com.dortato.controller.recoder.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dortato.controller.recoder.cache.AudioCache;
import com.dortato.model.chat.ChatMdl;
import org.belveto.framework.controller.util.imp.log.Logger;

/**
 * @ClassName: ChatAudioPlayHelper
 * @Description: TODO(语音播放 单件对用外提供接口 实现语音的播放 逻辑处理 播放动画)
 */
public final class ChatAudioPlayHelper implements PlayerListener {

    private static ChatAudioPlayHelper instance;
    /**
     * 播放器
     */
    AudioPlayer player;

    /**
     *  当前播放的路径
     */
    String mPath;
    /**
     *  最近一次请求播放的原始路径
     */
    private String requestedPath;
    /**
     * 动画控制器
     */
    AnimationDrawable animation;
    /**
     * 当前播放的图标
     */
    ImageView imageView;
    /**
     * 当前播放对应的消息实体
     */
    private ChatMdl chatMessage;
    /**
     * 监听器对象
     */
    ChatAudioListener listener;

    Context mContext;

    private ChatAudioPlayHelper(Context context) {
        mContext = context;
    }

    /**
     * @Title: stopPlayer
     * @Description: TODO(停止播放)
     */
    final void stopPlayer() {
        Logger.logConsole("PlayChatAudioHelper", "stopPlayer");
        if (player != null) {
            player.stop();
        }

        AnimationDrawable anim;
        // player.stop above already triggers onCancel when audio was playing. This also stops the
        // animation when the player was only preparing or idle.
        if (player != null && player.getAnimation() != null) {
            anim = player.getAnimation();
            stopAnimation(anim);
        }
    }


    /**
     * @return ChatAudioPlayHelper
     * @Title: getInstance
     * @Description: TODO(单例获取ChatAudioPlayHelper)
     */
    public static ChatAudioPlayHelper getInstance(Context context) {
        // Only the first call's context is kept. Later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new ChatAudioPlayHelper(context);
        }
        return instance;
    }

    /**
     * @param anim
     * @Title: stopAnimation
     * @Description: TODO(停止Chat播放动画)
     */
    private static void stopAnimation(AnimationDrawable anim) {
        Logger.logConsole("PlayChatAudioHelper", "stopAnim");

        if (anim != null) {
            anim.stop();
        }
    }

    public final void onError2() {
        Logger.logConsole("PlayChatAudioHelper", "onError");
        // Because AudioPlayer.onError returns false, player errors are followed by onComplete. The
        // listener can thus get onPlayInterrupted and then onPlayCompleted for one message.
        if (player.getAnimation() != null) {
            stopAnimation(player.getAnimation());
            if (listener != null)
                listener.onPlayInterrupted(chatMessage, player.getImageView());
        }
    }

    /**
     * @Title: stopPlayback
     * @Description: TODO(停止播放音频)
     */
    public final void stopPlayback() {
        Logger.logConsole("PlayChatAudioHelper", "stopPlay");

        stopPlayer();
    }

    /**
     * @param path
     * @Title: play
     * @Description: TODO(播放指定路径的音频)
     */
    public final void play(String path, ImageView icon, ChatAudioListener listener, ChatMdl chatMessage) {
        if (path != null) {
            // A different message stops the one playing first, so onCancel still names it.
            if (player != null && player.isPlaying() && !path.equals(requestedPath)) {
                stopPlayer();
            }
            requestedPath = path;
            this.chatMessage = chatMessage;
            // The icon must be non-null and its background must be an AnimationDrawable, or this
            // cast throws ClassCastException.
            animation = (AnimationDrawable) icon.getBackground();
            imageView = icon;
            // The callback captures this request's path and listener. The helper's listener field
            // changes only when the callback actually plays a file.
            AudioCache.getInstance().loadCached(path, new ChatAudioCallback(this, path, listener));
        }
    }

    public final void onCancel() {
        Logger.logConsole("PlayChatAudioHelper", "onCancel");
        if (player.getAnimation() != null) {
            stopAnimation(player.getAnimation());
            if (listener != null)
                listener.onPlayInterrupted(chatMessage, player.getImageView());
        }
    }

    public final void onStart() {
        Logger.logConsole("PlayChatAudioHelper", "onStartPlay");
        // Uses the animation of the most recent play call, not the one stored on the player.
        AnimationDrawable anim = this.animation;
        Logger.logConsole("PlayChatAudioHelper", "startAnima");
        if (anim != null) {
            anim.start();
        }
    }

    public final void onComplete() {
        Logger.logConsole("PlayChatAudioHelper", "onCompleted");
        // Unlike onCancel and onError2, completion is reported even when no animation is set on
        // the player.
        if (player.getAnimation() != null) {
            stopAnimation(player.getAnimation());
        }
        if (listener != null)
            listener.onPlayCompleted(chatMessage, player.getImageView());

    }
}
