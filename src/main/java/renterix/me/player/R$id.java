/*
 * Defines integer identifiers for an Android app's view and other id resources, each exposed as a
 * public static final int so that code can match the id a layout declares. The class holds no
 * state and has no methods, so callers only read these constants. Every value follows the
 * platform's 0xPPTTEEEE resource-id layout. All of them lie between 2131296256 (0x7F090000) and
 * 2131296752 (0x7F0901F0), so they share one package byte and one type byte and differ only in the
 * low entry half.
 */
package renterix.me.player;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, but
 * an instance would carry nothing. Each field is static final and set from an int literal, which
 * makes it a compile-time constant. Java copies its value into every class that reads it and
 * allows it as a switch case label. Editing a number here without recompiling those readers
 * therefore leaves them holding the old value.
 */
public final class R$id {
    /**
     * 2131296308 minus the base 2131296256 (0x7F090000) is 52, so this id is 0x7F090034, with
     * entry 0x34 in the shared block.
     */
    public static final int DownloadListView = 2131296308;
    /**
     * Sort_name, Sort_size and Sort_time are the consecutive values 2131296737 to 2131296739
     * (entries 0x1E1 to 0x1E3). Because they are distinct, one handler can tell the three apart
     * with plain equality checks.
     */
    public static final int Sort_name = 2131296737;
    public static final int Sort_size = 2131296738;
    public static final int Sort_time = 2131296739;
    /**
     * Fields are ordered by name, not by value. This one is 2131296272 (entry 0x10), yet it comes
     * before about_about_for_android at 2131296262 (entry 0x06). The numbers carry no ordering
     * meaning, so compare them only with equality, never with less-than or greater-than.
     */
    public static final int aboout_dialog_title_id = 2131296272;
    public static final int about_about_for_android = 2131296262;
    public static final int about_copyright_id = 2131296271;
    public static final int about_forum = 2131296268;
    public static final int about_icon = 2131296261;
    public static final int about_version = 2131296263;
    public static final int about_web = 2131296265;
    public static final int about_web_ll = 2131296264;
    public static final int about_web_tv = 2131296267;
    public static final int about_website_tv = 2131296266;
    /**
     * The action_ ids cluster at the top of the range, from 2131296731 to 2131296752. This one is
     * 2131296750, which is 494 above the base, giving 0x7F0901EE.
     */
    public static final int action_add = 2131296750;
    public static final int action_add_home_server = 2131296740;
    public static final int action_downlist = 2131296732;
    public static final int action_fileSort = 2131296741;
    public static final int action_local_add = 2131296743;
    public static final int action_local_search = 2131296744;
    public static final int action_play_device = 2131296747;
    public static final int action_play_setting = 2131296749;
    public static final int action_play_share = 2131296748;
    public static final int action_play_video_auality_id = 2131296746;
    public static final int action_play_video_title_id = 2131296745;
    public static final int action_refresh = 2131296742;
    public static final int action_screen = 2131296751;
    /**
     * At 2131296752 (0x7F0901F0) this is the largest value here. It still fits below
     * Integer.MAX_VALUE, 2147483647, because the top byte 0x7F keeps the sign bit clear. Any id
     * with a top byte of 0x80 or more would read as a negative int.
     */
    public static final int action_search = 2131296752;
    public static final int action_setting = 2131296733;
    public static final int action_wifi = 2131296731;
    public static final int actionbar_option_netshare_id = 2131296729;
    public static final int actionbar_option_pad_id = 2131296728;
    public static final int actionbar_option_vidonme_id = 2131296730;
    /**
     * The three add_mediasource_ ids are adjacent: back 2131296278, et 2131296277 and list
     * 2131296279. So within a group the value order need not follow the field order either.
     */
    public static final int add_mediasource_back_id = 2131296278;
    public static final int add_mediasource_et_id = 2131296277;
    public static final int add_mediasource_list_id = 2131296279;
    public static final int add_servers_list_ip_tv = 2131296283;
    public static final int add_servers_list_item_id = 2131296280;
    public static final int add_servers_list_item_im_icon = 2131296281;
    public static final int add_servers_list_item_im_info = 2131296284;
    public static final int add_servers_list_item_tv = 2131296282;
    public static final int add_tvshow_root = 2131296637;
    public static final int add_vidonme_server = 2131296259;
    public static final int album_title = 2131296292;
    public static final int auto_play = 2131296548;
    /**
     * The battery group spans 2131296274 to 2131296276, with percent at 274, rl at 275 and iv at
     * 276. The value order again differs from the alphabetical field order.
     */
    public static final int battery_iv_id = 2131296276;
    public static final int battery_percent_id = 2131296274;
    public static final int battery_rl_id = 2131296275;
    public static final int bottom_gallery_image_bg = 2131296294;
    public static final int bottom_gallery_image_thumb = 2131296293;
    public static final int browse_delete_id = 2131296735;
    public static final int browse_down_id = 2131296736;
    public static final int browse_share_id = 2131296734;
    public static final int cache_size = 2131296555;
    public static final int collectitem_filename = 2131296437;
    public static final int collectitem_filepath = 2131296438;
    public static final int collectitem_img = 2131296436;
    /**
     * The color_ values 2131296621 to 2131296625 follow colors at 2131296620, giving entries 0x16C
     * to 0x171. They are identities only: 2131296623 for color_blue encodes nothing about a color.
     */
    public static final int color_blue = 2131296623;
    public static final int color_gray = 2131296624;
    public static final int color_green = 2131296625;
    public static final int color_white = 2131296621;
    public static final int color_yellow = 2131296622;
    public static final int colors = 2131296620;
    public static final int com_facebook_login_activity_progress_bar = 2131296297;
    public static final int delete_bu_id = 2131296298;
    public static final int device_checkBox = 2131296301;
    public static final int device_display_lv_item_tv = 2131296300;
    public static final int device_display_thumb_lv_item_im = 2131296299;
    public static final int dialog_back_id = 2131296302;
    public static final int dialog_progress_id = 2131296714;
    public static final int dialog_save_id = 2131296303;
    public static final int dialog_title_id = 2131296304;
    public static final int directory_guide = 2131296305;
    public static final int down_id_positon = 2131296258;
    public static final int down_lasted = 2131296312;
    public static final int down_size_seekba = 2131296310;
    public static final int down_used = 2131296311;
    /**
     * The download ids form one unbroken run from 2131296306 to 2131296321. It mixes download_
     * names, down_ names and DownloadListView, so a prefix is no guide to where an id falls
     * numerically.
     */
    public static final int download_cancel_pb = 2131296321;
    public static final int download_emptry = 2131296309;
    public static final int download_filename_tv = 2131296315;
    public static final int download_icon_iv = 2131296313;
    public static final int download_list_rl_id = 2131296307;
    public static final int download_pause_continue_iv = 2131296314;
    public static final int download_percent_tv = 2131296316;
    public static final int download_progress_pb = 2131296320;
    public static final int download_size_tv = 2131296317;
    public static final int download_speed_tv = 2131296318;
    public static final int download_time = 2131296319;
    public static final int download_title_id = 2131296306;
    /**
     * drag_rl, drag_gridview_pro_id and drag_gridview_id take the consecutive values 2131296322,
     * 2131296323 and 2131296324.
     */
    public static final int drag_gridview_id = 2131296324;
    public static final int drag_gridview_pro_id = 2131296323;
    public static final int drag_rl = 2131296322;
    public static final int encode_back_id = 2131296326;
    public static final int encode_chooselistview = 2131296328;
    public static final int encode_relative = 2131296325;
    public static final int episode_text = 2131296331;
    public static final int face_pic_image = 2131296569;
    public static final int facebook_bar_id = 2131296333;
    public static final int facebook_etEdit = 2131296568;
    public static final int facebook_webview_id = 2131296332;
    /**
     * The file_dialog_ ids occupy 2131296334 to 2131296342. The list and thumbnail-list variants
     * each have their own item, image and text ids, so code must pick the set that matches the
     * layout it inflated.
     */
    public static final int file_dialog_lv = 2131296335;
    public static final int file_dialog_lv_item = 2131296336;
    public static final int file_dialog_lv_item_checkBox = 2131296339;
    public static final int file_dialog_lv_item_im = 2131296337;
    public static final int file_dialog_lv_item_tv = 2131296338;
    public static final int file_dialog_thumb_lv = 2131296334;
    public static final int file_dialog_thumb_lv_item = 2131296340;
    public static final int file_dialog_thumb_lv_item_im = 2131296341;
    public static final int file_dialog_thumb_lv_item_tv = 2131296342;
    public static final int file_fragment_gv = 2131296344;
    public static final int file_fragment_thumb_lv = 2131296343;
    public static final int filelocation_im_icon = 2131296347;
    public static final int filelocation_item_id = 2131296449;
    public static final int filelocation_lv_item_tv = 2131296346;
    public static final int filelocation_thumb_lv_item_im = 2131296345;
    public static final int find_subtitle_listview_id = 2131296349;
    public static final int findsubtitle_up = 2131296348;
    public static final int fragment_content = 2131296448;
    public static final int fragment_dialog_content = 2131296353;
    public static final int ftp_chooseitemimg = 2131296330;
    public static final int ftp_chooseitemtxt = 2131296329;
    public static final int ftp_codechooseimg = 2131296536;
    public static final int ftp_codechoosetxt = 2131296537;
    public static final int gallery = 2131296352;
    public static final int general_down_tv = 2131296718;
    public static final int gesture_control_ll = 2131296550;
    public static final int gesture_im = 2131296417;
    public static final int head_progressBar = 2131296469;
    public static final int head_tipsTextView = 2131296470;
    public static final int head_view = 2131296468;
    public static final int high_speed_samba_tv = 2131296719;
    public static final int iv_about_back = 2131296546;
    public static final int iv_pic = 2131296354;
    public static final int left_delete_bu_id = 2131296355;
    public static final int linearLayout1 = 2131296506;
    public static final int listitem_cast_id = 2131296356;
    public static final int listitem_cast_im_id = 2131296357;
    public static final int listitem_center_tv_id = 2131296362;
    public static final int listitem_left_im_id = 2131296361;
    public static final int listitem_ly_id = 2131296360;
    public static final int listview_foot_add_server = 2131296363;
    /**
     * The loading_ ids are 2131296364 to 2131296366, then loading_scan_id at 2131296369.
     * prompt_ly_id (367) and prompt_title_id (368) fill the gap between them.
     */
    public static final int loading_id = 2131296364;
    public static final int loading_msg_id = 2131296366;
    public static final int loading_progressbar_id = 2131296365;
    public static final int loading_scan_id = 2131296369;
    public static final int local_drag_gridview_id = 2131296375;
    public static final int local_drag_gridview_pro_id = 2131296372;
    /**
     * main_root, viewpager, pagertitle and tab_content run consecutively from 2131296431 to
     * 2131296434.
     */
    public static final int main_root = 2131296431;
    public static final int manager_sub_id = 2131296376;
    public static final int media_center_cancel = 2131296381;
    public static final int media_center_done = 2131296382;
    public static final int media_center_servers = 2131296380;
    public static final int media_collect_item = 2131296435;
    public static final int media_share_item_tv = 2131296384;
    public static final int media_share_lv_item_delete = 2131296385;
    public static final int media_share_lv_item_im = 2131296383;
    public static final int media_tool_controller_seasonepisode = 2131296386;
    public static final int media_tool_controller_tracks = 2131296388;
    public static final int media_tool_season_line = 2131296387;
    public static final int mediatype_movie_id = 2131296389;
    public static final int mediatype_pictures_id = 2131296391;
    public static final int mediatype_tvshow_id = 2131296390;
    /**
     * The thirteen mediacontroller_ ids fill 2131296392 to 2131296404 without a gap (entries 0x88
     * to 0x94). Time_current is 392, the seekbar 393, time_total 394, play_pause 395 and collect
     * 404.
     */
    public static final int mediacontroller_collect = 2131296404;
    public static final int mediacontroller_lock = 2131296403;
    public static final int mediacontroller_play_next = 2131296399;
    public static final int mediacontroller_play_pause = 2131296395;
    public static final int mediacontroller_play_prev = 2131296398;
    public static final int mediacontroller_play_screen = 2131296400;
    public static final int mediacontroller_play_speed_back = 2131296396;
    public static final int mediacontroller_play_speed_go = 2131296397;
    public static final int mediacontroller_seekbar = 2131296393;
    public static final int mediacontroller_sound_icon = 2131296401;
    public static final int mediacontroller_sound_seekbar = 2131296402;
    public static final int mediacontroller_time_current = 2131296392;
    public static final int mediacontroller_time_total = 2131296394;
    public static final int mediaplaycontent_id = 2131296422;
    public static final int mediaplayer_airplay_controll = 2131296424;
    public static final int mediaplayer_overlay_info = 2131296410;
    public static final int mediaplayer_rl_id = 2131296405;
    public static final int mediaplayer_subtitle = 2131296411;
    public static final int mediaplayer_sutitle_tv = 2131296412;
    public static final int mediaplayer_unlock = 2131296423;
    public static final int mediaserver_info_add_id = 2131296429;
    public static final int mediaserver_info_addlayouts = 2131296428;
    public static final int mediaserver_info_ip_addr = 2131296427;
    public static final int mediaserver_info_name = 2131296426;
    public static final int mediaserver_server_listview = 2131296425;
    public static final int mediasourcelist_list_id = 2131296430;
    /**
     * The field name is spelled meidaplayer_videoview_id, and readers must use exactly that
     * spelling. Its value 2131296406 sits between mediaplayer_rl_id (405) and next_tv_info_ll
     * (407).
     */
    public static final int meidaplayer_videoview_id = 2131296406;
    public static final int menu_blink = 2131296579;
    /**
     * 2131296256 equals the base 0x7F090000 exactly, so this is entry 0 and the smallest value.
     * netmedia_delete_id, down_id_positon, add_vidonme_server and server_edit follow as entries 1
     * to 4.
     */
    public static final int menu_delete_id = 2131296256;
    public static final int music_ll = 2131296557;
    public static final int myScrollView = 2131296547;
    public static final int netMedia_guide = 2131296296;
    public static final int netmedia_button = 2131296521;
    public static final int netmedia_delete_id = 2131296257;
    public static final int netmedia_edit = 2131296520;
    public static final int netmedia_list_up = 2131296519;
    public static final int netsharework_prompt_id = 2131296439;
    public static final int netsharework_prompt_iv_id = 2131296440;
    public static final int netsharework_prompt_ll_id = 2131296443;
    public static final int netsharework_prompt_set_tv_id = 2131296444;
    public static final int netsharework_prompt_tv_id = 2131296441;
    public static final int next_tv_info = 2131296409;
    public static final int next_tv_info_im = 2131296408;
    public static final int next_tv_info_ll = 2131296407;
    public static final int official_forum_id = 2131296269;
    public static final int official_forum_tv_id = 2131296270;
    public static final int online_qq_tips = 2131296586;
    /**
     * The four operation_ ids take 2131296418 to 2131296421, right after gesture_im at 417.
     */
    public static final int operation_bg = 2131296419;
    public static final int operation_full = 2131296420;
    public static final int operation_percent = 2131296421;
    public static final int operation_volume_brightness = 2131296418;
    public static final int pagertitle = 2131296433;
    public static final int password_et = 2131296290;
    public static final int pic_thumbnail = 2131296291;
    public static final int picture_file_thumbnail = 2131296450;
    public static final int picture_file_title = 2131296451;
    /**
     * The playlist ids run in one block from 2131296452 to 2131296459. The item title, thumbnail,
     * thumbnail background and runtime come first, followed by the triangle, ll, view and prompt.
     */
    public static final int playlist_item_runtime = 2131296455;
    public static final int playlist_item_thumbnail_bg_id = 2131296454;
    public static final int playlist_item_thumbnail_id = 2131296453;
    public static final int playlist_item_title = 2131296452;
    public static final int playlist_ll_id = 2131296457;
    public static final int playlist_prompt_id = 2131296459;
    public static final int playlist_triangle_id = 2131296456;
    public static final int playlist_view_id = 2131296458;
    public static final int prompt = 2131296716;
    public static final int prompt_cancel_button = 2131296370;
    public static final int prompt_content_id = 2131296461;
    public static final int prompt_icon_id = 2131296460;
    public static final int prompt_id = 2131296463;
    public static final int prompt_im_id = 2131296464;
    public static final int prompt_ly_id = 2131296367;
    public static final int prompt_more_btn_id = 2131296467;
    public static final int prompt_more_tv_id = 2131296717;
    public static final int prompt_ok_button = 2131296462;
    public static final int prompt_title_id = 2131296368;
    public static final int prompt_tv_id = 2131296465;
    public static final int prompt_web_tv_id = 2131296442;
    public static final int prompt_wifi_btn_id = 2131296466;
    public static final int quality_listview_id = 2131296471;
    public static final int radio_item_select = 2131296286;
    public static final int raido_item_tv = 2131296285;
    public static final int remember_ch = 2131296720;
    public static final int rl_slide_out = 2131296350;
    public static final int root = 2131296295;
    public static final int rootView = 2131296604;
    public static final int runtime = 2131296682;
    public static final int samba_manager_listview = 2131296472;
    /**
     * The screen_ ids span 2131296473 to 2131296489. Their values interleave with their names, for
     * example screen_type_sort_item at 477 and screen_type_ch at 478.
     */
    public static final int screen_dialog_framelayout = 2131296473;
    public static final int screen_item_imgage = 2131296476;
    public static final int screen_item_name = 2131296474;
    public static final int screen_item_type = 2131296475;
    public static final int screen_type_all_movie = 2131296486;
    public static final int screen_type_ch = 2131296478;
    public static final int screen_type_layout_id = 2131296479;
    public static final int screen_type_screen = 2131296484;
    public static final int screen_type_screen_list = 2131296485;
    public static final int screen_type_scrollView = 2131296481;
    public static final int screen_type_search = 2131296480;
    public static final int screen_type_search_back = 2131296487;
    public static final int screen_type_searchtype = 2131296488;
    public static final int screen_type_searchtypelist = 2131296489;
    public static final int screen_type_sort = 2131296482;
    public static final int screen_type_sort_item = 2131296477;
    public static final int screen_type_sort_list = 2131296483;
    public static final int sean_text = 2131296503;
    /**
     * The search_ ids from 2131296490 to 2131296497 include servers_port_rl_id at 492. That field
     * belongs to another name group but shares this stretch of values.
     */
    public static final int search_clean_id = 2131296494;
    public static final int search_content_ll_id = 2131296491;
    public static final int search_edit_id = 2131296493;
    public static final int search_load_pb_id = 2131296374;
    public static final int search_load_tv_id = 2131296373;
    public static final int search_local_movie_prompt_tv = 2131296371;
    public static final int search_pro_load_id = 2131296490;
    public static final int search_result_gridview_id = 2131296497;
    public static final int search_result_ll_id = 2131296495;
    public static final int search_result_title_id = 2131296496;
    public static final int season_bu_id = 2131296498;
    public static final int season_spisode_gridView = 2131296502;
    public static final int season_window_linearlayout_id = 2131296499;
    public static final int server_author_switch = 2131296539;
    public static final int server_code_choose = 2131296531;
    public static final int server_edit = 2131296260;
    public static final int server_file_item_cl = 2131296507;
    public static final int server_file_item_icon = 2131296505;
    public static final int server_file_item_id = 2131296504;
    public static final int server_file_item_im = 2131296510;
    public static final int server_file_item_size_tv = 2131296509;
    public static final int server_file_item_tv = 2131296508;
    public static final int server_file_ll = 2131296514;
    public static final int server_info_servers = 2131296511;
    public static final int server_list_addview = 2131296518;
    public static final int server_list_im_up = 2131296516;
    public static final int server_list_scrollview = 2131296517;
    public static final int server_list_servers = 2131296512;
    public static final int server_list_servers_files = 2131296513;
    public static final int server_list_up = 2131296515;
    public static final int serverlogin_cancel_button = 2131296287;
    public static final int serverlogin_ok_button = 2131296289;
    public static final int servers_authortv_ll = 2131296538;
    /**
     * The servers_ ids mostly fall between 2131296526 and 2131296545. server_code_choose (531),
     * the ftp_codechoose pair (536, 537) and the author switch ids (538 to 540) are interleaved
     * with them. servers_title_id alone sits far away at 2131296327.
     */
    public static final int servers_back_id = 2131296526;
    public static final int servers_delete_id = 2131296545;
    public static final int servers_domain_et_id = 2131296533;
    public static final int servers_domain_rl_id = 2131296532;
    public static final int servers_ip_et_id = 2131296529;
    public static final int servers_password_et_id = 2131296542;
    public static final int servers_path_et_id = 2131296535;
    public static final int servers_path_rl_id = 2131296534;
    public static final int servers_port_et_id = 2131296530;
    public static final int servers_port_rl_id = 2131296492;
    public static final int servers_save_id = 2131296527;
    public static final int servers_server_adr_id = 2131296528;
    public static final int servers_servername_et_id = 2131296543;
    public static final int servers_title_id = 2131296327;
    public static final int servers_username_et_id = 2131296541;
    public static final int servertype_ftp_id = 2131296523;
    public static final int servertype_samba_id = 2131296524;
    public static final int servertype_upnp_id = 2131296525;
    public static final int settingLinaear = 2131296553;
    public static final int share_delete_item_tv_id = 2131296564;
    public static final int share_facebook_btnClose = 2131296566;
    public static final int share_facebook_btnSend = 2131296567;
    public static final int share_facebook_title_id = 2131296565;
    public static final int share_item_tv_id = 2131296570;
    public static final int share_pop_listview_id = 2131296571;
    public static final int share_twitter_title_id = 2131296573;
    public static final int sharesendigid = 2131296572;
    /**
     * The sharing_ ids run from 2131296580 to 2131296587. sharing_us is the exception at
     * 2131296562.
     */
    public static final int sharing_btn_ll = 2131296580;
    public static final int sharing_facebook_btn = 2131296582;
    public static final int sharing_google_btn = 2131296583;
    public static final int sharing_qq_ll = 2131296585;
    public static final int sharing_qq_num = 2131296587;
    public static final int sharing_sina_btn = 2131296584;
    public static final int sharing_twitter_btn = 2131296581;
    public static final int sharing_us = 2131296562;
    public static final int smb_manager_foot_ll_id = 2131296588;
    public static final int smb_manager_head_ll_id = 2131296589;
    public static final int smb_manager_item_name_id = 2131296591;
    public static final int smb_manager_pro_id = 2131296590;
    /**
     * The sort ids occupy 2131296592 to 2131296603. Each of the name, size and time rows has a
     * container, an image and a text id, and the image and text values of size and time are
     * swapped relative to their name order.
     */
    public static final int sortimg = 2131296594;
    public static final int sortitemtext = 2131296593;
    public static final int sortlistview = 2131296592;
    public static final int sortname = 2131296595;
    public static final int sortnameimg = 2131296596;
    public static final int sortnametxt = 2131296597;
    public static final int sortsize = 2131296598;
    public static final int sortsizeimg = 2131296600;
    public static final int sortsizetxt = 2131296599;
    public static final int sorttime = 2131296601;
    public static final int sorttimeimg = 2131296603;
    public static final int sorttimetxt = 2131296602;
    public static final int splash = 2131296605;
    public static final int subtitle_add_btn = 2131296635;
    public static final int subtitle_dec_btn = 2131296633;
    public static final int subtitle_listview_id = 2131296378;
    public static final int subtitle_more = 2131296610;
    public static final int subtitle_more_tv = 2131296609;
    public static final int subtitle_netWorksub_tv = 2131296611;
    public static final int subtitle_network = 2131296612;
    public static final int subtitle_not_select = 2131296608;
    public static final int subtitle_not_select_ly = 2131296607;
    public static final int subtitle_seconds = 2131296634;
    /**
     * The subtitle_setting_ ids span 2131296613 to 2131296632, with the color ids (619 to 625)
     * nested inside. subtitle_dec_btn, subtitle_seconds and subtitle_add_btn then follow at 633 to
     * 635.
     */
    public static final int subtitle_setting_char_id = 2131296618;
    public static final int subtitle_setting_char_ly_id = 2131296617;
    public static final int subtitle_setting_color_ly_id = 2131296619;
    public static final int subtitle_setting_detail_lv = 2131296632;
    public static final int subtitle_setting_font_id = 2131296616;
    public static final int subtitle_setting_font_ly_id = 2131296615;
    public static final int subtitle_setting_font_size_id = 2131296627;
    public static final int subtitle_setting_font_size_ly_id = 2131296626;
    public static final int subtitle_setting_font_size_sk_id = 2131296628;
    public static final int subtitle_setting_location_id = 2131296630;
    public static final int subtitle_setting_location_ly_id = 2131296629;
    public static final int subtitle_setting_location_sk_id = 2131296631;
    public static final int subtitle_setting_typeface_id = 2131296614;
    public static final int subtitle_setting_typeface_ly_id = 2131296613;
    public static final int subtitle_sys_id = 2131296606;
    public static final int subtitle_title = 2131296377;
    public static final int tab_content = 2131296434;
    public static final int textView1 = 2131296288;
    public static final int track_listview_id = 2131296636;
    public static final int tv_cast_job = 2131296359;
    public static final int tv_cast_name = 2131296358;
    public static final int tv_clear_catch = 2131296554;
    public static final int tv_clear_down_clace = 2131296556;
    public static final int tv_emailfeedback = 2131296560;
    public static final int tv_feedback = 2131296561;
    public static final int tv_setting_about = 2131296563;
    public static final int tv_setting_check_update = 2131296559;
    public static final int tv_subtitle_setting = 2131296552;
    public static final int tvshow_play_item_gridview_id = 2131296639;
    public static final int tvshow_play_item_title = 2131296638;
    public static final int twitter_bar_id = 2131296641;
    public static final int twitter_close = 2131296574;
    public static final int twitter_edit = 2131296576;
    public static final int twitter_image = 2131296577;
    public static final int twitter_share = 2131296575;
    public static final int twitter_tv_text_limit = 2131296578;
    public static final int twitter_webview_id = 2131296640;
    /**
     * The umeng_ ids fill 2131296642 to 2131296671. That is 386 to 415 above the base, or entries
     * 0x182 to 0x19F.
     */
    public static final int umeng_common_icon_view = 2131296642;
    public static final int umeng_common_notification = 2131296646;
    public static final int umeng_common_notification_controller = 2131296643;
    public static final int umeng_common_progress_bar = 2131296649;
    public static final int umeng_common_progress_text = 2131296648;
    public static final int umeng_common_rich_notification_cancel = 2131296645;
    public static final int umeng_common_rich_notification_continue = 2131296644;
    public static final int umeng_common_title = 2131296647;
    public static final int umeng_fb_back = 2131296651;
    public static final int umeng_fb_contact_header = 2131296650;
    public static final int umeng_fb_contact_info = 2131296653;
    public static final int umeng_fb_contact_update_at = 2131296654;
    public static final int umeng_fb_conversation_contact_entry = 2131296656;
    public static final int umeng_fb_conversation_header = 2131296655;
    public static final int umeng_fb_conversation_list_wrapper = 2131296657;
    public static final int umeng_fb_conversation_umeng_logo = 2131296662;
    public static final int umeng_fb_list_reply_header = 2131296663;
    public static final int umeng_fb_reply_content = 2131296661;
    public static final int umeng_fb_reply_content_wrapper = 2131296659;
    public static final int umeng_fb_reply_date = 2131296664;
    public static final int umeng_fb_reply_list = 2131296658;
    public static final int umeng_fb_save = 2131296652;
    public static final int umeng_fb_send = 2131296660;
    public static final int umeng_update_content = 2131296667;
    public static final int umeng_update_id_cancel = 2131296670;
    public static final int umeng_update_id_check = 2131296668;
    public static final int umeng_update_id_close = 2131296666;
    public static final int umeng_update_id_ignore = 2131296671;
    public static final int umeng_update_id_ok = 2131296669;
    public static final int umeng_update_wifi_indicator = 2131296665;
    public static final int up_textview_id = 2131296672;
    public static final int update_verion_explain_tv = 2131296673;
    public static final int update_verion_v_tv = 2131296674;
    public static final int upnp_back_id = 2131296675;
    public static final int upnp_listview_id = 2131296679;
    public static final int upnp_progressbar_id = 2131296677;
    public static final int upnp_select_title_id = 2131296678;
    public static final int upnp_title_id = 2131296676;
    public static final int username_et = 2131296522;
    public static final int username_password_ll = 2131296540;
    public static final int vPager_slide = 2131296351;
    /**
     * The video_ ids run from 2131296683 to 2131296708. The download close id comes first, then
     * the track, subtitle and decode settings (684 to 689), then the video_info block (690 to
     * 708).
     */
    public static final int video_download_close = 2131296683;
    public static final int video_gesture_control = 2131296551;
    public static final int video_info_bu_delete = 2131296697;
    public static final int video_info_bu_down = 2131296696;
    public static final int video_info_bu_paly = 2131296695;
    public static final int video_info_cast_id = 2131296708;
    public static final int video_info_country_id = 2131296704;
    public static final int video_info_country_ll = 2131296703;
    public static final int video_info_director_id = 2131296699;
    public static final int video_info_directory_ll = 2131296698;
    public static final int video_info_genre_id = 2131296700;
    public static final int video_info_linearlayout_id = 2131296690;
    public static final int video_info_mpaa_id = 2131296706;
    public static final int video_info_mpaa_layout_id = 2131296705;
    public static final int video_info_plot_id = 2131296707;
    public static final int video_info_rating_math_id = 2131296694;
    public static final int video_info_rating_tv_id = 2131296693;
    public static final int video_info_refresh_id = 2131296691;
    public static final int video_info_runtime_id = 2131296701;
    public static final int video_info_thumb_id = 2131296692;
    public static final int video_info_title_id = 2131296379;
    public static final int video_info_year_id = 2131296702;
    public static final int video_player_progressbar = 2131296413;
    public static final int video_player_progressbar_progressbar = 2131296414;
    public static final int video_player_progressbar_speed = 2131296416;
    public static final int video_player_progressbar_tv = 2131296415;
    public static final int video_setting_auto_play = 2131296549;
    public static final int video_setting_decode_id = 2131296689;
    public static final int video_setting_decode_ly_id = 2131296688;
    public static final int video_setting_music = 2131296558;
    public static final int video_setting_subtitle_id = 2131296687;
    public static final int video_setting_subtitle_ly_id = 2131296686;
    public static final int video_setting_track_id = 2131296685;
    public static final int video_setting_track_ly_id = 2131296684;
    public static final int video_thumbnail = 2131296680;
    public static final int video_title = 2131296681;
    public static final int video_title_id = 2131296273;
    /**
     * These two ids sit here out of name order. Their values 2131296500 and 2131296501 lie between
     * season_window_linearlayout_id (499) and season_spisode_gridView (502). Where a field appears
     * in the source has no effect on its value.
     */
    public static final int renterix_me_tvshow_season_ll_id = 2131296501;
    public static final int renterix_me_tvshow_season_scroll_id = 2131296500;
    public static final int vidonme_file_item_icon = 2131296710;
    public static final int vidonme_file_item_id = 2131296709;
    public static final int vidonme_file_item_tv = 2131296711;
    public static final int vidonme_list_files = 2131296713;
    public static final int vidonme_list_paths = 2131296712;
    public static final int vidonmeserver_prompt_id = 2131296715;
    public static final int vidonmeserver_prompt_tv_id = 2131296544;
    public static final int viewpager = 2131296432;
    public static final int webinfo = 2131296721;
    public static final int webview = 2131296445;
    public static final int webview_back = 2131296446;
    public static final int webview_forward = 2131296447;
    /**
     * The wifi ids run from 2131296722 to 2131296727, ending with wifitransfer_ftp_tv_id at 471
     * above the base (0x7F0901D7).
     */
    public static final int wifi_close_id = 2131296724;
    public static final int wifi_code_id = 2131296725;
    public static final int wifi_manager_msg_id = 2131296722;
    public static final int wifi_title_id = 2131296723;
    public static final int wifi_transfer_ly = 2131296726;
    public static final int wifitransfer_ftp_tv_id = 2131296727;
}
