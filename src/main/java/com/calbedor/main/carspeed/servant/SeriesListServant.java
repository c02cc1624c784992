/*
 * Fetches a brand's car-series list from the car-base API and parses the JSON reply into a
 * BrandSeriesEntity. getSeriesData picks the endpoint from mFromType, sets the URL and listener,
 * then starts the request. Parsing runs through parseDataMakeCache into parseJsonData, which fills
 * brand info, per-factory series maps, level lists and energy-type lists. The mFromType value also
 * chooses the response checker, so type 0 replies must pass the stricter SeriesBaseDataChecker.
 * Caching uses the policy and key passed to the constructor, and setCustomCacheKey can override
 * that key.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.BrandSeriesEntity;
import com.calbedor.main.carspeed.bean.EnergyTypeInfo;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.SeriesEntity;
import com.calbedor.main.carspeed.bean.SeriesLevelInfo;
import com.calbedor.main.carspeed.bean.SeriesSectionEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.DeviceUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesSummaryUtils;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesListServant extends  AbsBaseServant<BrandSeriesEntity>{

    public static final String TAG = "SeriesServant";

    private String BrandId;
    private String cityId;
    /**
     * This default is always overwritten by the constructor, which is the only one.
     */
    private ReadCachePolicy mReadCachePolicy = ReadCachePolicy.NetIfFailThenReadCache;
    private String mCustomCacheKey;
    private String mCacheKey;
    /**
     * Set to 0 for the base series list, which uses the serieslistbaseinfo endpoint with from=0
     * and the strict checker; any other value uses the new-energy endpoint and the inherited
     * checker.
     */
    private int mFromType;
    private boolean mIsAddCache;
    /**
     * Stays false until the first parseDataMakeCache finishes its parse, so exposure events in
     * parseBrandArray are recorded on the first parse of this instance but not on later ones, for
     * example a second reply or a cache read.
     */
    private boolean isRecordPV;

    public SeriesListServant (String BrandId , String cityId ,
                          ReadCachePolicy readCachePolicy , boolean isAddCache, int fromType, String cacheKey){
        this.BrandId = BrandId;
        this.cityId = cityId;
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
        mFromType = fromType;
        mCacheKey = cacheKey;
    }

    @Override
    public ParseResult<BrandSeriesEntity> parseDataMakeCache(String txt) throws Exception {
        BrandSeriesEntity brandSeriesEntity = parseJsonData(txt);
        isRecordPV = true;
        boolean bCache = mIsAddCache && (brandSeriesEntity != null);
        return new ParseResult<>(brandSeriesEntity, bCache);
    }


    public BrandSeriesEntity  parseJsonData(String jsonTxt) throws ApiException {
        // An empty entity is returned as is when returncode is not "0", when "result" is absent,
        // or when "result" is an empty object.
        BrandSeriesEntity mBrandSeriesEntity = new BrandSeriesEntity();
        try {
            JSONObject obj = new JSONObject(jsonTxt);
            if(obj.getString("returncode").equals("0")){
                if(obj.has("result")){
                    if(obj.getJSONObject("result").length() == 0){
                        return mBrandSeriesEntity;
                    }
                    // getJSONArray throws when "fctlist" or "otherfctlist" is missing, and the
                    // catch below turns that into an ApiException, so the null checks that follow
                    // do not act as a fallback for an absent key.
                    parseBrandInfo(mBrandSeriesEntity, obj.getJSONObject("result"));
                    JSONArray fctlistarray = obj.getJSONObject("result").getJSONArray("fctlist");
                    if(fctlistarray != null) {
                        Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> mSeriesEntityMap = parseBrandArray(fctlistarray);
                        mBrandSeriesEntity.setFctSeriesMap(mSeriesEntityMap);
                    }
                    JSONArray otherFctlistarray = obj.getJSONObject("result").getJSONArray("otherfctlist");
                    if(otherFctlistarray != null) {
                        Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> mOtherSeriesEntityMap = parseBrandArray(otherFctlistarray);
                        mBrandSeriesEntity.setOtherSeriesMap(mOtherSeriesEntityMap);
                    }
                    // The on-sale and stop-sale level lists and energy-type lists are optional
                    // keys, and each of them comes back as an empty list when its key is missing.
                    List<SeriesLevelInfo> levelList = parseSeriesLevel(obj.getJSONObject("result"), "onsalelevelinfo");
                    mBrandSeriesEntity.setFctLevelList(levelList);

                    List<SeriesLevelInfo> otherLevelList = parseSeriesLevel(obj.getJSONObject("result"), "stopsaleinfo");
                    mBrandSeriesEntity.setOtherLevelList(otherLevelList);
                    List<EnergyTypeInfo> fctEnergyTypeList = parseEnergyType(obj.getJSONObject("result"), "onsalenewenergytype");
                    mBrandSeriesEntity.setOnSaleEnergyTypeList(fctEnergyTypeList);
                    List<EnergyTypeInfo> otherEnergyTypeList = parseEnergyType(obj.getJSONObject("result"), "stopsalenewenergytype");
                    mBrandSeriesEntity.setStopSaleEnergyTypeList(otherEnergyTypeList);
                }
            }
        } catch (JSONException e) {
            // Any JSON structure error here, including a missing required field inside
            // parseBrandArray, surfaces as one ApiException with this code that wraps the cause.
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return mBrandSeriesEntity;
    }

    /**
     * Reads the energy-type array under the given key; returns an empty list, never null, when the
     * key is absent or not an array, and missing fields become empty strings.
     */
    private List<EnergyTypeInfo> parseEnergyType(JSONObject obj, String levelListKey) throws JSONException {
        List<EnergyTypeInfo> levelList = new ArrayList<>();
        JSONArray typeListArray = obj.optJSONArray(levelListKey);
        if(typeListArray != null) {
            for (int i = 0; i < typeListArray.length(); i++) {
                JSONObject levelObj = typeListArray.getJSONObject(i);
                EnergyTypeInfo levelInfo = new EnergyTypeInfo();
                String energyType = levelObj.optString("energytype");
                levelInfo.setEnergytype(energyType);

                String energyname = levelObj.optString("energytypename");
                levelInfo.setNewenergyname(energyname);
                levelList.add(levelInfo);
            }
        }
        return levelList;
    }

    /**
     * Same pattern as parseEnergyType but for level entries; a missing "levelid" becomes 0 and a
     * missing "levelname" becomes an empty string.
     */
    private List<SeriesLevelInfo> parseSeriesLevel(JSONObject obj, String levelListKey) throws JSONException {
        List<SeriesLevelInfo> levelList = new ArrayList<>();
        JSONArray levelListArray = obj.optJSONArray(levelListKey);
        if(levelListArray != null) {
            for (int i = 0; i < levelListArray.length(); i++) {
                JSONObject levelObj = levelListArray.getJSONObject(i);
                SeriesLevelInfo levelInfo = new SeriesLevelInfo();
                int levelId = levelObj.optInt("levelid");
                levelInfo.setLevelId(levelId);

                String levelName = levelObj.optString("levelname");
                levelInfo.setLevelName(levelName);
                levelList.add(levelInfo);
            }
        }
        return levelList;
    }

    /**
     * Both fields are optional; when they are absent optString leaves the brand name and icon as
     * empty strings.
     */
    private void parseBrandInfo(BrandSeriesEntity mBrandSeriesEntity, JSONObject bodyObject) {
        String brandName = bodyObject.optString("brandname");
        mBrandSeriesEntity.setBrandname(brandName);

        String brandiconUrl = bodyObject.optString("brandicon");
        mBrandSeriesEntity.setBrandicon(brandiconUrl);
    }

    /**
     * Builds one section per factory, in array order, each mapped to its series; LinkedHashMap
     * keeps that order for display. Factory "name", "serieslist" and each series "id" are
     * required, so a missing one throws, while the other fields fall back to 0 or an empty string.
     */
    private Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> parseBrandArray(JSONArray fctlistarray) throws JSONException {
        Map<SeriesSectionEntity, List<QuickIndexBaseEntity>> mLinkedMap = new LinkedHashMap<SeriesSectionEntity, List<QuickIndexBaseEntity>>();
        for (int i = 0; i < fctlistarray.length(); i++) {
            List<QuickIndexBaseEntity> mSeriesEntities = new ArrayList<QuickIndexBaseEntity>();
            JSONObject childObj = fctlistarray.getJSONObject(i);

            int factoryID = childObj.optInt("id");
            String factoryName = childObj.getString("name");

            JSONArray serieslistarray = childObj.getJSONArray("serieslist");
            for (int j = 0; j < serieslistarray.length(); j++) {
                JSONObject serieslistobj = serieslistarray.getJSONObject(j);
                SeriesEntity mSeriesEntity = new SeriesEntity();
                mSeriesEntity.setFactoryName(factoryName);
                mSeriesEntity.setFacId(factoryID);
                // Every series is tagged with the brand id given to the constructor, not a value
                // read from the reply.
                mSeriesEntity.setBaseId(BrandId);
                mSeriesEntity.setSeriesId(serieslistobj.getInt("id"));
                mSeriesEntity.setName(serieslistobj.optString("name", ""));
                mSeriesEntity.setImgUrl(serieslistobj.optString("imgurl", ""));
                mSeriesEntity.setPricebetween(serieslistobj.optString("price", ""));
                mSeriesEntity.setNewenergyprice(serieslistobj.optString("newenergyprice", ""));
                mSeriesEntity.setNewenergypricetip(serieslistobj.optString("newenergypricetip", ""));
                mSeriesEntity.setSubtitle(serieslistobj.optString("subtitle", ""));
                mSeriesEntity.setSubtitlelink(serieslistobj.optString("subtitlelink", ""));
                // An exposure event is recorded only for a series that has both a subtitle and a
                // subtitle link, only when the device check allows the label, and only before
                // isRecordPV is set. For example, three such series on the first parse record
                // three events, and a repeat parse records none.
                if(!TextUtils.isEmpty(mSeriesEntity.getSubtitle()) && !TextUtils.isEmpty(mSeriesEntity.getSubtitlelink())) {
                    if(DeviceUtil.isShowIntelligenLabel() && !isRecordPV) {
                        PVSeriesSummaryUtils.recordIntelligenChoosePvShow(mSeriesEntity.getSeriesId(), 1);
                    }
                }

                mSeriesEntity.setType(serieslistobj.optInt("state"));
                mSeriesEntity.setTipinfo(serieslistobj.optString("tipinfo", ""));
                mSeriesEntity.setSubtipinfo(serieslistobj.optString("subtipinfo", ""));
                mSeriesEntity.setTipinfotitle(serieslistobj.optString("tipinfotitle", ""));
                // A series without "levelid" gets 0, which puts it outside any level id that the
                // level lists report, unless the server also sends a level with id 0.
                mSeriesEntity.setLevelid(serieslistobj.optInt("levelid", 0));
                mSeriesEntity.setEnergytyppe(serieslistobj.optString("energytype", ""));
                mSeriesEntities.add(mSeriesEntity);
            }

            // A fresh section key is built per factory entry, so two entries with the same factory
            // id give two map entries, unless SeriesSectionEntity's equality says otherwise.
            SeriesSectionEntity sectionEntity = new SeriesSectionEntity();
            sectionEntity.setName(factoryName);
            sectionEntity.setFctId(factoryID);
            mLinkedMap.put(sectionEntity, mSeriesEntities);
        }
        return mLinkedMap;
    }

    public void getSeriesData(NetResponseListener netResponseListener) {
        URLFormatter urlFormatter;
        LinkedListParams linkedListParams = new LinkedListParams();
        // Both branches send brandid and cityid, but only type 0 adds from=0, and the two types
        // use different endpoint paths.
        if(mFromType == 0) {
            linkedListParams.add(new BasicNameValuePair("brandid", BrandId));
            linkedListParams.add(new BasicNameValuePair("cityid", cityId));
            linkedListParams.add(new BasicNameValuePair("from", "0"));
            urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, linkedListParams, UrlConstant.CARBASE_API_URL+"/lightselectcarportal/serieslistbaseinfo");
        } else {
            linkedListParams.add(new BasicNameValuePair("brandid", BrandId));
            linkedListParams.add(new BasicNameValuePair("cityid", cityId));
            urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, linkedListParams, UrlConstant.CARBASE_API_URL + "/lightselectcarportal/newenergyserieslist");
        }
        // The URL and listener must be in place before requestData, because the request reads them
        // from the base servant.
        setUrl(urlFormatter.getFormatUrl());
        setNetResponseListener(netResponseListener);
        requestData();
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }


    @Override
    public String getCacheKey() {
        // A non-empty custom key set through setCustomCacheKey takes priority; an empty or null
        // one falls back to the key given to the constructor.
        return TextUtils.isEmpty(mCustomCacheKey) ? mCacheKey : mCustomCacheKey;
    }


    @Override
    public IDataChecker getDataChecker(){
        // Only the base series list (type 0) gets the structural check below; the new-energy list
        // relies on the base class checker.
        if(mFromType == 0) {
            return new SeriesBaseDataChecker();
        } else {
            return super.getDataChecker();
        }
    }

    public void setCustomCacheKey(String key){
        mCustomCacheKey = key;
    }

    /**
     * Rejects a reply before parsing unless it has returncode, message and result, and unless
     * result holds both factory lists, at least one of them non-empty, with at least one factory
     * carrying a non-empty serieslist.
     */
    class SeriesBaseDataChecker implements IDataChecker{

        @Override
        public CheckerResult checkData(String data) {
            try {
                JSONObject json = new JSONObject(data);
                if(!json.has("returncode")){
                    return new CheckerResult(false, -1, "数据未找到'returncode'参数!");
                }
                // getInt throws if returncode is not numeric; the catch turns that into a failed
                // result carrying the exception message.
                int returcode = json.getInt("returncode");
                if(!json.has("message")){
                    return new CheckerResult(false, -1, "数据未找到'message'参数!");
                }
                if(!json.has("result")){
                    return new CheckerResult(false, -1, "数据未找到'result'参数!");
                }
                JSONObject resultJson = json.getJSONObject("result");
                if(!resultJson.has("fctlist") || !resultJson.has("otherfctlist")) {
                    return new CheckerResult(false, -1, "缺少车系厂商数据！！！！");
                }
                JSONArray fctArray = resultJson.optJSONArray("fctlist");
                JSONArray otherFctArray = resultJson.optJSONArray("otherfctlist");
                // For example, fctlist [] and otherfctlist [{"serieslist":[]}] pass this check but
                // then fail the noSeries scan below.
                if(fctArray.length() == 0 && otherFctArray.length() == 0) {
                    return new CheckerResult(false, -1, "车系厂商数据为空！！！！");
                }
                // Each loop stops at the first factory with series; the second loop still runs
                // even after the first has found one, but the outcome stays the same.
                boolean noSeries = true;
                for(int i = 0; i < fctArray.length(); i++) {
                    JSONObject fctObj = fctArray.getJSONObject(i);
                    JSONArray serieslist = fctObj.optJSONArray("serieslist");
                    if(serieslist != null && serieslist.length() > 0) {
                        noSeries = false;
                        break;
                    }
                }
                for(int i = 0; i < otherFctArray.length(); i++) {
                    JSONObject fctObj = otherFctArray.getJSONObject(i);
                    JSONArray serieslist = fctObj.optJSONArray("serieslist");
                    if(serieslist != null && serieslist.length() > 0) {
                        noSeries = false;
                        break;
                    }
                }
                if(noSeries) {
                    return new CheckerResult(false, -1, "车系数据为空！！！！");
                }
                // On success the real returncode is passed on, while every failure reports -1.
                return new CheckerResult(true, returcode, "");
            } catch (JSONException e) {
                e.printStackTrace();
                return new CheckerResult(false, -1, e.getMessage());
            }
        }
    }

}
