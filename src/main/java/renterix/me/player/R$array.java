/*
 * Eight int constants share the prefix 0x7f0a and use indices 0 to 7, declared out of numeric
 * order, so decoderlist is 5 while fonts is 3.
 */
package renterix.me.player;

public final class R$array {
	public static final int Screenlist = 0x7f0a0000;
	public static final int Sortlist = 0x7f0a0001;
	public static final int decoderlist = 0x7f0a0005;
	public static final int fonts = 0x7f0a0003;
	public static final int subtitle_chars = 0x7f0a0002;
	public static final int typefaces = 0x7f0a0004;
	public static final int video_auality_type = 0x7f0a0007;
	public static final int type = 0x7f0a0006;
}
