/*
 * Shows the battery level in views found in the given layout: a percent label, a bar whose
 * background marks the charging, low or normal state, and a fill image whose width follows the
 * level. register attaches a BatteryReceiver to the battery-changed broadcast and draws the
 * current reading at once. After that, the receiver repeats the same percent math on every change
 * and calls setLevel followed by updateBattery. unregister must later be called on the same
 * activity to release the receiver.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.player.R;

public final class BatteryIndicator
{
    /**
     * Mode codes passed to updateBattery; the static block sets them to 0 and 1.
     */
    public static int STATE_CHARGING;
    public static int STATE_BATTERY;
    /**
     * Holds a percentage from 0 to 100, or -1 when the broadcast has no usable level or scale.
     * updateBattery draws from this field, so set it before calling updateBattery.
     */
    public int level;
    private IntentFilter batteryFilter;
    private BroadcastReceiver batteryReceiver;
    private TextView levelText;
    private RelativeLayout batteryBar;
    private ImageView batteryFill;
    
    static {
        BatteryIndicator.STATE_CHARGING = 0;
        BatteryIndicator.STATE_BATTERY = 1;
    }
    
    /**
     * Each view is looked up by id and may be null if the layout lacks it; updateBattery checks
     * for that. The receiver is created here but is not registered until register is called.
     */
    public BatteryIndicator(final LinearLayout layout) {
        this.batteryReceiver = new BatteryReceiver(this);
        this.levelText = (TextView)layout.findViewById(R.id.battery_percent_id);
        this.batteryBar = (RelativeLayout)layout.findViewById(R.id.battery_rl_id);
        this.batteryFill = (ImageView)layout.findViewById(R.id.battery_iv_id);
    }
    
    public final void updateBattery(final int state) {
        if (this.levelText != null) {
            this.levelText.setText(String.valueOf(this.level) + "%");
        }
        // Without the bar or the fill view, only the percent text is updated.
        if (this.batteryBar == null || this.batteryFill == null) {
            return;
        }
        // Any state other than the two codes leaves the bar unchanged after the text update.
        if (state == BatteryIndicator.STATE_CHARGING) {
            this.batteryBar.setBackgroundResource(R.drawable.battery_charging);
            this.batteryFill.setVisibility(View.INVISIBLE);
        }
        else if (state == BatteryIndicator.STATE_BATTERY) {
            // Below 10 percent, including the -1 unknown value, the low drawable is shown and the
            // fill is hidden.
            if (this.level < 10) {
                this.batteryBar.setBackgroundResource(R.drawable.battery_low);
                this.batteryFill.setVisibility(View.INVISIBLE);
                return;
            }
            this.batteryBar.setBackgroundResource(R.drawable.battery_bg);
            this.batteryFill.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams layoutParams = this.batteryFill.getLayoutParams();
            // The fill width is bar width × level × 4 / 500, which is 80% of the bar at full
            // charge. For example, a 200px bar at 50% gives 200*50*4/500 = 80px. Multiplying
            // before dividing keeps integer precision.
            layoutParams.width = this.batteryBar.getLayoutParams().width * this.level * 4 / 500;
            this.batteryFill.setLayoutParams(layoutParams);
        }
    }
    
    public final void register(final Activity activity) {
        // BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the latest battery
        // intent immediately. That intent gives the first reading without waiting for a change.
        this.batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        final Intent batteryStatus = activity.registerReceiver(this.batteryReceiver, this.batteryFilter);
        int level = batteryStatus.getIntExtra("level", -1);
        final int scale = batteryStatus.getIntExtra("scale", -1);
        final int plugged = batteryStatus.getIntExtra("plugged", -1);
        // Scales the raw level to a percent: level 45 on scale 50 gives 90. A missing extra (-1)
        // or a scale of zero or less gives -1 instead.
        if (level >= 0 && scale > 0) {
            level = level * 100 / scale;
        }
        else {
            level = -1;
        }
        // 1 and 2 are the AC and USB plug values of BatteryManager. Any other value, including 0
        // for unplugged, shows the battery state.
        if (plugged == 1 || plugged == 2) {
            this.level = level;
            this.updateBattery(BatteryIndicator.STATE_CHARGING);
            return;
        }
        this.level = level;
        this.updateBattery(BatteryIndicator.STATE_BATTERY);
    }
    
    public final void setLevel(final int level) {
        this.level = level;
    }
    
    public final void unregister(final Activity activity) {
        // Android throws IllegalArgumentException if this receiver is not registered with this
        // activity, so call this only after register.
        activity.unregisterReceiver(this.batteryReceiver);
    }
}
