/*
 * Implements every report hook with an empty body, so calling any of them has no effect.
 */
package com.calbedor.danmaku.methodtrigger;

public class SimpleDanmakuMethodTriggerReportCallback implements IDanmakuReportCallback{
    @Override
    public void releaseReport() {

    }

    @Override
    public void reparedReport() {

    }

    @Override
    public void stopReport() {

    }
}
