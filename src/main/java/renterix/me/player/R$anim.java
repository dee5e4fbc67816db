/*
 * Holds int constants of the form 0x7f04XXXX whose low half runs 0x00 through 0x0a once each, and
 * since each is a constant variable, other classes keep the number they were compiled with.
 */
package renterix.me.player;

/**  contains some anim defined for appliation.
 */
public final class R$anim {
	public static final int down_up = 0x7f040000;
	public static final int in_righttoleft = 0x7f040001;

    /**  Animation used to showTipView the load view 
     */
	public static final int loading_large = 0x7f040002;
	public static final int loading_medium = 0x7f040003;
	public static final int loading_small = 0x7f040004;
	public static final int out_lefttoright = 0x7f040005;
	public static final int refresh = 0x7f040006;
	public static final int umeng_fb_slide_in_from_left = 0x7f040007;
	public static final int umeng_fb_slide_in_from_right = 0x7f040008;
	public static final int umeng_fb_slide_out_from_left = 0x7f040009;
	public static final int umeng_fb_slide_out_from_right = 0x7f04000a;
}
