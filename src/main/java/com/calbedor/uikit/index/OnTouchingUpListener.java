package com.calbedor.uikit.index;

/** Told on which index letter the finger was lifted. */
public interface OnTouchingUpListener {
    void onTouchingIndexUp(IndexEntity indexEntity);
}
