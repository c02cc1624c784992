package com.calbedor.videoimageloader.core.listener;

import android.view.View;

/** Download progress of an image: bytes so far of total. */
public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
