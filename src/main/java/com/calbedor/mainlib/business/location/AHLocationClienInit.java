/*
 * Sets up location handling at startup. init() first prefetches province/city/district data for
 * IP-based location and installs a success interceptor on AHLocationClientHelper. It then asks for
 * a new location when the app returns to the foreground or connectivity changes. For each
 * successful fix, the interceptor fetches area data, network first with a cache fallback, and
 * matches the located city and district against it. It fills AHLocation and LocationHelper with
 * names and ids and passes the result to the caller's Action on the main thread; when nothing
 * matches, it clears the region fields and still calls back. The callbacks on the singleton share
 * provinceData, parseIpLocation and locationSuccessTime, and status events go to logReporter under
 * the STATUS_CODE and STATUS_DESC keys.
 */
package com.calbedor.mainlib.business.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calbedor.commontools.android.concurrent.AHPlatformIOExecutor;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationCallback;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.location.model.Action;
import com.calbedor.location.util.AHLocationClientHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.DistrictEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.business.location.request.AreaServant;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.HttpCacheDb;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.ColdStartupUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIAnalysis;
import com.baidu.location.BDLocation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 初始化定位库，订阅定位消息
 */

public class AHLocationClienInit {
    /**
     * Status codes for logReporter events; the handlers below send the same numbers as strings,
     * e.g. RESUEST_AREA_FAIL is sent as "6" and FIND_AREA_FAIL as "8".
     */
    public static final int LOCATION_SUCCESS_NO_CITY = 1; // 定位成功，但是bd09ll无法查询到省市县
    public static final int LOCATION_SUCCESS = 2; //定位成功，且bd09ll可查询到省市县
    public static final int LOCATION_FAIL = 3; // 定位库内部错误定位失败
    public static final int REVERSE_GEOCODE_SUCCESS = 4; // 逆地理编码成功
    public static final int REVERSE_GEOCODE_FAIL = 5; // 逆地理编码失败
    public static final int RESUEST_AREA_FAIL = 6; // 请求Area服务失败
    public static final int RESUEST_AREA_SUCCESS = 7; // 请求Area服务成功
    public static final int FIND_AREA_FAIL = 8; // 查询省市区失败
    public static final int FIND_AREA_SUCCESS = 9; // 查询省市区成功

    /**
     * Keys under which every status map passed to logReporter carries its code and short
     * description.
     */
    public static final String STATUS_CODE = "status_code";
    public static final String STATUS_DESC = "status_desc";
    /**
     * Created lazily by getInstance under a class-level lock that is checked twice.
     */
    private static AHLocationClienInit mInstance = null;
    /**
     * In the shown code this is only read by the log line at the start of init.
     */
    public static Boolean isFirstInstall = true;
    /**
     * Area list from the startup fetch in init; it stays null until that response arrives, and it
     * is null if the response itself is null. parseIpLocation reads it and getProvinceData exposes
     * it.
     */
    private List<ProvinceEntity> provinceData;
    /**
     * Set once parseIpLocation has stored a resolved IP city or county, so later calls return at
     * once.
     */
    private boolean parseIpLocation = false;


    /**
     * 0 means no attempt has been recorded, so refreshLocation does nothing. An area-request
     * failure sets it to 1, and refreshLocation stamps the current time each time it starts a
     * request.
     */
    public long locationSuccessTime = 0;

    public static AHLocationClienInit getInstance() {
        if (mInstance == null) {
            synchronized (AHLocationClienInit.class) {
                if (mInstance == null) {
                    mInstance = new AHLocationClienInit();
                }
            }
        }
        return mInstance;
    }

    /**
     * Call once: each call starts another area fetch and registers a new connectivity receiver.
     * The steps run in this order: area prefetch for IP location, the interceptor, then the two
     * refresh triggers.
     */
    public void init() {
        LogUtil.i("provincecity", "needInitData=" + isFirstInstall);
        AHPlatformIOExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // ReadCacheIfFailThenNet lets startup use cached area data before going to the
                // network, unlike the network-first fetch inside the interceptor.
                AreaServant servant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet, true);
                servant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {

                    @Override
                    public void onReceiveData(List<ProvinceEntity> t, EDataFrom eDataFrom, Object tag) {
                        if (t != null) {
                            LogUtil.e(SdkUtil.TAG_818, "AreaServant onReceiveData " + t.size());
                        }
                        // Stored even when null; parseIpLocation then stops at its null/empty
                        // check, and getProvinceData returns null.
                        provinceData = t;
                        // parseIpLocation is posted through ColdStartupUtil instead of running on
                        // this IO thread; it is synchronized, so overlapping runs happen one after
                        // another.
                        ColdStartupUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                parseIpLocation();
                            }
                        });

                        LogUtil.i("provincecity", "AreaServant#onReceiveData");
                    }

                    // On failure provinceData keeps its previous value (null on first start), so
                    // no IP city or county is resolved from this fetch.
                    @Override
                    public void onFailure(AHError error, Object tag) {
                        LogUtil.e(SdkUtil.TAG_818, "AreaServant onFailure");

                        LogUtil.i("provincecity", "AreaServant#onFailure");
                    }
                }, "0");
            }
        });

        AHLocationClientHelper.getInstance().setContext(AHBaseApplication.getContext());
        // locationSuccessIntercept decides which location the caller finally receives through
        // handleAction; the other callbacks only build status reports.
        AHLocationClientHelper.getInstance().setLocationIntercept(new IAHLocationCallback() {
            @Override
            public void locationSuccessIntercept(final AHLocation ahLocation, final Action<AHLocation> handleAction) {
                // Network first, so each new fix is matched against fresh area data, with the
                // cache as fallback.
                AreaServant servant = new AreaServant(AHBaseServant.ReadCachePolicy.NetIfFailThenReadCache, true);
                servant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {

                    @Override
                    public void onReceiveData(final List<ProvinceEntity> data, EDataFrom eDataFrom, Object tag) {
                        // A null list stops here: neither handleAction nor callBackDefaultLocation
                        // runs for this fix.
                        if (data == null) {
                            return;
                        }
                        LogUtil.v(SdkUtil.TAG_818, "AreaServant success");
                        // Matching is posted through ColdStartupUtil and timed; handleAction later
                        // moves the final callback to the main thread.
                        ColdStartupUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                long start = System.currentTimeMillis();
                                handleReceiveDataBackground(ahLocation, data, handleAction, servant);
                                ColdStartupUtil.time("locate and area sync finished->", start);
                            }
                        });
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        // 标记为已定位过，之后回到前台或网络变化时可以刷新定位
                        if (locationSuccessTime == 0) {
                            locationSuccessTime = 1;
                        }
                        // After super's handling, the caller still gets this fix, with region
                        // fields cleared by callBackDefaultLocation.
                        super.onFailure(error, tag);
                        callBackDefaultLocation(ahLocation, handleAction);
                        HashMap<String, String> param = new HashMap<>();
                        param.put(STATUS_CODE, "6");
                        param.put(STATUS_DESC, "requestAreaFail");
                        // The reason is built as "<errorcode>#<errorMsg>".
                        param.put("reason_1", error.errorcode + "#" + error.errorMsg);
                        logReporter(param);
                    }

                    // Matches the fix against the area tree. The first city whose name is a prefix
                    // of the BDLocation city wins, e.g. located "Hangzhou City" matches entity
                    // "Hangzhou". A district is then accepted only on exact name equality. On a
                    // city match it updates LocationHelper, saves the bd09ll coordinates, fills
                    // AHLocation and calls handleAction. Otherwise it reports findCityFail and
                    // falls back to callBackDefaultLocation.
                    private void handleReceiveDataBackground(AHLocation ahLocation, List<ProvinceEntity> data,
                                                             Action<AHLocation> handleAction,
                                                             AreaServant servant) {
                        // data为0的时候，读缓存，读缓存是一个同步操作
                        if (data.size() == 0) {
                            // 说明当前拿到的是失效的，去读缓存拿
                            String[] cacheData = HttpCacheDb.getInstance().search("Area");
                            // The cached record is read as an array whose index 1 holds the
                            // response body. If parsing throws, data stays the empty list and the
                            // loop finds no city.
                            if (cacheData != null && cacheData.length > 1 && !TextUtils.isEmpty(cacheData[1])) {
                                try {
                                    data = servant.parseDataMakeCache(cacheData[1]).data;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 无缓存，重置定位请求时间戳
                                servant.setTimestamp4LocationRequest(0);
                            }
                        }
                        // Reported as area success even when the list was empty and no usable
                        // cache was found.
                        HashMap<String, String> param = new HashMap<>();
                        param.put(STATUS_CODE, "7");
                        param.put(STATUS_DESC, "requestAreaSuccess");
                        logReporter(param);
                        if (data != null) {
                            // 匹配到城市后，进一步匹配区县
                            for (ProvinceEntity provinceEntity : data) {
                                // Null provinces and null city lists are skipped instead of ending
                                // the whole search.
                                if (provinceEntity == null) {
                                    continue;
                                }
                                List<CityEntity> cityEntities = provinceEntity.getCityList();
                                if (cityEntities == null) {
                                    continue;
                                }
                                for (CityEntity cityEntity : cityEntities) {
                                    if (cityEntity == null) {
                                        continue;
                                    }
                                    // ahLocation.getBdLocation() must not be null here; a null
                                    // city name makes every entity fail this test, which ends in
                                    // findCityFail.
                                    if (ahLocation.getBdLocation().getCity() != null && ahLocation.getBdLocation().getCity().startsWith(cityEntity.getName())) {
                                        LocationHelper.getInstance().setCurrentCityName(cityEntity.getName());
                                        LocationHelper.getInstance().setCurrentCityId(cityEntity.getId());
                                        LocationHelper.getInstance().setCurrentProvinceId(provinceEntity.getId());
                                        LocationHelper.getInstance().setCurrentProvinceName(provinceEntity.getName());
                                        // LocationHelper's district is reset too, so a district
                                        // from an earlier fix never survives a new city match.
                                        LocationHelper.getInstance().setCurrentDistrictName("");
                                        LocationHelper.getInstance().setCurrentDistrictId("0");
                                        // 先清空区县，匹配不到区县时保持为空
                                        ahLocation.setDistrictId("0");
                                        ahLocation.setDistrictName("");
                                        if (cityEntity.getDistrictList() != null) {
                                            for (DistrictEntity districtEntity : cityEntity.getDistrictList()) {
                                                // Exact equality here, unlike the prefix rule for
                                                // cities. The isEmpty check stops an entity with an
                                                // empty name from matching an empty located
                                                // district, and the loop breaks on the first hit.
                                                if (!TextUtils.isEmpty(districtEntity.getName()) && districtEntity.getName().equals(ahLocation.getBdLocation().getDistrict())) {
                                                    LocationHelper.getInstance().setCurrentDistrictName(districtEntity.getName());
                                                    LocationHelper.getInstance().setCurrentDistrictId(districtEntity.getId());
                                                    ahLocation.setDistrictId(districtEntity.getId());
                                                    ahLocation.setDistrictName(districtEntity.getName());
                                                    HashMap<String, String> reportParams = new HashMap<>();
                                                    reportParams.put(STATUS_CODE, "9");
                                                    reportParams.put(STATUS_DESC, "findAreaSuccess");
                                                    logReporter(reportParams);
                                                    break;
                                                }
                                            }
                                        }
                                        // 监控数据汇报，如果AHLocation的区域为空则汇报区县定位失败
                                        if (TextUtils.isEmpty(ahLocation.getDistrictName())) {
                                            HashMap<String, String> reportParams = new HashMap<>();
                                            reportParams.put(STATUS_CODE, "8");
                                            reportParams.put(STATUS_DESC, "findDistrictFail");
                                            reportParams.put("district_name", ahLocation.getBdLocation().getDistrict());
                                            logReporter(reportParams);
                                        }


                                        // Coordinates are stored only when a bd09ll point exists;
                                        // otherwise LocationHelper and SpHelper keep their earlier
                                        // values.
                                        if (ahLocation.getBd09llLatLng() != null) {
                                            LocationHelper.getInstance().setCurrentLatitude(String.valueOf(ahLocation.getBd09llLatLng().getLatitude()));
                                            LocationHelper.getInstance().setCurrentLongitude(String.valueOf(ahLocation.getBd09llLatLng().getLongitude()));
                                            SpHelper.saveLocalLo(ahLocation.getBd09llLatLng().getLongitude());
                                            SpHelper.saveLocalLa(ahLocation.getBd09llLatLng().getLatitude());
                                        }
                                        ahLocation.setCityName(cityEntity.getName());
                                        ahLocation.setCityCode(cityEntity.getId());
                                        ahLocation.setProvinceName(provinceEntity.getName());
                                        ahLocation.setProvinceCode(provinceEntity.getId());
                                        // 城市匹配成功即认为位置信息有效
                                        ahLocation.setPositionInfo(true);
                                        // Returning on the first matched city means the
                                        // findCityFail report below runs only when data was null
                                        // or empty, or when no city matched.
                                        handleAction(ahLocation, handleAction);
                                        return;
                                    }
                                }
                            }
                        }
                        HashMap<String, String> reportParams = new HashMap<>();
                        reportParams.put(STATUS_CODE, "8");
                        reportParams.put(STATUS_DESC, "findCityFail");
                        reportParams.put("city_name", ahLocation.getBdLocation().getCity());
                        logReporter(reportParams);
                        callBackDefaultLocation(ahLocation, handleAction);
                    }
                });
            }

            @Override
            public void locationSuccessNoCity(BDLocation bdLocation, Bundle extendParams) {
                HashMap<String, String> param = new HashMap<>();
                param.put(STATUS_CODE, "1");
                param.put(STATUS_DESC, "locationSuccessNoCity");
                // gps、网络及定位权限状态
                param.put("reason_1", getDeviceInfo());
                // reason_2 is "<locType>#<URL-encoded type description>".
                param.put("reason_2", bdLocation.getLocType() + "#" + URLEncoder.encode(bdLocation.getLocTypeDescription()));
                // Adds the area-request time, if the bundle has one, under "time".
                addExtendParams(extendParams, param);
                logReporter(param);
            }

            @Override
            public void locationSuccess(BDLocation bdLocation, Bundle extendParams) {
                HashMap<String, String> param = new HashMap<>();
                param.put(STATUS_CODE, "2");
                param.put(STATUS_DESC, "locationSuccess");
                addExtendParams(extendParams, param);
                logReporter(param);
            }

            @Override
            public void locationFail(String errCode, String errDesc, Bundle extendParams) {
                HashMap<String, String> param = new HashMap<>();
                param.put(STATUS_CODE, "3");
                param.put(STATUS_DESC, "locationFail");
                // gps、网络及定位权限状态
                param.put("reason_1", getDeviceInfo());
                // reason_2 joins the library's error code and URL-encoded description with "#".
                param.put("reason_2", errCode + "#" + URLEncoder.encode(errDesc));
                addExtendParams(extendParams, param);
                logReporter(param);
            }

            @Override
            public void reverseGeocodeSuccess(BDLocation bdLocation, Bundle extendParams) {
                HashMap<String, String> param = new HashMap<>();
                param.put(STATUS_CODE, "4");
                param.put(STATUS_DESC, "reverseGeocodeSuccess");
                // extendParams must be non-null here; a missing or zero reverseGeocodeTime is left
                // out of the report.
                long mReverseGeocodeTime = extendParams.getLong("reverseGeocodeTime", 0);
                if (mReverseGeocodeTime != 0) {
                    param.put("time", String.valueOf(mReverseGeocodeTime));
                }
                logReporter(param);
            }

            @Override
            public void reverseGeocodeFail(int errCode, String errDesc) {
                HashMap<String, String> param = new HashMap<>();
                param.put(STATUS_CODE, "5");
                param.put(STATUS_DESC, "reverseGeocodeFail");
                param.put("reason_1", errCode + "#" + errDesc);
                logReporter(param);
            }

            @Override
            public void locationRelease() {

            }
        });

        // Both triggers call refreshLocation, which throttles them through locationSuccessTime.
        AHUIAnalysis.getInstance().addAppForeBackSwitchListener(new AHUIAnalysis.AppForeBackSwitchListener() {
            @Override
            public void onAppSwitchToForeground() {
                refreshLocation();
            }

            @Override
            public void onAppSwitchToBackground() {

            }
        });

        IntentFilter filter = new IntentFilter();
        // Registers for the connectivity-change broadcast by its action string; every broadcast
        // received calls refreshLocation.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        AHBaseApplication.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshLocation();
            }
        }, filter);
    }

    /**
     * Copies dbRequestTime from the bundle into "time" only when it is non-zero; a missing key
     * reads as 0 and is skipped. extendParams must not be null.
     */
    private void addExtendParams(Bundle extendParams, HashMap<String, String> param) {
        long requestAreaTime = extendParams.getLong("dbRequestTime", 0);
        if (requestAreaTime != 0) {
            param.put("time", String.valueOf(requestAreaTime));
        }
    }

    private void refreshLocation() {
        // Fires only after a first attempt has been recorded and the last trigger is more than 30
        // * 60 * 60 * 1000 = 108,000,000 ms (30 hours) old. With the marker value 1 left by an
        // area failure, the difference is nearly the whole current epoch time, so the next trigger
        // fires at once.
        if (locationSuccessTime != 0 && System.currentTimeMillis() - locationSuccessTime > 30 * 60 * 60 * 1000) {
            // Stamped before the request starts, so foreground or network triggers during the next
            // 30 hours do nothing.
            locationSuccessTime = System.currentTimeMillis();
            // Uses a default-built config, and both result callbacks are left empty.
            new AHLocationClient(new AHLocationConfig.Builder().build()).locationRequest(new IAHLocationListener() {
                @Override
                public void onLocationSuccess(AHLocation ahLocation) {

                }

                @Override
                public void onLocationError(int i, String s) {

                }
            });
        }
    }

    /**
     * 未能匹配到省市区时，清空位置信息后回调
     */
    private void callBackDefaultLocation(AHLocation ahLocation, Action<AHLocation> handleAction) {
        // Region ids go to "0" and names to "", together with positionInfo false; coordinates on
        // ahLocation are not touched.
        ahLocation.setPositionInfo(false);
        ahLocation.setProvinceName("");
        ahLocation.setProvinceCode("0");
        ahLocation.setCityName("");
        ahLocation.setCityCode("0");
        ahLocation.setDistrictName("");
        ahLocation.setDistrictId("0");
        ahLocation.setStreet("");
        ahLocation.setStreetNumber("0");
        ahLocation.setAddress("");
        handleAction(ahLocation, handleAction);
    }

    private void handleAction(final AHLocation ahLocation, final Action<AHLocation> handleAction) {
        // 保证回调在主线程执行
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleAction.onAction(ahLocation);
            }
        });
    }

    /**
     * 记录 省、市、地区的 ip 定位
     */
    public synchronized void parseIpLocation() {
        // Once a result has been stored, later calls do nothing, even if the stored IP ids change.
        if (parseIpLocation) {
            LogUtil.e("parseIpLocation2", "parseIpLocation parseIpLocation " + parseIpLocation);
            return;
        }
        // Without area data nothing can be resolved; the flag stays false, so a later call can try
        // again.
        if (provinceData == null || provinceData.isEmpty()) {
            LogUtil.e("parseIpLocation2", "provinceData is null or empty");
            return;
        }
        // IP county and city ids read from SpHelper; "0" means not set.
        String countyId = SpHelper.getString("ip_county_id", "0");
        String cityId = SpHelper.getString("ip_city_id", "0");

        // Ids already applied to LocationHelper; a stored id equal to one of these needs no
        // lookup.
        String localCountyId = LocationHelper.getInstance().getIpCountyId();
        String localCityId = LocationHelper.getInstance().getIpCityId();
        if (LogUtil.isDebug) {
            LogUtil.i("parseIpLocation2", "parse countyId:" + countyId + " localCountyId:" + localCountyId + " cityId:" + cityId + " localCityId:" + localCityId);
        }
        // With no stored county, or one already applied, only the city is resolved, and only when
        // its id is set and differs from the applied one. E.g. county "0", city "12", local city
        // "0" looks up city 12; county "5" with local county "7" takes the else branch.
        if ("0".equals(countyId) || countyId.equals(localCountyId)) {
            if (!"0".equals(cityId) && !cityId.equals(localCityId)) {
                String cityName = null;
                String provinceName = null;
                String proId = null;
                // Scans every province and city without breaking, so the last city carrying this
                // id wins.
                for (ProvinceEntity provinceEntity : provinceData) {
                    List<CityEntity> cityList = provinceEntity.getCityList();
                    if (cityList == null) {
                        cityList = new ArrayList<>();
                    }
                    for (CityEntity cityEntity : cityList) {
                        if (cityId.equals(cityEntity.getId())) {
                            cityName = cityEntity.getName();
                            provinceName = provinceEntity.getName();
                            proId = provinceEntity.getId();
                        }
                    }
                }
                LogUtil.i("parseIpLocation", "find cityName " + cityName);
                // Only a city that was found is written and marks the work done; an unknown id
                // leaves LocationHelper unchanged.
                if (!TextUtils.isEmpty(cityName)) {
                    LocationHelper.getInstance().setIpCityId(cityId);
                    LocationHelper.getInstance().setIpCityName(cityName);
                    LocationHelper.getInstance().setIpProvinceId(proId);
                    LocationHelper.getInstance().setIpProvinceName(provinceName);
                    parseIpLocation = true;
                }
            }
        } else {
            // A new county id is looked up through every district, and the city and province that
            // contain it replace the stored city id.
            String countyName = null;
            String cityName = null;
            String provinceName = null;
            String proId = null;
            for (ProvinceEntity provinceEntity : provinceData) {
                List<CityEntity> cityList = provinceEntity.getCityList();
                if (cityList == null) {
                    cityList = new ArrayList<>();
                }
                for (CityEntity cityEntity : cityList) {
                    List<DistrictEntity> districtList = cityEntity.getDistrictList();
                    if (districtList == null) {
                        districtList = new ArrayList<>();
                    }
                    // No break here either, so the last district with a matching id decides all
                    // five values.
                    for (DistrictEntity districtEntity : districtList) {
                        if (countyId.equals(districtEntity.getId())) {
                            countyName = districtEntity.getName();
                            proId = provinceEntity.getId();
                            cityId = cityEntity.getId();
                            provinceName = provinceEntity.getName();
                            cityName = cityEntity.getName();
                        }
                    }
                }
            }
            LogUtil.i("parseIpLocation", "find countyName " + countyName);
            // All six fields are written together only when the county was found, keeping the IP
            // county, city and province consistent.
            if (!TextUtils.isEmpty(countyName)) {
                LocationHelper.getInstance().setIpCountyId(countyId);
                LocationHelper.getInstance().setIpCountyName(countyName);
                LocationHelper.getInstance().setIpCityId(cityId);
                LocationHelper.getInstance().setIpCityName(cityName);
                LocationHelper.getInstance().setIpProvinceId(proId);
                LocationHelper.getInstance().setIpProvinceName(provinceName);
                parseIpLocation = true;
            }
        }
    }

    /**
     * 获取设备相关状态实现逻辑
     */
    public String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        // Text is appended only after every check has run, so any exception returns an empty
        // string.
        try {
            LocationManager locationManager = (LocationManager) AHBaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
            boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            int accessFL = ContextCompat.checkSelfPermission(AHBaseApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            int accessCL = ContextCompat.checkSelfPermission(AHBaseApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

            // The result looks like "gps=0#net=-1#acl=0#afl=0": 0 means the provider is enabled
            // and -1 disabled, while acl and afl are raw checkSelfPermission results (0 granted,
            // -1 denied).
            sb.append("gps=").append(isGPSProvider ? 0 : -1).append("#").append("net=").append(isNetWorkProvider ? 0 : -1).append("#").append("acl=").append(accessCL).append("#").append("afl=").append(accessFL);

        } catch (Exception e) {
        }
        return sb.toString();
    }

    public static void logReporter(HashMap<String, String> param) {
    }

    /**
     * The list from init's startup fetch; it is null before that response arrives or when the
     * response was null.
     */
    public List<ProvinceEntity> getProvinceData() {
        return provinceData;
    }
}
