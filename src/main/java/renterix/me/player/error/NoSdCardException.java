/*
 * Checked exception whose constructor sets a fixed message asking for an SD card.
 */
package renterix.me.player.error;

public final class NoSdCardException extends Exception {
	public NoSdCardException() {
		super("Please inserd SD Card");
	}
}
