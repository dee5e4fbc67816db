/*
 * Handles the prompt shown after a udx download is chosen. On confirm it stores "vms.udx.prompt"
 * as true, which DownloadChoiceHandler checks, so the prompt is not shown again.
 */
package renterix.me.player.api.adapter;

import android.content.SharedPreferences;

import renterix.me.player.view.dialog.ConfirmListener;

final class UdxPromptHandler implements ConfirmListener {
    final ServerFileAdapter adapter;

    UdxPromptHandler(ServerFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onConfirm() {
        SharedPreferences.Editor editor = adapter.prefs.edit();
        editor.putBoolean("vms.udx.prompt", true);
        editor.commit();
    }
}
