/*
 * Passes the scanned subtitle folder map to the video setting dialog's static onSubtitlesLoaded
 * handler after logging it. It re-enables the subtitle row only after that handler has used the
 * result.
 */
package renterix.me.player.view.dialog;

import java.util.List;
import java.util.Map;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ScanStatus;
import renterix.me.player.util.AppLog;

final class SubtitleCallback extends Callback<Map<String, List<ScanStatus>>> {
    final renterix.me.player.view.dialog.VidOnmeVideoSettingDialog dialog;

    SubtitleCallback(VidOnmeVideoSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AppLog.info("VidOnmeVideoSettingDialog", "subtitle value" + this.value);
        VidOnmeVideoSettingDialog.onSubtitlesLoaded(this.dialog, (Map) this.value);
        this.dialog.llsubtitle.setEnabled(true);
    }
}
