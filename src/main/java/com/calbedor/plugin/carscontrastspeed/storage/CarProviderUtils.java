/*
 * Fetches recently viewed cars by querying a content URI through PluginDataHelper, with the option
 * and type ids sent as query parameters. It parses the JSON reply and turns each element of
 * result.list into a SpecEntity. An empty reply, a non-zero return code or a missing result object
 * gives an empty list.
 */
package com.calbedor.plugin.carscontrastspeed.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Car Provider 查询数据
 */
public class CarProviderUtils {
	
	/**
	 * JSON keys and success value of the reply envelope; getFavouriteHistory only reads the list
	 * when returncode equals RESULT_OK.
	 */
	public static final String RESULT_CODE = "returncode";
	public static final String RESULT = "result";
	public static final int RESULT_OK = 0;
	
	/**
	 * 获取最近浏览历史
	 * 
	 * @param optionid
	 * @param typeid
	 * @return
	 */
	public static List<SpecEntity> getFavouriteHistory(int optionid, int typeid) {
		String result = null;
		Uri historyUri = Uri.parse("content://car.speed/getfavouritehistory");
		// Both ids go in as decimal strings, e.g. optionid 3 and typeid 1 give
		// "?optionid=3&typeid=1".
		historyUri = historyUri.buildUpon()
				.appendQueryParameter("optionid", String.valueOf(optionid))
				.appendQueryParameter("typeid", String.valueOf(typeid)).build();
		result = PluginDataHelper.getData(historyUri);
		List<SpecEntity> historyCarList = new ArrayList<SpecEntity>();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jo = new JSONObject(result);
				// getInt throws if returncode is absent or not numeric; the catch below then
				// leaves the list empty.
				if (jo.getInt(RESULT_CODE) == RESULT_OK && jo.has(RESULT)) {
					// getJSONArray throws if result has no "list" array, which also ends with an
					// empty list.
					String listObj = jo.getJSONObject(RESULT).getJSONArray("list").toString();
					JSONArray ja = new JSONArray(listObj);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject object = ja.getJSONObject(i);
						SpecEntity specEntity = new SpecEntity();
						// optInt and optString give 0 and "" for missing keys, so a sparse element
						// still becomes an entity.
						specEntity.setId(object.optInt("id"));
						specEntity.setName(object.optString("name"));
						specEntity.setPrice(object.optString("price"));
						specEntity.setSeriesName(object.optString("seriesname"));
						specEntity.setImgurl(object.optString("imgurl"));
						// Every entity built here is tagged with source type 2.
						specEntity.setSourceType(2);
						historyCarList.add(specEntity);
					}
				}
			} catch (Exception e) {
				// An exception partway through the loop keeps the entities already added, so the
				// caller can get a partial list.
				e.printStackTrace();
			}
		}
		return historyCarList;
	}
	
}
