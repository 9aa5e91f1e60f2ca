/*
 * Stores one string under "indexyes" in the preferences file "SHARE_LOCAL_NUM", the same file
 * ShareNumInfo writes its "index" key to, through a lazily created shared instance.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareYesUserId {
    private Context context;
    private SharedPreferences preferences;
    public static ShareYesUserId thisShare = null;
    public static final String SHARE_LOCAL_USER = "SHARE_LOCAL_NUM";
    public static final String INDEX = "indexyes";

    public static ShareYesUserId getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareYesUserId(context);
        }
        return thisShare;
    }

    private ShareYesUserId(Context c) {
        super();
        this.context = c;
        preferences = this.context.getSharedPreferences(ShareYesUserId.SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    public void clearData() {
        // Clears the entire shared file, so ShareNumInfo's "index" record is removed as well.
        preferences.edit().clear().commit();
    }

    public void addYesShen(String email) {
        preferences.edit().putString(INDEX, email).commit();
    }

    public String getYesShen() {
        // Returns null until addYesShen has run.
        return preferences.getString(INDEX, null);
    }

}
