package com.calbedor.uikit.loading;

/** Looks of an AHUILoadingView that a page changes: the no-data and failure pictures. */
public class AHLoadingConfig {
    private int noDataImageResource;
    private int failImageResource;

    public AHLoadingConfig setNoDataImageResource(int resId) {
        noDataImageResource = resId;
        return this;
    }

    public int getNoDataImageResource() {
        return noDataImageResource;
    }

    public AHLoadingConfig setFailImageResource(int resId) {
        failImageResource = resId;
        return this;
    }

    public int getFailImageResource() {
        return failImageResource;
    }
}
