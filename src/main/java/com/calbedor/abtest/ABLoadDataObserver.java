package com.calbedor.abtest;

/** Told when the A/B config has been loaded (or its request failed). */
public interface ABLoadDataObserver {
    void onLoadSuccess();

    void onLoadFailed();
}
