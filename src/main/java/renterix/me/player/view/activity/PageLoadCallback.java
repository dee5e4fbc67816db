/*
 * Finishes a share that AppChooserListener started when no poster file existed. It saves the
 * fetched bitmap, if one arrived, and shares the saved path with the app recorded in
 * shareResolveInfo.
 */
package renterix.me.player.view.activity;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class PageLoadCallback extends Callback<Bitmap> {
    final AppChooserListener listener;

    PageLoadCallback(AppChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // If there is no bitmap or no manager, thumbpath stays null. The share below still runs
        // with a null path whenever a manager exists.
        String thumbpath = null;
        if (value != null && listener.activity.playbackManager != null) {
            Bitmap bitmap = value;
            thumbpath = listener.activity.playbackManager.saveThumbnail(bitmap);
        }
        if (listener.activity.playbackManager != null) {
            listener.activity.playbackManager.shareImage(thumbpath, listener.activity.videoName,
                    listener.activity.shareResolveInfo);
        }
    }
}
