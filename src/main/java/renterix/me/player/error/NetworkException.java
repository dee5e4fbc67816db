/*
 * Checked exception whose no-argument constructor always sets a fixed network-check message.
 */
package renterix.me.player.error;

public final class NetworkException extends Exception {
	public NetworkException() {
		super("Please check your network");
	}
	
}
