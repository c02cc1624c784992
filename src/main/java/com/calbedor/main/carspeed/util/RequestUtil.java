/*
 * Cancels the given network servant, and does nothing when it is null.
 */
package com.calbedor.main.carspeed.util;

import com.calbedor.mainlib.common.net.BaseServant;

public class RequestUtil {
    public static void releaseRequest(BaseServant servant) {
        if (servant != null) {
            servant.cancel();
        }
    }
}
