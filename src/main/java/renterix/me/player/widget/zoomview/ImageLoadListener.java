package renterix.me.player.widget.zoomview;

import android.graphics.Bitmap;
import android.view.View;

import renterix.me.player.api.callback.Callback;

/**
 * Shows the full-size picture a page's load delivered (load state 3), unless the page cancelled
 * the load since it started; a cancelled page goes back to state 0, so it loads again when shown.
 */
final class ImageLoadListener extends Callback<Bitmap> {
    final GalleryTouchImageView view;
    final int load;

    ImageLoadListener(GalleryTouchImageView view) {
        this.view = view;
        this.load = view.galleryImage.loads;
    }

    @Override
    public void run() {
        if (load != view.galleryImage.loads) {
            view.loadState = 0;
            return;
        }
        if (value != null) {
            view.galleryImage.setImageBitmap(value);
            view.galleryImage.setVisibility(View.VISIBLE);
            view.thumbnail.setVisibility(View.GONE);
        }
        view.loadingView.setVisibility(View.GONE);
        view.loadState = 3;
    }
}
