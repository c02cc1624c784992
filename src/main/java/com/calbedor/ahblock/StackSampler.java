/*
 * Captures a thread's stack at intervals into a map shared by all instances and keyed by capture
 * time, then returns the captures that fall inside a given time window. doSample, driven by
 * AbstractSampler at sampleInterval, adds a capture and evicts the oldest once the map holds
 * sampleEntryCount entries. getMainThreadStackEntries reads the map under the same lock. When the
 * window matches no capture, it falls back to all stored captures or to a live stack.
 */
package com.calbedor.ahblock;

import com.calbedor.ahblock.internal.AHBaseBlockContext;
import com.calbedor.ahblock.sampler.AbstractSampler;
import com.calbedor.ahblock.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class StackSampler extends AbstractSampler {

    /**
     * Static, so every instance shares it; insertion order is capture order, which makes the first
     * key the oldest.
     */
    private static final LinkedHashMap<Long, String> sStackMap = new LinkedHashMap<>();


    private Thread mCurrentThread;
    private int mMaxEntryCount = 5;

    public StackSampler(Thread thread, int sampleEntryCount, long sampleInterval) {
        super(sampleInterval);
        mCurrentThread = thread;
        mMaxEntryCount = sampleEntryCount;
    }

    public ArrayList<String> getMainThreadStackEntries(long startTime, long endTime) {
        ArrayList<String> result = new ArrayList<>();

        synchronized (sStackMap) {
            for (Long entryStart : sStackMap.keySet()) {
                // Both bounds are exclusive, so a capture taken exactly at startTime is left out.
                if (startTime < entryStart && entryStart < endTime) {
                    result.add(AHBlockConst.TIME_FORMATTER.format(entryStart) + "\r\n" + sStackMap.get
                            (entryStart));
                }
            }

            // When no capture lies in the window, every stored capture is returned instead, with a
            // header first in debug builds.
            if(result.isEmpty()) {
                if(!sStackMap.isEmpty()) {
                    if(AHBaseBlockContext.get().isDebug()) {
                        result.add("Dismatch Stack: " + AHBlockConst.TIME_FORMATTER.format(startTime)
                                + " to " + AHBlockConst.TIME_FORMATTER.format(endTime) + "\r\n");
                        LogUtil.w("getMainThreadStackEntries Failed; so use " + result.get(0));
                    }

                    for (Long entryStart : sStackMap.keySet()) {
                        result.add(AHBlockConst.TIME_FORMATTER.format(entryStart) + "\r\n" + sStackMap.get
                                (entryStart));
                    }
                }
            }

            // The live stack is captured and reported only when the map is empty and
            // Util.getMemUsageRate is above 80.
            if(result.isEmpty() && 80.0f < Util.getMemUsageRate(AHBaseBlockContext.get().provideContext())) {
                result.add(getCurrentMainThreadStack());
                AHBaseBlockContext.get().reportAHSystemLog(138659,
                        "EmptyStack, and MemAva:" + Util.getMemUsageRate(AHBaseBlockContext.get().provideContext()));
            }
        }

        return result;
    }

    public String getCurrentMainThreadStack() {
        StringBuilder sb = new StringBuilder();

        sb.append("EmptyStack: ");
        String time = AHBlockConst.TIME_FORMATTER.format(System.currentTimeMillis());
        sb.append(time + "\r\n");

        for (StackTraceElement element : mCurrentThread.getStackTrace()) {
            sb.append(element.toString());
            sb.append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public void doSample() {
        try {
            StringBuilder stringBuilder = new StringBuilder();

            int count = 0;
            for (StackTraceElement stackTraceElement : mCurrentThread.getStackTrace()) {
                // count rises before the check, so 101 frames are kept before the marker; for
                // example, a 150-frame stack keeps frames 1 to 101.
                count++;
                stringBuilder
                        .append(stackTraceElement.toString())
                        .append("\r\n");
                if (count > 100) {
                    LogUtil.i("StackSampler max 100 element");
                    stringBuilder.append("max 100 element").append("\r\n");
                    break;
                }
            }

            synchronized (sStackMap) {
                final int size = sStackMap.size();
                // With mMaxEntryCount at 0 or below, nothing is evicted. Two captures in the same
                // millisecond share a key, so the later one replaces the earlier.
                if (size == mMaxEntryCount && mMaxEntryCount > 0) {
                    sStackMap.remove(sStackMap.keySet().iterator().next());
                }
                sStackMap.put(System.currentTimeMillis(), stringBuilder.toString());
            }

        } catch (Throwable e) {
            synchronized (sStackMap) {
                // Any failure discards every stored capture, not just this sample.
                sStackMap.clear();
            }
            if (AHBaseBlockContext.get().isDebug()) {
                e.printStackTrace();
            }
            AHBaseBlockContext.get().reportAHSystemLog(e);
        }

        LogUtil.i("StackSampler " + sStackMap.size());
    }
}
