/*
 * Callbacks for AbsBaseServant requests; data and failure carry the request's mojor key so one
 * listener can tell requests apart.
 */
package com.calbedor.main.carspeed.servant.iterface;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

public interface NetResponseListener<T> {
    void onResponse(int mojorKey, T response, EDataFrom from, Object tag);
    void onFailed(int mojorKey, AHError error, Object tag);
    void onStart(Object tag);
}
