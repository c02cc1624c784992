/*
 * Callback asking implementers to refresh a header for the given single id.
 */
package com.calbedor.plugin.carscontrastspeed.rn.util;

public interface CarConfigListener {

    public void refreshHeader(String singleId);
}
