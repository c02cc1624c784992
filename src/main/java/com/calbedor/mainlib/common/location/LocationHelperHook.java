package com.calbedor.mainlib.common.location;

/**
 * The handle the native BlackBox library returns when it hooks (boom) or unhooks (cancelBoom) the
 * location helper. The app reads nothing from it.
 */
public class LocationHelperHook {
}
