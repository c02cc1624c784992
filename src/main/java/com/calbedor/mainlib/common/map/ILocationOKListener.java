package com.calbedor.mainlib.common.map;

/** The result of a location request: the located place, or what is known when it failed. */
public interface ILocationOKListener {
    void onComplete(AHLocation location);

    void onError(AHLocation location);
}
