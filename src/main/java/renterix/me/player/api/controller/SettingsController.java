/*
 * Binds three settings switches (auto play, gesture control and music files) to booleans in one
 * preference file. Each bind method reads the stored value, sets the switch and then attaches a
 * listener that holds its own editor, so every later toggle is written and logged by that
 * listener. The passed view must contain the matching switch id, and stored values are read only
 * at bind time.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Switch;

import renterix.me.player.R;

/**
 * @ClassName: SettingsController
 * @Description: 设置，业务逻辑
 */
public final class SettingsController extends BaseController {
	
	public SettingsController(Activity activity, Handler handler) {
		super.init(activity, handler);
	}

	/**
	 * All three switches share the "renterix.me.pre" file in mode 0, and a missing key reads as true.
	 * The switch is set before its listener is attached, so the initial state writes nothing and
	 * logs no event.
	 */
	public final void bindAutoPlaySwitch(View settingView) {
		SharedPreferences sp = activity.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE);
		// The editor is not used here. It is handed to the listener, which writes through it on
		// each toggle.
		SharedPreferences.Editor editor = sp.edit();
		boolean isAutoPlay = sp.getBoolean("autoplay", true);
		Switch autoPlaySwitch = (Switch) settingView.findViewById(R.id.cp_auto);
		autoPlaySwitch.setChecked(isAutoPlay);
		autoPlaySwitch.setOnCheckedChangeListener(new AutoPlayCheckListener(this, editor));
	}

	/**
	 * Same pattern for "GestureControl". A missing key shows the switch on, and
	 * GestureCheckListener writes later changes.
	 */
	public final void bindGestureSwitch(View settingView) {
		SharedPreferences sp = activity.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		boolean is_support_gesture_control = sp.getBoolean("GestureControl", true);
		Switch gesture_control = (Switch) settingView.findViewById(R.id.cp_gesture_control);
		gesture_control.setChecked(is_support_gesture_control);
		gesture_control.setOnCheckedChangeListener(new GestureCheckListener(this, editor));
	}

	@Override
	public final void handleError(Exception e) {
		
	}

	/**
	 * Same pattern for "music_control". Toggling this switch also makes MusicControlCheckListener
	 * dispatch a refresh event after its commit.
	 */
	public final void bindMusicSwitch(View settingView) {
		SharedPreferences sp = activity.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		boolean music_control = sp.getBoolean("music_control", true);
		Switch music_control_btn = (Switch) settingView.findViewById(R.id.music_btn);
		music_control_btn.setChecked(music_control);
		music_control_btn.setOnCheckedChangeListener(new MusicControlCheckListener(this, editor));
	}

}
