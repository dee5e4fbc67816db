/*
 * Callback that the player controls use in AirPlay mode to send seeks and play/pause toggles.
 */
package renterix.me.player.api.controller;

public abstract interface AirPlaySeekListener {

	public abstract void seekTo(long position);
	public abstract void togglePlayback();

}
