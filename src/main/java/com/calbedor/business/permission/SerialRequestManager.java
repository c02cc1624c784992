/*
 * Runs permission requests one at a time through a single static queue. The head of the list is
 * the request currently running. start always enqueues, and it starts the request at once only
 * when the queue was empty. onAction delivers the running request's result, answers queued
 * duplicates with the same result, and then starts the new head. Both methods change the queue
 * only while holding sLock.
 */
package com.calbedor.business.permission;

import com.calbedor.business.permission.util.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 请求管理类
 *
 */
public class SerialRequestManager {

    private static SerialRequestManager sManager;

    /**
     * Static, so the queue is shared by every caller in the process; the rest of the entries wait
     * in arrival order.
     */
    private static CopyOnWriteArrayList<AbsSerialRequest> sRequestList = new CopyOnWriteArrayList();

    private static byte[] sLock = new byte[0];

    public static SerialRequestManager getInstance() {
        if (sManager == null) {
            synchronized (SerialRequestManager.class) {
                if (sManager == null) {
                    sManager = new SerialRequestManager();
                }
            }
        }
        return sManager;
    }

    private SerialRequestManager() {
    }

    public void start(AbsSerialRequest request) {
        synchronized (sLock) {
            if (LogUtil.sLogEnable) {
                LogUtil.d("权限请求start " + Arrays.toString(request.getPermissions())  +" 当前排队数：" + sRequestList.size());
            }

            // An empty queue means nothing is running, so the new request starts immediately;
            // otherwise it waits until the current one reaches onAction.
            if (sRequestList.isEmpty()) {
                sRequestList.add(request);
                request.rawStart();
            } else {
                sRequestList.add(request);
            }
        }
    }

    public void onAction(AbsActionAgent action, List<String> res) {
        synchronized (sLock) {
            if (LogUtil.sLogEnable) {
                LogUtil.d("执行权限回调" + res);
            }
            Action<List<String>> listAction = action.getAction();
            if (listAction instanceof ActionExt) {
                ActionExt<List<String>> ext = (ActionExt<List<String>>) listAction;
                // The "showDescDialog" marker is removed before the list is handed to ActionExt,
                // and its presence becomes the true dialog flag.
                if (res != null && res.contains("showDescDialog")) {
                    res.remove("showDescDialog");
                    ext.onActionWithDialogState(res, true);
                } else {
                    ext.onActionWithDialogState(res, false);
                }
            } else {
                listAction.onAction(res);
            }
            // Removes the first entry equal to the finished request, which is the running head.
            sRequestList.remove(action.getTheAgent());
            // 每次处理掉之后去排查下还有没有重复的
            if (!sRequestList.isEmpty()) {
                for (AbsSerialRequest item : sRequestList) {
                    // Equal means same class and same permission text, so a queued request for the
                    // same permissions gets the same result without being asked again. Removing
                    // entries inside the loop is allowed because CopyOnWriteArrayList iterates
                    // over a snapshot.
                    if (action.getTheAgent().equals(item)) {
                        if (LogUtil.sLogEnable) {
                            LogUtil.d("存在重复权限申请，直接回调:" + res);
                        }
                        action.rawOnAction(item, res);
                        sRequestList.remove(item);
                    }
                }
            }
            if (LogUtil.sLogEnable) {
                LogUtil.d("尝试调度下一个权限申请，当前队列size=" + sRequestList.size());
            }
            if (!sRequestList.isEmpty()) {
                // Only onAction advances the queue, so a running request that never reports back
                // keeps every later request waiting.
                sRequestList.get(0).rawStart();
            }
        }
    }
}
