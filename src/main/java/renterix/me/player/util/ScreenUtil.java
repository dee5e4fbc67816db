package renterix.me.player.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen measures, and the app's current source: screenMode is 0 for local media and 2 for a
 * connected media server.
 */
public final class ScreenUtil {

    public static int screenMode = 0;

    public static int layoutMode = 0;

    public static boolean touchEnabled = true;

    private ScreenUtil() {
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static float getDensity(Activity activity) {
        return getMetrics(activity).density;
    }

    public static int getScreenDensity(Activity activity) {
        return getMetrics(activity).densityDpi;
    }

    public static float getScaleFactor(Activity activity) {
        return getMetrics(activity).density;
    }

    public static void setFullscreen(Context context) {
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
