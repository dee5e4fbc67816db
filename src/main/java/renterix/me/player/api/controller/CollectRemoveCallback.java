/*
 * Handles the remove-favourite reply. If the list exists, it drops the first entry equal to the
 * controller's currentPath from favoritePaths. It then restores the plain button icon, shows a
 * toast and dispatches "refresh.collect".
 */
package renterix.me.player.api.controller;

import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.KeyValuePair;

// 删除的返回接口
final class CollectRemoveCallback extends Callback<Boolean> {

	final CollectToggleCallback parent;

	CollectRemoveCallback(CollectToggleCallback parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.controller.favoritePaths != null) {
			parent.controller.favoritePaths.remove(parent.controller.currentPath);
		}
		parent.button.setImageResource(R.drawable.btn_video_collect);
		Toast.makeText(parent.controller.activity, R.string.collect_remove,
				Toast.LENGTH_SHORT).show();

		VidonmeApplication.getInstance().dispatchEvent(
				new KeyValuePair(
						"refresh.collect", null));
	}
}
