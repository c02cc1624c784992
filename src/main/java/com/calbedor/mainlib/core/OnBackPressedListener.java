package com.calbedor.mainlib.core;

/** Lets a page's fragment take the back key first; true when it handled it. */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
