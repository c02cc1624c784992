/*
 * Network client for AB tests: getABTestApi builds an ABTestServant from the URL and parameters,
 * then turns the servant's response callbacks into ApiListener success or failure calls. A reply
 * with a non-zero returncode becomes a failure, because parseData throws.
 */
package com.calbedor.lib.abtest;

import com.calbedor.abtest.ApiListener;
import com.calbedor.abtest.IABNetworkClient;
import com.calbedor.abtest.entity.TestItem;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.Map;

/**
 * 获取ABTest网络能力的工厂
 */
public class AHABNetworkClient implements IABNetworkClient {

    public static IABNetworkClient create() {
        return new AHABNetworkClient();
    }

    /**
     * A new servant is made per call, so concurrent calls share no URL or parameter state.
     */
    @Override
    public void getABTestApi(String url, Map<String, String> params, final ApiListener listener) {
        ABTestServant abTestServant = new ABTestServant(url, params);
        // A non-zero returncode arrives as a failure (parseData throws).
        abTestServant.requestPatch(new ResponseListener<ArrayList<TestItem>>() {
            @Override
            public void onReceiveData(ArrayList<TestItem> timeLine, EDataFrom source, Object attach) {
                // A null listener is allowed; the result is then discarded.
                if (listener != null) {
                    listener.success(timeLine);
                }
            }

            @Override
            public void onFailure(AHError error, Object attach) {
                // Runs the inherited failure handling before notifying the listener.
                super.onFailure(error,attach);
                if (listener != null) {
                    // failure() takes no argument, so the AHError and the code and message text
                    // from parseData are not passed on.
                    listener.failure();
                }
            }
        });


    }
}
