/*
 * Provides city and province ids and names from LocationHelper's synced city, putting fixed
 * defaults in place of missing values. Ids are first normalized as strings, so empty or "0"
 * becomes the default. They are then passed to StringHelper.getInt with that same default as its
 * second argument.
 */
package com.calbedor.main.carspeed.util;

import android.text.TextUtils;

import com.calbedor.mainlib.common.location.LocationHelper;

/**
 * LocationHelper的封装
 */
public class LocationHelperWrapper {
    /**
     * For example, a synced city id of "0" becomes "110100" and then the int 110100.
     */
    public static int getChoseCityId() {
        return StringHelper.getInt  (
                getDefaultCityId( LocationHelper.getInstance().getSyncCity().getCityId()),110100);
    }

    public static String getDefaultCityId(String cityId) {
        if (TextUtils.isEmpty(cityId) || "0".equals(cityId)) {
            return "110100";
        }
        return cityId;
    }

    public static String getDefaultProvinceId(String provinceId) {
        if (TextUtils.isEmpty(provinceId) || "0".equals(provinceId)) {
            return "110000";
        }
        return provinceId;
    }

    /**
     * Only an empty name falls back to the default; unlike the ids, a value of "0" passes through.
     */
    public static String getChoseCityName() {
        String cityname = LocationHelper.getInstance().getSyncCity().getCityName();
        if (TextUtils.isEmpty(cityname)) {
            return "北京";
        }
        return cityname;
    }

    public static int getChoseProvinceId() {
        return StringHelper.getInt(
                getDefaultProvinceId( LocationHelper.getInstance().getSyncCity().getProvinceId()),110000);
    }

    public static String getChoseProvinceName(){
        String prov = LocationHelper.getInstance().getSyncCity().getProvinceName();
        if(TextUtils.isEmpty(prov)){
            return "北京";
        }else{
            return prov;
        }
    }

    /**
     * Reads the current location instead of the synced city and applies no 110100 default; the
     * second argument to getInt is 0.
     */
    public static int getCurrentCityId() {
        String currCityId = LocationHelper.getInstance().getCurrentCityId();
        return StringHelper.getInt(currCityId,0);
    }

    public static String getCurrentCityName() {
        return LocationHelper.getInstance().getCurrentCityName();
    }

}
