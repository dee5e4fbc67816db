/*
 * Completes a ScanFileDialog folder load. It fills the file list with the loaded array, appends
 * the folder to the breadcrumb when asked to, and restores a saved scroll position if one was
 * chosen.
 */
package renterix.me.player.view.dialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import renterix.me.player.api.callback.Callback;

final class FileArrayCallback extends Callback<File[]> {

    final ScanFileDialog owner;
    final String path;
    final boolean recursive;

    FileArrayCallback (ScanFileDialog owner, String path, boolean recursive) {
        this.owner = owner;
        this.path = path;
        this.recursive = recursive;
    }

    @Override
    public final void run() {
        File f = new File(path);
        owner.fileAdapter.setItemsArray(value, false);
        // Setting the adapter again resets the list to its top, so the saved position is applied
        // afterwards.
        owner.fileListView.setAdapter(owner.fileAdapter);
        // recursive is true when a folder was opened from the file list and false when a
        // breadcrumb entry was tapped, so only forward navigation adds an entry.
        if (f.exists() && recursive) {
            Map<String, Object> pathMap = new HashMap<String, Object>();
            pathMap.put("path", f.getPath());
            pathMap.put("name", f.getName());
            owner.pathEntries.add(pathMap);
            owner.refreshAdapter();
        }

        // Both values are -1 after a folder is opened, so it starts at the top. After a breadcrumb
        // tap they hold the popped scroll state.
        if (owner.selectedPosition != -1 && owner.selectedOffset != -1) {
            owner.fileListView.setSelectionFromTop(owner.selectedPosition, owner.selectedOffset);
        }
    }
}
