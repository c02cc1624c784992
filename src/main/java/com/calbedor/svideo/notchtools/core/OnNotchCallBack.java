/*
 * Single-method callback interface that hands a NotchProperty to a listener.
 */
package com.calbedor.svideo.notchtools.core;

public interface OnNotchCallBack {
    public void onNotchPropertyCallback(NotchProperty notchProperty);
}
