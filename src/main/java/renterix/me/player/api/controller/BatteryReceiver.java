/*
 * Handles battery-changed broadcasts for a BatteryIndicator. It converts level and scale to a
 * percent the same way register does, with -1 for missing data, and forwards the result.
 */
package renterix.me.player.api.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	final BatteryIndicator owner;

	BatteryReceiver(BatteryIndicator indicator) {
		owner = indicator;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", -1);
	    int scale = intent.getIntExtra("scale", -1);
	    int plugged = intent.getIntExtra("plugged", -1);
	    if(level >= 0 && scale > 0)
	    {
	        // For example, level 30 on scale 100 gives 30.
	        level = level * 100 / scale;
	    } else
	    {
	        level = -1;
	    }
	    if(plugged == 1 ||
	       plugged == 2)
	    {
	        // setLevel must come before updateBattery, because updateBattery draws from the stored
	        // level.
	        owner.setLevel(level);
	        owner.updateBattery(BatteryIndicator.STATE_CHARGING);
	    } else
	    {
	        owner.setLevel(level);
	        owner.updateBattery(BatteryIndicator.STATE_BATTERY);
	    }
	}
}
