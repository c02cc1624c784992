/*
 * Loads the spec list of one series for the contrast picker and splits it into two name-keyed
 * group maps, on-sale and not on-sale. getRequestParams stores the brand and series ids, then
 * requests the list with the given type filter. parseData reads both stored ids back and stamps
 * them on every spec it builds, so entities carry the ids from the most recent getRequestParams
 * call.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.LinkedListParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAndOutSaleSpecServant extends BaseServant<MultiMapEntity<CarSpecsForContrastEntity>> {
	public static final String INANDOUTSALE = "0x001c";//在售 停售
	public static final String INSALE = "0x000c";//在售
	public static final String OUTSALE = "0x0010";//停售
	public static final String ALL = "0x001f";
	private String brandId;
	private String seriesId;

	/**
	 * type is sent as given and seriesid goes into the query as well as into the stored field.
	 * brandId is stored only for parseData and is not sent.
	 */
	public void getRequestParams(String brandId, String type, String seriesId, int sid, ResponseListener<MultiMapEntity<CarSpecsForContrastEntity>> listener) {
		this.brandId = brandId;
		this.seriesId = seriesId;
		List nvps = new LinkedListParams();
		nvps.add(new BasicNameValuePair("type", type));
		nvps.add(new BasicNameValuePair("seriesid", seriesId));
		URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nvps, "https://newvideo.example/openapi/shanliang-car-api/litepricedown/options/speclist");
		String url = urlFormatter.getFormatUrl();

		getData(url, listener);
	}

	@Override
	public MultiMapEntity<CarSpecsForContrastEntity> parseData(String jsonTxt) throws JSONException {
		LogUtil.i("SpecMainActivity","jsonTxt = "+jsonTxt);
		MultiMapEntity<CarSpecsForContrastEntity> multiMapEntity = new MultiMapEntity<>();
		// LinkedHashMap keeps the server's group order. A repeated group name replaces the earlier
		// group's specs but keeps its first position.
		Map<String, List<CarSpecsForContrastEntity>> onSaleMap = new LinkedHashMap<>();
		Map<String, List<CarSpecsForContrastEntity>> noOnSaleMap = new LinkedHashMap<>();
		JSONObject object = new JSONObject(jsonTxt);
		JSONObject jsonResult = object.getJSONObject("result");
		JSONArray listOnsale = jsonResult.getJSONArray("list");
		JSONArray listNoOnsale = jsonResult.getJSONArray("otherlist");

		for (int i = 0; i < listOnsale.length(); i++) {
			JSONObject group = listOnsale.getJSONObject(i);
			JSONArray carspecs = group.getJSONArray("speclist");
			List<CarSpecsForContrastEntity> specforSeries = new ArrayList<>();
			for (int j = 0; j < carspecs.length(); j++) {
				JSONObject item = carspecs.getJSONObject(j);
				CarSpecsForContrastEntity specForSeries = new CarSpecsForContrastEntity();
				specForSeries.setId(item.getInt("id"));
				specForSeries.setName(item.getString("name"));
				specForSeries.setPrice(item.getString("price"));
				specForSeries.setDescription(item.getString("description"));
				specForSeries.setStructure(item.getString("structure"));
				// A missing pricetips falls back to the manufacturer guide price label. Only
				// on-sale specs get this default and the iswaitsell flag, which is 0 when absent.
				specForSeries.setPricetips(item.optString("pricetips","厂商指导价"));
				if (item.has("paramisshow")) {
					// paramisshow arrives as text: "1" maps to "true" and "0" maps to "false". Any
					// other number leaves the field unset, and a non-numeric value throws
					// NumberFormatException.
					if (1 == Integer.parseInt(item.getString("paramisshow"))) {
						specForSeries.setParamIsShow("true");
					} else if (Integer.parseInt(item.getString("paramisshow")) == 0) {
						specForSeries.setParamIsShow("false");
					}
				}
				specForSeries.setBrandId(brandId);
				specForSeries.setSeriesId(seriesId);
				specForSeries.setIswaitsell(item.optInt("iswaitsell"));
				specforSeries.add(specForSeries);
			}
			onSaleMap.put(group.getString("name"), specforSeries);
		}
		// Not-on-sale groups are parsed the same way but without pricetips or iswaitsell.
		for (int i = 0; i < listNoOnsale.length(); i++) {
			JSONObject group = listNoOnsale.getJSONObject(i);
			String type = group.optString("type");
			JSONArray carspecs = group.getJSONArray("speclist");
			List<CarSpecsForContrastEntity> specforSeries = new ArrayList<>();
			for (int j = 0; j < carspecs.length(); j++) {
				JSONObject item = carspecs.getJSONObject(j);
				CarSpecsForContrastEntity specForSeries = new CarSpecsForContrastEntity();
				specForSeries.setId(item.getInt("id"));
				specForSeries.setName(item.getString("name"));
				specForSeries.setPrice(item.getString("price"));
				specForSeries.setDescription(item.getString("description"));
				specForSeries.setStructure(item.getString("structure"));
				if (item.has("paramisshow")) {
					if (1 == Integer.parseInt(item.getString("paramisshow"))) {
						specForSeries.setParamIsShow("true");
					} else if (Integer.parseInt(item.getString("paramisshow")) == 0) {
						specForSeries.setParamIsShow("false");
					}
				}
				specForSeries.setBrandId(brandId);
				specForSeries.setSeriesId(seriesId);
				specforSeries.add(specForSeries);
			}
			noOnSaleMap.put(group.getString("name"), specforSeries);
		}
		multiMapEntity.setIsOnSaleMap(onSaleMap);
		multiMapEntity.setNoOnSaleMap(noOnSaleMap);
		return multiMapEntity;
	}

	/**
	 * The cache key is fixed, so it is the same for every request regardless of brand, series or
	 * type.
	 */
	public String getCachekey() {
		return "SpecRequest";
	}
}
