/*
 * Answers the getcounts path with the size of the stored contrast list in result.counts, or
 * returncode -1 when the list cannot be read.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取对比库中车型数量操作处理类
 */
public class GetContrastCarCountsDisposer implements IDisposer {
    @Override
    public String execute(Uri uri) {
        ArrayList<SpecEntity> list = CarsContrastSpHelper.getCompareCars();
        // A null list means the read failed. An empty list still succeeds, with counts 0.
        if (list == null){
            DisposerResult result = new DisposerResult(-1,"操作失败");
            return result.format();
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("counts", list.size());
            DisposerResult result = new DisposerResult(0,"操作成功",obj);
            return result.format();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; the caller then gets null.
        return null;
    }
}
