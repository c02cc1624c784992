package com.calbedor.uikit.picture.listener;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calbedor.uikit.picture.bean.PictureEntity;

/** Lets the browser's user add its own views over each picture page. */
public interface OuterExtendLayout {
    void onExtendLayout(@NonNull FrameLayout innerLayout, PictureEntity pictureEntity, int position);
}
