/*
 * Retry button of message mode 0 in showMessage. Instead of reloading, it sends the user to the
 * Wi-Fi settings through NetworkUtils.
 */
package renterix.me.player.api.controller;

import android.view.View;

import renterix.me.player.util.NetworkUtils;

final class OnRetryClickListener implements View.OnClickListener {
    final BaseListController controller;

    OnRetryClickListener(BaseListController paramBaseListController) {
        this.controller = paramBaseListController;
    }

    @Override
    public final void onClick(View paramView) {
        NetworkUtils.openWifiSettings(controller.activity);
    }
}
