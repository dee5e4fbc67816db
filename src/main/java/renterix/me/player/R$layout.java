/*
 * Holds integer IDs for layout resources, one public static final int per layout name. Each value
 * has the Android resource ID form 0x7f03XXXX: 0x7f is the top byte, 0x03 is a type byte shared by
 * every field here, and the low 16 bits are an entry index. The entries run without gaps from
 * 0x0000 at about to 0x0094 at wifi_transfer_dialog, so 149 layouts are listed. The class keeps no
 * state and needs no call order; readers only look up its constants.
 */
package renterix.me.player;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it.
 * Changing a number here leaves already-compiled readers on the old value until they are rebuilt,
 * and renaming a field breaks every reference to that name.
 */
public final class R$layout {
    /**
     * Entry index 0 starts the run, and each following field is exactly one higher than the field
     * above it, so any value equals 0x7f030000 plus that field's position counted from here.
     */
    public static final int about = 0x7f030000;
    /**
     * Entry 1 here and actions in R$menu (0x7f0c0001) share the same index, but their type bytes
     * 0x03 and 0x0c keep the two IDs distinct.
     */
    public static final int about_dialog = 0x7f030001;
    public static final int action_bar_display_options_custom = 0x7f030002;
    public static final int actionbar_display_options = 0x7f030003;
    public static final int actionbar_title = 0x7f030004;
    public static final int add_mediasource = 0x7f030005;
    public static final int add_servers_list_item = 0x7f030006;
    /**
     * Takes entry 0x07 although its name sorts before add_servers_list_item's. Values follow field
     * order, not name order, so a value cannot be inferred from a name's alphabetical position.
     */
    public static final int add_renterix_servers_list_item = 0x7f030007;
    public static final int airplay_item = 0x7f030008;
    public static final int airplay_loading = 0x7f030009;
    public static final int airplay_login_dialog = 0x7f03000a;
    public static final int album_item = 0x7f03000b;
    public static final int bottom_gallery_item = 0x7f03000c;
    public static final int collect_guide = 0x7f03000d;
    public static final int com_facebook_login_activity_layout = 0x7f03000e;
    public static final int delete = 0x7f03000f;
    public static final int device_display_item = 0x7f030010;
    public static final int dialog_title = 0x7f030011;
    public static final int directory_guide = 0x7f030012;
    public static final int download = 0x7f030013;
    public static final int download_row = 0x7f030014;
    public static final int download_sub = 0x7f030015;
    public static final int drag_gridview = 0x7f030016;
    public static final int encode_choose = 0x7f030017;
    public static final int encode_chooseitem = 0x7f030018;
    public static final int episode_text = 0x7f030019;
    public static final int facebook = 0x7f03001a;
    public static final int file_dialog = 0x7f03001b;
    public static final int file_dialog_lv_item = 0x7f03001c;
    public static final int file_dialog_thumb_lv_item = 0x7f03001d;
    public static final int file_fragment = 0x7f03001e;
    public static final int filelcation_item = 0x7f03001f;
    public static final int find_subtitle = 0x7f030020;
    public static final int fr_slide = 0x7f030021;
    public static final int fragment_dialog = 0x7f030022;
    public static final int gap = 0x7f030023;
    public static final int indeterminate_progress_action = 0x7f030024;
    public static final int iv_patimageview = 0x7f030025;
    public static final int iv_slide = 0x7f030026;
    public static final int left_delete = 0x7f030027;
    public static final int listitem_cast = 0x7f030028;
    public static final int listitem_item = 0x7f030029;
    public static final int listview_foot = 0x7f03002a;
    public static final int loading = 0x7f03002b;
    public static final int loading_footitem = 0x7f03002c;
    public static final int loading_server = 0x7f03002d;
    public static final int local_search_gridview = 0x7f03002e;
    public static final int manger_sub = 0x7f03002f;
    public static final int media_center = 0x7f030030;
    public static final int media_share = 0x7f030031;
    public static final int media_tool_controller = 0x7f030032;
    public static final int media_type = 0x7f030033;
    public static final int mediacontroller = 0x7f030034;
    public static final int mediacontroller_progressba = 0x7f030035;
    public static final int mediaplayer = 0x7f030036;
    public static final int mediaserver_fragment = 0x7f030037;
    public static final int mediaserver_info = 0x7f030038;
    public static final int mediasourcelist = 0x7f030039;
    /**
     * Worked check of the sequence: this is the 59th field, so its entry is 58, which is 0x3a,
     * giving 0x7f03003a.
     */
    public static final int mian = 0x7f03003a;
    public static final int netmedia_collect_item = 0x7f03003b;
    public static final int netsharework_prompt = 0x7f03003c;
    public static final int network_sub = 0x7f03003d;
    public static final int pic_actionbar_title = 0x7f03003e;
    public static final int pic_item = 0x7f03003f;
    public static final int picture = 0x7f030040;
    public static final int picture_file_item = 0x7f030041;
    public static final int playlist_item = 0x7f030042;
    public static final int playlistview = 0x7f030043;
    public static final int prompt = 0x7f030044;
    public static final int prompt_linearlayout = 0x7f030045;
    public static final int pull_to_refresh_header = 0x7f030046;
    public static final int qualityview = 0x7f030047;
    public static final int radio_item = 0x7f030048;
    public static final int samba_manager = 0x7f030049;
    public static final int scanfile_dialog_lv_item = 0x7f03004a;
    public static final int screen_dialog = 0x7f03004b;
    public static final int screen_list_item = 0x7f03004c;
    public static final int screen_sortlist_item = 0x7f03004d;
    public static final int screen_type = 0x7f03004e;
    public static final int screen_type_search = 0x7f03004f;
    public static final int search_layout = 0x7f030050;
    public static final int search_menu = 0x7f030051;
    public static final int search_result = 0x7f030052;
    public static final int season = 0x7f030053;
    public static final int season_popwindow = 0x7f030054;
    public static final int season_text = 0x7f030055;
    public static final int server_file_item = 0x7f030056;
    public static final int server_info_dialog = 0x7f030057;
    public static final int server_list = 0x7f030058;
    public static final int server_login_dialog = 0x7f030059;
    public static final int server_type = 0x7f03005a;
    public static final int servers = 0x7f03005b;
    public static final int setting_about = 0x7f03005c;
    public static final int setting_about_dialog = 0x7f03005d;
    public static final int setting_dialog = 0x7f03005e;
    /**
     * Entry 95 (0x5f). The share_ prefixed fields that follow continue the same run at 0x60
     * through 0x64 and reuse no earlier value.
     */
    public static final int share = 0x7f03005f;
    public static final int share_delete_item = 0x7f030060;
    public static final int share_facebook = 0x7f030061;
    public static final int share_item = 0x7f030062;
    public static final int share_pop = 0x7f030063;
    public static final int share_sending_dialog = 0x7f030064;
    public static final int share_twitter = 0x7f030065;
    public static final int shareaction_view = 0x7f030066;
    public static final int sharing_us_dialog = 0x7f030067;
    public static final int smb_manager_foot = 0x7f030068;
    public static final int smb_manager_head = 0x7f030069;
    public static final int smb_manager_item = 0x7f03006a;
    public static final int sortlist = 0x7f03006b;
    public static final int sortlistitem = 0x7f03006c;
    public static final int sortpopwindows = 0x7f03006d;
    public static final int splash = 0x7f03006e;
    public static final int subtitle = 0x7f03006f;
    public static final int subtitle_foot = 0x7f030070;
    /**
     * Identifiers are kept exactly as declared, including spellings that differ from neighbouring
     * fields. Java resolves a field only by its exact name, so callers must use the name as
     * written here.
     */
    public static final int subtitle_seting = 0x7f030071;
    public static final int subtitle_setting_detail = 0x7f030072;
    public static final int subtitle_sys_dialog = 0x7f030073;
    public static final int tab_photo = 0x7f030074;
    public static final int tab_privvideo = 0x7f030075;
    public static final int tab_tvshow = 0x7f030076;
    public static final int tab_video = 0x7f030077;
    public static final int track_listview = 0x7f030078;
    public static final int tvshow_play = 0x7f030079;
    public static final int tvshow_play_item = 0x7f03007a;
    public static final int twitter_login = 0x7f03007b;
    public static final int udx_prompt = 0x7f03007c;
    /**
     * Entries 0x7d through 0x83 are a block of fields that share one name prefix; they sit in the
     * same single run as the rest, with no separate range of their own.
     */
    public static final int umeng_common_download_notification = 0x7f03007d;
    public static final int umeng_fb_activity_contact = 0x7f03007e;
    public static final int umeng_fb_activity_conversation = 0x7f03007f;
    public static final int umeng_fb_list_header = 0x7f030080;
    public static final int umeng_fb_list_item = 0x7f030081;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f030082;
    public static final int umeng_update_dialog = 0x7f030083;
    public static final int up_textview = 0x7f030084;
    public static final int update_version = 0x7f030085;
    public static final int upnp = 0x7f030086;
    public static final int video_item = 0x7f030087;
    public static final int video_setting = 0x7f030088;
    public static final int videoinfo_dialog = 0x7f030089;
    public static final int vidonme_file_item = 0x7f03008a;
    public static final int vidonme_privideo_item = 0x7f03008b;
    public static final int vidonme_source_list = 0x7f03008c;
    public static final int vidonme_subtitle = 0x7f03008d;
    public static final int vidonme_video_dialog_title = 0x7f03008e;
    public static final int vidonme_video_item = 0x7f03008f;
    public static final int vidonserver_prompt = 0x7f030090;
    public static final int vms_download_dialog = 0x7f030091;
    public static final int web_mediaserver_info = 0x7f030092;
    public static final int wifi_manager_add_view = 0x7f030093;
    /**
     * This is the highest entry: 0x94 = 148, so indices 0 through 148 give 149 distinct values,
     * and the next unused value in the run is 0x7f030095.
     */
    public static final int wifi_transfer_dialog = 0x7f030094;
}
