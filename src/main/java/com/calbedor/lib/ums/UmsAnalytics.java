/*
 * Static front end over UmsAgent that names, logs in debug builds and posts analytics events and
 * page views (PVs), mirroring each one to an optional UmsListener. The event helpers add a suffix
 * to the name and pass the bare name as the label through postEvent. postEvent sends only when the
 * process check passes. pvBegin and pvEnd are synchronized and share mCurrActivityName, the page
 * currently remembered as open, so a new begin first ends that page. Events and PV begins rebind
 * the user id before posting; PV ends do not.
 */
package com.calbedor.lib.ums;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calbedor.lib.sp.ConfigSpUtils;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.lib.ums.listener.UmsListener;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.SystemHelper;
import com.calbedor.ums.UmsAgent;
import com.calbedor.ums.common.LocationListener;

import java.util.HashMap;
import java.util.Set;

public class UmsAnalytics {

    /**
     * Only one listener is held at a time. When null, nothing is mirrored locally.
     */
    private static UmsListener mUmsListener;

    /**
     * _click 类型事件上报
     *
     * @param eventName
     */
    public static void postEventWithClick(String eventName) {
        postEventWithClickParams(eventName, null);
    }

    /**
     * _click 类型事件上报
     *
     * @param eventName
     * @param paramsMap
     */
    public static void postEventWithClickParams(String eventName, UmsParams paramsMap) {
        // For example, "share" is posted with event id "share_click" and label "share".
        String umsEventId = eventName + "_click";
        // A null params object becomes a null map, which umsAgentPostEvent later swaps for an
        // empty one.
        postEvent(GlobalConfig.getInstance().getContext(), umsEventId, eventName, (paramsMap == null ? null : paramsMap.getHashMap()));
    }


    /**
     * _show 事件上报
     *
     * @param eventName
     */
    public static void postEventWithShowParams(String eventName, UmsParams paramsMap) {
        String umsEventId = eventName + "_show";
        postEvent(GlobalConfig.getInstance().getContext(), umsEventId, eventName, paramsMap.getHashMap());
    }

    /**
     * _status 事件上报
     *
     * @param eventName
     */
    public static void postEventWithParamsStatus(String eventName, UmsParams paramsMap) {
        String umsEventId = eventName + "_status";
        postEvent(GlobalConfig.getInstance().getContext(), umsEventId, eventName, paramsMap.getHashMap());
    }

    /**
     * _selected 事件上报
     *
     * @param eventName
     */
    public static void postEventSelectWithParams(String eventName, UmsParams paramsMap) {
        String umsEventId = eventName + "_selected";
        postEvent(GlobalConfig.getInstance().getContext(), umsEventId, eventName, paramsMap.getHashMap());
    }

    /**
     * _success 事件上报
     *
     * @param eventName
     */
    public static void postEventWithSuccessParams(String eventName, UmsParams paramsMap) {
        String umsEventId = eventName + "_success";
        postEvent(GlobalConfig.getInstance().getContext(), umsEventId, eventName, paramsMap.getHashMap());
    }

    /**
     * 事件上报
     *
     * @param eventName
     */
    private static void postEvent(Context context, String eventName, String label, HashMap<String, String> params) {
        // 兼容存在多个进程的问题
        boolean isMainProcess = true;
        // If the splash-first-open flag is true the process check is skipped and the event is
        // always sent. Otherwise it is sent only when SystemHelper reports the current process as
        // the live one.
        boolean split = ConfigSpUtils.Holder.INSTANCE.getInstance().decodeSplashFirstOpen();

        if (!split) {
            isMainProcess = SystemHelper.isCurrentLiveProcess();
        }

        if (isMainProcess) {
            // Debug builds log each parameter numbered from 1, in the HashMap's iteration order,
            // which is not insertion order.
            if (ConfigUtils.getInstance().isDebug()) {
                LogUtils.d("pvevent", "  事件 : " + eventName + " 参数如下：");
                if (params != null) {
                    int i = 1;
                    for (String key : params.keySet()) {
                        LogUtils.d("pvevent", "  第" + i + "个参数 [ key: " + key + "   value: " + params.get(key) + " ]");
                        i++;
                    }
                }
                LogUtils.d("pvevent", "========================================");
            }
            umsAgentPostEvent(context, eventName, label, params);
        }
    }

    /**
     * PV 结束
     *
     * @param activity 当前正在向后台切的component
     */
    public static void onPause(Context activity) {
        UmsAgent.onPause(activity);
    }

    /**
     * PV 开始
     *
     * @param activity 当前切回的component
     */
    public static void onResume(Activity activity) {
        UmsAgent.onResume(activity);
    }

    /**
     * 结束PV
     *
     * @param pageName PV name
     */
    public synchronized static void pvEnd(final String pageName) {
        boolean isMainProcess = SystemHelper.isCurrentLiveProcess(); // 兼容多进程
        if (!isMainProcess) return;
        if (!TextUtils.isEmpty(pageName)) {
            // The remembered page is cleared only when its name matches. Ending any other page
            // leaves the remembered one to be ended automatically by the next begin.
            if (pageName.equals(mCurrActivityName)) {
                mCurrActivityName = null;
            }
        }
        // For example, "home" becomes "home_pv". Begin uses the same suffix, so begin and end are
        // told apart only by which UmsAgent method receives the name.
        String pvName = pageName + UM_END;
        if (ConfigUtils.getInstance().isDebug()) {
            LogUtils.d("UmsAnalytics", UM_DEBUG + pvName + UM_DEBUG_END);
        }
        // The end is posted even if this page was never begun or remembered.
        UmsAgent.postPVEnd(GlobalConfig.getInstance().getContext(), pvName, pageName);
        if (null != mUmsListener) {
            mUmsListener.onEventEnd(GlobalConfig.getInstance().getContext(), pvName, pageName);
        }
    }

    /**
     * Name of the last page begun with isSaveCurrentEventId true and not yet ended. It is read and
     * written only inside the synchronized pvBegin and pvEnd.
     */
    private static String mCurrActivityName = null;

    /**
     * 开始PV
     *
     * @param pageName PV name
     */
    public synchronized static void pvBegin(final String pageName, UmsParams umsParams) {
        // Remembers the page, so the next begin ends it automatically if it is still open.
        pvBegin(pageName, umsParams, Boolean.TRUE);// 上次没有结束 自动结束
    }

    /**
     * 开始PV
     *
     * @param pageName             PV name
     * @param umsParams            PV Params
     * @param isSaveCurrentEventId 是否保存本次的PV
     */
    public synchronized static void pvBegin(final String pageName, UmsParams umsParams, Boolean isSaveCurrentEventId) {
        boolean isMainProcess = SystemHelper.isCurrentLiveProcess(); // 兼容多进程
        if (!isMainProcess) return;
        // Ends the page still open first. For example, pvBegin("a") followed by pvBegin("b") posts
        // "a_pv" as an end before "b_pv" as a begin. The nested call takes the same class lock
        // again, which is allowed because Java locks are reentrant.
        if (!TextUtils.isEmpty(mCurrActivityName)) {
            pvEnd(mCurrActivityName);
        }
        // The flag is unboxed here, so it must not be null. When it is false, the old page is
        // still ended above but the new one is not remembered.
        if (isSaveCurrentEventId) {
            mCurrActivityName = pageName;
        }
        String pvName = pageName + UM_BEGIN;
        if (ConfigUtils.getInstance().isDebug()) {
            LogUtils.d("UmsAnalytics", UM_DEBUG + pvName + D_BEGIN);
            if (umsParams != null) {
                HashMap<String, String> hashMap = umsParams.getHashMap();
                if (hashMap != null) {
                    Set<String> keys = hashMap.keySet();

                    int i = 1;
                    for (String key : keys) {
                        LogUtils.d("UmsAnalytics", "第" + i + "个参数 [ key: " + key + "   value: " + hashMap.get(key) + " ]");
                        i++;
                    }
                }
            }
            LogUtils.d("UmsAnalytics", "===================================");
        }
        // A null argument becomes an empty params object so getHashMap can be called on it below.
        if (umsParams == null) {
            umsParams = new UmsParams();
        }
        // The current user id is bound before the PV is posted, so the PV reflects the latest
        // login state.
        bindCommonParams();

        UmsAgent.postPVBegin(GlobalConfig.getInstance().getContext(), pvName, pageName, null, umsParams.getHashMap());

        if (null != mUmsListener) {
            mUmsListener.onEventBegin(GlobalConfig.getInstance().getContext(), pvName, pageName, umsParams.getHashMap());
        }
    }

    /**
     * @param context
     * @param eventId
     * @param label
     * @param hashMap
     */
    private static void umsAgentPostEvent(Context context, String eventId, String label, HashMap<String, String> hashMap) {
        // Makes sure UmsAgent and the listener always receive a non-null map.
        if (null == hashMap) {
            hashMap = new HashMap<>();
        }

        // 绑定ums常见信息
        bindCommonParams();

        /**
         * UMS上报事件
         */
        UmsAgent.postEvent(context, eventId, label, null, hashMap);

        if (null != mUmsListener) {
            mUmsListener.onEvent(context, eventId, label, hashMap);
        }
    }

    private static void bindCommonParams() {
        // 绑定用户信息
        bindUmsUser();
    }

    //*************************** UMS信息绑定 ******************************//

    /**
     * 绑定ums 渠道信息
     *
     * @param context 上下文
     * @param channel 需要绑定的ChannelID
     */
    public static void bindUmsChannelID(Context context, String channel) {
        UmsAgent.bindChannel(context, channel);
    }

    /**
     * 绑定用户信息
     */
    public static void bindUmsUser() {
        // Logged-out users are bound as "0", the same value unBindUmsUser sends.
        int userid = 0;
        UserHelper instance = UserHelper.getInstance();
        if (instance.isLogin()) {
            userid = instance.getUserId();
        }
        UmsAgent.bindUserIdentifier(GlobalConfig.getInstance().getContext(), String.valueOf(userid), null);
    }

    /**
     * 清空用户UMS信息
     */
    public static void unBindUmsUser() {
        UmsAgent.bindUserIdentifier(GlobalConfig.getInstance().getContext(), String.valueOf(0), null);
    }

    /**
     * 绑定ums outref
     *
     * @param outRef 需要绑定的outref
     */
    public static void bindUmsOutRef(String outRef) {
        UmsAgent.bindOutRef(GlobalConfig.getInstance().getContext(), outRef);
    }

    /**
     * 获取当前的PVId（结果不返回）
     */
    public static void getUmsCurPVId() {
        // The value UmsAgent returns is discarded.
        UmsAgent.getCurPVId(GlobalConfig.getInstance().getContext());
    }

    /**
     * 获取当前的SessionId（结果不返回）
     */
    public static void getUmsSessionId() {
        UmsAgent.getSessionId(GlobalConfig.getInstance().getContext());
    }

    /**
     * 设置UmsListener 用来订阅 进行本地上报的数据
     *
     * @param mUmsListener
     */
    public static void setUmsListener(UmsListener mUmsListener) {
        UmsAnalytics.mUmsListener = mUmsListener;
    }

    /**
     * 更新ums权限状态 true/false
     *
     * @param status 需要更新的权限状态 true/false
     */
    public static void setPermissionState(boolean status) {
        UmsAgent.setPermissionState(status);
    }

    /**
     * 注册回调监听
     *
     * @param ll 需要注册的监听器
     */
    private static void registLocationListener(LocationListener ll) {
        // A null listener is ignored rather than passed to UmsAgent.
        if (ll != null) {
            UmsAgent.registLocationListener(ll);
        }
    }

    /**
     * UM_DEBUG and the two debug-end strings only decorate log lines. UM_END and UM_BEGIN are the
     * suffixes added to page names.
     */
    private static final String UM_DEBUG = "========>> PV: ";
    private static final String UM_END = "_pv";
    private static final String UM_DEBUG_END = "  结束<<===========";
    private static final String UM_BEGIN = "_pv";
    private static final String D_BEGIN = "  开始<<=========== 参数如下：";
}
