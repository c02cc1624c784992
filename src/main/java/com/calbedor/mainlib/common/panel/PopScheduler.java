/*
 * Makes sure only one pop-up is current at a time, while the rest wait in a set ordered by
 * priority. Show requests and advance steps are posted as messages to a handler on the main
 * looper. When no pop is current, a request is shown at once; otherwise it is queued, and the
 * highest-priority waiting pop is taken when the current one ends. Dismiss callbacks, failed shows
 * and unusable activities all route back through showNext, so the chain keeps moving. All state is
 * static and is created lazily by checkInit, which most entry points call first.
 */
package com.calbedor.mainlib.common.panel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 弹窗队列控制器
 * 仅仅负责压栈的控制
 *
 */
class PopScheduler {

    /**
     * 等待展示的弹窗队列，按优先级排序
     */
    private static TreeSet<PopProxy> sPopProxyCache;

    /**
     * Pop currently shown or being shown. Null means the next scheduleShow shows its proxy at once
     * instead of queueing it.
     */
    private static PopProxy sCurrPopProxy;

    private static List<PopProxy> sPopProxyShown;

    /**
     * Every show and advance step passes through this main-looper handler, so scheduling decisions
     * run in posting order on the main thread.
     */
    private static Handler sHandler;
    /**
     * 弹窗关闭的事件回调
     * @param id
     */
    public static void onDismiss(int id) {
        checkInit();
        // Queued entries with the id are dropped too, so a pop dismissed before its turn never
        // shows. Every match is removed, not only the first.
        if (!sPopProxyCache.isEmpty()) {
            Iterator<PopProxy> iter = sPopProxyCache.iterator();
            while (iter.hasNext()) {
                PopProxy next = iter.next();
                if (next.getId() == id) {
                    iter.remove();
                }
            }
        }
        // Only the current pop's dismissal advances the queue; dismissing a waiting pop leaves the
        // current one showing.
        if (sCurrPopProxy != null && id == sCurrPopProxy.getId()) {
            sCurrPopProxy = null;
            showNext();
        }
    }

    /**
     * 弹窗关闭的事件回调
     * @param id 需要关闭的消息ID
     */
    public static void onDismiss(String id) {
        // Works like the int version, but matches through isSamePop on the string id.
        checkInit();
        if (!sPopProxyCache.isEmpty()) {
            Iterator<PopProxy> iter = sPopProxyCache.iterator();
            while (iter.hasNext()) {
                PopProxy next = iter.next();
                if (next.isSamePop(id)) {
                    iter.remove();
                }
            }
        }
        if (sCurrPopProxy != null && sCurrPopProxy.isSamePop(id)) {
            sCurrPopProxy = null;
            showNext();
        }
    }


    /**
     * 在Handler中安排，打开这个弹窗
     *
     * @param proxy
     */
    static void requestShow(PopProxy proxy) {
        if (proxy == null) {
            return;
        }
        checkInit();
        // The decision against sCurrPopProxy is deferred to the handler, so requests from any
        // thread are judged on the main thread in the order they were posted.
        Message msg = Message.obtain();
        msg.what = PanelHandler.MSG_SHOW_THIS_DIALOG;
        msg.obj = proxy;
        if (sHandler != null) {
            sHandler.sendMessage(msg);
        }
    }

    /**
     * 在Handler线程中安排显示下一个
     */
    static void showNext() {
        checkInit();
        // A pending show request will set the current pop itself, so the current one is cleared
        // and nothing is polled.
        sCurrPopProxy = null;
        if (sHandler.hasMessages(PanelHandler.MSG_SHOW_THIS_DIALOG)) {
            return;
        }
        LogUtil.e("PopLogTag", "没有要展示的消息, sCurrPopProxy 被置null:," + sCurrPopProxy);
        sCurrPopProxy = null;
        // Any queued advance is removed before sending, so repeated showNext calls collapse into
        // one MSG_SHOW_NEXT_DIALOG and only one pop is polled.
        sHandler.removeMessages(PanelHandler.MSG_SHOW_NEXT_DIALOG);
        sHandler.sendEmptyMessage(PanelHandler.MSG_SHOW_NEXT_DIALOG);
    }

    /**
     * 执行展示这个弹窗
     *
     * @param proxy
     */
    private static void scheduleShow(PopProxy proxy) {
        if (proxy == null) {
            return;
        }
        // With nothing current, the request is shown straight away; otherwise it waits in the
        // priority set until the current pop is dismissed or fails.
        if (sCurrPopProxy == null) {
            sCurrPopProxy = proxy;
            executeShow(proxy);
        } else {
            add(proxy);
            if (LogUtil.isDebug) {
                LogUtil.d("PopLogTag", "弹窗请求被加入队列：ID="+proxy.getId()+"，因为当前正在弹窗：ID="+sCurrPopProxy.getId());
                printPopStack();
            }
        }
    }

    private static void scheduleShowNext() {
        // Takes the highest-priority waiting pop. On an empty set the current pop stays null and
        // the chain rests until a new request arrives.
        sCurrPopProxy = pollLast();
        if (sCurrPopProxy != null) {
            executeShow(sCurrPopProxy);
        }

    }

    /**
     * Every path that cannot show calls showNext, so one bad entry does not stall the queue. These
     * paths are a null proxy, no callback, a missing or finishing activity, and a failed show.
     */
    static void executeShow(final PopProxy proxy) {
        if (proxy == null) {
            showNext();
        } else {
            final Callback callback = proxy.getCallback();
            if (callback == null) {
                showNext();
            } else {
                final int dialogId = proxy.getId();
                final PopParams params = proxy.getPopParams();
                PopConfig popConfig = proxy.getPopConfig();
                LogUtil.d("PopLogTag","执行弹窗：" + popConfig);
                if (!popConfig.needActivity) {//如果Activity不是必要的时候，那么直接就显示
                    showIfFailedThenNext(dialogId,params,callback);
                } else {
                    Activity activity = callback.getContext();
                    // A missing or finishing activity cannot host the pop, so the queue moves on
                    // instead.
                    if (activity != null && !activity.isFinishing()) {
                        View decorView = activity.getWindow().getDecorView();
                        // 窗口尚未附加时，等待布局完成后再展示
                        if (decorView.getWindowToken() == null) {
                            decorView.post(new Runnable() {
                                @Override
                                public void run() {
                                    showIfFailedThenNext(dialogId,params,callback);
                                }
                            });
                        } else {
                            showIfFailedThenNext(dialogId,params,callback);
                        }

                    } else {
                        showNext();
                    }
                }
            }
        }
    }

    private static void showIfFailedThenNext(int dialogId, PopParams params, Callback callback) {
        // onShowSuccess reports whether the pop actually appeared. On false, showNext clears the
        // current slot and polls the next one.
        boolean success = callback.onShowSuccess();
        if (!success) {
            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("PopLogTag", "弹窗" + dialogId + "展示失败，尝试调度下一个");
                printPopStack();
            }
            showNext();
        } else if (params != null) {
            // Message-id pops notify observers with a null event, and scheme pops notify with an
            // event carrying the params. Other params notify nothing.
            if (params.isMsgIdPop()) {
                AHPopEventObserver.notify(PopHelper.class.getSimpleName(), params.getMessageId(),
                        (AHPopEventObserver.AHEvent) null);
            } else if (params.isSchemePop()) {
                AHPopEventObserver.AHEvent event = new AHPopEventObserver.AHEvent();
                event.params = params;
                AHPopEventObserver.notify(PopHelper.class.getSimpleName(), params.getMessageId(), event);
            }
        }
    }

    private static void checkInit() {
        // Either missing piece triggers init, which fills only the null fields while holding the
        // class lock.
        if (sPopProxyCache == null || sHandler == null) {
            init();
        }
    }

    private static void init() {
        synchronized (PopScheduler.class) {
            if (sPopProxyCache == null) {
                // Sorts by ascending priority so that pollLast returns the highest, and a pop with
                // a null config sorts below the other. Ties never return 0, so pops with equal
                // priority are all kept instead of being rejected by the set as duplicates. For
                // example, priorities 1, 5 and 5 all stay queued, and pollLast yields one of the
                // 5s first.
                sPopProxyCache = new TreeSet<>(new Comparator<PopProxy>() {
                    @Override
                    public int compare(PopProxy lhs, PopProxy rhs) {
                        PopConfig leftConfig = lhs.getPopConfig();
                        PopConfig rightConfig = rhs.getPopConfig();
                        if (leftConfig == null) {
                            return -1;
                        }
                        if (rightConfig == null) {
                            return 1;
                        }
                        if (leftConfig.priority != rightConfig.priority) {
                            return Integer.compare(leftConfig.priority, rightConfig.priority);//大的优先级高在队尾，pollLast的时候先拿出来
                        }
                        return -1;
                    }
                });
            }
            if (sHandler == null) {
                sHandler = new PanelHandler(Looper.getMainLooper());
            }
            if (sPopProxyShown == null) {
                sPopProxyShown = new ArrayList<>();
            }
        }
    }

    private static PopProxy pollLast() {
        return sPopProxyCache == null ? null : sPopProxyCache.pollLast();
    }

    private static void add(PopProxy proxy) {
        checkInit();
        sPopProxyCache.add(proxy);
    }

    static boolean isEmpty() {
        return sPopProxyCache == null ? true : sPopProxyCache.isEmpty();
    }

    /**
     * 目前是否处于没有弹窗的状态，刚刚移除和没有来到，都是当前弹窗为none
     *
     * @return true:处于无弹窗状态
     */
    static boolean isCurrentPopNone() {
        // A pending MSG_SHOW_THIS_DIALOG counts as busy, since handling it will set the current
        // pop. The waiting set is not checked here.
        return sCurrPopProxy == null && (sHandler == null || !sHandler.hasMessages(PanelHandler.MSG_SHOW_THIS_DIALOG));
    }

    /**
     * 获取当前正在展示的弹窗ID
     * @return 没有时为-1
     */
    static int getCurrentPopId() {
        // Returns -1 when nothing is current.
        return sCurrPopProxy == null ? -1 : sCurrPopProxy.getId();
    }

    /**
     * 判断这个PopProxy是否和队列里/当前的互斥
     * @param targetProxy
     * @return
     */
    static boolean isConflict(PopProxy targetProxy) {
        if (targetProxy == null) {
            return false;
        }
        PopConfig targetPopConfig = targetProxy.getPopConfig();
        if (targetPopConfig == null) {
            return false;
        }
        // A conflict is any id in the target's mutexPopIds that matches the current pop or a
        // waiting pop; a null or empty list means no conflict. For example, mutex ids {3, 7} with
        // a current pop of id 7 returns true.
        int[] myMutexPopIds = targetPopConfig.mutexPopIds;
        if (myMutexPopIds == null || myMutexPopIds.length == 0) {
            return false;
        }
        for (int i : myMutexPopIds) {
            if (sCurrPopProxy != null && i == sCurrPopProxy.getId()) {
                return true;
            }
            if (sPopProxyCache != null) {
                for (PopProxy proxy : sPopProxyCache) {
                    if (proxy != null && i == proxy.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static void resetPopScheduler() {
        if (sHandler != null) {
            // Both message kinds are dropped first, so no pending message can show or poll a pop
            // after the reset.
            sHandler.removeMessages(PanelHandler.MSG_SHOW_NEXT_DIALOG);
            sHandler.removeMessages(PanelHandler.MSG_SHOW_THIS_DIALOG);
        }
        if (sPopProxyCache != null) {
            sPopProxyCache.clear();
        }
        if (sPopProxyShown != null) {
            sPopProxyShown.clear();
        }
        sCurrPopProxy = null;
    }


    /**
     * 移除指定消息id的弹窗
     * @param messageId
     */
    public static void removePopFromQueue(String messageId){
        if(messageId==null){
            return;
        }
        checkInit();
        if (!sPopProxyCache.isEmpty()) {
            Iterator<PopProxy> iter = sPopProxyCache.iterator();
            while (iter.hasNext()) {
                PopProxy next = iter.next();
                // Each matching queued pop is told it was rejected and has its callback cleared
                // before removal. The current pop is not affected.
                if (next!=null&&next.getPopParams()!=null&&messageId.equals(next.getPopParams().getMessageId())) {
                        next.getCallback().onShowRejected(-1, "运营弹窗踢掉了本地弹窗");
                        next.setCallback(null);
                        iter.remove();
                }
            }
        }
    }

    static void printPopStack() {
        if (LogUtil.isDebug) {
            LogUtil.d("PopLogTag", "[当前]：" + (sCurrPopProxy == null ? "null" : sCurrPopProxy.getPopConfig().toString()));
            if (sPopProxyCache == null || sPopProxyCache.isEmpty()) {
                LogUtil.d("PopLogTag", "[队列]：空");
            } else {
                LogUtil.d("PopLogTag", "[队列]：\n");
                StringBuilder buffer = new StringBuilder();
                for (PopProxy proxy : sPopProxyCache) {
                    buffer.append("id=").append(proxy.getId()).append("配置:").append(proxy.getPopConfig().toString()).append("\n");
                }
                LogUtil.d("PopLogTag", buffer.toString());
            }
        }
    }

    /**
     * MSG_SHOW_NEXT_DIALOG polls the waiting set, and MSG_SHOW_THIS_DIALOG schedules the proxy
     * carried in msg.obj.
     */
    final static class PanelHandler extends Handler {
        public static final int MSG_SHOW_NEXT_DIALOG = 1;
        public static final int MSG_SHOW_THIS_DIALOG = 2;

        public PanelHandler(Looper main) {
            super(main);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_NEXT_DIALOG:
                    scheduleShowNext();
                    break;
                case MSG_SHOW_THIS_DIALOG:
                    scheduleShow((PopProxy) msg.obj);
                    break;
            }
        }
    }

}
