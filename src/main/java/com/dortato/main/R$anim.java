/*
 * Holds the integer IDs that the Android resource system gives the app's animation resources, for
 * calls such as AnimationUtils.loadAnimation or overridePendingTransition. Each ID follows the
 * platform layout 0xPPTTEEEE: 0x7f is the application package, 0x04 is the type byte shared by
 * every field here, and the low 16 bits index the entry.
 */
package com.dortato.main;

/**
 * The 32 indices run from 0x0000 to 0x001f without gaps and follow the alphabetical order of the
 * names. A value changed by hand no longer matches the packaged resource table, so a lookup either
 * fails or loads a different animation.
 */
public final class R$anim {
    public static final int act_fisrt_in=0x7f040000;
    public static final int act_fisrt_out=0x7f040001;
    public static final int act_send_in=0x7f040002;
    public static final int act_send_out=0x7f040003;
    public static final int chat_act_in=0x7f040004;
    public static final int chat_act_out=0x7f040005;
    public static final int chat_left_anim=0x7f040006;
    public static final int chat_right_anim=0x7f040007;
    public static final int chat_scale_anim_in=0x7f040008;
    public static final int chat_scale_anim_out=0x7f040009;
    public static final int fade_in=0x7f04000a;
    public static final int fade_out=0x7f04000b;
    public static final int load_fade_in=0x7f04000c;
    public static final int loading=0x7f04000d;
    public static final int loading_anim=0x7f04000e;
    public static final int pull_up_load_more=0x7f04000f;
    public static final int push_up_in=0x7f040010;
    public static final int push_up_out=0x7f040011;
    public static final int rotate_down=0x7f040012;
    public static final int rotate_up=0x7f040013;
    public static final int slide_from_right_slow=0x7f040014;
    public static final int slide_in_from_bottom=0x7f040015;
    public static final int slide_in_from_top=0x7f040016;
    public static final int slide_out_to_bottom=0x7f040017;
    public static final int slide_out_to_top=0x7f040018;
    public static final int slide_to_left_slow=0x7f040019;
    public static final int umeng_socialize_fade_in=0x7f04001a;
    public static final int umeng_socialize_fade_out=0x7f04001b;
    public static final int umeng_socialize_shareboard_animation_in=0x7f04001c;
    public static final int umeng_socialize_shareboard_animation_out=0x7f04001d;
    public static final int umeng_socialize_slide_in_from_bottom=0x7f04001e;
    public static final int umeng_socialize_slide_out_from_bottom=0x7f04001f;
}
