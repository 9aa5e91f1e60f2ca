/*
 * Keeps one string record under the key "index" in the private preferences file "SHARE_LOCAL_NUM",
 * through a lazily created shared instance. Writes use commit, so they finish on disk before
 * returning. ShareYesUserId opens the same file under a different key.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareNumInfo {
    private Context context;
    private SharedPreferences preferences;
    public static ShareNumInfo thisShare = null;
    public static final String SHARE_LOCAL_USER = "SHARE_LOCAL_NUM";
    public static final String INDEX = "index";

    /**
     * The first call creates the instance with its Context; later calls return that instance and
     * ignore their argument.
     */
    public static ShareNumInfo getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareNumInfo(context);
        }
        return thisShare;
    }

    private ShareNumInfo(Context c) {
        super();
        this.context = c;
        preferences = this.context.getSharedPreferences(ShareNumInfo.SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    public void clearData() {
        // Removes only the "index" key, so other keys in the same file, such as the one
        // ShareYesUserId writes, are kept.
        preferences.edit().remove(INDEX).commit();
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
        // Returns null when nothing has been saved or after clearData.
        return preferences.getString(INDEX, null);
    }

}
