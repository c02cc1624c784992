/*
 * Preloads this plugin's package name and a version string into the UmsParams entries, passing 9
 * and 10 as each put's third argument.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import com.calbedor.mainlib.business.analysis.UmsParams;

public class CarsContrastUmsParam extends UmsParams {
    public CarsContrastUmsParam() {
        put("pluginname", "com.calbedor.plugin.carscontrastspeed", 9);
        put("pluginversion", "2.1.0", 10);
    }
}
