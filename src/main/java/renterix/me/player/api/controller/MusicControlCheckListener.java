/*
 * Persists the music-file switch under "music_control", then dispatches a
 * "refresh.scanlocal.videos" event with a null value through the application object.
 */
package renterix.me.player.api.controller;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.KeyValuePair;

final class MusicControlCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingsController controller;
	final SharedPreferences.Editor editor;
	
	MusicControlCheckListener(SettingsController controller, SharedPreferences.Editor edit) {
		this.controller = controller;
		this.editor = edit;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		MobclickAgent.onEvent(controller.activity, "setting", "show_music_file");
		editor.putBoolean("music_control", isChecked);
		editor.commit();
		
		// The event is raised only after commit() has written the new value, so any handler that
		// reads "music_control" sees the updated setting.
		KeyValuePair pair = new KeyValuePair("refresh.scanlocal.videos", null);
		VidonmeApplication.getInstance().dispatchEvent(pair);
	}
}
