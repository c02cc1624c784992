/*
 * Splits the standard response envelope into a ResponseEntity and leaves the result field to
 * subclasses through parseResult. A code counts as success when it is 0 or its decimal text starts
 * with 9.
 */
package com.calbedor.lib.net;

import org.json.JSONObject;

public abstract class JsonParser<T> {

	public ResponseEntity parser(String res) throws Exception {
		JSONObject jsonObject = new JSONObject(res);
		// A missing returncode reads as 0 and therefore counts as success.
		int code = jsonObject.optInt("returncode");
		String msg = jsonObject.optString("message");
        String cdnTime = jsonObject.optString("cdntime");
        int hasMore = jsonObject.optInt("hasMore");

		Object resultObject = null;
		if (code == 0 || ("" + code).startsWith("9")) {
			String realResult = "";
			// A missing or JSON-null result passes an empty string. An object or array result
			// passes its JSON text.
			if (!jsonObject.isNull("result")) {
				realResult = jsonObject.optString("result");
			}
			resultObject = parseResult(realResult);
		}
		ResponseEntity responseEntity = new ResponseEntity(code, msg, resultObject);
        responseEntity.setCdntime(cdnTime);
        responseEntity.setHasMore(hasMore);
		return responseEntity;
	}

	protected abstract T parseResult(String result) throws Exception;
}
