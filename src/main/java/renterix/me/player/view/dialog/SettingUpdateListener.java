/*
 * Receives the result of an update check. It closes the owner's progress dialog, then, if the
 * activity is still alive, shows the update prompt or a toast for the status.
 */
package renterix.me.player.view.dialog;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.player.R;

final class SettingUpdateListener implements UmengUpdateListener {
	final SettingDialog owner;

	SettingUpdateListener(SettingDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		// Runs before the activity check, so the progress dialog is closed even when the activity
		// is finishing.
		if (owner.updateDialog != null) {
			owner.updateDialog.dismiss();
			SettingDialog.onUpdateChecked(owner);
		}
		if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
			return;
		}
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(owner.getActivity(),
					updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(owner.getActivity(),
					R.string.setting_version_up_to_date, Toast.LENGTH_LONG)
					.show();
			break;
		case 2: // none wifi
			Toast.makeText(owner.getActivity(),
					R.string.setting_no_wifi_tip,
					Toast.LENGTH_LONG).show();
			break;
		// A timeout shows the same no-wifi tip as status 2; other statuses show nothing.
		case 3: // time out
			Toast.makeText(owner.getActivity(),
					R.string.setting_no_wifi_tip,
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
