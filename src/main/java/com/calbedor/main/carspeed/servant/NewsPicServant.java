/*
 * Requests one page of car pictures for a series or spec and parses the reply into a mixed entity
 * that holds tab data (category tabs, specs grouped by year and group, color rows) and image data
 * (the page's pictures with their positions across all categories). Callers set every query value
 * with setParam before calling getNewsPic. getNewsPic builds the parameter list, formats and
 * resolves the URL, and passes it to getData with the listener. parseData reads the categories,
 * the starting offset of the current category, the pictures, the specs and then the colors. Any
 * JSONException becomes an ApiException with code -20002. seriesId, pageSize and cateList are also
 * read while parsing, so they must still hold this request's values when the reply arrives.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.CarPicImageEntity;
import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.CarPicTabEntity;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.bean.LinkedListParams;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.util.StringHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.HttpHttpsManager;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车图列表接口
 */

public class NewsPicServant extends BaseServant<CarPicMixedEntity> {

    private String seriesId;
    private String specId;

    private String imgId;
    private int autoshowid;
    private int pageIndex;
    private int pageSize;
    private int typeId;
    private int from; //来源
    /**
     * When non-null, used instead of the categories in the reply to work out where the current
     * category starts.
     */
    private List<ImgCate> cateList;
    private int colorid; //颜色
    private int isinner;
    private int ischange;

    /**
     * Holds the final resolved URL, which getNewsPic passes to getData.
     */
    private String mCatchKey = "";

    /**
     * Only stores the values; getNewsPic and parseData both read them later.
     */
    public void setParam(String seriesId, String specId, String imgId, int autoshowid, int pageIndex, int pageSize, int typeId, int from, List<ImgCate> cateList, int colorid,int isinner,int ischange) {
        this.seriesId = seriesId;
        this.specId = specId;
        this.imgId = imgId;
        this.autoshowid = autoshowid;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.typeId = typeId;
        this.from = from;
        this.cateList = cateList;
        this.colorid = colorid;
        this.isinner = isinner;
        this.ischange = ischange;
    }


    public void getNewsPic(ResponseListener<CarPicMixedEntity> responseListener) {
        List<BasicNameValuePair> paramList = new LinkedListParams();
        paramList.add(new BasicNameValuePair("seriesid", seriesId));
        paramList.add(new BasicNameValuePair("specid", specId));
        paramList.add(new BasicNameValuePair("imageid", imgId));
        // Int values are turned into strings by concatenation; the string ids are sent as given.
        paramList.add(new BasicNameValuePair("pageindex", pageIndex + ""));
        paramList.add(new BasicNameValuePair("pagesize", pageSize + ""));
        paramList.add(new BasicNameValuePair("colorid", colorid + ""));
        paramList.add(new BasicNameValuePair("typeid", typeId + ""));
        paramList.add(new BasicNameValuePair("fromtype", from + ""));
        paramList.add(new BasicNameValuePair("fromid", autoshowid + ""));
        paramList.add(new BasicNameValuePair("isinner", isinner + ""));
        // The caller's ischange is sent only when from is 0; for example from = 2 with ischange =
        // 1 still sends ischange=0.
        if (from == 0) {
            paramList.add(new BasicNameValuePair("ischange", ischange + ""));
        } else {
            paramList.add(new BasicNameValuePair("ischange", 0 + ""));
        }

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, paramList, UrlConstant.CARBASE_API_URL + "/pic/carspicdutu");
        mCatchKey = formatter.getFormatUrl();
        // The formatted URL is passed through HttpHttpsManager.getCurrentUrl, and that result is
        // the URL requested.
        mCatchKey = HttpHttpsManager.getInstance().getCurrentUrl(mCatchKey);

        getData(mCatchKey, responseListener);
    }

    @Override
    public CarPicMixedEntity parseData(String json) throws ApiException {
        CarPicMixedEntity mixedEntity = new CarPicMixedEntity();

        try {
            CarPicTabEntity tabEntity = new CarPicTabEntity();
            CarPicImageEntity imageEntity = new CarPicImageEntity();
            //解析图片
            JSONObject jobj = new JSONObject(json);
            // getJSONObject throws when result is missing, which ends in the ApiException below.
            JSONObject jsonObject = jobj.getJSONObject("result");

            imageEntity.setPageindex(jsonObject.getInt("pageindex"));
            imageEntity.setCategoryPos(jsonObject.getInt("index"));
            imageEntity.setTypeid(jsonObject.getInt("typeid"));

            JSONArray categories = jsonObject.getJSONArray("categorys");

            // Categories are added to the tab entity in reply order; a category missing id, name
            // or piccount fails the whole parse.
            for (int i = 0; i < categories.length(); i++) {
                JSONObject cate = categories.getJSONObject(i);
                ImgCate imgCate = new ImgCate();

                imgCate.setId(cate.getInt("id"));
                imgCate.setName(cate.getString("name"));
                imgCate.setCount(cate.getInt("piccount"));

                tabEntity.getImgCateList().add(imgCate);
            }

            JSONArray picList = jsonObject.getJSONArray("list");

            // index becomes the total picture count of the categories before the one whose id
            // equals typeid; with counts 10, 5, 8 for ids 1, 2, 3 and typeid 3 it is 15, and with
            // no match it is the sum of all counts.
            int index = 0;
            // A caller-supplied cateList takes priority over the categories just parsed.
            if (cateList != null) {
                for (int i = 0; i < cateList.size(); i++) {
                    if (cateList.get(i).getId() == imageEntity.getTypeid()) {
                        break;
                    }
                    index += cateList.get(i).getCount();
                }
            } else {
                for (int i = 0; i < tabEntity.getImgCateList().size(); i++) {
                    if (tabEntity.getImgCateList().get(i).getId() == imageEntity.getTypeid()) {
                        break;
                    }
                    index += tabEntity.getImgCateList().get(i).getCount();
                }
            }

            for (int i = 0; i < picList.length(); i++) {
                ImageEntity imgEntity = new ImageEntity();
                JSONObject imgJson = picList.getJSONObject(i);

                imgEntity.setId(imgJson.getInt("id"));
                imgEntity.setBigPic(imgJson.getString("imgurl"));
                // pageindex from the reply is 1-based and pageSize comes from setParam; with index
                // 15, page 2, pageSize 20 and i = 3 the picture's position is 15 + 3 + 20 = 38.
                int pageIndex = imageEntity.getPageindex() - 1;
                imgEntity.setIndex(index + i + pageIndex * pageSize);
                imgEntity.setSeriesname(imgJson.getString("seriesname"));
                imgEntity.setSpecName(imgJson.optString("specname"));
                imgEntity.setShareUrl(imgJson.optString("shareurl"));
                imgEntity.setSpecId(imgJson.optInt("specid"));
                imgEntity.setCategoryId(imageEntity.getTypeid());
                // Every picture gets the seriesId from setParam parsed to an int, with 0 passed as
                // the default.
                int newseriesId = StringHelper.getInt(seriesId, 0);
                imgEntity.setSeriesId(newseriesId);

                imageEntity.getPicList().add(imgEntity);
            }


            // The entities are attached before the spec and color lists are parsed; if those
            // throw, the exception ends the method and nothing is returned.
            mixedEntity.setTabEntity(tabEntity);
            mixedEntity.setImageEntity(imageEntity);

            // Both speclist and colorlist must be present, since getJSONArray throws on a missing
            // key.
            parseSpecData(tabEntity, jsonObject, "speclist");
            parseColorData(tabEntity, jsonObject, "colorlist");
        } catch (JSONException e) {
            e.printStackTrace();
            ApiException exception = new ApiException(-20002, "解析Json异常", e);
            throw exception;
        }

        return mixedEntity;
    }

    /**
     * Each colorlist entry is a color group: it is added as a row of its own, then followed by its
     * on-sale colors and then its stop-sale colors.
     */
    private void parseColorData(CarPicTabEntity tabEntity, JSONObject jsonResult, String colorlistkey) throws JSONException {
        JSONArray jsonArray = jsonResult.getJSONArray(colorlistkey);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject specJson = jsonArray.getJSONObject(i);

            CarPicColorEntity entity = new CarPicColorEntity();

            entity.setSid(specJson.getInt("id") + "");
            entity.setName(specJson.getString("name"));
            entity.setParam1(specJson.getInt("piccount") + "");
            //SetViewType
            String colorType = entity.getName();
            // The all-colors group gets view type 1 and the exterior and interior groups get 2; a
            // group with any other name keeps the entity's default view type.
            if ("全部颜色".equals(colorType)) {
                entity.setItemViewType(1);
            } else if ("外观颜色".equals(colorType)) {
                entity.setItemViewType(2);
            } else if ("内饰颜色".equals(colorType)) {
                entity.setItemViewType(2);
            }
            tabEntity.getColorList().add(entity);
            // The group's specsalestatus, 0 when missing, is copied onto each of its color rows.
            int showOnSale = specJson.optInt("specsalestatus", 0);
            // On-sale colors go first, so the stop-sale header and colors come after them in the
            // list.
            parseColorList(specJson, "onsalelist", tabEntity, "内饰颜色".equals(colorType), true, showOnSale);
            parseColorList(specJson, "stopsalelist", tabEntity, "内饰颜色".equals(colorType), false, showOnSale);
        }
    }

    /***
     * @param jsonResult     数据源
     * @param key            颜色列表的键
     * @param tabEntity      颜色保存的目标
     * @param _isneishitype  是否内饰颜色
     * @throws JSONException
     */
    private void parseColorList(JSONObject jsonResult, String key, CarPicTabEntity tabEntity, boolean _isneishitype, boolean isInSale, int specsalestatus) throws JSONException {
        // A missing or empty list adds nothing, not even the stop-sale header.
        JSONArray data = jsonResult.optJSONArray(key);
        if (data == null || data.length() <= 0) {
            return;
        }
        // The header row (view type 3) is added only for a non-empty stop-sale list, and carries
        // the interior flag like the colors under it.
        if (!isInSale) {
            {//停售颜色 作为header
                CarPicColorEntity entity = new CarPicColorEntity();
                entity.setName("以下颜色已停售");
                entity.setItemViewType(3);
                if (_isneishitype) {
                    entity.setNeishiType(1);
                }
                tabEntity.getColorList().add(entity);
            }

        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);

            CarPicColorEntity entity = new CarPicColorEntity();

            // id, name, piccount and value are required and fail the parse when missing; vrvalue
            // defaults to an empty string.
            entity.setId(jsonObject.getInt("id"));
            entity.setSid(jsonObject.getInt("id") + "");
            entity.setName(jsonObject.getString("name"));
            entity.setParam1(jsonObject.getInt("piccount") + "");
            entity.setParam2(jsonObject.getString("value"));
            entity.setParam3(jsonObject.optString("vrvalue", ""));

            entity.setStopSale(!isInSale);
            // Every color row gets view type 1, whether on sale or not.
            entity.setItemViewType(1);
            if (_isneishitype) {
                entity.setNeishiType(1);
            }

            entity.setShowonsale(specsalestatus);

            tabEntity.getColorList().add(entity);
        }

    }


    /**
     * Builds a map of year name to group name to specs, both levels in reply order, and stores it
     * on the tab entity.
     */
    private void parseSpecData(CarPicTabEntity tabEntity, JSONObject jsonResult, String speclistkey) throws JSONException {
        // speclistkey == "speclist"
        JSONArray jsonArray = jsonResult.getJSONArray(speclistkey);

        // An empty speclist leaves the tab entity's spec group map unset.
        if (jsonArray != null && jsonArray.length() > 0) {
            LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>> linkedHashMap = new LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonsepcprice = jsonArray.getJSONObject(i);
                String yearname = jsonsepcprice.getString("yearname");
                JSONArray grouplist = jsonsepcprice.getJSONArray("grouplist");

                LinkedHashMap<String, List<ChooseEntity>> groupMap = new LinkedHashMap<String, List<ChooseEntity>>();
                // A year with an empty name or no groups is still put into the map, with an empty
                // group map.
                if (!TextUtils.isEmpty(yearname) && grouplist != null && grouplist.length() > 0) {

                    for (int j = 0; j < grouplist.length(); j++) {
                        JSONObject json = grouplist.getJSONObject(j);

                        String groupname = json.getString("name");

                        JSONArray grouparray = json.getJSONArray("list");
                        List<ChooseEntity> specchooselist = new LinkedList<>();

                        for (int k = 0; k < grouparray.length(); k++) {
                            JSONObject specjson = grouparray.getJSONObject(k);
                            ChooseEntity entity = new ChooseEntity();
                            entity.setId(specjson.getInt("id"));
                            entity.setSid(specjson.getInt("id") + "");
                            entity.setName(specjson.getString("name"));
                            entity.setParam1(specjson.getInt("piccount") + "");
                            entity.setParam2(specjson.optString("description"));
                            entity.setParam3(specjson.optString("price"));

                            specchooselist.add(entity);
                        }

                        // A duplicate group name replaces the earlier list but keeps its position;
                        // a duplicate year name below behaves the same way.
                        groupMap.put(groupname, specchooselist);
                    }

                }

                linkedHashMap.put(yearname, groupMap);
            }

            tabEntity.setSpecGroupMap(linkedHashMap);
        }
    }
}
