/*
 * Keeps one string, the TuiJain entry, in the "SHARE_LOCAL_NUMA" preferences file through a lazily
 * created singleton that keeps the first Context it receives. Writes use commit, so they reach
 * disk before the call returns. getTuiJian returns null until a value is stored and again after
 * clearData.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareBanner {
    public static final String SHARE_LOCAL_USER = "SHARE_LOCAL_NUMA";
    public static final String TuiJain = "TuiJain";

    public static ShareBanner getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareBanner(context);
        }
        return thisShare;
    }

    private ShareBanner(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    static public ShareBanner thisShare;

    private Context context;
    private SharedPreferences preferences;

    public void clearData() {
        this.preferences.edit().clear().commit();
    }


    public void addTuiJian(String TuiJian) {
        // ShareNoUerId uses the same key name but a different file, so the two stored values stay
        // separate.
        this.preferences.edit().putString(TuiJain, TuiJian).commit();
    }

    public String getTuiJian() {
        return this.preferences.getString(TuiJain, null);
    }

}
