/*
 * Holds one raw resource ID: type byte 0x05, entry 0.
 */
package renterix.me.player;

public final class R$raw {
    public static final int rw_s = 0x7f050000;
}
