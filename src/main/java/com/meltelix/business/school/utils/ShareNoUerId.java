/*
 * Stores three unrelated strings under the keys "ShenFen", "BANNER" and "TuiJain" in the
 * "SHARE_LOCAL_NUM" preferences file. A singleton created on first use keeps the first Context.
 * Each add method overwrites its own key with a synchronous commit, each get returns null until
 * that key is written, and clearData drops all three.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareNoUerId {
	public static final String SHARE_LOCAL_USER ="SHARE_LOCAL_NUM";
	public static final String INDEX = "ShenFen";

	public static final String BANNER = "BANNER";
	/**
	 * ShareBanner uses the same key name but a different file, so the two stored values never
	 * collide.
	 */
	public static final String TuiJain = "TuiJain";

	public static ShareNoUerId getInstance(Context context) {
		if (thisShare == null) {
			thisShare = new ShareNoUerId(context);
		}
		return thisShare;
	}

	private ShareNoUerId(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
	}
	
	static public ShareNoUerId thisShare;
	
	private Context context;
	private SharedPreferences preferences;
	
	public void clearData() {
		this.preferences.edit().clear().commit();
	}

	public void addNoShen(String first) {
		this.preferences.edit().putString(INDEX, first).commit();
	}
	
	public String getNoShen() {
		return this.preferences.getString(INDEX, null);
	}

	public void addBanner(String Banner) {
		this.preferences.edit().putString(BANNER, Banner).commit();
	}

	public String getBanner() {
		return this.preferences.getString(BANNER, null);
	}

	public void addTuiJian(String first) {
		this.preferences.edit().putString(TuiJain, first).commit();
	}

	public String getTuiJian() {
		return this.preferences.getString(TuiJain, null);
	}

}
