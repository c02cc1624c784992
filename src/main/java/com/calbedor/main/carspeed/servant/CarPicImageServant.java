/*
 * Loads one page of car pictures for a series, spec, category and colour, and parses it into a
 * CarPicMixedEntity. Call setParam first, and optionally setRecordKey. getCarPicImageData then
 * builds the query and sends it through the inherited getData. The response goes through
 * parseDataMakeCache, which calls parseJsonData. The cache key is an MD5 of the request URL, so
 * every distinct parameter set has its own entry. Entries live in the "carPicHttpCache" table for
 * 300 seconds.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.main.carspeed.bean.CarPicImageEntity;
import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.bean.VRExtendInfo;
import com.calbedor.main.carspeed.bean.vr.VrData;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.StartupRecordHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPicImageServant extends BaseServant<CarPicMixedEntity> {
    private static final String TAG = "CarPicImageServant";
    /**
     * These fields start at 0 and are only changed by setParam; if setParam is never called, the
     * request is sent with these defaults.
     */
    private int seriesId = 0;
    private int specid = 0;
    private int categoryId = 0;
    private int colorId = 0;
    private int pageIndex = 0;
    private int pageSize;
    /**
     * The index of the first picture on this page is added to each item's position, so indices run
     * on across pages.
     */
    private int startIndex = 0; //请求开始下标
    private int neishiType;
    private int key;//时间统计key
    private boolean readCache;

    /**
     * readCache picks the read policy: cache first when true, network only when false.
     */
    public CarPicImageServant(boolean readCache) {
        this.readCache = readCache;
    }

    public void setParam(int seriesid, int specid, int categoryid, int colorid, int pageindex, int pagesize, int startIndex, int neishiType) {
        this.seriesId = seriesid;
        this.specid = specid;
        this.categoryId = categoryid;
        this.colorId = colorid;
        this.pageIndex = pageindex;
        this.pageSize = pagesize;
        this.startIndex = startIndex;
        this.neishiType = neishiType;
    }

    public void setRecordKey(int recordKey) {
        this.key = recordKey;
    }

    @Override
    public AHBaseServant<CarPicMixedEntity>.ParseResult<CarPicMixedEntity> parseDataMakeCache(String data) throws Exception {
        CarPicMixedEntity carInfo = parseJsonData(data);
        boolean isAddCache = carInfo != null && carInfo.getImageEntity() != null;
        return new ParseResult<CarPicMixedEntity>(carInfo, isAddCache);
    }

    /**
     * The timing record uses key, which is 0 unless setRecordKey was called. A non-zero returncode
     * is not an error here: it returns an empty CarPicMixedEntity with no image entity. Both
     * "returncode" and "result" must be present, or a JSONException is thrown.
     */
    public CarPicMixedEntity parseJsonData(String jsonString) throws ApiException {
        StartupRecordHelper.recordStart(key, "t6");
        CarPicMixedEntity carPicMixedEntity = null;
        CarPicImageEntity carPicImageEntity = null;
        carPicMixedEntity = new CarPicMixedEntity();
        LogUtil.d("TAG", "json -> " + jsonString);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            int returnCode = jsonObject.getInt("returncode");
            JSONObject json_result = jsonObject.getJSONObject("result");
            //TODO 注意返回的错误码
            if (returnCode == 0) {
                carPicImageEntity = new CarPicImageEntity();
                carPicImageEntity.setRowcount(json_result.optInt("rowcount"));
                carPicImageEntity.setPagecount(json_result.optInt("pagecount"));
                carPicImageEntity.setPageindex(json_result.optInt("pageindex"));
                carPicImageEntity.setVoiceicon(json_result.optString("voiceicon"));
                carPicImageEntity.setVoicetitle(json_result.optString("voicetitle"));
                JSONArray piclistJsonArray = json_result.getJSONArray("piclist");
                ImageEntity imageEntity;
                //读取图片的所有列表
                for (int i = 0; i < piclistJsonArray.length(); i++) {
                    JSONObject imgobj = piclistJsonArray.getJSONObject(i);
                    imageEntity = new ImageEntity();
                    // id, smallpic, specid, specname and membername are required, so any of them
                    // missing fails the whole parse. The other fields use opt getters and default
                    // to empty or 0.
                    imageEntity.setId(imgobj.getInt("id"));
                    imageEntity.setSmallPic(imgobj.getString("smallpic"));
                    imageEntity.setBigPic(imgobj.optString("bigpic"));
                    imageEntity.setSpecId(imgobj.getInt("specid"));
                    imageEntity.setSpecName(imgobj.getString("specname"));
                    imageEntity.setMembername(imgobj.getString("membername"));
                    imageEntity.setHighPic(imgobj.optString("highpic"));
                    imageEntity.setShareUrl(imgobj.optString("shareurl"));
                    imageEntity.setNowebppic(imgobj.optString("nowebppic"));
                    imageEntity.setOriginpic(imgobj.optString("originalpic"));
                    imageEntity.setHeight(imgobj.optInt("height"));
                    imageEntity.setWidth(imgobj.optInt("width"));
                    imageEntity.setDealerId(imgobj.optInt("dealerid"));
                    imageEntity.setDealerName(imgobj.optString("dealername"));
                    imageEntity.setCategoryId(categoryId);
                    imageEntity.setSeriesId(seriesId);
                    // getUrl returns the URL set by the last request, so every picture records the
                    // list endpoint it came from.
                    imageEntity.setSourceurl(getUrl());//返回图片的接口链接
                    // For example, with startIndex 20 the third picture (i = 2) gets index 22.
                    imageEntity.setIndex(startIndex + i); //设置图片索引

                    carPicImageEntity.getPicList().add(imageEntity);
                }
                // optJSONObject returns null when vrmaterial is absent or not an object, which
                // leaves VR data unset.
                JSONObject vrJsonObject = json_result.optJSONObject("vrmaterial");
                if (vrJsonObject != null) {
                    Gson gson = new Gson();
                    VrData vrData = gson.fromJson(vrJsonObject.toString(), VrData.class);
                    carPicImageEntity.setVrData(vrData);
                }
                // has() only checks that the key exists. If h5vrinfo is not an object,
                // getJSONObject throws and the parse fails. An empty object is skipped.
                if (json_result.has("h5vrinfo")) {
                    JSONObject vrExtendObj = json_result.getJSONObject("h5vrinfo");
                    if (vrExtendObj != null && vrExtendObj.length() > 0) {
                        VRExtendInfo vrExtendInfo = new VRExtendInfo();
                        vrExtendInfo.liteurl = vrExtendObj.optString("liteurl");
                        vrExtendInfo.showurl = vrExtendObj.optString("showurl");
                        vrExtendInfo.schemashowurl = vrExtendObj.optString("schemashowurl");
                        carPicImageEntity.setVrExtendInfo(vrExtendInfo);
                    }
                }
                carPicMixedEntity.setImageEntity(carPicImageEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error is wrapped as ApiException code -20002, the same code the other
            // servants use.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return carPicMixedEntity;
    }

    /**
     * The page size and the other filters come from setParam; "sizelevel" is always sent as l3.
     */
    public void getCarPicImageData(ResponseListener<CarPicMixedEntity> httpResponserListener) {
        List<NameValuePair> parameters = new LinkedListParams();
        parameters.add(new BasicNameValuePair("seriesid", "" + seriesId));
        parameters.add(new BasicNameValuePair("specid", "" + specid));
        parameters.add(new BasicNameValuePair("categoryid", "" + categoryId));
        parameters.add(new BasicNameValuePair("colorid", "" + colorId));
        parameters.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        parameters.add(new BasicNameValuePair("pagesize", "" + pageSize));
        parameters.add(new BasicNameValuePair("isinner", "" + neishiType));
        parameters.add(new BasicNameValuePair("sizelevel", "l3"));

        URLFormatter u = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, parameters, UrlConstant.CARBASE_API_URL + "/lightpic/getpiclist");
        String url = u.getFormatUrl();
        getData(url, httpResponserListener);

    }

    @Override
    public String getCacheKey() {
        // Hashing the full URL means any change in the parameters gives a separate cache entry.
        return MD5Utils.md5(getUrl());
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return readCache ? AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet : AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public int getCacheTimeSecond() {
        // Cached pages expire after 300 seconds, and the same value is used by
        // CarPicTabAndSpecServant.
        return 300;
    }


    @Override
    public String getTableName() {
        return "carPicHttpCache";
    }
}
