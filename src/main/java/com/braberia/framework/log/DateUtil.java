package com.braberia.framework.log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server are digit strings: yyyyMMdd, or yyyyMMddHHmmss for time stamps.
 * Screens show them as yyyy.MM.dd.
 */
public class DateUtil {

    /** Today as yyyyMMdd, the server's date form. */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Compares the days of two dates (separators are ignored, so yyyyMMdd and yyyy-MM-dd mix).
     * Returns 1 if date1 is later, -1 if earlier, 0 on the same day.
     */
    public static int compareDate(String date1, String date2) {
        int result = dayOf(date1).compareTo(dayOf(date2));
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }

    /** yyyyMMdd[HHmmss] → yyyy.MM.dd. Text that is not such a date is returned as given. */
    public static String formatDate(String date) {
        String day = dayOf(date);
        if (day.length() < 8) {
            return date;
        }
        return day.substring(0, 4) + "." + day.substring(4, 6) + "." + day.substring(6, 8);
    }

    /**
     * The ID card's expiry as scanned (yyyy.MM.dd) → yyyyMMdd for the server. Text that does not
     * parse is returned as given.
     */
    public static String convert(String date) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The first eight digits of a date string. */
    private static String dayOf(String date) {
        String digits = date == null ? "" : date.replaceAll("\\D", "");
        return digits.length() > 8 ? digits.substring(0, 8) : digits;
    }
}
