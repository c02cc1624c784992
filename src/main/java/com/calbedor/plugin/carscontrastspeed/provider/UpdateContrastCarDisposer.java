/*
 * Handles the updatecars path: finds the stored entry equal to a SpecEntity that carries only the
 * given specid, overwrites the fields the query supplies, and saves the list. Unlike insert,
 * seriesid is optional and sourceType is not read.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

import java.util.ArrayList;

/**
 * 更新对比车型的操作类
 */
public class UpdateContrastCarDisposer implements IDisposer {
    @Override
    public String execute(Uri uri) {
        ArrayList<SpecEntity> list = CarsContrastSpHelper.getCompareCars();
        if (list == null){
            DisposerResult result = new DisposerResult(-1,"操作失败");
            return result.format();
        }

        String strSpecId = uri.getQueryParameter("specid");
        String specName = uri.getQueryParameter("specname");
        String strSeriesId = uri.getQueryParameter("seriesid");
        String seriesName = uri.getQueryParameter("seriesname");
        String price = uri.getQueryParameter("price");
        if ("null".equals(price)) {
            price = "";
        }
        if ("null".equals(specName)) {
            specName = "";
        }
        if ("null".equals(seriesName)) {
            seriesName = "";
        }

        int specId = 0;
        try {
            specId = Integer.parseInt(strSpecId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            DisposerResult result = new DisposerResult(-3,"specId参数错误");
            return result.format();
        }

        int seriesId = 0;
        // An empty or missing seriesid leaves seriesId at 0, which the check below treats as no
        // change; a non-numeric one fails with -4.
        if (!TextUtils.isEmpty(strSeriesId)) {
            try {
                seriesId = Integer.parseInt(strSeriesId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                DisposerResult result = new DisposerResult(-4,"seriesId参数错误");
                return result.format();
            }
        }

        // This probe has only its id set, so an entry is found only if SpecEntity.equals treats
        // the id-only probe as equal to it.
        SpecEntity entity = new SpecEntity();
        entity.setId(specId);
        int index = list.indexOf(entity);
        if (index >= 0) {
            SpecEntity spec = list.get(index);
            // Empty values, including the text "null" converted above, never erase a field. Only
            // non-empty names and price, and a positive seriesId, are written.
            if (!TextUtils.isEmpty(specName)) {
                spec.setName(specName);
            }
            if (!TextUtils.isEmpty(seriesName)) {
                spec.setSeriesName(seriesName);
            }
            if (!TextUtils.isEmpty(price)) {
                spec.setPrice(price);
            }
            if (seriesId > 0) {
                spec.setSeriesId(seriesId);
            }
        }

        // The list is saved even when no entry matched, so an unknown specid still returns
        // returncode 0.
        boolean isSuccess = CarsContrastSpHelper.saveCompareCars(list);
        if (isSuccess){
            DisposerResult result = new DisposerResult(0,"操作成功");
            return result.format();
        }else {
            DisposerResult result = new DisposerResult(-1,"操作失败");
            return result.format();
        }
    }
}
