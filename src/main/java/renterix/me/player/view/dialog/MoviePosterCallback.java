/*
 * Sets a loaded movie poster on the image view captured at construction; a null bitmap leaves
 * whatever image the view already shows.
 */
package renterix.me.player.view.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.player.api.callback.Callback;

final class MoviePosterCallback extends Callback<Bitmap> {
    final MovieController controller;
    final ImageView imageView;

    MoviePosterCallback(MovieController controller, ImageView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (this.value != null) {
            this.imageView.setImageBitmap(this.value);
        }
    }
}
