/*
 * Maps the result JSON onto a single class using Gson. Empty input gives null, and Gson parse
 * errors propagate to the caller.
 */
package com.calbedor.lib.net;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonParser<T> extends JsonParser {
	private Class<T> mClass;

	public GsonParser(Class<T> clazz) {
		mClass = clazz;
	}

	@Override
	protected Object parseResult(String realResult) throws Exception {
		if (!TextUtils.isEmpty(realResult)) {
			Gson gson = new Gson();
			return gson.fromJson(realResult, mClass);
		}
		return null;
	}

}
