/*
 * Handles messages with what equal to 1 whose obj is a view: it starts a GalleryScaleAnimation on
 * that view with the gallery's target scale and duration, then shows the holder's thumbnail.
 */
package renterix.me.player.widget.fastscroller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import renterix.me.player.api.adapter.PosterViewHolder;
import renterix.me.player.util.AppLog;

final class GalleryMessageHandler extends Handler {
	final AnimatedSizingGallery gallery;

	GalleryMessageHandler(AnimatedSizingGallery animatedSizingGallery) {
		super();
		gallery = animatedSizingGallery;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Other message codes are ignored, and a null obj is skipped.
		if (msg.what == 1) {
			View v = (View) msg.obj;
			if (null != v) {
				AppLog.debug("AnimatedSizingGallery",
						"dispatchMessage" + v);
				// The view's tag must be a PosterViewHolder, or this cast throws.
				PosterViewHolder holder = (PosterViewHolder) v.getTag();
				v.startAnimation(new GalleryScaleAnimation(gallery,v,gallery.targetScale,gallery.animationDuration));
				holder.thumbnailView.setVisibility(View.VISIBLE);
			}
		}
	}

}
