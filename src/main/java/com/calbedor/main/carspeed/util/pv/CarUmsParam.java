/*
 * Event parameter map whose every new instance already holds the plugin name and version entries.
 */
package com.calbedor.main.carspeed.util.pv;

import com.calbedor.mainlib.business.analysis.UmsParams;

public class CarUmsParam extends UmsParams {
    public CarUmsParam() {
        put("pluginname", "com.calbedor.main.carspeed", 9);
        put("pluginversion", "2.9.5", 10);
    }
}
