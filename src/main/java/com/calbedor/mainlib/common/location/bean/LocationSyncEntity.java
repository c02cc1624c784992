/*
 * Holds city and province ids and names plus a source tag. The tag starts as TYPE_DEFAULT, so an
 * entity whose source was never set reads as the default city.
 */
package com.calbedor.mainlib.common.location.bean;

/** The city LocationHelper answers at once, and where it came from (locationType). */
public class LocationSyncEntity {
    /**
     * The four source values named in this class. setLocationType accepts any string, so other
     * text is not rejected.
     */
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_USER_CHOOSE = "userchoose";
    public static final String TYPE_CACHE = "cache";
    public static final String TYPE_IP = "ip";

    private String cityId;
    private String cityName;
    private String provinceId;
    private String provinceName;
    /**
     * Never null unless it is set to null.
     */
    private String locationType = TYPE_DEFAULT;

    public String getCityId() { return cityId; }

    public void setCityId(String cityId) { this.cityId = cityId; }

    public String getCityName() { return cityName; }

    public void setCityName(String cityName) { this.cityName = cityName; }

    public String getProvinceId() { return provinceId; }

    public void setProvinceId(String provinceId) { this.provinceId = provinceId; }

    public String getProvinceName() { return provinceName; }

    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

    public String getLocationType() { return locationType; }

    public void setLocationType(String locationType) { this.locationType = locationType; }
}
