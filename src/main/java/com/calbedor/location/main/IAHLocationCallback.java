package com.calbedor.location.main;

import com.calbedor.location.model.AHLocation;
import com.calbedor.location.model.Action;

/**
 * The app's hook on every successful fix, before any requester hears of it: it may complete the location
 * (match province/city/district) and then hands it on through handleAction.
 */
public interface IAHLocationCallback {
    void locationSuccessIntercept(AHLocation ahLocation, Action<AHLocation> handleAction);
}
