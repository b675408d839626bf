/*
 * Shows microphone level images while recording. reset shows the first entry of the seven-entry
 * levelImages table. setLevel picks an entry by index, and showDefaultImage switches to a separate
 * level-0 drawable that is outside the table.
 */
package com.dortato.controller.recoder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.dortato.R;

/**
 * 录音时显示音频图片
 * 
 */
public class AlermView extends ImageView{
    public AlermView( Context context) {
        this(context, null);
    }
    
    public AlermView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        // levelImages is static, so it is already filled when the constructor calls reset.
        reset() ;
    }
    /**
     * 显示取消的图片
     */
    public final void showDefaultImage(){
        setImageResource(R.drawable.mic_level_0);
    }
    /**
     * 设置不同的音频音量图片
     * @param level
     */
    public final void setLevel(int level){
        // Example: level 9 is past the last index 6, so the seventh image is shown instead of
        // reading outside the table.
        if(level >= levelImages.length){
            setImageResource(levelImages[6]);
        }else{
            setImageResource(levelImages[level]);
        }
    }
    
    public final void reset(){
        setImageResource(levelImages[0]);
    }
    
    // 各音量等级对应的图片资源
    private static final int[] levelImages = new int[]{
        R.drawable.mic_level_1,
        R.drawable.mic_level_2,
        R.drawable.mic_level_3,
        R.drawable.mic_level_4,
        R.drawable.mic_level_5,
        R.drawable.mic_level_6,
        R.drawable.mic_level_7,
    };
}
