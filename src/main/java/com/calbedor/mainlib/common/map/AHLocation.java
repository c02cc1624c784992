/*
 * Deprecated value holder for one location fix: address parts, coordinates, direction, speed,
 * accuracy, nearby POI names and a coarse location-type classification.
 * BaiduLocation.convertLocation fills it from a Baidu BDLocation and passes it to listeners. Each
 * setter simply overwrites its field, with no validation or synchronization. The city starts as
 * placeholder text rather than null. The POI list stays null until setAhPoiList receives a
 * non-null list.
 */
package com.calbedor.mainlib.common.map;

import com.baidu.location.Poi;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AHLocation {

    // 地标
    private String landMark;

    // 周边poi列表
    private List<AHPoi> ahPoiList;

    // 地址信息 显示给用户（详细地址信息）
    private String addrStr;

    // 城市
    private String getCity = "未知地理位置";

    // 城市编码
    private String getCityCode;

    // 定位方向
    private float getDirection;

    // 区/县
    private String getDistrict;

    // 楼层
    private String getFloor;

    // 定位纬度
    private double getLatitude;

    // 定位经度
    private double getLongitude;

    // 网络定位类型
    private String getNetworkLocationType;

    // 省
    private String getProvince;

    // 卫星数量
    private int getSatelliteNumber;

    // 定位速度
    private float getSpeed;

    // 道路
    private String getStreet;

    // 道路号码
    private String getStreetNumber;


    // 定位精度
    private float getAccuracy;

    // 定位提供者
    private String getProvider;


    /**
     * 获取地标(标志物  如 万年桥)
     *
     * @return 地标
     */
    public String getLandMark() {
        return landMark;
    }

    /**
     * 设置地标(标志物  如 万年桥)
     */
    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    /**
     * 获取周边poi列表
     *
     * @return 周边poi列表
     */
    public List<AHPoi> getAhPoiList() {
        return ahPoiList;
    }

    /**
     * 追加周边poi列表
     */
    public void setAhPoiList(List<Poi> list) {
        // Appends rather than replaces. A null argument returns before the list is created, so
        // getAhPoiList stays null until a non-null list arrives, while an empty list yields an
        // empty, non-null list.
        if (list == null)
            return;
        if (ahPoiList == null)
            ahPoiList = new ArrayList<AHPoi>();
        // Each call adds one AHPoi per element, so passing the same POIs twice stores each name
        // twice.
        if (list != null && list.size() > 0) {

            for (Poi poi : list) {
                AHPoi ahPoi = new AHPoi();
                // Concatenating with the empty string turns a null POI name into the text "null"
                // instead of storing null.
                ahPoi.setName("" + poi.getName());
                ahPoiList.add(ahPoi);
            }
        }
    }

    /**
     * 设置地址信息
     *
     * @param addrStr 地址信息
     */
    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /**
     * 获取地址信息
     *
     * @return 地址信息
     */
    public String getAddrStr() {
        return addrStr;
    }

    /**
     * 设置城市
     *
     * @param getCity 城市
     */
    public void setCity(String getCity) {

        // Overwrites the placeholder default; passing null makes getCity return null afterwards.
        this.getCity = getCity;
    }

    /**
     * 获取城市
     *
     * @return 城市
     */
    public String getCity() {

        // Returns the placeholder text from the field initializer until setCity is called.
        return getCity;
    }

    /**
     * 设置城市编码
     *
     * @param getCityCode 城市编码
     */
    public void setCityCode(String getCityCode) {

        this.getCityCode = getCityCode;
    }

    /**
     * 获取城市编码
     *
     * @return 城市编码
     */
    public String getCityCode() {

        return getCityCode;
    }

    /**
     * 设置定位方向
     *
     * @param getDirection 定位方向
     */
    public void setDirection(float getDirection) {

        this.getDirection = getDirection;
    }

    /**
     * 获取定位方向
     *
     * @return 定位方向
     */
    public float getDirection() {

        return getDirection;
    }

    /**
     * 获取区/县
     *
     * @return 区/县
     */
    public String getDistrict() {

        return getDistrict;
    }

    /**
     * 设置区/县
     *
     * @param getDistrict 区/县
     */
    public void setDistrict(String getDistrict) {

        this.getDistrict = getDistrict;
    }

    /**
     * 设置楼层
     *
     * @param getFloor 楼层
     */
    public void setFloor(String getFloor) {

        this.getFloor = getFloor;
    }

    /**
     * 获取楼层
     *
     * @return 楼层
     */
    public String getFloor() {

        return getFloor;
    }

    /**
     * 设置纬度
     *
     * @param getLatitude 纬度
     */
    public void setLatitude(double getLatitude) {

        this.getLatitude = getLatitude;
    }

    /**
     * 获取纬度
     *
     * @return 纬度
     */
    public double getLatitude() {

        return getLatitude;
    }

    /**
     * 设置经度
     *
     * @param getLongitude 经度
     */
    public void setLongitude(double getLongitude) {

        this.getLongitude = getLongitude;
    }

    /**
     * 获取经度
     *
     * @return 经度
     */
    public double getLongitude() {

        return getLongitude;
    }

    /**
     * 获取数据源(类型)
     *
     * @return 数据源(类型)
     */
    public String getNetworkLocationType() {

        return getNetworkLocationType;
    }

    /**
     * 设置数据源(类型)
     *
     * @param getNetworkLocationType 数据源(类型)
     */
    public void setNetworkLocationType(String getNetworkLocationType) {

        this.getNetworkLocationType = getNetworkLocationType;
    }

    /**
     * 获取省
     *
     * @return 省
     */
    public String getProvince() {

        return getProvince;
    }

    /**
     * 设置省
     *
     * @param getProvince 省
     */
    public void setProvince(String getProvince) {

        this.getProvince = getProvince;
    }

    /**
     * 获取卫星数量
     *
     * @return 卫星数量
     */
    public int getSatelliteNumber() {

        return getSatelliteNumber;
    }

    /**
     * 设置卫星数量
     *
     * @param getSatelliteNumber 卫星数量
     */
    public void setSatelliteNumber(int getSatelliteNumber) {

        this.getSatelliteNumber = getSatelliteNumber;
    }

    /**
     * 获取定位速度
     *
     * @return 定位速度
     */
    public float getSpeed() {

        return getSpeed;
    }

    /**
     * 设置定位速度
     *
     * @param getSpeed 定位速度
     */
    public void setSpeed(Float getSpeed) {

        // The boxed Float is auto-unboxed into the primitive field, so the argument must not be
        // null; BaiduLocation passes a float, which is boxed on the way in.
        this.getSpeed = getSpeed;
    }

    /**
     * 获取道路
     *
     * @return 道路
     */
    public String getStreet() {

        return getStreet;
    }

    /**
     * 设置道路
     *
     * @param getStreet 道路
     */
    public void setStreet(String getStreet) {

        this.getStreet = getStreet;
    }

    /**
     * 获取道路号码
     *
     * @return 道路号码
     */
    public String getStreetNumber() {

        return getStreetNumber;
    }

    /**
     * 设置道路号码
     *
     * @param getStreetNumber 道路号码
     */
    public void setStreetNumber(String getStreetNumber) {

        this.getStreetNumber = getStreetNumber;
    }


    /**
     * 获取定位精度
     *
     * @return 定位精度
     */
    public float getAccuracy() {

        return getAccuracy;
    }

    /**
     * 设置定位精度
     *
     * @param accuracy 定位精度
     */
    public void setAccuracy(float accuracy) {

        // Stored in the getAccuracy field; BaiduLocation fills it from the BDLocation radius.
        this.getAccuracy = accuracy;
    }

    /**
     * 设置定位提供者
     *
     * @param getProvider 定位提供者
     */
    public void setProvider(String getProvider) {

        this.getProvider = getProvider;
    }

    /**
     * 获取定位提供者
     *
     * @return 定位提供者
     */
    public String getProvider() {

        return getProvider;
    }


    @Override
    public String toString() {
        // Prints every field except the three location-type fields declared below; the POI list is
        // rendered by the list's own toString.
        return "AHLocation{" +
                "addrStr='" + addrStr + '\'' +
                ", getCity='" + getCity + '\'' +
                ", getCityCode='" + getCityCode + '\'' +
                ", getDirection=" + getDirection +
                ", getDistrict='" + getDistrict + '\'' +
                ", getFloor='" + getFloor + '\'' +
                ", getLatitude=" + getLatitude +
                ", getLongitude=" + getLongitude +
                ", getNetworkLocationType='" + getNetworkLocationType + '\'' +
                ", getProvince='" + getProvince + '\'' +
                ", getSatelliteNumber=" + getSatelliteNumber +
                ", getSpeed=" + getSpeed +
                ", getStreet='" + getStreet + '\'' +
                ", getStreetNumber='" + getStreetNumber + '\'' +
                ", getAccuracy=" + getAccuracy +
                ", getProvider='" + getProvider + '\'' +
                ", landMark='" + landMark + '\'' +
                ", ahPoiList=" + ahPoiList +
                '}';
    }

    /**
     * Coarse classification assigned by BaiduLocation.convertLocation; it has no default, so it is
     * null until set.
     */
    private LocType locType;
    /**
     * Raw SDK location-type code kept as a decimal string; for example, code 167 is stored as
     * "167" next to the coarse LocType.
     */
    private String realLocTypeCode;
    /**
     * Filled through String.valueOf, so a null SDK description is stored as the text "null".
     */
    private String realLocTypeDesc;

    public LocType getLocType() {
        return locType;
    }

    public void setLocType(LocType locType) {
        this.locType = locType;
    }

    public String getRealLocTypeCode() {
        return realLocTypeCode;
    }

    public void setRealLocTypeCode(String realLocTypeCode) {
        this.realLocTypeCode = realLocTypeCode;
    }

    public String getRealLocTypeDesc() {
        return realLocTypeDesc;
    }

    public void setRealLocTypeDesc(String realLocTypeDesc) {
        this.realLocTypeDesc = realLocTypeDesc;
    }


    /**
     * NULL is an ordinary constant meaning no listed case matched, distinct from Java null.
     * convertLocation maps codes 62 and 63 to NET_ERROR, 167 to NO_PERMISSION and any other code
     * to NULL.
     */
    public static enum LocType {
        NET_ERROR, NO_PERMISSION, NULL
    }
}
