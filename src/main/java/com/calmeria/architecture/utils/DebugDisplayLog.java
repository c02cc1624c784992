/*
 * Keeps a process-wide rolling buffer of the latest debug messages and logs the whole buffer, one
 * message per line, each time a message is added.
 */
package com.calmeria.architecture.utils;

import com.calbedor.lib.util.LogUtils;

import java.util.ArrayList;

/**
 * DESC 将最近的Debug调试信息输出到日志
 */

public class DebugDisplayLog {

    public final static int DEFAULT_MAX_COUNT = 5;

    private final ArrayList<String> mAllShowTexts = new ArrayList<>(DEFAULT_MAX_COUNT);

    private interface Holder {
        DebugDisplayLog INSTANCE = new DebugDisplayLog();
    }

    public static DebugDisplayLog instance() {
        return Holder.INSTANCE;
    }

    public void showText(String text) {
        mAllShowTexts.add(text);
        // Trims from the front so only the five newest texts remain; after a sixth call the first
        // text is gone.
        while (mAllShowTexts.size() > DEFAULT_MAX_COUNT) {
            mAllShowTexts.remove(0);
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (String value : mAllShowTexts) {
            stringBuffer.append(value);
            stringBuffer.append("\n");
        }
        LogUtils.d(this.getClass().getSimpleName(), stringBuffer.toString());
    }
}
