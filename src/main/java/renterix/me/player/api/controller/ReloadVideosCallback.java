/*
 * Answers videoLoader.syncPaths from scanFolders. After the base run, the adapter takes the
 * returned items. The saved path list then goes to startScan, which starts a scan only while
 * needsRescan is true.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaItem;

final class ReloadVideosCallback extends Callback<List<MediaItem>> {
    final VideoController controller;
    final List list;

    ReloadVideosCallback(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public final void run() {
        super.run();
        this.controller.adapter.setItems(value, false);
        this.controller.startScan(list, this.controller.needsRescan);
    }
}
