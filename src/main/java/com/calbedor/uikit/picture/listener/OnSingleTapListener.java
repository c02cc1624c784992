package com.calbedor.uikit.picture.listener;

/** A picture of the browser was tapped once (and no click interceptor took the tap). */
public interface OnSingleTapListener {
    void onSingleTap(int position);
}
