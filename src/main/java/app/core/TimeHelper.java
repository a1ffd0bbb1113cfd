/*
 * Formats and parses timestamps in one fixed UTC pattern. Each call builds a fresh
 * SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text in UTC, "yyyy-MM-dd HH:mm:ss".
 */
public class TimeHelper {

    public static SimpleDateFormat format() {
        // Locale.US keeps digit and calendar formatting independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String currentDateTime() {
        return format().format(new Date());
    }

    public static String now() {
        return currentDateTime();
    }

    /** Milliseconds of a date text; 0 when it cannot be read. */
    public static long toDate(String dateTime) {
        try {
            // Parsing is also in UTC, so "1970-01-01 00:00:01" gives 1000.
            return format().parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static TimeZone timeZone() {
        // Unlike format(), this returns the device's default time zone, not UTC.
        return TimeZone.getDefault();
    }
}
