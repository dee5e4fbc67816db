/*
 * Reports storage media (such as SD cards or USB drives) being mounted or unmounted by dispatching
 * an event through the application singleton. Any other action is ignored.
 */
package renterix.me.player.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;

/**
 * 用于监听外部设备接入和拔出。如外接的U盘，SDcard等
 */
public class SDcardReceiver extends BroadcastReceiver {
    public static final String TAG = SDcardReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The media URI is only logged and is not passed to listeners.
        String path = intent.getDataString();
        VidonmeApplication app = VidonmeApplication.getInstance();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            AppLog.info(TAG, "action ACTION_MEDIA_MOUNTED" + path);
            // Mount and unmount map to separate event keys, each with a null value.
            app.dispatchEvent(new KeyValuePair(
                    "refresh.sdcard.mount", null));
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            AppLog.info(TAG, "action ACTION_MEDIA_UNMOUNTED" + path);
            app.dispatchEvent(new KeyValuePair(
                    "refresh.sdcard.unmount", null));
        }
    }
}
