/*
 * Fetches the quick-entry data for the car-finding home page and parses it into a
 * HomeEntryInfoBean, with cache support from AbsBaseServant. getCarNavigateData builds the request
 * URL from the chosen city, the operator card state and channelid, then calls requestData. The
 * response goes through parseDataMakeCache, which calls parseJsonData; that method uses
 * parseTabList to turn the "entrylist" array into lists keyed by type. channelid decides which of
 * those lists fill the bean and also forms part of the cache key, so each channel is cached on its
 * own.
 */
package com.calbedor.main.carspeed.servant;

import android.util.SparseArray;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.main.carspeed.bean.BrandTagItem;
import com.calbedor.main.carspeed.bean.ExtendInfo;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.NavInfoEntity;
import com.calbedor.main.carspeed.bean.RankInfo;
import com.calbedor.main.carspeed.bean.RankItemInfo;
import com.calbedor.main.carspeed.bean.SpecTabinfoEntity;
import com.calbedor.main.carspeed.bean.TabinfoEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现好车动态信息
 */
public class FindCarDynamicServant extends AbsBaseServant<HomeEntryInfoBean> {
    public static final String TAG = "FindCarDynamicServant";
    /**
     * Appended to the cache key, so changing this value makes entries saved under the old value
     * stop matching.
     */
    public static final String CACHE_VERSION = "20200519";
    private ReadCachePolicy mReadCachePolicy;
    private boolean mIsAddCache;
    /**
     * 1 selects the "newcar"/"varycondition"/"priceb" lists in parseJsonData; any other value
     * selects the "newenergy"/"newenergyprice"/"mixcondition" lists.
     */
    private int channelid = 1;


    public FindCarDynamicServant(ReadCachePolicy policy, boolean isAddCache, int channelid) {
        mReadCachePolicy = policy;
        mIsAddCache = isAddCache;
        this.channelid = channelid;
    }


    /**
     * The result is marked for caching only when mIsAddCache is set and the top-function list is
     * non-empty. That list comes from "newcar" on channel 1 and from "newenergy" on other
     * channels, so a response missing that type is never cached.
     */
    @Override
    public ParseResult<HomeEntryInfoBean> parseDataMakeCache(String response) throws Exception {
        HomeEntryInfoBean json = parseJsonData(response);
        boolean shouldUpdate = false;
        if (json != null && !CollectionUtils.isEmpty(json.getTopFunList()) && mIsAddCache) {
            shouldUpdate = true;
        }
        return new ParseResult<HomeEntryInfoBean>(json, shouldUpdate);
    }


    /**
     * A non-zero "returncode" or a missing "result" returns an empty bean with no lists,
     * ExtendInfo, rank info or brand-tag map set, rather than throwing.
     */
    public HomeEntryInfoBean parseJsonData(String json) throws ApiException {
        HomeEntryInfoBean homeEntryInfoBean = new HomeEntryInfoBean();
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getInt("returncode") == 0) {
                if (jsonObj.has("result")) {
                    JSONObject userLikeObj = jsonObj.getJSONObject("result");
                    Map<String, List<TabinfoEntity>> map = parseTabList(userLikeObj, "entrylist");
                    // map.get returns null for any type the response lacks, so the matching setter
                    // receives null rather than an empty list.
                    if (channelid == 1) {
                        homeEntryInfoBean.setTopFunList(map.get("newcar"));
                        homeEntryInfoBean.setVaryconditionList(map.get("varycondition"));
                        homeEntryInfoBean.setPriceList(map.get("priceb"));
                        // The channel-1 "newcar" list is also saved as JSON under "topfunticon",
                        // but only when it has at least one item, so an empty response keeps the
                        // earlier saved copy.
                        if (map.get("newcar") != null && map.get("newcar").size() > 0)
                            CarSpHelper.commitString("topfunticon", new Gson().toJson(map.get("newcar")));
                    } else {
                        homeEntryInfoBean.setTopFunList(map.get("newenergy"));
                        homeEntryInfoBean.setPriceList(map.get("newenergyprice"));
                        homeEntryInfoBean.setMarkList(map.get("mixcondition"));
                    }
                    // opt returns null when "extendinfo" is absent, and in that case no ExtendInfo
                    // is set. A value that is present but not an object fails the cast, and the
                    // catch below turns that into an ApiException.
                    JSONObject objextendinfo = (JSONObject) userLikeObj.opt("extendinfo");
                    if (objextendinfo != null) {
                        ExtendInfo extendInfo = new ExtendInfo();
                        extendInfo.setSpeccounttext(objextendinfo.optString("speccounttext"));
                        extendInfo.setScheme(objextendinfo.optString("scheme"));
                        homeEntryInfoBean.setExtInfo(extendInfo);
                    }
                    //品牌日促
                    SparseArray<BrandTagItem> brandTagMap = new SparseArray<>();
                    BrandTagItem brandTagItem;
                    if (userLikeObj.has("brandpromotion")) {
                        JSONArray promotionArray = userLikeObj.optJSONArray("brandpromotion");
                        // Each brand entry with an empty "promotioninfo" array is skipped. If that
                        // array is absent, optJSONArray returns null, and the length call throws,
                        // which ends up as an ApiException.
                        for (int i = 0; i < promotionArray.length(); i++) {
                            JSONObject promotionObj = (JSONObject) promotionArray.get(i);
                            int brandid = promotionObj.optInt("brandid");
                            JSONArray promotioninfoArray = promotionObj.optJSONArray("promotioninfo");
                            if (promotioninfoArray.length() > 0) {
                                brandTagItem = new BrandTagItem();
                                brandTagItem.setId(brandid);
                                // Only the first promotion of a brand is kept. For example, brand
                                // 33 with three promotions yields one BrandTagItem built from
                                // element 0.
                                JSONObject tagInfoObj = (JSONObject) promotioninfoArray.get(0);
                                brandTagItem.setScheme(tagInfoObj.optString("scheme", ""));
                                brandTagItem.setTagtype(tagInfoObj.optInt("tagtype"));
                                brandTagItem.setTitle(tagInfoObj.optString("title", ""));
                                brandTagItem.setSeriesid(tagInfoObj.optInt("adcarseriesid"));
                                // Keyed by brand id, so a brand id that repeats in the array
                                // overwrites the earlier entry.
                                brandTagMap.put(brandid, brandTagItem);
                            }
                        }
                    }
                    //热销
                    RankInfo rankInfo = null;
                    if (userLikeObj.has("saleinfo")) {
                        JSONObject objsaleinfo = userLikeObj.optJSONObject("saleinfo");
                        String title = objsaleinfo.optString("title");
                        String morelinkurl = objsaleinfo.optString("morelink");
                        JSONArray topsalearray = objsaleinfo.optJSONArray("list");
                        // Rank info is set only when "list" has at least one element. Otherwise
                        // the bean's rank info stays unset even when "saleinfo" has a title.
                        if (topsalearray != null && topsalearray.length() != 0) {
                            rankInfo = new RankInfo();
                            rankInfo.setTitle(title);
                            rankInfo.setMorelinkurl(morelinkurl);
                            List<RankItemInfo> list = new ArrayList<>();
                            for (int j = 0; j < topsalearray.length(); j++) {
                                RankItemInfo info = new RankItemInfo();
                                JSONObject jsonObj1 = (JSONObject) topsalearray.get(j);
                                info.setSeriesid(jsonObj1.optInt("seriesid"));
                                info.setSeriesname(jsonObj1.optString("seriesname"));
                                info.setLinkurl(jsonObj1.optString("scheme"));
                                info.setSerieslogo(jsonObj1.optString("serieslogo"));
                                info.setRank(jsonObj1.optInt("rank"));
                                list.add(info);
                            }
                            rankInfo.setRankItemInfos(list);
                            homeEntryInfoBean.setRankInfo(rankInfo);
                        }
                    }
                    // Set whenever "result" exists, even if no promotion qualified, so callers get
                    // an empty SparseArray rather than null in that case.
                    homeEntryInfoBean.setBrandTagMap(brandTagMap);
                }
            }
        } catch (Exception e) {
            // Every failure inside the try, not only JSONException, is wrapped with code -20002.
            // This includes a null promotion array and failed casts.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return homeEntryInfoBean;
    }


    /**
     * Returns an empty map when obj is null or listkey is absent. Each entry of the array becomes
     * one list of TabinfoEntity, stored under that entry's "type".
     */
    private Map<String, List<TabinfoEntity>> parseTabList(JSONObject obj, String listkey) throws ApiException {
        Map<String, List<TabinfoEntity>> tabmap = new HashMap<>();
        if (obj == null) return tabmap;
        try {
            JSONArray jsonArray = obj.optJSONArray(listkey);
            if (jsonArray == null) return tabmap;
            for (int i = 0; i < jsonArray.length(); i++) {
                List<TabinfoEntity> tabList = new ArrayList<TabinfoEntity>();
                JSONObject tabsobj = (JSONObject) jsonArray.get(i);
                // "type", "items" and each item's "key", "logo", "scheme" and "hinttype" are
                // required. If any is missing, the whole parse fails with an ApiException naming
                // listkey.
                String typename = tabsobj.getString("type");
                String chooseparam = tabsobj.optString("parametername", "");
                JSONArray itemarray = tabsobj.getJSONArray("items");
                for (int j = 0; j < itemarray.length(); j++) {
                    TabinfoEntity info = new TabinfoEntity();
                    JSONObject item = (JSONObject) itemarray.get(j);
                    info.setKey(item.getString("key"));
                    info.setTypeid(item.optString("typeid"));
                    info.setLogo(item.getString("logo"));
                    info.setScheme(item.getString("scheme"));
                    info.setHinttype(item.getInt("hinttype"));
                    info.setCopa(item.optString("copa"));
                    info.setExtend(item.optString("extend"));
                    info.setType(typename);
                    info.setParametername(chooseparam);
                    // The raw "childrenlist" text is kept as well as the parsed groups below.
                    // optString gives an empty string when the key is absent.
                    info.setChildjson(item.optString("childrenlist"));
                    JSONArray children = item.optJSONArray("childrenlist");
                    if (children != null) {
                        //存在分组-比如价格等
                        List<NavInfoEntity> navInfoEntityList = new ArrayList<NavInfoEntity>();
                        for (int c = 0; c < children.length(); c++) {
                            JSONObject jsonchile = (JSONObject) children.get(c);
                            NavInfoEntity navInfoEntity = new NavInfoEntity();
                            // The id is the index of the outer entry in listkey, so every group
                            // built from one entry shares the same id.
                            navInfoEntity.setId(i);
                            navInfoEntity.setTitle(jsonchile.getString("groupname"));
                            JSONArray childarray = jsonchile.getJSONArray("list");
                            List<SpecTabinfoEntity> spectablist = new ArrayList<>();
                            for (int z = 0; z < childarray.length(); z++) {
                                SpecTabinfoEntity spectabinfo = new SpecTabinfoEntity();
                                JSONObject spectabobj = (JSONObject) childarray.get(z);
                                spectabinfo.setTabtitle(spectabobj.getString("key"));
                                // The position counts within one group. For example, the third tab
                                // of a group gets 2, whatever group it is in.
                                spectabinfo.setPosition(z);
                                // A "typeid" that is absent or not numeric is read through
                                // StringUtils.getInt, with 0 passed as the fallback.
                                spectabinfo.setTabtype(StringUtils.getInt(spectabobj.optString("typeid"), 0));
                                spectabinfo.setTabicon(spectabobj.getString("logo"));
                                spectabinfo.setTaburl(spectabobj.getString("scheme"));
                                spectabinfo.setHinttype(spectabobj.getInt("hinttype"));
                                spectabinfo.setCopa(spectabobj.optString("copa"));
                                spectabinfo.setExtend(spectabobj.optString("extend"));
                                spectablist.add(spectabinfo);
                            }
                            navInfoEntity.setTabList(spectablist);
                            navInfoEntityList.add(navInfoEntity);
                        }
                        info.setNavInfoEntityList(navInfoEntityList);
                    }
                    tabList.add(info);
                }
                // If two entries share a "type", the later list replaces the earlier one.
                tabmap.put(typename, tabList);
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常-->" + listkey, e);
        }
        return tabmap;
    }

    /**
     * 获取导航分类信息
     */
    public void getCarNavigateData(NetResponseListener listener) {
        // Reads the operator card state twice: once as the "model" parameter and once to decide
        // whether a "random" parameter is added.
        final LinkedListParams pairs = new LinkedListParams();
        pairs.add(new BasicNameValuePair("cityid", "" + LocationHelperWrapper.getChoseCityId()));
        pairs.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        pairs.add(new BasicNameValuePair("channelid", channelid + ""));
        if (SpHelper.getOperatorCardState() == 0) {
            // The current time in milliseconds makes the query string different on every call when
            // the card state is 0.
            pairs.add(new BasicNameValuePair("random", System.currentTimeMillis() + ""));
        }
        // URLFormatter adds the pairs as URL parameters to the quick-entry endpoint. The formatted
        // URL and the listener must be set before requestData runs.
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, pairs, UrlConstant.CAREXT_API_URL + "/liteselectcarportal/quickentry");
        this.setUrl(urlFormatter.getFormatUrl());
        this.setNetResponseListener(listener);
        requestData();
    }


    @Override
    public ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    /**
     * Built from TAG, CACHE_VERSION and channelid. For example, channelid 2 gives TAG, then the
     * version string, then "2", so channels never share a cache entry.
     */
    @Override
    public String getCacheKey() {
        StringBuilder builder = new StringBuilder();
        builder.append(TAG).append(CACHE_VERSION).append(channelid);
        return builder.toString();
    }


}
