/*
 * Wraps a Baidu LocationClient behind IAHMapLocation, with one instance per key kept by
 * BaiduLocationFactory. Construction creates the client, applies battery-saving options and
 * registers this object as the listener. locationRequest starts the client if needed and asks for
 * a fix. onReceiveLocation may substitute a mock position. doOnReceiveLocation then stops the
 * client, converts the result into AHLocation and either reports an error or runs
 * ProcessLocationResultTask. That task matches the city against the province list, stores ids and
 * coordinates, and calls onComplete. locationRelease cancels the task, detaches the listener and
 * client, and removes the instance from the factory.
 */
package com.calbedor.mainlib.common.map;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calbedor.location.model.AHLatLng;
import com.calbedor.location.util.AHLocationUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.location.MockLocationPrefs;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.business.location.request.SaleRequestManager;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

import java.util.List;

/**
 * 定位服务（定位至市）
 * 
 */
public class BaiduLocation implements IAHMapLocation, BDLocationListener {
    private static final String TAG = "BaiduLocation";

    private LocationClient mLocationClient = null;

    private ILocationOKListener mListener = null;

    @Deprecated
    private Context mContext;

    /**
     * Holds only the most recent task; starting a new one replaces the reference without
     * cancelling the earlier one.
     */
    private  ProcessLocationResultTask mProcessLocationResultTask;

    /**避免重复开启定位，关闭定位*/
    private ProcessStatusHolder mProcessStatusHolder = new ProcessStatusHolder(false);
    /**该BaiduLocation最开始关联的key*/
    private String mKey = null;

    /**
     * Static, so SDK initialization happens once per process across all instances; it is read and
     * written only under the BaiduLocation.class lock.
     */
    private static boolean sHasRegistContext = false;

    @Override
    public void registContext(Context context){
        LogUtil.i(TAG, "registContext");
        synchronized (BaiduLocation.class){
            if (sHasRegistContext){
                return;
            }
            /**将此初始化方法放在这里，具有更加好的通用兼容性*/
            SDKInitializer.initialize(AHBaseApplication.getContext());
            sHasRegistContext = true;
            LogUtil.i(TAG, "baidu location has been initialized");
        }
    }

	/**
	 * 构造函数
	 */
	 BaiduLocation(final Context context) {
	    // The context parameter is not used; init builds the client on the application context.
	    init();
	}

    /**
     * Order matters: the client must exist before options are applied, because
     * setHightAccuracyMode returns early on a null client.
     */
    private void init() {
        mLocationClient = new LocationClient(AHBaseApplication.getContext()); // 声明LocationClient类
        setHightAccuracyMode(false);
        mLocationClient.registerLocationListener(this); // 注册监听函数
    }

    @Override
    public  synchronized void setHightAccuracyMode(boolean isHightAccuracy){
        if (mLocationClient == null) {
            LogUtil.w(TAG, "locationclient null");
            return;
        }
        LocationClientOption option = new LocationClientOption();
        if (isHightAccuracy){
            option.setOpenGps(true); // 若使用gps，则设置为true
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置高精度定位模式
        }else {
            option.setOpenGps(false); // 若使用gps，则设置为true
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            // 设置节电模式
        }
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setScanSpan(500); // 设置0/小于1000时为手动定位一次，否则自动定位并显示最新定位信息
        option.setTimeOut(5000); // 设置超时时间毫秒
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        option.setIsNeedLocationPoiList(true); // 设置定位结果中包含周边poi信息
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }

    @Override
    public synchronized void initLocation(final ILocationOKListener listener) {
        mListener = listener;
    }

    @Override
    public  synchronized void locationRequest() {
        LogUtil.i(TAG, "locationRequest");
        if(null == mLocationClient){
            LogUtil.w(TAG, "locationclient null");
            return;
        }
    	if(mLocationClient.isStarted()){
    	    mLocationClient.requestLocation(); // 请求定位
    	    LogUtil.i(TAG, "location request");
    	}else{
            mLocationClient.start();
            mLocationClient.requestLocation(); // 请求定位
            LogUtil.i(TAG, "location start and request");
        }
    }

    @Override
    public  synchronized void locationStop() {
        LogUtil.i(TAG, "locationStop");
        if(null == mLocationClient){
            LogUtil.w(TAG, "locationclient null");
            return;
        }
    	if(mLocationClient.isStarted()){
    		mLocationClient.stop();
    	}
    }
    
    /**
     * 定位资源释放
     */
    @Override
    public  synchronized void locationRelease() {
        LogUtil.i(TAG, "locationRelease");

        if (mProcessLocationResultTask != null) {
            mProcessLocationResultTask.cancel(true);
            mProcessLocationResultTask.release();
            mProcessLocationResultTask = null;
        }
        mListener = null;

        if(null == mLocationClient){
            LogUtil.w(TAG, "locationclient null");
            return;
        }
    	if(mLocationClient.isStarted()){
    		mLocationClient.stop();
    	}
    	
		mLocationClient.unRegisterLocationListener(this);
		mLocationClient = null;

        /*释放在BaiduLocationFactory中的该BaiduLocation实例*/
        BaiduLocationFactory.releaseLocation(mKey);
    }

    @Override
    public void onReceiveLocation(final BDLocation bdLocation) {
        AHLatLng latLng = MockLocationPrefs.getMockLocation(AHBaseApplication.getContext());
        if(null == latLng){
            doOnReceiveLocation(bdLocation);
        }else{
            AHLocationUtil.reverseGeocode(latLng, new AHLocationUtil.ReverseGeocodeListener() {
                @Override
                public void onGetReverseGeocodeResult(com.calbedor.location.model.AHLocation mAHLocation) {
                    doOnReceiveLocation(mAHLocation.getBdLocation());
                }

                @Override
                public void onGetReverseGeocodeError(int errorCode, String errorMessage) {
                    doOnReceiveLocation(bdLocation);
                }
            });
        }
    }

    private void doOnReceiveLocation(BDLocation location) {
        LogUtil.i(TAG, "onReceiveLocation");
        // Stops the client before delivering the result, so each request yields one callback until
        // locationRequest is called again.
        locationStop();

        // Results arriving before initLocation or after locationRelease are discarded here.
        if (mListener == null) {
            LogUtil.w(TAG, "listener null");
            return;
        }

        // A null fix reports an AHLocation with only defaults, so its city is the placeholder text
        // and its LocType is null. The next check is then skipped.
        if (null == location) {
            LogUtil.i(TAG, "location null");
            mListener.onError(new AHLocation());
        }
        if (location != null) {
            AHLocation operationInfo = convertLocation(location);

            // An empty city is reported through onError, with the placeholder city and the
            // converted LocType, and no task runs.
            if (TextUtils.isEmpty(location.getCity())) {
                LogUtil.i(TAG, "city empty");
                operationInfo.setCity("未知地理位置");
                mListener.onError(operationInfo);
                return;
            }

            printLocation(operationInfo);
            mProcessLocationResultTask = new ProcessLocationResultTask(mListener, operationInfo, mProcessStatusHolder);
            // The city name becomes params[0] of the task; it is non-empty here because of the
            // check above.
            mProcessLocationResultTask.execute(location.getCity());
        }
    }

    void printLocation(AHLocation operationInfo){
        LogUtil.i(TAG, "定位信息如下："
                + "\n经度坐标：" + operationInfo.getLongitude()
                + "\n纬度坐标：" + operationInfo.getLatitude()
                + "\n定位精度：" + operationInfo.getAccuracy()
                + "\n运营商：" + operationInfo.getProvider()
                + "\n省份：" + operationInfo.getProvince()
                + "\n城市：" + operationInfo.getCity()
                + "\n城市编码：" + operationInfo.getCityCode()
                + "\n区(县)：" + operationInfo.getDistrict()
                + "\n详细地址：" + operationInfo.getAddrStr()
                + "\n街道号码：" + operationInfo.getStreetNumber() +
                "\n" + mContext);
    }

    /**
     * Copies each BDLocation field into an AHLocation. The radius becomes accuracy, and the
     * operator value is concatenated to text. The SDK code is reduced to a LocType while the raw
     * code is kept: code 167 yields NO_PERMISSION and realLocTypeCode "167".
     */
    private AHLocation convertLocation(BDLocation location) {
        AHLocation operationInfo = new AHLocation();
        operationInfo.setAddrStr(location.getAddrStr());
        operationInfo.setCity(location.getCity());
        operationInfo.setCityCode(location.getCityCode());
        operationInfo.setDirection(location.getDirection());
        operationInfo.setDistrict(location.getDistrict());
        operationInfo.setFloor(location.getFloor());
        operationInfo.setLatitude(location.getLatitude());
        operationInfo.setLongitude(location.getLongitude());
        operationInfo.setNetworkLocationType(location.getNetworkLocationType());
        operationInfo.setProvince(location.getProvince());
        operationInfo.setSatelliteNumber(location.getSatelliteNumber());
        operationInfo.setSpeed(location.getSpeed());
        operationInfo.setStreet(location.getStreet());
        operationInfo.setStreetNumber(location.getStreetNumber());
        operationInfo.setAccuracy(location.getRadius());
        operationInfo.setProvider("" + location.getOperators());
        operationInfo.setLandMark(location.getLocationDescribe());
        operationInfo.setAhPoiList(location.getPoiList());
        if(location.getLocType() == 63 || location.getLocType() == 62){
            operationInfo.setLocType(AHLocation.LocType.NET_ERROR);
        }else if(location.getLocType() == 167){
            operationInfo.setLocType(AHLocation.LocType.NO_PERMISSION);
        }else{
            operationInfo.setLocType(AHLocation.LocType.NULL);
        }
        operationInfo.setRealLocTypeCode(String.valueOf(location.getLocType()));
        operationInfo.setRealLocTypeDesc(String.valueOf(location.getLocTypeDescription()));
        return operationInfo;
    }

    /**
     * Static nested class, so it holds no reference to the enclosing BaiduLocation; release()
     * clears the references it does hold.
     */
    private static class ProcessLocationResultTask extends AsyncTask<String, Integer, Integer> {

        private ILocationOKListener mListener;

        private AHLocation mAHLocation;

        private ProcessStatusHolder mStatusHolder;

        public ProcessLocationResultTask(final ILocationOKListener okListener, final AHLocation ahLocation, final
                                    ProcessStatusHolder statusHolder) {
            mListener = okListener;
            mAHLocation = ahLocation;
            mStatusHolder = statusHolder;
        }

        @Override
        protected Integer doInBackground(final String... params) {
            // The shared holder becomes true once a province list has been scanned, so later fixes
            // on the same BaiduLocation skip the lookup.
            if (mStatusHolder.getIsforeachCity()){
                return null;
            }
            // Nothing here waits for this listener, so whether the city fields are set before
            // onPostExecute runs depends on when getProvinceList calls back.
            SaleRequestManager.getInstance().getProvinceList(null, AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet, false, new ResponseListener<List<ProvinceEntity>>() {
                @Override
                public void onReceiveData(List<ProvinceEntity> data, EDataFrom from, Object object) {
                    if (null == data){
                        return;
                    }
                    LogUtil.v(SdkUtil.TAG_818, "AreaServant success");
                    for (ProvinceEntity provinceEntity : data){
                        if (provinceEntity == null){
                            continue;
                        }
                        for (CityEntity cityEntity : provinceEntity.getCityList()){
                            if (cityEntity == null){
                                continue;
                            }
                            // Prefix match of the located city against the list name: a located
                            // city "北京市" matches an entry named "北京". The break leaves only the
                            // inner loop, so a matching city in a later province overwrites the
                            // stored values.
                            if (params != null && params[0].startsWith(cityEntity.getName())){
                                LocationHelper.getInstance().setCurrentCityName(cityEntity.getName());
                                LocationHelper.getInstance().setCurrentCityId(cityEntity.getId());
                                LocationHelper.getInstance().setCurrentProvinceId(provinceEntity.getId());
                                LocationHelper.getInstance().setCurrentProvinceName(provinceEntity.getName());
                                break;
                            }
                        }
                    }
                    // Set after a full scan even when no city matched, but not when data is null.
                    mStatusHolder.setIsforeachCity(true);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (mListener != null && mAHLocation != null) {
                LocationHelper.getInstance().setCurrentLatitude(String.valueOf(mAHLocation.getLatitude()));
                LocationHelper.getInstance().setCurrentLongitude(String.valueOf(mAHLocation.getLongitude()));
                SpHelper.saveLocalLo(mAHLocation.getLongitude());
                SpHelper.saveLocalLa(mAHLocation.getLatitude());
                mListener.onComplete(mAHLocation);
            }
        }

        public void release(){
            mListener = null;
            mAHLocation = null;
        }
    }

    /**保存是否遍历完所有城市的状态*/
    private class ProcessStatusHolder{
        /**
         * Starts false from the field initializer in BaiduLocation and is never reset inside this
         * class.
         */
        private boolean mIsforeachCity;

        public ProcessStatusHolder(boolean defaultforeachCity){
            mIsforeachCity = defaultforeachCity;
        }

        public void setIsforeachCity(boolean isforeachCity){
            mIsforeachCity = isforeachCity;
        }

        public boolean getIsforeachCity(){
            return mIsforeachCity;
        }
    }

    /**设置该和BaiduLocation关联的key*/
    void setKey(String key){
        // Recorded by BaiduLocationFactory at creation; locationRelease uses it to remove this
        // instance from the factory map.
        mKey = key;
    }
}
