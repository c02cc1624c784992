/*
 * Persists the mock rule list as one JSON array string under a fixed key through SpHelper, and
 * parses it back with fastjson.
 */
package com.calbedor.mainlib.common.net.mock.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.mock.model.MockEntity;

import java.util.ArrayList;
import java.util.List;

public class MockDataUtils {

    private static volatile MockDataUtils instance;

    public static MockDataUtils getInstance() {
        if (instance == null) {
            synchronized (MockDataUtils.class) {
                if (instance == null) {
                    instance = new MockDataUtils();
                }
            }
        }
        return instance;
    }

    public void saveMockData(List<MockEntity> list) {
        // Overwrites the whole stored string, so saving an edited list replaces all earlier rules.
        SpHelper.commitString(KEY_MOCK_DATA, listToJson(list));
    }

    /**
     * Returns an empty list when nothing has been stored, so a fresh install yields no rules;
     * otherwise the stored array is parsed into MockEntity objects.
     */
    public List<MockEntity> getMockData() {
        String mockData = SpHelper.getString(KEY_MOCK_DATA);
        List<MockEntity> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mockData)) {
            list =  jsonToList(mockData, MockEntity.class);
        }
        return list;
    }


    private final String KEY_MOCK_DATA = "ahlib_mock_data";

    private <T> String listToJson(List<T> arr){
        return JSON.toJSONString(arr);
    }

    private <T> List<T> jsonToList(String result, Class<T> clazz) {
        return JSONArray.parseArray(result, clazz);
    }
}
