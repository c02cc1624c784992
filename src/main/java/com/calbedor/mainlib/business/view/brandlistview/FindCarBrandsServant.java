/*
 * Fetches car brand lists grouped by index letter and stores the raw JSON in the HTTP cache when
 * the server's timestamp is newer than the one saved locally. The URL-building overload of
 * getFindCarBrandsData reads the saved timestamp into the static localTime and puts it in the URL.
 * parseDataMakeCache later compares the response timestamp against that same field, so the cache
 * decision depends on the value from the most recent URL-building call. The overload that takes a
 * full URL never refreshes localTime.
 */
package com.calbedor.mainlib.business.view.brandlistview;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.HttpCacheDb;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCarBrandsServant extends BaseServant<Map<String, List<BrandEntity>>> {

	private ReadCachePolicy mReadCachePolicy = ReadCachePolicy.ReadNetOnly;
	private boolean mIsAddCache;
	//本地数据最后一次更新时间
	private static long localTime;

	public FindCarBrandsServant(ReadCachePolicy readPolicy , boolean isAddCache) {
		mReadCachePolicy = readPolicy;
		mIsAddCache = isAddCache;
	}
	
	public void getFindCarBrandsData(ResponseListener<Map<String, List<BrandEntity>>> listener){
		// The saved timestamp goes into the file name, so a stored 0 requests
		// "...brand-pm2-ts0.json".
		localTime = SpHelper.getTimestamp4BrandsRequest();
		String fullUrl = "https://comm.app.example/comm_v1.0.0/ashx/brand-pm2-ts%s.json";
		fullUrl = String.format(fullUrl ,localTime + "");
		getData(fullUrl, listener);
	}

	public void getFindCarBrandsData(String fullUrl, ResponseListener<Map<String, List<BrandEntity>>> listener){
		getData(fullUrl, listener);
	}
	
	@Override
	public ParseResult<Map<String,List<BrandEntity>>> parseDataMakeCache(String data) throws Exception {
		Map<String,List<BrandEntity>> list = new LinkedHashMap<String,List<BrandEntity>>();
        long timestamp = 0;
		// The data is parsed twice: once by parseBrands and once here, only to read
		// result.timestamp. A missing returncode, result or timestamp leaves timestamp at 0.
		try {
			list = parseBrands(data);
			JSONObject jsonObject = new JSONObject(data);
			if(jsonObject.has("returncode") && jsonObject.getInt("returncode") == 0 && jsonObject.has("result")){
				JSONObject resultObj = jsonObject.getJSONObject("result");
				if(resultObj.has("timestamp")){
					timestamp = resultObj.getLong("timestamp");
				}
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常",e);
		}
        // Caching needs a non-empty map, a newer server timestamp and caching enabled. For
        // example, localTime 100 with a response timestamp of 150 caches; a response timestamp of
        // 100 does not.
        boolean isCache = list != null && !list.isEmpty() && timestamp > localTime && mIsAddCache;
        if(isCache){
			HttpCacheDb httpCacheDb = HttpCacheDb.getInstance();
			// Deleting first keeps a single entry under the key. Saving the new timestamp makes
			// the next request URL use 150.
			httpCacheDb.delete("BrandsRequest");
			httpCacheDb.add("BrandsRequest",data,timestamp+"");
			SpHelper.setTimestamp4BrandsRequest(timestamp);
        }
		return new ParseResult<Map<String,List<BrandEntity>>>(list, isCache);
	}
	
	/**
	 * Returns an empty map when returncode is not 0 or there is no result. The LinkedHashMap keeps
	 * letters in server order, and a repeated letter replaces the earlier list. Every entity
	 * starts checked. A missing list, letter, id, name or imgurl throws JSONException.
	 */
	public static Map<String,List<BrandEntity>> parseBrands(String data) throws Exception {
		try {
			Map<String,List<BrandEntity>> list = new LinkedHashMap<String,List<BrandEntity>>();
			JSONObject root = new JSONObject(data);
			JSONObject jsonObject = null;
			int returnCode = root.getInt("returncode");
			if(returnCode == 0 && root.has("result")){
				JSONObject resultObject = root.getJSONObject("result");
				JSONArray jsonArray = resultObject.getJSONArray("brandlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					JSONArray listArray = jsonObject.getJSONArray("list");
					String letter = jsonObject.getString("letter");
					List<BrandEntity> temp = new ArrayList<BrandEntity>();
					for (int j = 0; j < listArray.length(); j++) {
						jsonObject = listArray.getJSONObject(j);
						BrandEntity vEntity = new BrandEntity();
						vEntity.setId(jsonObject.getString("id"));
						vEntity.setName(jsonObject.getString("name"));
						vEntity.setIcon(jsonObject.getString("imgurl"));
						vEntity.setChecked(true);
						temp.add(vEntity);
					}
					list.put(letter, temp);
				}
			}
			return list;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public ReadCachePolicy getReadPolicy() {
		return mReadCachePolicy;
	}

	@Override
	public String getCacheKey() {
		return "BrandsRequest";
	}
}
