/*
 * Static entry point for an Android analytics layer: the initSDK variants fetch an OAID, queue a
 * base-info task, start periodic timers and register a network listener. The public post and bind
 * methods then record page views, clicks, durations and H5 events. Begin calls store their
 * parameters in shared maps held by UmsContents, and the matching end calls find those entries and
 * queue task objects on the TaskManager singleton. mContext must be set by an initSDK call before
 * timers, the network listener, setPermissionState or getVisitInfo use it. onKillProcess calls
 * cache() on a task for each page, page view and duration that was begun but not ended.
 */
package com.calbedor.ums;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ums.common.AHASActivityLifecycleCallbacks;
import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.InitUmsCallback;
import com.calbedor.ums.common.JSONUtil;
import com.calbedor.ums.common.LocationListener;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.NetworkMonitor;
import com.calbedor.ums.common.PhoneUtil;
import com.calbedor.ums.common.SharedPrefUtil;
import com.calbedor.ums.common.TimeUtil;
import com.calbedor.ums.common.TimerUtils;
import com.calbedor.ums.common.UmsConstants;
import com.calbedor.ums.common.UmsContents;
import com.calbedor.ums.common.UrlUtil;
import com.calbedor.ums.common.network.NetworkTask;
import com.calbedor.ums.common.network.NetworkUtils;
import com.calbedor.ums.common.pvpath.PVPathUtil;
import com.calbedor.ums.oaid.DevicesIDsHelper;
import com.calbedor.ums.oaid.OAIDCallback;
import com.calbedor.ums.tasks.BaseInfoTask;
import com.calbedor.ums.tasks.ClickRTTask;
import com.calbedor.ums.tasks.ClickTask;
import com.calbedor.ums.tasks.ClientDataTask;
import com.calbedor.ums.tasks.DurationTask;
import com.calbedor.ums.tasks.ExtBaseInfoTask;
import com.calbedor.ums.tasks.PVTask;
import com.calbedor.ums.tasks.RealTimeTask;
import com.calbedor.ums.tasks.RefreshBaseInfoTask;
import com.calbedor.ums.tasks.TaskRunnable;
import com.calbedor.ums.tasks.TracPageTask;
import com.calbedor.ums.tasks.UploadLogTask;
import com.calbedor.ums.utils.rsa.RSA;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and methods, and the private constructor blocks instances, so all
 * callers share one set of maps, ids and flags.
 */
public class UmsAgent {

    /**
     * 30 * 1000 = 30000 ms, the period initTimer uses for the timer that queues an upload of
     * cached logs.
     */
    private static final long UPLOAD_CACHE_INTERVAL = 30 * 1000;

    public static final String EVENT_INFO_ID_KEY = "infoId";

    public static final String EVENT_EVENT_ID_KEY = "eventId";

    public static final String EVENT_ACTIVITY_KEY = "activity";

    public static final String EVENT_CONTENT_ID_KEY = "contentId";

    public static final String EVENT_LOG_TYPE = "logtype";

    /**
     * Holds the formatted time taken when a page view or timed event begins.
     */
    public static final String EVENT_START_TIME_KEY = "startTime#0";

    @SuppressWarnings("unused")
    public static final int EVENT_BEGIN = 4;

    @SuppressWarnings("unused")
    public static final int EVENT_END = 5;

    private static final String TAG = "TAG_UMS_Agent";

    /**
     * 5 * 60 * 1000 = 300000 ms. This and the two intervals below are public and not final, but
     * initTimer reads them only once, so a new value takes effect only if set before
     * initialization.
     */
    public static long REFRESH_BASE_INFO_INTERVAL = 5 * 60 * 1000;

    /**
     * 30 * 60 * 1000 = 1800000 ms between refreshes of mABFlag.
     */
    public static long REFRESH_ABFLAG_INTERVAL = 30 * 60 * 1000;

    /**
     * 60 * 60 * 1000 = 3600000 ms between refreshes of grayFlag.
     */
    public static long REFRESH_GRAY_INTERVAL = 60 * 60 * 1000;

    /**
     * Lock shared by the OAID callback and the delayed runnable in initSDKAsync, so only one of
     * them sees the flags unset and runs initSDKDone.
     */
    public static Object object = new Object();

    /**
     * Set by the initSDKAsync OAID callback. When the delayed runnable finds it true, the runnable
     * returns without initializing.
     */
    public static boolean OAIDCallbackFlag = false;

    /**
     * Milliseconds initSDKAsync waits for the OAID before it initializes without one.
     */
    public static long ASYNC_GET_OAID_DELAY_TIME = 300;

    /**
     * 延时获取OAID后，是否执行过初始化了，避免重复执行
     */
    public static boolean initDelayFlag = false;

    /**
     * Assigned first by every initSDK variant. It is used later by timer callbacks, the network
     * listener, setPermissionState, getVisitInfo and the unregister call in onKillProcess.
     */
    public static Context mContext;

    /**
     * Id of the current page view. It is regenerated in initSDKDone, postPVEnd and refreshPVId,
     * and postPVBeginCommon stamps it into the page-view parameters.
     */
    private static String mPVId = "";

    static {
        // 初始化PV及点击的来源参数
        UmsContents.mRefPVInfo.put(UmsContents.REF_PV_EVENT_ID_KEY, "");
        // Seeding every key with an empty string means a page view begun before any other call
        // copies empty strings into its parameters instead of nulls. postClientData resets the
        // same nine keys.
        UmsContents.mRefPVInfo.put(UmsContents.REF_PV_CONTENT_ID_KEY, "");
        UmsContents.mRefPVInfo.put(UmsContents.REF_PV_MESS_ID_KEY, "");
        UmsContents.mRefPVInfo.put(UmsContents.CUR_PV_EVENT_ID_KEY, "");
        UmsContents.mRefPVInfo.put(UmsContents.CUR_PV_CONTENT_ID_KEY, "");
        UmsContents.mRefPVInfo.put(UmsContents.CUR_PV_MESS_ID_KEY, "");
        UmsContents.mRefClickInfo.put(UmsContents.REF_CLICK_EVENT_ID_KEY, "");
        UmsContents.mRefClickInfo.put(UmsContents.REF_CLICK_CONTENT_ID_KEY, "");
        UmsContents.mRefClickInfo.put(UmsContents.REF_CLICK_MESS_ID_KEY, "");
    }

    /**
     * Shared second half of initialization. The sync variants call it directly; initSDKAsync calls
     * it once, from whichever of its callback and delayed runnable takes the lock first with no
     * earlier result. Each call creates new timers and registers another network listener.
     */
    public static void initSDKDone(Context context) {
        mPVId = CommonUtil.generateInfoId();
        BaseInfoTask baseTask = new BaseInfoTask(context);
        TaskManager.getInstance().addTask(baseTask);
        // initTimer and initNetorkMonitor read mContext, so the caller must already have assigned
        // it.
        initTimer();
        initNetorkMonitor();
        CommonUtil.initLocalConfig(context);
    }

    /**
     * Private so the class is used only through its static members.
     */
    private UmsAgent() {
    }

    /**
     * SDK初始化
     *
     * @param context
     */
    public static void initSDK(Context context) {
        mContext = context;
        LogUtil.printLog(TAG, "initSDK");
        // An empty name is stored here, while the two-argument variant stores the process name it
        // is given.
        CacheUtil.ASSIGNED_PROCESS_DIR_NAME = "";
        // Starts the OAID lookup but does not wait for its callback before initSDKDone runs.
        initMdidSdk(context);
        initSDKDone(context);

    }

    /**
     * SDK初始化
     *
     * @param context
     * @param processName 道实际初始化的进程
     */
    public static void initSDK(Context context, String processName) {
        mContext = context;
        LogUtil.printLog(TAG, "initSDK processName=" + processName);
        CacheUtil.ASSIGNED_PROCESS_DIR_NAME = processName;
        initMdidSdk(context);
        initSDKDone(context);
    }


    /**
     * SDK初始化，获取OAID后再完成初始化，超时则直接初始化
     *
     * @param context
     * @param initUmsCallback
     */
    public static void initSDKAsync(final Context context, final InitUmsCallback initUmsCallback) {
        // Races the OAID lookup against a 300 ms timer. Example: if the OAID arrives at 120 ms,
        // the callback initializes and reports it, and the runnable at 300 ms only sets
        // initDelayFlag. If the OAID arrives at 500 ms, the runnable has already initialized and
        // reported the device id with false. The late callback then only stores the OAID and
        // returns.
        mContext = context;
        LogUtil.printLog(TAG, "initSDKAsync");
        CacheUtil.ASSIGNED_PROCESS_DIR_NAME = "";
        DevicesIDsHelper helper = new DevicesIDsHelper();

        helper.getOAID(context, new OAIDCallback() {

            @Override
            public void onReceiveOAID(String oaid, boolean supported) {
                // Both paths hold the same lock, so the flag checks and the call to initSDKDone
                // cannot interleave.
                synchronized (object) {
                    OAIDCallbackFlag = true;
                    LogUtil.printLog(TAG, "---onReceiveOAID---oaid =" + oaid);
                    if (oaid != null) {
                        // An all-zero OAID is turned into null, so CommonUtil.oaid becomes null
                        // and nothing is written to preferences.
                        if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
                            oaid = null;
                        }
                        CommonUtil.oaid = oaid;
                        // Only a non-empty value is written, under file "UMS_Auto_ID" and key
                        // "UMS_OAID", the same place initMdidSdk and setOAID use.
                        if (!TextUtils.isEmpty(oaid)) {
                            SharedPrefUtil.putValue(context, "UMS_Auto_ID", "UMS_OAID", oaid);
                        }
                    }
                    LogUtil.printLog(TAG, "---onReceiveOAID---initDelayFlag =" + initDelayFlag);
                    //如果延时已经初始化，则不再处理
                    if (initDelayFlag) {
                        return;
                    }
                    initSDKDone(context);
                    // The boolean from setDeviceID decides the callback: true reports the OAID
                    // with true, and false reports the device id read from CommonUtil with false.
                    boolean flag = CommonUtil.setDeviceID(context, CommonUtil.oaid);
                    LogUtil.printLog(TAG, "---onReceiveOAID---setflag =" + flag);
                    if (flag) {
                        if (initUmsCallback != null) {
                            initUmsCallback.onInitCallBack(CommonUtil.oaid, true);
                        }
                    } else {
                        String deviceId = CommonUtil.getDeviceID(context);
                        if (initUmsCallback != null) {
                            initUmsCallback.onInitCallBack(deviceId, false);
                        }
                    }
                }
            }
        });


        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so this method must be called on a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (object) {
                    LogUtil.printLog(TAG, "---postDelayed---OAIDCallbackFlag=" + OAIDCallbackFlag);
                    // Set before the check, so even when the callback has already won, any later
                    // callback sees the delay as passed.
                    initDelayFlag = true;
                    if (OAIDCallbackFlag)
                        return;
                    initSDKDone(context);
                    // Without an OAID, the device id CommonUtil returns is reported with false.
                    String deviceId = CommonUtil.getDeviceID(context);
                    LogUtil.printLog(TAG, "---postDelayed---deviceId=" + deviceId);
                    if (initUmsCallback != null) {
                        initUmsCallback.onInitCallBack(deviceId, false);
                    }

                }

            }
        }, ASYNC_GET_OAID_DELAY_TIME);

    }

    /**
     * 初始化OAID
     *
     * @param context
     */
    public static void initMdidSdk(final Context context) {
        // Any non-null OAID is assigned to CommonUtil.oaid, and only a non-empty one is persisted.
        // Unlike initSDKAsync, no flag or lock is used here, because initSDKDone is called by the
        // caller regardless.
        DevicesIDsHelper helper = new DevicesIDsHelper();

        helper.getOAID(context, new OAIDCallback() {
            @Override
            public void onReceiveOAID(String oaid, boolean supported) {
                if (oaid != null) {
                    CommonUtil.oaid = oaid;
                    LogUtil.printLog("123", "---getOAID---oaid =" + oaid);
                    if (!TextUtils.isEmpty(oaid)) {
                        SharedPrefUtil.putValue(context, "UMS_Auto_ID", "UMS_OAID", oaid);
                    }
                }
            }
        });


    }

    /**
     * Each network change queues a new UploadLogTask through uploadLog. onKillProcess unregisters
     * the listener with mContext.
     */
    private static void initNetorkMonitor() {
        NetworkMonitor.register(mContext, new NetworkMonitor.NetworkChangedListener() {
            @Override
            public void onNetworkChanged() {
                LogUtil.printLog("onNetworkChanged", "onNetworkChanged");
                UmsAgent.uploadLog(mContext);
            }
        });
    }

    /**
     * 初始化计时器
     */
    private static void initTimer() {
        // Only this timer is kept in a field; the three created below are not referenced after
        // they start.
        uploadCacheTimer = new TimerUtils();
        uploadCacheTimer.startInterval(UPLOAD_CACHE_INTERVAL, new TimerUtils.TimerCallBack() {
            @Override
            public void callback() {
                LogUtil.printLog(TAG, "upload cache beat");
                if (mContext != null) {
                    uploadLog(mContext);
                }
            }
        });

        new TimerUtils().startInterval(REFRESH_BASE_INFO_INTERVAL, new TimerUtils.TimerCallBack() {
            @Override
            public void callback() {
                LogUtil.printLog(TAG, "refresh base info beat");
                // Base info is refreshed only while isRuningBg is false, so beats that fire in the
                // background are skipped.
                if (!UmsContents.isRuningBg.get()) {
                    LogUtil.printLog(TAG, "app runing foreground");
                    RefreshBaseInfoTask refreshTask = new RefreshBaseInfoTask(mContext);
                    TaskManager.getInstance().addTask(refreshTask);
                }
            }
        });
        // The fetch runs on a new thread per beat. Any exception sets mABFlag to "1", which sends
        // postRTEvent down the real-time path.
        new TimerUtils().startInterval(REFRESH_ABFLAG_INTERVAL, new TimerUtils.TimerCallBack() {
            @Override
            public void callback() {
                LogUtil.printLog(TAG, "refresh abflag beat");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mABFlag = NetworkUtils.getABFlag();
                        } catch (Exception e) {
                            mABFlag = "1";
                        }

                    }
                }).start();
            }
        });
        // The gray flag is fetched once at start and then hourly. The AB flag has no start fetch,
        // so mABFlag keeps its initial "1" until the first 30-minute beat.
        getGrayFlag();
        new TimerUtils().startInterval(REFRESH_GRAY_INTERVAL, new TimerUtils.TimerCallBack() {
            @Override
            public void callback() {
                LogUtil.printLog(TAG, "REFRESH_GRAY_INTERVAL");
                getGrayFlag();
            }
        });

    }

    /**
     * Fetches on a new thread each call; any exception sets grayFlag to "1".
     */
    public static void getGrayFlag() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    grayFlag = NetworkUtils.getGrayFlag();
                } catch (Exception e) {
                    grayFlag = "1";
                }
            }
        }).start();
    }

    /**
     * Set by initTimer and null until an initSDK variant runs.
     */
    public static TimerUtils uploadCacheTimer;

    /**
     * 设置Debug模式
     * 默认为非Debug模式
     */
    public static void setDebug(boolean debug) {
        UmsConstants.setDebugMode(debug);
    }

    /**
     * 设置App开启全局的http请求
     */
    public static void setUseHttp(boolean useHttp) {
        // Only true is acted on, so calling this with false never turns http back off once
        // enabled.
        if (useHttp) {
            UmsConstants.isAppUseHttp = true;
        }
    }

    /**
     * 获取sessionId
     *
     * @param context
     * @return SessionId
     */
    public static String getSessionId(Context context) {
        return CommonUtil.getSessionID(context);
    }

    /**
     * sdk实时数据统计方法，上传数据类型为类型为 实时数据类型
     *
     * @param context   上下文
     * @param eventId   事件ID
     * @param eventInfo 事件属性信息
     */
    public static void realTimeStatistics(Context context, String eventId, HashMap<String, String> eventInfo) {

        // Each call gets a fresh info id and is queued with the application context.
        String infoId = CommonUtil.generateInfoId();

        RealTimeTask task = new RealTimeTask(context.getApplicationContext(), infoId, eventId, eventInfo);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * 上传用户ID
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param userInfo 自定义用户参数
     * @return 0代表设置不成功，1代表设置成功
     */
    public static String bindUserIdentifier(Context context, String userId, HashMap<String, String> userInfo) {
        // Returns "0" for a null context or a null or empty userId; otherwise returns what
        // CommonUtil.bindUserIdentifier returns.
        if (context == null)
            return ("0");
        if (userId == null || "".equals(userId))
            return ("0");
        //自定义用户参数  封装到userVars里面
        JSONObject userVar = new JSONObject();
        // Copies each entry of userInfo into a JSON object. A failing entry is logged and skipped,
        // and the loop continues with the rest.
        if (userInfo != null && userInfo.size() > 0) {
            Iterator<Entry<String, String>> iterator = userInfo
                    .entrySet()
                    .iterator();
            Entry<String, String> entry;
            String key = "";
            String value = "";
            while (iterator.hasNext()) {
                entry = iterator.next();
                key = entry.getKey();
                value = entry.getValue();
                try {
                    userVar.put(key, value);
                } catch (JSONException e) {

                    LogUtil.printError("UmsAgent_bindUserIdentifier", "params json error");
                }
            }
        }

        // "0" is not treated as a real user. Any other id sets mUUID with a "u_" prefix, for
        // example "42" becomes "u_42", and is persisted.
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            CommonUtil.mUUID = "u_" + userId;
            SharedPrefUtil.putUUID(context, userId);
        }
        // Bound even when userInfo is null or empty, in which case the string is "{}".
        CommonUtil.bindUserVars(context, userVar.toString());
        return (CommonUtil.bindUserIdentifier(context, userId));
    }

    /**
     * 上报渠道号信息
     * * @param context 上下文
     * * @param channelId （默认为0）
     *
     * @return 0代表设置不成功，1代表设置成功
     */
    public static String bindChannel(Context context, String channelId) {
        // Same guard as bindUserIdentifier: a null context or an empty id returns "0" without
        // calling CommonUtil.
        if (context == null)
            return ("0");
        if (channelId == null || "".equals(channelId))
            return ("0");
        return (CommonUtil.bindChannelId(context, channelId));
    }

    /**
     * 设置系统计划id
     *
     * @param context
     * @param autoplanId
     * @return 0代表设置不成功，1代表设置成功
     */
    public static String bindAutoPlanId(Context context, String autoplanId) {
        // A null context or an empty plan id returns "0" before delegating.
        if (context == null)
            return ("0");
        if (autoplanId == null || "".equals(autoplanId))
            return ("0");
        return (CommonUtil.bindAutoPlanId(context, autoplanId));
    }

    /**
     * 绑定外部推荐地址
     *
     * @param context
     * @param outrefUrl 外部推荐地址字符串
     */
    public static String bindOutRef(Context context, String outrefUrl) {
        // Passes the context and URL straight through with no null or empty checks.
        return (CommonUtil.bindOutRefUrl(context, outrefUrl));
    }

    /**
     * 获取当前PV页面的pvid
     * * @param context
     *
     * @return pvid
     */
    public static String getCurPVId(Context context) {
        // Creates the id lazily if it is still empty. The context argument is not used.
        if (TextUtils.isEmpty(mPVId)) {
            mPVId = CommonUtil.generateInfoId();
        }
        return mPVId;
    }

    /**
     * 刷新pvid
     */
    public static void refreshPVId() {
        // Gives later page views a new id without ending the open one.
        mPVId = CommonUtil.generateInfoId();
    }

    /**
     * 上传日志
     * * @param context
     */
    public static void uploadLog(Context context) {
        // Dereferences context to get the application context, which is why the timer callback
        // checks mContext for null first.
        UploadLogTask upLoadTask = new UploadLogTask(context.getApplicationContext());
        TaskManager.getInstance().addTask(upLoadTask);
    }

    /**
     * 上传客户端页面PV事件（开始）
     *
     * @param context    上下文
     * @param listCurId  当前DNA埋点ID
     * @param preViewId  上一页面DNA埋点ID
     * @param urlParams  外部推荐地址参数
     * @param extInfoMap 存放/ums/pv类型接口末尾String类型的数据
     */
    @SuppressWarnings("unused")
    public static void postPVBegin(Context context, String listCurId, String preViewId, HashMap<String, String> urlParams, HashMap<String, String> extInfoMap) {
        // An H5 page view left open by postEventH5 is ended first, under "WebView", with its "cur"
        // value or an empty string when that key is absent.
        if (mLastH5PVParams != null && mLastH5PVParams.size() > 0) {
            // 保存最后一次h5 pv结束事件
            String preCurId = "";
            if (mLastH5PVParams.containsKey("cur")) {
                preCurId = mLastH5PVParams.get("cur");
            }
            postPVEnd(context, preCurId, "WebView");
            mLastH5PVParams.clear();
        }
        LogUtil.printLog(TAG, "postPVBegin: " + preViewId + " ** " + listCurId);

        // The previous and last page views are captured before the new child is added to the path,
        // so they describe the page the user came from.
        UmsContents.g_pre_page_pv = PVPathUtil.getPrePagePV();
        UmsContents.g_last_page_pv = PVPathUtil.getLastPagePV();
        PVPathUtil.addChildPvList(preViewId, listCurId);
        LogUtil.printLog(TAG, "postPVBegin printDataStack " + preViewId + " ** " + listCurId);
        PVPathUtil.printDataStack();

        // Native pages use log type "app"; postEventH5 uses "h5".
        postPVBeginCommon(context, listCurId, preViewId, urlParams, extInfoMap, "app");
    }

    /**
     * Pv页面开始 公用方法
     *
     * @param context
     * @param listCurId
     * @param preViewId
     * @param urlParams
     * @param extInfoMap
     * @param logType
     */
    private static void postPVBeginCommon(Context context, String listCurId, String preViewId, HashMap<String, String> urlParams, HashMap<String, String> extInfoMap, String logType) {
        // pv 附加信息  存放于infoMap里面
        String contentJson = JSONUtil.MapToJSON(urlParams);
        // 保存 cur list mess id
        UmsContents.updateRefPVInfo(listCurId, contentJson, mPVId);

        // 保存PV开始时各参数
        HashMap<String, String> infoMap = new HashMap<String, String>();
        // The parameter map carries the current mPVId. That id stays fixed until postPVEnd
        // regenerates it, so begin and end of one page view share it.
        infoMap.put(EVENT_INFO_ID_KEY, mPVId);
        infoMap.put(EVENT_ACTIVITY_KEY, preViewId);
        infoMap.put(EVENT_CONTENT_ID_KEY, contentJson);
        infoMap.put(EVENT_LOG_TYPE, logType);
        infoMap.put(EVENT_START_TIME_KEY, TimeUtil.getPostFormatTime());
        // 填充 cur list messid, ref_cur ref_list ref_messid, ref_click_cur ref_click_list ref_clickmessid
        infoMap.put(UmsContents.REF_PV_EVENT_ID_KEY, UmsContents.mRefPVInfo.get(UmsContents.REF_PV_EVENT_ID_KEY));
        // These reference values are read after updateRefPVInfo has run above, so they hold what
        // that call leaves.
        infoMap.put(UmsContents.REF_PV_CONTENT_ID_KEY, UmsContents.mRefPVInfo.get(UmsContents.REF_PV_CONTENT_ID_KEY));
        infoMap.put(UmsContents.REF_PV_MESS_ID_KEY, UmsContents.mRefPVInfo.get(UmsContents.REF_PV_MESS_ID_KEY));
        infoMap.put(UmsContents.REF_CLICK_EVENT_ID_KEY, UmsContents.mRefClickInfo.get(UmsContents.REF_CLICK_EVENT_ID_KEY));
        infoMap.put(UmsContents.REF_CLICK_CONTENT_ID_KEY, UmsContents.mRefClickInfo.get(UmsContents.REF_CLICK_CONTENT_ID_KEY));
        infoMap.put(UmsContents.REF_CLICK_MESS_ID_KEY, UmsContents.mRefClickInfo.get(UmsContents.REF_CLICK_MESS_ID_KEY));

        // Added last, so extInfoMap keys override the fixed ones. For example, an extra "logtype"
        // entry replaces the logType argument.
        if (extInfoMap != null && extInfoMap.size() > 0) {
            infoMap.putAll(extInfoMap);
        }
        // 存放当前页面PV常用参数
        UmsContents.mPVTimeAndParams.clear();
        // The map is cleared first, so it holds at most one open page view. If page B begins
        // before page A ends, a later postPVEnd for A finds nothing and queues no PVTask.
        UmsContents.mPVTimeAndParams.put(listCurId, infoMap);
        // 当前页面pv后点击ID  清空处理
        UmsContents.updateRefClickInfo("", "", "");
        // Click reference data is emptied so clicks on the new page are not tied to a click from
        // the previous page.
        UmsContents.updateRefClicksInfo(listCurId, "_pv");
        LogUtil.printLog(TAG, "postPVBeginCommon" + listCurId + "---" + UmsContents.mPVTimeAndParams.toString());
    }


    /**
     * 结束页面PV
     *
     * @param context  上下文
     * @param listCurId  页面DNA数据ID
     * @param viewName 页面名称
     */
    public static void postPVEnd(Context context, String listCurId, String viewName) {
        // mPVId is regenerated on every call, even when listCurId does not match the open page
        // view. A PVTask is queued only on a match, and the entry is removed either way.
        LogUtil.printLog(TAG, "postPVEnd: " + viewName + " ** " + listCurId);
        mPVId = CommonUtil.generateInfoId();
        if (UmsContents.mPVTimeAndParams != null && UmsContents.mPVTimeAndParams.containsKey(listCurId)) {
            LogUtil.printLog("UMS_Agent", "mEventId一致");
            PVTask task = new PVTask(context, listCurId, viewName);
            TaskManager.getInstance().addTask(task);
        }

        if (UmsContents.mPVTimeAndParams != null) {
            UmsContents.mPVTimeAndParams.remove(listCurId);
        }
    }


    /**
     * 点击事件
     *
     * @param context
     * @param listCurId  当前DNA埋点ID
     * @param preViewId  上一页面DNA埋点ID
     * @param urlParams  外部推荐地址参数
     * @param extInfoMap 存放/ums/click类型接口末尾String类型的数据
     */
    public static void postEvent(Context context, String listCurId, String preViewId, HashMap<String, String> urlParams, HashMap<String, String> extInfoMap) {
        LogUtil.printLog(TAG, "postEvent: " + preViewId + " ** " + listCurId);
        // Passes the context as given, with log type "app".
        ClickTask task = new ClickTask(context, listCurId, preViewId, urlParams, extInfoMap, "app");
        TaskManager.getInstance().addTask(task);
    }

    //abflag为1时实时上报，否则按普通点击事件上报
    public static void postRTEvent(Context context, String listCurId, String preViewId, HashMap<String, String> urlParams, HashMap<String, String> extInfoMap) {
        // Real-time upload happens only when mABFlag is exactly "1". Any other value, including
        // null, falls back to an ordinary click through postEvent.
        LogUtil.printLog(TAG, "postRTEvent: " + preViewId + " ** " + listCurId);
        LogUtil.printLog(TAG, "postRTEvent mABFlag: " + mABFlag);
        if ("1".equals(mABFlag)) {
            ClickRTTask task = new ClickRTTask(context, listCurId, preViewId, urlParams, extInfoMap, "app");
            TaskManager.getInstance().addTask(task);
        } else {
            postEvent(context, listCurId, preViewId, urlParams, extInfoMap);
        }
    }

    /**
     * 点击事件
     *
     * @param context
     * @param listCurId      当前DNA埋点ID
     * @param preViewId      上一页面DNA埋点ID
     * @param urlParams      外部推荐地址参数
     * @param extInfoMap     存放/ums/click类型接口末尾String类型的数据
     * @param logType        Pv类型 app h5
     * @param screenshotName
     */
    public static void postEventShow(Context context, String listCurId, String preViewId, HashMap<String, String> urlParams, HashMap<String, String> extInfoMap, String logType, String screenshotName) {
        // Unlike postEvent, this passes the application context and uses the caller's log type and
        // screenshot name.
        ClickTask task = new ClickTask(context.getApplicationContext(), listCurId, preViewId, urlParams, extInfoMap, logType, screenshotName);
        TaskManager.getInstance().addTask(task);
    }


    @SuppressWarnings("unused")
    @Override
    public int hashCode() {
        // Adds nothing to the inherited behavior.
        return super.hashCode();
    }

    /**
     * 事件标记开始
     *
     * @param context
     * @param listCurId  当前DNA埋点ID
     * @param preViewId  上一页面DNA埋点ID
     * @param urlParams  外部推荐地址参数
     * @param extInfoMap 存放/ums/event类型接口末尾String类型的数据
     */
    public static void postEventBegin(Context context, String listCurId, String preViewId, HashMap<String, String> urlParams, HashMap<String, String> extInfoMap) {
        LogUtil.printLog(TAG, "postEventBegin:" + preViewId + " ** " + listCurId);
        // Each begin gets its own info id. The reference page-view values come from the CUR keys,
        // the page shown now, whereas postPVBeginCommon copies the REF keys.
        String infoId = CommonUtil.generateInfoId();

        String contentJson = JSONUtil.MapToJSON(urlParams);

        // 保存开始时各参数
        HashMap<String, String> infoMap = new HashMap<String, String>();
        infoMap.put(EVENT_INFO_ID_KEY, infoId);
        infoMap.put(EVENT_EVENT_ID_KEY, listCurId);
        infoMap.put(EVENT_ACTIVITY_KEY, preViewId);
        infoMap.put(EVENT_CONTENT_ID_KEY, contentJson);
        infoMap.put(EVENT_START_TIME_KEY, TimeUtil.getPostFormatTime());

        // 设置上页pv  list mess id
        infoMap.put(UmsContents.REF_PV_EVENT_ID_KEY, UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_EVENT_ID_KEY));
        infoMap.put(UmsContents.REF_PV_CONTENT_ID_KEY, UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_CONTENT_ID_KEY));
        infoMap.put(UmsContents.REF_PV_MESS_ID_KEY, UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_MESS_ID_KEY));
        if (extInfoMap != null && extInfoMap.size() > 0) {
            infoMap.putAll(extInfoMap);
        }
        // For example, preViewId "home" and listCurId "btn" give "UMS_home_btn". A second begin
        // with the same pair before an end overwrites the first start time.
        String listKey = getEventKey(preViewId, listCurId);
        UmsContents.mEventTimeAndParams.put(listKey, infoMap);
    }

    /**
     * 事件标记结束
     *
     * @param context
     * @param listCurId 当前DNA埋点ID
     * @param preViewId 上一页面DNA埋点ID
     */
    public static void postEventEnd(Context context, String listCurId, String preViewId) {
        LogUtil.printLog(TAG, "postEventEnd: " + preViewId + " ** " + listCurId);
        // A DurationTask is queued only if a matching begin was recorded. The entry is then
        // removed, so a repeated end queues nothing.
        String listKey = getEventKey(preViewId, listCurId);
        if (UmsContents.mEventTimeAndParams.containsKey(listKey)) {

            DurationTask task = new DurationTask(context.getApplicationContext(), listCurId, preViewId, listKey);
            TaskManager.getInstance().addTask(task);
        }

        UmsContents.mEventTimeAndParams.remove(listKey);
    }

    private static String getEventKey(String preViewId, String listCurId) {
        // String concatenation turns a null argument into the text "null", for example a null
        // preViewId gives "UMS_null_btn".
        return "UMS_" + preViewId + "_" + listCurId;
    }

    // H5上传pv时保存最后一个，结束时上传
    public static HashMap<String, String> mLastH5PVParams;

    /**
     * URLs containing "altype=pv" are treated as page views that stay open until the next H5 or
     * app page view. Other URLs become clicks only if they parse with a "reqType" parameter. Any
     * exception, including one from a null url, is caught and logged.
     */
    public static void postEventH5(Context context, String url) {

        try {
            if (url.contains("altype=pv")) {
                // h5的上传路径
                if (mLastH5PVParams != null && mLastH5PVParams.size() > 0) {
                    // 保存最后一次h5 pv结束事件
                    String preCurId = "";
                    if (mLastH5PVParams.containsKey("cur")) {
                        preCurId = mLastH5PVParams.get("cur");
                    }
                    // Ends the previous H5 page view under "WebView" before the new one begins.
                    postPVEnd(context, preCurId, "WebView");
                    mLastH5PVParams.clear();
                }
                // 保存上次h5 pv参数，跳转后结束
                HashMap<String, String> params = UrlUtil.parseH5Url(url);
                if (params != null && params.containsKey("cur")) {
                    // The parsed URL parameters become the extra info, so they override the fixed
                    // keys. The page is recorded with preViewId "WebView", no URL params and log
                    // type "h5".
                    postPVBeginCommon(context, params.get("cur"), "WebView", null, params, "h5");
                    // Keeps a copy so that the next H5 page view or postPVBegin can end this one
                    // using its "cur" value.
                    if (mLastH5PVParams != null) {
                        mLastH5PVParams.clear();
                    } else {
                        mLastH5PVParams = new HashMap<String, String>();
                    }
                    mLastH5PVParams.putAll(params);
                }
            } else {

                HashMap<String, String> params = UrlUtil.parseH5Url(url);
                // The reqType value is used as the event id, with "webview" as the page id.
                if (params != null && params.containsKey("reqType")) {
                    String eventId = params.get("reqType");
                    ClickTask task = new ClickTask(context, eventId, "webview", null, params, "h5");
                    TaskManager.getInstance().addTask(task);
                }
            }
        } catch (Exception e) {
            LogUtil.printError("UmsAgent_postEventH5", "Exception: " + e.getMessage());
        }
    }

    /**
     * 在activity或fragment的onResume方法中使用
     *
     * @param context
     */
    public static void onResume(Context context) {
        // A null context returns before any work. The simple class name is used as the page key,
        // so two classes with the same simple name share one entry in mPageTimes.
        long beginTime = System.currentTimeMillis();
        if (context == null)
            return;
        LogUtil.printLog(UmsAgent.TAG, "onResume is begin! " + context.getClass().getSimpleName());
        String pageName = context.getClass().getSimpleName();

        // Session state is updated before postClientData decides whether client data must be sent.
        CommonUtil.isNewSessionAndUpdataSessionId(context);

        postClientData(context.getApplicationContext());

        startTracPage(context.getApplicationContext(), pageName);
        long endTime = System.currentTimeMillis();
        LogUtil.printLog(UmsAgent.TAG, "onResume using time =====" + (String.valueOf(endTime - beginTime)));
    }

    private static void postClientData(Context context) {
        // Runs only when CommonUtil reports client data is needed. It marks a landing page, resets
        // the same reference keys as the static initializer, queues ClientDataTask and then
        // requests "config" from the server.
        if (CommonUtil.isNeedPostClientData(context)) {
            // 上传客户端数据
            UmsConstants.sIsLandPage = 1;
            UmsConstants.sLandPageInfo = "";
            // 初始化PV各参数
            UmsContents.mRefPVInfo.put(UmsContents.REF_PV_EVENT_ID_KEY, "");
            UmsContents.mRefPVInfo.put(UmsContents.REF_PV_CONTENT_ID_KEY, "");
            UmsContents.mRefPVInfo.put(UmsContents.REF_PV_MESS_ID_KEY, "");
            UmsContents.mRefPVInfo.put(UmsContents.CUR_PV_EVENT_ID_KEY, "");
            UmsContents.mRefPVInfo.put(UmsContents.CUR_PV_CONTENT_ID_KEY, "");
            UmsContents.mRefPVInfo.put(UmsContents.CUR_PV_MESS_ID_KEY, "");
            // 初始化点击需要参数
            UmsContents.mRefClickInfo.put(UmsContents.REF_CLICK_EVENT_ID_KEY, "");
            UmsContents.mRefClickInfo.put(UmsContents.REF_CLICK_CONTENT_ID_KEY, "");
            UmsContents.mRefClickInfo.put(UmsContents.REF_CLICK_MESS_ID_KEY, "");
            ClientDataTask task = new ClientDataTask(context);
            TaskManager.getInstance().addTask(task);
            LogUtil.printLog(TAG, "postClientData");

            // 获取配置文件
            UmsAgent.getServerData(context, UmsConstants.CJ_SERVER_TYPE, "config", null, null);
        }
    }


    /**
     * 在activity或fragment的onPause方法中使用
     *
     * @param context
     */
    public static void onPause(Context context) {
        // A null context returns at once. Session time and client time are saved with the same
        // timestamp before the page timing is closed.
        if (context == null)
            return;
        String pageName = context.getClass().getSimpleName();
        LogUtil.printLog(TAG, "onPause is begin!" + pageName);
        long beginTime = System.currentTimeMillis();
        CommonUtil.saveSessionTime(context.getApplicationContext(), beginTime);
        CommonUtil.saveClientTime(context.getApplicationContext(), beginTime);
        endTracPage(context.getApplicationContext(), pageName);

        long endTime = System.currentTimeMillis();
        LogUtil.printLog("TAG_UMS_Agent", "onPause  using time =====" + (String.valueOf((endTime - beginTime))));
    }


    private static void startTracPage(Context context, String pageName) {
        // 缓存到map
        LogUtil.printLog(TAG, "startTracPage" + pageName);
        // Records the start time under the page name, replacing any earlier start for that name.
        // The context is not used.
        UmsContents.mPageTimes.put(pageName, TimeUtil.getPostFormatTime());

    }

    private static void endTracPage(Context context, String pageName) {
        LogUtil.printLog(TAG, "endTracPage" + pageName);
        // Only a page that was started produces a TracPageTask. Removing the entry afterwards
        // means a second onPause for the same page queues nothing.
        if (UmsContents.mPageTimes.containsKey(pageName)) {
            String startTime = UmsContents.mPageTimes.get(pageName);
            TracPageTask task = new TracPageTask(context, pageName, startTime);
            TaskManager.getInstance().addTask(task);
            UmsContents.mPageTimes.remove(pageName);
        }
    }


    /**
     * TaskRunnable.sNormal is set to false first. Each open page timing, page view and timed event
     * then gets a task whose cache() is called. mPageTimes and mLastH5PVParams are cleared here,
     * but the page-view and event maps are not.
     */
    public static void onKillProcess(Context context) {
        LogUtil.printLog(TAG, "onKillProcess");
        TaskRunnable.sNormal = false;

        if (UmsContents.mPageTimes != null) {
            for (Map.Entry<String, String> entry : UmsContents.mPageTimes.entrySet()) {
                TracPageTask sessionTask = new TracPageTask(context, entry.getKey(), entry.getValue());
                sessionTask.cache();
            }
            UmsContents.mPageTimes.clear();
        }

        if (UmsContents.mPVTimeAndParams != null && UmsContents.mPVTimeAndParams.size() > 0) {

            LogUtil.printLog(TAG, "mPVTimeAndParams is not null");
            for (String key : UmsContents.mPVTimeAndParams.keySet()) {
                HashMap<String, String> params = UmsContents.mPVTimeAndParams.get(key);
                // The view name passed is the preViewId that postPVBeginCommon stored under the
                // activity key.
                PVTask pvTask = new PVTask(context.getApplicationContext(), key, params.get(EVENT_ACTIVITY_KEY));
                pvTask.cache();
            }
        }

        if (UmsContents.mEventTimeAndParams != null && UmsContents.mEventTimeAndParams.size() > 0) {
            LogUtil.printLog(TAG, "mEventTimeAndParams is not null");

            Collection<HashMap<String, String>> collection = UmsContents.mEventTimeAndParams.values();
            for (HashMap<String, String> params : collection) {
                // 缓存未处理完成的时长任务
                DurationTask durationTask = new DurationTask(context.getApplicationContext(), params.get(EVENT_EVENT_ID_KEY), params.get(EVENT_ACTIVITY_KEY), UmsAgent.getEventKey(params
                        .get(EVENT_ACTIVITY_KEY), params.get(EVENT_EVENT_ID_KEY)));
                durationTask.cache();
            }
        }
        if (mLastH5PVParams != null)
            mLastH5PVParams.clear();
        // Unregisters with mContext, the context the monitor was registered with.
        NetworkMonitor.unRegister(mContext);
    }

    /**
     * 获取内部UUID
     *
     * @param context
     * @return 内部UUID
     */
    public static String getAHUUID(Context context) {
        return CommonUtil.getUUID(context);
    }

    public static void getServerData(Context context, String serverType, String interface_name, HashMap<String, String> params, NetworkTask.ResponceLintener responceLintener) {
        LogUtil.printLog(TAG, "getServerData");
        CommonUtil.getServerData(context, serverType, interface_name, params, responceLintener);
    }

    public static void registLocationListener(LocationListener locationListener) {
        // Holds a single listener; a new registration replaces the previous one.
        UmsContents.locationListener = locationListener;
    }

    public static void setPermissionState(boolean isHasPermission) {
        // Acts only on true. The IMEI is read through mContext, so initialization must have run; a
        // non-empty IMEI is posted as a click event.
        if (isHasPermission) {
            String imei = PhoneUtil.getIMEI(mContext);
            if (!TextUtils.isEmpty(imei)) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("imei", imei);
                UmsAgent.postEvent(mContext, "device_id_relationship_special", "device_id_relationship", null, hashMap);
            }
        }
    }

    public static String getVisitInfo() {
        String visitInfo = "";

        try {
            // Joins five values with "||". If any lookup throws, the assignment never happens and
            // an empty string is returned rather than a partial value.
            visitInfo = CommonUtil.getDeviceID(mContext) + "||" + CommonUtil.getSessionID(mContext) + "||" + CommonUtil.getSdkVersion(mContext) + "||" + CommonUtil.APP_TYPE + "||" + UmsConstants.getSessionIdNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visitInfo;
    }


    /**
     * Public fields; mVisual is set through setmVisual.
     */
    public static String mVisualSign;
    public static boolean mVisual;

    public static void setBaseInfo(Context context) {
        // Queued with the application context, like the base info task in initSDKDone.
        ExtBaseInfoTask baseTask = new ExtBaseInfoTask(context.getApplicationContext());
        TaskManager.getInstance().addTask(baseTask);
    }


    // 防伪组件逻辑处理
    public static void setPreventFakeInfo(String pFakeInfo) {
        // An empty input clears the value. Otherwise the text is RSA-encrypted with the embedded
        // key string, URL-encoded as UTF-8 and stored. Any exception stores an empty string.
        try {
            if (TextUtils.isEmpty(pFakeInfo)) {
                UmsContents.gPreventFakeInfo = "";
            } else {
                // step1:参数 RSA 先加密
                LogUtil.printLog(TAG, "---setPreventFakeInfo pFakeInfo=" + pFakeInfo);
                String encryptStr = RSA.encrypt(pFakeInfo, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA29Qojf3UI1Iiqk/9JlGQONQ6x1dvvWFT8e/wKe7Ym3B1nEBBKYNtimZtSW60IlW6dpJvC4vgQ25jQznXVwpvamqhiD3gjI75yp/Y/0zOTQXM8me6b4DjrDAXw1OVjM8StojbJuqnDTWloyl1ABbJJXeDXPyRs9PVIOnqHr3qxGLCw7N+AulkHgy44SrONWiEgcIKqKPrbOBpbumji3yMUjg3KmtO7HKvg233T3/olIaF99ZO3qjXcMNnLzpYma6NTUk/mI7qDPUKNxHf5VrFT7N/OOIsot/B9RGkxIvA4DBoT4VJS6oNP++puPSE31G8uO8SweATFw5Oct0gfTgwJQIDAQAB");
                LogUtil.printLog(TAG, "---setPreventFakeInfo encryptStr=" + encryptStr);
                // step2: 参数 URL编码
                String encodeStr = URLEncoder.encode(encryptStr, "utf-8");
                LogUtil.printLog(TAG, "---setPreventFakeInfo encodeStr=" + encodeStr);
                UmsContents.gPreventFakeInfo = encodeStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.printLog(TAG, "setPreventFakeInfo exception =" + e.getMessage());
            UmsContents.gPreventFakeInfo = "";
        }
    }


    public static void setOAID(Context context, String oaid) {
        // An empty or all-zero OAID is ignored. Any other value is stored in memory and persisted
        // under the same file and key as the OAID callbacks.
        if (TextUtils.isEmpty(oaid) || "00000000-0000-0000-0000-000000000000".equals(oaid)) {

        } else {

            CommonUtil.oaid = oaid;
            SharedPrefUtil.putValue(context.getApplicationContext(), "UMS_Auto_ID", "UMS_OAID", oaid);
        }
    }

    public static String getOAID(Context context) {
        // Delegates to CommonUtil with the application context.
        return CommonUtil.getOaId(context.getApplicationContext());
    }

    /**
     * Starts at "1", so postRTEvent uses the real-time task until the first AB refresh returns
     * another value.
     */
    public static String mABFlag = "1";

    /**
     * Starts at "1" and is replaced by the start-up fetch in initTimer and then by each hourly
     * refresh.
     */
    public static String grayFlag = "1";

    /**
     * Locks on the stack object, clears it and then sets the static field to null, so later
     * readers of pvDataStack see null. Any exception is printed and ignored.
     */
    public static void clearPVDataStack() {
        try {
            if (AHASActivityLifecycleCallbacks.pvDataStack != null) {
                synchronized (AHASActivityLifecycleCallbacks.pvDataStack) {
                    LogUtil.printLog(UmsAgent.TAG, "clearPVDataStack。pvDataStack size = " + AHASActivityLifecycleCallbacks.pvDataStack.size());
                    AHASActivityLifecycleCallbacks.pvDataStack.clear();
                    AHASActivityLifecycleCallbacks.pvDataStack = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setmVisual(boolean visual) {
        mVisual = visual;
    }

    public static void openVisual(Activity activity) {
        // Starts VisualActivity from the given activity.
        Intent intent = new Intent(activity, VisualActivity.class);
        activity.startActivity(intent);
    }


}
