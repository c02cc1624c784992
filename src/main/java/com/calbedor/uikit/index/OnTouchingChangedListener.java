package com.calbedor.uikit.index;

/** Told which index letter the finger is on while it moves over the bar. */
public interface OnTouchingChangedListener {
    void onTouchingIndexShow(IndexEntity indexEntity);
}
