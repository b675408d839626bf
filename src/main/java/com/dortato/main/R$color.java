/*
 * Maps the app's color resource names to IDs with type byte 0x09, for lookups such as
 * Resources.getColor and for color references in XML. The 125 entries fill indices 0x0000 to
 * 0x007c without gaps and are listed by name, so neighbouring fields rarely hold neighbouring IDs.
 * An ID only names a resource, and the color it stands for is resolved at run time from the
 * packaged table.
 */
package com.dortato.main;

public final class R$color {
    /**
     * The names ending in _selector take the seven highest indices, 0x0076 to 0x007c, starting
     * with this entry at 0x0076.
     */
    public static final int announcement_item_color_selector=0x7f090076;
    public static final int background_color=0x7f090021;
    public static final int bg_btn_left=0x7f090055;
    public static final int bg_btn_new=0x7f090054;
    public static final int bg_btn_right=0x7f090056;
    public static final int bg_btn_right_text=0x7f090057;
    public static final int bkcolor=0x7f090027;
    public static final int black=0x7f09002e;
    public static final int black_gray=0x7f09002f;
    /**
     * black_translucent holds index 0x0000, the lowest color ID, even though it appears well down
     * the list.
     */
    public static final int black_translucent=0x7f090000;
    public static final int blue=0x7f09002a;
    public static final int blue2=0x7f09003d;
    public static final int blue_bottomn=0x7f090026;
    public static final int blue_color=0x7f09002d;
    public static final int blue_font=0x7f09003e;
    public static final int blue_font_announcement_item=0x7f090036;
    public static final int blue_qian=0x7f09001a;
    public static final int bottom_nav_common=0x7f090062;
    public static final int bottom_nav_dark=0x7f090064;
    public static final int bottom_nav_light=0x7f090063;
    public static final int btn_save_color_selector=0x7f090077;
    public static final int class_money_gray=0x7f090043;
    public static final int color_back_down=0x7f090013;
    public static final int color_gray=0x7f090038;
    /**
     * The name order swaps these two: color_tongguo is 0x0058 and color_karel is 0x0059.
     */
    public static final int color_karel=0x7f090059;
    public static final int color_tongguo=0x7f090058;
    public static final int comm_content_color=0x7f09004d;
    public static final int comm_floor_bg=0x7f09004b;
    public static final int comm_floor_line=0x7f09004c;
    public static final int common_blue_color=0x7f09000c;
    public static final int communication_bg_color=0x7f090020;
    public static final int dark_blue=0x7f090030;
    public static final int dhuise=0x7f09004e;
    public static final int dialog_bottom_color=0x7f09000e;
    public static final int dialog_btn_down=0x7f090010;
    public static final int dialog_btn_down2=0x7f09000f;
    public static final int dialog_header_color=0x7f090025;
    public static final int dialog_item_colordown=0x7f09002c;
    public static final int dialog_item_colorup=0x7f09002b;
    public static final int dialog_number_color=0x7f090024;
    public static final int dialog_option_color=0x7f090023;
    public static final int dialog_title_color=0x7f09000d;
    public static final int ebeb=0x7f090016;
    public static final int edit_user_info_blue_clor=0x7f090002;
    public static final int edit_user_info_clack_clor=0x7f090001;
    public static final int fense=0x7f090046;
    public static final int fense2=0x7f090047;
    public static final int font_size=0x7f09001f;
    public static final int forget_pwd=0x7f09001e;
    public static final int gray=0x7f090034;
    /**
     * Sorting the gray-prefixed run by name reverses its index order. grayCC is 0x0005, and the
     * indices rise through grayBB, grayAA, gray10, gray9 and gray6 up to gray3 at 0x000b.
     */
    public static final int gray10=0x7f090008;
    public static final int gray3=0x7f09000b;
    public static final int gray6=0x7f09000a;
    public static final int gray9=0x7f090009;
    public static final int grayAA=0x7f090007;
    public static final int grayBB=0x7f090006;
    public static final int grayCC=0x7f090005;
    public static final int gray_announcement_detail_top=0x7f090037;
    public static final int gray_announcement_item=0x7f090035;
    public static final int gray_back=0x7f09003a;
    public static final int gray_light2_bg=0x7f090018;
    public static final int gray_light3_text=0x7f090019;
    public static final int green=0x7f090029;
    public static final int home_bottom=0x7f090033;
    public static final int light_black=0x7f090031;
    public static final int light_blue=0x7f090014;
    public static final int light_diver_gray=0x7f09004a;
    public static final int light_gray=0x7f090032;
    public static final int list_divider_color=0x7f090065;
    public static final int list_selected=0x7f090049;
    public static final int litght_white=0x7f090004;
    public static final int login_background=0x7f09001c;
    public static final int login_btn_blue_color=0x7f09003f;
    public static final int login_btn_blue_color_press=0x7f090040;
    public static final int login_extras_title=0x7f09001d;
    public static final int login_register_color=0x7f090022;
    public static final int login_textcolor=0x7f090017;
    public static final int main_title_color=0x7f090011;
    public static final int med_gray=0x7f090039;
    public static final int nav_color_selector=0x7f090078;
    public static final int nav_common_selected=0x7f090067;
    public static final int nav_light_selected=0x7f090068;
    public static final int possible_result_points=0x7f090053;
    public static final int qwhite=0x7f090015;
    public static final int red=0x7f090028;
    public static final int red_fenhong=0x7f090044;
    public static final int red_light=0x7f090045;
    public static final int result=0x7f09005a;
    public static final int result_view=0x7f090052;
    public static final int small_title_bgcolor=0x7f090042;
    public static final int tab_down_color=0x7f090061;
    public static final int tab_up_color=0x7f090060;
    public static final int teacher_black=0x7f09003b;
    public static final int teacher_gray=0x7f09003c;
    public static final int teacher_gray2=0x7f090048;
    public static final int text_color=0x7f09001b;
    public static final int text_color_blue_gray_selector=0x7f090079;
    public static final int text_color_gray_blute_selector=0x7f09007a;
    public static final int text_color_gray_gray_selector=0x7f09007b;
    public static final int text_color_wahite_bluefont_selector=0x7f09007c;
    public static final int topic_commentNum_color=0x7f09005d;
    public static final int topic_content_color=0x7f09005c;
    public static final int topic_title_color=0x7f09005b;
    public static final int topic_type_discuss=0x7f09005f;
    public static final int topic_type_work_bg=0x7f09005e;
    public static final int trans_gray=0x7f090041;
    public static final int transparent=0x7f090012;
    /**
     * The thirteen umeng_socialize-prefixed colors fill 0x0069 to 0x0075, just below the block of
     * _selector entries.
     */
    public static final int umeng_socialize_color_group=0x7f09006a;
    public static final int umeng_socialize_comments_bg=0x7f090069;
    public static final int umeng_socialize_divider=0x7f09006d;
    public static final int umeng_socialize_edit_bg=0x7f090074;
    public static final int umeng_socialize_grid_divider_line=0x7f090075;
    public static final int umeng_socialize_list_item_bgcolor=0x7f09006c;
    public static final int umeng_socialize_list_item_textcolor=0x7f09006b;
    public static final int umeng_socialize_text_friends_list=0x7f090070;
    public static final int umeng_socialize_text_share_content=0x7f090071;
    public static final int umeng_socialize_text_time=0x7f09006e;
    public static final int umeng_socialize_text_title=0x7f09006f;
    public static final int umeng_socialize_text_ucenter=0x7f090073;
    public static final int umeng_socialize_ucenter_bg=0x7f090072;
    /**
     * viewfinder_frame, viewfinder_laser and viewfinder_mask sit together at 0x004f to 0x0051,
     * while viewfinder_rect is apart from them at 0x0066.
     */
    public static final int viewfinder_frame=0x7f09004f;
    public static final int viewfinder_laser=0x7f090050;
    public static final int viewfinder_mask=0x7f090051;
    public static final int viewfinder_rect=0x7f090066;
    /**
     * white is index 0x0003, so the last field listed is not the highest ID. Code that walks these
     * fields must not assume their order matches index order.
     */
    public static final int white=0x7f090003;
}
