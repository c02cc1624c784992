/*
 * Requests one page of the user's favorites from COLLECT_LIST and turns the reply into a
 * car-series or car-spec page entity. pullFavoritesList stores the requested type in a field and
 * hands the built URL to getData. parseData, which handles the reply, reads that same field to
 * choose parserJsonSeries or parserJsonSpec, so the type of the latest request decides how a reply
 * is parsed. Any other type, or a nonzero returncode, yields null. Both parsers keep only list
 * items that have a name, a picture and a nonzero id.
 */
package com.calbedor.main.carspeed.servant;

import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.FaSeriesListEntity;
import com.calbedor.main.carspeed.bean.FaSpecListEntity;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.Spec;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.util.UserInfoHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取收藏列表
 */
public class PullFavoritesListServant extends BaseServant<Object> {


    /**
     * These values are sent as the type query parameter, but parseData builds objects only for
     * SERIES_DATATYPE and SPEC_DATATYPE; every other value makes it return null.
     */
    public static final int ALL_DATATYPE = 0; //所有类型
    public static final int POSTS_DATATYPE = 1; //帖子
    public static final int CLUB_DATATYPE = 2; //主题贴
    public static final int SERIES_DATATYPE = 3;
    public static final int SPEC_DATATYPE = 4;
    public static final int NEWS_DATATYPE = 5; //新闻
    public static final int SHUOKE_DATATYPE = 10; ///说客
    public static final int KOUBEI_DATATYPE = 11; //口碑
    public static final int VIDEO_DATATYPE = 12; ///视频
    public static final int YOUCHUANG_DATATYPE = 14; //原创
    /**
     * Set by each pullFavoritesList call and read by parseData to pick a parser, so it must hold
     * the type of the request whose reply is being parsed.
     */
    private int type;

    /**
     * @param type      type=2 主题帖，type=1 帖子，type=,3 车系，type=4 车型
     * @param au        用户认证信息
     * @param pageindex 当前页
     * @param pagesize  每页显示条数
     */
    public void pullFavoritesList(int type, String au, int pageindex, int pagesize, ResponseListener<Object> responseListener) {
        this.type = type;
        LinkedList<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("type", "" + type));
        param.add(new BasicNameValuePair("au", "" + au));
        // The user id is taken from UserInfoHelper at call time, not from the method's arguments.
        param.add(new BasicNameValuePair("puserid", UserInfoHelper.getEncryptionUserId()));
        param.add(new BasicNameValuePair("p", "" + pageindex));
        param.add(new BasicNameValuePair("s", "" + pagesize));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.A_PM_V, param, UrlConstant.COLLECT_LIST);
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public Object parseData(String json) throws ApiException {
        Object data = null;
        try {
            JSONObject object = new JSONObject(json);
            int returncode = object.getInt("returncode");
            // result is fetched before returncode is tested, so a reply with no result object
            // throws JSONException and becomes ApiException -20002 whatever its returncode.
            JSONObject result = object.getJSONObject("result");
            if (returncode == 0) {
                if (type == SERIES_DATATYPE) {
                    data = parserJsonSeries(result);
                } else if (type == SPEC_DATATYPE) {
                    data = parserJsonSpec(result);
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return data;
    }

    private FaSeriesListEntity parserJsonSeries(JSONObject result) throws ApiException {
        FaSeriesListEntity seriesListEntity = null;
        try {
            // A missing serieslist gives null rather than an empty entity, the same value
            // parseData returns for an unhandled type.
            if (!result.has("serieslist")) {
                return null;
            }
            JSONObject serieslist = result.getJSONObject("serieslist");
            if (serieslist != null) {
                Series series;
                seriesListEntity = new FaSeriesListEntity();
                // pageindex, rowcount and pagecount are read with getInt, so a missing one aborts
                // the whole parse with ApiException. They are copied as the server sent them and
                // are not adjusted for items filtered out below.
                seriesListEntity.setPageIndex(serieslist.getInt("pageindex"));
                seriesListEntity.setRowCount(serieslist.getInt("rowcount"));
                seriesListEntity.setPageCount(serieslist.getInt("pagecount"));
                JSONArray array = serieslist.getJSONArray("list");
                if (array != null) {
                    ArrayList<Series> seriesList = new ArrayList<Series>();
                    for (int i = 0; i < array.length(); i++) {
                        series = new Series();
                        JSONObject item = array.getJSONObject(i);
                        series.setId(item.optInt("id"));
                        series.setName(item.optString("name"));
                        series.setPrice(item.optString("price"));
                        series.setLevel(item.optString("level"));
                        series.setImgurl(item.optString("pic"));
                        series.setTimestamp(item.optString("time"));
                        // optInt gives 0 and optString gives an empty string for absent keys, so
                        // an item lacking id, name or pic fails this check. For example,
                        // {"id":12,"name":"X"} has no pic and is skipped.
                        boolean isVaild = !TextUtils.isEmpty(series.getName()) && !TextUtils.isEmpty(series.getImgurl()) && series.getId() != 0;
                        if (isVaild) {
                            seriesList.add(series);
                        }
                    }
                    seriesListEntity.setSeriesList(seriesList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);

        }
        return seriesListEntity;
    }

    private FaSpecListEntity parserJsonSpec(JSONObject result) throws ApiException {
        FaSpecListEntity specListEntity = null;
        try {
            if (!result.has("speclist")) {
                return null;
            }
            // Follows the same rules as parserJsonSeries, but the list key is speclist and each
            // item also carries seriesname.
            JSONObject serieslist = result.getJSONObject("speclist");
            if (serieslist != null) {
                specListEntity = new FaSpecListEntity();
                specListEntity.setPageIndex(serieslist.getInt("pageindex"));
                specListEntity.setRowCount(serieslist.getInt("rowcount"));
                specListEntity.setPageCount(serieslist.getInt("pagecount"));
                JSONArray array = serieslist.getJSONArray("list");
                if (array != null) {
                    ArrayList<Spec> specList = new ArrayList<Spec>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Spec spec = new Spec();
                        spec.setId(item.optInt("id"));
                        spec.setName(item.optString("name"));
                        spec.setPrice(item.optString("price"));
                        spec.setSeriesName(item.optString("seriesname"));
                        spec.setImgurl(item.optString("pic"));
                        spec.setTimestamp(item.optString("time"));
                        // Uses the same filter as the series parser: an empty name, an empty pic
                        // or an id of 0 drops the item.
                        boolean isVaild = !TextUtils.isEmpty(spec.getName()) && !TextUtils.isEmpty(spec.getImgurl()) && spec.getId() != 0;
                        if (isVaild) {
                            specList.add(spec);
                        }
                    }
                    specListEntity.setSpecList(specList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return specListEntity;
    }

}
