/*
 * Holds one flat table of named int constants and nothing else; no method reads or changes them.
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant: referencing classes copy the number into their own code, can use it as a switch case
 * label, and read it without triggering this class's initialization. Fields are listed in name
 * order, not value order, so numerically neighbouring identifiers usually sit far apart in the
 * listing. Nothing links one value to another, so code that uses them can rely only on each exact
 * number, not on field order or arithmetic between fields.
 */
package com.dortato.main;

/**
 * Final and holding only static constants, so it cannot be subclassed and an instance carries no
 * state. Because every field is a compile-time constant, javac inlines the number wherever a field
 * is named. Changing a value here without recompiling every class that references it leaves those
 * classes holding the old number. Renaming or removing a field likewise breaks only source that
 * names it, not code already compiled against it.
 */
public final class R$id {
    /**
     * Names that begin with a capital letter are declared before all lower-case names, matching
     * code-point order. Capitalised and lower-case spellings of a similar word stay separate
     * fields with unrelated numbers: CropImageView is 2131099775 while CropOverlayView is
     * 2131100124.
     */
    public static final int CropImageView = 2131099775;
    public static final int CropOverlayView = 2131100124;
    /**
     * Java names are case-sensitive, so Email (2131100329) and email (2131100135) are two separate
     * constants 194 apart. Naming the wrong case compiles without complaint but yields the other
     * number. Check the exact spelling before use.
     */
    public static final int Email = 2131100329;
    public static final int ImageView_image = 2131100123;
    public static final int IvFlag = 2131100204;
    /**
     * LTab1 through LTab20 are not evenly spaced. LTab2 minus LTab1 is 2, but LTab9 minus LTab8 is
     * 5 (2131100683 - 2131100678), and LTab13 minus LTab12 is 3. Computing a tab's constant as
     * LTab1 + 2 * (n - 1) gives 2131100680 for n = 9, which is switcheCont, not LTab9. Map a tab
     * index to its constant with an explicit table or switch.
     */
    public static final int LTab1 = 2131100664;
    public static final int LTab10 = 2131100685;
    public static final int LTab11 = 2131100687;
    public static final int LTab12 = 2131100689;
    public static final int LTab13 = 2131100692;
    public static final int LTab14 = 2131100694;
    public static final int LTab15 = 2131100696;
    public static final int LTab16 = 2131100698;
    public static final int LTab17 = 2131100701;
    public static final int LTab18 = 2131100703;
    public static final int LTab19 = 2131100705;
    public static final int LTab2 = 2131100666;
    public static final int LTab20 = 2131100707;
    public static final int LTab3 = 2131100668;
    public static final int LTab4 = 2131100670;
    public static final int LTab5 = 2131100672;
    public static final int LTab6 = 2131100674;
    public static final int LTab7 = 2131100676;
    public static final int LTab8 = 2131100678;
    public static final int LTab9 = 2131100683;
    /**
     * QQNum sits inside a run of consecutive values: phoneNum 2131100327, QQNum 2131100328, Email
     * 2131100329, YouBian 2131100330, telephone 2131100331, family_addr 2131100332. The run is a
     * fact of these numbers, not a rule the class enforces. Code that loops from phoneNum upward
     * would silently reach other fields if any value changed.
     */
    public static final int QQNum = 2131100328;
    public static final int YouBian = 2131100330;
    public static final int aboutOur = 2131099683;
    public static final int about_us = 2131100650;
    public static final int activity = 2131099876;
    public static final int activityAlbumLine = 2131099884;
    /**
     * The activity reply fields form three slots of six consecutive values each. Slot one holds
     * activityReplyLayout1 (2131099885), activityReply, activityReplyName, activityReplyTime,
     * activityReplyContext and activityCommentLine1 (2131099890). Slot two begins at
     * activityReplyLayout2 (2131099891), six higher. Slot three ends with activityReplyContext3 at
     * 2131099901, followed by activityViewLayout at 2131099902 instead of a third comment line. A
     * loop over slots that adds 6 per slot would land on activityViewLayout if asked for a fourth.
     */
    public static final int activityCommentLine1 = 2131099890;
    public static final int activityCommentLine2 = 2131099896;
    public static final int activityContentTextView = 2131100148;
    public static final int activityContext = 2131099883;
    public static final int activityName = 2131099882;
    public static final int activityReply = 2131099886;
    public static final int activityReply2 = 2131099892;
    public static final int activityReply3 = 2131099898;
    public static final int activityReplyContext = 2131099889;
    public static final int activityReplyContext2 = 2131099895;
    public static final int activityReplyContext3 = 2131099901;
    public static final int activityReplyLayout1 = 2131099885;
    public static final int activityReplyLayout2 = 2131099891;
    public static final int activityReplyLayout3 = 2131099897;
    public static final int activityReplyName = 2131099887;
    public static final int activityReplyName2 = 2131099893;
    public static final int activityReplyName3 = 2131099899;
    public static final int activityReplyTime = 2131099888;
    public static final int activityReplyTime2 = 2131099894;
    public static final int activityReplyTime3 = 2131099900;
    public static final int activityTitle = 2131100141;
    public static final int activityViewLayout = 2131099902;
    public static final int activity_desc = 2131099693;
    public static final int activity_image = 2131100143;
    public static final int activity_title = 2131100107;
    public static final int activity_topic = 2131099694;
    public static final int activity_type = 2131100173;
    /**
     * add_layout is 2131099973 and add is 2131099974. The pair is adjacent by value but unrelated
     * by any rule here, so neither can be derived from the other.
     */
    public static final int add = 2131099974;
    public static final int addJoin = 2131100109;
    public static final int addTypeValue = 2131100072;
    public static final int add_layout = 2131099973;
    public static final int add_subject = 2131100326;
    public static final int add_textView01 = 2131100138;
    public static final int add_textView02 = 2131100139;
    public static final int add_textView03 = 2131100140;
    public static final int add_topic_project = 2131100325;
    public static final int address = 2131100147;
    public static final int album = 2131099875;
    public static final int albumChose = 2131100110;
    public static final int albumCommentLayout = 2131099909;
    public static final int albumContext = 2131099906;
    public static final int albumImage = 2131099904;
    public static final int albumLine = 2131099908;
    public static final int albumLine2 = 2131099915;
    public static final int albumLine3 = 2131099921;
    public static final int albumName = 2131099905;
    public static final int albumNum = 2131099907;
    /**
     * The album reply fields repeat the six-per-slot stride: albumReply1 is 2131099910,
     * albumReply2 is 2131099916 and albumReply3 is 2131099922. Inside a slot the order is Reply,
     * Img, Name, Time, Context, then the next slot's albumLine. albumReplyTime2 is therefore
     * albumReply2 + 3 = 2131099919. That offset is true only of the values listed here.
     */
    public static final int albumReply1 = 2131099910;
    public static final int albumReply2 = 2131099916;
    public static final int albumReply3 = 2131099922;
    public static final int albumReplyContext1 = 2131099914;
    public static final int albumReplyContext2 = 2131099920;
    public static final int albumReplyContext3 = 2131099926;
    public static final int albumReplyImg1 = 2131099911;
    public static final int albumReplyImg2 = 2131099917;
    public static final int albumReplyImg3 = 2131099923;
    public static final int albumReplyName1 = 2131099912;
    public static final int albumReplyName2 = 2131099918;
    public static final int albumReplyName3 = 2131099924;
    public static final int albumReplyTime1 = 2131099913;
    public static final int albumReplyTime2 = 2131099919;
    public static final int albumReplyTime3 = 2131099925;
    public static final int album_desc = 2131099706;
    public static final int album_layout = 2131099903;
    public static final int album_name = 2131099705;
    public static final int alermView = 2131099764;
    public static final int all = 2131100505;
    public static final int allAlbumListType1 = 2131100151;
    public static final int allAlbumTv = 2131099770;
    /**
     * allSelectBtn (2131099853) and selectAll (2131100506) have related names but unrelated
     * numbers. Each is a separate constant, so the name alone does not show which one a given
     * caller uses.
     */
    public static final int allSelectBtn = 2131099853;
    public static final int allTextView = 2131099747;
    public static final int already_select = 2131100186;
    public static final int appendContainer = 2131100681;
    public static final int appendList = 2131100065;
    public static final int appendTab = 2131100306;
    public static final int apply_join = 2131100035;
    public static final int arraw1 = 2131100348;
    public static final int arraw2 = 2131100351;
    public static final int arrows = 2131099998;
    public static final int arrpws = 2131100230;
    /**
     * auto_focus (2131099672) sits in a consecutive run from decode_succeeded 2131099670 through
     * quit 2131099678: decode_succeeded, restart_preview, auto_focus, decode_failed,
     * encode_failed, encode_succeeded, return_scan_result, launch_product_query, quit. decode
     * itself is 2131099679, just past the run. As distinct compile-time ints, any of them can
     * appear as a case label in one switch without a duplicate-label error.
     */
    public static final int auto_focus = 2131099672;
    public static final int baoming = 2131100461;
    public static final int baoming_layout = 2131100460;
    public static final int base_line = 2131100464;
    public static final int biaoqing = 2131100444;
    public static final int biji = 2131100167;
    public static final int birthday = 2131100321;
    public static final int bmNameTv = 2131100359;
    public static final int bmNameTvName = 2131100358;
    /**
     * both lies in the lowest block shown, which runs without gaps: left 2131099648, right,
     * margin, fullscreen, disabled, pullFromStart, pullFromEnd, both 2131099655, manualOnly,
     * pullDownFromTop, pullUpFromBottom, rotate, flip, selected_view, gridview, viewpager, on,
     * onTouch, off, stroke, fill 2131099668. Several names here echo others elsewhere, such as
     * gridview against gridView, yet carry different numbers.
     */
    public static final int both = 2131099655;
    public static final int bottom_comment = 2131100459;
    public static final int bottom_container = 2131099990;
    public static final int bottom_image_layout = 2131099989;
    public static final int browse_count = 2131100171;
    public static final int btn = 2131100514;
    public static final int btnController = 2131100471;
    public static final int btnGroupName = 2131099789;
    public static final int btnGszl = 2131099843;
    public static final int btnJbzl = 2131099839;
    public static final int btnKeyboardSwitch = 2131099743;
    public static final int btnLoginOut = 2131100040;
    public static final int btnLxfs = 2131099841;
    public static final int btnOutClass = 2131099807;
    public static final int btnTeacher = 2131100051;
    public static final int btn_cancel = 2131100134;
    public static final int btn_delete = 2131100517;
    public static final int btn_pressBtn = 2131099741;
    public static final int btn_search = 2131100516;
    public static final int bumen_layout = 2131100529;
    public static final int button = 2131100487;
    public static final int call_phone = 2131099971;
    public static final int cancelBtn = 2131100073;
    public static final int cancelTv = 2131100463;
    public static final int chang_view = 2131099985;
    public static final int changeLayout = 2131100489;
    public static final int chattingView = 2131100115;
    public static final int checkBox = 2131099760;
    /**
     * checkBoxMan (2131100119) and checkBoxWoMan (2131100120) are adjacent but remain two
     * independent constants. A check against one of them does not cover the other.
     */
    public static final int checkBoxMan = 2131100119;
    public static final int checkBoxWoMan = 2131100120;
    public static final int checkNewVersion = 2131099686;
    public static final int chengyuan = 2131099786;
    public static final int cityTv = 2131100378;
    public static final int className = 2131100031;
    /**
     * class_desc, class_desc2 and class_desc3 are consecutive: 2131100022, 2131100023, 2131100024.
     * The unsuffixed name is the first of the three, so a loop indexed from 1 that adds the index
     * to class_desc would skip it.
     */
    public static final int class_desc = 2131100022;
    public static final int class_desc2 = 2131100023;
    public static final int class_desc3 = 2131100024;
    public static final int class_member_count = 2131100228;
    public static final int clearCache = 2131100038;
    public static final int clearMsg = 2131100510;
    public static final int close = 2131100495;
    public static final int comm_cont = 2131100286;
    public static final int comm_content = 2131100213;
    public static final int comm_idate = 2131100211;
    public static final int comm_userlogo = 2131100209;
    public static final int comm_username = 2131100210;
    public static final int comment = 2131100052;
    public static final int commentHandler = 2131099984;
    public static final int commentLayout = 2131100491;
    public static final int commentList = 2131099982;
    public static final int commentText = 2131100064;
    public static final int comment_browse = 2131100179;
    public static final int comment_count = 2131100172;
    public static final int comment_layout = 2131100462;
    public static final int comment_top = 2131099808;
    public static final int commontContainer = 2131100149;
    public static final int company_name_layout = 2131100527;
    public static final int cont_gongying = 2131100347;
    public static final int cont_shenhe = 2131099802;
    public static final int cont_xuqiu = 2131100350;
    public static final int contactTitle = 2131100389;
    public static final int contain_Manager = 2131099796;
    public static final int container = 2131100044;
    public static final int contentLayout = 2131100059;
    public static final int contentLayout2 = 2131100063;
    public static final int content_layout = 2131099852;
    public static final int context = 2131099874;
    public static final int continer = 2131099972;
    public static final int controlBar = 2131099740;
    public static final int copyCode = 2131100525;
    public static final int course = 2131099819;
    public static final int courseAddress = 2131099930;
    public static final int courseContent = 2131099932;
    public static final int courseContentTextView = 2131100159;
    /**
     * The course blocks form three triples with a stride of 3. layout_course_desc 2131099810,
     * ivCourseLeft 2131099811, course_desc 2131099812 come first, then layout_course_notes,
     * ivCourseMiddle, course_notes from 2131099813, then layout_course_topic, ivCourseRight,
     * course_topic from 2131099816. Within a triple the layout field comes first and the course_
     * field last. For example, course_topic = layout_course_topic + 2 = 2131099818.
     */
    public static final int courseImageTop = 2131100153;
    public static final int courseLinearLayout = 2131099929;
    public static final int courseName = 2131099928;
    public static final int courseNameTitle = 2131099722;
    public static final int courseNameValue = 2131099723;
    public static final int courseTime = 2131099931;
    public static final int courseTitle = 2131099927;
    public static final int courseTitleLayout = 2131100155;
    public static final int course_desc = 2131099812;
    public static final int course_notes = 2131099815;
    public static final int course_topic = 2131099818;
    public static final int cpyAddr = 2131100313;
    public static final int cpyContainer = 2131100100;
    /**
     * cpyName (2131100310), cpyZhiwei, cpyWebNet, cpyAddr and cypHy (2131100314) are consecutive,
     * and the run continues through tvAlerm, sex, workyear, school, shenfen, jiguan, birthday,
     * juzhu, zytype and zyname up to 2131100324. cypHy is spelled as shown and must be referenced
     * that way.
     */
    public static final int cpyName = 2131100310;
    public static final int cpyNameTv = 2131100355;
    public static final int cpyNameTvName = 2131100354;
    public static final int cpyWebNet = 2131100312;
    public static final int cpyZhiwei = 2131100311;
    public static final int cpy_intro_container = 2131100101;
    public static final int createClass = 2131099830;
    /**
     * The left and right halves mirror each other with a stride of 6. leftContainer 2131100188,
     * imgLeft, nameLeft, createTvDemo, createTvLeft, leftFlagIv 2131100193 are followed by
     * rightContainer 2131100194, imgRight, nameRight, createTvDemo2, createTvRight, rightFlagIv
     * 2131100199. So createTvDemo2 = createTvDemo + 6 = 2131100197 in the values given here.
     */
    public static final int createTvDemo = 2131100191;
    public static final int createTvDemo2 = 2131100197;
    public static final int createTvLeft = 2131100192;
    public static final int createTvRight = 2131100198;
    public static final int create_person = 2131100032;
    public static final int creatorFlag = 2131100246;
    public static final int crollView = 2131099745;
    public static final int cursor = 2131099690;
    public static final int cypHy = 2131100314;
    public static final int dataContainer = 2131100236;
    /**
     * datePicker (2131100518) and datePicker1 (2131100520) are not adjacent because timePicker
     * takes 2131100519. datePicker2 is 2131100521. Adding the suffix number to datePicker would
     * yield timePicker for suffix 1.
     */
    public static final int datePicker = 2131100518;
    public static final int datePicker1 = 2131100520;
    public static final int datePicker2 = 2131100521;
    public static final int date_day = 2131100130;
    public static final int date_month = 2131100129;
    public static final int date_year = 2131100128;
    public static final int dd = 2131099750;
    public static final int decode = 2131099679;
    public static final int decode_failed = 2131099673;
    public static final int decode_succeeded = 2131099670;
    public static final int decrement = 2131100411;
    public static final int default_icon = 2131100225;
    public static final int default_layout = 2131100490;
    public static final int delete = 2131100301;
    public static final int deleteBtn = 2131100401;
    public static final int deleteContainer = 2131100150;
    public static final int delete_layout = 2131100474;
    public static final int delete_notmal = 2131100300;
    public static final int detailDy = 2131100062;
    public static final int devi_shenhe = 2131099801;
    public static final int dialog_item_layout = 2131100307;
    /**
     * dialog_main_textview1 to dialog_main_textview3 are consecutive (2131100333 to 2131100335),
     * directly after the profile run that ends at family_addr 2131100332.
     */
    public static final int dialog_main_textview1 = 2131100333;
    public static final int dialog_main_textview2 = 2131100334;
    public static final int dialog_main_textview3 = 2131100335;
    public static final int dialog_msg_tv = 2131100467;
    public static final int dialog_title = 2131100465;
    public static final int disabled = 2131099652;
    public static final int div_search = 2131099804;
    public static final int divede1 = 2131099749;
    public static final int docTitle = 2131100214;
    public static final int dongtai = 2131099785;
    public static final int dot = 2131100479;
    public static final int dotView = 2131100488;
    public static final int dot_line = 2131100294;
    public static final int downYLan = 2131100103;
    public static final int editContent = 2131100299;
    public static final int editLayout = 2131099838;
    public static final int editText = 2131100075;
    public static final int editTextContent = 2131099763;
    public static final int editTextTitle = 2131099754;
    public static final int edit_content = 2131100117;
    public static final int edit_title = 2131100116;
    public static final int edittext_view = 2131100218;
    public static final int eduDivide = 2131100364;
    public static final int eduTime = 2131100480;
    public static final int edu_layout = 2131100473;
    public static final int educate = 2131100365;
    public static final int email = 2131100135;
    public static final int emailTv = 2131100372;
    /**
     * The contact layouts form their own consecutive block: mobile_layout 2131100430, email_layout
     * 2131100431, weichat_layout 2131100432, qq_layout 2131100433. Their order by value differs
     * from their order in this listing, which is alphabetical.
     */
    public static final int email_layout = 2131100431;
    public static final int encode_failed = 2131099674;
    public static final int encode_succeeded = 2131099675;
    public static final int enter = 2131100497;
    public static final int error = 2131099854;
    public static final int esure = 2131100027;
    public static final int et_actAddress = 2131099700;
    public static final int et_actContent = 2131099701;
    public static final int et_actName = 2131099697;
    public static final int et_dialog = 2131100468;
    public static final int et_end_time = 2131099699;
    public static final int et_newpw = 2131099778;
    public static final int et_oldpw = 2131099777;
    public static final int et_search = 2131100515;
    public static final int et_start_time = 2131099698;
    public static final int et_surepw = 2131099779;
    public static final int examineContainer = 2131100512;
    public static final int expressView = 2131100448;
    public static final int fabu_address = 2131100178;
    public static final int fabu_people = 2131100176;
    public static final int fabu_ren = 2131100144;
    public static final int fabu_time = 2131100177;
    public static final int family_addr = 2131100332;
    public static final int fangwei = 2131099755;
    public static final int fanwei = 2131099746;
    public static final int fbr = 2131100276;
    public static final int fenzhong = 2131100256;
    public static final int fileLength = 2131100215;
    public static final int file_logo_tag = 2131100253;
    public static final int file_tag = 2131100257;
    public static final int file_time = 2131100258;
    public static final int fill = 2131099668;
    public static final int findPassWordText = 2131099869;
    public static final int finish = 2131099780;
    public static final int fl_inner = 2131100414;
    public static final int flag = 2131100221;
    public static final int flag_gszl = 2131099844;
    public static final int flag_jbzl = 2131099840;
    public static final int flag_lxfs = 2131099842;
    public static final int flip = 2131099660;
    public static final int floor_content = 2131100212;
    public static final int flsm = 2131099684;
    public static final int folder_icon = 2131100184;
    public static final int folder_name = 2131100187;
    public static final int fouces_layout = 2131100494;
    public static final int frag_container = 2131099782;
    public static final int fullscreen = 2131099651;
    public static final int galleryLayout = 2131100055;
    public static final int gerenZiliao = 2131100087;
    public static final int gexingQianming = 2131100084;
    public static final int go_back = 2131100108;
    public static final int gqLineView = 2131100349;
    public static final int gress = 2131100407;
    public static final int gressbar = 2131100402;
    public static final int grid = 2131100264;
    /**
     * Three near-identical names hold three unrelated numbers: gridView 2131100004, gridview
     * 2131099662 and grideView 2131099752. Each compiles on its own, so a misspelt reference still
     * builds and only the number differs.
     */
    public static final int gridView = 2131100004;
    public static final int grideView = 2131099752;
    public static final int gridview = 2131099662;
    public static final int group = 2131099821;
    public static final int groupBtnIntro = 2131099798;
    public static final int groupIntrol = 2131099827;
    public static final int groupName = 2131099826;
    public static final int group_bj = 2131099822;
    public static final int group_desc = 2131100034;
    public static final int group_other = 2131099825;
    public static final int group_qy = 2131099824;
    public static final int group_type = 2131100033;
    public static final int group_xh = 2131099823;
    public static final int gth = 2131100403;
    public static final int guidIv = 2131099788;
    public static final int gw = 2131100219;
    public static final int gyContainer = 2131100249;
    public static final int hangye_layout = 2131100528;
    public static final int hasIn = 2131100266;
    public static final int heaCd = 2131100273;
    public static final int heaCd22 = 2131100275;
    public static final int head = 2131100152;
    public static final int headBtn = 2131100651;
    public static final int headCont = 2131100287;
    public static final int headContainer = 2131100041;
    public static final int headImg = 2131100097;
    public static final int headTvName = 2131100098;
    public static final int headView = 2131100008;
    /**
     * head_img1 through head_img6 are strictly consecutive, 2131100288 to 2131100293. head_imgN
     * equals head_img1 + (N - 1) for the values shown, but nothing in the class keeps that true if
     * a value changes.
     */
    public static final int head_img1 = 2131100288;
    public static final int head_img2 = 2131100289;
    public static final int head_img3 = 2131100290;
    public static final int head_img4 = 2131100291;
    public static final int head_img5 = 2131100292;
    public static final int head_img6 = 2131100293;
    public static final int header = 2131100585;
    public static final int header4 = 2131100501;
    public static final int header4_rightBtn = 2131100502;
    public static final int header4_rightImg = 2131100503;
    public static final int header4_rightTxt = 2131100504;
    public static final int headerContent = 2131100096;
    public static final int headerImageView = 2131100205;
    public static final int headerIv = 2131100200;
    public static final int headerTop = 2131099692;
    public static final int history_list = 2131100036;
    public static final int hyNameTv = 2131100357;
    public static final int hyNameTvName = 2131100356;
    public static final int ic_login = 2131099861;
    public static final int ic_login_mini = 2131099860;
    public static final int iconImg = 2131100406;
    public static final int icon_class = 2131100030;
    public static final int id_tv_loadingmsg = 2131100127;
    public static final int im_arrows = 2131099993;
    public static final int imageView = 2131100076;
    public static final int imageViewAnimation = 2131099858;
    public static final int image_agree = 2131099991;
    public static final int image_comm = 2131099992;
    public static final int image_index = 2131099994;
    public static final int img = 2131100083;
    /**
     * img0 through img8 break stride once. img0 to img4 run 2131100652 to 2131100656, then layer2
     * takes 2131100657, so img5 is 2131100658. Computing img0 + 5 yields layer2, not img5; img6 to
     * img8 resume at 2131100659 to 2131100661.
     */
    public static final int img0 = 2131100652;
    public static final int img1 = 2131100653;
    public static final int img2 = 2131100654;
    public static final int img3 = 2131100655;
    public static final int img4 = 2131100656;
    public static final int img5 = 2131100658;
    public static final int img6 = 2131100659;
    public static final int img7 = 2131100660;
    public static final int img8 = 2131100661;
    public static final int imgLeft = 2131100189;
    public static final int imgRight = 2131100195;
    public static final int imgView = 2131100170;
    public static final int img_arrow = 2131100090;
    public static final int include1 = 2131100066;
    public static final int increment = 2131100409;
    public static final int info_icon = 2131100086;
    public static final int input_notes = 2131100498;
    public static final int introlCont = 2131100080;
    public static final int inviteContainer = 2131100511;
    public static final int invite_imageView = 2131100222;
    public static final int iv = 2131100220;
    public static final int ivCourseLeft = 2131099811;
    public static final int ivCourseMiddle = 2131099814;
    public static final int ivCourseRight = 2131099817;
    public static final int ivPhoto = 2131099980;
    public static final int iv_content = 2131100422;
    public static final int iv_create_album = 2131099702;
    public static final int iv_right = 2131100259;
    public static final int iv_tag = 2131100254;
    public static final int jianjie = 2131099734;
    public static final int jianjieValue = 2131099735;
    public static final int jiaoyu = 2131099970;
    public static final int jieshao_layout = 2131100531;
    public static final int jieshu = 2131099718;
    public static final int jiguan = 2131100320;
    public static final int joinPeople = 2131100056;
    public static final int join_class = 2131100509;
    public static final int jujue = 2131100233;
    public static final int juzhu = 2131100322;
    public static final int jybjContainer = 2131100367;
    public static final int kaishi = 2131099716;
    public static final int kcTv = 2131100160;
    public static final int l_Sex = 2131100339;
    /**
     * l_cpy_* and tv_cpy_* alternate, so each tv_cpy_ field is its l_cpy_ partner plus one:
     * l_cpy_name 2131100379 and tv_cpy_name 2131100380, through l_cpy_webnet 2131100387 and
     * tv_cpy_webnet 2131100388. The contact pairs follow a different pattern: l_telephone
     * 2131100390 pairs with tv_telephone 2131100394, an offset of 4. No single offset works for
     * every pair.
     */
    public static final int l_cpy_addr = 2131100383;
    public static final int l_cpy_hy = 2131100381;
    public static final int l_cpy_name = 2131100379;
    public static final int l_cpy_webnet = 2131100387;
    public static final int l_cpy_zwmc = 2131100385;
    public static final int l_email = 2131100392;
    public static final int l_mobile = 2131100391;
    /**
     * l_name, l_Sex, l_xl and l_zy run 2131100338 to 2131100341, then tv_Sex, tv_xl and tv_zy run
     * 2131100342 to 2131100344. tv_Sex is l_Sex + 3, and l_name has no tv_name partner in this
     * block, because tv_name is 2131100201.
     */
    public static final int l_name = 2131100338;
    public static final int l_qq = 2131100393;
    public static final int l_telephone = 2131100390;
    public static final int l_xl = 2131100340;
    public static final int l_zy = 2131100341;
    public static final int last_invitTextView = 2131100089;
    public static final int latestTv = 2131099981;
    public static final int launch_product_query = 2131099677;
    public static final int lay = 2131100237;
    /**
     * layer1 to layer5 are not in value order: layer1 2131100663, layer2 2131100657, layer3
     * 2131100682, layer4 2131100691, layer5 2131100700. layer2 is the smallest. Sorting these
     * constants by value gives a different order from sorting by suffix.
     */
    public static final int layer1 = 2131100663;
    public static final int layer2 = 2131100657;
    public static final int layer3 = 2131100682;
    public static final int layer4 = 2131100691;
    public static final int layer5 = 2131100700;
    public static final int layout = 2131100007;
    public static final int layout_course_desc = 2131099810;
    public static final int layout_course_notes = 2131099813;
    public static final int layout_course_topic = 2131099816;
    /**
     * The three section groups interleave differently. btnJbzl 2131099839 and flag_jbzl 2131099840
     * put the button first, as do btnLxfs 841 with flag_lxfs 842 and btnGszl 843 with flag_gszl
     * 844. The three layout_ fields then follow in the order jbzl 845, lxfs 846, gszl 847, not in
     * the alphabetical order used for the listing.
     */
    public static final int layout_gszl = 2131099847;
    public static final int layout_jbzl = 2131099845;
    public static final int layout_lxfs = 2131099846;
    public static final int layout_search = 2131099805;
    public static final int layout_title = 2131099872;
    public static final int leaderIv = 2131099873;
    /**
     * left, at 2131099648, is the lowest value in the low block. Adding two such ids overflows
     * int: 2131099648 + 2131099648 = 4262199296, above 2147483647, so (a + b) / 2 yields a
     * negative number. Compare or subtract ids, or widen to long, instead of summing them.
     */
    public static final int left = 2131099648;
    public static final int leftArraw = 2131099835;
    public static final int leftCont = 2131100398;
    public static final int leftContainer = 2131100188;
    public static final int leftFlagIv = 2131100193;
    public static final int leftName = 2131099862;
    public static final int leftRelative = 2131100142;
    public static final int left_layout = 2131100439;
    public static final int line = 2131099744;
    /**
     * line1, line2 and line3 are 2131099962, 2131099964 and 2131099966, a stride of 2. user_layout
     * (2131099963) and mottro (2131099965) sit between them, so line1 + 1 lands on user_layout.
     */
    public static final int line1 = 2131099962;
    public static final int line2 = 2131099964;
    public static final int line3 = 2131099966;
    public static final int lineManager = 2131099795;
    public static final int lineView = 2131099834;
    public static final int line_bottom = 2131100174;
    public static final int line_container = 2131099772;
    public static final int line_layout = 2131100157;
    public static final int linearLayout = 2131100224;
    public static final int list = 2131099855;
    public static final int listView = 2131099766;
    public static final int list_view = 2131099870;
    public static final int ll_login = 2131099776;
    public static final int llqq = 2131100133;
    public static final int llwechat = 2131100131;
    public static final int llwechatmoments = 2131100132;
    public static final int loadbar = 2131100261;
    public static final int loadingImageView = 2131100126;
    public static final int loading_express_img = 2131100485;
    public static final int loading_express_msg = 2131100486;
    public static final int loading_expression = 2131100484;
    public static final int login_btn = 2131099867;
    public static final int login_layout = 2131099859;
    public static final int logo = 2131100175;
    public static final int mainLayout = 2131100125;
    public static final int managerUserInfo = 2131100239;
    public static final int manualOnly = 2131099656;
    public static final int margin = 2131099650;
    public static final int me = 2131100434;
    public static final int menu = 2131099783;
    public static final int messageContent = 2131100231;
    public static final int messageSetting = 2131100037;
    public static final int message_zhishi = 2131100207;
    public static final int middle = 2131100020;
    public static final int mobile_layout = 2131100430;
    public static final int modbileValue = 2131099737;
    public static final int model_count = 2131100206;
    public static final int more_setting = 2131100508;
    public static final int mottro = 2131099965;
    public static final int dortatoLogo = 2131099681;
    public static final int dortato_account = 2131099863;
    public static final int dortato_pwd = 2131099866;
    public static final int dortato_title = 2131100507;
    public static final int msgContainer = 2131100466;
    public static final int msgView = 2131100469;
    public static final int myAlbumTv = 2131099771;
    public static final int myList = 2131100006;
    public static final int name = 2131099726;
    public static final int nameLeft = 2131100190;
    public static final int nameRight = 2131100196;
    public static final int nameTv = 2131100009;
    public static final int nameValue = 2131099727;
    public static final int newPwd = 2131100026;
    public static final int newflag_apply = 2131099787;
    public static final int nextStep = 2131099781;
    public static final int next_step = 2131100025;
    public static final int no = 2131099710;
    public static final int noScrollGrideView = 2131100447;
    public static final int nodata = 2131100005;
    public static final int note_tag = 2131100255;
    public static final int notesTitle = 2131100496;
    public static final int noty_container = 2131099703;
    public static final int numCount = 2131100226;
    public static final int number = 2131100404;
    public static final int numberpicker_input = 2131100410;
    public static final int nums = 2131099988;
    public static final int nums_layout = 2131099987;
    public static final int off = 2131099666;
    public static final int okBtn = 2131100472;
    public static final int on = 2131099664;
    public static final int onTouch = 2131099665;
    public static final int oneBtn = 2131100470;
    public static final int only_publish_see = 2131100067;
    public static final int other = 2131100435;
    public static final int other_gongneng = 2131100445;
    public static final int pageIndex = 2131099836;
    public static final int passwordText = 2131099865;
    public static final int peopleList = 2131100057;
    public static final int phone = 2131099736;
    public static final int phoneAlbum = 2131100413;
    public static final int phoneNum = 2131100327;
    public static final int phoneYanZheng = 2131100242;
    public static final int phonenumTv = 2131100370;
    public static final int photo = 2131100145;
    public static final int photoFarmatvalue = 2131100003;
    public static final int photoFormat = 2131100002;
    public static final int photoImageView = 2131100000;
    public static final int photoName = 2131099999;
    public static final int photoName1 = 2131099997;
    public static final int photo_desc = 2131099995;
    public static final int photo_format_layout = 2131100001;
    public static final int photo_grid = 2131099765;
    public static final int photo_imgs = 2131100181;
    public static final int photo_layout = 2131099996;
    public static final int pinglun = 2131100169;
    public static final int popup_layout = 2131100309;
    public static final int popup_text = 2131100308;
    public static final int popuwindow_layout = 2131100500;
    public static final int portraitIV = 2131100042;
    public static final int preview = 2131099767;
    public static final int preview_view = 2131100104;
    public static final int profession = 2131100482;
    public static final int progressBar = 2131100158;
    public static final int progress_bar_parent = 2131100599;
    public static final int pullDownFromTop = 2131099657;
    public static final int pullDownView = 2131099809;
    public static final int pullFromEnd = 2131099654;
    public static final int pullFromStart = 2131099653;
    public static final int pullScroll = 2131100079;
    public static final int pullUpFromBottom = 2131099658;
    public static final int pullUpView = 2131100449;
    /**
     * The pull_to_refresh_ fields are mostly consecutive: image 2131100415, progress 2131100416,
     * text 2131100417, sub_text 2131100418. pull_to_refresh_updated_at is 2131100623, more than
     * 200 higher, so a shared prefix does not mean a shared range.
     */
    public static final int pull_to_refresh_image = 2131100415;
    public static final int pull_to_refresh_progress = 2131100416;
    public static final int pull_to_refresh_sub_text = 2131100418;
    public static final int pull_to_refresh_text = 2131100417;
    public static final int pull_to_refresh_updated_at = 2131100623;
    public static final int pulldownview_header = 2131100419;
    public static final int pulldownview_header_childone = 2131100420;
    public static final int pulldownview_header_childtwo = 2131100421;
    public static final int qh = 2131099792;
    public static final int qqTv = 2131100376;
    public static final int qq_layout = 2131100433;
    public static final int qrImg = 2131100010;
    public static final int quit = 2131099678;
    public static final int radioGroup = 2131099708;
    public static final int radio_title = 2131100118;
    public static final int red = 2131100114;
    public static final int redFlag = 2131100229;
    public static final int ref = 2131100426;
    public static final int refbar = 2131100425;
    public static final int refreshbar = 2131100424;
    public static final int refreshimg = 2131100423;
    public static final int regionname = 2131100336;
    public static final int register_btn = 2131099868;
    public static final int rel_layout = 2131100443;
    public static final int relativeLayout = 2131099831;
    public static final int restart_preview = 2131099671;
    public static final int return_scan_result = 2131099676;
    public static final int right = 2131099649;
    public static final int rightArraw = 2131099837;
    public static final int rightContainer = 2131100194;
    public static final int rightFlagIv = 2131100199;
    public static final int rightView = 2131100499;
    public static final int right_arrow = 2131100185;
    /**
     * right_btn1 to right_btn3 are consecutive (2131100522 to 2131100524). copyCode follows at
     * 2131100525, so right_btn1 + 3 would return copyCode rather than a fourth button.
     */
    public static final int right_btn1 = 2131100522;
    public static final int right_btn2 = 2131100523;
    public static final int right_btn3 = 2131100524;
    public static final int right_layout = 2131100454;
    public static final int riqi = 2131100263;
    public static final int rl_qianming1 = 2131100081;
    public static final int rl_ziliao = 2131099864;
    public static final int rootView = 2131099871;
    public static final int rotate = 2131099659;
    public static final int rubish = 2131100111;
    public static final int saveBtn = 2131100074;
    public static final int school = 2131100318;
    public static final int schoolName = 2131100481;
    public static final int school_layout = 2131100475;
    public static final int scrollView = 2131099724;
    public static final int searchBtn = 2131100029;
    public static final int searchEdit = 2131099956;
    public static final int searchLayout = 2131099955;
    public static final int search_switcher = 2131099829;
    public static final int search_text = 2131100553;
    public static final int searchet = 2131100028;
    public static final int section = 2131100549;
    public static final int section_list_view = 2131099957;
    public static final int seeBtn = 2131100265;
    public static final int selectAll = 2131100506;
    public static final int selected_view = 2131099661;
    public static final int send = 2131100446;
    public static final int sendFailed = 2131100453;
    public static final int send_person = 2131100053;
    public static final int send_view = 2131099850;
    public static final int serviceXieYi = 2131100019;
    public static final int setPhone = 2131100113;
    public static final int sex = 2131100316;
    public static final int shangchang = 2131099732;
    public static final int shangchangValue = 2131099733;
    public static final int shapeRed = 2131099769;
    public static final int share = 2131100112;
    public static final int shenfen = 2131100319;
    public static final int shenglue = 2131100298;
    public static final int shenheTextView = 2131100513;
    public static final int shortmsg = 2131100136;
    public static final int showAllBtn = 2131099983;
    public static final int showImg = 2131100260;
    public static final int showMoreTv = 2131100058;
    public static final int showQr = 2131100526;
    public static final int sideBarView = 2131099857;
    public static final int size = 2131099832;
    public static final int slideBar = 2131100554;
    public static final int slidingmenumain = 2131100427;
    public static final int solder = 2131099695;
    public static final int start_time = 2131100146;
    public static final int status = 2131100305;
    public static final int statusButton = 2131100405;
    public static final int status_view = 2131100106;
    public static final int stroke = 2131099667;
    public static final int subjectAddressNameTitle = 2131099720;
    public static final int subjectAddressNameValue = 2131099721;
    public static final int subjectNameTitle = 2131099711;
    public static final int subjectNameValue = 2131099712;
    public static final int subjectTimeEnd = 2131099719;
    public static final int subjectTimeStart = 2131099717;
    public static final int submitBtn = 2131100017;
    public static final int suggest_contacts = 2131099848;
    public static final int suggestion_commit = 2131099851;
    public static final int suggestion_edit = 2131099849;
    public static final int sure = 2131099768;
    public static final int switchBtnAuth = 2131099803;
    public static final int switchBtnNewNotify = 2131099800;
    public static final int switchBtnSearch = 2131099806;
    public static final int switch_notify = 2131099704;
    public static final int switcheCont = 2131100680;
    /**
     * The switcher names are split: switcher 2131099828 and search_switcher 2131099829 sit
     * together, while switcher_ts 2131099958, switcher_zd 2131099959 and switcher_voice 2131099960
     * form a separate run. Their value order (ts, zd, voice) differs from their alphabetical order
     * in the listing.
     */
    public static final int switcher = 2131099828;
    public static final int switcher_ts = 2131099958;
    public static final int switcher_voice = 2131099960;
    public static final int switcher_zd = 2131099959;
    public static final int takePhoto = 2131100412;
    public static final int teacher = 2131099714;
    public static final int teacherHeadImage = 2131100154;
    public static final int teacherName = 2131100156;
    public static final int teacherNameTitle = 2131099713;
    public static final int teacherNameValue = 2131099715;
    public static final int teacher_begoodat = 2131100270;
    public static final int teacher_desc = 2131099820;
    public static final int teacher_eduschool = 2131100269;
    public static final int teacher_logo = 2131100267;
    public static final int teacher_name = 2131100268;
    public static final int telephone = 2131100331;
    public static final int temp_city_Tv = 2131100377;
    /**
     * Each temp_*_Tv field is directly below its partner: temp_phonenum_Tv 2131100369 then
     * phonenumTv 2131100370, temp_email_Tv 371 then emailTv 372, temp_wechat_Tv 373 then wechatTv
     * 374, temp_qq_Tv 375 then qqTv 376, and temp_city_Tv 377 then cityTv 378. The partner names
     * do not all share a prefix.
     */
    public static final int temp_email_Tv = 2131100371;
    public static final int temp_jybj = 2131100366;
    public static final int temp_lianxifangshi = 2131100368;
    public static final int temp_phonenum_Tv = 2131100369;
    public static final int temp_qq_Tv = 2131100375;
    public static final int temp_wechat_Tv = 2131100373;
    public static final int temp_zhiyexinxi = 2131100353;
    public static final int text = 2131100223;
    public static final int textCourseAddress = 2131100165;
    public static final int textCourseTime = 2131100163;
    public static final int textName = 2131100161;
    public static final int textPhoneNum = 2131100241;
    public static final int textTeacher = 2131100162;
    public static final int textUserName = 2131100238;
    public static final int textView = 2131099856;
    public static final int textView1 = 2131100068;
    public static final int textView2 = 2131100069;
    public static final int textViewName = 2131100208;
    public static final int text_content = 2131100122;
    public static final int text_fabu = 2131100070;
    public static final int text_title = 2131100121;
    public static final int textview_name = 2131100217;
    public static final int textview_name_v = 2131100271;
    public static final int textview_value_v = 2131100272;
    public static final int time = 2131099833;
    public static final int timePicker = 2131100519;
    public static final int time_hours = 2131100428;
    public static final int time_layout = 2131100478;
    public static final int time_minutes = 2131100429;
    public static final int tip = 2131100018;
    public static final int tip_message = 2131100227;
    /**
     * title (2131099680), title1 (2131099881), title_view (2131099669) and title_desc (2131100077)
     * are four separate numbers. Only the exact spelling picks the intended one.
     */
    public static final int title = 2131099680;
    public static final int title1 = 2131099881;
    public static final int title_cont = 2131100281;
    public static final int title_desc = 2131100077;
    public static final int title_view = 2131099669;
    public static final int tmpCreator = 2131100013;
    public static final int tmpLayout = 2131100166;
    public static final int tmpName = 2131100011;
    public static final int tmpTime = 2131100015;
    public static final int tmp_creator = 2131100202;
    public static final int tmp_line = 2131100285;
    public static final int tongyi = 2131100234;
    public static final int tongyiLayout = 2131100232;
    public static final int topImg = 2131100078;
    public static final int top_layout = 2131099968;
    public static final int top_page = 2131099986;
    public static final int topic = 2131099877;
    public static final int topicCommentLayout = 2131099936;
    public static final int topicContentTextView = 2131100061;
    public static final int topicContext = 2131099934;
    public static final int topicLine = 2131099935;
    public static final int topicLine2 = 2131099942;
    public static final int topicLine3 = 2131099948;
    public static final int topicName = 2131099933;
    /**
     * The topic reply fields keep the six-per-slot stride seen in the activity and album groups,
     * but order Context before Time. topicReplyContext is 2131099940 and topicReplyTime is
     * 2131099941, while in the activity group Time precedes Context. An offset taken from one
     * group therefore gives the wrong field when applied to the other.
     */
    public static final int topicReplayLayout1 = 2131099937;
    public static final int topicReplayLayout2 = 2131099943;
    public static final int topicReplayLayout3 = 2131099949;
    public static final int topicReply = 2131099938;
    public static final int topicReply2 = 2131099944;
    public static final int topicReply3 = 2131099950;
    public static final int topicReplyContext = 2131099940;
    public static final int topicReplyContext2 = 2131099946;
    public static final int topicReplyContext3 = 2131099952;
    public static final int topicReplyName = 2131099939;
    public static final int topicReplyName2 = 2131099945;
    public static final int topicReplyName3 = 2131099951;
    public static final int topicReplyTime = 2131099941;
    public static final int topicReplyTime2 = 2131099947;
    public static final int topicReplyTime3 = 2131099953;
    public static final int topicTitle = 2131099753;
    public static final int topicViewLayout = 2131099954;
    public static final int topic_type = 2131100054;
    public static final int tostTv = 2131099742;
    public static final int totalTime = 2131100164;
    public static final int touming = 2131100182;
    public static final int tv = 2131100082;
    public static final int tvAlerm = 2131100315;
    public static final int tvCreator = 2131100014;
    public static final int tvDetail = 2131100243;
    public static final int tvFlsm = 2131099688;
    public static final int tvGress = 2131100408;
    public static final int tvGroup = 2131100235;
    public static final int tvGroupName = 2131100012;
    public static final int tvGymy = 2131099687;
    public static final int tvHy = 2131100247;
    public static final int tvInfo = 2131100050;
    public static final int tvLx = 2131100048;
    public static final int tvLy = 2131100046;
    public static final int tvMemeberNum = 2131100662;
    /**
     * Several name spellings refer to separate numbers: tvName 2131100095, tv_name 2131100201,
     * tv_Name 2131099977, nameTv 2131100009, tvName2 2131100043. Swapping one for another compiles
     * but selects an unrelated identifier.
     */
    public static final int tvName = 2131100095;
    public static final int tvName2 = 2131100043;
    public static final int tvTime = 2131100016;
    public static final int tvYsbh = 2131099689;
    public static final int tvYx = 2131100049;
    public static final int tvZw = 2131100047;
    public static final int tv_Name = 2131099977;
    public static final int tv_Sex = 2131100342;
    public static final int tv_Time = 2131099978;
    public static final int tv_check = 2131100302;
    public static final int tv_comment_num = 2131100295;
    public static final int tv_content = 2131100284;
    public static final int tv_cpyAndzw = 2131100248;
    public static final int tv_cpyName = 2131100345;
    public static final int tv_cpy_addr = 2131100384;
    public static final int tv_cpy_hy = 2131100382;
    public static final int tv_cpy_introl = 2131100102;
    public static final int tv_cpy_name = 2131100380;
    public static final int tv_cpy_webnet = 2131100388;
    public static final int tv_cpy_zwmc = 2131100386;
    public static final int tv_creator = 2131100203;
    public static final int tv_email = 2131100396;
    public static final int tv_fbr = 2131100277;
    public static final int tv_gongying = 2131100250;
    public static final int tv_groupCreator = 2131099794;
    public static final int tv_groupIntrol = 2131099799;
    public static final int tv_groupManager = 2131099797;
    public static final int tv_groupName = 2131099790;
    public static final int tv_groupNum = 2131099793;
    public static final int tv_groupType = 2131099791;
    /**
     * The left and right message fields do not mirror each other. On the left, tv_left_time
     * 2131100436 is followed by user_image, user_name, left_layout, anim_image, content and image.
     * On the right, tv_right_time 2131100450 is followed by user_name, progressbar, sendFailed,
     * right_layout, content, anim_image and user_image ending at 2131100458. Mapping left to right
     * by a fixed offset fails; for example tv_left_content + 14 is 2131100455, which is
     * tv_right_content, but tv_left_image + 14 is tv_right_anim_image.
     */
    public static final int tv_left_anim_image = 2131100440;
    public static final int tv_left_content = 2131100441;
    public static final int tv_left_image = 2131100442;
    public static final int tv_left_time = 2131100436;
    public static final int tv_left_user_image = 2131100437;
    public static final int tv_left_user_name = 2131100438;
    public static final int tv_mobile = 2131100395;
    public static final int tv_motto = 2131100099;
    public static final int tv_msg_count = 2131100137;
    public static final int tv_name = 2131100201;
    public static final int tv_ping = 2131100296;
    public static final int tv_qq = 2131100397;
    public static final int tv_right_anim_image = 2131100456;
    public static final int tv_right_content = 2131100455;
    public static final int tv_right_image = 2131100457;
    public static final int tv_right_progressbar = 2131100452;
    public static final int tv_right_time = 2131100450;
    public static final int tv_right_user_image = 2131100458;
    public static final int tv_right_user_name = 2131100451;
    public static final int tv_seconds = 2131100400;
    /**
     * For the shown values each tv_tabN equals LTabN plus one: tv_tab1 2131100665 against LTab1
     * 2131100664, tv_tab9 2131100684 against LTab9 2131100683. This is a property of these numbers
     * only. Since the LTab stride itself varies, pair them by name, not by computing one from the
     * other.
     */
    public static final int tv_tab1 = 2131100665;
    public static final int tv_tab10 = 2131100686;
    public static final int tv_tab11 = 2131100688;
    public static final int tv_tab12 = 2131100690;
    public static final int tv_tab13 = 2131100693;
    public static final int tv_tab14 = 2131100695;
    public static final int tv_tab15 = 2131100697;
    public static final int tv_tab16 = 2131100699;
    public static final int tv_tab17 = 2131100702;
    public static final int tv_tab18 = 2131100704;
    public static final int tv_tab19 = 2131100706;
    public static final int tv_tab2 = 2131100667;
    /**
     * tv_tab20, at 2131100708, is among the highest values here and leaves 16382939 below
     * Integer.MAX_VALUE. Adding a larger offset wraps to a negative int. Keep arithmetic on these
     * ids small, or do it in long.
     */
    public static final int tv_tab20 = 2131100708;
    public static final int tv_tab3 = 2131100669;
    public static final int tv_tab4 = 2131100671;
    public static final int tv_tab5 = 2131100673;
    public static final int tv_tab6 = 2131100675;
    public static final int tv_tab7 = 2131100677;
    public static final int tv_tab8 = 2131100679;
    public static final int tv_tab9 = 2131100684;
    public static final int tv_telephone = 2131100394;
    public static final int tv_time = 2131100278;
    public static final int tv_title = 2131100282;
    public static final int tv_type = 2131100279;
    public static final int tv_unreadNum = 2131100280;
    public static final int tv_xl = 2131100343;
    public static final int tv_xuqiu = 2131100252;
    public static final int tv_zhiweiName = 2131100346;
    public static final int tv_zy = 2131100344;
    public static final int typeLayoutManager = 2131100071;
    public static final int typeValue = 2131100183;
    public static final int type_spinner_leixing = 2131099758;
    public static final int type_textview_leixing = 2131099757;
    public static final int type_tv_zhuanti = 2131099756;
    public static final int type_tv_zhuantileixing = 2131099759;
    /**
     * The umeng_socialize_ fields share a prefix and fill most of the range from 2131100532 to
     * 2131100649, though not in alphabetical order. For example, umeng_socialize_comment_bt is
     * 2131100533 while umeng_socialize_action_comment_im is 2131100534. Their prefix is part of
     * each name as written.
     */
    public static final int umeng_socialize_action_comment_im = 2131100534;
    public static final int umeng_socialize_action_comment_tv = 2131100535;
    public static final int umeng_socialize_action_like_tv = 2131100539;
    public static final int umeng_socialize_action_pv_im = 2131100547;
    public static final int umeng_socialize_action_pv_tv = 2131100548;
    public static final int umeng_socialize_action_share_im = 2131100542;
    public static final int umeng_socialize_action_share_tv = 2131100543;
    public static final int umeng_socialize_action_user_center_im = 2131100545;
    public static final int umeng_socialize_action_user_center_tv = 2131100546;
    public static final int umeng_socialize_alert_body = 2131100557;
    public static final int umeng_socialize_alert_button = 2131100559;
    public static final int umeng_socialize_alert_footer = 2131100558;
    public static final int umeng_socialize_avatar_imv = 2131100550;
    public static final int umeng_socialize_bind_cancel = 2131100566;
    public static final int umeng_socialize_bind_douban = 2131100564;
    public static final int umeng_socialize_bind_no_tip = 2131100565;
    public static final int umeng_socialize_bind_qzone = 2131100560;
    public static final int umeng_socialize_bind_renren = 2131100563;
    public static final int umeng_socialize_bind_sina = 2131100562;
    public static final int umeng_socialize_bind_tel = 2131100561;
    public static final int umeng_socialize_comment_avatar = 2131100569;
    public static final int umeng_socialize_comment_bt = 2131100533;
    public static final int umeng_socialize_comment_item = 2131100567;
    public static final int umeng_socialize_comment_item_content = 2131100571;
    public static final int umeng_socialize_comment_item_has_location = 2131100573;
    public static final int umeng_socialize_comment_item_name = 2131100570;
    public static final int umeng_socialize_comment_item_profile_gp = 2131100568;
    public static final int umeng_socialize_comment_item_time = 2131100572;
    public static final int umeng_socialize_comment_list = 2131100583;
    public static final int umeng_socialize_comment_list_progress = 2131100584;
    public static final int umeng_socialize_comment_more_root = 2131100577;
    public static final int umeng_socialize_comment_write = 2131100582;
    public static final int umeng_socialize_content = 2131100578;
    public static final int umeng_socialize_divider = 2131100649;
    public static final int umeng_socialize_first_area = 2131100589;
    public static final int umeng_socialize_first_area_title = 2131100588;
    public static final int umeng_socialize_follow = 2131100597;
    public static final int umeng_socialize_follow_check = 2131100598;
    public static final int umeng_socialize_follow_layout = 2131100615;
    public static final int umeng_socialize_full_alert_dialog_divider = 2131100595;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 2131100592;
    public static final int umeng_socialize_full_alert_dialog_item_status = 2131100594;
    public static final int umeng_socialize_full_alert_dialog_item_text = 2131100593;
    public static final int umeng_socialize_funcation_area = 2131100532;
    public static final int umeng_socialize_ic = 2131100637;
    public static final int umeng_socialize_icon = 2131100646;
    public static final int umeng_socialize_info = 2131100576;
    public static final int umeng_socialize_like_bt = 2131100536;
    public static final int umeng_socialize_like_bt_progress = 2131100540;
    public static final int umeng_socialize_like_bt_show = 2131100537;
    public static final int umeng_socialize_like_icon = 2131100538;
    public static final int umeng_socialize_line_edit = 2131100581;
    public static final int umeng_socialize_line_serach = 2131100552;
    public static final int umeng_socialize_load_error = 2131100635;
    public static final int umeng_socialize_location_ic = 2131100605;
    public static final int umeng_socialize_location_progressbar = 2131100606;
    public static final int umeng_socialize_loginAddr = 2131100642;
    public static final int umeng_socialize_loginButton = 2131100641;
    public static final int umeng_socialize_loginNm = 2131100639;
    public static final int umeng_socialize_login_switch = 2131100640;
    public static final int umeng_socialize_map = 2131100574;
    public static final int umeng_socialize_map_invisable = 2131100575;
    public static final int umeng_socialize_msg = 2131100647;
    public static final int umeng_socialize_pb = 2131100580;
    public static final int umeng_socialize_post_comment_bottom_area = 2131100601;
    public static final int umeng_socialize_post_comment_edittext = 2131100608;
    public static final int umeng_socialize_post_comment_fetch_img = 2131100602;
    public static final int umeng_socialize_post_comment_location = 2131100603;
    public static final int umeng_socialize_post_comment_previewImg = 2131100604;
    public static final int umeng_socialize_post_comment_titlebar = 2131100600;
    public static final int umeng_socialize_post_cws_ic = 2131100609;
    public static final int umeng_socialize_post_cws_selected = 2131100610;
    public static final int umeng_socialize_post_fetch_image = 2131100614;
    public static final int umeng_socialize_post_ws_area = 2131100607;
    public static final int umeng_socialize_progress = 2131100555;
    public static final int umeng_socialize_second_area = 2131100591;
    public static final int umeng_socialize_second_area_title = 2131100590;
    public static final int umeng_socialize_share_area = 2131100643;
    public static final int umeng_socialize_share_at = 2131100617;
    public static final int umeng_socialize_share_bottom_area = 2131100613;
    public static final int umeng_socialize_share_bt = 2131100541;
    public static final int umeng_socialize_share_config_area = 2131100645;
    public static final int umeng_socialize_share_edittext = 2131100621;
    public static final int umeng_socialize_share_location = 2131100616;
    public static final int umeng_socialize_share_previewImg = 2131100618;
    public static final int umeng_socialize_share_previewImg_progressbar = 2131100620;
    public static final int umeng_socialize_share_previewImg_remove = 2131100619;
    public static final int umeng_socialize_share_root = 2131100611;
    public static final int umeng_socialize_share_titlebar = 2131100612;
    public static final int umeng_socialize_share_tv = 2131100644;
    public static final int umeng_socialize_share_word_num = 2131100622;
    public static final int umeng_socialize_shareboard_image = 2131100624;
    public static final int umeng_socialize_shareboard_pltform_name = 2131100625;
    public static final int umeng_socialize_spinner_img = 2131100626;
    public static final int umeng_socialize_spinner_txt = 2131100627;
    public static final int umeng_socialize_text = 2131100579;
    public static final int umeng_socialize_text_view = 2131100551;
    public static final int umeng_socialize_tipinfo = 2131100556;
    public static final int umeng_socialize_title = 2131100586;
    public static final int umeng_socialize_title_bar_leftBt = 2131100628;
    public static final int umeng_socialize_title_bar_middleTv = 2131100629;
    public static final int umeng_socialize_title_bar_middle_tab = 2131100630;
    public static final int umeng_socialize_title_bar_rightBt = 2131100633;
    public static final int umeng_socialize_title_bar_rightBt_progress = 2131100634;
    public static final int umeng_socialize_title_middle_left = 2131100631;
    public static final int umeng_socialize_title_middle_right = 2131100632;
    public static final int umeng_socialize_title_tv = 2131100638;
    public static final int umeng_socialize_titlebar = 2131100596;
    public static final int umeng_socialize_toggle = 2131100648;
    public static final int umeng_socialize_ucenter_info = 2131100636;
    public static final int umeng_socialize_user_center_bt = 2131100544;
    public static final int umeng_xp_ScrollView = 2131100587;
    public static final int upArraw = 2131100092;
    public static final int update_password = 2131100088;
    public static final int update_pwd = 2131100091;
    public static final int uploadImage = 2131099725;
    public static final int uploadText = 2131099707;
    public static final int uploadTime = 2131100216;
    public static final int upload_folder = 2131100304;
    public static final int upload_img = 2131100303;
    public static final int userContainer = 2131099975;
    public static final int userHeader = 2131100094;
    public static final int userHeaderIv = 2131099976;
    public static final int userImageView = 2131099961;
    public static final int userLayout = 2131099878;
    public static final int userLogo = 2131099879;
    public static final int userName = 2131100245;
    public static final int userNameText = 2131100297;
    public static final int userPortrait = 2131100244;
    public static final int user_address_layout = 2131099967;
    public static final int user_com_info = 2131100337;
    public static final int user_des = 2131100093;
    public static final int user_layout = 2131099963;
    public static final int user_por = 2131100274;
    public static final int username = 2131099880;
    public static final int vLine = 2131099979;
    /**
     * vPager 2131099691, viewPager 2131099696 and viewpager 2131099663 differ only in spelling or
     * case yet are three unrelated numbers. viewpager belongs to the lowest consecutive block, the
     * other two do not.
     */
    public static final int vPager = 2131099691;
    public static final int versionTv = 2131099682;
    public static final int viewPager = 2131099696;
    public static final int view_count = 2131100180;
    public static final int viewfinder_view = 2131100105;
    public static final int viewflow = 2131099773;
    public static final int viewflowindic = 2131099774;
    public static final int viewpager = 2131099663;
    public static final int vline = 2131100045;
    public static final int voice_falg = 2131100283;
    public static final int voice_play_anim = 2131100399;
    public static final int voidBtnSwitch = 2131099761;
    public static final int voieCont = 2131099762;
    public static final int webView = 2131100060;
    public static final int wechatTv = 2131100374;
    public static final int weichat_layout = 2131100432;
    public static final int wodeZhanghao = 2131100085;
    public static final int workyear = 2131100317;
    public static final int writeEditText = 2131100492;
    public static final int writeTextValue = 2131100493;
    public static final int xgxz = 2131100039;
    public static final int xqContainer = 2131100251;
    public static final int xueli = 2131099730;
    public static final int xueliValue = 2131099731;
    public static final int xueli_layout = 2131100477;
    public static final int xuliTv = 2131100483;
    public static final int xzContainer = 2131099751;
    public static final int yanZhengMa = 2131100021;
    public static final int yanzheng = 2131100240;
    public static final int yes = 2131099709;
    public static final int yingyong = 2131099784;
    public static final int youjian = 2131099738;
    public static final int youjianValue = 2131099739;
    public static final int ysbh = 2131099685;
    public static final int zhicheng = 2131099728;
    public static final int zhichengValue = 2131099729;
    public static final int zhiding = 2131099748;
    public static final int zhiye = 2131099969;
    public static final int zhiye_layout = 2131100530;
    public static final int zhuanti = 2131100168;
    public static final int zhuanye_layout = 2131100476;
    public static final int zoomview = 2131100262;
    public static final int zwNameTv = 2131100361;
    public static final int zwNameTvName = 2131100360;
    public static final int zwjsNameTv = 2131100363;
    public static final int zwjsNameTvName = 2131100362;
    public static final int zwxxDivide = 2131100352;
    public static final int zyname = 2131100324;
    public static final int zytype = 2131100323;

    /**
     * Public no-argument constructor with an empty body. Since every member is static, an instance
     * adds nothing and the constants are reached through the class name.
     */
    public R$id() {
    }
}
