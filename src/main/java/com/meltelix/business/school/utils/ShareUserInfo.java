/*
 * Holds the user's profile and session values in the private preferences file "SHARE_LOCAL_USER".
 * These are the session id, bound phone, a shiming flag, user id, identity id, name, avatar, two
 * password values, login type, a progress int and a tab index. One instance is created lazily with
 * the first Context passed to getInstance and then shared. Each add method commits synchronously,
 * so a get right after it sees the new value. Getters differ in their defaults: "0" for session
 * id, bound phone and shiming, -1 for the two ints, and null for the rest; clearData removes all
 * of them together.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 个人信息共享参数
 */
public class ShareUserInfo {
    private Context context;
    private SharedPreferences preferences;
    public static ShareUserInfo thisShare = null;
    public static final String SHARE_LOCAL_USER = "SHARE_LOCAL_USER";
    public static final String USER_PASSWORD = "password";
    public static final String USER_PASSWORDWX = "passwordwx";
    public static final String USER_PASSWORDTYPE = "passwordwxtype";
    public static final String USER_NAME = "username";
    public static final String USER_ID = "user_id";
    public static final String USER_Img = "user_img";
    public static final String USER_IDSHEN = "user_idshen";

    public static final String INDEX = "index";
    public static final String USER_BIND_PHONE = "ueser_bind_phone";
    public static final String USER_SESSIONID = "sessionid";
    public static final String Proogre = "Proogre";
    public static final String USER_SHIMING = "shiming";

    /**
     * Later calls return the existing instance without looking at their Context.
     */
    public static ShareUserInfo getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareUserInfo(context);
        }
        return thisShare;
    }

    private ShareUserInfo(Context c) {
        super();
        this.context = c;
        preferences = this.context.getSharedPreferences(ShareUserInfo.SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    public void addSessionId(String Type) {
        preferences.edit().putString(USER_SESSIONID, Type).commit();
    }

    public String getSessionId() {
        // Returns "0", not null, before any session id is stored or after clearData.
        return preferences.getString(USER_SESSIONID, "0");
    }

    /**
     * 绑定手机
     */
    public void addBindPhone(String Type) {
        preferences.edit().putString(USER_BIND_PHONE, Type).commit();
    }

    /**
     * 绑定手机
     */
    public String getBindPhone() {
        // Uses the same "0" default as the session id, so an unset phone is not null.
        return preferences.getString(USER_BIND_PHONE, "0");
    }

    public void addBindShiming(String Type) {
        preferences.edit().putString(USER_SHIMING, Type).commit();
    }

    public String getBindShiming() {
        // Also returns "0" when unset.
        return preferences.getString(USER_SHIMING, "0");
    }

    public void addPro(int Type) {
        // Uses the literal key "pro" rather than a constant, so getPro must use the same string.
        preferences.edit().putInt("pro", Type).commit();
    }

    public int getPro() {
        // A result of -1 means nothing has been stored.
        return preferences.getInt("pro", -1);
    }

    /**
     * 清除所有的本地缓存的数据
     */
    public void clearData() {
        // Wipes every key in this file, including session id and tab index, so each getter falls
        // back to its default.
        preferences.edit().clear().commit();
    }



    /**
     * 存储密码
     */
    public void addUserPassword(String valuePassword) {
        preferences.edit().putString(USER_PASSWORD, valuePassword).commit();
    }

    /**
     * 存储密码
     */
    public String getUserPassword() {
        return preferences.getString(USER_PASSWORD, null);
    }

    /**
     * 存储微信密码
     */
    public void addUserWXPassword(String valueWXPassword) {
        preferences.edit().putString(USER_PASSWORDWX, valueWXPassword).commit();
    }

    /**
     * 存储微信密码
     */
    public String getUserWXPassword() {
        return preferences.getString(USER_PASSWORDWX, null);
    }

    /**
     * 存储登录类型
     */
    public void addUserWXType(String valueType) {
        preferences.edit().putString(USER_PASSWORDTYPE, valueType).commit();
    }

    /**
     * 存储登录类型
     */
    public String getUserWXType() {
        return preferences.getString(USER_PASSWORDTYPE, null);
    }

    /**
     * 存储个人
     */
    public void addUserName(String valueName) {
        preferences.edit().putString(USER_NAME, valueName).commit();
    }

    /**
     * 存储个人
     */
    public String getUserName() {
        return preferences.getString(USER_NAME, null);
    }

    public void addUserId(String id) {
        preferences.edit().putString(USER_ID, id).commit();
    }

    public String getUserId() {
        return preferences.getString(USER_ID, null);
    }

    /**
     * Reads the key written by addUserIdentityId; returns null until that has run.
     */
    public String getUserIdentityId() {
        return preferences.getString(USER_IDSHEN, null);
    }

    public void addUserIdentityId(String id) {
        preferences.edit().putString(USER_IDSHEN, id).commit();
    }

    public void addTabIndex(int id) {
        // The literal key "tab" is shared with getTabIndex.
        preferences.edit().putInt("tab", id).commit();
    }

    /**
     * 用户头像
     */
    public String getUserImg() {
        return preferences.getString(USER_Img, null);
    }

    /**
     * 用户头像的储存
     */
    public void addUserImg(String id) {
        preferences.edit().putString(USER_Img, id).commit();
    }

    public int getTabIndex() {
        // Returns -1 when no tab index has been saved.
        return preferences.getInt("tab", -1);
    }

    /**
     * 保存记录
     */
    public void addJilu(String email) {
        preferences.edit().putString(INDEX, email).commit();
    }

    /**
     * 读取记录
     */
    public String getJilu() {
        return preferences.getString(INDEX, null);
    }



}
