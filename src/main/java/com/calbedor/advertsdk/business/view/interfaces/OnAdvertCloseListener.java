package com.calbedor.advertsdk.business.view.interfaces;

import android.view.View;

/** Told when the user closes an ad view (its close button). */
public interface OnAdvertCloseListener {
    void onClose(View v);
}
