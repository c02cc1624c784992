package com.calbedor.business.permission.util;

/** Error reports of the permission library: the base library's AHLogSystemUtil under this package's name. */
public class AHLogSystemUtil extends com.calbedor.mainlib.utils.AHLogSystemUtil {
}
