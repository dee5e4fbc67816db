/*
 * Turns connectivity-change broadcasts into app-level actions through the application singleton.
 * The first broadcast a receiver instance gets is ignored. After that, a connected Wi-Fi network
 * makes the application schedule its network check, and losing the active network dispatches a
 * "resfresh.not.networK" event. The only per-instance state is the skip flag. Every other value is
 * read fresh from the system on each delivery.
 */
package renterix.me.player.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;

/**
 * 网络状态监听
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * True from construction until the first connectivity broadcast arrives. CONNECTIVITY_ACTION
     * is a sticky broadcast, so a newly registered receiver is handed the current state at once,
     * and that delivery is not a real change.
     */
    private boolean skipFirst;

    private VidonmeApplication app;

    public NetBroadcastReceiver() {
        super();
        skipFirst = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched again on each delivery rather than in the constructor.
        app = VidonmeApplication.getInstance();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // just handle network change action ，except the first receiver
            if (skipFirst) {
                // skip the first register receiver
                skipFirst = false;
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectivityManager
                        .getActiveNetworkInfo();
                AppLog.info("NetBroadcastReceiver", "network state");
                // getActiveNetworkInfo returns null when no network is active, so null and
                // unconnected networks both take the disconnect branch.
                if (mobNetInfo != null && mobNetInfo.isAvailable()
                        && mobNetInfo.isConnected()) {
                    // connect
                    boolean mAvailable = false;
                    if (mobNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                        mAvailable = true;
                    }
                    String netWorkName = mobNetInfo.getTypeName();
                    Log.d("NetBroadcastReceiver", "newwork name" + netWorkName);
                    // Only a Wi-Fi connection schedules the check. A mobile or other connection
                    // type is logged and otherwise ignored.
                    if ("WIFI".equals(netWorkName)
                            && mAvailable) {
                        app.scheduleNetworkCheck();
                    }
                } else {
                    // disconnect
                    AppLog.info("NetBroadcastReceiver", "disConnected");
                    // The null value means listeners react to the event key alone.
                    app.dispatchEvent(new KeyValuePair(
                            "resfresh.not.networK", null));
                }
            }
        }
    }
}
