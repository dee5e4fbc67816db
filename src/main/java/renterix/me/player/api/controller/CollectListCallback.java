/*
 * Stores the favourite path list reply as the controller's favoritePaths, replacing the old list;
 * a null reply leaves it null.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;

// 获取收藏列表
final class CollectListCallback extends Callback<List<String>> {
	final VideoPlayerController controller;

	CollectListCallback(VideoPlayerController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.favoritePaths = this.value;
	}
}
