package renterix.me.player.api.controller;

import java.util.List;
import java.util.Map;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ScanStatus;

// 获取字幕列表
final class SubtitleListCallback extends Callback<Map<String, List<ScanStatus>>> {
	final VideoPlayerController controller;

	SubtitleListCallback(VideoPlayerController controller) {
		super();
		this.controller = controller;
	}

	/**
	 * Stores the map. Only when the view reports no subtitles, it picks the first "inner" entry whose
	 * isFailed() is true as the subtitle file. A missing or empty "inner" hides the views.
	 */
	@Override
	public void run() {
		this.controller.setSubtitleMap(value);
		if (controller.videoView != null) {
			// 如果没有字幕
			if (controller.videoView.getSubtitleCount() == 0
					&& value != null) {
				List<ScanStatus> list = value.get("inner");
				if (list != null && list.size() != 0) {
					for (int i = 0, size = list.size(); i < size; i++) {
						ScanStatus scanStatus = list.get(i);
						if (scanStatus.isFailed()) {
							controller.setSubPath(scanStatus.getUniqueKey());
							controller.videoView
									.selectSubtitleFile(scanStatus.getUniqueKey());
							controller.showSubtitleView();
							break;
						}
					}
				} else {
					controller.hideSubtitleView();
				}

			}
		}
	}
}
