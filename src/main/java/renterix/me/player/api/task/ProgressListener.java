/*
 * Callback through which a task hands over its results, one MediaItem per onResult call.
 */
package renterix.me.player.api.task;

import renterix.me.player.model.MediaItem;

public interface ProgressListener {
	void onResult(MediaItem item);
}
