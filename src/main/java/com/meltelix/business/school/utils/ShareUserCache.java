/*
 * Keeps a small set of user strings in the private preferences file "SHARE_LOCAL_CACHE": a name, a
 * password value, an id and a value under the bind-phone key. This file is separate from the one
 * ShareUserInfo uses, even though several key names match. A single instance is created on the
 * first getInstance call and reused; every setter commits synchronously, every getter defaults to
 * null, and clearData empties the whole file.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存共享参数
 */
public class ShareUserCache {
    private Context context;
    private SharedPreferences preferences;
    public static ShareUserCache thisShare = null;
    public static final String SHARE_LOCAL_USER = "SHARE_LOCAL_CACHE";
    public static final String USER_PASSWORD = "password";
    public static final String USER_NAME = "username";
    public static final String USER_ID = "user_cache";


    /**
     * Declared but not read or written by any method here.
     */
    public static final String INDEX = "index";
    public static final String USER_BIND_PHONE = "ueser_bind_phone";

    public static ShareUserCache getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareUserCache(context);
        }
        return thisShare;
    }

    private ShareUserCache(Context c) {
        super();
        this.context = c;
        preferences = this.context.getSharedPreferences(ShareUserCache.SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    /**
     * Stores the argument under the bind-phone key, and getBanner reads the same key.
     */
    public void addBanner(String email) {
        preferences.edit().putString(USER_BIND_PHONE, email).commit();
    }

    public String getBanner() {
        return preferences.getString(USER_BIND_PHONE, null);
    }


    /**
     * 清除所有的本地缓存的数据
     */
    public void clearData() {
        preferences.edit().clear().commit();
    }

    /**
     * Writes to the "password" key, which getNewPages reads back.
     */
    public void addNewPages(String valuePassword) {
        preferences.edit().putString(USER_PASSWORD, valuePassword).commit();
    }

    public String getNewPages() {
        return preferences.getString(USER_PASSWORD, null);
    }

    /**
     * 存储个人
     */
    public void addPersonal(String valueName) {
        preferences.edit().putString(USER_NAME, valueName).commit();
    }

    /**
     * 存储个人
     */
    public String getPersonal() {
        return preferences.getString(USER_NAME, null);
    }

    /**
     * Writes under the key "user_cache", so it does not collide with ShareUserInfo's "user_id"
     * even though both constants are named USER_ID.
     */
    public void addNoSignIn(String id) {
        preferences.edit().putString(USER_ID, id).commit();
    }

    public String getNoSignIn() {
        return preferences.getString(USER_ID, null);
    }
}
