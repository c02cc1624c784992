/*
 * Reads and writes a user's car comparison list through a plugin data provider reached by content
 * URIs under AUTHORITY. Each method joins the authority with one path constant, adds its arguments
 * as query parameters, passes the URI to PluginDataHelper.getData and parses the JSON string it
 * returns. A reply counts only when its returncode equals RESULT_OK, and the read methods then
 * look inside its result object. An empty reply, malformed JSON or a missing key is caught and
 * turned into a default return value instead of an exception.
 */
package com.calbedor.main.carspeed.storage.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContrastCarDataSourceUtil {

    public static final String AUTHORITY = "com.calbedor.svideo.plugin.data.carscontrast.speed";
    public static final String PATH_GET_CONTRAST_CARS = "/getcontrastcars";
    public static final String PATH_GET_CONTRAST_CAR_COUNTS = "/getcounts";
    public static final String PATH_GET_IS_CONTARST_CAR = "/isexist";
    public static final String PATH_INSERT_CONTRAST_CAR = "/insert";
    public static final String PATH_UPDATE_CONTRAST_CARS = "/updatecars";

    /**
     * Keys and success code of the reply envelope, shaped like {"returncode": 0, "result": {...}}.
     */
    public static final String RESULT = "result";
    public static final String RESULT_CODE = "returncode";
    public static final int RESULT_OK = 0;

    /**
     * 获取用户对比车型
     */
    public static List<SpecEntity> getContrastCars() {
        // Builds one SpecEntity per entry of result.list, filling only id, name, series id and
        // series name. An empty reply, a non-zero returncode or a missing result each yield an
        // empty list, never null.
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append(AUTHORITY).append(PATH_GET_CONTRAST_CARS);
        Uri uri = Uri.parse(contrastUrl.toString());
        List<SpecEntity> list = new ArrayList<>();

        String data = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);
                if (objAll.getInt(RESULT_CODE) == RESULT_OK && objAll.has(RESULT)) {
                    JSONObject objResult = objAll.getJSONObject(RESULT);
                    JSONArray contrastListArray = objResult.getJSONArray("list");
                    for (int i = 0; i < contrastListArray.length(); i++) {
                        SpecEntity item = new SpecEntity();
                        JSONObject obj = contrastListArray.getJSONObject(i);
                        item.setId(obj.getInt("specid"));
                        item.setName(obj.getString("specname"));
                        item.setSeriesId(obj.getInt("seriesid"));
                        item.setSeriesName(obj.getString("seriesname"));
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Discards items parsed before the failure, so a bad entry halfway through the
                // array gives an empty list rather than a partial one.
                list = new ArrayList<>();
            }
        }
        return list;
    }


    /**
     * Sends the spec id as the specid query parameter and returns the result's isexist flag. It
     * returns false when returncode is not 0 or result is missing. An empty reply throws while
     * parsing, and the catch also leaves false.
     */
    public static boolean getIsExistContrastCar(int specId) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append(AUTHORITY).append(PATH_GET_IS_CONTARST_CAR);
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon()
                .appendQueryParameter("specid", String.valueOf(specId))
                .build();

        String data = PluginDataHelper.getData(uri);

        boolean result = false;
        try {
            JSONObject objAll = new JSONObject(data);

            if (objAll.getInt(RESULT_CODE) == RESULT_OK && objAll.has(RESULT)) {
                JSONObject objResult = objAll.getJSONObject(RESULT);
                result = objResult.getBoolean("isexist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取用户对比车型个数
     */
    public static int getContrastCarCounts() {
        // Uses the same envelope and returns result.counts. Any failure gives 0, so an empty list
        // and an error look the same to the caller.
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append(AUTHORITY).append(PATH_GET_CONTRAST_CAR_COUNTS);
        Uri uri = Uri.parse(contrastUrl.toString());

        String data = PluginDataHelper.getData(uri);

        int result = 0;
        try {
            JSONObject objAll = new JSONObject(data);

            if (objAll.getInt(RESULT_CODE) == RESULT_OK && objAll.has(RESULT)) {
                JSONObject objResult = objAll.getJSONObject(RESULT);
                result = objResult.getInt("counts");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends all six spec fields as query parameters and returns the provider's raw returncode,
     * where 0 means success. It returns -1 for an empty reply or unparsable JSON, and the result
     * object is not read.
     */
    public static int insertContrastCar(SpecEntity spec) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append(AUTHORITY).append(PATH_INSERT_CONTRAST_CAR);
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon().appendQueryParameter("specid", String.valueOf(spec.getId()))
                .appendQueryParameter("specname", spec.getName())
                .appendQueryParameter("seriesid", String.valueOf(spec.getSeriesId()))
                .appendQueryParameter("seriesname", spec.getSeriesName())
                .appendQueryParameter("price", spec.getPrice())
                .appendQueryParameter("sourceType", String.valueOf(spec.getSourceType()))
                .build();

        String data = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);
                return objAll.getInt(RESULT_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Works like insertContrastCar but calls PATH_UPDATE_CONTRAST_CARS and leaves sourceType out
     * of the parameters.
     */
    public static int updateContrastCar(SpecEntity spec) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append(AUTHORITY).append(PATH_UPDATE_CONTRAST_CARS);

        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon().appendQueryParameter("specid", String.valueOf(spec.getId()))
                .appendQueryParameter("specname", spec.getName())
                .appendQueryParameter("seriesid", String.valueOf(spec.getSeriesId()))
                .appendQueryParameter("seriesname", spec.getSeriesName())
                .appendQueryParameter("price", spec.getPrice())
                .build();

        String data = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);
                return objAll.getInt(RESULT_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

}
