/*
 * Click listener that finishes the activity returned by its WifiDialog's getActivity, ending that
 * whole screen.
 */
package renterix.me.player.view.dialog;

import android.view.View;

final class WifiDialogFinishListener implements View.OnClickListener {
    final WifiDialog dialog;

    WifiDialogFinishListener(WifiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.getActivity().finish();
    }
}
