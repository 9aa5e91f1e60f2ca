/*
 * Stores two independent strings, under "index" and "dex", in the private preferences file
 * "SHARE_LOCAL_SEARCH", behind a lazily created shared instance. Each setter commits
 * synchronously. Each getter returns null for a key never written or after clearData, which wipes
 * both keys at once.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareSearchInfo {
    private Context context;
    private SharedPreferences preferences;
    public static ShareSearchInfo thisShare = null;
    public static final String SHARE_LOCAL_USER = "SHARE_LOCAL_SEARCH";
    public static final String INDEX = "index";
    public static final String DEX = "dex";

    /**
     * Only the first call's Context is used to open the file.
     */
    public static ShareSearchInfo getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareSearchInfo(context);
        }
        return thisShare;
    }

    private ShareSearchInfo(Context c) {
        super();
        this.context = c;
        preferences = this.context.getSharedPreferences(ShareSearchInfo.SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    public void clearData() {
        preferences.edit().clear().commit();
    }

    /**
     * 保存记录
     */
    public void addJilu(String dex) {
        preferences.edit().putString(INDEX, dex).commit();
    }

    /**
     * 读取记录
     */
    public String getJilu() {
        return preferences.getString(INDEX, null);
    }

    /**
     * 保存第二条记录
     */
    public void saveSortLabel(String dex) {
        // Uses a key separate from addJilu's, so saving one record leaves the other untouched.
        preferences.edit().putString(DEX, dex).commit();
    }

    /**
     * 读取第二条记录
     */
    public String getSortLabel() {
        return preferences.getString(DEX, null);
    }

}
