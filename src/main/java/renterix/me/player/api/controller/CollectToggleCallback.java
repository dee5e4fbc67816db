/*
 * Receives the favourite lookup for the controller's currentPath. A non-null VideoFile means the
 * item is already a favourite, so removeMark is sent; null sends addMark. Both child callbacks
 * share this button and videoInfo.
 */
package renterix.me.player.api.controller;

import android.widget.ImageButton;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.VideoFile;

final class CollectToggleCallback extends Callback<VideoFile> {
	final VideoPlayerController controller;
	final ImageButton button;
	final VideoFile videoInfo;

	CollectToggleCallback(VideoPlayerController controller, ImageButton button,
			VideoFile info) {
		super();
		this.controller = controller;
		this.button = button;
		videoInfo = info;
	}

	@Override
	public void run() {
		super.run();
		if (value != null) {
			this.controller.subtitleApi.removeMark(new CollectRemoveCallback(
					this), videoInfo);
		} else {
			// 调用添加的方法
			controller.subtitleApi.addMark(new CollectAddCallback(
					this), videoInfo);
		}
	}
}
