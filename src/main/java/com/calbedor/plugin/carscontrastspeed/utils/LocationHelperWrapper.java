/*
 * Reads the chosen city and province from LocationHelper's sync city, and the current city,
 * substituting defaults. Empty or "0" ids become 110100 for a city and 110000 for a province, and
 * empty names become "北京". The ids are returned as ints through StringHelper.getInt.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.text.TextUtils;

import com.calbedor.lib.util.StringHelper;
import com.calbedor.mainlib.common.location.LocationHelper;

public class LocationHelperWrapper {

    public static int getChoseCityId() {
        String sCityId = LocationHelper.getInstance().getSyncCity().getCityId();
        sCityId = getDefaultCityId(sCityId);

        // 110100 is also what StringHelper.getInt receives as its second argument, matching the
        // fallback above.
        return StringHelper.getInt(sCityId, 110100);
    }

    public static String getDefaultCityId(String sCityId) {
        if (TextUtils.isEmpty(sCityId) || "0".equals(sCityId)) {
            sCityId = "110100";
        }
        return sCityId;
    }

    /**
     * Same rule as getDefaultCityId but with 110000; getChoseProvinceId passes the province id
     * here.
     */
    public static String getDefaultProvinceId(String sCityId) {
        if (TextUtils.isEmpty(sCityId) || "0".equals(sCityId)) {
            sCityId = "110000";
        }
        return sCityId;
    }

    public static String getChoseCityName() {
        String sCityName = LocationHelper.getInstance().getSyncCity().getCityName();
        if (TextUtils.isEmpty(sCityName)) {
            sCityName = "北京";
        }
        return sCityName;
    }

    public static int getChoseProvinceId() {
        String sProvinceId = LocationHelper.getInstance().getSyncCity().getProvinceId();
        sProvinceId = getDefaultProvinceId(sProvinceId);
        return StringHelper.getInt(sProvinceId, 110000);
    }

    public static String getChoseProvinceName() {
        String sCityName = LocationHelper.getInstance().getSyncCity().getProvinceName();
        if (TextUtils.isEmpty(sCityName)) {
            sCityName = "北京";
        }
        return sCityName;
    }

    public static int getCurrentCityId() {
        String sCityId = LocationHelper.getInstance().getCurrentCityId();
        // The current city id gets 0 rather than a city default, and getCurrentCityName below
        // applies no "北京" fallback either.
        return StringHelper.getInt(sCityId, 0);
    }

    public static String getCurrentCityName() {
        return LocationHelper.getInstance().getCurrentCityName();
    }
}
