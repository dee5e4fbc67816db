/*
 * Receives the username and password text that CredentialsDialog reads when submit is pressed.
 */
package renterix.me.player.view.dialog;

public interface CredentialsCallback {
	void onSubmit(String username, String password);
}
