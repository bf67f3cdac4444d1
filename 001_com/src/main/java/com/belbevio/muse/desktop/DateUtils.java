package com.belbevio.muse.desktop;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the cloud sends them ("yyyy-MM-dd", local time) and times of day ("HH:mm" or
 * "HH:mm:ss", as milliseconds after midnight UTC). Text that doesn't parse gives 0.
 */
public class DateUtils {

    public static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        String value = time.trim();
        SimpleDateFormat format = new SimpleDateFormat(value.length() > 5 ? "HH:mm:ss" : "HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
