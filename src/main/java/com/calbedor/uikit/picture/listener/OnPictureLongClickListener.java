package com.calbedor.uikit.picture.listener;

import android.view.View;

import com.calbedor.uikit.picture.bean.PictureEntity;

/** A picture of the browser was long-pressed; true consumes the press. */
public interface OnPictureLongClickListener {
    boolean onPictureLongClick(View view, PictureEntity pictureEntity, int position);
}
