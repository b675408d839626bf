/*
 * Maps string names to fixed int IDs, one public static final int per name, with no methods, no
 * mutable state and no order of calls to keep. Each initializer is a constant expression, so each
 * field is a compile-time constant that javac copies into any class that reads it. Under Java's
 * rules for constant variables, reading one also does not trigger initialization of this class.
 * Every value shares the 0x7f08 prefix and differs only in the low bits, which run from 0x000 to
 * 0x34c. A changed value reaches a reader only once that reader is recompiled.
 */
package com.dortato.main;

/**
 * Final, so no subclass can add to or shadow these names. No constructor is declared, so Java
 * supplies a public no-argument one, but an instance holds nothing of its own because every field
 * is static. The compiler resolves each name to its number, so the textual order of the
 * declarations below has no effect on any value; two neighbouring fields could be swapped without
 * any change in behaviour.
 */
public final class R$string {
    /**
     * Its uppercase first letter places it ahead of every lowercase name under character-code
     * ordering, since 'O' is 79 and 'a' is 97. By value, 0x079 sits between back (0x078) and ljty
     * (0x07a), far from cancel (0x008) and finish (0x009).
     */
    public static final int OK_sure = 0x7f080079;
    /**
     * The legal entries run as title/content pairs: for n from 1 to 10, abount_legal_title{n} is
     * 0x2f1 + 2n and abount_legal_content{n} is one more. For n = 1 that gives 0x2f3 and 0x2f4;
     * for n = 10 it gives 0x2f1 + 0x14 = 0x305 and 0x306. Each title therefore directly precedes
     * its own content by value, even though sorting by name groups all contents before all titles.
     */
    public static final int abount_legal_content1 = 0x7f0802f4;
    /**
     * Names compare character by character, so "10" sorts after "1" and before "2". That is why
     * content10 (0x306) is listed second here, even though by value it is the last of the twenty
     * legal pair entries and sits just below abount_private (0x307).
     */
    public static final int abount_legal_content10 = 0x7f080306;
    public static final int abount_legal_content2 = 0x7f0802f6;
    public static final int abount_legal_content3 = 0x7f0802f8;
    public static final int abount_legal_content4 = 0x7f0802fa;
    public static final int abount_legal_content5 = 0x7f0802fc;
    public static final int abount_legal_content6 = 0x7f0802fe;
    public static final int abount_legal_content7 = 0x7f080300;
    public static final int abount_legal_content8 = 0x7f080302;
    public static final int abount_legal_content9 = 0x7f080304;
    public static final int abount_legal_title1 = 0x7f0802f3;
    public static final int abount_legal_title10 = 0x7f080305;
    public static final int abount_legal_title2 = 0x7f0802f5;
    public static final int abount_legal_title3 = 0x7f0802f7;
    public static final int abount_legal_title4 = 0x7f0802f9;
    public static final int abount_legal_title5 = 0x7f0802fb;
    public static final int abount_legal_title6 = 0x7f0802fd;
    public static final int abount_legal_title7 = 0x7f0802ff;
    public static final int abount_legal_title8 = 0x7f080301;
    public static final int abount_legal_title9 = 0x7f080303;
    /**
     * Together with the four abount_us_ entries (0x2ef to 0x2f2) and the twenty legal pairs, this
     * closes a gapless block of 25 values from 0x2ef to 0x307. The count checks out both ways: 4 +
     * 20 + 1 = 25, and 0x307 − 0x2ef + 1 = 0x19 = 25.
     */
    public static final int abount_private = 0x7f080307;
    /**
     * By value the us block reads who_title 0x2ef, who_content 0x2f0, call_title 0x2f1,
     * call_content 0x2f2, again title before content. The name sort reverses the two halves,
     * listing call before who. The value just below the block, 0x2ee, belongs to hint_search_doc.
     */
    public static final int abount_us_call_content = 0x7f0802f2;
    public static final int abount_us_call_title = 0x7f0802f1;
    public static final int abount_us_who_content = 0x7f0802f0;
    public static final int abount_us_who_title = 0x7f0802ef;
    public static final int about_dortato = 0x7f0800f6;
    public static final int about_our = 0x7f0800f2;
    public static final int active_address = 0x7f08028c;
    public static final int active_address_not_null = 0x7f08029c;
    public static final int active_conent = 0x7f08028d;
    public static final int active_content_not_null = 0x7f08029d;
    public static final int active_end_time = 0x7f08028b;
    /**
     * The five activity form fields run 0x289 to 0x28d in the order name, start_time, end_time,
     * address, conent. Two parallel runs shadow them. The hint_ entries at 0x28f to 0x293 are each
     * the field plus 6, for example name 0x289 + 6 = 0x28f and address 0x28c + 6 = 0x292. The
     * entries at 0x299 to 0x29d are each the field plus 0x10, for example conent 0x28d + 0x10 =
     * active_content_not_null 0x29d.
     */
    public static final int active_name = 0x7f080289;
    public static final int active_share_content = 0x7f080275;
    public static final int active_start_time = 0x7f08028a;
    public static final int active_time_error = 0x7f08029e;
    /**
     * Under the +0x10 offset, 0x299 pairs with active_name (0x289). After the five-entry run,
     * active_time_error (0x29e), publish_success (0x29f) and send_activity (0x2a0) follow. Then
     * activity_desc, activity_topic and activity_detail fill 0x2a1 to 0x2a3, topic before detail
     * by value.
     */
    public static final int active_title_not_null = 0x7f080299;
    public static final int activity = 0x7f0800c1;
    /**
     * The four per-section comment labels are consecutive: topic_comment 0x24e, activity_comment
     * 0x24f, course_comment 0x250, photo_comment 0x251. The same four section words appear again
     * as bare labels at 0x0c1 to 0x0c4, there in the order activity, topic, course, photo.
     */
    public static final int activity_comment = 0x7f08024f;
    public static final int activity_desc = 0x7f0802a1;
    public static final int activity_detail = 0x7f0802a3;
    public static final int activity_photo_sums = 0x7f080075;
    public static final int activity_topic = 0x7f0802a2;
    public static final int add = 0x7f080103;
    public static final int add_activity = 0x7f080124;
    public static final int add_comment = 0x7f0800fd;
    public static final int add_course = 0x7f0800fa;
    /**
     * Success (0x12e) precedes error (0x12f) by value, the reverse of the name sort. fabu (0x130)
     * and adding_subject (0x131) follow directly, so the adding label sits after these outcomes
     * rather than before them, unlike the doing-first triad at 0x1a4.
     */
    public static final int add_course_error = 0x7f08012f;
    public static final int add_course_success = 0x7f08012e;
    public static final int add_group = 0x7f08014f;
    public static final int add_jianjie_name_error = 0x7f08019a;
    public static final int add_lingyu_name_error = 0x7f080199;
    public static final int add_notes = 0x7f080121;
    /**
     * add_photo (0x068), add_photo_success (0x069) and add_photo_failed (0x06a) are consecutive:
     * action, then success, then failure. The album entries just before them run from
     * album_not_null at 0x060 through upload_to at 0x067.
     */
    public static final int add_photo = 0x7f080068;
    public static final int add_photo_failed = 0x7f08006a;
    public static final int add_photo_success = 0x7f080069;
    public static final int add_shenhe = 0x7f080171;
    public static final int add_subject_address = 0x7f08016c;
    public static final int add_teacher = 0x7f0800fb;
    /**
     * This is one of three triads with the same shape. The first is doing_add_teacher 0x1a4,
     * add_teacher_success 0x1a5 and this at 0x1a6. The second is doing_upload_photo 0x191 with
     * upload_logo_success and upload_logo_failed at 0x192 and 0x193. The third is doing_add_topic
     * 0x27c with add_topic_success and add_topic_failed at 0x27d and 0x27e. In each, the doing_
     * label has the lowest value and the failure label the highest.
     */
    public static final int add_teacher_error = 0x7f0801a6;
    /**
     * These validation messages form a gapless run from 0x194 to 0x19b: add_teacher_name_error,
     * teacher_name_tolong, add_zhicheng_name_error, add_zhicheng_tolong, add_xueli_name_error,
     * add_lingyu_name_error, add_jianjie_name_error, add_teacher_path_error. Where a _tolong entry
     * exists, it comes directly after its name check: 0x194 then 0x195, and 0x196 then 0x197.
     */
    public static final int add_teacher_name_error = 0x7f080194;
    public static final int add_teacher_path_error = 0x7f08019b;
    public static final int add_teacher_success = 0x7f0801a5;
    public static final int add_topic = 0x7f080123;
    public static final int add_topic_failed = 0x7f08027e;
    public static final int add_topic_success = 0x7f08027d;
    /**
     * Past add_topic_failed (0x27e) the topic-type entries continue without a gap: this at 0x27f,
     * please_input_topic_type 0x280, delete_topic_type 0x281 with its success 0x282 and failure
     * 0x283, and not_add_or_update_topic_type 0x284.
     */
    public static final int add_topic_type = 0x7f08027f;
    public static final int add_xueli_name_error = 0x7f080198;
    public static final int add_zhicheng_name_error = 0x7f080196;
    public static final int add_zhicheng_tolong = 0x7f080197;
    public static final int adding_subject = 0x7f080131;
    public static final int address = 0x7f080287;
    public static final int address_params = 0x7f0802ae;
    /**
     * The album strings run from 0x060 to 0x067: album_not_null, album_desc_not_null, is_upload,
     * name_1, desc, album_name, album_desc, upload_to. Both not-null checks (0x060, 0x061) come
     * before album_name and album_desc (0x065, 0x066), in the same name-then-desc order.
     */
    public static final int album_desc = 0x7f080066;
    public static final int album_desc_not_null = 0x7f080061;
    public static final int album_name = 0x7f080065;
    public static final int album_not_null = 0x7f080060;
    /**
     * alert_voice1 (0x1ff) and alert_voice2 (0x200) are adjacent, with wxAlert just below at 0x1fe
     * and sure_send_chat just above at 0x201.
     */
    public static final int alert_voice1 = 0x7f0801ff;
    public static final int alert_voice2 = 0x7f080200;
    public static final int all = 0x7f080257;
    public static final int all_1 = 0x7f080241;
    public static final int all_album = 0x7f0802c2;
    public static final int all_topic = 0x7f08023d;
    public static final int allright = 0x7f0801c0;
    public static final int already_add_in = 0x7f080133;
    public static final int already_baoming = 0x7f0802a9;
    public static final int already_end = 0x7f0802ab;
    public static final int already_memeber = 0x7f080213;
    public static final int analysis_error = 0x7f08009f;
    public static final int app_downloading = 0x7f080041;
    public static final int app_kh = 0x7f080077;
    public static final int app_name = 0x7f080003;
    public static final int applay_submit = 0x7f080142;
    public static final int application = 0x7f0800b4;
    /**
     * apply_add_in 0x178 and not_search_result 0x179 follow group_search 0x177. apply_already_send
     * sits far below at 0x134, next to already_add_in 0x133.
     */
    public static final int apply_add_in = 0x7f080178;
    public static final int apply_already_send = 0x7f080134;
    public static final int back = 0x7f080078;
    public static final int baoming = 0x7f0802aa;
    public static final int biyx = 0x7f0801dd;
    public static final int bqjs = 0x7f0801c2;
    public static final int btn_speek = 0x7f08025f;
    /**
     * clear_cacheing (0x153), cache_clear_over (0x154) and this (0x155) run in progress, done,
     * failure order by value. clear_cache sits far lower at 0x0f5, inside the run from about_our
     * 0x0f2 to change_pwd 0x0f8.
     */
    public static final int cache_claer_fail = 0x7f080155;
    public static final int cache_clear_over = 0x7f080154;
    public static final int call_phone = 0x7f08005e;
    public static final int callphone_person = 0x7f08011b;
    public static final int cancel = 0x7f080008;
    public static final int cancel_failed = 0x7f0802b4;
    public static final int cancel_success = 0x7f0802b3;
    public static final int cancel_upload = 0x7f080202;
    /**
     * change_pwd (0x0f8) and change_pwd_success (0x0f9) are adjacent. The password entries
     * current_pwd, new_pwd and esure_new_pwd sit together much later at 0x222 to 0x224. A second
     * set, new_pwd2, sure_newpwd, hint_newpwd and hint_input_agin, fills 0x295 to 0x298.
     */
    public static final int change_pwd = 0x7f0800f8;
    public static final int change_pwd_success = 0x7f0800f9;
    public static final int check_auth_code = 0x7f0800a5;
    public static final int check_fail = 0x7f0801e3;
    public static final int check_version = 0x7f0801c3;
    public static final int clear_cache = 0x7f0800f5;
    public static final int clear_cacheing = 0x7f080153;
    public static final int click_add = 0x7f0800fe;
    public static final int code_net_error = 0x7f08009a;
    /**
     * At 0x34c this is the highest value here, one above umeng_socialize_share (0x34b), which is
     * the top of the gapless umeng_ run.
     */
    public static final int com_facebook_loading = 0x7f08034c;
    /**
     * The comment outcome and progress labels sit together from 0x244: comment_success 0x244,
     * comment_failed 0x245, comment_back_success 0x246, comment_back_failed 0x247, comment_back
     * 0x248, comment_back_2 0x249, doing_comment 0x24a, this at 0x24b, doing_comment_back 0x24c.
     * Here the outcomes come before the doing_ labels, the opposite of the doing-first triads.
     */
    public static final int comment = 0x7f08024b;
    public static final int comment_back = 0x7f080248;
    public static final int comment_back_2 = 0x7f080249;
    public static final int comment_back_failed = 0x7f080247;
    public static final int comment_back_success = 0x7f080246;
    /**
     * fabu_ren_params, time_params, address_params and this fill 0x2ac to 0x2af in that order, one
     * apart each. They start directly after already_end (0x2ab), and join_success follows at
     * 0x2b0.
     */
    public static final int comment_count_params = 0x7f0802af;
    public static final int comment_faburen = 0x7f080266;
    public static final int comment_failed = 0x7f080245;
    public static final int comment_is_primary = 0x7f080254;
    /**
     * topic_detail 0x20b, comment_num 0x20c, topic_content_failed 0x20d, join_people 0x20e,
     * last_comment 0x20f, latest_invite 0x210 and look_all_comment 0x211 are consecutive, and more
     * takes 0x212 right after.
     */
    public static final int comment_num = 0x7f08020c;
    public static final int comment_success = 0x7f080244;
    public static final int comment_text = 0x7f080126;
    public static final int commit = 0x7f0801c9;
    public static final int commit_feedbacking = 0x7f0801cf;
    public static final int common_info = 0x7f0800cc;
    public static final int company_alerm = 0x7f0801f0;
    public static final int confim_pwd = 0x7f0800a7;
    public static final int conot_scan = 0x7f080279;
    public static final int continue_add = 0x7f08005f;
    public static final int copany_addr = 0x7f0800e9;
    public static final int copy_code = 0x7f0800e6;
    public static final int copy_success = 0x7f080221;
    public static final int copyright = 0x7f0801c1;
    public static final int coures_not_null = 0x7f08016a;
    public static final int course = 0x7f0800c3;
    public static final int course_address = 0x7f080165;
    public static final int course_address_after = 0x7f080111;
    public static final int course_biao = 0x7f0800ca;
    public static final int course_comment = 0x7f080250;
    public static final int course_comment_2 = 0x7f080114;
    public static final int course_curing = 0x7f080110;
    public static final int course_desc = 0x7f08010a;
    public static final int course_name = 0x7f080160;
    public static final int course_note = 0x7f08010b;
    public static final int course_notes = 0x7f080112;
    public static final int course_share_content = 0x7f080272;
    public static final int course_subject = 0x7f080113;
    public static final int course_teacher = 0x7f08010d;
    /**
     * course_name 0x160, please_input_subject_name 0x161, please_select_starttime 0x162,
     * please_select_endtime 0x163, please_input_course_content 0x164, course_address 0x165 and
     * this 0x166 run together. course_time_after (0x10e) and course_address_after (0x111) lie in a
     * separate, lower block.
     */
    public static final int course_time = 0x7f080166;
    public static final int course_time_after = 0x7f08010e;
    public static final int course_topic = 0x7f08010c;
    /**
     * Here failure (cover_setfail, 0x2d4) comes before success (0x2d5), unlike add_course or
     * upload_logo, where success has the lower value. is_setting_cover sits at 0x2d2, with
     * delete_fail (0x2d3) between it and these two.
     */
    public static final int cover_set_success = 0x7f0802d5;
    public static final int cover_setfail = 0x7f0802d4;
    public static final int craete_ablum = 0x7f08028e;
    public static final int create_group = 0x7f08013f;
    /**
     * creator 0x0bd, creator2 0x0be and create_time 0x0bf are consecutive. They lie between
     * manager_2 0x0bb and txl 0x0bc below and manager 0x0c0 above, so the two manager entries are
     * five apart.
     */
    public static final int create_time = 0x7f0800bf;
    public static final int creator = 0x7f0800bd;
    public static final int creator2 = 0x7f0800be;
    public static final int csrq = 0x7f0801e0;
    public static final int current_pwd = 0x7f080222;
    /**
     * The error block runs from 0x308 to 0x310 in this order: error_exit, none_data_error,
     * none_data_error2, data_error, data_get_fail, net_error, net_error2, data_service_error,
     * data_service_error2. Each '2' variant here is its base plus one, for example net_error 0x30d
     * and net_error2 0x30e.
     */
    public static final int data_error = 0x7f08030b;
    public static final int data_get_fail = 0x7f08030c;
    public static final int data_service_error = 0x7f08030f;
    public static final int data_service_error2 = 0x7f080310;
    public static final int data_update_fail = 0x7f08015f;
    /**
     * delete (0x2c5) and delete_success (0x2c9) are four apart, while delete_fail sits at 0x2d3,
     * so the two results are not adjacent. sure_delete_album (0x2c7) and is_deleting_album (0x2c8)
     * lie between delete and delete_success.
     */
    public static final int delete = 0x7f0802c5;
    public static final int delete_fail = 0x7f0802d3;
    public static final int delete_success = 0x7f0802c9;
    public static final int delete_topic_type = 0x7f080281;
    public static final int delete_topic_type_failed = 0x7f080283;
    public static final int delete_topic_type_success = 0x7f080282;
    public static final int desc = 0x7f080064;
    public static final int detail = 0x7f080239;
    public static final int dialog_change_header = 0x7f08019c;
    public static final int ding = 0x7f0802cc;
    public static final int ding_add_notes = 0x7f0801f2;
    public static final int ding_add_notes_error = 0x7f0801f4;
    public static final int ding_add_notes_success = 0x7f0801f3;
    public static final int dissmiss_class_loading = 0x7f08014c;
    public static final int dissolution_group = 0x7f080147;
    public static final int document = 0x7f080278;
    public static final int doing_add_teacher = 0x7f0801a4;
    public static final int doing_add_topic = 0x7f08027c;
    public static final int doing_comment = 0x7f08024a;
    public static final int doing_comment_back = 0x7f08024c;
    public static final int doing_get_active_desc = 0x7f080232;
    public static final int doing_get_join_list = 0x7f080258;
    public static final int doing_set_join_list = 0x7f080259;
    /**
     * The note-update entries mix progress and result: update_note 0x1f6, update 0x1f7,
     * update_fail 0x1f8, doing_update_notes 0x1f9, doing_update_notes_error 0x1fa,
     * update_notes_success 0x1fb, update_notes_error 0x1fc. The ding_add_notes trio just before
     * them, at 0x1f2 to 0x1f4, keeps action, success, error order.
     */
    public static final int doing_update_notes = 0x7f0801f9;
    public static final int doing_update_notes_error = 0x7f0801fa;
    public static final int doing_upload_photo = 0x7f080191;
    public static final int douban = 0x7f08002e;
    /**
     * down_over (0x2b6) is one below isDowning (0x2b7), so the finished label precedes the
     * in-progress one by value. search_keywords sits just under both at 0x2b5.
     */
    public static final int down_over = 0x7f0802b6;
    public static final int download_faield = 0x7f080040;
    public static final int drop_dowm = 0x7f0800b1;
    public static final int dropbox = 0x7f080038;
    public static final int dynomic = 0x7f0800b5;
    public static final int dzyx = 0x7f08012a;
    public static final int edit = 0x7f080104;
    public static final int edit_motto = 0x7f080105;
    public static final int edit_user_info = 0x7f080106;
    public static final int edu_bg = 0x7f08004a;
    public static final int edu_info = 0x7f08005d;
    /**
     * edu_info_zytype (0x1b7) precedes edu_info_zyname (0x1b8) by value, though the name sort
     * lists zyname first. The bare zytype (0x1e2) and zyname (0x1e4) keep the same
     * type-before-name order, with check_fail (0x1e3) between them.
     */
    public static final int edu_info_zyname = 0x7f0801b8;
    public static final int edu_info_zytype = 0x7f0801b7;
    public static final int educate_time = 0x7f0802d9;
    public static final int elan_app_name = 0x7f0802dc;
    public static final int elan_intro = 0x7f0802dd;
    public static final int email = 0x7f080029;
    public static final int email2 = 0x7f0801ed;
    public static final int email_addr_error = 0x7f0801a3;
    public static final int email_hint = 0x7f08018c;
    public static final int email_isIgllow = 0x7f080099;
    public static final int email_noti = 0x7f0802e0;
    public static final int end_actives = 0x7f080286;
    public static final int error_exit = 0x7f080308;
    public static final int esure_new_pwd = 0x7f080224;
    public static final int evernote = 0x7f080030;
    public static final int examine_memeber = 0x7f0800fc;
    public static final int exit = 0x7f08017b;
    public static final int fabu = 0x7f080130;
    /**
     * fabu_html (0x227) and fabu_html_type (0x228) are adjacent and directly follow loading_gone
     * and loading_topic_content (0x225, 0x226). The topic validation run begins right after, at
     * 0x229.
     */
    public static final int fabu_html = 0x7f080227;
    public static final int fabu_html_type = 0x7f080228;
    public static final int fabu_people = 0x7f080125;
    public static final int fabu_ren_params = 0x7f0802ac;
    public static final int faburen = 0x7f08023f;
    public static final int facebook = 0x7f080025;
    public static final int failed_to_start_incentive_page = 0x7f08003f;
    public static final int family_addr = 0x7f0801ef;
    public static final int feed_back_title = 0x7f0801d1;
    public static final int feed_success = 0x7f0801d2;
    public static final int feedback_help = 0x7f0801c4;
    public static final int fifyten_yilei = 0x7f080101;
    public static final int file_scan = 0x7f08027b;
    public static final int file_type_error = 0x7f08027a;
    public static final int finish = 0x7f080009;
    public static final int flickr = 0x7f080036;
    public static final int foursquare = 0x7f080033;
    public static final int gaoqing = 0x7f08021d;
    public static final int get_detail_content_error = 0x7f0800f1;
    public static final int get_failed = 0x7f08025c;
    public static final int get_topic_type = 0x7f080268;
    public static final int gongqiu_not_null = 0x7f080102;
    public static final int gongying = 0x7f08007d;
    /**
     * The six *_client_inavailable entries fill 0x019 to 0x01e with no gap. The bare names sharing
     * their prefixes lie in a separate gapless run from 0x01f to 0x03c, so a name and its
     * _client_inavailable entry are never adjacent; for example, 0x01a here is 0x18 below
     * googleplus at 0x032.
     */
    public static final int google_plus_client_inavailable = 0x7f08001a;
    public static final int googleplus = 0x7f080032;
    /**
     * The four group_ labels class, xiehui, company and other take 0x135 to 0x138 in that order,
     * while the name sort lists class, company, other, xiehui. type (0x139) and group_type2
     * (0x13a) come next, then group_name and group_name2 at 0x13b and 0x13c.
     */
    public static final int group_class = 0x7f080135;
    public static final int group_company = 0x7f080137;
    /**
     * is_create_group (0x159) and is_saving (0x15a) precede group_create_success (0x15b) and this
     * (0x15c). sure_dissmiss_group and sure_out_group follow at 0x15d and 0x15e, and
     * data_update_fail closes the run at 0x15f.
     */
    public static final int group_create_fail = 0x7f08015c;
    public static final int group_create_success = 0x7f08015b;
    public static final int group_intro = 0x7f0800e8;
    public static final int group_intro2 = 0x7f08013d;
    public static final int group_name = 0x7f08013b;
    public static final int group_name2 = 0x7f08013c;
    public static final int group_name_toolang = 0x7f080158;
    public static final int group_num = 0x7f08013e;
    public static final int group_other = 0x7f080138;
    public static final int group_search = 0x7f080177;
    public static final int group_type2 = 0x7f08013a;
    public static final int group_xiehui = 0x7f080136;
    public static final int grzl = 0x7f0800ef;
    public static final int gszl = 0x7f0801d7;
    public static final int gxqm = 0x7f0800ed;
    public static final int has_select_count = 0x7f08023a;
    public static final int hint_act_content = 0x7f080293;
    public static final int hint_active_name = 0x7f08028f;
    public static final int hint_edit_motto = 0x7f08021f;
    public static final int hint_input_address = 0x7f080292;
    public static final int hint_input_agin = 0x7f080298;
    public static final int hint_introl = 0x7f0802da;
    public static final int hint_newpwd = 0x7f080297;
    public static final int hint_search = 0x7f080173;
    /**
     * Every hint_search_ entry is its search_ partner plus one: course 0x2e5/0x2e6, topic
     * 0x2e7/0x2e8, album 0x2e9/0x2ea, active 0x2eb/0x2ec, doc 0x2ed/0x2ee. The five pairs fill
     * 0x2e5 to 0x2ee with nothing between them.
     */
    public static final int hint_search_active = 0x7f0802ec;
    public static final int hint_search_album = 0x7f0802ea;
    public static final int hint_search_course = 0x7f0802e6;
    public static final int hint_search_doc = 0x7f0802ee;
    public static final int hint_search_topic = 0x7f0802e8;
    public static final int hint_select_endtime = 0x7f080291;
    public static final int hint_select_strtime = 0x7f080290;
    public static final int history_course = 0x7f08012b;
    /**
     * ilegal_n is 0x268 + n for n = 1 to 7, so ilegal_1 is 0x269 and ilegal_7 is 0x26f.
     * get_topic_type holds 0x268 just below, and invite_share_title follows directly at 0x270.
     */
    public static final int ilegal_1 = 0x7f080269;
    public static final int ilegal_2 = 0x7f08026a;
    public static final int ilegal_3 = 0x7f08026b;
    public static final int ilegal_4 = 0x7f08026c;
    public static final int ilegal_5 = 0x7f08026d;
    public static final int ilegal_6 = 0x7f08026e;
    public static final int ilegal_7 = 0x7f08026f;
    public static final int image_index_size = 0x7f08006d;
    public static final int inadd_shenhe = 0x7f080144;
    public static final int incentive_title = 0x7f08003e;
    public static final int input_comment_not_null = 0x7f08021e;
    public static final int input_error = 0x7f080049;
    /**
     * gongying (0x07d) precedes xuqiu (0x07f), with jieshao between them, yet their input_ prompts
     * run the other way: input_xuqiu at 0x0ff and input_gongying at 0x100. gongqiu_not_null sits
     * two above, at 0x102.
     */
    public static final int input_gongying = 0x7f080100;
    public static final int input_group_intro = 0x7f080141;
    public static final int input_group_name = 0x7f080140;
    public static final int input_password = 0x7f080086;
    public static final int input_search_key = 0x7f08014e;
    public static final int input_username = 0x7f080085;
    public static final int input_xuqiu = 0x7f0800ff;
    /**
     * The input_your_ and select_ entries interleave across 0x04d to 0x05b. It opens with
     * input_your_user_name 0x04d, select_address 0x04e, input_your_company_name 0x04f and
     * select_hangye 0x050. Then come bumen, job, desc and school_name at 0x051 to 0x054, three
     * select_ entries at 0x055 to 0x057, and mobile, email, weichat and input_your_qq at 0x058 to
     * 0x05b.
     */
    public static final int input_your_bumen = 0x7f080051;
    public static final int input_your_company_name = 0x7f08004f;
    public static final int input_your_desc = 0x7f080053;
    public static final int input_your_email = 0x7f080059;
    public static final int input_your_job = 0x7f080052;
    public static final int input_your_mobile = 0x7f080058;
    public static final int input_your_qq = 0x7f08005b;
    public static final int input_your_school_name = 0x7f080054;
    public static final int input_your_user_name = 0x7f08004d;
    public static final int input_your_weichat = 0x7f08005a;
    public static final int input_yzm = 0x7f0800a3;
    public static final int instagram = 0x7f08003a;
    public static final int instagram_client_inavailable = 0x7f08001d;
    public static final int intro_rq = 0x7f08025d;
    public static final int invite = 0x7f080215;
    public static final int inviteMemeber = 0x7f080107;
    public static final int inviteMethod = 0x7f080108;
    public static final int invite_class_info = 0x7f080216;
    public static final int invite_group = 0x7f08020a;
    public static final int invite_in = 0x7f080207;
    public static final int invite_list = 0x7f080214;
    /**
     * Here title (0x270) is below content (0x271), whereas the photo pair runs content 0x276
     * before title 0x277. The course, topic and active share-content entries at 0x272, 0x273 and
     * 0x275 sit between the two pairs, with topic_is_voice at 0x274.
     */
    public static final int invite_share_content = 0x7f080271;
    public static final int invite_share_title = 0x7f080270;
    public static final int invite_success = 0x7f08021a;
    public static final int isDeleting_photo = 0x7f0802d1;
    public static final int isDowning = 0x7f0802b7;
    public static final int isGetInviteCode = 0x7f080209;
    public static final int isQueryMaillist = 0x7f080206;
    public static final int isReseting = 0x7f0802a4;
    public static final int isSendingInvite = 0x7f080218;
    public static final int is_check_code = 0x7f0800a4;
    public static final int is_commit_data = 0x7f0801d0;
    public static final int is_create_group = 0x7f080159;
    public static final int is_creating_qr = 0x7f08024d;
    public static final int is_deleting_album = 0x7f0802c8;
    public static final int is_logining = 0x7f0802de;
    public static final int is_newversion = 0x7f0801c8;
    public static final int is_registing = 0x7f080096;
    public static final int is_saving = 0x7f08015a;
    public static final int is_setting_cover = 0x7f0802d2;
    public static final int is_upload = 0x7f080062;
    public static final int isadd_search = 0x7f080145;
    public static final int isgetint_share = 0x7f080230;
    public static final int isin_group = 0x7f080208;
    public static final int jbzl = 0x7f0801d5;
    public static final int jiaoyubeijing = 0x7f0802d8;
    public static final int jieshao = 0x7f08007e;
    public static final int jiguan = 0x7f0801df;
    public static final int job_info = 0x7f08005c;
    /**
     * jobtype_title (0x1ac) precedes jobtime_title (0x1ad) by value, and the nine work_exp_
     * entries continue directly from 0x1ae.
     */
    public static final int jobtime_title = 0x7f0801ad;
    public static final int jobtype_title = 0x7f0801ac;
    /**
     * The run reads join_success 0x2b0, join_sname 0x2b1, join_failed 0x2b2, then cancel_success
     * 0x2b3 and cancel_failed 0x2b4. Success is below failure in both pairs, and join_sname
     * separates the join pair.
     */
    public static final int join_failed = 0x7f0802b2;
    public static final int join_people = 0x7f08020e;
    public static final int join_people_count = 0x7f0802a8;
    public static final int join_sname = 0x7f0802b1;
    public static final int join_success = 0x7f0802b0;
    public static final int jzd = 0x7f0801e1;
    public static final int kaixin = 0x7f080028;
    public static final int last_comment = 0x7f08020f;
    public static final int latest_invite = 0x7f080210;
    public static final int law_alarm = 0x7f0801c6;
    public static final int linkedin = 0x7f080031;
    public static final int list_friends = 0x7f080011;
    public static final int ljty = 0x7f08007a;
    public static final int loading_addin = 0x7f08017c;
    public static final int loading_error = 0x7f0800b0;
    public static final int loading_gone = 0x7f080225;
    public static final int loading_msg = 0x7f0800ae;
    public static final int loading_search = 0x7f080132;
    public static final int loading_topic_content = 0x7f080226;
    public static final int loanding = 0x7f080149;
    public static final int login = 0x7f080084;
    public static final int logout = 0x7f08011a;
    public static final int look_all_comment = 0x7f080211;
    public static final int lxfs = 0x7f080129;
    public static final int lxfs2 = 0x7f0801d6;
    /**
     * man (0x1d8) and woman (0x1d9) are adjacent. sex is at 0x1db, two above woman, with name at
     * 0x1da between them.
     */
    public static final int man = 0x7f0801d8;
    public static final int manager = 0x7f0800c0;
    public static final int manager_2 = 0x7f0800bb;
    public static final int map_range = 0x7f0801bc;
    public static final int marry_title = 0x7f0801ba;
    public static final int max_edu_bg = 0x7f080048;
    public static final int member = 0x7f0800b6;
    public static final int member_select = 0x7f080252;
    public static final int memeber_list = 0x7f0802db;
    /**
     * The run from 0x0f2 to 0x0f8 reads about_our, message_setting, message_alert, clear_cache,
     * about_dortato, relate_download, change_pwd, with no gap.
     */
    public static final int message_alert = 0x7f0800f4;
    public static final int message_setting = 0x7f0800f3;
    public static final int molst_six = 0x7f0802cd;
    public static final int more = 0x7f080212;
    public static final int motto_to_long = 0x7f0800ad;
    public static final int move_alert = 0x7f080151;
    /**
     * Its value 0x233 starts a gapless five-value run through 0x237 that also holds the four
     * unread constants below. doing_get_active_desc lies just beneath it at 0x232 and no_message
     * just above at 0x238.
     */
    public static final int dortato = 0x7f080233;
    /**
     * The group-chat pair (0x236, 0x237) follows dortato_unread_one and dortato_unread_two (0x234,
     * 0x235) by ID. Character order lists it first because "dortato_g" sorts before "dortato_u".
     */
    public static final int dortato_group_chat_unread_one = 0x7f080236;
    public static final int dortato_group_chat_unread_two = 0x7f080237;
    /**
     * dortato_unread_one (0x234) and dortato_unread_two (0x235) are adjacent, one and two in that
     * order.
     */
    public static final int dortato_unread_one = 0x7f080234;
    public static final int dortato_unread_two = 0x7f080235;
    /**
     * Unlike the 0x233 run just above, 0x17d lies between loading_addin (0x17c) and
     * please_input_teacher_name (0x17e).
     */
    public static final int dortato_username = 0x7f08017d;
    /**
     * msg_login_success 0x09b, msg_login_failed 0x09c and msg_login_failed_username_password_error
     * 0x09d are consecutive: success first, then the general failure, then the longer-named one.
     * code_net_error sits just below at 0x09a.
     */
    public static final int msg_login_failed = 0x7f08009c;
    public static final int msg_login_failed_username_password_error = 0x7f08009d;
    public static final int msg_login_success = 0x7f08009b;
    public static final int msg_num_shortmsg = 0x7f0802e3;
    public static final int msg_unrecive_email = 0x7f0802e1;
    public static final int multi_share = 0x7f08000d;
    public static final int my_account = 0x7f0800ee;
    public static final int my_album = 0x7f0802c3;
    public static final int my_read = 0x7f08008f;
    public static final int my_topic = 0x7f08023e;
    public static final int mz_title = 0x7f0801be;
    public static final int name = 0x7f0801da;
    public static final int name_1 = 0x7f080063;
    public static final int net_error = 0x7f08030d;
    public static final int net_error2 = 0x7f08030e;
    public static final int neteasemicroblog = 0x7f08002d;
    public static final int newMessage_notice = 0x7f080143;
    public static final int new_pwd = 0x7f080223;
    public static final int new_pwd2 = 0x7f080295;
    public static final int next = 0x7f080091;
    public static final int no = 0x7f080081;
    public static final int no_data_add_ingroup = 0x7f0800a0;
    public static final int no_data_back = 0x7f0800a1;
    public static final int no_message = 0x7f080238;
    public static final int no_motto = 0x7f080220;
    public static final int no_next_page = 0x7f080092;
    public static final int no_permisssion_delete_photo = 0x7f0802c4;
    public static final int no_phone_num = 0x7f08011f;
    public static final int no_unread_msg = 0x7f08023b;
    public static final int nodata_zawu = 0x7f0800c9;
    public static final int none_data_error = 0x7f080309;
    public static final int none_data_error2 = 0x7f08030a;
    /**
     * not_add_null_topic_type (0x042) and this (0x043) lie far from not_add_or_update_topic_type
     * and the other topic-type entries at 0x27f to 0x284. A scan by value for these messages has
     * to cover both places.
     */
    public static final int not_add_equals_topic_type = 0x7f080043;
    public static final int not_add_null_topic_type = 0x7f080042;
    public static final int not_add_or_update_topic_type = 0x7f080284;
    public static final int not_apply = 0x7f08009e;
    public static final int not_connected = 0x7f080185;
    public static final int not_delete = 0x7f080045;
    public static final int not_esure_pwd = 0x7f0800aa;
    public static final int not_get_code = 0x7f0800b3;
    public static final int not_dortato_qr = 0x7f08017a;
    public static final int not_null_groupName = 0x7f080157;
    public static final int not_null_yzm = 0x7f0800a9;
    public static final int not_search_result = 0x7f080179;
    public static final int not_send_null = 0x7f0801e6;
    public static final int not_start_time_end = 0x7f080168;
    public static final int notes_not_null = 0x7f0801f1;
    public static final int noty_title = 0x7f0802e4;
    /**
     * The four number-picker entries run 0x004 to 0x007, and their declared order is strictly
     * descending by value: decrement_button 0x007, increment_button 0x006, increment_scroll_action
     * 0x005, increment_scroll_mode 0x004. Just above them, cancel (0x008) and finish (0x009)
     * continue the sequence.
     */
    public static final int np_number_picker_decrement_button = 0x7f080007;
    public static final int np_number_picker_increment_button = 0x7f080006;
    public static final int np_number_picker_increment_scroll_action = 0x7f080005;
    public static final int np_number_picker_increment_scroll_mode = 0x7f080004;
    public static final int other = 0x7f080242;
    public static final int out_class_loading = 0x7f08014b;
    public static final int out_of_group = 0x7f080146;
    /**
     * In this block the value order is no_data_add_ingroup 0x0a0, no_data_back 0x0a1, yzm 0x0a2,
     * input_yzm 0x0a3, is_check_code 0x0a4, check_auth_code 0x0a5, this 0x0a6, confim_pwd 0x0a7
     * and user_name 0x0a8. not_null_yzm, not_esure_pwd, pwd_not_eques and user_name_not_null then
     * fill 0x0a9 to 0x0ac.
     */
    public static final int password = 0x7f0800a6;
    public static final int people_count = 0x7f08014a;
    public static final int phone = 0x7f080189;
    /**
     * phone2 0x1eb, qq2 0x1ec, email2 0x1ed, telephone2 0x1ee, family_addr 0x1ef and company_alerm
     * 0x1f0 follow user_edit 0x1ea. Their unsuffixed names lie elsewhere, for example phone at
     * 0x189 and email at 0x029.
     */
    public static final int phone2 = 0x7f0801eb;
    public static final int phone_album = 0x7f0802cb;
    public static final int phone_hint = 0x7f08018a;
    public static final int phone_num = 0x7f080094;
    public static final int phone_num_error = 0x7f0801a2;
    public static final int phone_num_isIgllow = 0x7f080098;
    public static final int phone_num_notnull = 0x7f080097;
    public static final int photo = 0x7f0800c4;
    public static final int photo_comment = 0x7f080251;
    public static final int photo_format = 0x7f0800c5;
    public static final int photo_share_content = 0x7f080276;
    public static final int photo_share_title = 0x7f080277;
    public static final int ping = 0x7f080073;
    public static final int pinterest = 0x7f080035;
    public static final int pinterest_client_inavailable = 0x7f08001c;
    public static final int please_input_comment = 0x7f08021b;
    public static final int please_input_course_content = 0x7f080164;
    public static final int please_input_notes = 0x7f080122;
    public static final int please_input_shangchang_name = 0x7f080186;
    public static final int please_input_subject_name = 0x7f080161;
    public static final int please_input_teacher_name = 0x7f08017e;
    public static final int please_input_teacher_name2 = 0x7f08016b;
    public static final int please_input_topic_content = 0x7f080267;
    public static final int please_input_topic_type = 0x7f080280;
    public static final int please_input_zhicheng_name = 0x7f080180;
    public static final int please_select_album = 0x7f08021c;
    public static final int please_select_endtime = 0x7f080163;
    public static final int please_select_invite = 0x7f080219;
    public static final int please_select_photo = 0x7f0802ce;
    public static final int please_select_starttime = 0x7f080162;
    public static final int please_select_type = 0x7f080156;
    public static final int please_selector = 0x7f0801bf;
    public static final int please_try_aglin = 0x7f080190;
    public static final int please_xueli_name = 0x7f080183;
    public static final int please_zy = 0x7f0801fd;
    public static final int pre_upload = 0x7f08006b;
    public static final int press_speek = 0x7f08022d;
    public static final int preview = 0x7f080074;
    public static final int protect_yinsi = 0x7f0801c5;
    public static final int public_group_notsee = 0x7f080205;
    public static final int public_group_sugist = 0x7f080174;
    public static final int publish = 0x7f080294;
    public static final int publish_success = 0x7f08029f;
    public static final int pull_to_refresh = 0x7f080013;
    /**
     * By value the four labels are pull 0x311, release 0x312, refreshing 0x313, tap 0x314,
     * directly after data_service_error2 (0x310). The name sort swaps release and refreshing, so
     * the declared order is not the value order.
     */
    public static final int pull_to_refresh_pull_label = 0x7f080311;
    public static final int pull_to_refresh_refreshing_label = 0x7f080313;
    public static final int pull_to_refresh_release_label = 0x7f080312;
    public static final int pull_to_refresh_tap_label = 0x7f080314;
    /**
     * push_message_title_n is 0x2b7 + n for n = 1 to 6, giving 0x2b8 up to 0x2bd. isDowning holds
     * 0x2b7, and reset_success takes 0x2be right after.
     */
    public static final int push_message_title_1 = 0x7f0802b8;
    public static final int push_message_title_2 = 0x7f0802b9;
    public static final int push_message_title_3 = 0x7f0802ba;
    public static final int push_message_title_4 = 0x7f0802bb;
    public static final int push_message_title_5 = 0x7f0802bc;
    public static final int push_message_title_6 = 0x7f0802bd;
    public static final int push_noti = 0x7f080150;
    public static final int pwd_not_eques = 0x7f0800ab;
    public static final int qq = 0x7f080034;
    public static final int qq2 = 0x7f0801ec;
    public static final int qq_client_inavailable = 0x7f08001b;
    public static final int qr_saomiao = 0x7f080172;
    public static final int qr_save_fail = 0x7f080119;
    public static final int qr_save_path = 0x7f080118;
    public static final int qzone = 0x7f080021;
    public static final int real_name = 0x7f08007b;
    /**
     * Holds 0x000, the lowest value here. The value order is pull 0x000, release 0x001, refreshing
     * 0x002, so again refreshing is declared before release; app_name follows at 0x003.
     */
    public static final int refresh_pull_label = 0x7f080000;
    public static final int refresh_refreshing_label = 0x7f080002;
    public static final int refresh_release_label = 0x7f080001;
    /**
     * pull_to_refresh 0x013, release_to_refresh 0x014 and refreshing 0x015 form a third trio with
     * the same pull, release, refreshing value order as the refresh_ and pull_to_refresh_ labels.
     */
    public static final int refreshing = 0x7f080015;
    public static final int reg_xieyi = 0x7f080095;
    public static final int register = 0x7f080083;
    public static final int relate_download = 0x7f0800f7;
    public static final int release_to_refresh = 0x7f080014;
    public static final int release_update = 0x7f0800b2;
    public static final int renren = 0x7f080027;
    public static final int request_clear_msg = 0x7f08023c;
    public static final int resend = 0x7f0802c0;
    public static final int reset_fail = 0x7f0802bf;
    public static final int reset_pwd = 0x7f0802c1;
    /**
     * reset_success (0x2be) is one below reset_fail (0x2bf), with resend at 0x2c0 and reset_pwd at
     * 0x2c1 after them. isReseting sits much lower, at 0x2a4.
     */
    public static final int reset_success = 0x7f0802be;
    public static final int response_loading = 0x7f080089;
    public static final int save = 0x7f0801e5;
    public static final int save_fail = 0x7f0801e9;
    /**
     * The run reads save 0x1e5, not_send_null 0x1e6, send 0x1e7, then save_success 0x1e8 and
     * save_fail 0x1e9. The save outcomes therefore follow the send entries rather than save
     * itself.
     */
    public static final int save_success = 0x7f0801e8;
    public static final int school_time = 0x7f08004b;
    public static final int school_time_error = 0x7f08004c;
    public static final int scly = 0x7f080127;
    public static final int sdcard_error = 0x7f080076;
    public static final int sdcard_unused = 0x7f0801a1;
    public static final int sear_contact = 0x7f0800b8;
    public static final int sear_key = 0x7f0800b9;
    public static final int search = 0x7f0800ba;
    public static final int search_active = 0x7f0802eb;
    public static final int search_album = 0x7f0802e9;
    public static final int search_course = 0x7f0802e5;
    public static final int search_doc = 0x7f0802ed;
    public static final int search_keywords = 0x7f0802b5;
    public static final int search_result = 0x7f080044;
    public static final int search_topic = 0x7f0802e7;
    public static final int see_person_info = 0x7f08011e;
    public static final int select_address = 0x7f08004e;
    public static final int select_all = 0x7f08008d;
    public static final int select_all_memeber = 0x7f080217;
    public static final int select_edu = 0x7f0801ab;
    public static final int select_end_time = 0x7f08029b;
    public static final int select_hangye = 0x7f080050;
    public static final int select_hy = 0x7f0801a9;
    public static final int select_jg = 0x7f0801aa;
    public static final int select_mottro_flag = 0x7f080046;
    public static final int select_one_plat_at_least = 0x7f080010;
    /**
     * select_region 0x1a7, select_zw 0x1a8, select_hy 0x1a9, select_jg 0x1aa and select_edu 0x1ab
     * run just after the doing_add_teacher triad and just before jobtype_title (0x1ac).
     */
    public static final int select_region = 0x7f0801a7;
    public static final int select_start_time = 0x7f08029a;
    public static final int select_time = 0x7f080057;
    public static final int select_xueli = 0x7f080056;
    public static final int select_zhuanye = 0x7f080055;
    public static final int select_zw = 0x7f0801a8;
    public static final int send = 0x7f0801e7;
    public static final int sendMsg = 0x7f0802df;
    public static final int send_activity = 0x7f0802a0;
    public static final int send_null_error = 0x7f0801cc;
    public static final int send_outof_length = 0x7f0801cd;
    public static final int set_cover_error = 0x7f0802cf;
    public static final int set_privacy_group = 0x7f080175;
    public static final int setting = 0x7f080253;
    /**
     * The run reads doing_get_join_list 0x258, doing_set_join_list 0x259, setting_success 0x25a,
     * this 0x25b and get_failed 0x25c: the two doing_ labels first, then the setting outcomes,
     * then get_failed.
     */
    public static final int setting_failed = 0x7f08025b;
    public static final int setting_success = 0x7f08025a;
    public static final int sex = 0x7f0801db;
    public static final int shanchang = 0x7f080184;
    public static final int shang_subject_teacher = 0x7f080167;
    /**
     * The share labels occupy 0x00a to 0x012 in the order sharing, share_to, share, multi_share,
     * share_completed, share_canceled, select_one_plat_at_least, list_friends, share_failed.
     * Completed and canceled are adjacent, but failed comes four above canceled.
     */
    public static final int share = 0x7f08000c;
    public static final int share_canceled = 0x7f08000f;
    public static final int share_completed = 0x7f08000e;
    public static final int share_failed = 0x7f080012;
    public static final int share_to = 0x7f08000b;
    public static final int share_to_qzone = 0x7f08003d;
    public static final int sharing = 0x7f08000a;
    public static final int shenfenzheng = 0x7f0801de;
    public static final int shenheMember = 0x7f080109;
    public static final int short_intro = 0x7f080148;
    public static final int shortmessage = 0x7f08002a;
    public static final int shortmsg_noti = 0x7f0802e2;
    public static final int show_QR_img = 0x7f0800e7;
    public static final int sinaweibo = 0x7f08001f;
    public static final int size = 0x7f08010f;
    public static final int sohumicroblog = 0x7f08002b;
    public static final int sohusuishenkan = 0x7f08002c;
    public static final int songkai_cancel = 0x7f08022f;
    public static final int songkai_end = 0x7f08022e;
    public static final int speak_group_chat = 0x7f08006e;
    public static final int spear_people = 0x7f080261;
    public static final int start_camera_failed = 0x7f08019f;
    /**
     * The run reads userlogo_camera 0x19d, userlogo_gallery 0x19e, start_camera_failed 0x19f,
     * start_gallery_failed 0x1a0. Camera comes before gallery in both pairs, and each failure is
     * two above its label. dialog_change_header sits just below at 0x19c and sdcard_unused just
     * above at 0x1a1.
     */
    public static final int start_gallery_failed = 0x7f0801a0;
    public static final int start_time_error = 0x7f080169;
    public static final int subject_address_not_null = 0x7f080170;
    public static final int subject_bg = 0x7f08016d;
    public static final int subject_name_not_null = 0x7f08016e;
    public static final int subject_not_more_20 = 0x7f08016f;
    public static final int suggestion_contacts_wrong = 0x7f0801ce;
    public static final int suggestion_hint = 0x7f0801ca;
    public static final int suozai_address = 0x7f08007c;
    public static final int sure_clear = 0x7f0801d4;
    public static final int sure_delete = 0x7f08011d;
    public static final int sure_delete_album = 0x7f0802c7;
    public static final int sure_delete_edu_bg = 0x7f080047;
    public static final int sure_delete_this_photo = 0x7f0802d0;
    public static final int sure_dissmiss_group = 0x7f08015d;
    public static final int sure_download = 0x7f080203;
    public static final int sure_loginout = 0x7f08011c;
    public static final int sure_newpwd = 0x7f080296;
    public static final int sure_out_group = 0x7f08015e;
    public static final int sure_photo = 0x7f08006c;
    public static final int sure_send_chat = 0x7f080201;
    public static final int system_setting = 0x7f0800f0;
    public static final int take_photo = 0x7f0802ca;
    public static final int teacher_desc = 0x7f0800cb;
    public static final int teacher_history_course = 0x7f08012c;
    public static final int teacher_jianjie = 0x7f080187;
    public static final int teacher_jianjie_hint = 0x7f080188;
    public static final int teacher_name = 0x7f080120;
    public static final int teacher_name_tolong = 0x7f080195;
    public static final int teacher_school = 0x7f080116;
    public static final int teacher_search_fiels = 0x7f080117;
    public static final int teacher_selector = 0x7f08012d;
    public static final int telephone2 = 0x7f0801ee;
    public static final int tencentweibo = 0x7f080020;
    public static final int text_find_password = 0x7f080087;
    public static final int text_loading_data = 0x7f080088;
    /**
     * today_actives 0x285, end_actives 0x286, address 0x287 and time 0x288 lead straight into the
     * activity form fields, which begin at active_name 0x289.
     */
    public static final int time = 0x7f080288;
    public static final int time_params = 0x7f0802ad;
    public static final int tip_pass = 0x7f080240;
    /**
     * toast_input_username 0x08a, toast_input_password 0x08b and toast_password_length_error 0x08c
     * are consecutive, username before password. This matches input_username 0x085 and
     * input_password 0x086 earlier in the same block.
     */
    public static final int toast_input_password = 0x7f08008b;
    public static final int toast_input_username = 0x7f08008a;
    public static final int toast_password_length_error = 0x7f08008c;
    public static final int today_actives = 0x7f080285;
    public static final int today_course = 0x7f080115;
    public static final int today_xuexi = 0x7f0801f5;
    public static final int topic = 0x7f0800c2;
    /**
     * comment_is_primary 0x254, topic_add_range 0x255, topic_range_people 0x256 and all 0x257 are
     * consecutive, right after member_select 0x252 and setting 0x253.
     */
    public static final int topic_add_range = 0x7f080255;
    public static final int topic_comment = 0x7f08024e;
    public static final int topic_content = 0x7f08025e;
    public static final int topic_content_failed = 0x7f08020d;
    public static final int topic_content_not_null = 0x7f08022b;
    public static final int topic_content_voice_not_null = 0x7f08022c;
    public static final int topic_detail = 0x7f08020b;
    public static final int topic_is_voice = 0x7f080274;
    public static final int topic_range_people = 0x7f080256;
    public static final int topic_recive = 0x7f080260;
    public static final int topic_share_content = 0x7f080273;
    public static final int topic_title = 0x7f080263;
    /**
     * The topic validation messages fill 0x229 to 0x22c: title_not_null, title_length_not_more,
     * content_not_null, content_voice_not_null. Each not_null check therefore comes before the
     * other check on the same field.
     */
    public static final int topic_title_length_not_more = 0x7f08022a;
    public static final int topic_title_not_null = 0x7f080229;
    public static final int topic_type = 0x7f080264;
    public static final int topic_type_list = 0x7f080243;
    public static final int topic_type_manager = 0x7f080231;
    public static final int topic_type_none = 0x7f080265;
    public static final int tumblr = 0x7f080037;
    public static final int twitter = 0x7f080026;
    public static final int txl = 0x7f0800bc;
    public static final int type = 0x7f080139;
    /**
     * The 55 umeng_ entries cover every value from 0x315 to 0x34b exactly once, since 0x34b −
     * 0x315 + 1 = 0x37 = 55. This one, at 0x345, is the only one without the socialize prefix and
     * still falls inside that range. The range starts right after pull_to_refresh_tap_label at
     * 0x314.
     */
    public static final int umeng_example_home_btn_plus = 0x7f080345;
    public static final int umeng_socialize_back = 0x7f080318;
    public static final int umeng_socialize_cancel_btn_str = 0x7f080348;
    public static final int umeng_socialize_comment = 0x7f080316;
    public static final int umeng_socialize_comment_detail = 0x7f080317;
    public static final int umeng_socialize_content_hint = 0x7f080347;
    public static final int umeng_socialize_friends = 0x7f08031a;
    public static final int umeng_socialize_img_des = 0x7f08034a;
    public static final int umeng_socialize_login = 0x7f080325;
    public static final int umeng_socialize_login_qq = 0x7f080324;
    /**
     * By value, sec is 0x31e, min 0x31f and hor 0x320, so the three rise from sec to hor. The name
     * sort declares them hor, min, sec, the exact reverse.
     */
    public static final int umeng_socialize_msg_hor = 0x7f080320;
    public static final int umeng_socialize_msg_min = 0x7f08031f;
    public static final int umeng_socialize_msg_sec = 0x7f08031e;
    public static final int umeng_socialize_near_At = 0x7f080319;
    public static final int umeng_socialize_network_break_alert = 0x7f080315;
    public static final int umeng_socialize_send = 0x7f08031b;
    public static final int umeng_socialize_send_btn_str = 0x7f080349;
    public static final int umeng_socialize_share = 0x7f08034b;
    public static final int umeng_socialize_share_content = 0x7f080323;
    public static final int umeng_socialize_text_add_custom_platform = 0x7f080344;
    public static final int umeng_socialize_text_authorize = 0x7f080327;
    public static final int umeng_socialize_text_choose_account = 0x7f080326;
    public static final int umeng_socialize_text_comment_hint = 0x7f08032b;
    public static final int umeng_socialize_text_douban_key = 0x7f080341;
    public static final int umeng_socialize_text_friend_list = 0x7f08032c;
    public static final int umeng_socialize_text_loading_message = 0x7f08033b;
    public static final int umeng_socialize_text_login_fail = 0x7f08032a;
    /**
     * The eight text_..._key entries fill 0x33c to 0x343 without a gap, directly after
     * text_loading_message at 0x33b.
     */
    public static final int umeng_socialize_text_qq_key = 0x7f08033e;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f08033f;
    public static final int umeng_socialize_text_renren_key = 0x7f080340;
    public static final int umeng_socialize_text_sina_key = 0x7f08033d;
    public static final int umeng_socialize_text_tencent_key = 0x7f08033c;
    public static final int umeng_socialize_text_tencent_no_connection = 0x7f08032e;
    public static final int umeng_socialize_text_tencent_no_install = 0x7f080331;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f08032f;
    public static final int umeng_socialize_text_tencent_version_no_match = 0x7f080330;
    public static final int umeng_socialize_text_ucenter = 0x7f080329;
    public static final int umeng_socialize_text_unauthorize = 0x7f080328;
    public static final int umeng_socialize_text_visitor = 0x7f08032d;
    /**
     * text_waitting at 0x332 through text_waitting_message at 0x33a form a gapless run of nine.
     * text_waitting_share is the exception, at 0x346.
     */
    public static final int umeng_socialize_text_waitting = 0x7f080332;
    public static final int umeng_socialize_text_waitting_message = 0x7f08033a;
    public static final int umeng_socialize_text_waitting_qq = 0x7f080337;
    public static final int umeng_socialize_text_waitting_qzone = 0x7f080338;
    public static final int umeng_socialize_text_waitting_redirect = 0x7f080339;
    public static final int umeng_socialize_text_waitting_share = 0x7f080346;
    public static final int umeng_socialize_text_waitting_weixin = 0x7f080333;
    public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f080334;
    public static final int umeng_socialize_text_waitting_yixin = 0x7f080335;
    public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f080336;
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f080343;
    public static final int umeng_socialize_text_weixin_key = 0x7f080342;
    public static final int umeng_socialize_tip_blacklist = 0x7f08031c;
    public static final int umeng_socialize_tip_loginfailed = 0x7f08031d;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f080321;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f080322;
    /**
     * By value the three are unknown_name 0x2a5, unknown_user 0x2a6, unknown_class 0x2a7, so class
     * is last although it is declared first. join_people_count follows at 0x2a8.
     */
    public static final int unknown_class = 0x7f0802a7;
    public static final int unknown_name = 0x7f0802a5;
    public static final int unknown_user = 0x7f0802a6;
    public static final int update = 0x7f0801f7;
    public static final int update_alter = 0x7f080082;
    public static final int update_data = 0x7f08014d;
    public static final int update_fail = 0x7f0801f8;
    public static final int update_note = 0x7f0801f6;
    public static final int update_notes_error = 0x7f0801fc;
    public static final int update_notes_success = 0x7f0801fb;
    public static final int update_time = 0x7f0800af;
    /**
     * upload_logo 0x18d, upload 0x18e, upload_list 0x18f and please_try_aglin 0x190 come directly
     * before the triad at 0x191 to 0x193. Together they make the run from 0x18d to 0x193 gapless.
     */
    public static final int upload = 0x7f08018e;
    public static final int upload_img_ms = 0x7f080093;
    public static final int upload_list = 0x7f08018f;
    public static final int upload_logo = 0x7f08018d;
    public static final int upload_logo_failed = 0x7f080193;
    public static final int upload_logo_success = 0x7f080192;
    public static final int upload_max = 0x7f0802d6;
    public static final int upload_to = 0x7f080067;
    public static final int user_beizhu = 0x7f08008e;
    public static final int user_center = 0x7f0800ec;
    public static final int user_edit = 0x7f0801ea;
    public static final int user_name = 0x7f0800a8;
    public static final int user_name_not_null = 0x7f0800ac;
    public static final int user_suggestion = 0x7f0801cb;
    public static final int user_xieyi = 0x7f080090;
    /**
     * There are 27 userinfo_ entries. Twenty-five of them fill 0x0cd to 0x0e5 with no gap. The
     * other two, company_introl and title, sit at 0x0ea and 0x0eb, after copy_code, show_QR_img,
     * group_intro and copany_addr at 0x0e6 to 0x0e9.
     */
    public static final int userinfo_bumen = 0x7f0800d9;
    public static final int userinfo_city = 0x7f0800dc;
    public static final int userinfo_company = 0x7f0800d6;
    public static final int userinfo_company_addr = 0x7f0800e1;
    /**
     * Three of the '2' variants are their base plus one: company_hy 0x0df and 0x0e0, company_zwmc
     * 0x0e2 and 0x0e3, company_wetnet 0x0e4 and 0x0e5. company_name2 (0x0de), however, is seven
     * above company_name (0x0d7), so adjacency cannot be assumed for every pair.
     */
    public static final int userinfo_company_hy = 0x7f0800df;
    public static final int userinfo_company_hy2 = 0x7f0800e0;
    public static final int userinfo_company_introl = 0x7f0800ea;
    public static final int userinfo_company_name = 0x7f0800d7;
    public static final int userinfo_company_name2 = 0x7f0800de;
    public static final int userinfo_company_wetnet = 0x7f0800e4;
    public static final int userinfo_company_wetnet2 = 0x7f0800e5;
    public static final int userinfo_company_zwmc = 0x7f0800e2;
    public static final int userinfo_company_zwmc2 = 0x7f0800e3;
    public static final int userinfo_contactmethod = 0x7f0800d1;
    public static final int userinfo_email = 0x7f0800d3;
    public static final int userinfo_hy = 0x7f0800d8;
    public static final int userinfo_mobilephone = 0x7f0800d4;
    public static final int userinfo_name = 0x7f0800cd;
    public static final int userinfo_qq = 0x7f0800d5;
    public static final int userinfo_sex = 0x7f0800ce;
    public static final int userinfo_telephone = 0x7f0800d2;
    public static final int userinfo_title = 0x7f0800eb;
    public static final int userinfo_weixin = 0x7f0800db;
    public static final int userinfo_xl = 0x7f0800cf;
    public static final int userinfo_zhiwu = 0x7f0800da;
    public static final int userinfo_zwjs = 0x7f0800dd;
    public static final int userinfo_zy = 0x7f0800d0;
    public static final int userlogo_camera = 0x7f08019d;
    public static final int userlogo_gallery = 0x7f08019e;
    public static final int version2 = 0x7f0801c7;
    public static final int vkontakte = 0x7f080039;
    public static final int voice_alert = 0x7f080152;
    public static final int website = 0x7f080017;
    public static final int wechat = 0x7f080022;
    public static final int wechat_client_inavailable = 0x7f080019;
    public static final int wechatfavorite = 0x7f080024;
    public static final int wechatmoments = 0x7f080023;
    public static final int weibo_oauth_regiseter = 0x7f080016;
    public static final int weibo_upload_content = 0x7f080018;
    public static final int woman = 0x7f0801d9;
    /**
     * The nine work_exp_ entries fill 0x1ae to 0x1b6 in the value order btime, stime, csize,
     * ctype, itype, iname, isalary, yearsalary_title, yearaward_title. stime is declared seventh,
     * yet it is only one above btime.
     */
    public static final int work_exp_btime = 0x7f0801ae;
    public static final int work_exp_csize = 0x7f0801b0;
    public static final int work_exp_ctype = 0x7f0801b1;
    public static final int work_exp_iname = 0x7f0801b3;
    public static final int work_exp_isalary = 0x7f0801b4;
    public static final int work_exp_itype = 0x7f0801b2;
    public static final int work_exp_stime = 0x7f0801af;
    public static final int work_exp_yearaward_title = 0x7f0801b6;
    public static final int work_exp_yearsalary_title = 0x7f0801b5;
    public static final int workyear = 0x7f0801dc;
    public static final int workyear_title = 0x7f0801bd;
    public static final int wxAlert = 0x7f0801fe;
    public static final int wz = 0x7f0800c6;
    public static final int wzhm = 0x7f0800c7;
    public static final int wzyx = 0x7f0800c8;
    public static final int xgxz = 0x7f080204;
    public static final int xueli = 0x7f080181;
    public static final int xueli2 = 0x7f080182;
    public static final int xuqiu = 0x7f08007f;
    public static final int yes = 0x7f080080;
    public static final int yixin = 0x7f08003b;
    public static final int yixin_client_inavailable = 0x7f08001e;
    public static final int yixinmoments = 0x7f08003c;
    public static final int yizan = 0x7f080071;
    public static final int yizan2 = 0x7f080072;
    public static final int you_spear = 0x7f080262;
    public static final int youbian2 = 0x7f0802c6;
    public static final int youdao = 0x7f08002f;
    public static final int yzm = 0x7f0800a2;
    /**
     * zan 0x06f, zan2 0x070, yizan 0x071 and yizan2 0x072 are consecutive, each base entry
     * followed by its '2' variant. ping follows at 0x073.
     */
    public static final int zan = 0x7f08006f;
    public static final int zan2 = 0x7f080070;
    public static final int zhaohuimima = 0x7f08018b;
    public static final int zhicheng = 0x7f08017f;
    public static final int zhuyi = 0x7f0801d3;
    public static final int zwlevel_title = 0x7f0801b9;
    public static final int zwxx = 0x7f0800b7;
    public static final int zwzc = 0x7f080128;
    /**
     * 0x176 sits between set_privacy_group (0x175) and group_search (0x177). It is not next to
     * qr_save_path and qr_save_fail at 0x118 and 0x119, nor to qr_saomiao at 0x172.
     */
    public static final int zxing_msg_default_status = 0x7f080176;
    public static final int zyname = 0x7f0801e4;
    public static final int zytype = 0x7f0801e2;
    public static final int zyxx = 0x7f0802d7;
    /**
     * The run from edu_info_zyname (0x1b8) reads zwlevel_title 0x1b9, marry_title 0x1ba, this
     * 0x1bb, map_range 0x1bc, workyear_title 0x1bd and mz_title 0x1be, with no gap. The _title
     * entries are thus spread through the block, with map_range among them.
     */
    public static final int zzmm_title = 0x7f0801bb;
}
