package com.calbedor.commontools.android;

/**
 * The common tools' logger: the library logger com.calbedor.lib.util.LogUtils (same switch isDebug, same
 * v/d/i/w/e), under the name the base libraries import.
 */
public class LogUtils extends com.calbedor.lib.util.LogUtils {
}
