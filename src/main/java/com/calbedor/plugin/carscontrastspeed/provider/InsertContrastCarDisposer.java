/*
 * Handles the insert path: builds a SpecEntity from the uri's query parameters, moves it to the
 * end of the stored list, trims the list and saves it. Bad numbers get their own codes (-3 specid,
 * -4 seriesid, -5 sourceType), and a read or save failure gives -1.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

import java.util.ArrayList;

/**
 * 新增对比车型的操作处理类
 */
public class InsertContrastCarDisposer implements IDisposer {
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
        String strSourceType = uri.getQueryParameter("sourceType");
        // The literal text "null" becomes an empty string for price and both names; a parameter
        // that is truly absent stays null.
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
        try {
            seriesId = Integer.parseInt(strSeriesId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            DisposerResult result = new DisposerResult(-4,"seriesId参数错误");
            return result.format();
        }

        SpecEntity entity = new SpecEntity();
        entity.setId(specId);
        entity.setName(specName);
        entity.setSeriesId(seriesId);
        entity.setSeriesName(seriesName);
        entity.setPrice(price);
        // sourceType is optional: when absent, the entity keeps its default, but when present it
        // must parse, or the request fails with -5.
        if (strSourceType != null) {
            try {
                entity.setSourceType(Integer.parseInt(strSourceType));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                DisposerResult result = new DisposerResult(-5,"sourceType参数错误");
                return result.format();
            }
        }


        // An existing entry equal to the new one under SpecEntity.equals is removed first, so
        // re-adding a car moves it to the end instead of duplicating it.
        int index = list.indexOf(entity);
        if (index != -1) {
            list.remove(index);
        }
        list.add(entity);// 放到最后

        // Dropping index 0 removes the oldest entry. For example, with 30 stored cars, adding a
        // new one makes 31 and the first is evicted.
        if (list.size() > 30) {
            list.remove(0);// 只存储最新的30个
        }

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
