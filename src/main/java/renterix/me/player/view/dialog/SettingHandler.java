/*
 * Refreshes the owner's cache-size label on every message. For message 1 it also closes the cache
 * progress dialog and shows a cleared toast.
 */
package renterix.me.player.view.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.util.MediaUtils;

final class SettingHandler extends Handler {
	final SettingDialog owner;

	SettingHandler(SettingDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		final String sizeStr = MediaUtils.formatFileSize(owner.getCacheSize());
		if (owner.cacheSizeView != null) {
			owner.cacheSizeView.setText(sizeStr);
		}
		switch (msg.what) {
		case 1: // cache cleared
			// onCacheCleared runs only when a cacheDialog exists, but the toast shows either way.
			if (owner.cacheDialog != null) {
				owner.cacheDialog.dismiss();
				SettingDialog.onCacheCleared(owner);
			}
			Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.setting_clear_tip), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
