/*
 * Callback notified when a breakpoint replacement has finished.
 */
package com.calbedor.ivideo.listener;

public interface IBreakPointReplaceListener {
    // 断点替换结束
    void onReplaceComplete();
}
