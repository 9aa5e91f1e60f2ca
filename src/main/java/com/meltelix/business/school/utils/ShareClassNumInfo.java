/*
 * Holds one string under key "index" in the "SHARE_LOCAL_ClASS" preferences file through a
 * singleton built on the first Context given. addJilu overwrites the value with a synchronous
 * commit, and getJilu returns null when nothing has been stored. clearData removes the value.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareClassNumInfo {
	public static final String SHARE_LOCAL_USER ="SHARE_LOCAL_ClASS";
	public static final String INDEX = "index";
	
	public static ShareClassNumInfo getInstance(Context context) {
		if (thisShare == null) {
			thisShare = new ShareClassNumInfo(context);
		}
		return thisShare;
	}
	private ShareClassNumInfo(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
	}
	
	static public ShareClassNumInfo thisShare;
	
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
