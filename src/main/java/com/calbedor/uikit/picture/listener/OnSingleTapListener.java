package com.calbedor.uikit.picture.listener;

/** Told when a picture of the browser is tapped (after the click interceptor has seen the tap). */
public interface OnSingleTapListener {
    void onSingleTap(int position);
}
