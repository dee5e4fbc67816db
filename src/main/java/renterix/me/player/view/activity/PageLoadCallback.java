package renterix.me.player.view.activity;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

/**
 * Receives the fetched thumbnail, saves it, and shares it with the target stored in
 * shareResolveInfo.
 */
final class PageLoadCallback extends Callback<Bitmap> {
    final AppChooserListener listener;

    PageLoadCallback(AppChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String thumbpath = null;
        if (value != null) {
            Bitmap bitmap = value;
            thumbpath = listener.activity.playerController.saveThumbnail(bitmap);
        }
        // A null bitmap still shares, but with a null thumbnail path.
        if (listener.activity.playerController != null) {
            listener.activity.playerController.shareImage(thumbpath, listener.activity.mediaPath,
                    listener.activity.shareResolveInfo);
        }
    }
}
