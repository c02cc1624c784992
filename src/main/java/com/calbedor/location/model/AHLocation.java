/*
 * Wraps one SDK location result. The constructor sorts its type code into none, GPS or network,
 * and only for a GPS or network fix fills in the coordinates and street-level fields. The
 * administrative names and codes start empty and "0", and are set later through the setters.
 */
package com.calbedor.location.model;

import com.baidu.location.BDLocation;

/**
 * A located fix as the app uses it: the SDK's raw result, the bd09ll coordinates, and the province, city and
 * district the app matched it to (positionInfo tells whether that match succeeded). type: 0 no fix,
 * 1 a GPS fix, 2 a network fix.
 */
public class AHLocation {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_GPS = 1;
    public static final int TYPE_NETWORK = 2;

    private BDLocation bdLocation;
    /**
     * This stays null when type is TYPE_NONE, since only a classified fix sets it.
     */
    private AHLatLng bd09llLatLng;
    private int type = TYPE_NONE;
    private boolean positionInfo;
    private String provinceName = "";
    /**
     * Codes default to "0" rather than null; AHLocationCache.getCurrentCityId returns the city
     * code, so an unmatched location reads as "0" there too.
     */
    private String provinceCode = "0";
    private String cityName = "";
    private String cityCode = "0";
    private String districtName = "";
    private String districtId = "0";
    private String street = "";
    private String streetNumber = "";
    private String address = "";

    /**
     * An empty location: TYPE_NONE, a null result and null coordinates, and the default names and
     * codes.
     */
    public AHLocation() {
    }

    public AHLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
        if (bdLocation != null) {
            int locType = bdLocation.getLocType();
            if (locType == BDLocation.TypeGpsLocation) {
                type = TYPE_GPS;
            } else if (locType == BDLocation.TypeNetWorkLocation || locType == 66 || locType == 65) {
                type = TYPE_NETWORK;
            }
            if (type != TYPE_NONE) {
                bd09llLatLng = new AHLatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Missing SDK strings become empty strings, so this constructor never stores null
                // in the street, street number or address.
                street = bdLocation.getStreet() == null ? "" : bdLocation.getStreet();
                streetNumber = bdLocation.getStreetNumber() == null ? "" : bdLocation.getStreetNumber();
                address = bdLocation.getAddrStr() == null ? "" : bdLocation.getAddrStr();
            }
        }
    }

    public BDLocation getBdLocation() { return bdLocation; }
    public AHLatLng getBd09llLatLng() { return bd09llLatLng; }
    public void setBd09llLatLng(AHLatLng latLng) { this.bd09llLatLng = latLng; }
    public int getType() { return type; }
    /**
     * The type and coordinates are writable, so a caller can change the classification made in the
     * constructor.
     */
    public void setType(int type) { this.type = type; }
    public boolean isPositionInfo() { return positionInfo; }
    public void setPositionInfo(boolean positionInfo) { this.positionInfo = positionInfo; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrictName() { return districtName; }
    public void setDistrictName(String districtName) { this.districtName = districtName; }
    public String getDistrictId() { return districtId; }
    public void setDistrictId(String districtId) { this.districtId = districtId; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetNumber() { return streetNumber; }
    public void setStreetNumber(String streetNumber) { this.streetNumber = streetNumber; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
