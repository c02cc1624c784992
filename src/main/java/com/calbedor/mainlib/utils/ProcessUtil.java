package com.calbedor.mainlib.utils;

/** Process names for the base library utilities: the same lookups as the device tools' ProcessUtil. */
public class ProcessUtil extends com.calbedor.business.devicetools.ProcessUtil {
}
