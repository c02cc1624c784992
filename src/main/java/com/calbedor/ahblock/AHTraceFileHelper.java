/*
 * Collects ANR data for the current process from two sources: the ActivityManager error-state
 * list, and the ANR trace file under /data/anr/. startAnrCatch records the package name, starts a
 * FileObserver on mObserverPath, and starts a thread that polls the error states and passes the
 * match, or null, to the TraceObserver. The observer is given this helper through setHandler.
 * reaperAnrInfo reads the named trace file, keeps the block whose command line names this package,
 * and filters its lines into mSb. A caller can block in getAnrStateInfo() until either source sets
 * its flag. The flags, mSb, mAnrInfo and mCurrentIndex are shared by both paths; startFileObserver
 * and clear reset them.
 */
package com.calbedor.ahblock;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.FileObserver;

import com.calbedor.ahblock.internal.AHBaseBlockContext;
import com.calbedor.ahblock.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Collects ANR info from the ActivityManager error state and from the trace files under /data/anr/.
 */
class AHTraceFileHelper implements AHBlockConst {

    /**
     * onAnrStateInfoArrived is called from the thread started by startAnrCatch, with null when no
     * matching error state was found.
     */
    interface TraceObserver {
        void onAnrStateInfoArrived(ActivityManager.ProcessErrorStateInfo anrInfo);

        void onTraceFileArrived(String traceString);
    }

    /**
     * Null while nothing is watching: startFileObserver refuses to create a second observer while
     * this is set, and stopFileObserver sets it back to null.
     */
    private AHTraceFileObserver mFileObserver = null;
    /**
     * The constructor replaces this through fetchObserverPath, with either the whole directory or
     * the single traces.txt file.
     */
    private String mObserverPath = "/data/anr/traces.txt";
    /**
     * Counts reaperAnrInfo attempts since the last clear. At 2, further calls return at once,
     * which also bounds its recursion.
     */
    private int mCurrentIndex = 0;
    /**
     * Holds the filtered trace lines. It is emptied when a new observer starts and when the
     * package header was not found.
     */
    private StringBuilder mSb = new StringBuilder();
    private TraceObserver mTraceObserver;
    // 是否读取到log了
    private boolean flag_file_result = false;
    /**
     * Set by getAnrStateInfo(Context, int) on a match; together with flag_file_result it ends the
     * wait in getAnrStateInfo().
     */
    private boolean flag_log_result = false;
    private ActivityManager.ProcessErrorStateInfo mAnrInfo;
    private String mPackageName;
    /**
     * Both flags are volatile because callers write them while the polling thread reads them.
     * mStopAnrCatch is only checked between polling rounds.
     */
    private volatile boolean mStopAnrCatch = false;
    private volatile boolean isAnrCatching = false;

    public static AHTraceFileHelper getInstance() {
        return AnrCatchHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM's
     * class-initialization rules create exactly one instance.
     */
    private static class AnrCatchHolder {
        public static AHTraceFileHelper INSTANCE = new AHTraceFileHelper();
    }

    /**
     * If fetchObserverPath fails, the error is reported and the default traces.txt path stays in
     * use.
     */
    private AHTraceFileHelper() {

        try {
            fetchObserverPath();
        } catch (Throwable e) {
            AHBaseBlockContext.get().reportAHSystemLog(e);
            e.printStackTrace();
        }
    }

    /**
     * The callback is stored before watching starts, so events from the new observer can reach it.
     */
    public void startObserver(TraceObserver traceObserver) {
        mTraceObserver = traceObserver;
        startFileObserver();
    }

    /**
     * mSb is not touched here; startFileObserver empties it separately.
     */
    public void clear() {
        flag_file_result = false;

        flag_log_result = false;

        mCurrentIndex = 0;
        mAnrInfo = null;
    }

    /**
     * Blocks the caller, polling every 500 ms until either flag is set. The check runs after each
     * sleep, and it gives up on the 21st sleep (index 20), about 10.5 s. The result can still be
     * null when only the file flag was set.
     */
    public ActivityManager.ProcessErrorStateInfo getAnrStateInfo() {

        int index = 0;
        while (!flag_log_result && !flag_file_result) {
            sleep(500);
            LogUtil.d(" get info index = " + index + "; " + "flag_log_result:" + flag_log_result + "; flag_file_result:" + flag_file_result);

            if (index++ >= 20) {
                return mAnrInfo;
            }
        }


        LogUtil.d(String.format(" log info(%b) or file(%b) success", flag_log_result, flag_file_result));

        return mAnrInfo;
    }

    public String getTraceFileStr() {
        return mSb.toString();
    }

    // 启动FileObserver.
    public void startFileObserver() {
        if (mFileObserver != null) {
            LogUtil.e("don't startAnrCatch! has running?");
            return;
        }

        LogUtil.i("startFileObserver:" + mObserverPath);

        // A trace left in mSb from an earlier catch is dropped so that a new one can be collected.
        if (mSb.length() != 0)
            mSb.setLength(0);

        // Clears the flags, the attempt count and mAnrInfo, so results from an earlier catch
        // cannot satisfy a new getAnrStateInfo() wait.
        clear();

        if (mFileObserver == null) {
            mFileObserver = new CompatTraceFileObserver(mObserverPath, FileObserver.ALL_EVENTS);
        }
        mFileObserver.setHandler(this);

        // If startWatching throws, mFileObserver stays set, so later starts are refused until
        // stopFileObserver runs.
        try {
            mFileObserver.startWatching();
        } catch (Throwable e) {
            AHBaseBlockContext.get().reportAHSystemLog(e);
            e.printStackTrace();
        }
    }

    // 停止FileObserver.
    public void stopFileObserver() {

        LogUtil.e("stopFileObserver!");

        try {
            if (mFileObserver != null) {
                mFileObserver.stopWatching();
                mFileObserver.clear();
            }
        } catch (Throwable e) {
            AHBaseBlockContext.get().reportAHSystemLog(e);
            e.printStackTrace();
        } finally {
            // Cleared even when stopping throws, so a fresh observer can be started afterwards.
            mFileObserver = null;
        }
    }


    /**
     * Lets the running FileObserver check the trace state again.
     */
    public void timeCheckTrace() {
        if (mFileObserver != null) {
            mFileObserver.check();
        }
    }

    /**
     * 开启ANR信息捕获
     */
    public void startAnrCatch(final Context context) {
        // Returns while a previous catching thread is still running; that thread resets the flag
        // in its finally block.
        if (isAnrCatching) return;
        isAnrCatching = true;
        LogUtil.i("startAnrCatch.");
        mStopAnrCatch = false;
        mPackageName = context.getPackageName();
        startFileObserver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The index counts polling rounds from 1 to 11 and scales each round's sleep. For
                // example, round 3 sleeps 1500 ms between polls.
                int index = 1;
                try {
                    while (!mStopAnrCatch && mAnrInfo == null) {
                        mAnrInfo = getAnrStateInfo(context, index);
                        if (mAnrInfo != null) {
                            onAnrStateInfoArrived(mAnrInfo);
                            break;
                        } else if (index++ > 10) {
                            // Returning here still runs the finally block, which reports null.
                            return;
                        }
                    }
                } catch (Throwable e) {
                    AHBaseBlockContext.get().reportAHSystemLog(e);
                    e.printStackTrace();
                } finally {
                    // The finally block runs on success, stop, give-up and exceptions alike; the
                    // observer receives null whenever no error state was stored.
                    isAnrCatching = false;
                    if (mAnrInfo == null) {
                        onAnrStateInfoArrived(null);
                    }
                }
            }
        }).start();
    }

    /**
     * 停止ANR信息捕获
     */
    public void stopAnrCatch() {
        if (!mStopAnrCatch) {
            LogUtil.w("stopAnrCatch.");
            mStopAnrCatch = true;
        }
    }

    private void onAnrStateInfoArrived(ActivityManager.ProcessErrorStateInfo anrInfo) {
        if (mTraceObserver != null) {
            mTraceObserver.onAnrStateInfoArrived(anrInfo);
        }
    }

    private static final String TRACE_PATH = "/data/anr/traces_com.miravex.autohome_25_12月_23_40_17.861.txt";

    private void tryReadTraceFile() {
        String traceStr = Util.execByRuntime("cat " + TRACE_PATH);
        LogUtil.w("tryReadTraceFile, size:" + traceStr.length() + "; context:" + traceStr);

    }

    /**
     * Looks for a NOT_RESPONDING entry whose pid is this process. It retries up to 21 times with
     * sleeps of index × 500 ms, so index 2 waits 1000 ms each time, about 21 s in all.
     * mStopAnrCatch is not checked inside this loop.
     */
    private ActivityManager.ProcessErrorStateInfo getAnrStateInfo(Context context, int index) {
        LogUtil.d(" log getAnrStateInfo:" + index);
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        int i = 0;
        while (true) {
            List<ActivityManager.ProcessErrorStateInfo> processErrors = mActivityManager.getProcessesInErrorState();

            if (processErrors != null && !processErrors.isEmpty()) {
                for (ActivityManager.ProcessErrorStateInfo process : processErrors) {
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && process.pid == android.os.Process.myPid()) {
                        LogUtil.w(" ANR getAnrStateInfo：log info success");
                        flag_log_result = true;
                        return process;
                    }
                }
            }

            LogUtil.d(" log info index = " + i);
            sleep(index * 500);
            if (i++ >= 20) {
                LogUtil.d(" log info failure");
                return null;
            }
        }
    }

    /**
     * Synchronized, so observer callbacks are handled one at a time. Every entry counts as an
     * attempt, so a missing file or an empty result retries through recursion at most twice per
     * clear.
     */
    public synchronized void reaperAnrInfo(String path) {

        if (flag_file_result) {
            return;
        }

        if (mCurrentIndex >= 2) {
            return;
        }

        mCurrentIndex++;

        BufferedReader reader = null;

        boolean flag_read_head = false;

        // A null name or "binderinfo" (in any case) is replaced with traces.txt.
        path = fixPathForDiffPlatform(path);

        // Each attempt waits 500 ms while holding the lock, so two attempts take at least 1 s.
        sleep(500);

        // The body always returns, so this loop acts as a single if: a missing or unreadable file
        // leads to one recursive retry.
        while (!isTraceFileExists(path)) {
            LogUtil.d("trace is not exist!");
            reaperAnrInfo(path);
            return;
        }

        LogUtil.d("reaperAnrInfo into");

        try {
            // The name is always resolved inside /data/anr/, whatever mObserverPath holds.
            reader = new BufferedReader(new FileReader("/data/anr/" + path));
            String l;
            while ((l = reader.readLine()) != null) {
                // Lines are skipped until a CMD_LINE header containing the package name appears;
                // from then on the flag stays true for the rest of the file.
                flag_read_head = findCmdPackage(l, flag_read_head);
                if (!flag_read_head)
                    continue;

                Matcher matcher = THREAD_LINE.matcher(l);

                // THREAD_LINE matches are kept, an END_LINE match stops reading, and every other
                // line is filtered by collectTraceInfo.
                if (matcher.find()) {
                    mSb.append(l).append("\n");
                }

                matcher = END_LINE.matcher(l);

                if (matcher.find()) {
                    break;
                }

                collectTraceInfo(l, mSb);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            AHBaseBlockContext.get().reportAHSystemLog(e);
        } finally {

            // 包不同
            if (!flag_read_head)
                mSb.delete(0, mSb.length());

            LogUtil.d("trace length = " + mSb.length());

            // 当前的l没有获取到
            if (mSb.length() == 0) {
                // An empty result uses up the next attempt, within the two-attempt cap. Note that
                // the reader is only closed after this recursive call returns.
                reaperAnrInfo(path);
            } else {
                if(AHBaseBlockContext.get().isDebug())
                LogUtil.d("trace file str = " + mSb.toString());
                // Once set, later calls return at once and the wait in getAnrStateInfo() ends.
                flag_file_result = true;
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    AHBaseBlockContext.get().reportAHSystemLog(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops VERTIC_LINE and WAITING_LINE matches. It then appends the line if it matches SO_LINE
     * (unless it starts with "Libraries"), otherwise AT_LINE, otherwise NATIVE_LINE.
     */
    private void collectTraceInfo(String l, StringBuilder sb) {
        // 垂直的虚线忽略
        Matcher matcher = VERTIC_LINE.matcher(l);
        if (matcher.find()) {
            return;
        }
        // waiting for tid=0x2dce 0x88b836c6
        matcher = WAITING_LINE.matcher(l);
        if (matcher.find()) {
            return;
        }

        matcher = SO_LINE.matcher(l);

        if (!l.startsWith("Libraries") && matcher.find()) {
            sb.append(l).append("\n");
        } else {
            matcher = AT_LINE.matcher(l);

            if (matcher.find()) {
                sb.append(l).append("\n");
            } else {
                // 本地方法
                matcher = NATIVE_LINE.matcher(l);
                if (matcher.find()) {
                    sb.append(l).append("\n");
                }
            }
        }

    }

    /**
     * The file must both exist and be readable; otherwise reaperAnrInfo treats it as absent.
     */
    private boolean isTraceFileExists(String path) {
        File file = new File("/data/anr/" + path);
        return file.exists() && file.canRead();
    }

    /**
     * Only turns true on a CMD_LINE match that contains mPackageName, and never turns false again,
     * so only the first matching block starts collection.
     */
    private boolean findCmdPackage(String l, boolean flag_read_head) {
        Matcher matcher = CMD_LINE.matcher(l);
        if (!flag_read_head && matcher.find() && l.contains(mPackageName)) {
            return true;
        }
        return flag_read_head;
    }

    /**
     * An interrupt ends the wait early and is swallowed, so callers simply continue their polling
     * loops.
     */
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }


    private static final int ANDROID_5_0_ANRLOG_DIR_VERSION = 21;

    /**
     * SDK 23 and later, and levels below 21, watch the whole directory. Levels 21 and 22 watch the
     * directory only if some /proc entry name starts with "mtk_" (ignoring case); otherwise they
     * watch traces.txt. A null listing falls back to traces.txt.
     */
    private void fetchObserverPath() {
        if (Build.VERSION.SDK_INT >= 23) {
            mObserverPath = "/data/anr/";
        } else if (Build.VERSION.SDK_INT >= ANDROID_5_0_ANRLOG_DIR_VERSION) {
            File rootFile = new File("/proc/");
            File[] files = rootFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().startsWith("mtk_");
                }
            });
            if (files != null && files.length > 0) {
                mObserverPath = "/data/anr/";
            } else {
                mObserverPath = "/data/anr/traces.txt";
            }
        } else {
            mObserverPath = "/data/anr/";
        }
        LogUtil.d(" trace_path base " + mObserverPath);
    }

    private String fixPathForDiffPlatform(String path) {
        LogUtil.d(" path name " + path);
        if (path == null || "binderinfo".equals(path.toLowerCase())) {
            path = "traces.txt";
        }
        return path;
    }
}
