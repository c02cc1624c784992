package com.calbedor.uikit.index;

/** Told when the index bar got longer or shorter than before. */
public interface OnIndexHeightChangedListener {
    void longerThenOld();

    void shorterThenOld();
}
