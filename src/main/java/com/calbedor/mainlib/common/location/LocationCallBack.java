package com.calbedor.mainlib.common.location;

/** The city to use (chosen, cached or from the IP): ids and names of city and province. */
public interface LocationCallBack {
    void onCallback(String cityId, String cityName, String provinceId, String provinceName);
}
