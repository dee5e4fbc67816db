/*
 * Declares 185 int constants of the form 0x7f07XXXX whose low half covers 0x00 through 0xb8 with
 * each index used once, declared in an order unrelated to their numbers. Each field is a static
 * final int with a literal initializer, so Java treats it as a constant variable: readers in other
 * classes embed the number when they are compiled and see a changed value only after being
 * rebuilt. The second byte, 07, differs from the anim, array, attr and color constants in this
 * package, so no dimen value equals any of theirs.
 */
package renterix.me.player;

/**  contains some dismensions needed to used for application.
 */
public final class R$dimen {
	/**
	 * about_log_marginTop and about_logo_height are separate entries, 0x68 and 0x9d.
	 */
	public static final int about_log_marginTop = 0x7f070068;
	public static final int about_logo_height = 0x7f07009d;
	public static final int about_spaceing_bottom = 0x7f070039;
	public static final int about_text_item_spacing = 0x7f07003a;
	/**
	 * actionbar_line_h takes 0x09, one of the low indices 0x00 to 0x0a that are spread over
	 * unrelated names further down, such as text_spacing at 0x00.
	 */
	public static final int actionbar_line_h = 0x7f070009;
	public static final int album_distance_spacing = 0x7f07001f;
	public static final int com_facebook_loginview_height = 0x7f0700b7;
	public static final int com_facebook_loginview_padding_bottom = 0x7f0700b5;
	public static final int com_facebook_loginview_padding_left = 0x7f0700b2;
	public static final int com_facebook_loginview_padding_right = 0x7f0700b3;
	public static final int com_facebook_loginview_padding_top = 0x7f0700b4;
	public static final int com_facebook_loginview_text_size = 0x7f0700b8;
	public static final int com_facebook_loginview_width = 0x7f0700b6;
	/**
	 * delete_pop_height is 0x04 and delete_pop_width 0x05, while the share_pop pair below runs the
	 * other way, width 0x02 before height 0x03.
	 */
	public static final int delete_pop_height = 0x7f070004;
	public static final int delete_pop_width = 0x7f070005;
	/**
	 * In the device prompt pair the width entry has the lower index: _w is 0x95 and _h is 0x96.
	 */
	public static final int device_prompt_im_h = 0x7f070096;
	public static final int device_prompt_im_w = 0x7f070095;
	public static final int device_space_im = 0x7f070097;
	public static final int device_space_tx = 0x7f070098;
	/**
	 * The block 0x2d through 0x34 holds only dialog entries, from dialog_width at 0x2d to
	 * dialog_bg_frame_spaceing_lr at 0x34; dialog_button_height at 0x3b lies outside it.
	 */
	public static final int dialog_bg_frame_spaceing_lr = 0x7f070034;
	public static final int dialog_button_height = 0x7f07003b;
	public static final int dialog_height = 0x7f07002e;
	public static final int dialog_serverlogin_height = 0x7f070030;
	public static final int dialog_serverlogin_margintop = 0x7f070031;
	public static final int dialog_serverlogin_width = 0x7f07002f;
	public static final int dialog_title_height = 0x7f070032;
	public static final int dialog_title_width = 0x7f070033;
	public static final int dialog_width = 0x7f07002d;

	/**
	 * The file item entries number icon 0x4b, down_h 0x4c and down_w 0x4d, so height precedes
	 * width here.
	 */
	public static final int file_item_down_h = 0x7f07004c;
	public static final int file_item_down_w = 0x7f07004d;
	public static final int file_item_icon_h_w = 0x7f07004b;
	public static final int file_sort_line_h = 0x7f07009e;
	public static final int file_sort_width = 0x7f07009f;
	/**
	 * The three gride_view widths are declared together but lie far apart: album 0x21, pic 0x26
	 * and video 0x0a.
	 */
	public static final int gride_view_album_width = 0x7f070021;
	public static final int gride_view_pic_width = 0x7f070026;
	public static final int gride_view_video_width = 0x7f07000a;
	public static final int list_divider = 0x7f070038;

	public static final int listitme_height = 0x7f070037;
	public static final int local_movie_distance_left_right = 0x7f07000d;
	public static final int local_movie_gride_item_h_spacing = 0x7f07000b;
	public static final int local_movie_gride_item_v_spacing = 0x7f07000c;
	/**
	 * The media controller entries occupy 0x3e through 0x42 plus 0x49 and 0x4a, so
	 * media_controller_height at 0x4a falls outside the run that starts with
	 * media_controller_bar_height at 0x3e.
	 */
	public static final int media_controller_bar_height = 0x7f07003e;
	public static final int media_controller_height = 0x7f07004a;
	public static final int media_controller_seekbar_top = 0x7f07003f;
	public static final int media_controller_tool_icon_padding_l_r = 0x7f070042;
	public static final int media_controller_tool_padding = 0x7f070040;
	public static final int media_controller_tool_w = 0x7f070041;

	public static final int mediacontroll_vol_h_w = 0x7f070049;
	/**
	 * The movie_distance trio is numbered top 0x14, bottom 0x15, left_right 0x16, unlike its
	 * declaration order.
	 */
	public static final int movie_distance_bottom = 0x7f070015;
	public static final int movie_distance_left_right = 0x7f070016;
	public static final int movie_distance_top = 0x7f070014;
	public static final int movie_gride_item_h_spacing = 0x7f070017;
	public static final int movie_gride_item_v_spacing = 0x7f070018;
	public static final int movie_info_poter_height = 0x7f070036;
	public static final int movie_info_poter_width = 0x7f070035;
	public static final int movie_item_height = 0x7f070019;
	public static final int movie_poster_height = 0x7f07000f;
	public static final int movie_poster_margin_top = 0x7f070010;

	public static final int movie_poster_width = 0x7f07000e;
	public static final int movie_tv_margin_right = 0x7f070011;
	public static final int movie_tv_margin_top = 0x7f070012;
	public static final int netmedia_poster_h = 0x7f0700a6;
	public static final int netmedia_poster_w = 0x7f0700a5;
	/**
	 * In the photo_bg pair width has 0x22 and height 0x23.
	 */
	public static final int photo_bg_height = 0x7f070023;
	public static final int photo_bg_width = 0x7f070022;
	public static final int photo_gride_item_h_spacing = 0x7f07001d;
	public static final int photo_gride_item_v_spacing = 0x7f07001e;
	public static final int photo_item_padding_lr = 0x7f070025;
	public static final int photo_item_padding_tb = 0x7f070024;
	public static final int photo_panding_top = 0x7f070020;
	public static final int pic_distance_top = 0x7f070027;
	public static final int pic_gride_item_spacing = 0x7f070028;
	public static final int pic_gride_item_v_spacing = 0x7f070029;
	public static final int pic_height = 0x7f07002b;
	public static final int pic_margin = 0x7f07002c;

	public static final int pic_width = 0x7f07002a;
	/**
	 * The number in each pixel_value name is not its value and does not follow value order:
	 * pixel_value_2 is 0x7f0700ac while pixel_value_60 is 0x7f0700a8, so one cannot be derived
	 * from the other.
	 */
	public static final int pixel_value_10 = 0x7f0700af;
	public static final int pixel_value_16 = 0x7f0700b1;
	public static final int pixel_value_2 = 0x7f0700ac;
	public static final int pixel_value_20 = 0x7f0700ad;
	public static final int pixel_value_26 = 0x7f0700a7;
	public static final int pixel_value_28 = 0x7f0700aa;
	public static final int pixel_value_30 = 0x7f0700ae;
	public static final int pixel_value_40 = 0x7f0700b0;
	public static final int pixel_value_50 = 0x7f0700a9;
	public static final int pixel_value_6 = 0x7f0700ab;
	public static final int pixel_value_60 = 0x7f0700a8;
	/**
	 * prompt_image and prompt_wifi_btn each give width the lower index, 0x91 and 0x93, with height
	 * one above.
	 */
	public static final int prompt_image_height = 0x7f070092;
	public static final int prompt_image_width = 0x7f070091;
	public static final int prompt_wifi_btn_height = 0x7f070094;
	public static final int prompt_wifi_btn_width = 0x7f070093;
	/**
	 * promptdialog_height 0x46 and promptdialog_width 0x45 are split by a blank line but adjacent;
	 * the udx entries just below take 0x47 and 0x48.
	 */
	public static final int promptdialog_height = 0x7f070046;

	public static final int promptdialog_width = 0x7f070045;
	/**
	 * The screen_dialog group runs h 0x4e, w 0x4f, x 0x50, y 0x51, matching its declaration order.
	 */
	public static final int screen_dialog_h = 0x7f07004e;

	public static final int screen_dialog_w = 0x7f07004f;
	public static final int screen_dialog_x = 0x7f070050;
	public static final int screen_dialog_y = 0x7f070051;
	public static final int setting_button_height = 0x7f07003c;
	public static final int setting_button_width = 0x7f07003d;
	public static final int share_dialog_height = 0x7f070044;
	public static final int share_dialog_width = 0x7f070043;
	public static final int share_pop_height = 0x7f070003;
	public static final int share_pop_icon = 0x7f070006;
	public static final int share_pop_width = 0x7f070002;
	/**
	 * The splash group fills 0xa0 through 0xa4, starting with splash_top at 0xa0 even though it is
	 * declared last.
	 */
	public static final int splash_img_height = 0x7f0700a1;
	public static final int splash_img_width = 0x7f0700a2;
	public static final int splash_qihu_height = 0x7f0700a3;
	public static final int splash_qihu_width = 0x7f0700a4;
	public static final int splash_top = 0x7f0700a0;
	/**
	 * text_no_16 is 0x08 and text_no_20 is 0x07; as with pixel_value, the number in the name is
	 * not the stored value.
	 */
	public static final int text_no_16 = 0x7f070008;
	public static final int text_no_20 = 0x7f070007;
	public static final int text_row_spacing = 0x7f070001;
	public static final int text_spacing = 0x7f070000;
	public static final int tvshow_playlist_verticalSpacing = 0x7f07009c;
	public static final int udx_down_promptdialog_width = 0x7f070048;
	public static final int udx_promptdialog_height = 0x7f070047;
	/**
	 * The v_ entries sit at 0x13 and 0x1a through 0x1c, apart from the movie entries sharing their
	 * suffixes: movie_poster_width is 0x0e while v_movie_poster_width is 0x1a.
	 */
	public static final int v_gride_view_video_width = 0x7f070013;
	public static final int v_movie_poster_height = 0x7f07001b;
	public static final int v_movie_poster_margin_top = 0x7f07001c;
	public static final int v_movie_poster_width = 0x7f07001a;
	/**
	 * vdin_file_icon_width_height (0x9a) and vdin_file_icon_width_weight (0x9b) are two distinct
	 * entries, so code must name the one it wants exactly.
	 */
	public static final int vdin_file_height = 0x7f070099;
	public static final int vdin_file_icon_width_height = 0x7f07009a;
	public static final int vdin_file_icon_width_weight = 0x7f07009b;
	public static final int video_item_close_h = 0x7f07006a;
	public static final int video_item_close_w = 0x7f070069;
	/**
	 * From 0x6b through 0x90 every index belongs to a renterix_me entry or to
	 * renterix_men_screen_sort_title_spicing at 0x87; the video_item_close pair just above holds
	 * 0x69 and 0x6a.
	 */
	public static final int renterix_me_actionbar_tab = 0x7f070088;
	public static final int renterix_me_file_album_grideview_width = 0x7f070089;
	public static final int renterix_me_file_album_padding_L_r = 0x7f07008d;
	public static final int renterix_me_file_album_padding_top = 0x7f07008c;
	public static final int renterix_me_file_album_photo_height = 0x7f07008a;
	public static final int renterix_me_file_album_photo_width = 0x7f07008b;
	public static final int renterix_me_gallery_item_h = 0x7f07008f;
	public static final int renterix_me_gallery_item_w = 0x7f070090;
	public static final int renterix_me_movie_playlist_image_height = 0x7f07007d;
	public static final int renterix_me_movie_playlist_image_width = 0x7f07007c;
	public static final int renterix_me_movie_playlist_width = 0x7f07007e;
	public static final int renterix_me_screen_btn_height = 0x7f070083;
	public static final int renterix_me_screen_item_h = 0x7f070081;
	public static final int renterix_me_screen_item_pading = 0x7f070085;
	public static final int renterix_me_screen_item_pading_left = 0x7f070086;
	public static final int renterix_me_screen_item_spicing = 0x7f070082;
	public static final int renterix_me_screen_search_edit_h = 0x7f07007f;
	public static final int renterix_me_screen_sort_title_h = 0x7f070080;
	public static final int renterix_me_screen_sort_title_spicing = 0x7f070084;
	public static final int renterix_me_share_popupwindow_spacing = 0x7f07008e;
	/**
	 * The tvshow episode group uses 0x6c, 0x6d and 0x74 through 0x79, declared here by name rather
	 * than in that order.
	 */
	public static final int renterix_me_tvshow_episode_btn_h = 0x7f07006d;
	public static final int renterix_me_tvshow_episode_btn_w = 0x7f07006c;
	public static final int renterix_me_tvshow_episode_h_sciping = 0x7f070074;
	public static final int renterix_me_tvshow_episode_height = 0x7f070079;
	public static final int renterix_me_tvshow_episode_padding_lr = 0x7f070076;
	public static final int renterix_me_tvshow_episode_padding_tb = 0x7f070077;
	public static final int renterix_me_tvshow_episode_v_sciping = 0x7f070075;
	public static final int renterix_me_tvshow_episode_width = 0x7f070078;
	/**
	 * The season entries take 0x6b and 0x6e through 0x73, and the two seasontitle entries 0x7a and
	 * 0x7b.
	 */
	public static final int renterix_me_tvshow_season_bg_spicing = 0x7f07006e;
	public static final int renterix_me_tvshow_season_btn_h = 0x7f07006f;
	public static final int renterix_me_tvshow_season_btn_spicing = 0x7f070071;
	public static final int renterix_me_tvshow_season_btn_w = 0x7f070070;
	public static final int renterix_me_tvshow_season_dialog_Height = 0x7f070073;
	public static final int renterix_me_tvshow_season_dialog_width = 0x7f070072;
	public static final int renterix_me_tvshow_season_spicing = 0x7f07006b;
	public static final int renterix_me_tvshow_seasontitle_offset = 0x7f07007b;
	public static final int renterix_me_tvshow_seasontitle_padding = 0x7f07007a;
	/**
	 * renterix_men_screen_sort_title_spicing, 0x87, is a different entry from
	 * renterix_me_screen_sort_title_spicing, 0x84; the names differ by one letter.
	 */
	public static final int renterix_men_screen_sort_title_spicing = 0x7f070087;

	/**
	 * The wifi entries fill 0x52 through 0x67 with no other names in that range, wifi_icon_width
	 * at 0x52 the lowest and wifi_addview_margintop at 0x67 the highest.
	 */
	public static final int wifi_addview_margintop = 0x7f070067;
	public static final int wifi_botton_line_margintop = 0x7f070061;
	public static final int wifi_botton_transmitted_margintop = 0x7f070062;
	public static final int wifi_cancel_transfer_marginbotton = 0x7f070066;
	public static final int wifi_cancel_transfer_marginleft = 0x7f070063;
	public static final int wifi_cancel_transfer_marginright = 0x7f070064;
	public static final int wifi_cancel_transfer_margintop = 0x7f070065;
	public static final int wifi_center_ly_paddingleft = 0x7f070056;
	public static final int wifi_center_ly_paddingright = 0x7f070057;
	public static final int wifi_ftp_tv_marginleft = 0x7f070058;
	public static final int wifi_ftp_tv_paddingleft = 0x7f070059;
	public static final int wifi_ftp_tv_paddingright = 0x7f07005a;
	public static final int wifi_ftp_tvprompt_margintop = 0x7f07005c;
	public static final int wifi_ftp_tvprompt_textsize = 0x7f07005b;
	public static final int wifi_icon_height = 0x7f070053;
	public static final int wifi_icon_width = 0x7f070052;

	/**
	 * wifi_mac puts height 0x5f before width 0x60, and wifi_pad just below also puts height first
	 * at 0x5d.
	 */
	public static final int wifi_mac_height = 0x7f07005f;
	public static final int wifi_mac_width = 0x7f070060;
	public static final int wifi_pad_height = 0x7f07005d;
	public static final int wifi_pad_width = 0x7f07005e;
	/**
	 * The transfer padding pair ends the declarations at 0x54 and 0x55, while the class's highest
	 * index, 0xb8, belongs to an entry near the top.
	 */
	public static final int wifi_transfer_paddingTop = 0x7f070054;
	public static final int wifi_transfer_paddingTop_move = 0x7f070055;
}
