/*
 * Handles the add-favourite reply. It appends the controller's currentPath to favoritePaths,
 * switches the button to the collected icon, shows a toast and dispatches "refresh.collect".
 */
package renterix.me.player.api.controller;

import android.widget.Toast;

import java.util.ArrayList;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.KeyValuePair;

// 添加的返回接口
final class CollectAddCallback extends Callback<Boolean> {

	final CollectToggleCallback parent;

	CollectAddCallback(CollectToggleCallback parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		// The list is null after CollectListCallback stores a null reply, so it is created here
		// before the append.
		if (parent.controller.favoritePaths == null) {
			parent.controller.favoritePaths = new ArrayList<String>();
		}
		parent.controller.favoritePaths.add(parent.controller.currentPath);

		parent.button.setImageResource(R.drawable.btn_action_bar_collected);
		Toast.makeText(parent.controller.activity, R.string.collect_add,
				Toast.LENGTH_SHORT).show();

		VidonmeApplication.getInstance().dispatchEvent(
				new KeyValuePair(
						"refresh.collect", null));
	}
}
