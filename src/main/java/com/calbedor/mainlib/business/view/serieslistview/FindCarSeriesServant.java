/*
 * Builds a series-list request for one brand and turns the JSON reply into two factory-keyed
 * groups of CarSeriesEntity. getFindCarSeriesData either formats the query URL or takes a ready
 * one, and hands it to the inherited getData. parseData is then called with the reply and
 * delegates to the static parseSeries. That method splits the result into its fctlist and
 * otherlist arrays and parses each with the array overload. The brandId given at construction is
 * stamped onto every parsed entity, so one instance serves one brand.
 */
package com.calbedor.mainlib.business.view.serieslistview;

import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FindCarSeriesServant extends BaseServant<MultiMapEntity<CarSeriesEntity>> {
	public final static String TAG = "FindCarSeriesServant";

	// 查询在销车型
	public final static int CAR_SERIES_TYPE_ON_SALE = 1;
	// 查询停销车型
	public final static int CAR_SERIES_TYPE_NOT_ON_SALE = 3;
	// 查询在销和停销车型
	public final static int CAR_SERIES_TYPE_ALL = 8;

	private String brandId;
	private int saleType;

	/**
	 * Defaults to CAR_SERIES_TYPE_ALL, which queries both on-sale and discontinued series.
	 */
	public FindCarSeriesServant(String brandId) {
		this(brandId, CAR_SERIES_TYPE_ALL);
	}

	public FindCarSeriesServant(String brandId, int saleType) {
		this.brandId = brandId;
		this.saleType = saleType;
	}

	/**
	 * Sends brandId as parameter b and saleType as decimal text as parameter t, then passes the
	 * formatted URL and listener to getData. For example, brand 33 with the default type gives
	 * b=33 and t=8.
	 */
	public void getFindCarSeriesData(ResponseListener<MultiMapEntity<CarSeriesEntity>> listener) {
		List<NameValuePair> pairs = new LinkedList<NameValuePair>();
		pairs.add(new BasicNameValuePair("b", brandId));
		pairs.add(new BasicNameValuePair("t", saleType + ""));

		String url = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM,
				pairs, "https://comm.app.seriesportal.example/comm_v1.0.0/ashx/series").getFormatUrl();
		getData(url, listener);
	}

	/**
	 * Uses the given URL as is, so brandId and saleType are not added to it; parsing still stamps
	 * this instance's brandId onto the results.
	 */
	public void getFindCarSeriesData(String url, ResponseListener<MultiMapEntity<CarSeriesEntity>> listener) {
		getData(url, listener);
	}

	@Override
	public MultiMapEntity<CarSeriesEntity> parseData(String jsonString) throws Exception {
		return parseSeries(brandId, jsonString);
	}

	/**
	 * A missing returncode counts as -1, so any reply without returncode 0 and a result object
	 * yields an entity holding two empty maps rather than null. Text that is not valid JSON
	 * throws.
	 */
	public static MultiMapEntity<CarSeriesEntity> parseSeries(String brandId, String jsonString) throws Exception {
		MultiMapEntity<CarSeriesEntity> series = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			Map<String, List<CarSeriesEntity>> fctSeries = new LinkedHashMap<String, List<CarSeriesEntity>>();
			Map<String, List<CarSeriesEntity>> otherSeries = new LinkedHashMap<String, List<CarSeriesEntity>>();
			int returnCode = jsonObject.optInt("returncode", -1);
			if (returnCode == 0 && jsonObject.has("result")) {
				JSONObject jsonResult = jsonObject.getJSONObject("result");
				JSONArray jsonFctSeries = jsonResult.optJSONArray("fctlist");
				JSONArray jsonOtherSeries = jsonResult.optJSONArray("otherlist");
				fctSeries = parseSeries(brandId, jsonFctSeries);
				otherSeries = parseSeries(brandId, jsonOtherSeries);
			}
			series = new MultiMapEntity<CarSeriesEntity>(fctSeries, otherSeries);
		} catch (Exception e) {
            throw e;
		}

		return series;
	}

	/**
	 * Keys are factory names in array order, and a null array gives an empty map. Non-object items
	 * and entries lacking name or serieslist are skipped. A repeated factory name replaces the
	 * earlier list but keeps the first key position.
	 */
	public static Map<String, List<CarSeriesEntity>> parseSeries(String brandId, JSONArray jsonFactories)
			throws Exception {
		Map<String, List<CarSeriesEntity>> series = new LinkedHashMap<String, List<CarSeriesEntity>>();

		if (jsonFactories == null) {
			return series;
		}

		for (int i = 0; i < jsonFactories.length(); i++) {
			JSONObject jsonObject = jsonFactories.optJSONObject(i);

			if (jsonObject == null) {
				continue;
			}
			String factoryName = jsonObject.optString("name", null);
			JSONArray jsonSeries = jsonObject.optJSONArray("serieslist");

			if (factoryName == null || jsonSeries == null) {
				continue;
			}

			List<CarSeriesEntity> listSeries = new ArrayList<CarSeriesEntity>(jsonSeries.length());

			for (int j = 0; j < jsonSeries.length(); j++) {
				JSONObject jsonSerie = jsonSeries.optJSONObject(j);

				if (jsonSerie == null) {
					continue;
				}

				CarSeriesEntity serie = new CarSeriesEntity();
				serie.setFactoryName(factoryName);
				// Absent numeric fields default to -1 and absent text fields to null.
				serie.setId(jsonSerie.optInt("id", -1));
				serie.setName(jsonSerie.optString("name", null));
				serie.setImageUrl(jsonSerie.optString("imgurl", null));
				serie.setLevelId(jsonSerie.optInt("levelid", -1));
				serie.setLevelName(jsonSerie.optString("levelname", null));
				serie.setPrice(jsonSerie.optString("price", null));
				//设置品牌id
				serie.setBrandId(brandId);
				listSeries.add(serie);
			}

			series.put(factoryName, listSeries);
		}

		return series;
	}

	@Override
	public String getCacheKey() {
		return TAG;
	}

}
