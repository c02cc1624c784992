package com.calbedor.lib.util.listener;

/**
 * Supplies the city and province chosen in configuration, each getter returning a name or an ID as
 * a String.
 */
public interface LocationHelperConfigInterface {

    /**
     * @return locationed city name
     * get locationed city name
     */
    public String getConfigChoseCityName();

    /**
     * @return locationed city ID
     * get locationed city ID
     */
    public String getConfigChoseCityId();

    /**
     * @return locationed province name
     * get locationed province name
     */
    public String getChoseProvinceName();

    /**
     * @return locationed province ID
     * get locationed province ID
     */
    public String getChoseProvinceId();
}
