/*
 * Declares a flat table of named int constants, each a hexadecimal literal, grouped in one class
 * so other code can refer to a number by name instead of repeating the literal. No method reads or
 * changes them; callers only read the fields statically, with no shared mutable state and no
 * required order of calls. Every value shown has 0x7f09 as its upper sixteen bits and differs only
 * in the lower half, which here runs from 0x0000 to 0x0183. The fields are sorted by name in
 * character-code order: uppercase first, then underscore, then lowercase. The values are therefore
 * in no order, and finding the name for a number means scanning the list.
 */
package com.app.ids;

/**
 * Every field is static final, primitive and set from a constant expression, so the Java compiler
 * treats each as a constant variable and copies its value into any class that uses it. Editing a
 * value here does not reach already-compiled callers until they are recompiled. The same rule lets
 * these names serve as case labels in a switch, where two names sharing a value would not compile
 * in one switch. Being final, the class cannot be extended.
 */
public final class ResourceIds {

	/**
	 * Sorts first only because uppercase U (0x55) comes before every lowercase letter. It is a
	 * separate field from userSchool further down, since Java names are case-sensitive, and the
	 * two hold different values, 0x7f09004c here against 0x7f090060 there. A mistyped capital
	 * therefore compiles and silently picks the other number. In decimal this one is 2131296332.
	 */
	public static final int UserSchool = 0x7f09004c;
	public static final int ad_images = 0x7f09000f;
	public static final int add_img_btn = 0x7f0900bc;
	public static final int agree = 0x7f09012e;
	public static final int agree_ico = 0x7f09012f;
	public static final int agree_num = 0x7f090130;
	public static final int all_comment_btn = 0x7f09005a;
	public static final int all_distance = 0x7f09007c;
	public static final int all_ques_btn = 0x7f090056;
	public static final int answer = 0x7f090115;
	public static final int answer_pannel = 0x7f09011c;
	public static final int answer_text = 0x7f090020;
	public static final int app_problem = 0x7f0900b7;
	public static final int app_ques_img = 0x7f09010c;
	public static final int app_tips_more = 0x7f090122;
	public static final int area_name = 0x7f09006b;
	public static final int big_catalogue = 0x7f090099;
	public static final int black = 0x7f090081;
	public static final int boardInfo_layout = 0x7f0900d5;
	public static final int both = 0x7f090003;
	public static final int bottom_btns = 0x7f0900a0;
	public static final int bottom_text = 0x7f09009f;
	public static final int brief = 0x7f090016;
	public static final int brief_text = 0x7f09017f;
	public static final int brief_title = 0x7f09017e;
	/**
	 * btnCancel (0x7f090046), btn_cancel (0x7f0900a1) and cancel_btn (0x7f090124) are three
	 * distinct fields with three distinct values; which one a caller gets depends on the exact
	 * spelling, not the meaning.
	 */
	public static final int btnCancel = 0x7f090046;
	public static final int btnCondition = 0x7f090044;
	public static final int btnNavLeft = 0x7f090129;
	public static final int btnNavRight = 0x7f09012b;
	public static final int btnStartSimulation = 0x7f090038;
	public static final int btn_aqjs = 0x7f090074;
	public static final int btn_cancel = 0x7f0900a1;
	public static final int btn_center = 0x7f090070;
	public static final int btn_city = 0x7f090012;
	public static final int btn_jspx = 0x7f090071;
	public static final int btn_jxjy = 0x7f090072;
	/**
	 * btn_ok is 0x7f09006f and btn_ok_ques is 0x7f090116; the shared prefix implies no numeric
	 * link between them.
	 */
	public static final int btn_ok = 0x7f09006f;
	public static final int btn_ok_ques = 0x7f090116;
	public static final int btn_pengyou = 0x7f0900d0;
	public static final int btn_province = 0x7f0900d2;
	public static final int btn_qynx = 0x7f090073;
	public static final int btn_qzone = 0x7f0900d1;
	public static final int btn_set = 0x7f09003a;
	public static final int btn_sina = 0x7f0900ce;
	/**
	 * btn_sure (0x7f090015) and sure_btn (0x7f090125) are 0x110 apart, so swapping the word order
	 * in a reference lands on an unrelated value rather than a nearby one.
	 */
	public static final int btn_sure = 0x7f090015;
	public static final int btn_weixin = 0x7f0900cf;
	public static final int camera_bar = 0x7f09009e;
	public static final int cancel_btn = 0x7f090124;
	public static final int catalauge_layout = 0x7f090180;
	public static final int catalogue = 0x7f090017;
	public static final int catalogue_btn = 0x7f090084;
	public static final int catalogue_more_layout = 0x7f09000d;
	public static final int catalogue_title = 0x7f09000e;
	public static final int catype_name = 0x7f0900e7;
	public static final int child_layout = 0x7f0900f7;
	/**
	 * choice_a through choice_d hold the consecutive values 0x7f0900f9 to 0x7f0900fc, yet
	 * choice_content (0x7f0900ec) and choice_num (0x7f0900eb) sort between them by name. The run
	 * of four comes only from these literals; arithmetic such as choice_a + 2 equals choice_c only
	 * while all four stay as written.
	 */
	public static final int choice_a = 0x7f0900f9;
	public static final int choice_b = 0x7f0900fa;
	public static final int choice_c = 0x7f0900fb;
	public static final int choice_content = 0x7f0900ec;
	public static final int choice_d = 0x7f0900fc;
	public static final int choice_num = 0x7f0900eb;
	public static final int choices_layout = 0x7f09001f;
	public static final int civ_user_head = 0x7f09012c;
	public static final int className = 0x7f0900fe;
	public static final int class_btn = 0x7f090101;
	public static final int commentCount = 0x7f090050;
	public static final int commentType = 0x7f090103;
	public static final int comment_content = 0x7f09003e;
	public static final int comment_group = 0x7f090059;
	public static final int comment_head = 0x7f0900ef;
	public static final int comment_layout = 0x7f09003d;
	public static final int comment_pannel = 0x7f09011d;
	public static final int comment_tri = 0x7f090058;
	public static final int comment_username = 0x7f0900f0;
	/**
	 * content, contentView, contentView_land and content_container hold 0x7f0900f2, 0x7f0900e1,
	 * 0x7f0900e2 and 0x7f09002c; only contentView and contentView_land are adjacent numbers.
	 */
	public static final int content = 0x7f0900f2;
	public static final int contentView = 0x7f0900e1;
	public static final int contentView_land = 0x7f0900e2;
	public static final int content_container = 0x7f09002c;
	/**
	 * count (0x7f09004f) and counts (0x7f090039) differ only by a trailing s but are 0x16 apart.
	 */
	public static final int count = 0x7f09004f;
	public static final int counts = 0x7f090039;
	public static final int courseName = 0x7f090083;
	public static final int current_distance = 0x7f09007a;
	public static final int cx_radio = 0x7f09006d;
	public static final int cy_radio = 0x7f09006e;
	public static final int day = 0x7f090105;
	public static final int delete_photo = 0x7f09010b;
	public static final int detail_content = 0x7f090131;
	public static final int detail_name = 0x7f09012d;
	public static final int dialog_title = 0x7f090137;
	public static final int disabled = 0x7f090004;
	public static final int discriberText = 0x7f09010e;
	public static final int do_ask_btn = 0x7f0900bd;
	public static final int do_reply_btn = 0x7f0900d8;
	public static final int down = 0x7f0900b5;
	public static final int drawIV = 0x7f0900a3;
	public static final int email = 0x7f090065;
	public static final int ensure_pass = 0x7f09009c;
	public static final int et_startid = 0x7f090042;
	public static final int exchange_problem = 0x7f0900b8;
	public static final int exer_comment = 0x7f09004e;
	public static final int exercise_course = 0x7f09005d;
	public static final int fl_inner = 0x7f090132;
	public static final int flip = 0x7f09000a;
	public static final int float_big_layout = 0x7f090098;
	public static final int float_mini = 0x7f090095;
	public static final int float_mini_layout = 0x7f090094;
	public static final int float_title = 0x7f090096;
	public static final int focus = 0x7f0900c1;
	public static final int focus_ico = 0x7f0900c2;
	public static final int forward = 0x7f09007e;
	public static final int full_screen_bt = 0x7f090078;
	public static final int goalSchedule = 0x7f0900ab;
	/**
	 * Its lower half is 0x0000, the smallest any value with the 0x7f09 upper half can have, so
	 * this is the lowest constant in the class. In decimal it is 2131296256, and any other value's
	 * decimal form is that plus its lower half: yes_no at 0x7f0900ed gives 2131296256 + 237 =
	 * 2131296493. Every value is below 0x80000000, so each is a positive int and never prints with
	 * a minus sign.
	 */
	public static final int gridview = 0x7f090000;
	public static final int head_box = 0x7f0900a4;
	public static final int head_img = 0x7f09005e;
	public static final int headch = 0x7f0900f6;
	public static final int header = 0x7f090158;
	public static final int hide_img = 0x7f0900ae;
	public static final int hide_list = 0x7f0900ad;
	public static final int historyProgress = 0x7f09007b;
	public static final int history_console_rl = 0x7f090080;
	public static final int history_course_layout = 0x7f0900b1;
	public static final int history_pannel = 0x7f0900ac;
	public static final int history_scroll = 0x7f0900b0;
	public static final int historyplay = 0x7f090085;
	public static final int historysurface = 0x7f090077;
	public static final int ibtn_personal_left = 0x7f090049;
	public static final int ico = 0x7f0900c7;
	public static final int images = 0x7f090109;
	public static final int img_photo = 0x7f0900b3;
	public static final int index_head = 0x7f09005b;
	public static final int info_choices = 0x7f0900f8;
	public static final int info_ques = 0x7f090066;
	public static final int isCheck = 0x7f090128;
	public static final int key_text = 0x7f0900d4;
	public static final int lay_bz = 0x7f090033;
	public static final int left_btns = 0x7f0900a2;
	/**
	 * listView (0x7f09014a) and listview (0x7f090014) differ only in the case of one letter and
	 * hold different values, as do webView and webview near the end. The compiler accepts either
	 * spelling, so a wrong capital yields the other number.
	 */
	public static final int listView = 0x7f09014a;
	public static final int list_exchange = 0x7f090028;
	public static final int list_pd = 0x7f0900cc;
	public static final int listview = 0x7f090014;
	public static final int llt_ex = 0x7f0900bf;
	public static final int llt_personal_right = 0x7f0900a8;
	public static final int llt_video_loading = 0x7f09008b;
	public static final int loadingbar = 0x7f09008c;
	public static final int loadingtext = 0x7f09008d;
	public static final int manualOnly = 0x7f090005;
	public static final int media_relative = 0x7f090075;
	public static final int media_voice_porgress = 0x7f09007f;
	public static final int message = 0x7f090107;
	public static final int mini_catalogue = 0x7f090097;
	public static final int moni = 0x7f0900ea;
	public static final int moni_ques_type = 0x7f0900da;
	public static final int moni_time = 0x7f0900db;
	public static final int month = 0x7f090104;
	public static final int mycourse_layout = 0x7f09005c;
	public static final int name = 0x7f0900ee;
	public static final int nav = 0x7f090029;
	public static final int newPassWord = 0x7f09009b;
	public static final int next_btn = 0x7f09008a;
	public static final int next_que = 0x7f090025;
	public static final int nickName = 0x7f090061;
	public static final int no_comment = 0x7f090051;
	public static final int no_history = 0x7f0900af;
	public static final int no_ques = 0x7f090027;
	public static final int no_remind = 0x7f09011a;
	public static final int no_reply = 0x7f0900cb;
	public static final int num_text_box = 0x7f0900f5;
	public static final int number = 0x7f090035;
	/**
	 * number_layout, numbergrid, number_close and number_count run from 0x7f0900dd to 0x7f0900e0
	 * in that value order. That is not their name order, since underscore (0x5F) sorts before
	 * lowercase g.
	 */
	public static final int number_close = 0x7f0900df;
	public static final int number_count = 0x7f0900e0;
	public static final int number_layout = 0x7f0900dd;
	public static final int numbergrid = 0x7f0900de;
	public static final int oldPassWord = 0x7f09009a;
	public static final int orange_dialog = 0x7f090069;
	public static final int other_problem = 0x7f0900b9;
	public static final int password = 0x7f09006c;
	public static final int persentCourse = 0x7f0900a9;
	public static final int person_img = 0x7f09004a;
	public static final int person_more = 0x7f0900a6;
	public static final int personal_one = 0x7f090182;
	public static final int personal_two = 0x7f090183;
	public static final int photo = 0x7f09010a;
	public static final int photos_layout = 0x7f0900bb;
	public static final int play_btn = 0x7f090113;
	public static final int pre_btn = 0x7f090088;
	public static final int pre_next_layout = 0x7f090087;
	public static final int pre_next_pannel = 0x7f09003c;
	public static final int pre_que = 0x7f090024;
	public static final int presentSchedule = 0x7f0900aa;
	public static final int preview = 0x7f09009d;
	public static final int problem_content = 0x7f0900ba;
	public static final int problem_type_text = 0x7f0900b4;
	public static final int problem_types = 0x7f0900b6;
	public static final int profile_image = 0x7f09002a;
	public static final int progress_bar_parent = 0x7f090163;
	public static final int progressbar = 0x7f090067;
	public static final int province_text = 0x7f090011;
	/**
	 * pullDownFromTop through pullUpFromBottom take 0x7f090006 to 0x7f090009, right after both
	 * (0x003), disabled (0x004) and manualOnly (0x005). With gridview, webview and scrollview at
	 * 0x000 to 0x002, and flip and rotate at 0x00a and 0x00b, they fill the bottom of the range.
	 * The fields still sit far apart in the listing because it is ordered by name.
	 */
	public static final int pullDownFromTop = 0x7f090006;
	public static final int pullFromEnd = 0x7f090007;
	public static final int pullFromStart = 0x7f090008;
	public static final int pullUpFromBottom = 0x7f090009;
	public static final int pull_to_refresh_image = 0x7f090133;
	public static final int pull_to_refresh_progress = 0x7f090134;
	public static final int pull_to_refresh_sub_text = 0x7f090136;
	public static final int pull_to_refresh_text = 0x7f090135;
	public static final int qtitle = 0x7f0900e3;
	public static final int que_img = 0x7f09001e;
	public static final int que_title = 0x7f09001d;
	public static final int que_video = 0x7f090110;
	public static final int query = 0x7f090045;
	public static final int queryCondition = 0x7f090041;
	public static final int queryRoot = 0x7f090040;
	public static final int ques_comment = 0x7f09004d;
	public static final int ques_group = 0x7f090055;
	public static final int ques_imgs = 0x7f0900c0;
	public static final int ques_layout = 0x7f09003b;
	public static final int ques_pager = 0x7f0900dc;
	public static final int ques_tri = 0x7f090054;
	public static final int questionFocus = 0x7f0900c3;
	public static final int questionName = 0x7f090106;
	public static final int questionReply = 0x7f0900c6;
	public static final int questionResult = 0x7f09011e;
	public static final int questionText = 0x7f0900be;
	public static final int questionTypeName = 0x7f090108;
	public static final int question_type = 0x7f09010f;
	/**
	 * rg_kemu (0x7f09002e), rb_kemu1 (0x7f09002f) and rb_kemu4 (0x7f090030) are consecutive; the 1
	 * and 4 in the names are not offsets, since the two rb values differ by one.
	 */
	public static final int rb_kemu1 = 0x7f09002f;
	public static final int rb_kemu4 = 0x7f090030;
	public static final int reTest_btn = 0x7f0900d9;
	public static final int remindPannel = 0x7f090086;
	public static final int remindtext = 0x7f090068;
	public static final int reply = 0x7f0900c4;
	/**
	 * replyBtn (0x7f0900f4), reply_btn (0x7f090089) and do_reply_btn (0x7f0900d8) are separate
	 * values. replyBtn sorts before reply_btn because B (0x42) precedes underscore.
	 */
	public static final int replyBtn = 0x7f0900f4;
	public static final int replyUserName = 0x7f0900f1;
	public static final int reply_btn = 0x7f090089;
	public static final int reply_content = 0x7f0900d6;
	public static final int reply_ico = 0x7f0900c5;
	public static final int reply_pannel = 0x7f090120;
	public static final int reply_photos = 0x7f0900d7;
	public static final int replys = 0x7f090117;
	public static final int report = 0x7f0900c8;
	public static final int report_ico = 0x7f0900c9;
	public static final int report_num = 0x7f0900ca;
	public static final int resultText = 0x7f090091;
	public static final int retry_btn = 0x7f090114;
	public static final int rewind = 0x7f09007d;
	public static final int rg_kemu = 0x7f09002e;
	public static final int right_btns = 0x7f0900a5;
	public static final int rlt_play_video_bottom = 0x7f090076;
	public static final int rotate = 0x7f09000b;
	/**
	 * scrollview is 0x7f090002; tip_scrollview (0x7f0900e4), history_scroll (0x7f0900b0) and
	 * umeng_xp_ScrollView (0x7f090159) are unrelated values despite the shared word.
	 */
	public static final int scrollview = 0x7f090002;
	public static final int search_text = 0x7f090149;
	public static final int second_catalogue = 0x7f09017c;
	public static final int section = 0x7f090147;
	public static final int select_comment = 0x7f090057;
	public static final int select_photo = 0x7f090127;
	public static final int select_ques = 0x7f090053;
	public static final int selectdialog_list = 0x7f090138;
	public static final int share_pannel = 0x7f0900cd;
	public static final int shunxu = 0x7f0900e8;
	public static final int slideBar = 0x7f09014b;
	public static final int spSubjectType = 0x7f090043;
	public static final int studyHour = 0x7f0900ff;
	public static final int submit_btn = 0x7f090023;
	public static final int submit_comment = 0x7f09003f;
	public static final int suiji = 0x7f0900e9;
	public static final int sure_btn = 0x7f090125;
	public static final int surface_bottom = 0x7f090079;
	public static final int take_photo = 0x7f090126;
	public static final int targetHour = 0x7f090100;
	public static final int telNum = 0x7f090064;
	public static final int test_count = 0x7f09001b;
	public static final int test_next_btn = 0x7f090093;
	public static final int test_pre_btn = 0x7f090092;
	public static final int test_result_pannel = 0x7f09008e;
	public static final int test_time = 0x7f09001c;
	public static final int test_title = 0x7f09008f;
	public static final int test_wareName = 0x7f090090;
	/**
	 * text_city (0x7f090013) sits one above btn_city (0x7f090012), and text_province (0x7f0900d3)
	 * one above btn_province (0x7f0900d2), while province_text is 0x7f090011. These adjacencies
	 * come from the literals; the class enforces no such rule.
	 */
	public static final int text_city = 0x7f090013;
	public static final int text_province = 0x7f0900d3;
	public static final int third_catalogue_btn = 0x7f09017d;
	public static final int time = 0x7f0900f3;
	public static final int tip_childs = 0x7f090123;
	public static final int tip_imgs = 0x7f09011f;
	public static final int tip_list = 0x7f0900e5;
	public static final int tip_scrollview = 0x7f0900e4;
	public static final int tip_title = 0x7f090121;
	/**
	 * title (0x7f090026), title1 (0x7f09002d), titles (0x7f090082) and tv_title (0x7f09000c) are
	 * four independent values; title1 is seven above title, not one.
	 */
	public static final int title = 0x7f090026;
	public static final int title1 = 0x7f09002d;
	public static final int titles = 0x7f090082;
	public static final int train_type = 0x7f09006a;
	public static final int tri = 0x7f0900a7;
	public static final int tv_bz = 0x7f090034;
	public static final int tv_cat_msg = 0x7f090181;
	public static final int tv_explain = 0x7f090119;
	public static final int tv_explain_key = 0x7f090118;
	/**
	 * tv_tk, tv_tk_sm, lay_bz, tv_bz, number, tv_hg and tv_hg_sm hold the unbroken run 0x7f090031
	 * to 0x7f090037, though name order scatters them across the listing.
	 */
	public static final int tv_hg = 0x7f090036;
	public static final int tv_hg_sm = 0x7f090037;
	public static final int tv_nav_title = 0x7f09012a;
	public static final int tv_title = 0x7f09000c;
	public static final int tv_tk = 0x7f090031;
	public static final int tv_tk_sm = 0x7f090032;
	public static final int tv_user_name = 0x7f09002b;
	public static final int typeName = 0x7f09010d;
	public static final int type_text = 0x7f090010;
	/**
	 * The umeng_socialize_ fields take values between 0x7f090139 and 0x7f09017b, but other fields
	 * share that span. section (0x147), search_text (0x149), listView (0x14a), slideBar (0x14b),
	 * header (0x158), umeng_xp_ScrollView (0x159), webView (0x162) and progress_bar_parent (0x163)
	 * all fall inside it. A value in that span does not by itself identify a name with this
	 * prefix.
	 */
	public static final int umeng_socialize_alert_body = 0x7f09014e;
	public static final int umeng_socialize_alert_button = 0x7f090150;
	public static final int umeng_socialize_alert_footer = 0x7f09014f;
	public static final int umeng_socialize_avatar_imv = 0x7f09013e;
	public static final int umeng_socialize_bind_cancel = 0x7f090157;
	public static final int umeng_socialize_bind_douban = 0x7f090155;
	public static final int umeng_socialize_bind_no_tip = 0x7f090156;
	public static final int umeng_socialize_bind_qzone = 0x7f090151;
	public static final int umeng_socialize_bind_renren = 0x7f090154;
	public static final int umeng_socialize_bind_sina = 0x7f090153;
	public static final int umeng_socialize_bind_tel = 0x7f090152;
	public static final int umeng_socialize_first_area = 0x7f09015b;
	public static final int umeng_socialize_first_area_title = 0x7f09015a;
	public static final int umeng_socialize_follow = 0x7f090160;
	public static final int umeng_socialize_follow_check = 0x7f090161;
	public static final int umeng_socialize_follow_layout = 0x7f090167;
	public static final int umeng_socialize_full_alert_dialog_divider = 0x7f09015e;
	public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f090140;
	public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f090142;
	public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f090141;
	public static final int umeng_socialize_line_serach = 0x7f090148;
	public static final int umeng_socialize_list_fds = 0x7f09013b;
	public static final int umeng_socialize_list_fds_root = 0x7f09013d;
	public static final int umeng_socialize_list_progress = 0x7f09013c;
	public static final int umeng_socialize_list_recently_fds_root = 0x7f09013a;
	public static final int umeng_socialize_location_ic = 0x7f090169;
	public static final int umeng_socialize_location_progressbar = 0x7f09016a;
	public static final int umeng_socialize_platforms_lv = 0x7f090145;
	public static final int umeng_socialize_platforms_lv_second = 0x7f090146;
	public static final int umeng_socialize_progress = 0x7f09014c;
	public static final int umeng_socialize_second_area = 0x7f09015d;
	public static final int umeng_socialize_second_area_title = 0x7f09015c;
	public static final int umeng_socialize_share_at = 0x7f09016b;
	public static final int umeng_socialize_share_bottom_area = 0x7f090166;
	public static final int umeng_socialize_share_edittext = 0x7f09016f;
	public static final int umeng_socialize_share_info = 0x7f090144;
	public static final int umeng_socialize_share_location = 0x7f090168;
	public static final int umeng_socialize_share_previewImg = 0x7f09016c;
	public static final int umeng_socialize_share_previewImg_progressbar = 0x7f09016e;
	public static final int umeng_socialize_share_previewImg_remove = 0x7f09016d;
	public static final int umeng_socialize_share_root = 0x7f090164;
	public static final int umeng_socialize_share_titlebar = 0x7f090165;
	public static final int umeng_socialize_share_word_num = 0x7f090170;
	public static final int umeng_socialize_shareboard_image = 0x7f090171;
	public static final int umeng_socialize_shareboard_pltform_name = 0x7f090172;
	public static final int umeng_socialize_spinner_img = 0x7f090173;
	public static final int umeng_socialize_spinner_txt = 0x7f090174;
	public static final int umeng_socialize_switcher = 0x7f090139;
	public static final int umeng_socialize_text_view = 0x7f09013f;
	public static final int umeng_socialize_tipinfo = 0x7f09014d;
	public static final int umeng_socialize_title = 0x7f090143;
	public static final int umeng_socialize_title_bar_leftBt = 0x7f090175;
	public static final int umeng_socialize_title_bar_middleTv = 0x7f090176;
	public static final int umeng_socialize_title_bar_middle_tab = 0x7f090177;
	public static final int umeng_socialize_title_bar_rightBt = 0x7f09017a;
	public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f09017b;
	public static final int umeng_socialize_title_middle_left = 0x7f090178;
	public static final int umeng_socialize_title_middle_right = 0x7f090179;
	public static final int umeng_socialize_titlebar = 0x7f09015f;
	public static final int umeng_xp_ScrollView = 0x7f090159;
	public static final int userDredgeCourse = 0x7f090063;
	public static final int userImage = 0x7f090102;
	public static final int userMessage = 0x7f090047;
	/**
	 * userName (0x7f09005f), username (0x7f09004b) and nickName (0x7f090061) are distinct;
	 * userName and username differ only in the case of N, so that capital decides which number a
	 * reference gets.
	 */
	public static final int userName = 0x7f09005f;
	public static final int userRegion = 0x7f090062;
	/**
	 * Sits 0x14, or 20, above UserSchool at the top of the list, the field whose name differs only
	 * in its first letter.
	 */
	public static final int userSchool = 0x7f090060;
	public static final int userTel = 0x7f090048;
	public static final int user_comments = 0x7f09011b;
	public static final int username = 0x7f09004b;
	public static final int versionText = 0x7f0900e6;
	public static final int video_control = 0x7f090112;
	public static final int videoimg = 0x7f0900fd;
	public static final int videoview = 0x7f090111;
	/**
	 * view0 and view1 are the adjacent values 0x7f090018 and 0x7f090019, just before vpager at
	 * 0x7f09001a. The digit suffixes match their offsets from view0 only because of these
	 * literals.
	 */
	public static final int view0 = 0x7f090018;
	public static final int view1 = 0x7f090019;
	public static final int vp_Personal = 0x7f090052;
	public static final int vpager = 0x7f09001a;
	public static final int vphoto = 0x7f0900b2;
	/**
	 * webView is 0x7f090162 while webview on the next line is 0x7f090001. The pair sorts in this
	 * order because uppercase V (0x56) precedes lowercase v (0x76).
	 */
	public static final int webView = 0x7f090162;
	public static final int webview = 0x7f090001;
	public static final int why = 0x7f090022;
	public static final int why_title = 0x7f090021;
	/**
	 * Ends the list by name, not by value: at 0x7f0900ed it lies mid-range, between choice_content
	 * (0x7f0900ec) and name (0x7f0900ee).
	 */
	public static final int yes_no = 0x7f0900ed;
}
