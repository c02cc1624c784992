package com.calbedor.lib.net;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonParser extends JsonParser {
	private Class mClass;

	public GsonParser(Class clazz) {
		mClass = clazz;
	}

	@Override
	protected Object parseResult(String realResult) throws Exception {
		// An empty or missing result gives null without calling Gson.
		if (!TextUtils.isEmpty(realResult)) {
			Gson gson = new Gson();
			return gson.fromJson(realResult, mClass);
		}
		return null;
	}

}
