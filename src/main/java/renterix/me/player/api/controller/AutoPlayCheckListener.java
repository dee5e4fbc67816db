/*
 * Persists the auto-play switch. Each toggle logs the new state, records a "setting" analytics
 * event against the controller's activity, and writes the "autoplay" boolean through the editor
 * that SettingsController.bindAutoPlaySwitch created for the preference file.
 */
package renterix.me.player.api.controller;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.util.AppLog;

final class AutoPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingsController controller;
	final SharedPreferences.Editor editor;
	
	AutoPlayCheckListener(SettingsController controller, SharedPreferences.Editor edit) {
		this.controller = controller;
		this.editor = edit;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppLog.info( "AbstractController","check" + isChecked);
		MobclickAgent.onEvent(controller.activity, "setting", "contine_play");
		editor.putBoolean("autoplay", isChecked);
		// commit() writes synchronously, so the value is stored before this callback returns.
		editor.commit();
	}
}
