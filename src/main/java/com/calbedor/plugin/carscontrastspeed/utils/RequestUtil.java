/*
 * Cancels a BaseServant request if one is given; a null request is ignored.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import com.calbedor.mainlib.common.net.BaseServant;

public class RequestUtil {
    public static void releaseRequest(BaseServant request) {
        if (request != null) {
            request.cancel();
        }
    }
}
