package com.meltelix.business.school.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson instances for the server's JSON, reading and writing dates in one text pattern.
 */
public class GsonUtils {

    /**
     * The server's date pattern, used when the caller names none.
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private GsonUtils() {
    }

    /**
     * @param datePattern the pattern of date fields, or null for {@link #DEFAULT_DATE_PATTERN}
     */
    public static Gson getDateGson(String datePattern) {
        return new GsonBuilder()
                .setDateFormat(datePattern == null ? DEFAULT_DATE_PATTERN : datePattern)
                .create();
    }
}
