/*
 * Keeps the app's location state in one lazily created singleton and decides which city to report
 * to callers. Three sets of values are held side by side: the located position (district, city,
 * province, coordinates), a city the user chose, and an IP-based city. Each is loaded from
 * SpHelper in init and written back by its setter. The getSyncCity overloads and getCityId pick a
 * source in a fixed order: the chosen city when its id is non-empty and not "0", then the cached
 * located city looked up in AHLocationClienInit's province data, then the IP city, then a default.
 * Most paths record the source they picked in mLocationType. setChoseCityId also hands a
 * notification for registered OnUpdateCityListener instances to ColdStartupUtil.postDelayed.
 */
package com.calbedor.mainlib.common.location;

import android.text.TextUtils;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.listener.LocationHelperConfigInterface;
import com.calbedor.location.util.AHLocationCache;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.location.AHLocationClienInit;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.common.location.bean.LocationSyncEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.ColdStartupUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationHelper {

    private static final String TAG = "LocationHelper";
    /**
     * DMS 当前定位区 id
     */
    private static final String KEY_OF_CURRENT_DISTRICT_ID = "current_district_id";
    /**
     * DMS 当前定位区 name
     */
    private static final String KEY_OF_CURRENT_DISTRICT_NAME = "current_district_name";
    /**
     * DMS 当前定位市 id
     */
    private static final String KEY_OF_CURRENT_CITY_ID = "current_city_id";
    /**
     * DMS 当前定位市 name
     */
    private static final String KEY_OF_CURRENT_CITY_NAME = "current_city_name";

    /**
     * DMS 当前定位省份 id
     */
    private static final String KEY_OF_CURRENT_PROVINCE_ID = "current_province_id";
    /**
     * DMS 当前定位省份 name
     */
    private static final String KEY_OF_CURRENT_PROVINCE_NAME = "current_province_name";

    /**
     * DMS 当前定位经度
     */
    private static final String KEY_OF_CURRENT_LONGITUDE = "current_longitude";
    /**
     * DMS 当前定位纬度
     */
    private static final String KEY_OF_CURRENT_LATITUDE = "current_latitude";

    public static final String DENIED_LOCATION_TIMESTAMP = "dlts-";
    public static final String DENIED_REALTIME_LOCATION_TIMES = "DENIED_REALTIME_LOCATION_TIMES";

    /**
     * DMS 手动修改城市 id
     */
    private static final String KEY_OF_CHOSE_CITY_ID = "chose_city_id";
    /**
     * DMS 手动修改城市 name
     */
    private static final String KEY_OF_CHOSE_CITY_NAME = "chose_city_name";

    /**
     * DMS 手动修改省份 id
     */
    private static final String KEY_OF_CHOSE_PROVINCE_ID = "chose_province_id";
    /**
     * DMS 手动修改省份 name
     */
    private static final String KEY_OF_CHOSE_PROVINCE_NAME = "chose_province_name";

    /**
     * IP定位 省份 id
     */
    private static final String KEY_OF_IP_PROVINCE_ID = "ip_province_id";
    /**
     * IP定位 省份 name
     */
    private static final String KEY_OF_IP_PROVINCE_NAME = "ip_province_name";

    /**
     * IP定位 城市名称
     */
    private static final String KEY_OF_IP_CITY_NAME = "ip_city_name";
    /**
     * IP定位 城市 id
     */
    private static final String KEY_OF_IP_CITY_ID = "ip_city_id";

    /**
     * IP定位 县 name
     */
    private static final String KEY_OF_IP_COUNTY_NAME = "ip_county_name";
    /**
     * IP定位 县 id
     */
    private static final String KEY_OF_IP_COUNTY_ID = "ip_county_id";

    /**
     * 更新定位城市逻辑的tip
     */
    private static final String KEY_UPDATE_CITY_TIP = "update_city_tip";


    /**
     * Fallbacks returned only by the getCurrentXxx(true) getters when the matching field is empty;
     * they are never written to SpHelper, so the stored value stays empty until a setter receives
     * a non-empty one.
     */
    private static final String DEFAULT_CURRENT_DISTRICT_ID = "0";
    private static final String DEFAULT_CURRENT_DISTRICT_NAME = "";
    /**
     * Returned by getCurrentCityId(true), and so by getCityId whenever no city is chosen and no
     * located city id has been set.
     */
    private static final String DEFAULT_CURRENT_CITY_ID = "110100";
    private static final String DEFAULT_CURRENT_CITY_NAME = "北京";
    private static final String DEFAULT_CURRENT_PROVINCE_ID = "0";
    private static final String DEFAULT_CURRENT_PROVINCE_NAME = "北京";

    /**
     * Created on the first getInstance call and kept for the life of the process; every method
     * works on this one instance's fields.
     */
    private static LocationHelper sLocationHelper;
    /**
     * The initial values of the located fields serve as the defaults that init passes to
     * SpHelper.getString, so a key that was never stored leaves these values ("" or "0.0") in
     * place.
     */
    private String mCurrentProvinceId = "";
    private String mCurrentProvinceName = "";
    private String mCurrentCityName = "";
    private String mCurrentDistrictName = "";
    private String mCurrentLatitude = "0.0";
    /**
     * Set to true by setCurrentDistrictId and setCurrentCityId when they get a non-empty id. It is
     * cleared only through setIsRefreshLocation and is not persisted, so it starts false in each
     * process.
     */
    private boolean mIsRefreshLocation = false;
    private String mCurrentLongitude = "0.0";
    private String mCurrentCityId = "";
    private String mCurrentDistrictId = "";
    //当前定位 cityId 的整数值，默认值 0 表示没有值
    private int mNoValueCurrentCityId = 0;
    /**
     * "0" marks that no city is chosen; getSyncCity and getCityId treat both "" and "0" as no
     * choice and fall through to the located or IP city.
     */
    private String mChoseCityId = "0";
    private String mChoseCityName = "";
    private String mChoseProvinceId = "0";
    private String mChoseProvinceName = "";

    /**
     * In the IP fields an id of "" or "0", or an empty city name, makes every getCityByIPType
     * overload skip the IP city.
     */
    private String mIpProvinceId = "0";

    private String mIpProvinceName = "";

    private String mIpCityId = "0";

    private String mIpCityName = "";

    /**
     * Unlike the other IP fields, init does not read the county keys back, so these hold "" after
     * each restart until setIpCountyId or setIpCountyName runs.
     */
    private String mIpCountyId = "";

    private String mIpCountyName = "";

    /**
     * 定位类型
     */
    private String mLocationType = LocationSyncEntity.TYPE_DEFAULT;

    /**
     * Listeners are kept until removed. The list is read inside the delayed runnable posted by
     * setChoseCityId; it is copied on write, so a listener may add or remove listeners there.
     */
    private List<OnUpdateCityListener> mOnUpdateCityListeners = new CopyOnWriteArrayList<>();

    /**
     * 是否已经调用了实时定位
     */
    private AtomicBoolean mHasCalledRealTimeLocation = new AtomicBoolean(false);

    /**
     * 是否拒绝了实时定位
     */
    private AtomicBoolean mHasDeniedRealTimeLocation = new AtomicBoolean(false);


    /**
     * Private, so getInstance is the only way to build one; init therefore runs once, inside
     * getInstance's lock.
     */
    private LocationHelper() {
        init();
    }

    /**
     * Field initializers run before the constructor body, so each getString call here falls back
     * to the value declared on its field, while the IP id and name use the literal defaults given
     * inline.
     */
    private void init() {
        mCurrentDistrictId = SpHelper.getString(KEY_OF_CURRENT_DISTRICT_ID, mCurrentDistrictId);
        mCurrentDistrictName = SpHelper.getString(KEY_OF_CURRENT_DISTRICT_NAME, mCurrentDistrictName);
        mCurrentCityId = SpHelper.getString(KEY_OF_CURRENT_CITY_ID, mCurrentCityId);
        mCurrentCityName = SpHelper.getString(KEY_OF_CURRENT_CITY_NAME, mCurrentCityName);
        mCurrentProvinceId = SpHelper.getString(KEY_OF_CURRENT_PROVINCE_ID, mCurrentProvinceId);
        mCurrentProvinceName = SpHelper.getString(KEY_OF_CURRENT_PROVINCE_NAME, mCurrentProvinceName);
        mCurrentLongitude = SpHelper.getString(KEY_OF_CURRENT_LONGITUDE, mCurrentLongitude);
        mCurrentLatitude = SpHelper.getString(KEY_OF_CURRENT_LATITUDE, mCurrentLatitude);

        mChoseCityId = SpHelper.getString(KEY_OF_CHOSE_CITY_ID, mChoseCityId);
        mChoseCityName = SpHelper.getString(KEY_OF_CHOSE_CITY_NAME, mChoseCityName);
        mChoseProvinceId = SpHelper.getString(KEY_OF_CHOSE_PROVINCE_ID, mChoseProvinceId);
        mChoseProvinceName = SpHelper.getString(KEY_OF_CHOSE_PROVINCE_NAME, mChoseProvinceName);

        mIpProvinceId = SpHelper.getString(KEY_OF_IP_PROVINCE_ID, "0");
        mIpProvinceName = SpHelper.getString(KEY_OF_IP_PROVINCE_NAME, "");

        mIpCityId = SpHelper.getString(KEY_OF_IP_CITY_ID, "0");
        mIpCityName = SpHelper.getString(KEY_OF_IP_CITY_NAME, "");

        // Each of the four callbacks calls getSyncCity() when it is invoked. It runs the full
        // resolution every time, builds a new entity and updates mLocationType, so ConfigUtils
        // sees the current choice rather than a snapshot taken at init.
        ConfigUtils.getInstance().setLocationHelperConfigInterface(new LocationHelperConfigInterface() {
            @Override
            public String getConfigChoseCityId() {
                return getInstance().getSyncCity().getCityId();
            }

            @Override
            public String getConfigChoseCityName() {
                return getInstance().getSyncCity().getCityName();
            }

            @Override
            public String getChoseProvinceId() {
                return getInstance().getSyncCity().getProvinceId();
            }

            @Override
            public String getChoseProvinceName() {
                return getInstance().getSyncCity().getProvinceName();
            }
        });
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances; the
     * first call also does all the SpHelper reads of init on the calling thread.
     */
    public static synchronized LocationHelper getInstance() {
        if (sLocationHelper == null) {
            sLocationHelper = new LocationHelper();
        }
        return sLocationHelper;
    }

    public String getCurrentDistrictName() {
        return getCurrentDistrictName(true);
    }

    /**
     * Either flag returns "" for an empty field; the two differ only when the field is null, where
     * true yields "" and false returns the null itself.
     */
    public String getCurrentDistrictName(boolean shouldHaveDefaultValue) {
        if (shouldHaveDefaultValue && TextUtils.isEmpty(mCurrentDistrictName)) {
            return "";
        } else {
            return mCurrentDistrictName;
        }
    }

    /**
     * A null or empty name is ignored, so this setter cannot clear a stored district name; a
     * non-empty one is kept in memory and committed right away.
     */
    public void setCurrentDistrictName(String DistrictName) {
        if (!TextUtils.isEmpty(DistrictName)) {
            mCurrentDistrictName = DistrictName;
            SpHelper.commitString(KEY_OF_CURRENT_DISTRICT_NAME, DistrictName);
        }

    }

    public String getCurrentDistrictId() {
        return getCurrentDistrictId(true);
    }

    /**
     * Looks up cityId across all provinces in AHLocationClienInit's data and, if the city has a
     * non-empty name there, stores it with its province as the user's choice and returns true. It
     * returns false and leaves the chosen fields unchanged when cityId is null, the province data
     * is null or empty, or no city with that id has a name.
     */
    public boolean updateCity(String cityId) {
        if (cityId == null) {
            return false;
        }

        List<ProvinceEntity> provinceEntities = AHLocationClienInit.getInstance().getProvinceData();
        if (provinceEntities != null && !provinceEntities.isEmpty()) {
            String cityName = null;
            String provinceId = null;
            String provinceName = null;
            for (ProvinceEntity provinceEntity : provinceEntities) {
                List<CityEntity> cityEntities = provinceEntity.getCityList();
                // The loops do not stop at the first hit, so if two provinces list the same city
                // id, the last one scanned supplies the name and province.
                for (CityEntity cityEntity : cityEntities) {
                    if (cityId.equals(cityEntity.getId())) {
                        cityName = cityEntity.getName();
                        provinceId = provinceEntity.getId();
                        provinceName = provinceEntity.getName();
                    }
                }
            }
            if (!TextUtils.isEmpty(cityName)) {
                // The id is set first, and setChoseCityId is the one that posts the listener
                // notification. Name and province are stored by the three calls that follow.
                getInstance().setChoseCityId(cityId);
                getInstance().setChoseCityName(cityName);
                getInstance().setChoseProvinceId(provinceId);
                getInstance().setChoseProvinceName(provinceName);

                return true;
            }
        }

        return false;


    }

    /**
     * Null is ignored. The list accepts duplicates, so adding the same listener twice makes it run
     * twice per notification.
     */
    public void addOnUpdateCityListener(OnUpdateCityListener onUpdateCityListener) {
        if (onUpdateCityListener != null) {
            mOnUpdateCityListeners.add(onUpdateCityListener);
        }
    }

    /**
     * Removes one occurrence only, so a listener added twice must be removed twice before it stops
     * being notified.
     */
    public void remOnUpdateCityListener(OnUpdateCityListener onUpdateCityListener) {
        if (onUpdateCityListener != null) {
            mOnUpdateCityListeners.remove(onUpdateCityListener);
        }
    }

    public boolean isHasCalledRealTimeLocation() {
        return mHasCalledRealTimeLocation.get();
    }

    /**
     * These two flags are plain in-memory switches; this class stores them and never reads them
     * itself.
     */
    public void setHasCalledRealTimeLocation(boolean hasCalledRealTimeLocation) {
        this.mHasCalledRealTimeLocation.set(hasCalledRealTimeLocation);
    }

    public boolean isHasDeniedRealTimeLocation() {
        return mHasDeniedRealTimeLocation.get();
    }

    public void setHasDeniedRealTimeLocation(boolean hasDeniedRealTimeLocation) {
        this.mHasDeniedRealTimeLocation.set(hasDeniedRealTimeLocation);
    }

    /**
     * 该方法不再使用
     * 1.使用getSyncCity获取城市汇总数据
     * 2.更新手动选择城市使用setChoseCityId\setChoseCityName\setChoseProvinceId\setChoseProvinceName分开存储
     * 3.更新定位数据使用setCurrentCityId\setCurrentCityName\setCurrentProvinceId\setCurrentProvinceName分开存储
     */
    @Deprecated
    public void getSyncCity(boolean realTimeLocation, LocationCallBack callBack) {
        // realTimeLocation is not read. When a city is chosen, callBack is invoked directly and
        // must not be null. The cache and IP paths in getSyncCityIdSub and getCityByIPType check
        // for null before calling it.
        if (!TextUtils.isEmpty(mChoseCityId) && !("0".equals(mChoseCityId))) {
            mLocationType = LocationSyncEntity.TYPE_USER_CHOOSE;
            callBack.onCallback(mChoseCityId, mChoseCityName, mChoseProvinceId, mChoseProvinceName);
        } else {
            getSyncCityIdSub(AHLocationCache.getInstance().getCurrentCityId(), callBack);
        }
    }

    /**
     * 定位的城市
     */
    public LocationSyncEntity getSyncCity() {
        // Same resolution as getSyncCity(true); the flag has no effect, so the two calls give
        // equal results.
        return getSyncCity(true);
    }

    /**
     * @param realTimeLocation 未使用
     */
    public LocationSyncEntity getSyncCity(boolean realTimeLocation) {

        // Returns a new entity each call in this order: chosen city, then the cached located city
        // if the province data has it, then the IP city, then a default. For example, with chosen
        // id "0", a cached id of "" and an IP city id of "0", the result comes from
        // getCityByIPType("") with city id "", name "", province "0" and TYPE_DEFAULT.
        LocationSyncEntity syncEntity = new LocationSyncEntity();
        if (!TextUtils.isEmpty(mChoseCityId) && !("0".equals(mChoseCityId))) {
            mLocationType = LocationSyncEntity.TYPE_USER_CHOOSE;
            syncEntity.setCityId(mChoseCityId);
            syncEntity.setCityName(mChoseCityName);
            syncEntity.setProvinceId(mChoseProvinceId);
            syncEntity.setProvinceName(mChoseProvinceName);
            syncEntity.setLocationType(LocationSyncEntity.TYPE_USER_CHOOSE);
        } else {
            String cacheLocationCityId = AHLocationCache.getInstance().getCurrentCityId();
            if(LogUtils.isDebug){
                LogUtils.d(TAG, "getSyncCity --->cacheLocationCityId :" + cacheLocationCityId);
            }
            // An empty or "0" cache id means no cached location, so the province lookup is skipped
            // and the IP or default result is used.
            if (TextUtils.isEmpty(cacheLocationCityId) || ("0".equals(cacheLocationCityId))) {
                syncEntity = getCityByIPType(cacheLocationCityId);
            } else {
                List<ProvinceEntity> provinceEntities = AHLocationClienInit.getInstance().getProvinceData();
                if (provinceEntities != null && !provinceEntities.isEmpty()) {
                    String cityName = null;
                    String provinceId = null;
                    String provinceName = null;
                    // As in updateCity, a later province listing the same id overwrites an earlier
                    // match.
                    for (ProvinceEntity provinceEntity : provinceEntities) {
                        List<CityEntity> cityEntities = provinceEntity.getCityList();
                        for (CityEntity cityEntity : cityEntities) {
                            if (cacheLocationCityId.equals(cityEntity.getId())) {
                                cityName = cityEntity.getName();
                                provinceName = provinceEntity.getName();
                                provinceId = provinceEntity.getId();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        if (LogUtils.isDebug) {
                            LogUtil.i(TAG, "获取缓存 cityName： " + cityName
                                    + " provinceId：" + provinceId
                                    + " provinceName：" + provinceName);
                        }
                        mLocationType = LocationSyncEntity.TYPE_CACHE;
                        syncEntity.setCityId(cacheLocationCityId);
                        syncEntity.setProvinceId(provinceId);
                        syncEntity.setProvinceName(provinceName);
                        syncEntity.setCityName(cityName);
                        syncEntity.setLocationType(LocationSyncEntity.TYPE_CACHE);
                    } else {
                        // The cached id is present but has no named city in the data. In the
                        // default case of getCityByIPType the returned entity still carries that
                        // cached id, with an empty name.
                        syncEntity = getCityByIPType(cacheLocationCityId);
                    }
                } else {
                    //地址库为空，则使用ip
                    syncEntity = getCityByIPType(cacheLocationCityId);
                }
            }
        }

        return syncEntity;
    }

    @Deprecated
    public void getSyncCity(LocationCallBack callBack) {
        LogUtil.i(TAG, "getSyncCity");
        getSyncCity(true, callBack);
    }

    /**
     * 定位的相关信息
     */
    public void getSyncCity(LocationCallBackV2 callBack) {

        // Same order as getSyncCity(boolean), but every outcome goes through onCallback, which
        // records the type and tolerates a null callback. Unlike the entity version, the default
        // result here reports city id "0" rather than the cached id.
        if (!TextUtils.isEmpty(mChoseCityId) && !("0".equals(mChoseCityId))) {
            LogUtil.i(TAG, "callBack " + mChoseCityId + " " + mChoseCityName + " " + mChoseProvinceId + " " + mChoseProvinceName);
            onCallback(callBack, mChoseCityId, mChoseCityName, mChoseProvinceId, mChoseProvinceName, LocationSyncEntity.TYPE_USER_CHOOSE);

        } else {
            String cacheLocationCityId = AHLocationCache.getInstance().getCurrentCityId();
            LogUtil.i(TAG, "getSyncCity LocationCallBackV2  " + cacheLocationCityId);
            if (TextUtils.isEmpty(cacheLocationCityId) || ("0".equals(cacheLocationCityId))) {
                getCityByIPType(callBack);
            } else {
                List<ProvinceEntity> provinceEntities = AHLocationClienInit.getInstance().getProvinceData();
                if (provinceEntities != null && !provinceEntities.isEmpty()) {
                    String cityName = null;
                    String provinceId = null;
                    String provinceName = null;
                    for (ProvinceEntity provinceEntity : provinceEntities) {
                        List<CityEntity> cityEntities = provinceEntity.getCityList();
                        for (CityEntity cityEntity : cityEntities) {
                            if (cacheLocationCityId.equals(cityEntity.getId())) {
                                cityName = cityEntity.getName();
                                provinceName = provinceEntity.getName();
                                provinceId = provinceEntity.getId();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        if (LogUtil.isDebug) {
                            LogUtil.i(TAG, "根据 cityName 反查省份信息 cityName：" + cityName + " provinceId:" + provinceId + " provinceName:" + provinceName);
                        }
                        onCallback(callBack, cacheLocationCityId, cityName, provinceId, provinceName, LocationSyncEntity.TYPE_CACHE);
                    } else {
                        getCityByIPType(callBack);
                    }
                } else {
                    LogUtil.i(TAG, "缓存定位数据为空");
                    getCityByIPType(callBack);
                }
            }
        }
    }

    @Deprecated
    private void startRealTimeLocation(final LocationCallBack callBack) {
    }

    /**
     * Handles the cache and IP steps of the deprecated callback path. When callBack is null, a
     * found cached city is not reported and control drops to getCityByIPType, so mLocationType may
     * become TYPE_IP or stay as it was instead of becoming TYPE_CACHE.
     */
    private void getSyncCityIdSub(String cacheLocationCityId, LocationCallBack callBack) {
        LogUtil.i(TAG, "getSyncCityIdSub " + cacheLocationCityId);
        if (TextUtils.isEmpty(cacheLocationCityId) || ("0".equals(cacheLocationCityId))) {
            getCityByIPType(callBack);
        } else {
            List<ProvinceEntity> provinceEntities = AHLocationClienInit.getInstance().getProvinceData();
            if (provinceEntities != null && !provinceEntities.isEmpty()) {
                String cityName = null;
                String provinceId = null;
                String provinceName = null;
                for (ProvinceEntity provinceEntity : provinceEntities) {
                    List<CityEntity> cityEntities = provinceEntity.getCityList();
                    for (CityEntity cityEntity : cityEntities) {
                        if (cacheLocationCityId.equals(cityEntity.getId())) {
                            cityName = cityEntity.getName();
                            provinceName = provinceEntity.getName();
                            provinceId = provinceEntity.getId();
                        }
                    }
                }
                if (!TextUtils.isEmpty(cityName)) {
                    if (LogUtil.isDebug) {
                        LogUtil.i(TAG, "根据 cityName 反查省份信息 cityName：" + cityName + " provinceId:" + provinceId + " provinceName:" + provinceName);
                    }
                    if (callBack != null) {
                        mLocationType = LocationSyncEntity.TYPE_CACHE;
                        callBack.onCallback(cacheLocationCityId, cityName, provinceId, provinceName);
                        return;
                    }

                }

            } else {
                LogUtil.i(TAG, "缓存定位数据为空");
            }
            // Reached when the province data is empty, the cached id has no named city, or the
            // city was found but callBack is null.
            getCityByIPType(callBack);
        }

    }

    /**
     * The IP city is used only when its id is non-empty and not "0" and its name is non-empty; its
     * province id and name are passed as stored even if they are "0" or "". In the other case the
     * fixed values "0", "", "0", "" are reported and mLocationType is not touched.
     */
    private void getCityByIPType(LocationCallBack callBack) {
        if (!TextUtils.isEmpty(mIpCityId) && !("0".equals(mIpCityId)) && !TextUtils.isEmpty(mIpCityName)) {
            mLocationType = LocationSyncEntity.TYPE_IP;
            if (callBack != null) {
                callBack.onCallback(mIpCityId, mIpCityName, mIpProvinceId, mIpProvinceName);
            }
        } else {
            if (callBack != null) {
                callBack.onCallback("0", "", "0", "");
            }
        }
    }

    /**
     * Same test as the LocationCallBack overload, but the fallback is reported as TYPE_DEFAULT,
     * and onCallback records the type even when callBack is null.
     */
    private void getCityByIPType(LocationCallBackV2 callBack) {
        if (!TextUtils.isEmpty(mIpCityId) && !("0".equals(mIpCityId)) && !TextUtils.isEmpty(mIpCityName)) {
            onCallback(callBack, mIpCityId, mIpCityName, mIpProvinceId, mIpProvinceName, LocationSyncEntity.TYPE_IP);
        } else {
            onCallback(callBack, "0", "", "0", "", LocationSyncEntity.TYPE_DEFAULT);
        }
    }

    /**
     * The default branch reuses the caller's cacheLocationCityId as the city id, so it can be "",
     * "0", or an id that was missing from the province data, always with an empty name and
     * province id "0".
     */
    private LocationSyncEntity getCityByIPType(String cacheLocationCityId) {
        LocationSyncEntity syncEntity = new LocationSyncEntity();
        if (!TextUtils.isEmpty(mIpCityId) && !("0".equals(mIpCityId)) && !TextUtils.isEmpty(mIpCityName)) {
            mLocationType = LocationSyncEntity.TYPE_IP;
            syncEntity.setCityId(mIpCityId);
            syncEntity.setCityName(mIpCityName);
            syncEntity.setProvinceId(mIpProvinceId);
            syncEntity.setProvinceName(mIpProvinceName);
            syncEntity.setLocationType(LocationSyncEntity.TYPE_IP);
        } else {
            mLocationType = LocationSyncEntity.TYPE_DEFAULT;
            syncEntity.setCityId(cacheLocationCityId);
            syncEntity.setCityName("");
            syncEntity.setProvinceId("0");
            syncEntity.setProvinceName("");
            syncEntity.setLocationType(LocationSyncEntity.TYPE_DEFAULT);;
        }

        return syncEntity;
    }

    /**
     * 记录定位类型并回调
     */
    private void onCallback(LocationCallBackV2 locationCallBackV2, String cityId, String cityName,
                            String provinceId, String provinceName, String locationType) {
        // Recorded before the null check so that getLocationType reflects the latest resolution
        // even when no callback was supplied.
        mLocationType = locationType;
        if (locationCallBackV2 != null) {
            locationCallBackV2.onCallback(cityId, cityName, provinceId, provinceName, locationType);
        }
    }

    /**
     * With true, an empty field yields DEFAULT_CURRENT_DISTRICT_ID; with false, the raw field is
     * returned, which may be "".
     */
    public String getCurrentDistrictId(boolean shouldHaveDefaultValue) {
        if (shouldHaveDefaultValue && TextUtils.isEmpty(mCurrentDistrictId)) {
            return DEFAULT_CURRENT_DISTRICT_ID;
        } else {
            return mCurrentDistrictId;
        }
    }

    /**
     * A non-empty id also sets mIsRefreshLocation; null or empty input changes nothing, including
     * the flag.
     */
    public void setCurrentDistrictId(String DistrictId) {
        if (!TextUtils.isEmpty(DistrictId)) {
            mIsRefreshLocation = true;
            mCurrentDistrictId = DistrictId;
            SpHelper.commitString(KEY_OF_CURRENT_DISTRICT_ID, DistrictId);
        }
    }

    public String getCurrentCityName() {
        return getCurrentCityName(true);
    }

    /**
     * With true, an empty name becomes DEFAULT_CURRENT_CITY_NAME; callers that must tell a missing
     * city from the default should pass false.
     */
    public String getCurrentCityName(boolean shouldHaveDefaultValue) {
        if (shouldHaveDefaultValue && TextUtils.isEmpty(mCurrentCityName)) {
            return DEFAULT_CURRENT_CITY_NAME;
        } else {
            return mCurrentCityName;
        }
    }

    public void setCurrentCityName(String CityName) {
        if (!TextUtils.isEmpty(CityName)) {
            mCurrentCityName = CityName;
            SpHelper.commitString(KEY_OF_CURRENT_CITY_NAME, CityName);
        }
    }

    public String getCurrentCityId() {
        return getCurrentCityId(true);
    }

    /**
     * Returns the chosen id unless it is "" or "0", then the located id or its default. For
     * example, with chosen "0" and located "", this returns DEFAULT_CURRENT_CITY_ID, "110100".
     */
    public String getCityId() {
        // 优先取用户手动定位信息
        return (!TextUtils.isEmpty(mChoseCityId) && !("0".equals(mChoseCityId)))
                ? mChoseCityId : getCurrentCityId();
    }

    public String getCurrentCityId(boolean shouldHaveDefaultValue) {
        if (shouldHaveDefaultValue && TextUtils.isEmpty(mCurrentCityId)) {
            return DEFAULT_CURRENT_CITY_ID;
        } else {
            return mCurrentCityId;
        }
    }

    /**
     * Returns the integer form of the last numeric id given to setCurrentCityId, or errorCityId
     * when there is none. init does not restore it, so after a restart this returns errorCityId
     * until setCurrentCityId runs. An id of "0" also parses to 0 and yields errorCityId.
     */
    public int getCurrentCityId(int errorCityId) {
        return mNoValueCurrentCityId != 0? mNoValueCurrentCityId :errorCityId;
    }

    public void setCurrentCityId(String CityId) {
        if (!TextUtils.isEmpty(CityId)) {
            mIsRefreshLocation = true;
            mCurrentCityId = CityId;
            SpHelper.commitString(KEY_OF_CURRENT_CITY_ID, CityId);
            try {
                // If the id is not numeric, for example "abc", the string is still stored but the
                // integer keeps its previous value, so the two can disagree.
                mNoValueCurrentCityId = Integer.parseInt(CityId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public String getCurrentProvinceName() {
        return getCurrentProvinceName(true);
    }

    public String getCurrentProvinceName(boolean shouldHaveDefaultValue) {
        if (shouldHaveDefaultValue && TextUtils.isEmpty(mCurrentProvinceName)) {
            return DEFAULT_CURRENT_PROVINCE_NAME;
        } else {
            return mCurrentProvinceName;
        }
    }

    public void setCurrentProvinceName(String ProvinceName) {
        if (!TextUtils.isEmpty(ProvinceName)) {
            mCurrentProvinceName = ProvinceName;
            SpHelper.commitString(KEY_OF_CURRENT_PROVINCE_NAME, ProvinceName);
        }
    }

    public String getCurrentProvinceId() {
        return getCurrentProvinceId(true);
    }

    public String getCurrentProvinceId(boolean shouldHaveDefaultValue) {
        if (shouldHaveDefaultValue && TextUtils.isEmpty(mCurrentProvinceId)) {
            return DEFAULT_CURRENT_PROVINCE_ID;
        } else {
            return mCurrentProvinceId;
        }
    }

    public void setCurrentProvinceId(String ProvinceId) {
        if (!TextUtils.isEmpty(ProvinceId)) {
            mCurrentProvinceId = ProvinceId;
            SpHelper.commitString(KEY_OF_CURRENT_PROVINCE_ID, ProvinceId);
        }
    }

    /**
     * Stored as text with no getter default; "0.0" is what callers see if no longitude was ever
     * set.
     */
    public String getCurrentLongitude() {
        return mCurrentLongitude;
    }

    public void setCurrentLongitude(String Longitude) {
        if (!TextUtils.isEmpty(Longitude)) {
            mCurrentLongitude = Longitude;
            SpHelper.commitString(KEY_OF_CURRENT_LONGITUDE, Longitude);
        }
    }

    public String getCurrentLatitude() {
        return mCurrentLatitude;
    }

    public void setCurrentLatitude(String latitude) {
        if (!TextUtils.isEmpty(latitude)) {
            mCurrentLatitude = latitude;
            SpHelper.commitString(KEY_OF_CURRENT_LATITUDE, latitude);
        }
    }

    public String getChoseCityId() {
        return mChoseCityId;
    }

    /**
     * Unlike the located setters, this accepts an empty value and maps null to "0", so passing
     * null clears the choice. The value is stored even when it is unchanged.
     */
    public void setChoseCityId(String ChoseCityId) {
        if (ChoseCityId == null) {
            ChoseCityId = "0";
        }
        mChoseCityId = ChoseCityId;
        SpHelper.commitString(KEY_OF_CHOSE_CITY_ID, ChoseCityId);
        // Listeners are handed to ColdStartupUtil.postDelayed with 1000 ms rather than called
        // here. They are queued on every call, even when the id is unchanged or reset to "0". The
        // iterator walks the listeners registered when it starts, whatever onUpdateCity adds or
        // removes.
        ColdStartupUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Iterator<OnUpdateCityListener> iterator = mOnUpdateCityListeners.iterator();
                while (iterator.hasNext()) {
                    OnUpdateCityListener next = iterator.next();
                    next.onUpdateCity();
                }
            }
        }, 1000L);
    }

    public String getChoseCityName() {
        return mChoseCityName;
    }

    /**
     * Null is stored as "", so a cleared name never comes back as null from getChoseCityName.
     */
    public void setChoseCityName(String ChoseCityName) {
        if (ChoseCityName == null) {
            ChoseCityName = "";
        }
        mChoseCityName = ChoseCityName;
        SpHelper.commitString(KEY_OF_CHOSE_CITY_NAME, ChoseCityName);

    }

    public String getChoseProvinceId() {
        return mChoseProvinceId;
    }

    /**
     * Null becomes "0", which matches this field's initial value and init's default.
     */
    public void setChoseProvinceId(String ChoseProvinceId) {
        if (ChoseProvinceId == null) {
            ChoseProvinceId = "0";
        }
        mChoseProvinceId = ChoseProvinceId;
        SpHelper.commitString(KEY_OF_CHOSE_PROVINCE_ID, ChoseProvinceId);
    }

    public String getChoseProvinceName() {
        return mChoseProvinceName;
    }

    public void setChoseProvinceName(String ChoseProvinceName) {
        if (ChoseProvinceName == null) {
            ChoseProvinceName = "";
        }
        mChoseProvinceName = ChoseProvinceName;
        SpHelper.commitString(KEY_OF_CHOSE_PROVINCE_NAME, ChoseProvinceName);
    }

    public String getIpProvinceId() {
        return mIpProvinceId;
    }

    /**
     * Null and empty are both stored as "". For the IP city id that behaves like init's "0"
     * default, since the IP check rejects either value.
     */
    public void setIpProvinceId(String IpProvinceId) {
        if (TextUtils.isEmpty(IpProvinceId)) {
            IpProvinceId = "";
        }
        mIpProvinceId = IpProvinceId;
        SpHelper.commitString(KEY_OF_IP_PROVINCE_ID, IpProvinceId);
    }

    public String getIpProvinceName() {
        return mIpProvinceName;
    }

    public void setIpProvinceName(String IpProvinceName) {
        if (TextUtils.isEmpty(IpProvinceName)) {
            IpProvinceName = "";
        }
        mIpProvinceName = IpProvinceName;
        SpHelper.commitString(KEY_OF_IP_PROVINCE_NAME, IpProvinceName);

    }

    public String getIpCityId() {
        return mIpCityId;
    }

    /**
     * An empty id stored here makes every getCityByIPType overload skip the IP city until a real
     * id is set.
     */
    public void setIpCityId(String IpCityId) {
        if (TextUtils.isEmpty(IpCityId)) {
            IpCityId = "";
        }
        mIpCityId = IpCityId;
        SpHelper.commitString(KEY_OF_IP_CITY_ID, IpCityId);
    }

    public String getIpCityName() {
        return mIpCityName;
    }

    public void setIpCityName(String IpCityName) {
        if (TextUtils.isEmpty(IpCityName)) {
            IpCityName = "";
        }
        mIpCityName = IpCityName;
        SpHelper.commitString(KEY_OF_IP_CITY_NAME, IpCityName);
    }

    public String getIpCountyId() {
        return mIpCountyId;
    }

    public void setIpCountyId(String IpCountyId) {
        if (TextUtils.isEmpty(IpCountyId)) {
            IpCountyId = "";
        }
        mIpCountyId = IpCountyId;
        SpHelper.commitString(KEY_OF_IP_COUNTY_ID, IpCountyId);
    }

    public String getIpCountyName() {
        return mIpCountyName;
    }

    public void setIpCountyName(String IpCountyName) {
        if (TextUtils.isEmpty(IpCountyName)) {
            IpCountyName = "";
        }
        mIpCountyName = IpCountyName;
        SpHelper.commitString(KEY_OF_IP_COUNTY_NAME, IpCountyName);
    }

    /**
     * Reflects the last resolution path that set the type, not necessarily the source of the value
     * the caller last read.
     */
    public String getLocationType() {
        return mLocationType;
    }

    /**
     * True after a non-empty setCurrentCityId or setCurrentDistrictId call in this process, until
     * it is reset through setIsRefreshLocation.
     */
    public boolean isIsRefreshLocation() {
        return mIsRefreshLocation;
    }

    public void setIsRefreshLocation(boolean isRefreshLocation) {
        this.mIsRefreshLocation = isRefreshLocation;
    }

    /**
     * The callback carries no data, so a listener must read the new city through this class's
     * getters.
     */
    public interface OnUpdateCityListener {
        void onUpdateCity();
    }
}
