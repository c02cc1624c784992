package com.calbedor.abtest;

import java.util.Map;

/** Fetches the experiment list from the A/B api; the app supplies it (its request library). */
public interface IABNetworkClient {
    void getABTestApi(String url, Map<String, String> params, ApiListener listener);
}
