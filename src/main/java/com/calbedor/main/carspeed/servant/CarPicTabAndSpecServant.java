/*
 * Fetches the picture-channel data for a car series: category tabs, a flattened colour list and
 * specs grouped by year. setParam sets the query, and getCarPicTabSpecData sends it through the
 * inherited getData. TabDataChecker rejects a response that has no category tabs, and
 * parseJsonData builds a CarPicTabEntity inside a CarPicMixedEntity. A result is cached only when
 * it reports a positive picture count. Caching shares the "carPicHttpCache" table and the
 * 300-second lifetime with CarPicImageServant, keyed by an MD5 of the URL.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.CarPicTabEntity;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.util.StartupRecordHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the request and the parse depend on the fields set by setParam, so call it before
 * getCarPicTabSpecData.
 */
public class CarPicTabAndSpecServant extends BaseServant<CarPicMixedEntity> {
    private static final String TAG = "CarPicTabAndSpecServant";
    private int seriesId = 0;
    private int specid = 0;
    private int colorId = 0;
    private int neishiType;
    private int key;//时间统计key
    private boolean readCache;

    public CarPicTabAndSpecServant(boolean readCache) {
        this.readCache = readCache;
    }

    public void setParam(int seriesid, int specid, int colorid, int neishitype) {
        this.seriesId = seriesid;
        this.specid = specid;
        this.colorId = colorid;
        this.neishiType = neishitype;
    }

    public void setRecordKey(int recordKey) {
        this.key = recordKey;
    }

    @Override
    public AHBaseServant<CarPicMixedEntity>.ParseResult<CarPicMixedEntity> parseDataMakeCache(String data) throws Exception {
        CarPicMixedEntity carInfo = parseJsonData(data);
        // Caching needs a tab entity, which exists only for returncode 0, and its getPicTotalCount
        // must be above 0. Empty results are therefore never cached.
        boolean isAddCache = carInfo != null && carInfo.getTabEntity() != null && carInfo.getTabEntity().getPicTotalCount() > 0;
        return new ParseResult<CarPicMixedEntity>(carInfo, isAddCache);
    }

    /**
     * A non-zero returncode returns a mixed entity with no tab entity. "categorylist", "colorlist"
     * and "speclist" are required arrays, and any missing one throws, which is wrapped as
     * ApiException -20002. "seriesinfo" is optional.
     */
    public CarPicMixedEntity parseJsonData(String jsonString) throws ApiException {
        StartupRecordHelper.recordStart(key, "t6");
        CarPicMixedEntity carPicMixedEntity = null;
        CarPicTabEntity tabEntity = null;
        carPicMixedEntity = new CarPicMixedEntity();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            int returnCode = jsonObject.getInt("returncode");
            JSONObject json_result = jsonObject.getJSONObject("result");
            //TODO 注意返回的错误码
            if (returnCode == 0) {
                tabEntity = new CarPicTabEntity();
                if (json_result.has("seriesinfo")) {
                    JSONObject seriesObj = json_result.getJSONObject("seriesinfo");
                    tabEntity.setSeriesname(seriesObj.optString("seriesname"));
                }
                JSONArray categoryListJsonArray = json_result.getJSONArray("categorylist");
                JSONArray colorListJsonArray = json_result.getJSONArray("colorlist");
                JSONArray specListJsonArray = json_result.getJSONArray("speclist");
                // AR is shown only when isshowar is exactly 1; a missing or different value means
                // false.
                tabEntity.setShowAR(json_result.optInt("isshowar") == 1);
                for (int i = 0; i < categoryListJsonArray.length(); i++) {
                    JSONObject imgcateobj = categoryListJsonArray.getJSONObject(i);
                    ImgCate imgCate = new ImgCate();
                    imgCate.setId(imgcateobj.getInt("id"));
                    imgCate.setName(imgcateobj.getString("name"));
                    imgCate.setCount(imgcateobj.getInt("piccount"));
                    imgCate.setShortName(imgcateobj.getString("short_name"));
                    imgCate.setLinkurl(imgcateobj.optString("linkurl"));
                    tabEntity.getImgCateList().add(imgCate);
                }
                // The colour list is flat and mixes group headers, separators and colour items,
                // which are told apart by item view type. For a group with two on-sale colours and
                // one stopped colour, five entries are added: the header, two items, a separator
                // and one item.
                String colorName = "";
                //颜色
                for (int i = 0; i < colorListJsonArray.length(); i++) {
                    JSONObject colorObj = colorListJsonArray.getJSONObject(i);
                    CarPicColorEntity colorEntity = new CarPicColorEntity();
                    colorEntity.setSid(colorObj.getInt("id") + "");
                    colorEntity.setName(colorObj.getString("name"));
                    colorEntity.setParam1(colorObj.getInt("piccount") + "");//需要根据颜色获取的图片数
                    colorName = colorEntity.getName();
                    //第一个颜色列表判断是否已全部颜色
                    if ("全部颜色".equals(colorName)) {
                        colorEntity.setItemViewType(1);
                    } else if ("外观颜色".equals(colorName) || "内饰颜色".equals(colorName))
                        colorEntity.setItemViewType(2);
                    tabEntity.getColorList().add(colorEntity);
                    // The group's sale-status flag defaults to 0 and is copied onto every colour
                    // parsed from that group.
                    int showOnsale = colorObj.optInt("specsalestatus", 0);
                    // On-sale colours are parsed before stopped ones, so the separator that
                    // parseColorList adds always comes after the on-sale items of the same group.
                    parseColorList(colorObj, "onsalelist",
                            tabEntity, "内饰颜色".equals(colorName), true, showOnsale);
                    parseColorList(colorObj, "stopsalelist",
                            tabEntity, "内饰颜色".equals(colorName), false, showOnsale);
                }
                //车型主图
                if (specListJsonArray != null && specListJsonArray.length() > 0) {
                    // LinkedHashMap keeps the server's order of years and groups. A repeated year
                    // or group name replaces the earlier value and keeps its first position.
                    LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>> sizeSpecGroupMap = new LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>>();
                    for (int i = 0; i < specListJsonArray.length(); i++) {

                        JSONObject specObj = specListJsonArray.getJSONObject(i);
                        // An empty year name still gets an entry in the map, but its group map
                        // stays empty. "grouplist" is read before that check, so it must exist
                        // either way.
                        String yearName = specObj.getString("yearname");
                        JSONArray groupArray = specObj.getJSONArray("grouplist");
                        LinkedHashMap<String, List<ChooseEntity>> specGroupMap = new LinkedHashMap<String, List<ChooseEntity>>();
                        if (!TextUtils.isEmpty(yearName)) {
                            if (groupArray != null && groupArray.length() > 0)
                                //根据年份展开车型主图
                                for (int index = 0; index < groupArray.length(); index++) {

                                    JSONObject groupObject = groupArray.getJSONObject(index);
                                    String disName = groupObject.getString("name");
                                    JSONArray specJsonArray = groupObject.getJSONArray("list");
                                    List<ChooseEntity> specList = new LinkedList<ChooseEntity>();

                                    for (int index2 = 0; index2 < specJsonArray.length(); index2++) {
                                        JSONObject imgobj = specJsonArray.getJSONObject(index2);
                                        ChooseEntity schooseEntity = new ChooseEntity();
                                        // The numeric id is stored both as id and as sid. param1
                                        // holds the picture count, param2 the description and
                                        // param3 the price.
                                        schooseEntity.setId(imgobj.getInt("id"));
                                        schooseEntity.setSid(imgobj.getInt("id") + "");
                                        schooseEntity.setName(imgobj.getString("name"));
                                        schooseEntity.setParam1(imgobj.getInt("piccount") + "");
                                        schooseEntity.setParam2(imgobj.optString("description"));
                                        schooseEntity.setParam3(imgobj.optString("price"));
                                        specList.add(schooseEntity);
                                    }
                                    specGroupMap.put(disName, specList);
                                }
                        }
                        sizeSpecGroupMap.put(yearName, specGroupMap);
                    }

                    tabEntity.setSpecGroupMap(sizeSpecGroupMap);
                }

                carPicMixedEntity.setTabEntity(tabEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return carPicMixedEntity;
    }

    /**
     * An absent or empty list adds nothing, not even the separator. For stop-sale lists, a
     * separator entry with view type 3 is added first, and it is marked as interior when the group
     * is the interior group.
     */
    private void parseColorList(JSONObject colorObj, String colorListName,
                                CarPicTabEntity carPicTabEntity, boolean isNeishiColor, boolean isOnSale, int showonSale) throws JSONException {
        JSONArray colorListJsonArray = colorObj.optJSONArray(colorListName);
        if (colorListJsonArray != null && colorListJsonArray.length() > 0) {

            //增加一个分割
            if (!isOnSale) {
                CarPicColorEntity colorEntity = new CarPicColorEntity();
                colorEntity.setName("以下颜色已停售");
                colorEntity.setItemViewType(3);
                if (isNeishiColor)
                    colorEntity.setNeishiType(1);
                carPicTabEntity.getColorList().add(colorEntity);
            }
            for (int i = 0; i < colorListJsonArray.length(); i++) {
                JSONObject colorItemJO = colorListJsonArray.getJSONObject(i);
                CarPicColorEntity model = new CarPicColorEntity();
                // id, name, piccount and value are required, so a missing one throws and the whole
                // response fails to parse. vrvalue defaults to an empty string.
                model.setId(colorItemJO.getInt("id"));
                model.setSid(colorItemJO.getInt("id") + "");
                model.setName(colorItemJO.getString("name"));
                model.setParam1(colorItemJO.getInt("piccount") + "");//需要根据颜色获取的图片数
                model.setParam2(colorItemJO.getString("value"));
                model.setParam3(colorItemJO.optString("vrvalue", ""));
                model.setStopSale(!isOnSale);
                // Each colour item uses view type 1, the same as an all-colours header; stopSale
                // and neishiType are what tell them apart.
                model.setItemViewType(1);
                if (isNeishiColor)
                    model.setNeishiType(1);
                model.setShowonsale(showonSale);
                carPicTabEntity.getColorList().add(model);
            }
        }
    }

    /**
     * The category is always sent as 0, so the call asks for every category and the tabs come from
     * the response.
     */
    public void getCarPicTabSpecData(ResponseListener<CarPicMixedEntity> httpResponserListener) {
        List<NameValuePair> parameters = new LinkedListParams();
        parameters.add(new BasicNameValuePair("seriesid", seriesId + ""));
        parameters.add(new BasicNameValuePair("specid", specid + ""));
        parameters.add(new BasicNameValuePair("colorid", colorId + ""));
        parameters.add(new BasicNameValuePair("categoryid", "0"));
        parameters.add(new BasicNameValuePair("isinner", neishiType + ""));

        URLFormatter u = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, parameters, UrlConstant.CARBASE_API_URL + "/lightpic/getpicchannel");
        String url = u.getFormatUrl();
        getData(url, httpResponserListener);
    }

    @Override
    public String getCacheKey() {
        return MD5Utils.md5(getUrl());
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return readCache ? AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet : AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public IDataChecker getDataChecker() {
        // A new checker is created on every call; it has no state of its own.
        return new TabDataChecker();
    }


    @Override
    public int getCacheTimeSecond() {
        return 300;
    }

    @Override
    public String getTableName() {
        return "carPicHttpCache";
    }

    /**
     * 判断车的tab是否能显示
     */
    class TabDataChecker implements IDataChecker {

        @Override
        public CheckerResult checkData(String json) {
            try {
                JSONObject jsonObj = new JSONObject(json);

                if (!jsonObj.has("returncode")) {
                    return new CheckerResult(false, -1, "数据未找到'returncode'参数!");
                }

                // getInt throws when returncode is not numeric. The catch below turns that into a
                // failed result that carries the exception message.
                int returnCode = jsonObj.getInt("returncode");

                if (!jsonObj.has("message")) {
                    return new CheckerResult(false, -1, "数据未找到'message'参数!");
                }

                if (!jsonObj.has("result")) {
                    return new CheckerResult(false, -1, "数据未找到'result'参数!");
                }
                JSONObject jsonResult = jsonObj.getJSONObject("result");

                JSONArray categoryListJsonArray = jsonResult.optJSONArray("categorylist");
                if (categoryListJsonArray == null || categoryListJsonArray.length() == 0) {
                    return new CheckerResult(false, -1, "缺少tab信息！！！！！！");
                }
                return new CheckerResult(true, returnCode, "");
            } catch (JSONException e) {
                e.printStackTrace();
                return new CheckerResult(false, -1, e.getMessage());
            }
        }
    }
}
