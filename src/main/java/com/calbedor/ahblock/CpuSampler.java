/*
 * Samples CPU load periodically by reading the aggregate first line of /proc/stat and this
 * process's /proc/<pid>/stat. Each sample is compared with the counters kept from the previous
 * one. The resulting percentages are stored as a formatted line keyed by wall-clock time, keeping
 * only the five newest. start clears the stored counters, so the first sample afterwards only sets
 * the baseline. getCpuRateInfo prints the stored lines, and isCpuBusy looks for large gaps between
 * their timestamps.
 */
package com.calbedor.ahblock;

import com.calbedor.ahblock.internal.AHBaseBlockContext;
import com.calbedor.ahblock.sampler.AbstractSampler;
import com.calbedor.ahblock.utils.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class CpuSampler extends AbstractSampler {

    private static final int BUFFER_SIZE = 1000;
    private static final int MAX_ENTRY_COUNT = 5;

    /**
     * Insertion order makes the first entry the oldest. Every read and write locks this map.
     */
    private final LinkedHashMap<Long, String> mCpuInfoEntries = new LinkedHashMap<>();

    private int mPid = 0;

    /**
     * The counters from the previous sample; a zero mTotalLast means there is no baseline yet.
     */
    private long mUserLast = 0;
    private long mSystemLast = 0;
    private long mIdleLast = 0;
    private long mIoWaitLast = 0;
    private long mTotalLast = 0;
    private long mAppCpuTimeLast = 0;


    public CpuSampler(long sampleInterval) {
        super(sampleInterval);
    }

    @Override
    public void start() {
        super.start();
        reset();
    }

    /**
     * Produces one line per sample, oldest first: the formatted time, a space, the percentages and
     * CRLF.
     */
    public String getCpuRateInfo() {
        StringBuilder sb = new StringBuilder();
        synchronized (mCpuInfoEntries) {
            for (Map.Entry<Long, String> entry : mCpuInfoEntries.entrySet()) {
                long time = entry.getKey();
                String value = entry.getValue();
                sb.append(AHBlockConst.TIME_FORMATTER.format(time));
                sb.append(' ').append(value).append("\r\n");
            }
        }
        return sb.toString();
    }

    /**
     * Field initializers run after the super constructor, so this is 1.2 times the interval,
     * truncated: 1000 ms gives 1200.
     */
    private int BUSY_TIME = (int) (mSampleInterval * 1.2f);

    /**
     * Only spans longer than one interval are checked. The window becomes begin ± interval, with
     * both ends excluded. The result is true if two consecutive samples inside the window are more
     * than BUSY_TIME apart. For example, interval 1000 and begin 10000 give a window of 9000 to
     * 11000; samples at 9500 and 10900 are 1400 apart, which exceeds 1200.
     */
    @Deprecated
    public boolean isCpuBusy(long begin, long end) {
        boolean result = false;

        LogUtil.d("isCpuBusy start = " + AHBlockConst.TIME_FORMATTER.format(begin));
        LogUtil.d("isCpuBusy end = " + AHBlockConst.TIME_FORMATTER.format(end));

        if ((end - begin) > mSampleInterval) {
            end = begin + mSampleInterval;
            begin = begin - mSampleInterval;

            LogUtil.d("isCpuBusy s = " + AHBlockConst.TIME_FORMATTER.format(begin));
            LogUtil.d("isCpuBusy e = " + AHBlockConst.TIME_FORMATTER.format(end));


            synchronized (mCpuInfoEntries) {
                long limit = 0;
                for (Map.Entry<Long, String> entry : mCpuInfoEntries.entrySet()) {
                    long time = entry.getKey();

                    LogUtil.d("isCpuBusy item time = " + AHBlockConst.TIME_FORMATTER.format(time));

                    if (begin < time && time < end) {
                        long temp = time - limit;
                        LogUtil.d("isCpuBusy item time interval = " + String.valueOf(temp));
                        // The first sample in the window has no predecessor (limit 0), so it only
                        // sets limit.
                        if (limit != 0 && temp > BUSY_TIME) {
                            LogUtil.d("isCpuBusy item time interval = true ");
                            result = true;
                            break;
                        }
                        limit = time;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void doSample() {
        BufferedReader cpuReader = null;
        BufferedReader pidReader = null;

        try {
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")),
                    BUFFER_SIZE);
            // A missing line becomes an empty string, which the length checks in parse then reject
            // without updating anything.
            String cpuRate = cpuReader.readLine();
            if (cpuRate == null) {
                cpuRate = "";
            }

            // The pid is read once and then reused for every later sample.
            if (mPid == 0) {
                mPid = android.os.Process.myPid();
            }
            pidReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + mPid + "/stat")),
                    BUFFER_SIZE);
            String pidCpuRate = pidReader.readLine();
            if (pidCpuRate == null) {
                pidCpuRate = "";
            }

            parse(cpuRate, pidCpuRate);

        } catch (Throwable throwable) {
            LogUtil.e("CpuSampler doSample: ", throwable);
            AHBaseBlockContext.get().reportAHSystemLog(throwable);
        } finally {
            try {
                if (cpuReader != null) {
                    cpuReader.close();

                }

                if (pidReader != null) {
                    pidReader.close();
                }
            } catch (IOException e) {
                AHBaseBlockContext.get().reportAHSystemLog(e);
                LogUtil.e("CpuSampler doSample: ", e);
            }
        }
    }

    private void reset() {
        mUserLast = 0;
        mSystemLast = 0;
        mIdleLast = 0;
        mIoWaitLast = 0;
        mTotalLast = 0;
        mAppCpuTimeLast = 0;
    }

    private void parse(String cpuRate, String pidCpuRate) {

        // The aggregate line begins "cpu" followed by two spaces, so splitting on a single space
        // leaves an empty token at index 1, and user time is at index 2.
        String[] cpuInfoArray = cpuRate.split(" ");
        if (cpuInfoArray.length < 9) {
            LogUtil.i("cpu cpuInfoArray.length < 9");
            return;
        }

        long user = Util.parseLong(cpuInfoArray[2]);
        long nice = Util.parseLong(cpuInfoArray[3]);
        long system = Util.parseLong(cpuInfoArray[4]);
        long idle = Util.parseLong(cpuInfoArray[5]);
        long ioWait = Util.parseLong(cpuInfoArray[6]);
        // The total is the sum of tokens 2 through 8: user, nice, system, idle, iowait, irq and
        // softirq.
        long total = user + nice + system + idle + ioWait
                + Util.parseLong(cpuInfoArray[7]) // IRQ
                + Util.parseLong(cpuInfoArray[8]);// SOFTIRQ

        String[] pidCpuInfoList = pidCpuRate.split(" ");
        if (pidCpuInfoList.length < 17) {
            LogUtil.i("cpu pidCpuInfoList.length < 17");
            return;
        }
        // Tokens 13 to 16 are the process's user, system and waited-for children's user and system
        // times.
        long appCpuTime = Util.parseLong(pidCpuInfoList[13]) // utime
                + Util.parseLong(pidCpuInfoList[14]) // stime
                + Util.parseLong(pidCpuInfoList[15]) // cutime
                + Util.parseLong(pidCpuInfoList[16]); // cstime

        // With no baseline (right after reset), the sample only stores its counters.
        if (mTotalLast != 0) {
            StringBuilder sb = new StringBuilder();
            long idleTime = idle - mIdleLast;
            long totalTime = total - mTotalLast;
            if (totalTime != 0) {
                // Each share is a counter's change times 100 divided by the change in total,
                // truncated. For example, a total change of 200 with an idle change of 150 gives
                // cpu:25%, and an app change of 30 gives app:15%.
                sb.append("cpu:").append((totalTime - idleTime) * 100L / totalTime).append("% ");
                sb.append("app:").append((appCpuTime - mAppCpuTimeLast) * 100L / totalTime).append("% ");
                sb.append("[");
                sb.append("user:").append((user - mUserLast) * 100L / totalTime).append("% ");
                sb.append("system:").append((system - mSystemLast) * 100L / totalTime).append("% ");
                sb.append("ioWait:").append((ioWait - mIoWaitLast) * 100L / totalTime).append("% ");
                sb.append("]");

                if(AHBaseBlockContext.get().isDebug())
                    LogUtil.v("cpu parse : " + sb.toString());

                synchronized (mCpuInfoEntries) {
                    mCpuInfoEntries.put(System.currentTimeMillis(), sb.toString());
                    // Adding a sixth entry removes the oldest one, the first in iteration order,
                    // so at most five remain.
                    if (mCpuInfoEntries.size() > MAX_ENTRY_COUNT) {
                        Iterator<Map.Entry<Long, String>> iterator = mCpuInfoEntries.entrySet().iterator();
                        if (iterator.hasNext()) {
                            Map.Entry<Long, String> next = iterator.next();
                            Long key = next.getKey();
                            mCpuInfoEntries.remove(key);
                        }
                    }
                }
            }
        }

        // The baselines are updated even when totalTime is zero, so the next sample measures from
        // this one.
        mUserLast = user;
        mSystemLast = system;
        mIdleLast = idle;
        mIoWaitLast = ioWait;
        mTotalLast = total;
        mAppCpuTimeLast = appCpuTime;
    }

}
