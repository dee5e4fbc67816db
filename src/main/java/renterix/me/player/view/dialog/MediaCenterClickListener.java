/*
 * Asks the owning MediaCenterDialog to cancel its connection, whichever view was clicked.
 */
package renterix.me.player.view.dialog;

import android.view.View;

final class MediaCenterClickListener implements View.OnClickListener {

    final MediaCenterDialog dialog;

    MediaCenterClickListener(MediaCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancelConnection();
    }
}
