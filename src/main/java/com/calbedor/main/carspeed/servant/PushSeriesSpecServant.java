/*
 * Collects locally recorded favorite and unfavorite actions for car series and car specs from
 * FavoritesDb and posts them to SYNC_CAR. isHaveCarsData must run first. It reads the database,
 * fills the shared params list with the app id, the user token and one JSON array per category,
 * and reports whether either array had entries. getPostParams then signs that list with a
 * timestamp for the POST that pushSeriesSpec starts. parseData ignores the reply body.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.DBTypeEnum;
import com.calbedor.main.carspeed.bean.PushSeriesSpecParamEntity;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.storage.FavoritesDb;
import com.calbedor.main.carspeed.storage.bean.FavoriteUpParamEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏,取消 收藏的车系,车型同步到服务端接口
 */
public class PushSeriesSpecServant extends BaseServant<Void> {

    /**
     * Set to true once a non-empty series or spec list is added; nothing in this class sets it
     * back to false.
     */
    private boolean isHaveCarsData = false;
    /**
     * Filled by isHaveCarsData and read by getPostParams, so calling pushSeriesSpec without
     * isHaveCarsData signs an empty list.
     */
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    public boolean isHaveCarsData() {
        PushSeriesSpecParamEntity paramEntity = creatParamFromDB();
        if (paramEntity != null) {
            params.add(new BasicNameValuePair("_appid", "app"));
            params.add(new BasicNameValuePair("uc_ticket", paramEntity.getAuthorization()));
            if (paramEntity != null && paramEntity.getSerieslist() != null) {
                // Each action becomes an object with id, time and action. A JSONException on one
                // put is printed, and the object is still added with the fields put so far.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < paramEntity.getSerieslist().size(); i++) {
                    FavoriteUpParamEntity favoriteUpParamEntity = paramEntity.getSerieslist().get(i);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", favoriteUpParamEntity.getId());
                        jsonObject.put("time", favoriteUpParamEntity.getTime());
                        jsonObject.put("action", favoriteUpParamEntity.getAction());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
                // seriesStr is sent only when at least one series action exists; an empty series
                // table adds neither the field nor the flag.
                if (paramEntity.getSerieslist().size() > 0) {
                    isHaveCarsData = true;
                    params.add(new BasicNameValuePair("seriesStr", jsonArray.toString()));
                }
            }
            if (paramEntity != null && paramEntity.getSpeclist() != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < paramEntity.getSpeclist().size(); i++) {
                    FavoriteUpParamEntity favoriteUpParamEntity = paramEntity.getSpeclist().get(i);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", favoriteUpParamEntity.getId());
                        jsonObject.put("time", favoriteUpParamEntity.getTime());
                        jsonObject.put("action", favoriteUpParamEntity.getAction());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
                // The same rule applies to specStr. Actions in either category alone are enough to
                // make the method return true.
                if (paramEntity.getSpeclist().size() > 0) {
                    isHaveCarsData = true;
                    params.add(new BasicNameValuePair("specStr", jsonArray.toString()));
                }
            }
        }
        return isHaveCarsData;
    }

    /***
     * 车型收藏 取消车型收藏
     */
    public void pushSeriesSpec(ResponseListener<Void> responseListener) {
        getData(UrlConstant.SYNC_CAR, responseListener);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public Void parseData(String json) throws Exception {
        return null;
    }

    @Override
    public Map<String, String> getPostParams() {
        // Signing runs each time the POST body is built, over the fields collected by
        // isHaveCarsData.
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    private PushSeriesSpecParamEntity creatParamFromDB() {
        PushSeriesSpecParamEntity paramEntity = new PushSeriesSpecParamEntity();
        FavoritesDb favoritesDb = FavoritesDb.getInstance();
        // The token is left unset when no user is logged in. It becomes an empty string when a
        // user is logged in but no user bean is stored.
        if (UserHelper.getInstance().isLogin()) {
            String atet = UserHelper.getInstance().getUserBean() == null ? "" : UserHelper.getInstance().getUserBean().userToken;
            paramEntity.setAuthorization(atet);
        }
        // Pending actions are read separately for each category, keyed by the DBTypeEnum values.
        List<FavoriteUpParamEntity> slist = favoritesDb.getUpReqParam(DBTypeEnum.CarSeries.value());
        paramEntity.setSerieslist(slist);
        List<FavoriteUpParamEntity> clist = favoritesDb.getUpReqParam(DBTypeEnum.CarSpec.value());
        paramEntity.setSpeclist(clist);
        return paramEntity;
    }

}
