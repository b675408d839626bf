/*
 * Callback that receives the AudioMdl built after an upload succeeds.
 */
package com.dortato.controller.recoder;

import com.dortato.model.topic.AudioMdl;

public interface AudioReadyListener {
   void onAudioReady(AudioMdl audio);
}
