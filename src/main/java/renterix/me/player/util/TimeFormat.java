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

    public static String formatTime(long millis) {
        return format(millis);
    }
}
