/*
 * Eight int constants with prefix 0x7f01 cover indices 0 to 7 without repeats; the animation
 * entries run backwards, animationScale being 0 and animationDuration 2.
 */
package renterix.me.player;

/**  contains some attribute needed to used for application.
 */
public final class R$attr {
	public static final int animationDuration = 0x7f010002;
	public static final int animationOffsetY = 0x7f010001;
	public static final int animationScale = 0x7f010000;

    /**  facebook use 
     */
	public static final int confirm_logout = 0x7f010004;
	public static final int fetch_user_info = 0x7f010005;
	public static final int headView = 0x7f010003;
	public static final int login_text = 0x7f010006;
	public static final int logout_text = 0x7f010007;
}
