/*
 * Fetches the spec list of one car series, grouped by model year, and turns the JSON reply into
 * SpecGroupBean objects. setParams must run first: its values fill the query string built in
 * getSpecList, and seriesId and seriesName are also copied onto every parsed SpecEntity.
 * getSpecList stores the URL and listener on the base servant and starts the request. parseData is
 * the overridden parse step; it walks result, then specinfo, then yearspeclist, then speclist
 * through parseSpecInfo and parseSpecList, and all of them append groups to one shared list.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.ErShouChePicItem;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SpecConfigDiffEntity;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesSummarySpecListServant extends AbsBaseServant<List<SpecGroupBean>> {
	public static final String TAG = "SeriesSummarySpecListServant";
	private String state;
	private int seriesId;
	private String seriesName;
	private int cityId;
	private String yearvalue;

	/**
	 * Holds the values for the next getSpecList call and for parsing its reply; state and
	 * yearValue go into the query unchanged, so a null state is sent as the text "null".
	 */
	public void setParams(int seriesId, int cityId, String yearValue, String seriesName, String state) {
		this.seriesId = seriesId;
		this.cityId = cityId;
		this.yearvalue = yearValue;
		this.seriesName = seriesName;
		this.state = state;
	}

	@Override
	public List<SpecGroupBean> parseData(String json) throws Exception {
		List<SpecGroupBean> parseEntity = new ArrayList<SpecGroupBean>();
		JSONObject jsonRoot = null;
		int returecode = 0;
		try {
			jsonRoot = new JSONObject(json);
			returecode = jsonRoot.getInt("returncode");
			if (returecode != 0)
				return parseEntity;
			if (!jsonRoot.has("result"))
				return parseEntity;

			JSONObject result = jsonRoot.getJSONObject("result");
			parseSpecInfo(result, parseEntity);
		} catch (JSONException e) {
			LogUtil.e("SellingSeriesSummary", "接口:getspeclist 解析Json异常 错误:" + e.toString());
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return parseEntity;
	}

	/**
	 * A reply without specinfo is only logged, and the list stays empty instead of failing.
	 */
	private void parseSpecInfo(JSONObject result, List<SpecGroupBean> summaryEntity) throws JSONException {
		if (result.has("specinfo")) {
			JSONObject specinfo = result.getJSONObject("specinfo");
			parseSpecList(specinfo, summaryEntity);
		} else {
			LogUtil.e("SellingSeriesSummary", "接口:'getspeclist'下的specinfo节点无数据！");
		}
	}

	private void parseSpecList(JSONObject specinfo, List<SpecGroupBean> seriesSummaryEntity)
			throws JSONException {
		if (specinfo.length() <= 0)
			return;
		String yearNmae = specinfo.optString("yearname");
		String yearValue = specinfo.optString("yearvalue");
		// getJSONArray throws when yearspeclist is missing, which parseData reports as an
		// ApiException; an empty array, like an empty specinfo above, yields no groups.
		JSONArray yearspeclist = specinfo.getJSONArray("yearspeclist");
		if (yearspeclist == null || yearspeclist.length() == 0) {
			return;
		}
		for (int i = 0; i < yearspeclist.length(); i++) {
			JSONObject yearspeclistObj = yearspeclist.getJSONObject(i);
			SpecGroupBean specGroupBean = new SpecGroupBean();
			String name = yearspeclistObj.optString("name");
			specGroupBean.setName(name);
			// yearname is read again from each group, replacing the value taken from specinfo
			// above, so every group carries its own year name.
			yearNmae = yearspeclistObj.optString("yearname");
			specGroupBean.setYearname(yearNmae);

			JSONArray speclist = yearspeclistObj.optJSONArray("speclist");
			List<SpecEntity> speclists = new ArrayList<SpecEntity>();
			// a group without specs is still added, just without a spec list
			if (speclist != null && speclist.length() != 0) {
				for (int j = 0; j < speclist.length(); j++) {
					JSONObject speclistObj = speclist.getJSONObject(j);

					SpecEntity specEntity = new SpecEntity();
					specEntity.setId(speclistObj.optInt("id"));
					specEntity.setName(speclistObj.optString("name"));
					specEntity.setPriceName(speclistObj.optString("pricename"));
					specEntity.setPrice(speclistObj.optString("price"));
					specEntity.setStructure(speclistObj.optString("description"));
					// Any non-zero paramisshow counts as shown; a missing key reads as 0 and so
					// gives false.
					specEntity.setParamIsShow(speclistObj.optInt("paramisshow") != 0);
					specEntity.setSaletype(speclistObj.optString("saletype"));
					specEntity.setLabletype(speclistObj.optInt("labletype"));
					// 在售状态
					specEntity.setState(speclistObj.optInt("state"));
					specEntity.setAttention(speclistObj.optInt("attention"));
					specEntity.setMinprice(speclistObj.optString("minprice"));
					specEntity.setDownPrice(speclistObj.optString("downprice"));
					specEntity.setElectriccarname(speclistObj.optString("electriccarname"));
					specEntity.setElectriccarval(speclistObj.optString("electriccarval"));

					specEntity.setSpecbottomtitle(speclistObj.optString("specbottomtitle"));
					specEntity.setSpecbottomurl(speclistObj.optString("specbottomurl"));

					specEntity.setPrice2hand(speclistObj.optString("sscprice"));
					specEntity.setPrice2handName(speclistObj.optString("sscpricename"));
					
					specEntity.setCanaskprice(speclistObj.optInt("canaskprice"));
					specEntity.setCalcschema(speclistObj.optString("calcschema"));
					
					JSONArray sscllist = speclistObj.optJSONArray("sscllist");
					// setSscllist is called only when sscllist has at least one entry; an absent
					// or empty array leaves the entity untouched.
					if (sscllist != null && yearspeclist != null && sscllist.length() != 0) {
						List<ErShouChePicItem> ershouchelist = new ArrayList<ErShouChePicItem>();
						for (int l = 0; l < sscllist.length(); l++) {
							JSONObject sscllistObj = sscllist.getJSONObject(l);
							ErShouChePicItem ErShouChePicItem = new ErShouChePicItem();
							ErShouChePicItem.setSpecid(sscllistObj.optInt("specid"));
							ErShouChePicItem.setCityname(sscllistObj.optString("cityname"));
							ErShouChePicItem.setImage(sscllistObj.optString("image"));
							ErShouChePicItem.setLinkurl(sscllistObj.optString("linkurl"));
							ErShouChePicItem.setTags(sscllistObj.optString("tags"));
							ErShouChePicItem.setName(sscllistObj.optString("name"));
							ErShouChePicItem.setPrice(sscllistObj.optString("price"));
							ErShouChePicItem.setPricename(sscllistObj.optString("pricename"));
							ershouchelist.add(ErShouChePicItem);
						}
						specEntity.setSscllist(ershouchelist);
					}
					// Series id and name come from setParams, not from the JSON, so every spec in
					// the reply gets the same two values.
					specEntity.setSeriesId(seriesId);
					specEntity.setSeriesName(seriesName);

					// 配置差异
					JSONObject configinfo = speclistObj.optJSONObject("configinfo");
					if (null != configinfo && configinfo.length() > 0) {
						SpecConfigDiffEntity configEntity = new SpecConfigDiffEntity();
						configEntity.title = configinfo.optString("title");
						configEntity.maintitle = configinfo.optString("maintitle");
						JSONArray configlist = configinfo.optJSONArray("configlist");
						List<SpecConfigDiffEntity.Item> list = new ArrayList<SpecConfigDiffEntity.Item>();
						// A missing configlist leaves the item list empty, which then fails the
						// size check below, so the whole config block is dropped.
						for (int k = 0; configlist != null && k < configlist.length(); k++) {
							SpecConfigDiffEntity.Item item = new SpecConfigDiffEntity.Item();
							item.text = configlist.getJSONObject(k).optString("title");
							item.imageurl = configlist.getJSONObject(k).optString("image");
							list.add(item);
						}
						configEntity.list = list;
						// 如果关键数据为空,则丢弃该配置差异数据
						if (!TextUtils.isEmpty(configEntity.title)
								&& !TextUtils.isEmpty(configEntity.maintitle)
								&& configEntity.list.size() > 0) {
							specEntity.setConfigDiffEntity(configEntity);
						}
					}
					
					JSONArray orderArray = speclistObj.optJSONArray("order");
					if(null != orderArray && orderArray.length() > 0) {
						List<Long> list = new ArrayList<Long>();
						for(int z = 0; z < orderArray.length(); z++) {
							// Each entry is read as a string and then parsed, so 123 and "123"
							// both become 123L; a non-numeric entry makes Long.valueOf throw
							// NumberFormatException, which the JSONException handler in parseData
							// does not catch.
							list.add(Long.valueOf(orderArray.optString(z)));
						}
						specEntity.setOrder(list);					
					}
					speclists.add(specEntity);
				}
				specGroupBean.setSpeclist(speclists);
			}
			seriesSummaryEntity.add(specGroupBean);
		}
	}

	public void getSpecList(NetResponseListener netResponseListener) {
		List listParam = new LinkedListParams();
		// When SpHelper.getOperatorCardState() returns 0, a random value in [0, Integer.MAX_VALUE)
		// is added, so two otherwise identical requests get different URLs.
		if (SpHelper.getOperatorCardState() == 0) {
			Random random = new Random();
			int rand = random.nextInt(Integer.MAX_VALUE);
			listParam.add(new BasicNameValuePair("random", rand + ""));
		}

		listParam.add(new BasicNameValuePair("state", state + ""));
		listParam.add(new BasicNameValuePair("seriesid", seriesId + ""));
		listParam.add(new BasicNameValuePair("cityid", cityId + ""));
		listParam.add(new BasicNameValuePair("yearvalue", yearvalue));
		// URLFormatter joins the parameters onto this base URL; the result is stored on the base
		// servant together with the listener before requestData starts the call.
		String baseUrl = UrlConstant.CARBASE_API_URL + "/seriessummary/getspeclist";
		String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, listParam, baseUrl).getFormatUrl();
		super.setUrl(url);
		super.setNetResponseListener(netResponseListener);
		LogUtil.d("SellingSeriesSummary", "url:" + getUrl());
		super.requestData();
	}
}
