package app.ads;

import java.util.Locale;

/**
 * Turns milliseconds into "m:ss" ("h:mm:ss" from an hour on) and maps between a player position
 * and a 0 to 100 seek bar.
 */
public class TimeFormatter {
    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static int getProgressPercentage(long position, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) (position * 100 / duration);
    }

    public static int progressToTime(int progress, int duration) {
        return (int) ((long) progress * duration / 100);
    }
}
