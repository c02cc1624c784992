package com.calbedor.lib.ums.bean;

/**
 * The analytics parameter map of the app's own code: the same map as the base library's
 * {@link com.calbedor.mainlib.business.analysis.UmsParams} (put, getHashMap), under the name the app imports.
 */
public class UmsParams extends com.calbedor.mainlib.business.analysis.UmsParams {
}
