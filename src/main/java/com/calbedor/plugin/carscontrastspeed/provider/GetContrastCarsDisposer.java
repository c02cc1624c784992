/*
 * Answers the getcontrastcars path by turning each stored SpecEntity into a JSON object under
 * result.list, keeping the stored order.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取对比车型列表操作处理类
 */
public class GetContrastCarsDisposer implements IDisposer {
    @Override
    public String execute(Uri uri) {
        ArrayList<SpecEntity> list = CarsContrastSpHelper.getCompareCars();
        if (list == null){
            DisposerResult result = new DisposerResult(-1,"操作失败");
            return result.format();
        }

        // An empty list is reported as an error (-1) rather than as an empty array, unlike the
        // count path, which succeeds with 0.
        if (list.size() == 0){
            DisposerResult result = new DisposerResult(-1,"对比库为空");
            return result.format();
        }

        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            // Only id, name, series id, series name and sourceType are sent; price, which insert
            // and update set on entries, is not included.
            for (SpecEntity entity : list){
                JSONObject cardata = new JSONObject();
                cardata.put("specid", entity.getId());
                cardata.put("specname", entity.getName());
                cardata.put("seriesid", entity.getSeriesId());
                cardata.put("seriesname", entity.getSeriesName());
                cardata.put("sourceType", entity.getSourceType());
                array.put(cardata);
            }

            obj.put("list", array);
            DisposerResult result = new DisposerResult(0,"操作成功",obj);
            return result.format();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; the reply is then null.
        return null;
    }
}
