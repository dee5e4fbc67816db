package renterix.me.player.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

/**
 * Durations in milliseconds as "h:mm:ss", or "m:ss" under an hour.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * A host name (letters, digits and hyphens in dot-separated labels) or a dotted IPv4 address.
     */
    public static boolean isValidHost(String host) {
        return host != null && (host.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")
                || host.matches("(?=.*[A-Za-z])[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*"));
    }

    public static boolean isValidFormat(String host) {
        return isValidHost(host);
    }

    public static String formatTime(long millis) {
        return format(millis);
    }

    /**
     * The keys and values as a query string, "k1=v1&k2=v2", each part URL-encoded.
     */
    public static String format(ExtraBundle params) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            query.append(i == 0 ? "" : "&").append(Uri.encode(params.getKey(i))).append('=')
                    .append(Uri.encode(params.getValue(i)));
        }
        return query.toString();
    }

    /**
     * The distribution channel: the UMENG_CHANNEL meta-data of the manifest's application, or null.
     */
    public static String getChannelKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
