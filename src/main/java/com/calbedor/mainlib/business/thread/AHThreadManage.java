/*
 * Wires the app's thread diagnostics into shared thread and pool infrastructure, and sends
 * findings as template log reports. init() routes EventBus and A/B async work to shared executors,
 * then installs callbacks for three events: pool overflow, pool overtime, and custom-thread
 * creation. Each callback first checks the festival switch and isReporterThreadLog, and reports
 * only if both allow it. The thread-creation callback is throttled through the static
 * lastReportTime and sReportCount, always under the class lock. It then scans all live threads for
 * long-stuck threads, long-lived handler threads, and names with many live instances. Exceptions
 * inside the callbacks are caught and sent on through reportError.
 */
package com.calbedor.mainlib.business.thread;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbedor.abtest.ABAsyncTaskExecutor;
import com.calbedor.abtest.AHABTesting;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.asm.concurrent.AHCustomHandlerThread;
import com.calbedor.asm.concurrent.AHCustomThread;
import com.calbedor.asm.concurrent.CustomThreadInfo;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.android.concurrent.AHBaseExecutorService;
import com.calbedor.uikit.utils.thread.AHPlatformCPUExecutor;
import com.calbedor.commontools.android.concurrent.AHPlatformIOExecutor;
import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor;
import com.calbedor.commontools.android.concurrent.CustomRunnable;
import com.calbedor.lib.sp.ConfigSpUtils;
import com.calbedor.mainlib.business.switchcoltrol.Switch4Festival818;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.core.ActivityStack;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线程管理器
 */
public class AHThreadManage {

    /**
     * Used as the log tag and also shown in the debug dialog text, so logs can be filtered by it.
     */
    private static final String TAG = "AHThreadException";

    /**
     * Counts reports of event ids 188101 and 188102 from the thread-creation scan. init() resets
     * it, and every read and write is under the class lock.
     */
    private static int sReportCount = 0;
    private static final int MAX_REPORT_COUNT = 20;

    /**
     * Holds the same class lock as the counter blocks and getFileContent, so a scan cannot update
     * the counter while init() is running.
     */
    public static synchronized void init() {

        sReportCount = 0;

        EventBus.setExternalExecutorService( AHPlatformIOExecutor.getInstance() );
        ABAsyncTaskExecutor.getInstance().setSingleService( AHPlatformCPUExecutor.getInstance() );

        // The overflow and overtime handlers differ only in event id, 188201 versus 188202; both
        // log the same "pool overflow" text.
        AHThreadPoolExecutor.setStaticExeccutorExecute( new AHBaseExecutorService.ExeccutorExecute() {
            @Override
            public void onExeccutorOverflow(List< CustomRunnable > mCustomRunnable) {
                try {
                    // The festival switch is checked before the A/B reporting switch, so while the
                    // festival switch is on, no reporting work is done at all.
                    if (Switch4Festival818.isSwitchOn4Platform()) {
                        return;
                    }

                    if ( !isReporterThreadLog() ) {
                        return;
                    }

                    // Joins each non-null runnable's recorded stack trace with a trailing "###";
                    // for example, two runnables give "a###b###". A runnable whose thread info is
                    // null throws here, and the outer catch handles it.
                    Iterator< CustomRunnable > tempIt = mCustomRunnable.iterator();
                    JSONObject params = new JSONObject();
                    StringBuilder stackTraces = new StringBuilder();
                    while ( tempIt.hasNext() ) {
                        CustomRunnable tempR = tempIt.next();
                        if ( tempR != null ) {
                            stackTraces.append( tempR.mCustomThreadInfo.mCustomThreadStackTrace + "###" );
                        }
                    }
                    params.put( "pm_stackTrace" , stackTraces );
                    TemplateReport.generalTempReportLog( 188000 , 188201 , "" , params.toString() );

                    Log.d( TAG , "线程池溢出：" + params.toString() );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    // The failure itself is reported under event id 188204 instead of being lost.
                    reportError(e);
                }
            }

            // Same flow as onExeccutorOverflow, reported under event id 188202.
            @Override
            public void onExeccutorOvertime(List< CustomRunnable > mCustomRunnable) {
                try {
                    if (Switch4Festival818.isSwitchOn4Platform()) {
                        return;
                    }

                    if ( !isReporterThreadLog() ) {
                        return;
                    }

                    Iterator< CustomRunnable > tempIt = mCustomRunnable.iterator();
                    JSONObject params = new JSONObject();
                    StringBuilder stackTraces = new StringBuilder();
                    while ( tempIt.hasNext() ) {
                        CustomRunnable tempR = tempIt.next();
                        if ( tempR != null ) {
                            stackTraces.append( tempR.mCustomThreadInfo.mCustomThreadStackTrace + "###" );
                        }
                    }
                    params.put( "pm_stackTrace" , stackTraces );
                    TemplateReport.generalTempReportLog( 188000 , 188202 , "" , params.toString() );

                    Log.d( TAG , "线程池溢出：" + params.toString() );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    reportError(e);
                }
            }
        } );

        // Handler threads get an "H-" name prefix in debug builds only, so they are easy to spot
        // in thread dumps.
        AHCustomHandlerThread.setStaticCreateCustomHandlerThread(new AHCustomHandlerThread.CreateCustomHandlerThread() {
            @Override
            public void onCreateCustomHandlerThread(Thread mHandlerThread) {
                if ( AHClientConfig.getInstance().isDebug() ) {
                    mHandlerThread.setName( "H-" +  mHandlerThread.getName() );
                }
            }
        });

        AHCustomThread.setStaticCreateCustomThread( new AHCustomThread.CreateCustomThread() {
            @Override
            public void onCreateCustomThread(Thread mThread) {
                try {
                    // The rename happens before the switch checks, so debug builds get the "T-"
                    // prefix even when reporting is off.
                    if ( AHClientConfig.getInstance().isDebug() ) {
                        mThread.setName( "T-" +  mThread.getName() );
                    }

                    if (Switch4Festival818.isSwitchOn4Platform()) {
                        return;
                    }

                    if ( !isReporterThreadLog() ) {
                        return;
                    }

                    // Check-and-set is done under the lock, so only one thread creation per
                    // 10-second window goes on to scan. Because lastReportTime starts at 0, the
                    // first call always passes the time check.
                    synchronized ( AHThreadManage.class ) {
                        // The check uses ">", so a scan still runs at 20. Because one scan can
                        // increment the counter several times, the total can go past 21.
                        if ( sReportCount > MAX_REPORT_COUNT ) {// 上报数量达到上限
                            return;
                        }

                        if ( System.currentTimeMillis() - lastReportTime < 10000 ) {
                            return;
                        }

                        lastReportTime = System.currentTimeMillis();
                    }

                    // Groups live threads by their recorded custom name. The first thread seen for
                    // a name supplies the info and thread kept in the entry, and later threads
                    // only raise its count.
                    Map< String/*name*/, ThreadReportInfo > threadCountMap = new HashMap<>();
                    // A snapshot of every live Java thread; threads started after this call are
                    // not examined.
                    Set< Thread > mAllThreadSet = Thread.getAllStackTraces().keySet();
                    for ( Thread tempThread : mAllThreadSet ) {
                        CustomThreadInfo mCustomThreadInfo = null;
                        if ( tempThread instanceof AHCustomThread ) {
                            AHCustomThread mATCustomThread = (AHCustomThread) tempThread;
                            mCustomThreadInfo = mATCustomThread.getCustomThreadInfo();
                        }
                        if ( tempThread instanceof AHCustomHandlerThread ) {
                            AHCustomHandlerThread mATCustomHandlerThread = (AHCustomHandlerThread) tempThread;
                            mCustomThreadInfo =  mATCustomHandlerThread.getCustomThreadInfo();
                        }

                        // Threads not created through the two custom thread classes carry no info
                        // and are skipped.
                        if ( mCustomThreadInfo == null ) {
                            continue;
                        }

                        // Pool worker threads are left out, so only directly created threads count
                        // toward the per-name totals and timeouts.
                        if ( mCustomThreadInfo.isThreadPoolCreate ) {
                            continue;
                        }

                        if ( threadCountMap.containsKey( mCustomThreadInfo.mCustomThreadName ) ) {
                            threadCountMap.get( mCustomThreadInfo.mCustomThreadName ).count++;
                        } else {
                            threadCountMap.put( mCustomThreadInfo.mCustomThreadName , new ThreadReportInfo( mCustomThreadInfo , tempThread , 1 ) );
                        }

                        // A start time of zero or less means no run start was recorded, so there
                        // is no run time to measure.
                        if ( mCustomThreadInfo.mStartRunTime > 0 ) {
                            // Reports a thread that has run more than 300000 ms (5 minutes) and is
                            // BLOCKED or WAITING, unless its recorded stack belongs to the
                            // log-collection data center.
                            if ( System.currentTimeMillis() - mCustomThreadInfo.mStartRunTime > 5 * 60 * 1000
                                    && ( tempThread.getState() == Thread.State.BLOCKED || tempThread.getState() == Thread.State.WAITING ) &&
                                    !mCustomThreadInfo.mCustomThreadStackTrace.contains(
                                            "com.miravex.autohome.ahlogreportsystem.core.DataControlCenter" ) ) {/* 过滤日志采集线程 */
                                // Counted once per reported thread; this count is what caps future
                                // scans.
                                synchronized ( AHThreadManage.class ) { sReportCount++; }

                                // 进行上报操作
                                JSONObject params = new JSONObject();
                                try {
                                    // 线程名称、线程堆栈、线程运行时间、线程状态、线程类型
                                    params.put( "pm_name" , mCustomThreadInfo.mCustomThreadName );
                                    params.put( "pm_stackTrace" , mCustomThreadInfo.mCustomThreadStackTrace );
                                    params.put( "pm_runTime" , System.currentTimeMillis() - mCustomThreadInfo.mStartRunTime );
                                    // Sent as the Thread.State ordinal, for example BLOCKED is 2
                                    // and WAITING is 3.
                                    params.put( "pm_threadState" , tempThread.getState().ordinal() );
                                    // 0 marks a custom thread and 1 a custom handler thread.
                                    params.put( "pm_threadType" , tempThread instanceof AHCustomThread ? 0 : 1 ); // 自定义线程和自定消息线程
                                    TemplateReport.generalTempReportLog(188000, 188101, "", params.toString());
                                } catch ( JSONException e ) {
                                    e.printStackTrace();
                                }
                                // The state is read again here and may have changed since the
                                // check above. Only BLOCKED threads raise the modal dialog on the
                                // top activity, and only in debug builds.
                                if( AHClientConfig.getInstance().isDebug() && tempThread.getState() == Thread.State.BLOCKED ) {
                                    LogUtils.d( TAG , "线程执行超时：" + params.toString() );
                                    AHCustomDialog.showOKDialog( ActivityStack.getStackTop() , "线程异常" ,
                                            "检测到异常线程!! 线程长时间运行并且是 阻塞状态 ，请立即修改!!! 详细日志请过滤:" + TAG + " \r\n 线程位置：" + mCustomThreadInfo.mCustomThreadName ,
                                            "确认" , (View.OnClickListener) null );
                                }
                            }
                        }

                        // Any handler thread older than 5 minutes is reported as 188203 whatever
                        // its state, and these reports do not touch sReportCount.
                        if ( mCustomThreadInfo.mStartRunTime > 0 ) {
                            if ( System.currentTimeMillis() - mCustomThreadInfo.mStartRunTime > 5 * 60 * 1000
                                    && tempThread instanceof AHCustomHandlerThread  ) {
                                // 进行上报操作
                                JSONObject params = new JSONObject();
                                try {
                                    // 线程名称、线程堆栈、线程运行时间、线程状态、线程类型
                                    params.put( "pm_name" , mCustomThreadInfo.mCustomThreadName );
                                    params.put( "pm_stackTrace" , mCustomThreadInfo.mCustomThreadStackTrace );
                                    params.put( "pm_runTime" , System.currentTimeMillis() - mCustomThreadInfo.mStartRunTime );
                                    params.put( "pm_threadState" , tempThread.getState().ordinal() );
                                    params.put( "pm_threadType" , tempThread instanceof AHCustomThread ? 0 : 1 ); // 自定义线程和自定消息线程
                                    TemplateReport.generalTempReportLog(188000, 188203, "", params.toString());
                                } catch ( JSONException e ) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Read once per scan for every name reported below; -1 means the process
                    // thread count could not be read.
                    int allThreadCount = getFileContent();

                    for ( Map.Entry< String , ThreadReportInfo > entry : threadCountMap.entrySet() )  {
                        // Names with 5 or more live non-pool instances are reported as
                        // thread-count overflow.
                        if ( entry.getValue().count >= 5 ) {

                            CustomThreadInfo mCustomThreadInfo = entry.getValue().customThreadInfo;

                            // Names containing the React Native bridge queue prefix are excluded
                            // from this check.
                            if ( mCustomThreadInfo.mCustomThreadName.contains( "com.facebook.react.bridge.queue") ) {
                                // 排除一个线程值
                                continue;
                            }

                            synchronized ( AHThreadManage.class ) { sReportCount++; }

                            // 进行上报操作
                            JSONObject params = new JSONObject();
                            try {
                                // 线程名称、线程堆栈、线程运行时间、线程状态、线程类型、线程数
                                params.put( "pm_name" , mCustomThreadInfo.mCustomThreadName );
                                params.put( "pm_stackTrace" , mCustomThreadInfo.mCustomThreadStackTrace );
                                params.put( "pm_runTime" , System.currentTimeMillis() - mCustomThreadInfo.mStartRunTime );
                                // The state is always sent as BLOCKED's ordinal (2) here, not the
                                // state of any real thread.
                                params.put( "pm_threadState" , Thread.State.BLOCKED.ordinal() );
                                params.put( "pm_threadType" , entry.getValue().thread instanceof AHCustomThread ? 0 : 1 ); // 自定义线程和自定消息线程
                                params.put( "pm_threadCount" , entry.getValue().count ); // 相同类型
                                params.put( "pm_allThreadCount" , allThreadCount );// 所有的
                                // Set beside pm_allThreadCount, which comes from /proc and so also
                                // counts native threads. This lets a gap between the native and
                                // Java thread counts be seen.
                                params.put( "pm_javaThreadCount" , Thread.getAllStackTraces().size() );// 获取Java的线程数比较，如果Java层没有但是Native层有那么就继续排查
                                TemplateReport.generalTempReportLog(188000, 188102, "", params.toString());
                            } catch ( JSONException e ) {
                                e.printStackTrace();
                            }

                            Log.d( TAG , "线程数溢出：" + params.toString() );
                        }
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                    reportError(e);
                }
            }
        } );
    }

    /**
     * Sends the full printed stack trace of the exception under key "name" as event 188204. Its
     * own failures are only printed, so it never throws.
     */
    private static void reportError(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            JSONObject params = new JSONObject();
            params.put("name", sw.toString());
            TemplateReport.generalTempReportLog(188000, 188204, "错误", params.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Finds the first line of this process's /proc status file that contains "Threads:" and parses
     * the number after it. For example, "Threads:\t42" gives 42. Returns -1 if the file cannot be
     * read, the line is missing, or the value is not an integer.
     */
    private synchronized static int getFileContent()
    {
        // /proc/pid/status可以获得某个pid的所有信息
        String filePath = "/proc/" + android.os.Process.myPid() + "/status";

        String res = null;
        File file = new File(filePath);
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile(file, "r");
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line) && line.contains("Threads:")) {
                    res = line;
                    break;
                }
            }
        } catch (Throwable e) {
            // 读取失败时返回 -1
        } finally {
            // The reader is closed in finally, so the file handle is released even when reading
            // fails partway.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        if( TextUtils.isEmpty(res) ) {
            return -1;
        }
        // Removing the label leaves whitespace such as a tab, which trim() strips before parsing.
        res = res.replace( "Threads:" , "" );
        try{
            return Integer.parseInt(res.trim());
        }catch(NumberFormatException e){ }
        return -1;
    }

    /**
     * Throttle timestamp for the thread-creation scan, read and written only under the class lock.
     * Unlike sReportCount, init() does not reset it.
     */
    static long lastReportTime = 0; // 上次上报时间

    /**
     * One entry per thread name. count is changed in place as more threads with that name are
     * found.
     */
    static class ThreadReportInfo {
        CustomThreadInfo customThreadInfo;
        Thread thread;
        int count;

        public ThreadReportInfo( CustomThreadInfo mCustomThreadInfo , Thread mThread , int count ) {
            this.customThreadInfo = mCustomThreadInfo;
            this.thread = mThread;
            this.count = count;
        }
    }

    /**
     * Reporting is on unless the version is "B", the reverse of the festival switch. It is off
     * whenever the splash-first-open flag is set.
     */
    static boolean isReporterThreadLog() {
        if (ConfigSpUtils.Holder.INSTANCE.getInstance().decodeSplashFirstOpen()) {
            return false;
        }
        String variable = AHABTesting.get().getTestVersionWithVariableSync( "android_thread_report" );
        return !"B".equals(variable);
    }

}
