/*
 * Cancels the owning dialog's connection when the keyboard's Done action fires. It returns true
 * for every action id, so the editor's default action handling never runs.
 */
package renterix.me.player.view.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MediaCenterEditorListener implements TextView.OnEditorActionListener {

    final MediaCenterDialog dialog;

    MediaCenterEditorListener(MediaCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                dialog.cancelConnection();
                break;
        }
        return true;
    }
}
