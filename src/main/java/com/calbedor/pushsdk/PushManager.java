/*
 * Picks third-party push channel clients from a bit-mask in the app manifest, creates them by
 * reflection, initializes and registers them. It then sends registration, unregistration, settings
 * saves and app-online reports for each kept client through a caller-set interceptor listener, or
 * through a default interceptor when none is set. init must run first: it fills the shared static
 * client list and sets mPushType, which later dispatch methods loop over or use as the key for
 * stored tokens and settings. Activity creation, notification clicks, received messages, wake-ups
 * and network availability are forwarded to the clients, to TransmitDataManager or to the listener
 * set for that event.
 */
package com.calbedor.pushsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.push.core.BasePushClient;
import com.calbedor.push.core.PushConstant;
import com.calbedor.push.core.PushType;
import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.report.PushConfig;
import com.calbedor.push.utils.L;
import com.calbedor.push.utils.ThreadUtils;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.bean.PushEntity;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.business.DefaultNoticeInterceptor;
import com.calbedor.pushsdk.business.DefaultRegisterInterceptor;
import com.calbedor.pushsdk.business.DefaultSaveInterceptor;
import com.calbedor.pushsdk.business.DefaultUnRegisterInterceptor;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.callback.IPushInitCallback;
import com.calbedor.pushsdk.db.PushDBUtil;
import com.calbedor.pushsdk.interceptor.OnAppNoticeInterceptListener;
import com.calbedor.pushsdk.interceptor.OnBatchSaveInterceptListener;
import com.calbedor.pushsdk.interceptor.OnNoticeClickListener;
import com.calbedor.pushsdk.interceptor.OnRegisterInterceptListener;
import com.calbedor.pushsdk.interceptor.OnUnRegisterInterceptListener;
import com.calbedor.pushsdk.interceptor.OnWakeUpListener;
import com.calbedor.pushsdk.interceptor.ReceivedMessageListener;
import com.calbedor.pushsdk.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class PushManager implements PushConstant {

    /**
     * volatile makes the double-checked locking in instance() see a fully constructed object;
     * without it another thread could read a non-null reference before the constructor's writes
     * are visible.
     */
    private static volatile PushManager instance;

    private PushManager() {
    }

    /**
     * The outer null check skips locking once the object exists, and the second check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static PushManager instance() {
        if (null == instance) {
            synchronized (PushManager.class) {
                if (null == instance) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    // AndroidManifest.xml配置的信息CODE
    private static final String META_DATA_PUSH_FLAG_CODE = "PUSH_SDK_FLAG_CODE";

    // 所有第三方推送渠道实例的列表
    private final static List<BasePushClient> mPushClients = new ArrayList<>();

    /**
     * Bit-mask read from the manifest meta-data; a PushType is enabled when all its flag bits are
     * set here, and 0 means not configured, which makes init throw.
     */
    private int mPushFlagCode = 0;
    /**
     * Given to the default register, unregister and save interceptors when they are built, and
     * stamped into the settings re-sent by dispatchSaveAllPushSettings.
     */
    private int mUserId = 0;

    // 是否为国产推送
    private boolean isBrandDevice = false;

    // 推送SDK初始化是否成功
    private boolean initSuccess = false;

    /**
     * Set by register even when no client was called, and cleared by unRegister; it only decides
     * whether unRegister loops over the clients.
     */
    private boolean isRegistered = false;

    /**
     * Primary channel: the last enabled brand type, in enum order, whose client was created, or
     * GeXin when none is a brand; the key for the token and settings used by setPushSettings and
     * getPushSettings.
     */
    private PushType mPushType;

    private Class<? extends PushJumpActivity> mPushJumpActivity;

    private Class<? extends Activity> mAppLogoActivity;

    private OnAppNoticeInterceptListener mOnAppNoticeInterceptListener;

    private OnBatchSaveInterceptListener mOnBatchSaveInterceptListener;

    private OnNoticeClickListener mOnNoticeClickListener;

    private OnRegisterInterceptListener mOnRegisterInterceptListener;

    private OnUnRegisterInterceptListener mOnUnRegisterInterceptListener;

    /**
     * Kept with the callback below so unregisterPushListener can remove the same callback object
     * it registered.
     */
    private ConnectivityManager mConnectivityManager;

    private ConnectivityManager.NetworkCallback mNetworkCallback;

    private OnWakeUpListener mOnWakeUpListener;

    private ReceivedMessageListener receivedMessageListener;

    /**
     * 初始化推送SDK
     *
     * @param application  运行上下文
     * @param initCallback 初始化结果回调
     */
    void init(final Application application, IPushInitCallback initCallback) {
        // The application context is needed for the manifest read, preferences and the
        // connectivity service, so a null argument fails at once.
        if (application == null) {
            throw new IllegalArgumentException("推送 SDK 初始化 application 不能为空!");
        }

        // A call after success is ignored, so clients are not created and registered twice; while
        // initSuccess is false, for example after the missing-flag exception, a new call runs the
        // whole setup again.
        if (initSuccess) {// 已经初始化成功了
            return;
        }

        // SpUtil Context 是 Application
        Context applicationContext = application.getApplicationContext();
        try {
            // Reads this app's own manifest meta-data; the loop keeps the int stored under
            // PUSH_SDK_FLAG_CODE, and Bundle.getInt returns 0 when the value is not an int, which
            // leads to the exception below.
            ApplicationInfo appInfo = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (null != bundle) {
                Set<String> keys = bundle.keySet();
                if (null != keys && !keys.isEmpty()) {
                    for (String key : keys) {
                        if (META_DATA_PUSH_FLAG_CODE.equals(key)) {
                            mPushFlagCode = bundle.getInt(key);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure the code keeps its current value, 0 on a first call, so the
            // exception below is thrown.
            e.printStackTrace();
            L.e("推送SDK初始化失败：获取meta-data失败");
        }

        // Order matters: setupPushSdk fills the client list that initPushSdk initializes, and
        // register only calls the clients once initPushSdk has set initSuccess.
        if (mPushFlagCode != 0) {
            // 2. 创建推送SDK实例
            setupPushSdk(mPushFlagCode);
            // 3. 初始化
            initPushSdk(application, initCallback);
            // 4. 注册监听器
            registerPushListener(application);
            // 5. SDK 注册
            register();
            // 6. 初始化配置
            SpUtil.init(applicationContext);
        } else {
            throw new IllegalArgumentException("\n请在接入公共推送Sdk清单文件中添加渠道SDK配置信息,参考wiki:\n"
                    + "    <meta-data\n"
                    + "        android:name=\"PUSH_SDK_FLAG_CODE\"\n"
                    + "        android:value=\"***\"/>");
        }

        // Only the main process sends the online report, so an app with several processes reports
        // once; the report runs 500 ms later and reads the clients and tokens at that time.
        if (ThreadUtils.isMainProcess(application)) {
            // 延迟500毫秒上报app在线接口
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appNotice(application);
                }
            }, 500);
        }
    }

    /**
     * Parses the launch intent for a clicked notification first, then lets each client handle the
     * activity in list order.
     */
    void onCreateActivity(Activity activity) {
        parseIntent(activity);
        int size = mPushClients.size();
        L.d("推送渠道SDK注册 onCreateActivity size:" + size);
        for (int i = 0; i < size; i++) {
            mPushClients.get(i).onCreateActivity(activity);
        }
    }

    /**
     * 解析intent的内容，并分发通知点击
     *
     * @param activity activity
     */
    void parseIntent(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // Only a non-empty "pushentity" string extra counts as a notification click; it is passed
        // on as raw JSON with the fixed arguments shown for TransmitDataManager to dispatch.
        String pushEntityJson = intent.getStringExtra("pushentity");
        L.d("PushManager >> parseIntent content:" + pushEntityJson);
        if (!TextUtils.isEmpty(pushEntityJson)) {
            TransmitDataManager.transmitNotificationClick(activity, 256, 0, pushEntityJson,
                    "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION_CLICK", null);
        }
    }

    /**
     * SDK 注册
     */
    void register() {
        // Clients are called only after initPushSdk has set initSuccess, but isRegistered is set
        // in every case, so a later unRegister still loops over the clients.
        L.d("推送渠道SDK注册 initSuccess:" + initSuccess);

        if (initSuccess) {
            for (BasePushClient pushClient : mPushClients) {
                pushClient.register();
            }
        }

        isRegistered = true;
    }

    private void checkNotificationIcon() {
        PushConfig pushConfig = AHPushConfig.instance().getPushConfig();
        if (pushConfig == null) {
            return;
        }
        pushConfig.getNotificationSmallIcon();
    }

    /**
     * SDK 反注册
     */
    void unRegister() {
        L.d("推送渠道SDK反注册 isRegistered:" + isRegistered);

        // After the clients are unregistered the mark is cleared, so a second call does nothing
        // until register runs again.
        if (isRegistered) {
            int size = mPushClients.size();
            for (int i = 0; i < size; i++) {
                mPushClients.get(i).unRegister();
            }
            isRegistered = false;
        }
    }

    /**
     * Only stores the id; it takes effect for interceptors built by later dispatch calls.
     */
    void setUserId(int userId) {
        this.mUserId = userId;
    }

    int getUserId() {
        return mUserId;
    }

    /**
     * Types are tried in enum order. Example: code 9 enables a type with flag 8 (9 & 8 = 8) but
     * not one with flag 2 (9 & 2 = 0). Each created client is tagged with its type.
     */
    private void setupPushSdk(int pushFlagCode) {
        L.d("推送SDK初始化 pushFlagCode:" + pushFlagCode);
        List<BasePushClient> pushers = new ArrayList<>();
        PushType[] pushTypes = PushType.values();
        for (PushType pushType : pushTypes) {
            if (isPushEnable(pushFlagCode, pushType.getFlag())) {
                BasePushClient pusher = setupPusher(pushType);
                if (pusher != null) {
                    pusher.setPushType(pushType);
                    pushers.add(pusher);
                    // Any enabled brand client switches the kept set to brand mode, and mPushType
                    // ends as the last brand type seen.
                    if (pushType.isBrand()) {
                        mPushType = pushType;
                        // 是国产推送
                        isBrandDevice = true;
                    }
                }
            }
        }

        // With no client created, mPushClients and mPushType are left unchanged and initPushSdk
        // then deals with whatever the list holds.
        if (pushers.isEmpty()) {
            L.e("setPushSdk FAILED pushClient is null");
            return;
        }

        // 遍历设置 Client
        if (isBrandDevice) {
            for (BasePushClient pusher : pushers) {
                if (isPushClientEnable(pusher)) {
                    mPushClients.add(pusher);
                }
            }
        } else {
            // 非国产手机使用个推推送
            mPushType = PushType.GeXin;
            // Without a brand client, only clients whose type flag is exactly 1, 8 or 32 are kept,
            // as isNorBrandPush checks.
            for (BasePushClient pusher : pushers) {
                if (isNorBrandPush(pusher)) {
                    mPushClients.add(pusher);
                }
            }
        }
    }

    /**
     * 生成Pusher对象
     */
    private BasePushClient setupPusher(PushType pushType) {

        // Instantiates the class named by the PushType through its no-argument constructor. An
        // empty name, an object that is not a BasePushClient, or any failure other than a missing
        // class gives null, and the type is skipped.
        String clsName = pushType.getClassName();
        try {
            L.d("生成Pusher对象 clsName:" + clsName);
            if (!TextUtils.isEmpty(clsName)) {
                Object instance = Class.forName(clsName).newInstance();
                if (instance instanceof BasePushClient) {
                    ((BasePushClient) instance).setPushType(pushType);
                    return (BasePushClient) instance;
                }
            }
        } catch (ClassNotFoundException e) {
            // A flag enabled in the manifest whose class is not on the classpath aborts init with
            // this exception instead of skipping the channel.
            throw new IllegalArgumentException(clsName + " NotFound");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        L.e("未获取到渠道SDK配置信息");

        return null;
    }

    /**
     * 初始化推送SDK
     */
    private void initPushSdk(Application application, IPushInitCallback initCallback) {
        final List<BasePushClient> pushClients = PushManager.mPushClients;
        // With no clients and a callback, the callback gets the no-channel message and initSuccess
        // stays false. With no callback the method goes on, builds "[]" and marks success.
        if (pushClients.isEmpty() && null != initCallback) {
            initCallback.onInitResult(mPushFlagCode, "没有配置任何推送渠道");
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Each client's initPush receives the current process name.
        String processName = ThreadUtils.getProcessName(application);
        int size = pushClients.size();
        for (int i = 0; i < size; i++) {
            BasePushClient pushClient = pushClients.get(i);
            if (pushClient != null) {
                pushClient.initPush(application, processName);
                boolean initResult = pushClient.getInitResult();
                // Example: two clients named A and B where only A succeeded give "[A--->true
                // B--->false ]". The summary goes to the log and, with the flag code, to the
                // callback.
                sb.append(pushClient.getPushName()).append("--->").append(initResult).append(" ");
            } else {
                sb.append("未封装渠道推送sdk实际对象");

            }
        }
        sb.append("]");
        String msg = sb.toString();
        L.d("推送SDK初始化结果:" + sb.toString());

        if (initCallback != null) {
            initCallback.onInitResult(mPushFlagCode, msg);
        }

        // Set even when some clients reported a failed init; it only records that initialization
        // ran.
        initSuccess = true;
    }

    /**
     * The context is the Application from init; the callback captures it, so it is not tied to any
     * activity.
     */
    private void registerPushListener(final Context context) {

        // 监听网络状态变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The callback is created and registered once, until unregisterPushListener clears it.
            if (mNetworkCallback == null) {
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // Each newly available network is forwarded to TransmitDataManager
                        // together with the captured context.
                        TransmitDataManager.transmitNetworkAvailable(context);
                    }
                };
                // A default NetworkRequest. The connectivity service fetched here is stored so the
                // same instance can unregister the callback.
                NetworkRequest build = new NetworkRequest.Builder().build();
                mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                mConnectivityManager.registerNetworkCallback(build, mNetworkCallback);
            }
        }
    }

    private void unregisterPushListener() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            // Clearing the callback lets a later registerPushListener register a new one.
            mNetworkCallback = null;
        }
    }

    private boolean isPushEnable(int pushFlagCode, int pushBit) {
        // True only when every bit of pushBit is set in the code, e.g. 13 & 4 = 4 gives true and
        // 13 & 2 = 0 gives false; a pushBit of 0 always gives true.
        return (pushFlagCode & pushBit) == pushBit;
    }

    private boolean isPushClientEnable(BasePushClient client) {
        // setupPusher set the type before the client was kept, so it is present here.
        PushType pushType = client.getPushType();
        return pushType.isBrand() || client.isBackupChannel();
    }

    private boolean isNorBrandPush(BasePushClient client) {
        PushType pushType = client.getPushType();
        int pushFlag = pushType.getFlag();
        // A type with any other flag value, including a value that combines several of these bits,
        // is dropped.
        return pushFlag == 1
                || pushFlag == 8
                || pushFlag == 32;
    }

    /**
     * 获取推送方式列表,用逗号链接
     */
    String getPushTypes() {
        // Joins the client types in list order with commas and no trailing comma, e.g. values x
        // and y give "x,y"; an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (BasePushClient pushClient : mPushClients) {
            if (first) {
                first = false;
            } else {
                builder.append(",");
            }
            builder.append(pushClient.getPushType().getPushType());
        }
        return builder.toString();
    }

    /**
     * 获取设备token列表,用逗号链接
     */
    String getDeviceTokens(Context context) {
        // Uses the same loop order as getPushTypes, so the n-th token belongs to the n-th type in
        // the report.
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (BasePushClient pushClient : mPushClients) {
            if (first) {
                first = false;
            } else {
                builder.append(",");
            }
            builder.append(PushDBUtil.getDeviceToken(context, pushClient.getPushType()));
        }
        return builder.toString();
    }

    /**
     * app状态上报
     */
    void appNotice(Context context) {
        // The report's result is only logged; nothing is retried or stored.
        IPushCallback<CommonResultEntity> callback = new IPushCallback<CommonResultEntity>() {
            @Override
            public void onCallback(CommonResultEntity obj, String msg) {
                L.d("appNotice >> onCallback " + msg);
            }
        };
        String types = getPushTypes();
        String tokens = getDeviceTokens(context);
        // 未设置OnAppNoticeInterceptListener时执行默认的拦截器DefaultNoticeInterceptor
        if (mOnAppNoticeInterceptListener == null) {
            DefaultNoticeInterceptor interceptor = new DefaultNoticeInterceptor(context);
            interceptor.report(types, tokens, callback);
        } else {
            mOnAppNoticeInterceptListener.onInterceptAppNotice(types, tokens, callback);
        }
    }

    /**
     * 上报设备
     */
    void dispatchPushRegister(final Context context, final PushType pushType, final String deviceToken, final IPushCallback registerCallback) {
        L.d("dispatchPushRegister deviceToken:" + deviceToken);
        // Wraps the caller's callback so the result is logged first; the caller's callback may be
        // null.
        IPushCallback<SettingEntity> proxyCallback = new IPushCallback<SettingEntity>() {
            @Override
            public void onCallback(SettingEntity settingEntity, String msg) {
                L.d("dispatchPushRegister >> msg:" + msg);
                if (null != registerCallback) {
                    registerCallback.onCallback(settingEntity, msg);
                }
            }
        };
        // 未设置OnRegisterInterceptListener时执行默认的拦截器DefaultRegisterInterceptor
        if (mOnRegisterInterceptListener == null) {
            // The default interceptor is built on each call with the current mUserId, so a changed
            // user id applies from the next dispatch.
            DefaultRegisterInterceptor interceptor = new DefaultRegisterInterceptor(context, mUserId);
            interceptor.onRegister(pushType, deviceToken, proxyCallback);
        } else {
            mOnRegisterInterceptListener.onRegister(pushType, deviceToken, proxyCallback);
        }
    }

    void dispatchPushUnRegister(final Context context, final PushType pushType, final String deviceToken,
                                final IPushCallback registerCallback) {

        // Forwards the unregister result unchanged to the caller's callback, if one was given.
        IPushCallback<CommonResultEntity> proxyCallback = new IPushCallback<CommonResultEntity>() {
            @Override
            public void onCallback(CommonResultEntity commonResultEntity, String msg) {
                if (null != registerCallback) {
                    registerCallback.onCallback(commonResultEntity, msg);
                }
            }
        };
        // 未设置OnUnRegisterInterceptListener时执行默认的拦截器DefaultUnRegisterInterceptor
        if (mOnUnRegisterInterceptListener == null) {
            DefaultUnRegisterInterceptor interceptor = new DefaultUnRegisterInterceptor(context, mUserId);
            interceptor.onUnRegister(pushType, deviceToken, proxyCallback);
        } else {
            mOnUnRegisterInterceptListener.onUnRegister(pushType, deviceToken, proxyCallback);
        }
    }

    void dispatchPushRegister(final Context context, int userId,
                              final IPushCallback registerCallback) {
        // The user id is stored before the loop so each default interceptor built in the per-type
        // call carries it. registerCallback runs once per client, and with no clients nothing is
        // sent.
        mUserId = userId;
        for (BasePushClient pushClient : mPushClients) {
            PushType pushType = pushClient.getPushType();
            String deviceToken = PushDBUtil.getDeviceToken(context, pushType);
            dispatchPushRegister(context, pushType, deviceToken, registerCallback);
        }
    }

    void dispatchPushUnRegister(final Context context, int userId, final IPushCallback registerCallback) {
        // Same pattern as the register overload: the new id is stored first, then each client's
        // stored token is unregistered, with one callback per client.
        mUserId = userId;
        for (BasePushClient pushClient : mPushClients) {
            PushType pushType = pushClient.getPushType();
            String deviceToken = PushDBUtil.getDeviceToken(context, pushType);
            dispatchPushUnRegister(context, pushType, deviceToken, registerCallback);
        }
    }

    void dispatchBatchSave(final Context context, final PushType pushType, final String deviceToken, final int type,
                           final SettingEntity settingEntity, final IPushCallback saveCallback) {

        // Settings are written locally only when the server result has return code 0, so stored
        // settings match what the server accepted. The caller's callback gets the result either
        // way, even a null entity.
        IPushCallback<CommonResultEntity> proxyCallback = new IPushCallback<CommonResultEntity>() {
            @Override
            public void onCallback(CommonResultEntity entity, String msg) {
                if (entity != null && entity.getReturnCode() == 0) {// 上报成功
                    PushDBUtil.setPushSettings(context, pushType, settingEntity);
                } else {
                    L.e("Save push settings FAILED " + (entity != null ? entity.getMessage() : null));
                }

                if (null != saveCallback) {
                    saveCallback.onCallback(entity, msg);
                }
            }
        };
        // 未设置OnBatchSaveInterceptListener时执行默认的拦截器DefaultSaveInterceptor
        if (mOnBatchSaveInterceptListener == null) {
            // The type argument is passed through unchanged: dispatchSaveAllPushSettings passes 1
            // and setPushSettings passes 2.
            DefaultSaveInterceptor interceptor = new DefaultSaveInterceptor(context, mUserId);
            interceptor.onBatchSave(pushType, deviceToken, type, settingEntity, proxyCallback);
        } else {
            mOnBatchSaveInterceptListener.onBatchSave(pushType, deviceToken, type, settingEntity, proxyCallback);
        }
    }

    void dispatchSaveAllPushSettings(final Context context) {
        // Settings are read under the primary type only, stamped with the current user id, then
        // sent for every client under that client's own type and token. Nothing is sent when none
        // are stored. On success the proxy stores them under each client's type.
        SettingEntity setting = PushDBUtil.getPushSettings(context, mPushType);
        if (setting != null) {
            setting.setUserid(mUserId);
            for (BasePushClient pushClient : mPushClients) {
                PushType pushType = pushClient.getPushType();
                String deviceToken = PushDBUtil.getDeviceToken(context, pushType);
                dispatchBatchSave(context, pushType, deviceToken, 1, setting, null);
            }
        }
    }

    void dispatchReceivedMessage(PushType pushType, int msgExt, PushEntity entity) {
        // With no listener set, the message is dropped.
        if (null != receivedMessageListener) {
            receivedMessageListener.onMessageReceived(pushType, msgExt, entity);
        }
    }

    void release() {
        // Only the network callback is removed; the clients, the registered mark and initSuccess
        // are kept, so a later init call still returns at once.
        unregisterPushListener();
    }

    public Class<? extends PushJumpActivity> getPushJumpActivity() {
        return mPushJumpActivity;
    }

    public void setPushJumpActivity(Class<? extends PushJumpActivity> pushJumpActivity) {
        mPushJumpActivity = pushJumpActivity;
    }

    public Class<? extends Activity> getLogoActivity() {
        return mAppLogoActivity;
    }

    public void setLogoActivity(Class<? extends Activity> logoActivity) {
        this.mAppLogoActivity = logoActivity;
    }

    SettingEntity getPushSettings(Context context) {
        // Reads settings under mPushType, the same key setPushSettings saves under after the
        // server accepts a change.
        return PushDBUtil.getPushSettings(context, mPushType);
    }

    void setPushSettings(final Context context, SettingEntity settingEntity, IPushCallback<CommonResultEntity> saveCallback) {
        // Saves only for the primary channel, using its stored token; the local copy changes only
        // if the server returns code 0.
        String deviceToken = PushDBUtil.getDeviceToken(context, mPushType);
        dispatchBatchSave(context, mPushType, deviceToken, 2, settingEntity, saveCallback);
    }

    /**
     * A non-null listener replaces DefaultNoticeInterceptor in appNotice; null restores the
     * default.
     */
    void setOnAppNoticeInterceptListener(OnAppNoticeInterceptListener listener) {
        this.mOnAppNoticeInterceptListener = listener;
    }

    /**
     * A non-null listener replaces DefaultSaveInterceptor in dispatchBatchSave, which still keeps
     * its own local save on success.
     */
    void setOnBatchSaveInterceptListener(OnBatchSaveInterceptListener listener) {
        this.mOnBatchSaveInterceptListener = listener;
    }

    void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.mOnNoticeClickListener = onNoticeClickListener;
    }

    /**
     * True when the notice-click listener takes the click, so the SDK opens no page for it.
     */
    boolean dispatchNoticeClick(PushEntity entity) {
        return mOnNoticeClickListener != null && mOnNoticeClickListener.onNoticeClick(entity);
    }

    /**
     * A non-null listener replaces DefaultRegisterInterceptor in dispatchPushRegister; the
     * listener gets no user id from this class.
     */
    void setOnRegisterInterceptListener(OnRegisterInterceptListener listener) {
        this.mOnRegisterInterceptListener = listener;
    }

    /**
     * A non-null listener replaces DefaultUnRegisterInterceptor in dispatchPushUnRegister.
     */
    void setOnUnRegisterInterceptListener(OnUnRegisterInterceptListener listener) {
        this.mOnUnRegisterInterceptListener = listener;
    }

    /**
     * Receives what dispatchReceivedMessage passes on; null stops delivery.
     */
    void setReceivedMessageListener(ReceivedMessageListener listener) {
        this.receivedMessageListener = listener;
    }

    void dispatchWakeUpListener(Intent intent) {
        // Wake-up intents are dropped when no listener is set.
        if (mOnWakeUpListener != null) {
            mOnWakeUpListener.onWakeUp(intent);
        }
    }

    void setOnWakeUpListener(OnWakeUpListener listener) {
        this.mOnWakeUpListener = listener;
    }
}
