package com.calbedor.abtest;

import java.util.Map;

/** Supplies the device and app parameters sent with the A/B config request. */
public abstract class IABParamsGetter {
    public abstract Map<String, String> getParams();
}
