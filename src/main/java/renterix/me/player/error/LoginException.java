/*
 * Checked exception with no message or cause; callers tell it apart only by type.
 */
package renterix.me.player.error;

public final class LoginException extends Exception {
}
