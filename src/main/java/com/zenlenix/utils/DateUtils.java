package com.zenlenix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds given as text, formatted with the pattern.
     */
    public static String convertToString(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(Long.parseLong(millis.trim())));
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm:ss", the form the server takes.
     */
    public static String convertToString(long millis) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date(millis));
    }

    /**
     * The date part ("yyyy-MM-dd") of a server time.
     */
    public static String getMyDateFormat(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * The clock time ("HH:mm") of a server time.
     */
    public static String getMyDateFormat1(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or milliseconds) in the pattern;
     * text that is none of these comes back unchanged.
     */
    private static String reformat(String time, String pattern) {
        if (time.matches("\\d{10,}")) {
            return convertToString(time, pattern);
        }
        for (String in : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm"}) {
            try {
                Date date = new SimpleDateFormat(in, Locale.US).parse(time);
                return new SimpleDateFormat(pattern, Locale.US).format(date);
            } catch (ParseException ignored) {
            }
        }
        return time;
    }
}
