/*
 * Answers videoLoader.removeItem from onItemRemoved. run is empty and skips the base run, so the
 * returned item is dropped.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaItem;

final class VideoDeleteCallback extends Callback<MediaItem> {
    final VideoController controller;

    VideoDeleteCallback(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
    }
}
