package com.calbedor.ahblock;

import android.content.Context;
import android.os.Looper;

import com.calbedor.ahblock.internal.AHBaseBlockContext;

import java.util.List;

/**
 * Installs the block (jank) and ANR monitor on the main looper: LooperMonitor times each main
 * thread message, StackSampler and CpuSampler sample while a message runs, and each block or ANR is
 * handed to the app's block context with the stacks and CPU use of that time.
 */
public class AHBlockManager {
    private static LooperMonitor sMonitor;
    private static StackSampler sStackSampler;
    private static CpuSampler sCpuSampler;

    public static synchronized void install(Context context, AHBaseBlockContext blockContext) {
        if (sMonitor != null) {
            return;
        }
        AHBaseBlockContext.init(context, blockContext);
        final AHBaseBlockContext ctx = AHBaseBlockContext.get();
        long blockMillis = ctx.provideBlockThreshold();
        sStackSampler = new StackSampler(Looper.getMainLooper().getThread(), 100, blockMillis);
        sCpuSampler = new CpuSampler(blockMillis);
        sMonitor = new LooperMonitor(new LooperMonitor.ANRListener() {
            @Override
            public void onAnrEvent(long realTimeStart, long realTimeEnd) {
                ctx.onAnr(realTimeStart, realTimeEnd, sStackSampler.getCurrentMainThreadStack());
            }
        }, new LooperMonitor.BlockListener() {
            @Override
            public boolean onBlockEvent(long realTimeStart, long realTimeEnd, long threadTimeStart,
                                        long threadTimeEnd, int currentSaveBlockCount, int type) {
                List<String> stacks = sStackSampler.getMainThreadStackEntries(realTimeStart, realTimeEnd);
                ctx.onBlock(realTimeStart, realTimeEnd, stacks, sCpuSampler.getCpuRateInfo(), type);
                return true;
            }
        }, ctx.provideAnrThreshold(), blockMillis);
        sStackSampler.start();
        sCpuSampler.start();
        Looper.getMainLooper().setMessageLogging(sMonitor);
    }

    public static synchronized void uninstall() {
        if (sMonitor == null) {
            return;
        }
        Looper.getMainLooper().setMessageLogging(null);
        sMonitor.stop();
        sStackSampler.stop();
        sCpuSampler.stop();
        sMonitor = null;
    }
}
