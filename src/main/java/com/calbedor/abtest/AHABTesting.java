/*
 * Singleton entry point that resolves A/B test versions for named variables and keeps the local
 * test configuration up to date. init must run first: it stores the configuration, sets up
 * logging, log reporting and a network client, and loads stored test configuration from the
 * database into memory. requestConfig fetches the server configuration when online, or registers a
 * connectivity receiver that fetches once the network returns; successful results are written to
 * the database on a background executor, and failures are broadcast to load observers. Version
 * lookups check integration (debug) data first, then the database, then pass the result through an
 * optional interrupt listener, with "X" as the fallback; off the main process they are forwarded
 * to the main process through a ContentProvider call. The Sync variants run under a shared lock
 * and save the first stored version they resolve, so later calls for the same variable keep
 * returning it.
 */
package com.calbedor.abtest;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.abtest.entity.TestItem;
import com.calbedor.abtest.utils.IntegrationUtils;
import com.calbedor.abtest.utils.LogUtil;
import com.calbedor.abtest.utils.NetUtils;
import com.calbedor.abtest.utils.ProcessUtils;
import com.calbedor.abtest.utils.SharedPrefUtils;
import com.calbedor.abtest.utils.StringUtils;
import com.calbedor.abtest.utils.UriUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ABTest入口类
 */
public class AHABTesting {

    private static final String TAG = "AHABTesting";
    /**
     * Fallback version returned whenever no real version can be found or a step fails.
     */
    private static final String DEF_VERSION_X = "X";
    /**
     * Guards the read-then-save sequence of both Sync lookups, so concurrent callers cannot each
     * save a different first version for one variable.
     */
    private Object lock = new Object();
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private boolean flag_receiver_network_connected;
    private AHABTesting() {
    }

    /**
     * Set only after init has loaded the database; saveInitTestConfig and the Sync lookups check
     * it through isInit.
     */
    private boolean mInit;
    private Context mContext;
    private ABTestConfig mConfiguration;//配置
    private IABNetworkClient mABNetworkClient;//网络请求的抽象
    private OnInterruptListener mOnInterruptListener;

    /**
     * Holder idiom: the class loader creates INSTANCE on the first call to get(), which gives
     * lazy, thread-safe creation without explicit locking.
     */
    private static class ABTestHolder {
        private static AHABTesting INSTANCE = new AHABTesting();
    }

    public static AHABTesting get() {
        return ABTestHolder.INSTANCE;
    }

    public void init(ABTestConfig configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(
                    "ABTest configuration can not be initialized with null");
        }
        // Only the first configuration is accepted; later calls log a warning and leave all state
        // unchanged.
        if (this.mConfiguration == null) {
            this.mConfiguration = configuration;
            LogUtil.init(this.mConfiguration.isDebug);
            LogUtil.d("Initialize ABTest");
            // Keeping the application context means an Activity passed in the configuration is not
            // retained by this process-wide singleton.
            this.mContext = this.mConfiguration.context.getApplicationContext();
            // 初始化日志上报
            ABLogReporter.init(this.mConfiguration.logReporterFactory);
            // 初始化网络访问框架
            this.mABNetworkClient = this.mConfiguration.networkClient != null ? this.mConfiguration.networkClient : new ABNetworkClientDefault();
            //从DB加载数据到内存
            LogUtil.d("Begin to load abtest configuration from db after initialized");
            // Loads persisted tests into memory before mInit is set, so lookups made after
            // isInit() returns true see the stored configuration.
            ABTestDbManager.get(this.mContext).loadDBTestConfigToMemory();
            mInit = true;
        } else {
            LogUtil.w("Try to initialize ABTest which had already been initialized before");
        }
    }

    /**
     * 是否已初始化
     */
    public boolean isInit() {
        if (mInit)
            return true;
        return false;
    }

    /**
     * 请求ABTest实验配置
     */
    public void requestConfig() {
        LogUtil.i(TAG + " requestConfig");
        // Without a network the request is deferred: registerNetwork installs a receiver that
        // calls requestConfigApi once connectivity returns.
        if (NetUtils.isNetAvailable(mContext)) {
            LogUtil.i(TAG + " requestConfig isConnected = true");
            requestConfigApi();
        } else {
            LogUtil.i(TAG + " requestConfig isConnected = false");
            //没有网络时监听网络变化
            registerNetwork();
        }
    }


    /**
     * 根据 variableName 获取实验版本(默认"X")，非主进程时跨进程获取
     */
    public String getTestVersionWithVariable(String variableName) {
        return getTestVersionWithVariable(variableName, true);
    }

    /**
     * 根据 variableName 获取实验版本(默认"X")
     *
     * @param allowCrossProcess 为 true 且不在主进程时，从主进程跨进程获取
     */
    protected String getTestVersionWithVariable(String variableName, boolean allowCrossProcess) {

        String version = DEF_VERSION_X;
        if (mContext != null && allowCrossProcess) {
            // In a secondary process the lookup is delegated to the main process; passing
            // allowCrossProcess as false skips this check and resolves locally.
            if (!ProcessUtils.isMainProcess(mContext)) {
                //非主进程, 从主进程中进行跨进程获取配置的数据
                return getTestVersionCrossProcess(mContext, variableName, false);
            }
        }
        // 先取联调版本
        version = getIntegrationVersion(variableName);
        // 如果联调数据为空，则使用本地配置数据
        if (TextUtils.isEmpty(version)) {
            // Returns "X" when the database has no usable entry, or null when mContext is null.
            version = getRealTestVersionByVariableName(variableName);
        }
        try {
            // The listener may override the version; an empty answer or an exception gives "X".
            // Example: resolved "B", listener returns "" so the result is "X"; listener returns
            // "C" so the result is "C".
            if (mOnInterruptListener != null) {
                String versionHandle = mOnInterruptListener.onInterrupt(variableName, version);
                if (TextUtils.isEmpty(versionHandle)) {
                    version = DEF_VERSION_X;
                } else {
                    version = versionHandle;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("interrupt listener handle error, assume not apply test");
            version = DEF_VERSION_X;
        }
        return version;
    }

    /**
     * 根据 variableName 同步获取实验版本(默认"X")，首次取得的版本会被保存并在之后沿用
     */
    public String getTestVersionWithVariableSync(String variableName) {
        return getTestVersionWithVariableSync(variableName, true);
    }

    /**
     * 根据 variableName 同步获取实验版本(默认"X")
     *
     * @param allowCrossProcess 为 true 且不在主进程时，从主进程跨进程获取
     */
    protected String getTestVersionWithVariableSync(String variableName, boolean allowCrossProcess) {
        LogUtil.i("begin get test version sync for:" + variableName);
        String version;
        // Validate params
        if (TextUtils.isEmpty(variableName)) {
            LogUtil.d("get test version sync: invalid variable");
            return DEF_VERSION_X;
        }
        if (mContext != null && allowCrossProcess) {
            if (!ProcessUtils.isMainProcess(mContext)) {
                //非主进程, 从主进程中进行跨进程获取配置的数据
                return getTestVersionCrossProcess(mContext, variableName, true);
            }
        }
        synchronized (lock) {
            // 先取联调版本
            version = getIntegrationVersion(variableName);
            // 如果联调数据为空，则使用本地配置数据
            if (TextUtils.isEmpty(version)) {
                // When not initialised, version stays empty here and becomes "X" below unless the
                // listener supplies a value.
                if (isInit() && mContext != null) {
                    // A version saved by an earlier Sync call wins, so the value stays fixed for
                    // this variable even if the server configuration changes later.
                    version = ABTestDbManager.get(mContext).getSyncTestVersion(variableName);
                    if (TextUtils.isEmpty(version)) {
                        version = getRealTestVersionByVariableName(variableName);
                        // Saves the database version (possibly "X") so later Sync calls return it;
                        // the listener's override is never saved.
                        ABTestDbManager.get(mContext).saveSyncTest(variableName, version);
                    }
                }
            }
            try {
                if (mOnInterruptListener != null) {
                    String versionHandle = mOnInterruptListener.onInterrupt(variableName, version);
                    // Unlike the non-sync path, the listener may receive an empty version here,
                    // and its answer is checked for emptiness afterwards. Example: not
                    // initialised, listener returns "A", so the result is "A".
                    version = versionHandle;
                }
                if (TextUtils.isEmpty(version)) {
                    version = DEF_VERSION_X;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("interrupt listener handle error, assume not apply test");
                version = DEF_VERSION_X;
            }
        }
        LogUtil.i("finish get test version sync for:" + variableName + ", version:" + version);
        return version;
    }

    /**
     * 通过 ContentProvider 从主进程跨进程获取实验版本
     *
     * @param sync 是否按同步方式获取
     * @return 实验版本，获取失败时为"X"
     */
    public static String getTestVersionCrossProcess(Context context, String variableName, boolean sync) {
        // Method name passed to ContentResolver.call; the provider in the main process dispatches
        // on it.
        String TAG_METHOD_NAME = "get_version";
        String version = DEF_VERSION_X;
        if (context != null
                && !TextUtils.isEmpty(variableName)) {

            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return DEF_VERSION_X;
            }
            // 通过 uri 的 authority 查询指定的 provider
            String authorityUri = UriUtils.getCrossProcessAuthority(context);
            if (TextUtils.isEmpty(authorityUri)) {
                return DEF_VERSION_X;
            }
            Uri uri = UriUtils.createUri(authorityUri);
            Bundle bundle = new Bundle();
            bundle.putString("variable", variableName);
            // The variable name and the sync flag, encoded as "1" or "0", travel to the provider
            // in the extras Bundle.
            bundle.putString("sync", sync ? "1" : "0");
            Bundle ret = null;
            try {
                // 通过 call 执行目标进程操作
                ret = resolver.call(uri, TAG_METHOD_NAME, null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String tmpVersion = null;
            if (ret != null) {
                // The provider's answer is read from "call_result"; a missing or empty value
                // leaves "X".
                tmpVersion = ret.getString("call_result");
            }
            if (!TextUtils.isEmpty(tmpVersion)) {
                version = tmpVersion;
            }
        }
        return version;
    }

    /**
     * 根据variablename获取实验真实版本
     */
    private String getRealTestVersionByVariableName(String variableName) {
        if (mContext == null) {
            LogUtil.e("config error, context is null, can not get real abtest version");
            return null;
        }
        String version = null;
        // An item whose version is empty counts as missing, so the variable falls back to "X".
        TestItem testItem = ABTestDbManager.get(mContext).getTestVersionByVariable(variableName);
        if (testItem != null && !TextUtils.isEmpty(testItem.version)) {
            version = testItem.version;
        }
        if (TextUtils.isEmpty(version)) {
            version = DEF_VERSION_X;
        }
        LogUtil.i(StringUtils.strCat("abtest real for variable: " + variableName, ", version: ", version));
        return version;
    }

    public void switchIntegrationTest(boolean open) {
        IntegrationUtils.switchIntegrationTest(mContext, open);
    }

    /**
     * 解析消息跳转的联调数据
     */
    public boolean parseIntegrationTestData(String integrationstr) {

        boolean parseIntegration = false;
        if (TextUtils.isEmpty(integrationstr) || mContext == null) {
            return parseIntegration;
        }
        try {
            // Wraps the raw JSON in a deep link and starts it with FLAG_ACTIVITY_NEW_TASK, which
            // Android requires when starting an activity from the application context. True means
            // the activity was started, not that the JSON was valid.
            String URL_JUMP_INTEGRATION_FORMAT = "abapp://abtest/switchversion?json=%s";
            String jumpUrl = String.format(URL_JUMP_INTEGRATION_FORMAT, integrationstr);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            parseIntegration = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseIntegration;
    }

    /**
     * 解析并保存联调的json数据
     */
    public boolean parseAndSaveIntegration(String integrationstr) {

        boolean parseIntegration = false;
        try {
            // Expects an object of the form {"AHABTestingDebugInfo": {"appkey": ..., "variable":
            // ..., "version": ...}}; anything else returns false.
            JSONObject object = new JSONObject(integrationstr);
            object = object.optJSONObject("AHABTestingDebugInfo");
            if (object == null) {
                LogUtil.i("invalid integration json");
                return parseIntegration;
            }
            String appKey = object.optString("appkey");
            String variablename = object.optString("variable");
            String version = object.optString("version");
            // Only data whose appkey equals the configured appKey is stored; this reads
            // mConfiguration, so init must have run.
            if (!TextUtils.isEmpty(appKey) && appKey.equals(mConfiguration.appKey)) {
                if (mContext == null) {
                    LogUtil.e("parse integration error, context is null");
                } else {
                    // Saved in the "ab_integration_data_file" preferences with the variable name
                    // as key and the version as value.
                    SharedPrefUtils.putString(mContext, "ab_integration_data_file", variablename, version);
                    LogUtil.i("parse integration data success");
                    parseIntegration = true;
                }
            } else {
                LogUtil.i("invalid integration data");
            }
        } catch (JSONException e) {
            LogUtil.i("parse integration error");
            e.printStackTrace();
        }
        return parseIntegration;
    }

    /**
     * 判断AB联调功能是否打开
     *
     * @return 打开返回true，否则返回false
     */
    public boolean isIntegrationFuncOpen() {
        return IntegrationUtils.isIntegrationFuncOpen(mContext);
    }

    /**
     * 是否是有效的联调数据
     */
    public boolean isValidIntegrationData(String json) {
        // Without a configured appKey there is nothing to compare against, so any data counts as
        // valid.
        if (mConfiguration != null && !TextUtils.isEmpty(mConfiguration.appKey)) {
            return IntegrationUtils.isValidIntegrationData(json, mConfiguration.appKey);
        }
        return true;
    }

    /**
     * 清除AB联调的数据
     */
    public void clearIntegrationTestData() {
        IntegrationUtils.clearIntegrationTestData(mContext);
    }

    /**
     * 根据 variableName 获取联调版本号
     */
    private String getIntegrationVersion(String variableName) {
        String version = IntegrationUtils.getIntegrationVersion(mContext, variableName);
        LogUtil.i(StringUtils.strCat("abtest integration for variable: ", variableName, ", version:", version));
        return version;
    }

    /**
     * 请求AB test最新的配置
     */
    private void requestConfigApi() {
        Map<String, String> params = null;
        // Extra request parameters come from the configuration's paramsGetter; params stays null
        // when none is configured.
        if (mConfiguration.paramsGetter != null) {
            params = mConfiguration.paramsGetter.getParams();
        }
        //通过网络客户端请求配置
        mABNetworkClient.getABTestApi("https://config.abtest.example/abapi/abTest", params, new ApiListener() {
            @Override
            public void success(ArrayList<TestItem> testItems) {
                LogUtil.i(TAG + " requestConfigApi success");
                //存储
                saveInitTestConfig(testItems);
            }

            @Override
            public void failure() {
                LogUtil.i(TAG + " requestConfigApi failure");
                ABLoadDataObserverable.getInstance().notifyFailed();
            }
        });
    }

    /**
     * @param testItems 在后台任务中保存的配置
     */
    private void saveInitTestConfig(final ArrayList<TestItem> testItems) {
        // Items arriving before init are dropped, since mContext would not yet be set.
        if (!isInit()) {
            return;
        }
        // The database write runs on ABAsyncTaskExecutor instead of the network callback's thread.
        ABAsyncTaskExecutor.getInstance().addTask(new ABAsyncTask() {
            @Override
            protected void doTask() {
                ABTestDbManager.get(mContext).init(testItems);
            }
        });
    }

    /**
     * @param testItems 增量更新
     */
    private void incrementalUpdateTestConfig(ArrayList<TestItem> testItems) {
        // Merges items into the existing configuration through insertOrUpdateTestConfig rather
        // than the init call used by saveInitTestConfig.
        final ArrayList<TestItem> tempTestItems = testItems;
        ABAsyncTaskExecutor.getInstance().addTask(new ABAsyncTask() {
            @Override
            protected void doTask() {
                ABTestDbManager.get(mContext).insertOrUpdateTestConfig(tempTestItems);
            }
        });

    }

    private void registerNetwork() {
        try {
            LogUtil.i(TAG + " registerNetwork");
            if (mContext == null) {
                LogUtil.e("context is null, can not register network");
                return;
            }
            // A non-null receiver means one is already waiting; registering another would issue
            // duplicate requests when the network returns.
            if (mNetworkChangeReceiver != null) {
                LogUtil.i(TAG + " network receiver already registered");
                return;
            }
            // Reset so the new receiver can fire its single request.
            flag_receiver_network_connected = false;
            mNetworkChangeReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mContext.registerReceiver(mNetworkChangeReceiver, intentFilter);
        } catch (Throwable e) {
            // Registration errors, including Throwable, are reported through ABLogReporter with
            // the same code used in unregisterNetwork, and never propagate to requestConfig.
            ABLogReporter.getInstance().reportAHSystemLog(140121, e);
            e.printStackTrace();
        }
    }

    private void unregisterNetwork() {
        try {
            LogUtil.i(TAG + " unregisterNetwork");
            if (mContext == null) {
                LogUtil.e("context is null, can not unregister network");
                return;
            }
            mContext.unregisterReceiver(mNetworkChangeReceiver);
            // Cleared so a later requestConfig without network can register a fresh receiver.
            mNetworkChangeReceiver = null;
        } catch (Exception e) {
            ABLogReporter.getInstance().reportAHSystemLog(140121, e);
            e.printStackTrace();
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag makes this receiver trigger a request at most once per registration.
            if (!flag_receiver_network_connected
                    && NetUtils.isNetAvailable(mContext)) {
                // Set before the request so further broadcasts delivered to this instance are
                // ignored.
                flag_receiver_network_connected = true;
                LogUtil.i(TAG + " networkChangeReceiver success");
                // The receiver is removed before the request, and requestConfigApi itself does not
                // recheck connectivity.
                unregisterNetwork();
                requestConfigApi();
            }
        }
    }

    public void setOnInterruptListener(OnInterruptListener listener) {
        mOnInterruptListener = listener;
    }

    /**
     * Null observers are ignored here and in unregistLoadObserver.
     */
    public void registLoadObserver(ABLoadDataObserver observer){
        if(observer != null) {
            ABLoadDataObserverable.getInstance().registerObserver(observer);
        }
    }

    public void unregistLoadObserver(ABLoadDataObserver observer){
        if(observer != null) {
            ABLoadDataObserverable.getInstance().unregisterObserver(observer);
        }
    }

    private void requestConfigByVariable(String variableName){
    }

    /**
     * 从本地缓存获取配置版本
     */
    String getConfigVersionFromLocalCache(Context context, String defValue) {
        // Returns null, not "X", when not initialised or no variable name is given, so callers can
        // tell "unavailable" apart from "no test".
        if (!isInit() || context == null || TextUtils.isEmpty(defValue)) {
            // AB未初始化或参数无效
            return null;
        }
        // defValue holds the variable name being looked up and is then reused to hold the
        // resulting version.
        defValue = ABTestDbManager.get(mContext).getConfigVersionFromDB(defValue);

        if (TextUtils.isEmpty(defValue)) {
            // abtest中无此变量
            defValue = DEF_VERSION_X;
        }

        return defValue;
    }

    /**
     * 同步从本地缓存获取配置版本，首次结果会被保存
     */
    String getConfigVersionFromLocalCacheSync(Context context, String defValue) {
        if (!isInit() || context == null || TextUtils.isEmpty(defValue)) {
            // AB未初始化或参数无效
            return null;
        }
        // Shares the lock and the saved-sync entries with getTestVersionWithVariableSync, keyed by
        // the same variable name.
        synchronized (lock) {
            String tmp;
            // A saved sync version wins; otherwise the database version, or "X" when absent, is
            // saved and returned, so the first answer sticks for later calls.
            tmp = ABTestDbManager.get(mContext).getSyncTestVersion(defValue);
            if (TextUtils.isEmpty(tmp)) {
                tmp = ABTestDbManager.get(mContext).getConfigVersionFromDB(defValue);
                if (TextUtils.isEmpty(tmp)) {
                    tmp = DEF_VERSION_X;
                }
                ABTestDbManager.get(mContext).saveSyncTest(defValue, tmp);
            }
            defValue = tmp;
            return defValue;
        }
    }
}
