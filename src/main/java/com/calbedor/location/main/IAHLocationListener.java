package com.calbedor.location.main;

import com.calbedor.location.model.AHLocation;

/** The answer to one location request. */
public interface IAHLocationListener {
    void onLocationSuccess(AHLocation ahLocation);

    void onLocationError(int errorCode, String errorMessage);
}
