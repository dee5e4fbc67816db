/*
 * Queues a RenteRixMe file for download from one of two URLs, depending on the user's choice in
 * the mode dialog. It then optionally remembers that choice as "vms.down.mode", so
 * MediaServerDownloadTask can skip the dialog next time. Both callbacks build a Subtitle entry,
 * send it to DownloadService and may store a mode. Only the checked path can follow up with the
 * udx confirm prompt.
 */
package renterix.me.player.api.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import renterix.me.player.model.Subtitle;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.view.dialog.CheckBoxCallback;
import renterix.me.player.view.dialog.ConfirmDialog;
import renterix.me.player.view.service.DownloadService;

/**
 * Receives the choice from the mode dialog. Checked queues from udxHost and unchecked from
 * renterixHost, each with the same save path and size.
 */
final class DownloadChoiceHandler implements CheckBoxCallback {
    final ServerFileAdapter adapter;
    /**
     * URL for the checked choice. MediaServerDownloadTask passes the resolved file's play URL.
     */
    final String udxHost;
    final String fileName;
    final long fileSize;
    /**
     * Becomes the save path of the queued entry. MediaServerDownloadTask passes the requested
     * item's path.
     */
    final String savePath;
    /**
     * URL for the unchecked choice. MediaServerDownloadTask passes the resolved file's path.
     */
    final String renterixHost;

    DownloadChoiceHandler(ServerFileAdapter adapter, String udxHost, String fileName, long fileSize, String savePath, String renterixHost) {
        this.adapter = adapter;
        this.udxHost = udxHost;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.savePath = savePath;
        this.renterixHost = renterixHost;
    }

    @Override
    public final void onCheckBoxChecked(CheckBox checkBox) {

        Subtitle entry = null;

        if (MediaUtils.isMediaFile(fileName)) {
            // Splits the name at its last dot. For "clip.part1.mkv" the stem is "clip.part1" and
            // the suffix is ".mkv", dot included. The queued name is whatever uniqueFileName
            // returns for these two parts, with the suffix appended again.
            String tempStr = fileName.substring(0, fileName.lastIndexOf("."));
            String sufStr = fileName.substring(fileName.lastIndexOf("."));
            String newName = MediaUtils.uniqueFileName(tempStr, sufStr);

            // Media files get source "udx", while non-media files keep "RenteRixMe" even though
            // they use the same udx URL. Both pass -1 where startDownload passes a share id, and
            // null where it passes a share name.
            entry = new Subtitle(-1, newName + sufStr, udxHost, 0L, 0, "udx",
                    -1, fileSize, null, savePath, "original", null);

        } else {
            entry = new Subtitle(-1, fileName, udxHost, 0L, 0, "RenteRixMe",
                    -1, fileSize, null, savePath, "original", null);
        }

        // DownloadService receives every queued download as action "add_to_download", with the
        // Subtitle entry in the "downloading_entry" extra. Every queuing path in this package
        // builds the same intent.
        Intent intent = new Intent(adapter.context, DownloadService.class);
        intent.setAction("add_to_download");
        intent.putExtra("downloading_entry", entry);
        adapter.context.startService(intent);

        // Storing 2 makes MediaServerDownloadTask go straight to its udx case on later downloads,
        // without showing the dialog.
        if (checkBox.isChecked()) {
            SharedPreferences.Editor editor = adapter.prefs.edit();
            editor.putInt("vms.down.mode", 2);
            editor.commit();
        }

        // The prompt appears after every udx download chosen here, until UdxPromptHandler sets
        // "vms.udx.prompt" to true.
        if (!adapter.prefs.getBoolean("vms.udx.prompt", false)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(adapter.context, new UdxPromptHandler(adapter));
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

    @Override
    public final void onCheckBoxUnchecked(CheckBox checkBox) {

            Subtitle entry = null;

            if (MediaUtils.isMediaFile(fileName)) {
                String tempStr = fileName.substring(0, fileName.lastIndexOf("."));
                String sufStr = fileName.substring(fileName.lastIndexOf("."));
                String newName = MediaUtils.uniqueFileName(tempStr, sufStr);

                // Here both media and non-media entries use source "RenteRixMe" with the
                // renterixHost URL.
                entry = new Subtitle(-1, newName + sufStr, renterixHost, 0L, 0, "RenteRixMe",
                        -1, fileSize, null, savePath, "original", null);
            } else {
                entry = new Subtitle(-1, fileName, renterixHost, 0L, 0, "RenteRixMe",
                        -1, fileSize, null, savePath, "original", null);
            }

            Intent intent = new Intent(adapter.context, DownloadService.class);
            intent.setAction("add_to_download");
            intent.putExtra("downloading_entry", entry);
            adapter.context.startService(intent);

            // Storing 1 sends later downloads straight to MediaServerDownloadTask's case 1, which
            // downloads from the resolved file's path.
            if (checkBox.isChecked()) {
                SharedPreferences.Editor editor = adapter.prefs.edit();
                editor.putInt("vms.down.mode", 1);
                editor.commit();
            }
    }
}
