/*
 * Sends every activity start and broadcast in this library through one set of static helpers. Each
 * start path first calls PluginTracer.isPluginsInited and then classifies the running package once
 * through init. It then passes the intent through rebuildScheme and may record it with
 * SchemeRecordUtils before starting it. When the running app's package equals packageName, the
 * intent is first pinned to that package. The classification is kept in the static isPlugin field,
 * so the first context seen decides it for all later calls. Failures are caught rather than thrown
 * and come back as false plus error hooks, and the deprecated start* methods forward to the
 * invoke* methods and drop the result.
 */
package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbedor.mainlib.common.helper.PluginTracer;
import com.calbedor.mainlib.utils.GexinConfigData;

/**
 * 类描述：启动Activity辅助类。
 */
public class IntentHelper {

    /**
     * Three states for isPlugin: 0 means not yet decided, 1 means the running package equals
     * packageName, -1 means it differs; init moves it from 0 to 1 or -1 only once.
     */
    private static int PLUGIN_INITLIZE = 0;
    private static int PLUGIN_IS_PLUGIN = 1;
    private static int PLUGIN_NOT_PLUGIN = -1;
    private static int isPlugin = PLUGIN_INITLIZE;
    /**
     * Compared with the running app's package in init and, when they match, set with setPackage on
     * every outgoing intent and broadcast.
     */
    private static String packageName = "com.calbedor.speed";

    /**
     * 启动一个Activity，与mContext.startActivity等效，但是是Activity的启动统一管理入口
     *
     * @param mContext
     * @param intent
     */
    @Deprecated
    public static void startActivity(Context mContext, Intent intent) {
        // Forwards with recording switched on and discards the boolean result.
        invokeActivity(mContext, intent, true);
    }

    /**
     * Defaults bIntentPVRecord to true, so the intent is always passed to SchemeRecordUtils.add.
     */
    public static boolean invokeActivity(Context mContext, Intent intent) {
        return invokeActivity(mContext, intent, true);
    }

    /**
     * 启动一个Activity，与mContext.startActivity等效，但是是Activity的启动统一管理入口
     */
    @Deprecated
    public static void startActivity(Context mContext, Intent intent, boolean bIntentPVRecord) {
        invokeActivity(mContext, intent, bIntentPVRecord);
    }

    /**
     * The order matters: init must run before the isPlugin test, because a value left at 0 fails
     * that test and falls into the else branch, so the package would never be pinned.
     */
    public static boolean invokeActivity(Context mContext, Intent intent, boolean bIntentPVRecord) {
        // The result of isPluginsInited is ignored here, unlike in sendBroadcast, where it decides
        // whether anything is sent.
        PluginTracer.isPluginsInited(mContext, null, intent);
        init(mContext);
        intent = rebuildScheme(intent);
        // With bIntentPVRecord false the intent is not recorded, but the launchWxMiniProgram check
        // below still runs.
        if (bIntentPVRecord) {
            SchemeRecordUtils.add(mContext, intent);
        }
        // If SchemeRecordUtils.launchWxMiniProgram reports that it handled the intent, no activity
        // is started and the call still returns true.
        if (SchemeRecordUtils.launchWxMiniProgram(mContext, intent)) {
            return true;
        }

        if (isPlugin == PLUGIN_IS_PLUGIN) {
            // setPackage limits resolution to activities in packageName; the caller's Intent
            // object is changed in place, because rebuildScheme hands back the same instance.
            intent.setPackage(packageName);
            try {
                checkBackgroudActivity(mContext, intent);
                // Any exception here, such as ActivityNotFoundException when nothing resolves, is
                // caught, passed to umsStartActivityError, printed and turned into false.
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                // 此处需要上报错误日志，此错误日志不正常,同时记录app的crash结果ums
                umsStartActivityError(mContext, intent, e);
                e.printStackTrace();
                return false;
            }
        } else {
            // Same as the branch above except that the intent keeps whatever package the caller
            // gave it.
            try {
                checkBackgroudActivity(mContext, intent);
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                // 此处需要上报错误日志，此错误日志不正常,同时记录app的crash结果ums
                umsStartActivityError(mContext, intent, e);
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Receives the action passed to invokePushActivity together with the exception message, which
     * may be null because Exception.getMessage can return null.
     */
    public interface PushCallback {
        void onError(String scheme, String errorMsg);
    }

    /**
     * 启动一个Activity  ,与mContext.startActivity等效,但是是Activity的启动统一管理入口
     *
     * @param mContext
     * @param intent   启动信息
     * @param action   用于统计
     * @param callback 用于启动失败之类的处理
     */
    @Deprecated
    public static void startPushActivity(Context mContext, Intent intent, String action, PushCallback callback) {
        invokePushActivity(mContext, intent, action, callback);
    }

    /**
     * Differs from invokeActivity: it always records the intent and has no launchWxMiniProgram
     * check, so every intent reaches startActivity; on failure the callback runs first, then
     * umsPushStatus, then umsStartActivityError.
     */
    public static boolean invokePushActivity(Context mContext, Intent intent, String action, PushCallback callback) {
        PluginTracer.isPluginsInited(mContext, null, intent);
        init(mContext);
        intent = rebuildScheme(intent);
        SchemeRecordUtils.add(mContext, intent);
        if (isPlugin == PLUGIN_IS_PLUGIN) {
            intent.setPackage(packageName);
            try {
                checkBackgroudActivity(mContext, intent);
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                // The callback is optional; a null callback is skipped and only the status and
                // error hooks run.
                if (callback != null) {
                    callback.onError(action, e.getMessage());
                }
                e.printStackTrace();
                // The status string names the pinned-package branch, so reports show which branch
                // failed; the branch below sends a different string.
                umsPushStatus(GexinConfigData.getPushType(), "JUMP_PUSH_LAUNCH_PLUGIN_PAGE_EXCEPTION", null, action);
                umsStartActivityError(mContext, intent, e);
                return false;
            }
        } else {
            try {
                checkBackgroudActivity(mContext, intent);
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(action, e.getMessage());
                }
                e.printStackTrace();
                umsPushStatus(GexinConfigData.getPushType(), "JUMP_PUSH_LAUNCH_PAGE_EXCEPTION", null, action);
                umsStartActivityError(mContext, intent, e);
                return false;
            }
        }
    }


    /**
     * 启动一个Activity，与mContext.startActivity等效，但是是Activity的启动统一管理入口
     *
     * @param mContext
     * @param intent
     * @param requestCode 请求码
     */
    @Deprecated
    public static void startActivityForResult(Activity mContext, Intent intent, int requestCode) {
        invokeActivityForResult(mContext, intent, requestCode, true);
    }

    public static boolean invokeActivityForResult(Activity mContext, Intent intent, int requestCode) {
        return invokeActivityForResult(mContext, intent, requestCode, true);
    }

    /**
     * 启动一个Activity，与mContext.startActivity等效，但是是Activity的启动统一管理入口
     */
    @Deprecated
    public static void startActivityForResult(Activity mContext, Intent intent, int requestCode, boolean bIntentPVRecord) {
        invokeActivityForResult(mContext, intent, requestCode, bIntentPVRecord);
    }

    /**
     * Same pipeline as invokeActivity, but Activity.startActivityForResult delivers the result to
     * that activity's onActivityResult under requestCode.
     */
    public static boolean invokeActivityForResult(Activity mContext, Intent intent, int requestCode, boolean bIntentPVRecord) {
        PluginTracer.isPluginsInited(mContext, null, intent);
        init(mContext);
        intent = rebuildScheme(intent);
        if (bIntentPVRecord) {
            SchemeRecordUtils.add(mContext, intent);
        }
        if (SchemeRecordUtils.launchWxMiniProgram(mContext, intent)) {
            return true;
        }

        if (isPlugin == PLUGIN_IS_PLUGIN) {
            intent.setPackage(packageName);
            try {
                checkBackgroudActivity(mContext, intent);
                mContext.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                // 此处需要上报错误日志，此错误日志不正常,同时记录app的crash结果ums
                umsStartActivityError(mContext, intent, e);
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                checkBackgroudActivity(mContext, intent);
                mContext.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                // 此处需要上报错误日志，此错误日志不正常,同时记录app的crash结果ums
                umsStartActivityError(mContext, intent, e);
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 启动一个Activity，与mContext.startActivity等效，但是是Activity的启动统一管理入口
     *
     * @param mContext
     * @param intent
     * @param requestCode 请求码
     */
    @Deprecated
    public static void startActivityForResult(Fragment mContext, Intent intent, int requestCode) {
        invokeActivityForResult(mContext, intent, requestCode);
    }

    /**
     * Fragment variant: init, recording and checks use the host activity, but the start goes
     * through the fragment so the result returns to the fragment; it always records the intent and
     * has no launchWxMiniProgram check.
     */
    public static boolean invokeActivityForResult(Fragment mContext, Intent intent, int requestCode) {
        PluginTracer.isPluginsInited(mContext.getContext(), null, intent);
        final FragmentActivity activity = mContext.getActivity();
        // A fragment with no host activity cannot start anything, so it returns false before init
        // or recording, and nothing is logged.
        if (activity == null)//当Activity不存活时，直接返回
        {
            return false;
        }
        init(activity);
        intent = rebuildScheme(intent);
        SchemeRecordUtils.add(activity, intent);
        if (isPlugin == PLUGIN_IS_PLUGIN) {
            intent.setPackage(packageName);
            try {
                checkBackgroudActivity(activity, intent);
                // Starting through the fragment rather than the activity is what sends
                // onActivityResult to the fragment.
                mContext.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                // 此处需要上报错误日志，此错误日志不正常,同时记录app的crash结果ums
                umsStartActivityError(activity, intent, e);
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                checkBackgroudActivity(activity, intent);
                mContext.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                // 此处需要上报错误日志，此错误日志不正常,同时记录app的crash结果ums
                umsStartActivityError(activity, intent, e);
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * The broadcast is sent only when PluginTracer.isPluginsInited returns true and is otherwise
     * dropped silently; exceptions are swallowed, and only the pinned-package branch also reports
     * them to pluginReceiverExceptionMonitor.
     */
    public static void sendBroadcast(Context mContext, Intent intent) {
        if (PluginTracer.isPluginsInited(mContext, null, intent)) {
            init(mContext);
            if (isPlugin == PLUGIN_IS_PLUGIN) {
                intent.setPackage(packageName);
                try {
                    mContext.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    PluginTracer.pluginReceiverExceptionMonitor(mContext, intent, e);
                }

            } else {
                try {
                    mContext.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Runs its comparison only while isPlugin is 0. Example: if the first context's getPackageName
     * equals packageName, isPlugin becomes 1 and every later intent is pinned; any other package
     * gives -1. The value is never reset afterwards.
     */
    private static void init(Context mContext) {
        if (isPlugin == PLUGIN_INITLIZE) {
            String pkName = mContext.getPackageName();
            if (packageName.equals(pkName)) {
                isPlugin = PLUGIN_IS_PLUGIN;
            } else {
                isPlugin = PLUGIN_NOT_PLUGIN;
            }
        }
    }

    private static Intent rebuildScheme(Intent intent) {
        return intent;
    }

    private static void umsAnalytics(Intent intent) {
    }

    public static void umsStartActivityError(Context mContext, final Intent intent, final Exception exception) {
    }

    public static void umsPushStatus(String pushPlatform, String pushStatus, String clientId, String pushContent) {
    }

    private static void checkBackgroudActivity(Context mContext, Intent intent) {
    }

}
