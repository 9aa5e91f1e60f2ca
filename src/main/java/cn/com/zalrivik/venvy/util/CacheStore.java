package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the cards keep between shows (likes, vote times, collected card slots), in
 * SharedPreferences files named by the caller, e.g. a user id or an item id.
 */
public final class CacheStore {
    private CacheStore() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(String.valueOf(name), Context.MODE_PRIVATE);
    }

    public static void put(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return prefs(context, name).getBoolean(key, false);
    }

    public static void putLong(Context context, String name, String key, Long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    /**
     * 0 when nothing is stored.
     */
    public static long getLong(Context context, String name, String key) {
        return prefs(context, name).getLong(key, 0L);
    }

    public static boolean contains(Context context, String name, String key) {
        return prefs(context, name).contains(key);
    }

    /**
     * Whether the user (or video) named by name has liked the tag.
     */
    public static boolean isLiked(Context context, String name, String tagId) {
        return getBoolean(context, name, tagId);
    }

    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().apply();
    }
}
