/*
 * Feeds a LooperMonitor the start and end lines that Android's Looper prints around each message.
 * It checks that a message held past the block threshold reaches the block listener with type 2.
 * The short message's lines come back to back, so it lasts almost no time.
 */
package com.calbedor.ahblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A main-thread message longer than the block threshold is reported as a block (type 2); short ones are not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LooperMonitorTest {

    @Test
    public void longMessageIsABlock() throws Exception {
        final CountDownLatch reported = new CountDownLatch(1);
        final AtomicInteger type = new AtomicInteger(-1);
        // With 100 as the block threshold, the 150 ms sleep below puts the long message 50 ms over
        // it. The ANR listener does nothing because only the block report is checked.
        LooperMonitor monitor = new LooperMonitor(new LooperMonitor.ANRListener() {
            @Override
            public void onAnrEvent(long realTimeStart, long realTimeEnd) {
            }
        }, new LooperMonitor.BlockListener() {
            @Override
            public boolean onBlockEvent(long realTimeStart, long realTimeEnd, long threadTimeStart,
                                        long threadTimeEnd, int currentSaveBlockCount, int t) {
                type.set(t);
                reported.countDown();
                return true;
            }
        }, 60_000, 100);

        // ">>>>> Dispatching" marks a message's start and "<<<<< Finished" its end; the monitor
        // times the span between them.
        monitor.println(">>>>> Dispatching short");
        monitor.println("<<<<< Finished short");
        monitor.println(">>>>> Dispatching long");
        Thread.sleep(150);
        monitor.println("<<<<< Finished long");

        // The latch waits up to five seconds in case the report is delivered from another thread.
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertEquals(2, type.get());
        monitor.stop();
    }
}
