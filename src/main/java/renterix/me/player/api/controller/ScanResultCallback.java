/*
 * Takes the paths from getNamesByIndex (value) and the list that onItemsLoaded received, and
 * strips every path found in both. It then calls scanFolders with what is left, or rescanLibrary
 * when value held nothing.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.AppLog;

final class ScanResultCallback extends Callback<List<String>> {
    final VideoController controller;
    final List list;

    ScanResultCallback(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public final void run() {
        // count is read before the overlap is removed. So value [a, b] with list [b, c] still
        // gives 2 and calls scanFolders([a], [c]). Value [a] with list [a] reaches scanFolders
        // with two empty lists.
        int count = value == null ? 0 : value.size();
        // drop paths that appear in both lists
        for (int i = 0; value != null && i < value.size(); i++) {
            String path = value.get(i);
            if (list != null && list.contains(path)) {
                value.remove(path);
                list.remove(path);
                // Removing a path shifts the next one into index i, so i steps back to check it.
                i--;
            }
        }
        AppLog.info("VideoController", "scan" + count);
        if (count > 0) {
            AppLog.info("VideoController", "scan");
            controller.scanFolders(value, list);
        } else if (count == 0) {
            controller.rescanLibrary();
        }
    }
}
