package com.calbedor.location.util;

import com.calbedor.location.model.AHLocation;

/** The last location delivered, and the city id it was matched to ("0" until a city was matched). */
public class AHLocationCache {
    private static final AHLocationCache sInstance = new AHLocationCache();
    private AHLocation mLocation;

    public static AHLocationCache getInstance() {
        return sInstance;
    }

    public void setLocation(AHLocation location) {
        mLocation = location;
    }

    public AHLocation getLocation() {
        return mLocation;
    }

    public String getCurrentCityId() {
        return mLocation == null || mLocation.getCityCode() == null ? "0" : mLocation.getCityCode();
    }
}
