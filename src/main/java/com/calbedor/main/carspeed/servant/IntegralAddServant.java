/*
 * Sends a POST that adds user points for an object, and reads back the reward title. add stores
 * the type and object id, which getPostParams later reads together with the user id to build the
 * signed parameters.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralAddServant extends BaseServant<String> {

	public static final int TYPE_SHARE_SPECSUMMARY = 185;
	public static final int TYPE_SHARE_SERIESSUMMARY = 185;

	private int typeId;
	private String objId;


	/**
	 * Stores the type and object id for getPostParams. It does not start a request.
	 */
	public void add(int typeId, String objId, ResponseListener<String> listener) {
		this.typeId = typeId;
		this.objId = objId;
	}


	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> map = new TreeMap<>();
		map.put("pm", "2");
		map.put("userid", UserHelper.getInstance().getUserId() + "");
		map.put("typeid", String.valueOf(typeId));
		// A null or empty objId is sent as an empty string.
		String objectId = "";
		if (!TextUtils.isEmpty(objId)) {
			objectId = objId;
		}
		map.put("objid", objectId);
		map.put("_appid", "www");
		return SignHelper.makePostParamsWithTimeStamp(map);
	}

	@Override
	public String parseData(String json) throws ApiException {
		try {
			// getJSONObject throws when "result" is missing, and that failure becomes an
			// ApiException. A result without "title" returns null instead.
			final JSONObject result = new JSONObject(json).getJSONObject("result");
			return (result != null && result.has("title")) ? result.getString("title") : null;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
	}

	@Override
	public int getMethod() {
		// POST
		return 1;
	}
}
