/*
 * Runs after scheduleSubtitleSelect's delay. It maps the controller's subtitleIndex to a track id
 * through the view, records that id and its name, then shows the subtitle views.
 */
package renterix.me.player.api.controller;

final class SubtitleSelectRunnable implements Runnable {

	final VideoPlayerController controller;

	SubtitleSelectRunnable(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// 设置字幕
		int trackId = controller.videoView
				.getSubtitleIndex(controller.subtitleIndex);
		String subtitleName = controller.videoView
				.getSubtitleName(trackId);
		controller.selectSubtitle(trackId, subtitleName);
		controller.showSubtitleView();
	}
}
