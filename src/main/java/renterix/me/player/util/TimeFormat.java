package renterix.me.player.util;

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
}
