package com.calbedor.location.main;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.calbedor.location.model.AHLocation;
import com.calbedor.location.model.Action;

/**
 * The app's hook on every successful fix, before any requester hears of it: it may complete the location
 * (match province/city/district) and then hands it on through handleAction.
 */
public interface IAHLocationCallback {
    void locationSuccessIntercept(AHLocation ahLocation, Action<AHLocation> handleAction);

    /** A fix arrived (the steps of a request, for the app's location log). */
    default void locationSuccess(BDLocation bdLocation, Bundle extendParams) {
    }

    /** A fix arrived without a city name. */
    default void locationSuccessNoCity(BDLocation bdLocation, Bundle extendParams) {
    }

    default void locationFail(String errCode, String errDesc, Bundle extendParams) {
    }

    default void reverseGeocodeSuccess(BDLocation bdLocation, Bundle extendParams) {
    }

    default void reverseGeocodeFail(int errCode, String errDesc) {
    }

    /** The client was released. */
    default void locationRelease() {
    }
}
