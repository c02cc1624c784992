/*
 * Runs single location fixes through the location SDK's client. locationRequest stops any earlier
 * client, builds a new one from the config and starts it; the first fix received stops it again,
 * so each request yields one answer. A fix with no usable type becomes an error for the listener
 * and a locationFail for the intercept. A usable fix goes to the intercept first, and only the
 * Action the intercept calls stores the location in the shared cache and tells the listener.
 */
package com.calbedor.location.main;

import android.content.Context;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calbedor.location.model.AHLocation;
import com.calbedor.location.model.Action;
import com.calbedor.location.util.AHLocationCache;
import com.calbedor.location.util.AHLocationClientHelper;

/**
 * One location request over the location SDK: a fix passes through the app's intercept (if one is set),
 * is cached, and goes to the listener; a failed fix goes to onLocationError with the SDK's code.
 */
public class AHLocationClient {
    private final AHLocationConfig mConfig;
    private LocationClient mClient;
    private BDLocationListener mSdkListener;

    public AHLocationClient(AHLocationConfig config) {
        // A null config falls back to the builder defaults.
        mConfig = config == null ? new AHLocationConfig.Builder().build() : config;
    }

    public void locationRequest(final IAHLocationListener listener) {
        Context context = AHLocationClientHelper.getInstance().getContext();
        if (context == null) {
            // Without an application context set on the helper, no client can be built, so the
            // listener gets code -1.
            if (listener != null) listener.onLocationError(-1, "location client has no context");
            return;
        }
        // Stopping first unregisters the previous SDK listener, so an earlier request no longer
        // receives fixes.
        locationStop();
        mClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(mConfig.isOpenGps());
        // GPS on selects high-accuracy mode; GPS off selects battery-saving mode.
        option.setLocationMode(mConfig.isOpenGps() ? LocationClientOption.LocationMode.Hight_Accuracy
                : LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType(mConfig.getCoorType());
        option.setIsNeedAddress(true);
        option.setTimeOut(mConfig.getTimeOut());
        mClient.setLocOption(option);
        mSdkListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationStop();
                AHLocation location = new AHLocation(bdLocation);
                IAHLocationCallback steps = AHLocationClientHelper.getInstance().getLocationIntercept();
                if (location.getType() == AHLocation.TYPE_NONE) {
                    if (steps != null) {
                        // A null SDK result reports code -1 and an empty description, to the
                        // intercept as a string and to the listener as an int.
                        steps.locationFail(String.valueOf(bdLocation == null ? -1 : bdLocation.getLocType()),
                                bdLocation == null ? "" : bdLocation.getLocTypeDescription(), new Bundle());
                    }
                    if (listener != null) {
                        listener.onLocationError(bdLocation == null ? -1 : bdLocation.getLocType(),
                                bdLocation == null ? "" : bdLocation.getLocTypeDescription());
                    }
                    return;
                }
                Action<AHLocation> deliver = new Action<AHLocation>() {
                    @Override
                    public void onAction(AHLocation ahLocation) {
                        AHLocationCache.getInstance().setLocation(ahLocation);
                        if (listener != null) listener.onLocationSuccess(ahLocation);
                    }
                };
                IAHLocationCallback intercept = steps;
                if (intercept != null) {
                    // bdLocation is non-null here, because AHLocation only sets a type other than
                    // TYPE_NONE when it is given a non-null result.
                    if (android.text.TextUtils.isEmpty(bdLocation.getCity())) {
                        intercept.locationSuccessNoCity(bdLocation, new Bundle());
                    } else {
                        intercept.locationSuccess(bdLocation, new Bundle());
                    }
                    intercept.locationSuccessIntercept(location, deliver);
                } else {
                    deliver.onAction(location);
                }
            }
        };
        mClient.registerLocationListener(mSdkListener);
        mClient.start();
    }

    public void locationStop() {
        if (mClient != null) {
            if (mSdkListener != null) mClient.unRegisterLocationListener(mSdkListener);
            if (mClient.isStarted()) mClient.stop();
        }
    }

    /**
     * Besides stopping, this tells the intercept and drops the client and SDK listener; a later
     * locationRequest builds a fresh client anyway.
     */
    public void locationRelease() {
        locationStop();
        IAHLocationCallback steps = AHLocationClientHelper.getInstance().getLocationIntercept();
        if (steps != null) {
            steps.locationRelease();
        }
        mClient = null;
        mSdkListener = null;
    }
}
