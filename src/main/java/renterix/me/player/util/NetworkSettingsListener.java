/*
 * Dialog callback for NetworkUtils.showNetworkDialog: confirming opens the Wi-Fi settings, falling
 * back to general settings, and declining does nothing.
 */
package renterix.me.player.util;

import android.content.Context;

import renterix.me.player.view.dialog.ConfirmListener2;

final class NetworkSettingsListener implements ConfirmListener2 {
    final Context context;

    NetworkSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPositive() {
        NetworkUtils.openWifiSettings(context);
    }

    @Override
    public void onNegative() {
    }
}
