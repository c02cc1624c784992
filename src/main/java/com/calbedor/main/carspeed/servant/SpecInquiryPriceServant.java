/*
 * Builds a price-inquiry request for one spec, series and city, and turns the JSON reply into a
 * SpecInquiryPriceResult. getSpecInquiryPriceData assembles the query parameters, formats the URL
 * and passes it to getData. parseDataMakeCache overrides the BaseServant parsing hook. It fills an
 * optional series-level InquiryPriceBean, which chat button fields can extend, and a map of
 * per-spec entries keyed by spec id. Parse results are marked not to be cached, the read policy
 * goes to the network only, and the cache time is zero.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.carspeed.bean.InquiryPriceBean;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceBean;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceResult;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.util.MD5Utils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecInquiryPriceServant extends BaseServant<SpecInquiryPriceResult> {

    private static final String TAG = "SpecInquiryPriceServant";

    /**
     * A returncode other than the string "0", or a reply without a result node, yields an empty
     * result whose bean and map stay unset rather than an error. Only missing or mistyped required
     * nodes raise ApiException with code -20002.
     */
    @Override
    public ParseResult<SpecInquiryPriceResult> parseDataMakeCache(String json) throws ApiException {
        SpecInquiryPriceResult inquiryPriceResult = new SpecInquiryPriceResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when returncode is absent, so a reply without it becomes an
            // ApiException instead of an empty result.
            String returncode = jsonObject.getString("returncode");
            if (returncode.equals("0")) {
                if (jsonObject.has("result")) {
                    InquiryPriceBean inquiryPriceBean = null;
                    if(jsonObject.getJSONObject("result").has("seriesaskprice")){
                        // optJSONObject gives null when seriesaskprice is not an object, so a
                        // wrong type leaves the bean null instead of failing the parse.
                        JSONObject priJsonObject = jsonObject.getJSONObject("result").optJSONObject("seriesaskprice");
                        if(priJsonObject != null && priJsonObject.length() > 0){
                            inquiryPriceBean = new InquiryPriceBean();
                            inquiryPriceBean.setPricetip(priJsonObject.optString("pricetip"));
                            inquiryPriceBean.setPriceinfo(priJsonObject.optString("priceinfo"));
                            inquiryPriceBean.setDownprice(priJsonObject.optString("downprice"));
                            inquiryPriceBean.setBtnttile(priJsonObject.optString("btnttile"));
                            inquiryPriceBean.setBtnurl(priJsonObject.optString("btnurl"));
                            inquiryPriceBean.setSeriesid(priJsonObject.optString("seriesid"));
                            inquiryPriceBean.setSpecid(priJsonObject.optString("specid"));
                        }
                    }

                    if(jsonObject.getJSONObject("result").has("iminfo")){
                        // Unlike seriesaskprice, getJSONObject throws here when iminfo exists but
                        // is not an object, which aborts the whole parse.
                        JSONObject imJSONObject = jsonObject.getJSONObject("result").getJSONObject("iminfo");
                        if(imJSONObject.length() > 0){
                            // Chat fields are kept only when seriesaskprice produced a bean; if it
                            // was absent or empty, iminfo is read and then dropped.
                            if(inquiryPriceBean != null){
                                inquiryPriceBean.setIm_btntitle(imJSONObject.optString("btntitle"));
                                inquiryPriceBean.setIm_linkurl(imJSONObject.optString("linkurl"));
                            }
                        }
                    }

                    // This may store null, so callers must handle a result whose map is filled but
                    // whose series bean is missing.
                    inquiryPriceResult.setInquiryPriceBean(inquiryPriceBean);

                    // Once result exists, askpricelist is required: getJSONArray throws if it is
                    // missing or not an array, and that becomes ApiException.
                    JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("askpricelist");
                    Map<Integer,SpecInquiryPriceBean> specInquiryPriceBeanMap = new HashMap<Integer, SpecInquiryPriceBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SpecInquiryPriceBean specInquiryPriceBean=new SpecInquiryPriceBean();

                        JSONObject subObject = jsonArray.getJSONObject(i);
                        // optInt yields 0 for a missing or non-numeric specid, so all such entries
                        // land on map key 0.
                        specInquiryPriceBean.setSpecid(subObject.optInt("specid"));
                        specInquiryPriceBean.setTitle(subObject.optString("title"));
                        specInquiryPriceBean.setType(subObject.optInt("type"));
                        specInquiryPriceBean.setUrl(subObject.optString("url"));
                        specInquiryPriceBean.setCopa(subObject.optString("copa"));
                        specInquiryPriceBean.setLoantitle(subObject.optString("loantitle"));
                        specInquiryPriceBean.setLoanurl(subObject.optString("loanurl"));

                        specInquiryPriceBean.setPrice(subObject.optString("price"));
                        specInquiryPriceBean.setMinprice(subObject.optString("minprice"));
                        specInquiryPriceBean.setPriceTitle(subObject.optString("pricetitle"));
                        specInquiryPriceBean.setShowPrice(subObject.optString("showprice"));

                        // Later entries overwrite earlier ones with the same spec id. For example,
                        // two entries with specid 1001 leave only the second in the map.
                        specInquiryPriceBeanMap.put(specInquiryPriceBean.getSpecid(),specInquiryPriceBean);
                    }
                    inquiryPriceResult.setSpecInquiryMap(specInquiryPriceBeanMap);
                }
            }

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        if(inquiryPriceResult.getSpecInquiryMap() != null && inquiryPriceResult.getSpecInquiryMap().isEmpty()){
        }
        // The false flag asks the base servant not to store this result in its cache.
        return new ParseResult<SpecInquiryPriceResult>(inquiryPriceResult, false);
    }

    private void parseAudioListData(SpecInquiryPriceResult allClickResult, JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONObject("result").optJSONArray("audiolist");
        if (jsonArray == null) return;
    }

    /**
     * 获取规格询价信息接口
     * @param seriesid 车系id
     * @param specid 规格id
     * @param cityid 城市id
     * @param responseListener
     */
    public void getSpecInquiryPriceData(int seriesid,int specid,String cityid,ResponseListener<SpecInquiryPriceResult> responseListener){
        // Parameter order is specid, seriesid, cityid, deviceid, then the optional random, then
        // model. cityid is passed through as given, while the two ids are turned into decimal
        // strings.
        List<BasicNameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("specid",""+specid));
        params.add(new BasicNameValuePair("seriesid",""+seriesid));
        params.add(new BasicNameValuePair("cityid",cityid));
        params.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        // The random value lies in 0..2147483646 and is only added when the operator card state is
        // 0, so consecutive URLs in that state almost always differ.
        if(SpHelper.getOperatorCardState() == 0) {
            params.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }
        // model is always sent and carries the same operator card state that decided whether
        // random was added.
        params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        // The endpoint path lightpicaskprice is appended to the dealer API base before
        // URLFormatter adds the parameters.
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CAR_DEALER_NEW_API_URL + "/lightpicaskprice").getFormatUrl();
        getData(url, responseListener);
    }

    @Override
    public int getCacheTimeSecond() {
        // Zero seconds of cache lifetime, consistent with the false makeCache flag and the
        // network-only read policy.
        return 0;
    }

    @Override
    public String getCacheKey() {
        // The key is the MD5 of the whole URL, so it changes whenever any parameter does,
        // including the random one.
        return MD5Utils.md5(getUrl());
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }
}
