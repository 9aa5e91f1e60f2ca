/*
 * Holds one string under "ShenFenOther" in its own "SHARE_LOCAL_NUMOTHER" file, kept apart from
 * ShareNoUerId's data, through a singleton built on the first Context. addOtherShen overwrites the
 * value with a synchronous commit, getOtherShen returns null if the value is unset, and clearData
 * removes it.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareNoUerIdOther {
	public static final String SHARE_LOCAL_USER ="SHARE_LOCAL_NUMOTHER";
	public static final String INDEX = "ShenFenOther";
	
	public static ShareNoUerIdOther getInstance(Context context) {
		if (thisShare == null) {
			thisShare = new ShareNoUerIdOther(context);
		}
		return thisShare;
	}
	private ShareNoUerIdOther(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
	}
	
	static public ShareNoUerIdOther thisShare;
	
	private Context context;
	private SharedPreferences preferences;
	
	public void clearData() {
		this.preferences.edit().clear().commit();
	}
	
	
	public void addOtherShen(String first) {
		this.preferences.edit().putString(INDEX, first).commit();
	}
	
	public String getOtherShen() {
		return this.preferences.getString(INDEX, null);
	}

	
	
	
}
