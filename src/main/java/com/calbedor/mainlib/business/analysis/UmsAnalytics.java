/*
 * Static entry point for analytics events, page views (PV) and timed events. Outside the main
 * process each call is handed to UmsProvider; inside it, the call is handled here. In the main
 * process each click-style event gets a user_id parameter and goes to the UmsCallbak set through
 * setUmsCallbak and to PVEventObserver. It is also mirrored to the optional IPvEventIdListener. PV
 * calls record the open page in mCurrActivityName, so starting a new page first ends the previous
 * one. While no callback or listener is set, calls to them are skipped without error.
 */
package com.calbedor.mainlib.business.analysis;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.business.setting.PrivacyPolicyManager;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.PVEventObserver;
import com.calbedor.ums.common.AHASActivityLifecycleCallbacks;
import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.PhoneUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UmsAnalytics {

    /**
     * When true, fixUserid replaces a user_id of "0" with the identifier from
     * CommonUtil.getUserIdentifier; when false, ids pass through unchanged.
     */
    public static boolean isFixUserId = false;
    /**
     * Page whose PV is open in this process. pvBegin sets it, and pvEnd clears it only when the
     * names match; both methods are synchronized around it.
     */
    private static String mCurrActivityName = null;
    /**
     * Optional mirror for click and duration PV events; while null, postClickPvEvent and
     * postDurationPvEvent do nothing.
     */
    private static IPvEventIdListener mIPvEventIdListener = null;

    /**
     * Sink for all main-process events. Every use is null-checked and wrapped in a catch of
     * Throwable, so a throwing callback never reaches the caller.
     */
    static UmsCallbak sUmsCallbak;

    /**
     * 默认_click统计，无参数
     */
    public static void postEvent(String string) {
        // The event id is the key plus a suffix, e.g. "share" becomes "share_click", while the
        // bare key is passed on as the activity name.
        String eventId = string + "_click";
        postEvent(AHBaseApplication.getContext(), eventId, string);
    }

    /**
     * 默认_click统计，无参数
     */
    public static void postEvent(String string, boolean params) {
        String eventId = string + "_click";
        postEvent(AHBaseApplication.getContext(), eventId, string, params);
    }

    /**
     * 默认_click统计，自定义参数
     */
    public static void postEventWithParams(String string, UmsParams params, boolean value) {
        String eventId = string + "_click";
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap(), value);
    }

    /**
     * 默认_show统计，自定义参数，有key
     */
    public static void postEventWithShowParams(String string, UmsParams params) {
        String eventId = string + "_show";
        // params is dereferenced directly through getHashMap, so passing null throws before
        // anything is posted.
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap());
    }

    /**
     * 默认_status统计，自定义参数，有key
     */
    public static void postEventWithParamsStatus(String string, UmsParams params) {
        String eventId = string + "_status";
        LogUtil.e("UmsAnalytics", "!!!!!!!!!!!!!!!!!上报统计点击事件!!!!!!!!!!!!!!!!!!!!!!!!" + eventId);
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap());
    }

    /**
     * 默认_selected统计，自定义参数，有key
     */
    public static void postEventSelectWithParams(String string, UmsParams params) {
        String eventId = string + "_selected";
        LogUtil.e("UmsAnalytics", "!!!!!!!!!!!!!!!!!上报统计点击事件!!!!!!!!!!!!!!!!!!!!!!!!" + eventId);
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap());
    }

    /**
     * 默认_click统计，自定义参数，有key
     */
    public static void postEventWithParams(String string, UmsParams params) {
        String eventId = string + "_click";
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap());
    }

    /**
     * 默认_success统计，自定义参数，有key
     */
    public static void postEventWithSuccessParams(String string, UmsParams params) {
        String eventId = string + "_success";
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap());
    }

    public static void setDebug(boolean debug) {
        SdkUtil.is818Event();
    }

    public static void uploadLog() {
        uploadLog(AHBaseApplication.getContext());
    }

    public static void postClientData() {
        postClientData(AHBaseApplication.getContext());
    }

    /**
     * 默认_special统计，自定义参数，有key
     */
    public static void postSpecialEventWithParams(String string, UmsParams params) {
        String eventId = string + "_special";
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap());
    }

    private static void postEvent(Context context, String eventId, String activityName) {
        // Outside the main process the event is packed into a Bundle and sent through
        // UmsProvider.call; nothing is reported locally.
        if (UmsProvider.isNotMainProcessType()) {
            UmsProvider.sentEventProvider(activityName, eventId, null);
        } else {
            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("UmsAnalytics", "  点击事件 : " + eventId + "  无参数");
                LogUtil.d("UmsAnalytics", "                           ");
            }

            // With null params, CustomPostEvent builds its own map for user_id, so the listener in
            // the next step still receives null.
            CustomPostEvent(context, eventId, activityName, null, null);

            postClickPvEvent(eventId, activityName, null);
        }
    }

    @Deprecated
    private static void postEvent(Context context, String eventId, String activityName, boolean values) {
        if (UmsProvider.isNotMainProcessType()) {
            UmsProvider.sentEventProvider(activityName, eventId, null);
        } else {
            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("UmsAnalytics", "  点击事件 : " + eventId + "  无参数");
                LogUtil.d("UmsAnalytics", "                           ");
            }

            CustomPostEvent(context, eventId, activityName, null, null);

            postClickPvEvent(eventId, activityName, null);
        }
    }

    /**
     * Dispatch for events with parameters. CustomPostEvent adds user_id to the caller's map in
     * place, so the listener call after it sees that same map including user_id.
     */
    public static void postEvent(Context context, String eventId, String activityName, HashMap<String, String> params) {

        if (UmsProvider.isNotMainProcessType()) {
            UmsProvider.sentEventProvider(activityName, eventId, params);
        } else {
            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("pvevent", "  点击事件 : " + eventId + " 参数如下：");
                // Pairs are logged numbered from 1 in HashMap iteration order, which is not the
                // insertion order.
                if (null != params && null != params.keySet() && params.keySet().iterator() != null) {
                    int index = 1;
                    for (String key : params.keySet()) {
                        LogUtil.d("pvevent", "  第" + index + "个参数 [ key: " + key + "   value: " + params.get(key) + " ]");
                        index++;
                    }
                }
                LogUtil.d("pvevent", "                           ");
            }

            CustomPostEvent(context, eventId, activityName, null, params);

            postClickPvEvent(eventId, activityName, params);
        }
    }

    @Deprecated
    private static void postEvent(Context context, String eventId, String activityName, HashMap<String, String> params, boolean value) {

        if (UmsProvider.isNotMainProcessType()) {
            UmsProvider.sentEventProvider(activityName, eventId, params);
        } else {
            LogUtil.d("UmsAnalytics", "  点击事件 : " + eventId + " 无参数");
            LogUtil.d("UmsAnalytics", "                           ");
            CustomPostEvent(context, eventId, activityName, null, params);

            postClickPvEvent(eventId, activityName, params);
        }
    }

    /**
     * Forwards pause to the callback with the application context; does nothing before
     * setUmsCallbak.
     */
    public static void onPause() {
        try {
            if (null != sUmsCallbak) {
                sUmsCallbak.onPause(AHBaseApplication.getContext());
            }
        } catch (Throwable e) {
        }
    }

    public static void onResume() {
        try {
            if (null != sUmsCallbak) {
                sUmsCallbak.onResume(AHBaseApplication.getContext());
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Registers a new AHASActivityLifecycleCallbacks on the application and stores the channel
     * through initChannel.
     */
    public static void initAnalytics(Application application) {
        if (AHClientConfig.getInstance().isDebug()) {
            setDebug(true);
        } else {
            setDebug(false);
        }

        initChannel();
        application.registerActivityLifecycleCallbacks(new AHASActivityLifecycleCallbacks());
        PrivacyPolicyManager.getInstance().shouldInitNotify();
        SdkUtil.is818Event();
    }

    public static void startAnalytics() {
        if (AHClientConfig.getInstance().isDebug()) {
            setDebug(true);
        } else {
            setDebug(false);
        }

        postClientData();
        uploadLog();
    }


    /**
     * Synchronized with pvEnd so that reading and replacing mCurrActivityName cannot interleave
     * between threads.
     */
    public static synchronized void pvBegin(String activityName, UmsParams paramsMapPV) {
        if (UmsProvider.isNotMainProcessType()) {
            UmsProvider.sentPvBeginProvider(activityName, paramsMapPV);
        } else {
            // Closes any PV still open, so opening page B while A is open reports A_pv end before
            // B_pv begin.
            if (!TextUtils.isEmpty(mCurrActivityName)) {
                pvEnd(mCurrActivityName);
            }
            mCurrActivityName = activityName;
            String pvStr = activityName + "_pv";
            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("UmsAnalytics", "========>> PV: " + pvStr + "  开始<<=========== 参数如下：");
                if (null != paramsMapPV && null != paramsMapPV.getHashMap() && null != paramsMapPV.getHashMap().keySet() && paramsMapPV.getHashMap().keySet().iterator() != null) {
                    int index = 1;
                    for (String key : paramsMapPV.getHashMap().keySet()) {
                        LogUtil.d("UmsAnalytics", "第" + index + "个参数 [ key: " + key + "   value: " + paramsMapPV.getHashMap().get(key) + " ]");
                        index++;
                    }
                }
                LogUtil.d("UmsAnalytics", "                           ");
            }

            // A null argument is replaced with a new UmsParams; a UmsParams passed in is modified
            // in place by the user_id put below.
            if (null == paramsMapPV) {
                paramsMapPV = new UmsParams();
            }
            // getUserId yields 0 when logged out, so a logged-out user is sent as "0" unless
            // fixUserid substitutes another value.
            paramsMapPV.put("user_id", fixUserid(String.valueOf(getUserId())));
            postDurationPvEvent(pvStr, activityName, paramsMapPV);
            try {
                if (null != sUmsCallbak) {
                    // The PV parameters go in the params slot; pvParams is passed as null.
                    sUmsCallbak.onPVBegin(AHBaseApplication.getContext(), pvStr, activityName, null, paramsMapPV.getHashMap());
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns user_id unchanged unless isFixUserId is set and the id is "0". In that case a
     * non-empty identifier from CommonUtil replaces it. Any Throwable keeps the original value.
     */
    private static String fixUserid(String user_id) {
        String user_id_backup = "0";
        if (isFixUserId) {
            try {
                user_id_backup = CommonUtil.getUserIdentifier(AHBaseApplication.getContext());
                if ("0".equals(user_id) && !TextUtils.isEmpty(user_id_backup)) {
                    user_id = user_id_backup;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return user_id;
    }

    public static synchronized void pvEnd(String activityName) {
        if (UmsProvider.isNotMainProcessType()) {
            UmsProvider.sentPvEndProvider(activityName);
        } else {
            // Clears the current page only on a match, so ending a stale page A after B began
            // leaves B current. The end event for A is still reported.
            if (!TextUtils.isEmpty(activityName) && activityName.equals(mCurrActivityName)) {
                mCurrActivityName = null;
            }
            String pvStr = activityName + "_pv";

            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("UmsAnalytics", "========>> PV: " + pvStr + "  结束<<===========");
            }
            // End events carry no parameters, so no user_id is attached.
            postDurationPvEvent(pvStr, activityName, null);
            try {
                if (null != sUmsCallbak) {
                    sUmsCallbak.onPVEnd(AHBaseApplication.getContext(), pvStr, activityName);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Starts a timed custom event. The callback gets eventId plus "_pv" as its id and the raw
     * eventId as activity, e.g. "video" gives "video_pv". The contents argument is always a fresh
     * empty map.
     */
    public static void eventBegin(String eventId, HashMap<String, String> params) {
        if (UmsProvider.isNotMainProcessType()) {
            Bundle data = new Bundle();
            data.putInt(UmsProvider.TYPE, UmsProvider.TYPE_PV_EVENT_BEGIN);
            data.putString(UmsProvider.EVENT_ID, eventId);
            // The type, event id and params cross the process boundary; no activity name is put in
            // the Bundle.
            data.putSerializable(UmsProvider.PARAMS, params);
            UmsProvider.sentProvider(data);
        } else {
            // A map passed in by the caller gets user_id added in place.
            if (params == null) {
                params = new HashMap<>();
            }

            params.put("user_id", fixUserid(String.valueOf(getUserId())));

            try {
                if (null != sUmsCallbak) {
                    sUmsCallbak.onEventBegin(AHBaseApplication.getContext(), eventId + "_pv", eventId, new HashMap<String, String>(), params);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Must receive the same raw eventId as eventBegin so that the derived "_pv" id matches on the
     * callback side.
     */
    public static void eventEnd(final String eventId) {
        if (UmsProvider.isNotMainProcessType()) {
            Bundle data = new Bundle();
            data.putInt(UmsProvider.TYPE, UmsProvider.TYPE_PV_EVENT_END);
            data.putString(UmsProvider.EVENT_ID, eventId);
            UmsProvider.sentProvider(data);
        } else {
            try {
                if (null != sUmsCallbak) {
                    sUmsCallbak.onEventEnd(AHBaseApplication.getContext(), eventId + "_pv", eventId);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Deprecated
    public static String getDeviceID() {
        return AHDeviceUtils.getDeviceId(AHBaseApplication.getContext());
    }

    /**
     * Reads the device id for one SIM slot by calling TelephonyManager.getDeviceId(int) through
     * reflection. This is tried only when PhoneUtil.checkPhoneState passes.
     */
    public static String getDeviceId(int slotId) {
        String deviceId = null;
        if (PhoneUtil.checkPhoneState(AHBaseApplication.getContext())) {
            try {
                TelephonyManager tm = (TelephonyManager) AHBaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> c = TelephonyManager.class;
                Method getImeiMethod = c.getDeclaredMethod("getDeviceId", int.class);
                getImeiMethod.setAccessible(true);
                Object ob_phone = getImeiMethod.invoke(tm, slotId);
                if (ob_phone != null) {
                    String result = (String) ob_phone;
                    if (!TextUtils.isEmpty(result)) {
                        deviceId = result;
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any other exception is logged under its own tag, and lookup continues with the
                // fallback below.
                com.calbedor.ums.common.LogUtil.printError("UMS_PhoneUtil_getDeviceId", "getDeviceId Exception: " + e.getMessage());
            }
        }

        // If the permission check fails, the lookup throws or it returns an empty value, the
        // result comes from AHDeviceUtils through getDeviceID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceID();
        }
        return deviceId;
    }

    public static void bindChannelID(Context context, String channel) {
        LogUtil.d("UmsAnalytics", "bindchannel : UMS Channel = " + channel);
        SdkUtil.is818Event();
    }

    /**
     * The application's UMS channel is used, or "android_error" when that is empty.
     */
    public static void initChannel() {
        String umsChannel = AHBaseApplication.getInstance().getUMSChannelValue();
        if (TextUtils.isEmpty(umsChannel)) {
            umsChannel = "android_error";
        }
        String prefChannel = SpHelper.getChannel();
        // The stored channel is overwritten when it is empty or differs from the current one. The
        // single literal named in this condition never overwrites a non-empty stored value.
        // Example: stored "a" with current "b" stores "b"; an empty stored value always takes the
        // current one.
        if (TextUtils.isEmpty(prefChannel) || (!umsChannel.equals(prefChannel) && !"m.autohome".equals(umsChannel))) {
            SpHelper.setChannel(umsChannel);
        }
        bindChannelID(AHBaseApplication.getContext(), SpHelper.getChannel());
    }

    /**
     * 默认_special统计，自定义参数，有key
     */
    public static void postEventWithSpecialParams(String string, UmsParams params) {
        String eventId = string + "_special";
        postEvent(AHBaseApplication.getContext(), eventId, string, params.getHashMap());
    }

    /**
     * Duration PV events go only to the listener; the callback receives its own onPVBegin and
     * onPVEnd calls.
     */
    private static void postDurationPvEvent(String eventId, String activityName, UmsParams paramsMapPV) {
        if (null != mIPvEventIdListener) {
            mIPvEventIdListener.onPostDurationPvEvent(eventId, activityName, paramsMapPV);
        }
    }

    private static void postClickPvEvent(String eventId, String activityName, HashMap<String, String> params) {
        if (null != mIPvEventIdListener) {
            mIPvEventIdListener.onPostClickPvEventId(eventId, activityName, params);
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public static void registerPvEventIdListener(IPvEventIdListener listener) {
        mIPvEventIdListener = listener;
    }

    public static void unRegisterPvEventIdListener() {
        mIPvEventIdListener = null;
    }

    /**
     * PV begin for web pages. Unlike pvBegin it ignores the process type and mCurrActivityName and
     * adds no suffix to eventId. It still adds user_id to params in place.
     */
    public static void postH5PVBegin(Context context, String eventId, String activity, HashMap<String, String> pvParams, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("user_id", fixUserid(String.valueOf(getUserId())));
        try {
            if (null != sUmsCallbak) {
                sUmsCallbak.onPVBegin(context, eventId, activity, pvParams, params);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Pairs with postH5PVBegin; because no suffix is added, eventId must match the begin call
     * exactly.
     */
    public static void postH5PVEnd(Context context, String eventId, String activity) {
        try {
            if (null != sUmsCallbak) {
                sUmsCallbak.onPVEnd(context, eventId, activity);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * contents is accepted but not forwarded. The callback gets a null viewInfo and the params map
     * carrying user_id.
     */
    private static void CustomPostEvent(Context context, String eventId, String activityName, HashMap<String, String> contents, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("user_id", fixUserid(String.valueOf(getUserId())));
        try {
            if (null != sUmsCallbak) {
                sUmsCallbak.onEvent(context, eventId, activityName, null, params);
            }
        } catch (Throwable e) {
        }

        // The observer is notified even when the callback threw, because that Throwable is
        // discarded above.
        PVEventObserver.notify(eventId, params);
    }

    public static void uploadUnHandleTrackPageInfo(Context context) {
        if (null != context) {
            SdkUtil.is818Event();
        }
    }

    public static void clearUnHandleTrackPageInfo(Context context) {
        if (null != context) {
            SdkUtil.is818Event();
        }
    }

    private static void postClientData(Context context) {
    }

    private static void uploadLog(Context context) {
    }

    public static void postEventH5(Context context, String url){
    }

    /**
     * 获取 统计点位 监听
     */
    public static UmsCallbak getUmsCallbak() {
        return sUmsCallbak;
    }

    /**
     * 设置 统计点位 监听
     */
    public static void setUmsCallbak(UmsCallbak umsCallbak) {
        sUmsCallbak = umsCallbak;
    }

    /**
     * Contract for the sink set through setUmsCallbak; UmsAnalytics calls every method from inside
     * a try that discards any Throwable.
     */
    public interface UmsCallbak {
        /**
         * 点击事件触发
         *
         * @param context    上下文
         * @param eventId    事件 eventId
         * @param activity   统计的页面
         * @param viewInfo   View的参数
         * @param params     统计参数
         */
        void onEvent(Context context, String eventId, String activity, Object viewInfo, HashMap<String, String> params);

        /**
         * PV开始事件
         *
         * @param context    上下文
         * @param eventId    pv eventId
         * @param activity   PV统计的页面
         * @param pvParams   PV统计事件 参数
         * @param params     统计参数
         */
        void onPVBegin(Context context, String eventId, String activity, HashMap<String, String> pvParams, HashMap<String, String> params);

        /**
         * PV结束事件
         *
         * @param context    上下文
         * @param eventId    pv eventId
         * @param activity   PV统计的页面
         */
        void onPVEnd(Context context, String eventId, String activity);

        /**
         * 自定义事件开始监听
         *
         * @param context    上下文
         * @param eventId    事件 eventId
         * @param activity   统计的页面
         * @param contents   事件 参数
         * @param params     统计参数
         */
        void onEventBegin(Context context, String eventId, String activity, HashMap<String, String> contents, HashMap<String, String> params);

        /**
         * 自定义事件结束监听
         *
         * @param context    上下文
         * @param eventId    事件 eventId
         * @param activity   统计的页面
         */
        void onEventEnd(Context context, String eventId, String activity);

        /**
         * 应用调用 onPause 时触发
         *
         * @param context    上下文
         */
        void onPause(Context context);

        /**
         * 应用调用 onResume 时触发
         *
         * @param context    上下文
         */
        void onResume(Context context);
    }

    /**
     * Returns the logged-in user's id, or 0 when no user is logged in. Callers turn it into a
     * string and pass it through fixUserid.
     */
    public static int getUserId() {
        if (UserHelper.getInstance().isLogin()) {
            return UserHelper.getInstance().getUserId();
        } else {
            return 0;
        }
    }
}
