/*
 * Wraps ThreadSafeDateFormat to format epoch milliseconds and to measure the difference in seconds
 * between two timestamp strings.
 */
package com.selnovia.android.base.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class TimeUtil {

    public static String formatTime(String format, long timeStamp) {
        // Builds a new formatter on each call, so no formatter is reused between calls.
        ThreadSafeDateFormat formatter = new ThreadSafeDateFormat(format);
        return formatter.getFormat().format(new Date(timeStamp));
    }

    public static long secondsBetween(String date1, String date2) {
        long seconds = 0;
        ThreadSafeDateFormat formatter = new ThreadSafeDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat format = formatter.getFormat();
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            // date1 minus date2 is positive when date1 is later; for example, 90 seconds apart
            // gives 90, and the reverse gives -90.
            seconds = (d1.getTime() - d2.getTime()) / 1000;
        } catch (ParseException e) {
            // Unparseable input is printed, and the method returns 0.
            e.printStackTrace();
        }
        return seconds;
    }

}
