/*
 * Posted by FileManager.getFolderMap. It fetches the scan statuses for a path from the subtitle
 * API and stores the resulting map of names to ScanStatus lists as the callback's result.
 */
package renterix.me.player.manager;

import java.util.List;
import java.util.Map;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.ScanStatus;

final class GetFolderMapTask extends BaseTask<Map<String, List<ScanStatus>>> {

    final FileManager owner;
    final String path;
    final Callback callback;

    GetFolderMapTask(FileManager manager, ErrorCallback cb, Callback tc,
                     String path, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The path is handed over unchanged, and whatever map getScanStatuses returns, including
        // null, becomes the result.
        callback.value = owner.getSubtitleApi().getScanStatuses(path);

    }

}
