/*
 * Takes AHRequest objects and sends each to a cache dispatcher, to a network waiting list, or to
 * both, based on its read-cache policy. It then moves waiting requests into a bounded running list
 * that feeds a Volley RequestQueue. Each request gets a listener from this queue; its finish,
 * failure, cancel and process-end callbacks free the running slot and promote the next waiting
 * request, so the running list size limits concurrency. Both lists are kept sorted by descending
 * priority ordinal, and waiting GET requests with the same URL are merged onto one parent. A
 * static callback, shared by every instance, reports requests that have waited at least 60
 * seconds.
 */
package com.calbedor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.AHReqQueueFactory;
import com.calbedor.net.core.AHRequest;
import com.calbedor.net.core.AHRequestOptimizeControl;
import com.calbedor.net.core.CacheDispatcherManager;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ParseDataCallBack;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.NetUtil;
import com.calbedor.net.error.EErrorFrom;
import com.calbedor.net.error.EErrorType;
import com.calbedor.net.tools.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AHRequestQueue {

    /**
     * 各网络环境下线程池的线程数量（默认为无限制线程）
     */
    private int netMobileThreadCount;
    /**
     * Fallback limit, used when the network type is neither WIFI/4G nor 3G/2G; the constructor
     * overwrites this initial value with the larger of the two per-network counts.
     */
    private int netWIFI4GThreadCount;
    private int maxThreadCount = AHNetConfigs.getInstance().getQueueSize();
    /**
     * When true, init builds a private Volley queue; when false, a factory-provided queue is used,
     * and stopVolley and cancelAll return without acting.
     */
    private boolean aloneThread = true;
    private boolean infiniteThread = true;

    /**
     * Forwards the flag to whichever RequestQueue init selected, which is the factory-provided one
     * when aloneThread is false.
     */
    public void setInfiniteThread(boolean infiniteThread) {
        getVolleyQueue().setInfiniteThread(infiniteThread);
    }

    /**
     * Called from checkWaitingList with the overdue waiting request and the live running list, not
     * a copy.
     */
    public interface AHRequestQueueCallback {
        void onCheckWaitingList(AHRequest curRequest, List<AHRequest> executeList);
    }

    /**
     * Static, so one callback serves all queue instances; while it is null, checkWaitingList
     * records and reports nothing.
     */
    private static AHRequestQueueCallback requestQueueCallback;

    public static AHRequestQueueCallback getRequestQueueCallback() {
        return requestQueueCallback;
    }

    public static void setRequestQueueCallback(AHRequestQueueCallback requestQueueCallback) {
        AHRequestQueue.requestQueueCallback = requestQueueCallback;
    }

    /**
     * 大小箭头对应的队列
     */
    private List<AHRequest> ahRequestList;
    /**
     * 按顺序执行的队列
     */
    private List<AHRequest> runningRequestList;

    /**
     * volley队列 用于网络请求
     */
    private RequestQueue mVolleyQueue;

    /**
     * 网络等待队列
     */
    private List<AHRequest> networkWaitingList;

    /**
     * 请求耗时回调已统计请求列表(防止多次统计)
     */
    List<Integer> mCheckWaitingListHashCodes =  new ArrayList<Integer>();

    /**
     * Orders requests by priority ordinal, highest first; used for both ahRequestList and
     * networkWaitingList.
     */
    private Comparator<AHRequest> comparator;
    /**
     * Bound to the main looper and handed to every request in add, so anything the request posts
     * through it runs on the UI thread.
     */
    private Handler handler;

    /**
     * Guards compound operations on networkWaitingList (iteration during merging, sort,
     * remove(0)); a synchronizedList only makes single calls atomic, not iteration or
     * check-then-act sequences.
     */
    private Object waitingListLock = new Object();
    /**
     * Guards runningRequestList scans and the size check plus add in addReqToVolley;
     * addReqToVolley takes this lock before waitingListLock.
     */
    private Object runningListLock = new Object();

    /**
     * 默认构造函数，使用队列默认配置
     */
    public AHRequestQueue() {
        // Mobile networks get half the configured size by integer division: a queue size of 8
        // gives 4 on 3G/2G and 8 on WIFI/4G, and a size of 1 gives 0 on mobile.
        this(AHNetConfigs.getInstance().getQueueSize() / 2, AHNetConfigs.getInstance().getQueueSize());
    }

    public AHRequestQueue(int threadCount) {
        this(threadCount, threadCount);
    }

    public AHRequestQueue(int netMobileThreadCount, int netWIFI4GThreadCount) {
        // Convenience constructors without a boolean always create a private Volley queue.
        this(true, netMobileThreadCount, netWIFI4GThreadCount);
    }

    /**
     * 默认构造函数，使用队列默认配置
     */
    public AHRequestQueue(boolean aloneThread) {
        this(aloneThread, AHNetConfigs.getInstance().getQueueSize()/ 2, AHNetConfigs.getInstance().getQueueSize());
    }

    /**
     * 构造函数，
     * 这里是重点！以下三个参数将设置队列的配置
     *
     * @param aloneThread      是否使用独立线程，如果false用Volley里的队列，如果true需要设置配置的线程数
     */
    public AHRequestQueue(boolean aloneThread, int netMobileThreadCount, int netWIFI4GThreadCount) {

        this.netMobileThreadCount = netMobileThreadCount;
        this.netWIFI4GThreadCount = netWIFI4GThreadCount;
        // For example (4, 8) gives 8, so an unknown network type uses the larger limit.
        this.maxThreadCount = Math.max(netMobileThreadCount, netWIFI4GThreadCount);
        this.aloneThread = aloneThread;

        L.ii("创建移动网络队列线程数："+this.netMobileThreadCount+" 创建WIFI网络队列线程数："+this.netWIFI4GThreadCount);

        // init must run after the fields above are set, because it reads aloneThread and
        // netWIFI4GThreadCount.
        init();

    }
    
    private void init()
    {
        comparator = new Big2SamllComparator();

        if (aloneThread) {
            // The private queue is sized from netWIFI4GThreadCount, not from maxThreadCount.
            mVolleyQueue = Volley.newRequestQueue(netWIFI4GThreadCount);
        } else {
            // The shared queue is chosen by the global infinite-thread setting, which
            // addReqToVolley also checks to bypass the running limit.
            if (AHNetConfigs.getInstance().isEnableInfiniteThread()) {
                mVolleyQueue = AHReqQueueFactory.getDefaultInfiniteReqQueue().getVolleyQueue();
            } else {
                mVolleyQueue = AHReqQueueFactory.getExtraReqQueue().getVolleyQueue();
            }
        }

        handler = new Handler(Looper.getMainLooper());
        // The lists are created after the Volley queue, so nothing can be added before init
        // finishes.
        runningRequestList = Collections.synchronizedList(new ArrayList<AHRequest>());
        networkWaitingList = Collections.synchronizedList(new ArrayList<AHRequest>());
        ahRequestList = Collections.synchronizedList(new ArrayList<AHRequest>());
    }

    /**
     * 开始
     */
    public void start() {

        L.ii("Volley线程被调用启动");

        // Needed for a private queue; with a shared queue this starts the shared instance.
        mVolleyQueue.start();
    }

    /**
     * 停止所有已运行的请求，已排序的请求不受影响
     * 极度危险，慎用
     */
    @Deprecated
    public void stopVolley() {

        L.ii("Volley线程被调用停止");

        // Skips stopping a queue this instance does not own.
        if (!aloneThread) {
            return;
        }
        mVolleyQueue.stop();
    }

    /**
     * 停止所有请求，已排序的请求不受影响
     * 极度危险，慎用
     */
    @Deprecated
    public void stopCache() {

        L.ii("Cache线程被调用停止");

        // CacheDispatcherManager is a singleton, so this stops cache dispatching for every queue,
        // not just this one.
        CacheDispatcherManager.getInstance().stop();
    }

    public void addSort(final AHRequest request) {

        // Per-URL delay from AHRequestOptimizeControl: a value of 500 defers add by roughly 500 ms
        // through its postDelayed, while 0 or less adds immediately on the calling thread.
        final int delayTime = AHRequestOptimizeControl.getUrlDelayTime(request.getUrl());

        if (delayTime > 0) {

            AHRequestOptimizeControl.postDelayed(new Runnable() {

                @Override
                public void run() {

                    LogUtil.d(AHRequestOptimizeControl.TAG, "delayTime " + delayTime + " url " + request.getUrl());

                    add(request);
                }
            }, delayTime);

        } else {

            LogUtil.d(AHRequestOptimizeControl.TAG, "delayTime 0 url " + request.getUrl());

            add(request);
        }
    }

    /**
     * 将请求加入队列并排序执行
     *
     * @param request
     */
    private void add(final AHRequest request) {

        L.ii("请求("+request.hashCode()+")被放入AH队列： url:"+request.getUrl());

        // ahRequestList tracks every request accepted here until removeRunningRequest or
        // onloadCache removes it.
        if(null != ahRequestList)
            ahRequestList.add(request);

        // Sweeps finished requests out of the running list before this one is reset, so stale
        // entries do not hold slots.
        checkRunningList();
        // The finish flag is cleared so a re-added request is not taken for finished by a later
        // checkRunningList sweep.
        request.setRequestFinish(false);
        request.setReqQueue(this);
        request.setHandler(handler);
        // This listener drives the queue: each terminal callback removes the request from the
        // running list and then calls addReqToVolley to fill the freed slot.
        request.setRequestListener(new AHRequest.AHRequestListener<String>() {

            @Override
            public void onStart() {

                L.ii("请求("+request.hashCode()+")执行onStart()");
            }


            @Override
            public void onProcessStart() {

                L.ii("请求("+request.hashCode()+")执行onProcessStart()");
            }


            @Override
            public void onCancel() {

                L.ii("请求("+request.hashCode()+")执行onCancel()");

                // Cancel releases the slot the same way finish and failure do; without the
                // addReqToVolley call, waiting requests would stay queued until some other event
                // triggered promotion.
                removeRunningRequest(request);
                addReqToVolley();
            }


            @Override
            public void onProcessEnd() {

                L.ii("请求("+request.hashCode()+")执行onProcessEnd()");

                removeRunningRequest(request);
                addReqToVolley();
            }


            @Override
            public void onProgress(double progress,double total) { }


            @Override
            public void onFinish() {

                L.ii("请求("+request.hashCode()+")执行onFinish()");

                removeRunningRequest(request);
                addReqToVolley();
            }

            @Override
            public void onloadCache() {

                // A cache load only drops the request from ahRequestList; it does not touch the
                // running list or promote waiting requests.
                if(ahRequestList.remove(request))
                {
                    L.ii("请求("+request.hashCode()+")被移除AH队列成功");
                }
                else
                    L.ii("请求("+request.hashCode()+")被移除AH队列失败");
            }


            @Override
            public void onFailure(EErrorFrom from, EErrorType nErrorType, int eVolleyErrorCode, String errMsg) {

                L.ii("请求("+request.hashCode()+")执行onFailure()");

                removeRunningRequest(request);
                addReqToVolley();
            }


            @Override
            public void onQueueTimeout() {}


            @Override
            public void onRetry() { }


            @Override
            public void onAsyncData(String result, EDataFrom eDataFrom, ParseDataCallBack parseDataCallBack) { }


            @Override
            public void onAsyncData(String result, EDataFrom eDataFrom, Map<String, String> responseHeaders, ParseDataCallBack parseDataCallBack) { }


            @Override
            public boolean onCustomWriteCache(String result) {

                return false;
            }
        });

        L.ii("请求("+request.hashCode()+")读缓存策略："+request.getReadPolicy());
        L.ii("请求("+request.hashCode()+")写缓存策略："+request.getWritePolicy());


        // These two policies go only to the cache dispatcher here and never enter the network
        // waiting list in this method.
        if(AHBaseServant.ReadCachePolicy.ReadCacheOnly == request.getReadPolicy()
        || AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet == request.getReadPolicy())
        {
            L.ii("请求("+request.hashCode()+")被放入缓存队列");

            CacheDispatcherManager.getInstance().addRequest(request);
        }
        else if(AHBaseServant.ReadCachePolicy.ReadCacheAndNet == request.getReadPolicy())
        {
            L.ii("请求("+request.hashCode()+")被放入缓存队列");
            L.ii("请求("+request.hashCode()+")被放入Volley队列");

            //缓存队列和网络队列同时 先执行接口 再读取缓存，
            CacheDispatcherManager.getInstance().addRequest(request);
            // ReadCacheAndNet feeds both paths: the cache dispatcher and the network waiting list.
            addRequestToWaitingList(request);
        }
        else
        {
            L.ii("请求("+request.hashCode()+")被放入Volley队列");

            // All other read policies are network-only.
            addRequestToWaitingList(request);
        }

        // Sorting before promotion means remove(0) in addReqToVolley takes the highest-priority
        // waiting request.
        requeue();
        addReqToVolley();
    }

    /**
     * 将请求从执行队列中移除
     *
     * @param request
     */
    private void removeRunningRequest(final AHRequest request) {

        // Removed from ahRequestList outside runningListLock; the synchronizedList makes the
        // single remove atomic.
        boolean isOK = ahRequestList.remove(request);

        synchronized (runningListLock)
        {
            if(runningRequestList.remove(request))
            {
                L.ii("请求("+request.hashCode()+")被移除执行队列成功");
            }
            else
                L.ii("请求("+request.hashCode()+")被移除执行队列失败");

            if(isOK)
            {
                L.ii("请求("+request.hashCode()+")被移除AH队列成功");
            }
            else
                L.ii("请求("+request.hashCode()+")被移除AH队列失败");
        }
    }

    /**
     * 异常回调监测网络等待队列
     */
    private void checkWaitingList()
    {
        try
        {
            // Copying takes a snapshot, so the loop is unaffected by concurrent removals from the
            // waiting list.
            List<AHRequest> waitingList = new ArrayList<AHRequest>(networkWaitingList);

            final int nWaiting = waitingList.size();
            for(int index = 0; index < nWaiting; index++)
            {
                AHRequest curRequest = waitingList.get(index);

                AHRequestQueueCallback callback = getRequestQueueCallback();
                boolean report = false;
                // Each request is reported at most once, tracked by hash code, and only after at
                // least 60000 ms in the queue: one enqueued at t is skipped at t+59 s and reported
                // at t+60 s.
                synchronized (mCheckWaitingListHashCodes)
                {
                    if(!mCheckWaitingListHashCodes.contains(curRequest.hashCode())
                    && ((System.currentTimeMillis() - curRequest.getEnQueueTime()) >= 60*1000L)
                    && null != callback)
                    {
                        mCheckWaitingListHashCodes.add(curRequest.hashCode());
                        report = true;
                    }
                }

                // The callback runs outside the hash-code lock, so a slow callback does not block
                // other checks.
                if(report)
                {
                    //回调异常统计
                    callback.onCheckWaitingList(curRequest, runningRequestList);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 扫描清除
     */
    private void checkRunningList()
    {
        synchronized (runningListLock)
        {
            List<AHRequest> finishRequestList = new ArrayList<AHRequest>();

            // Two passes: matches are collected first and removed afterward, so the list is never
            // changed while it is being indexed.
            for(int i = 0; i < runningRequestList.size(); i++)
            {
                AHRequest request = runningRequestList.get(i);

                if(request.isRequestFinish())
                    finishRequestList.add(request);
            }

            for(int i = 0; i < finishRequestList.size(); i ++)
            {
                AHRequest request = finishRequestList.get(i);

                runningRequestList.remove(request);

                L.ii("扫描清除掉一个已完成的请求："+request.hashCode());
            }

            finishRequestList.clear();
        }
    }

    /**
     * 从网络请求放入队列移出
     * @param request
     */
    public void removeWaitingRequest(AHRequest request) {

        synchronized (waitingListLock) {

            if(networkWaitingList.remove(request))
            {
                L.ii("请求"+request.hashCode()+"移出等待队列成功");
            }
            else
                L.ii("请求"+request.hashCode()+"移出等待队列失败");
        }
    }

    /**
     * 等待队列加请求
     * @param request
     */
    private void addRequestToWaitingList(final AHRequest request)
    {
        boolean needCombine = false;

        // 0 为 GET 请求
        if(request.getMethod() == 0
        &&  request.isCanCombineReq())
        {
            synchronized (waitingListLock)
            {
                for(AHRequest waiting : networkWaitingList)
                {
                    // 如果相同的请求已经在队列中，又不是已经取消，直接添加到请求合并队列
                    if(waiting.getMethod() == 0 && waiting.getUrl().equals(request.getUrl()))
                    {
                        // A cancelled waiting request is skipped so the new one does not attach to
                        // a parent that will not run.
                        if(waiting.isCanceled())
                            continue;

                        //设置为合并队列成功
                        needCombine = true;

                        L.ii("此请求("+request.hashCode()+")已被合并");

                        // A merged request never enters networkWaitingList, so it takes no running
                        // slot; it is linked both ways with its parent.
                        request.setParentRequest(waiting);

                        waiting.addCombineRequest(request);

                        break;
                    }
                }
            }
        }

        synchronized (waitingListLock)
        {
            if(!needCombine)
            {
                L.ii("等待队列加入" + 1 + "个请求");

                // aheadReqSize is the number already waiting: with 3 waiting it is 3. The enqueue
                // time drives the 60-second check.
                request.setAheadReqSize(networkWaitingList.size());
                request.setEnQueueTime(System.currentTimeMillis());

                networkWaitingList.add(request);
            }
            else
            {
                // A merged child copies its parent's position and enqueue time, so its wait is
                // measured from the parent's arrival.
                request.setAheadReqSize(request.getParentRequest().getAheadReqSize());
                request.setEnQueueTime(request.getParentRequest().getEnQueueTime());
            }
        }
    }

    /**
     * 继续向网络队列里加入请求
     *
     * @param request
     */
    public void addToNetDispatcher(final AHRequest request) {

        L.ii("请求("+request.hashCode()+")被重新放入Volley队列");

        // Re-entry can merge with a waiting duplicate; the list is not re-sorted here, so the
        // request sits at the tail until the next requeue.
        addRequestToWaitingList(request);
        addReqToVolley();
    }

    /**
     * 加请求到volley队列
     */
    public void addReqToVolley()
    {
        // Overdue requests are checked on every promotion attempt, which happens on each add and
        // each terminal callback.
        checkWaitingList();

        int maxThreadCount = this.maxThreadCount;

        Context context = AHNetConfigs.getInstance().getContext();

        if(null != context)
        {
            try
            {
                // Network types other than WIFI/4G and 3G/2G keep the max of both counts.
                switch (NetUtil.getNetworkType(context))
                {
                    case "WIFI":
                    case "4G":
                        maxThreadCount = netWIFI4GThreadCount;
                        break;
                    case "3G":
                    case "2G":
                        maxThreadCount = netMobileThreadCount;
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e) { e.printStackTrace(); }
        }

        synchronized (runningListLock)
        {
            for (int index = 0; index < runningRequestList.size(); index++)
                L.ii("执行队列有" + runningRequestList.size() + "个请求 " + "第" + index + "个" + runningRequestList.get(index).hashCode());

            // With the infinite-thread setting on, promotion happens even when the running list is
            // full.
            if(runningRequestList.size() < maxThreadCount || AHNetConfigs.getInstance().isEnableInfiniteThread()) {

                // Free slots: a limit of 8 with 5 running gives 3 promotions.
                int nExeNum = maxThreadCount - runningRequestList.size();
                L.ii("最多可加进volley" + nExeNum + "个请求");

                if(AHNetConfigs.getInstance().isEnableInfiniteThread())
                {
                    // 取消线程队列, 直接执行最多无限个, 等待队列的所有线程添加到线程中
                    nExeNum = networkWaitingList.size();
                    L.ii("取消线程队列, 直接执行最多无限个, 等待队列的所有线程添加到线程中");
                }

                for(int i = 0; i < nExeNum; i ++)
                {
                    // 这里加锁防止扫进程抛异常
                    // 可能扫进程正在遍历networkWaitingList，
                    // 此时这里进行取出操作。防止线程不同步
                    synchronized (waitingListLock)
                    {
                        int nWaitingSize = networkWaitingList.size();

                        L.ii("等待队列有" + nWaitingSize + "个请求");

                        if (nWaitingSize > 0)
                        {
                            AHRequest request = networkWaitingList.remove(0);

                            L.ii("执行队列加入" + request.hashCode() + "请求");

                            // The request is added to the running list before Volley receives it,
                            // so a fast terminal callback finds it there to remove.
                            runningRequestList.add(request);
                            mVolleyQueue.add(request.getVolleyReq());
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断wifi是否活动
     *
     * @param context
     * @return
     */
    public static boolean isWifiActive(Context context) {

        // Reports true only if some network whose type name is "WIFI" is connected; a missing
        // ConnectivityManager gives false. The throttling above uses NetUtil instead.
        ConnectivityManager connectManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectManager == null)
            return false;
        NetworkInfo[] infos = connectManager.getAllNetworkInfo();
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++)
                if (infos[i].getTypeName().equals("WIFI") && infos[i].isConnected()) {
                    return true;
                }
        }
        return false;
    }

    /**
     * 取消
     * @param ahRequest
     */
    public void cancel(final AHRequest ahRequest) {

        L.ii("请求("+ahRequest.hashCode()+")执行cancel()");

        // Matches by identity against this request's Volley request, so it only reaches requests
        // already handed to Volley, not ones still in the waiting list.
        mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {

            @Override
            public boolean apply(Request<?> request) {

                if (ahRequest.getVolleyReq() == request) {

                    L.ii("请求("+ahRequest.hashCode()+")被取消");

                    return true;
                }
                return false;
            }
        });
    }

    public void cancelAll() {

        // A shared queue is left untouched; for a private queue the filter matches every request.
        if (!aloneThread) {
            return;
        }

        mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {

            @Override
            public boolean apply(Request<?> request) {

                L.ii("请求所有被取消");

                return true;
            }
        });
    }

    /**
     * 重排序--扫进程排序
     */
    public void requeue() {
        try {
            // Exceptions from either sort are caught and printed, so requeue never throws to its
            // caller.
            Collections.sort(ahRequestList, comparator);

            synchronized (waitingListLock) {
                // Collections.sort is stable, so equal priorities keep their arrival order.
                Collections.sort(networkWaitingList, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 优先级比较
     *
     */
    private class Big2SamllComparator implements Comparator<AHRequest> {

        @Override
        public int compare(AHRequest lhs, AHRequest rhs) {
            AHBaseServant.AHPriority lPriority = lhs.getPriority();
            AHBaseServant.AHPriority rPriority = rhs.getPriority();

            // Descending ordinal: with lhs ordinal 0 and rhs ordinal 2 the result is 2, so rhs
            // sorts first. The subtraction cannot overflow for enum ordinals.
            return rPriority.ordinal() - lPriority.ordinal();
        }

    }

    /**
     * Returns the queue chosen in init, which may be the factory-provided one.
     */
    public RequestQueue getVolleyQueue()
    {
        return mVolleyQueue;
    }
}
