/*
 * Answers the isexist path: it parses the specid query parameter and reports in result.isexist
 * whether any stored entry has that id.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询某个车型是否存在对比库中操作处理类
 */
public class GetIsExistContrastCarsDisposer implements IDisposer {
    @Override
    public String execute(Uri uri) {
        ArrayList<SpecEntity> list = CarsContrastSpHelper.getCompareCars();
        if (list == null){
            DisposerResult result = new DisposerResult(-1,"操作失败");
            return result.format();
        }

        // A missing specid gives null, which parseInt rejects just like any non-number, so both
        // return returncode -2. For example, specid=abc fails, while specid=123 is searched.
        String strSpecId = uri.getQueryParameter("specid");

        int specId = 0;
        try {
            specId = Integer.parseInt(strSpecId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            DisposerResult result = new DisposerResult(-2,"specId参数错误");
            return result.format();
        }

        JSONObject obj = new JSONObject();
        try {
            boolean isExist = false;
            // Linear scan that compares ids directly and stops at the first match.
            for (SpecEntity entity : list){
                if (entity.getId() == specId){
                    isExist = true;
                    break;
                }
            }

            obj.put("isexist", isExist);
            DisposerResult result = new DisposerResult(0,"操作成功",obj);
            return result.format();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; the reply is then null.
        return null;
    }
}
