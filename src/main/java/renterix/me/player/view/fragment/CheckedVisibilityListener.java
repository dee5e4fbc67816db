/*
 * Toggles the server's options layout from a compound button: checked hides it, unchecked shows it
 * again.
 */
package renterix.me.player.view.fragment;

import android.view.View;
import android.widget.CompoundButton;

final class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final BaseConnectServer server;

    CheckedVisibilityListener(BaseConnectServer paramBaseConnectServer) {
        this.server = paramBaseConnectServer;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        if (paramBoolean) {
            // GONE rather than INVISIBLE, so the hidden options take no space in the layout.
            this.server.optionsLayout.setVisibility(View.GONE);
            return;
        }
        this.server.optionsLayout.setVisibility(View.VISIBLE);
    }
}
