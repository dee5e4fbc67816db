/*
 * Makes the keyboard's Done action on a server-info field call connectServer on the owning dialog.
 */
package renterix.me.player.view.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ServerInfoEditorActionListener implements
		TextView.OnEditorActionListener {
	final ServerInfoDialog dialog;

	ServerInfoEditorActionListener(ServerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			dialog.connectServer();
			break;
		}
		// Returns true for every action, so other IME actions are consumed too.
		return true;
	}
}
