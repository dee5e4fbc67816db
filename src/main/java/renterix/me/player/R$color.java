/*
 * Declares 47 int constants of the form 0x7f06XXXX whose low half covers 0x00 to 0x2e exactly
 * once, so no two names share a value and each can be its own switch case label. As constant
 * variables, their values are copied into any class that reads them at that class's compile time.
 */
package renterix.me.player;

/**  contains some colors used for application.
 */
public final class R$color {
	public static final int down_failure = 0x7f060005;
	public static final int white = 0x7f060000;
	public static final int text_num_gray = 0x7f060006;

	public static final int transparent = 0x7f060001;
	public static final int movie_info_text_color = 0x7f060009;
	public static final int dialog_title_blue = 0x7f060007;
	public static final int gold = 0x7f060008;
    /**  nosource tip text 
     */
	public static final int nosource_tip_color = 0x7f06000f;
	/**
	 * more_detail_select_color and season_select_color hold 0x2d and 0x2e, the two highest indices
	 * in this class.
	 */
	public static final int more_detail_select_color = 0x7f06002d;
	public static final int season_select_color = 0x7f06002e;
	public static final int servers_text_color = 0x7f06000a;
	public static final int start_background = 0x7f06000b;
	public static final int subtitle_color = 0x7f06000c;

	/**
	 * The two button entries are numbered in reverse: the normal one is 0x2c and the pressed one
	 * 0x2b.
	 */
	public static final int umeng_fb_color_btn_normal = 0x7f06002c;
	public static final int umeng_fb_color_btn_pressed = 0x7f06002b;
	/**
	 * The hex digits in each c_ name are not its value: c_2a92d7 holds 0x7f06000d and c_27aefb
	 * holds 0x7f060020.
	 */
	public static final int c_2a92d7 = 0x7f06000d;
	public static final int c_1e1e1e = 0x7f06000e;
	public static final int c_595959 = 0x7f06001f;
	public static final int c_22354f = 0x7f060010;
	public static final int c_1f242c = 0x7f060011;
	public static final int c_0d4574 = 0x7f060012;
	public static final int c_304669 = 0x7f060013;
	public static final int c_2b303a = 0x7f060014;
	public static final int c_196aaf = 0x7f060015;
	public static final int c_1d1d1d = 0x7f060016;
	public static final int c_262626 = 0x7f060017;
	public static final int c_0c2d4a = 0x7f060018;
	public static final int c_232323 = 0x7f060019;
	public static final int c_27aefb = 0x7f060020;
	public static final int c_2f2f2f = 0x7f06001a;
	public static final int c_2c2c2c = 0x7f06001c;
	public static final int c_2e2e2e = 0x7f06001d;
	public static final int c_242424 = 0x7f06001e;
	public static final int c_464646 = 0x7f06001b;
	public static final int c_0068b7 = 0x7f060024;
	public static final int c_2d2d2d = 0x7f060021;
	public static final int c_079cd3 = 0x7f060026;
	public static final int c_7c7c7c = 0x7f060027;
	public static final int c_848484 = 0x7f060025;
	public static final int c_6c6c6c = 0x7f060022;
	public static final int c_707070 = 0x7f060023;
	public static final int c_8a8a8a = 0x7f060028;

	public static final int com_facebook_blue = 0x7f060029;

	public static final int com_facebook_loginview_text_color = 0x7f06002a;
	/**
	 * The three seek entries are numbered 2, 4 and 3 in the order seek_bg, seek_progress,
	 * seek_secondary_bg, so index order differs from declaration order.
	 */
	public static final int seek_bg = 0x7f060002;
	public static final int seek_progress = 0x7f060004;

	public static final int seek_secondary_bg = 0x7f060003;
}
