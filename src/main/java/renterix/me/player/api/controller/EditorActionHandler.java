package renterix.me.player.api.controller;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Runs a search when the keyboard's Done action is pressed.
 */
final class EditorActionHandler implements TextView.OnEditorActionListener {
	final ServerBrowserController owner;

	EditorActionHandler(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		boolean processed = false;
		// 6 is EditorInfo.IME_ACTION_DONE. Other actions return false so default handling still
		// applies.
		if (actionId == 6) {
			owner.search();
			processed = true;
		}
		return processed;
	}
}
