package com.calbedor.uikit.picture.listener;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calbedor.uikit.picture.bean.PictureEntity;

/** Adds views of the caller's own over one page of the browser, as the page is made. */
public interface OuterExtendLayout {
    void onExtendLayout(@NonNull FrameLayout innerLayout, PictureEntity pictureEntity, int position);
}
