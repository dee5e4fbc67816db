/*
 * Runs the controller's search when the keyboard's Done action fires in a text field.
 */
package renterix.me.player.api.controller;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {
	final ServerBrowserController owner;

	EditorActionHandler(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		boolean processed = false;
		// Other actions return false so default handling still applies.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Returning true marks the Done action as consumed, so the editor skips its own
			// handling of it.
			owner.search();
			processed = true;
		}
		return processed;
	}
}
