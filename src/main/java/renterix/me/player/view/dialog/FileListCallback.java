/*
 * Stores the scanned folder list in the dialog. onDismissed later hands it to the data listener,
 * and it is null if the scan has not reported yet.
 */
package renterix.me.player.view.dialog;

import java.util.List;

import renterix.me.player.api.callback.Callback;

final class FileListCallback extends Callback<List<String>> {

    final ScanFileDialog dialog;

    FileListCallback (ScanFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.scannedFiles = value;
    }
}
