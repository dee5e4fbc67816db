/*
 * Persists the gesture-control switch. Each toggle records a "setting" analytics event and stores
 * the new state under "GestureControl", using the editor that SettingsController.bindGestureSwitch
 * created for the shared preference file.
 */
package renterix.me.player.api.controller;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;

final class GestureCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsController controller;
	final SharedPreferences.Editor editor;

	GestureCheckListener(SettingsController controller, SharedPreferences.Editor edit) {
		this.controller = controller;
		this.editor = edit;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		MobclickAgent.onEvent(controller.activity, "setting", "gesture_control");
		editor.putBoolean("GestureControl", isChecked);
		editor.commit();
	}
}
