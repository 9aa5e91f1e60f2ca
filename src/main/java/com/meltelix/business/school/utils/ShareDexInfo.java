/*
 * Keeps two separate string records, under "index" and "dex", in the "SHARE_LOCAL_DEX" preferences
 * file behind a lazily built singleton. addJilu and getJilu use the first key, and addJilu1 and
 * getJilu1 use the second. Writes commit synchronously, and reading a key that was never set gives
 * null.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareDexInfo {
	public static final String SHARE_LOCAL_USER ="SHARE_LOCAL_DEX";
	public static final String INDEX = "index";
	public static final String DEX = "dex";

	
	public static ShareDexInfo getInstance(Context context) {
		if (thisShare == null) {
			thisShare = new ShareDexInfo(context);
		}
		return thisShare;
	}
	private ShareDexInfo(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
	}
	
	static public ShareDexInfo thisShare;
	
	private Context context;
	private SharedPreferences preferences;
	
	public void clearData() {
		// Clears the whole file, so both records go at once.
		this.preferences.edit().clear().commit();
	}
	
	
	public void addJilu(String first) {
		this.preferences.edit().putString(INDEX, first).commit();
	}
	
	public String getJilu() {
		return this.preferences.getString(INDEX, null);
	}

	public void addJilu1(String first) {
		this.preferences.edit().putString(DEX, first).commit();
	}
	
	public String getJilu1() {
		return this.preferences.getString(DEX, null);
	}
	
	
}
