/*
 * Declares three report hooks that take no arguments and return nothing.
 */
package com.calbedor.danmaku.methodtrigger;

public interface IDanmakuReportCallback {

    void releaseReport();

    void reparedReport();

    void stopReport();
}
