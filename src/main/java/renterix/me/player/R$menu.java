/*
 * Holds menu resource IDs with type byte 0x0c and entries 0 through 9 in field order, for ten
 * menus.
 */
package renterix.me.player;

public final class R$menu {
    public static final int actionbar_option = 0x7f0c0000;
    public static final int actions = 0x7f0c0001;
    public static final int browse_option = 0x7f0c0002;
    public static final int filesort = 0x7f0c0003;
    public static final int home_actions = 0x7f0c0004;
    public static final int local_actions = 0x7f0c0005;
    public static final int play_option = 0x7f0c0006;
    public static final int renterix_actions = 0x7f0c0007;
    public static final int renterix_image_actions = 0x7f0c0008;
    /**
     * Highest menu entry, index 9.
     */
    public static final int renterix_privideo_actions = 0x7f0c0009;
}
