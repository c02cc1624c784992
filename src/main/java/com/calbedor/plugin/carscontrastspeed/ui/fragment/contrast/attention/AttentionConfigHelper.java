package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.attention;

import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigIndexBean;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores the user's attention configuration items as a JSON string under a single storage key.
 */
public class AttentionConfigHelper {

    private static final String ATTENTION_CONFIG_KEY = "attention_config_data_key";

    /**
     * Group names matched by exact string equality in isFilterItem.
     */
    private static final List<String> mFilterKey = Arrays.asList("\u7279\u8272\u914d\u7f6e", "\u9009\u88c5\u5305", "\u4f18\u60e0\u4fe1\u606f");

    /**
     * Get the information of the interest configuration item
     * @return return the collection bean of interest items
     */
    public static List<ConfigIndexBean> getAttentionConfigData() {
        List<ConfigIndexBean> configIndexBeans = new ArrayList<>();
        String json = CarsContrastSpHelper.getString(ATTENTION_CONFIG_KEY, "");
        LogUtil.d("devlog", "getAttentionConfigData: " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ConfigIndexBean>>(){}.getType();
                // On a parse exception the error is logged and the empty list created above is
                // returned.
                configIndexBeans = gson.fromJson(json, type);
            } catch (Exception e) {
                LogUtil.e("AttentionConfigHelper", e.getMessage());
                e.printStackTrace();
            }
        }
        return configIndexBeans;
    }

    /**
     * Save interest configuration item information
     * @param configIndexBeans  The collection of interest items
     * @return whether the data was committed
     */
    public static boolean saveAttentionConfigData(List<ConfigIndexBean> configIndexBeans) {
        // A null or empty list is stored as an empty string, which getAttentionConfigData reads
        // back as an empty list.
        String data = "";
        if (!CollectionUtils.isEmpty(configIndexBeans)) {
            Gson gson = new Gson();
            data = gson.toJson(configIndexBeans);
        }
        LogUtil.d("devlog", "saveAttentionConfigData: " + data);
        return CarsContrastSpHelper.commitString(ATTENTION_CONFIG_KEY, data);
    }

    /**
     * Determine whether the configuration item is one of the current attention items
     * @param configIndexBeans The attention configuration items
     * @param configIndexBean The configuration item to check
     */
    public static boolean isSelect(List<ConfigIndexBean> configIndexBeans, ConfigIndexBean configIndexBean) {
        // Membership follows ConfigIndexBean's equals. A null list counts as nothing selected.
        return configIndexBeans != null && configIndexBeans.contains(configIndexBean);
    }

    /**
     * Determine whether the key is one of the filtered configuration groups
     * @param key The name of the item to be judged
     */
    public static boolean isFilterItem(String key) {
        return mFilterKey.contains(key);
    }


}
