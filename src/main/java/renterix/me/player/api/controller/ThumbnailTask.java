/*
 * Runs the base thumbnail task for one artwork, started by VideoPlayerController.uploadThumbnail
 * on its own single-thread executor. When it completes, it dispatches the
 * "refresh.video.thumbnail" event with no payload.
 */
package renterix.me.player.api.controller;

import android.app.Activity;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.KeyValuePair;

final class ThumbnailTask extends renterix.me.player.api.task.ThumbnailTask {
	final VideoPlayerController controller;

	ThumbnailTask(VideoPlayerController controller, Activity activity,
			ArtworkSource artwork) {
		super(activity, artwork);
		this.controller = controller;
	}

	@Override
	protected void onPostExecute(Object result) {
		VidonmeApplication.getInstance().dispatchEvent(
				new KeyValuePair(
						"refresh.video.thumbnail", null));
	}
}
