/*
 * Holds one string under key "index" in the "SHARE_LOCAL_ClASSTWO" preferences file through a
 * singleton built on the first Context given. It uses the same key name as ShareClassNumInfo but a
 * separate file, so the two records never overwrite each other. addJilu commits synchronously, and
 * getJilu returns null until the value is set.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareClassNumTwoInfo {
    public static final String SHARE_LOCAL_USER = "SHARE_LOCAL_ClASSTWO";
    public static final String INDEX = "index";
    
    public static ShareClassNumTwoInfo getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareClassNumTwoInfo(context);
        }
        return thisShare;
    }
    private ShareClassNumTwoInfo(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    static public ShareClassNumTwoInfo thisShare;

    private Context context;
    private SharedPreferences preferences;

    public void clearData() {
        this.preferences.edit().clear().commit();
    }


    public void addJilu(String first) {
        this.preferences.edit().putString(INDEX, first).commit();
    }

    public String getJilu() {
        return this.preferences.getString(INDEX, null);
    }



}
