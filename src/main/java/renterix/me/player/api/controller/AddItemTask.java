/*
 * This is the first step of adding a video to the collection. run acts only when the inherited
 * value is null; it then asks backgroundTasks.addMark to store the item, with AddItemResultTask to
 * update the list afterwards.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.VideoFile;

final class AddItemTask extends Callback<VideoFile> {
	final ServerBrowserController owner;
	final VideoFile item;

	AddItemTask(ServerBrowserController controller, VideoFile file) {
		owner = controller;
		item = file;
	}

	@Override
	public final void run() {
		// Any non-null value skips the add entirely, and no list update follows.
		if (value == null) {
			owner.backgroundTasks.addMark(new AddItemResultTask(this), item);
		}
	}
}
