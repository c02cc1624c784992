package com.calbedor.uikit.picture.listener;

import android.view.View;

/** Told when a page whose picture failed to load is tapped (so its screen can load it again). */
public interface OnSingleTapListener {
    void onSingleTap(View tapped);
}
