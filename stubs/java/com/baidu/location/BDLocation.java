// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry reached here serves. No location
// source exists on this host: a started client answers each request with a failed fix (type 62).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the setters shown change a fix here, whereas the Baidu SDK fills one from a real position;
 * a new instance reads type 62.
 */
public class BDLocation {
    /** No location source could be used. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private String locTypeDescription = "";
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    private float direction = -1;
    private int satelliteNumber = -1;
    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    private String floor;
    private String networkLocationType;
    private String locationDescribe;
    private int operators;
    private List<Poi> poiList = new ArrayList<>();

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public void setLocTypeDescription(String d) { this.locTypeDescription = d; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    /**
     * Speed, direction, satellites, street, floor, description, operators and POIs have no setter
     * here, so they keep their initial values.
     */
    public float getSpeed() { return speed; }
    public float getDirection() { return direction; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getFloor() { return floor; }
    public String getNetworkLocationType() { return networkLocationType; }
    public String getLocationDescribe() { return locationDescribe; }
    public int getOperators() { return operators; }
    public List<Poi> getPoiList() { return poiList; }
}
