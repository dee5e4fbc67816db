/*
 * Handles the single item returned for MediaListController.addSource. It returns the item to the
 * calling activity as the "filelocation" extra with result code 4, then finishes that activity.
 * addSource sets mediaType before its query; that value is copied into the item's share comment
 * and decides whether a video scan also starts. A null item leaves the activity open.
 */
package renterix.me.player.api.controller;

import android.content.Intent;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaFile;

final class ItemSelectCallback extends Callback<MediaFile> {
    final MediaListController controller;

    ItemSelectCallback(MediaListController paramMediaListController) {
        this.controller = paramMediaListController;
    }

    @Override
    public final void run() {
        String path;
        if (value != null) {
            path = value.getPath();
            // Non-picture items also start a server video scan of the path, and its Boolean
            // result is discarded.
            if (!controller.mediaType.equals("pictures")) {
                controller.mediaLoader.scanVideos(new Callback<Boolean>(), path);
            }
            Intent intent = new Intent();
            value.setShareComment(controller.mediaType);
            intent.putExtra("filelocation", value);
            controller.activity.setResult(4, intent);
            controller.activity.finish();
        }
    }
}
