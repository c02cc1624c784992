/*
 * Works like GsonParser but takes a Type, such as one from Gson's TypeToken, so generic lists keep
 * their element type. Empty input gives null.
 */
package com.calbedor.lib.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonParserForArray extends JsonParser {
	private Type mType;

	public GsonParserForArray(Type type) {
		mType = type;
	}

	@Override
	protected Object parseResult(String realResult) throws Exception {
		if (!TextUtils.isEmpty(realResult)) {
			Gson gson = new Gson();
			return gson.fromJson(realResult, mType);
		}
		return null;
	}

}
