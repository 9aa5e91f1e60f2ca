/*
 * Stores two independent strings under keys "COLOR" and "COLORDATA" in one preferences file,
 * through a singleton that keeps its first Context. The setters commit synchronously, and the
 * getters return null for a key that has never been written.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareColorId {
	public static final String SHARE_LOCAL_USER ="SHARE_LOCAL_COLOR";
	public static final String INDEX = "COLOR";

	public static final String INDEXData = "COLORDATA";

	public static ShareColorId getInstance(Context context) {
		if (thisShare == null) {
			thisShare = new ShareColorId(context);
		}
		return thisShare;
	}
	private ShareColorId(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
	}
	
	static public ShareColorId thisShare;
	
	private Context context;
	private SharedPreferences preferences;
	
	public void clearData() {
		// Clearing empties the whole file, so it removes both the colour value and the colour
		// data.
		this.preferences.edit().clear().commit();
	}
	
	
	public void addColor(String first) {
		this.preferences.edit().putString(INDEX, first).commit();
	}
	
	public String getColor() {
		return this.preferences.getString(INDEX, null);
	}

	public void addColorData(String first) {
		this.preferences.edit().putString(INDEXData, first).commit();
	}

	public String getColorData() {
		return this.preferences.getString(INDEXData, null);
	}
	
}
