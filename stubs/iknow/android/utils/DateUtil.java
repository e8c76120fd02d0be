// Small replacement for iknow android utils, which no registry serves: only the members this app calls.
package iknow.android.utils;

import java.util.Locale;

/** Duration text. */
public final class DateUtil {
    private DateUtil() {
    }

    /** "mm:ss" below one hour, "hh:mm:ss" from one hour on. */
    public static String convertSecondsToTime(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
