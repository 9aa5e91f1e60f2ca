package cn.com.zalrivik.venvy.util;

import java.util.Date;

/**
 * Time spans and the colour strings that come with the ad data.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /**
     * Whole seconds from start to end, e.g. 80 minutes give 4800.
     */
    public static int secondsBetween(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / 1000L);
    }

    public static int getDifference(Date start, Date end) {
        return secondsBetween(start, end);
    }

    /**
     * Puts a colour from the data in the form Color.parseColor reads: "FF0000" and "0xFF0000" give
     * "#FF0000".
     */
    public static String formatColor(String color) {
        String value = color.trim();
        if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
        }
        return value.startsWith("#") ? value : "#" + value;
    }
}
