package com.calbedor.advertsdk.common.visibility;

/** Judges an ad's rect against its region by the algorithm it was given. */
public class AdvertVisibilityMonitor {
    private final AdvertCommonAlgorithm mAlgorithm;

    public AdvertVisibilityMonitor(AdvertCommonAlgorithm algorithm) {
        mAlgorithm = algorithm;
    }

    public boolean isAdvertVisibility(AdvertVisibilityAlgorithmData data) {
        return data != null && mAlgorithm.isVisible(data);
    }
}
