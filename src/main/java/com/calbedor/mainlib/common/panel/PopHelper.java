/*
 * Public entry point for showing and dismissing pop-up panels. A request's id selects a PopConfig
 * from PopPolicyConfig. The config, the caller's Callback and optional PopParams are packed into a
 * PopProxy, and the config's policy decides whether the proxy is handed to PopScheduler, rejected,
 * or granted at once through the callback. Dismissals and event notifications go to PopScheduler
 * and AHPopEventObserver, whose static state every caller shares. Requests return
 * RESULT_CODE_ALLOW, RESULT_CODE_IN_LINE or RESULT_CODE_NOT_ALLOW.
 */
package com.calbedor.mainlib.common.panel;

import android.app.Activity;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;

public class PopHelper {

    public static final int RESULT_CODE_ALLOW = 0;
    public static final int RESULT_CODE_IN_LINE = 1;
    public static final int RESULT_CODE_NOT_ALLOW = -1;


    /**
     * When true, requestShowInternal returns -1 at once, before any config lookup or callback.
     */
    private static boolean FORBID_ALL_POP = false;

    /**
     * 自动弹出请求，消息中心
     *
     * @param popParams
     */
    public static int requestAutoShow(PopParams popParams) {
        // The id comes from popParams, and the callback ignores rejection and supplies no
        // Activity. The four-argument PopParams constructor sets that id to 3; the one-argument
        // constructor leaves it 0, which has no registry entry and is rejected.
        if (popParams == null) return -1;
        Callback callback = new Callback() {
            @Override
            public void onShowRejected(int result, String reason) {
            }

            @Override
            public boolean onShowSuccess() {
                return true;
            }

            @Override
            public Activity getContext() {
                return null;
            }
        };
        return requestShowInternal(popParams.getId(), popParams, callback);
    }

    /**
     * 弹窗请求
     *
     * @param id
     * @param callback
     * @noinspection UnusedReturnValue
     */
    public static int requestShow(int id, Callback callback) {
        // Without params the registered config is used as is, with no priority override.
        return requestShowInternal(id, (PopParams) null, callback);
    }

    /**
     * 弹窗请求
     *
     * @param id
     * @param messageId 消息id
     * @param callback
     */
    public static int requestShow(int id, String messageId, Callback callback) {
        // The one-argument PopParams has priority 0, so this request's priority becomes 0 whatever
        // the registered value is.
        PopParams popParams = new PopParams(messageId);
        return requestShowInternal(id, popParams, callback);
    }

    /**
     * 角标弹窗请求
     *
     * @param id
     * @param popParams
     * @param callback
     */
    private static int requestShowInternal(int id, PopParams popParams, Callback callback) {
        if (FORBID_ALL_POP) return -1;
        // An id missing from the registry is reported to the callback with -1 and never reaches
        // the scheduler.
        PopConfig orgPopConfig = PopPolicyConfig.getPopConfigByIdCheckClass(id);
        if (orgPopConfig == null) {
            callback.onShowRejected(-1, "没有找到对应的配置，by id=" + id);
            return -1;
        }
        if (callback == null) {
            throw new IllegalArgumentException("you must implements com.calbedor.mainlib.common.panel.Callback");
        }
        if (AHClientConfig.getInstance().isDebug()) {
            LogUtil.d("PopLogTag", "弹窗请求：ID=" + id + "，" + orgPopConfig.toString());
            PopScheduler.printPopStack();
        }
        PopProxy popProxy = new PopProxy();
        popProxy.setCallback(callback);
        PopConfig popConfig = orgPopConfig;
        if (popParams != null) {
            //使用消息优先级覆盖原有的优先级
            popConfig = orgPopConfig.clone();
            popConfig.priority = popParams.getPriority();
            //增加一个scheme
            popConfig.dialogName += popParams.getScheme();
            popProxy.setPopParams(popParams);
        }
        popProxy.setPopConfig(popConfig);
        popProxy.setId(id);
        int internalResultCode = RESULT_CODE_NOT_ALLOW;
        // ONE_BY_ONE always enqueues. REJECT_AND_ENQUEUE does the same unless isConflict rejects
        // it. REJECT_DIRECTLY_SHOW never enqueues and calls onShowSuccess at once unless it
        // conflicts. NONE and any unknown policy show at once.
        switch (popConfig.policy) {
            case PopPolicyConfig.PANEL_POP_POLICY_ONE_BY_ONE:
                    // IN_LINE only reports that another pop was current when the request arrived.
                    // onShowSuccess is not called in this branch, and the proxy goes to
                    // PopScheduler even when ALLOW is returned.
                    if (!PopScheduler.isCurrentPopNone()) {
                        internalResultCode = RESULT_CODE_IN_LINE;
                    } else {
                        internalResultCode = RESULT_CODE_ALLOW;
                    }
                    //统一交给这里
                    PopScheduler.requestShow(popProxy);
                break;
            case PopPolicyConfig.PANEL_POP_POLICY_REJECT_AND_ENQUEUE:
                if (PopScheduler.isConflict(popProxy)) {
                    callback.onShowRejected(-1, "此窗口不再弹出，在窗口互斥的策略下，已经有其他窗口在弹出了");
                    internalResultCode = RESULT_CODE_NOT_ALLOW;
                    break;
                } else {
                    if (!PopScheduler.isCurrentPopNone()) {
                        internalResultCode = RESULT_CODE_IN_LINE;
                    } else {
                        internalResultCode = RESULT_CODE_ALLOW;
                    }
                    PopScheduler.requestShow(popProxy);
                }
                break;
            case PopPolicyConfig.PANEL_POP_POLICY_REJECT_DIRECTLY_SHOW:
                if (PopScheduler.isConflict(popProxy)) {
                    callback.onShowRejected(-1, "此窗口不再弹出，在窗口互斥的策略下，已经有其他窗口在弹出了");
                    internalResultCode = RESULT_CODE_NOT_ALLOW;
                } else {
                    callback.onShowSuccess();
                    internalResultCode = RESULT_CODE_ALLOW;
                }
                break;
            case PopPolicyConfig.PANEL_POP_POLICY_NONE:
            default:
                callback.onShowSuccess();
                internalResultCode = RESULT_CODE_ALLOW;
                break;
        }
        return internalResultCode;
    }

    public static boolean isCurrentPopNone() {
        return PopScheduler.isCurrentPopNone();
    }

    public static int getCurrentPopId() {
        return PopScheduler.getCurrentPopId();
    }

    /**
     * Dry run of the policy checks: returns 0 when a request would go through now and -1
     * otherwise, and queues nothing. Unlike requestShow, an unknown id gives 0.
     */
    public static int requestCheck(int id) {
        PopConfig popConfig = PopPolicyConfig.getPopConfigByIdCheckClass(id);
        if (popConfig == null) {
            return 0;
        }
        switch (popConfig.policy) {
            case PopPolicyConfig.PANEL_POP_POLICY_ONE_BY_ONE:
                return PopScheduler.isCurrentPopNone() ? 0 : -1;
            case PopPolicyConfig.PANEL_POP_POLICY_REJECT_DIRECTLY_SHOW:
            case PopPolicyConfig.PANEL_POP_POLICY_REJECT_AND_ENQUEUE:
                PopProxy popProxy = new PopProxy();
                popProxy.setPopConfig(popConfig);
                popProxy.setId(id);
                return PopScheduler.isConflict(popProxy) ? -1 : 0;
            case PopPolicyConfig.PANEL_POP_POLICY_NONE:
            default:
                return 0;
        }
    }

    /**
     * Ids without a registry entry are ignored, so no dismissal reaches the scheduler for them.
     */
    public static void requestDismiss(int id) {
        PopConfig popConfig = PopPolicyConfig.getPopConfigByIdCheckClass(id);
        if (popConfig != null) {
            PopScheduler.onDismiss(id);
            if (LogUtil.isDebug) {
                LogUtil.d("PopLogTag", "弹窗dismiss：ID=" + id + "，" + popConfig.toString());
                PopScheduler.printPopStack();
            }
        }
    }

    public static void resetStaticResource() {
        PopScheduler.resetPopScheduler();
    }

    public static void registerObserver(String message, AHPopEventObserver.PopEventListener listener) {
        AHPopEventObserver.register(message, listener);
    }

    public static void notifyDismiss(String message, AHPopEventObserver.AHEvent event) {
        // The message serves both as the listener key and as the uid handed to the listener, and
        // the scheduler then dismisses by that same message.
        AHPopEventObserver.notify(message, message, event);
        PopScheduler.onDismiss(message);
    }

    /**
     * 通知并关闭弹窗
     *
     * @param removePanelId 自己窗口的ID，必须在平台层配置过，否则抛出异常
     */
    public static void notifyDismiss(int removePanelId, String message, AHPopEventObserver.AHEvent event) {
        // The id is checked against the registry and throws if absent; the dismissal itself goes
        // by message, as in the two-argument overload.
        PopConfig popConfig = PopPolicyConfig.getPopConfigByIdCheckClass(removePanelId);
        if (popConfig == null) {
            throw new RuntimeException("id 没有在平台层配置");
        }
        AHPopEventObserver.notify(message, message, event);
        PopScheduler.onDismiss(message);
    }

    public static void removePopFromQueue(String message) {
        PopScheduler.removePopFromQueue(message);
    }


    /**
     * Any positive id counts as local except 151, 152, 33 and 3, whether registered or not: 16
     * gives true, while 3 and 0 give false.
     */
    public static boolean isLocalPop(int popId) {
        return PopPolicyConfig.isLocalPop(popId);
    }

}
