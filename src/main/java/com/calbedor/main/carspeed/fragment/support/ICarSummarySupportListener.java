/*
 * Callback for a city change carrying city and province ids, plus two key constants.
 */
package com.calbedor.main.carspeed.fragment.support;

public interface ICarSummarySupportListener {
    public static final String KEY_PRO_ID="provinceid";
    public static final String KEY_PRO_VALUE="provinceidvalue";
    void onChangeCity(int cityId, int provinceId);
}
