package com.calbedor.uikit.picture.listener;

/** Told when a picture of the browser is long-pressed. */
public interface OnPictureLongClickListener {
    void onLongClick(int position);
}
