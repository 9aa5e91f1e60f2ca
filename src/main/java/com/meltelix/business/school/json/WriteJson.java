/*
 * Turns any list into a JSON string using a new Gson instance on each call.
 */
package com.meltelix.business.school.json;

import com.google.gson.Gson;

import java.util.List;

public class WriteJson {

	public String getJsonData(List<?> datas) {
		Gson gson = new Gson();

		return gson.toJson(datas);
	}

}
