/*
 * Wraps android.util.Log behind a level threshold, where each method logs only when its level
 * constant is below logLevel. With logLevel at -1 and nothing in this class changing it, levels 0
 * to 4 all fail that check, so no call reaches Log.
 */
package renterix.me.player.util;

import android.util.Log;

/**
 * Custom logging class.
 *
 */
public final class AppLog {
    private static int LEVEL_VERBOSE = 0;
    private static int LEVEL_DEBUG = 1;
    private static int LEVEL_INFO = 2;
    private static int LEVEL_WARN = 3;
    private static int LEVEL_ERROR = 4;

    private static int logLevel = -1;

    public static void info(String tag, String msg) {
        if (LEVEL_INFO < logLevel) {
            Log.i(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (LEVEL_ERROR < logLevel) {
            Log.e(tag, msg, e);
        }
    }

    public static void debug(String tag, String msg) {
        if (LEVEL_DEBUG < logLevel) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (LEVEL_ERROR < logLevel) {
            Log.e(tag, msg);
        }
    }

    public static void warning(String tag, String msg) {
        if (LEVEL_WARN < logLevel) {
            Log.w(tag, msg);
        }
    }

}
