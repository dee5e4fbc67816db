/*
 * Callback interface delivering one KeyValuePair response through onResult.
 */
package renterix.me.player.util;

public interface ResultCallback {
	void onResult(final KeyValuePair resp);
}
