package com.calbedor.uikit.picture.listener;

/** Told when the picture at position is long-pressed. */
public interface OnPictureLongClickListener {
    void onLongClick(int position);
}
