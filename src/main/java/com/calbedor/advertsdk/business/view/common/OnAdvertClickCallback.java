package com.calbedor.advertsdk.business.view.common;

/** Told of a click on an ad: 0 opened its landing address, 1 opened its popup, 2 expanded or folded its panel. */
public interface OnAdvertClickCallback {
    void onAdvertClick(int type);
}
