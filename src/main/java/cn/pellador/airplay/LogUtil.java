package cn.pellador.airplay;

import renterix.me.player.util.AppLog;

/**
 * The AirPlay client's log, written through the app's AppLog.
 */
public final class LogUtil {
    public static void log(String tag, String msg) {
        AppLog.debug(tag, msg);
    }
}
