/*
 * Queues runnables handed over through the permission-confirm callback and runs them only while
 * the fragment is both resumed and visible to the user. onResume, setUserVisibleHint and
 * onUserPermissionConfirm each retry the flush, so a runnable queued while paused or hidden waits
 * for the next such event. Queued runnables run in the order they were added, and each is dropped
 * after it runs.
 */
package com.calbedor.mainlib.business.ui.base;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseBrowserFragment extends BaseFragment implements
        JSCallJavaProtocol.JsCallJavaPermissionCallback {
    boolean isResume = false;
    List<Runnable> mForegroundPermissionRunnableList = new ArrayList<Runnable>();

    @Override
    public void onResume() {
        super.onResume();
        // The flag must be set before the flush, or the resumed check inside it would fail and the
        // queue would wait for another event.
        isResume = true;
        foregroundPermissionExecute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        foregroundPermissionExecute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag holds new runnables in the queue until the next resume.
        isResume = false;
    }

    @Override
    public void onSkinChangedFragment() {

    }


    @Override
    public void onUserPermissionConfirm(Runnable runnable) {
        if (runnable != null) {
            mForegroundPermissionRunnableList.add(runnable);
        }
        foregroundPermissionExecute();
    }

    /**
     * A runnable is removed only after run returns, so if one throws, it and all later ones stay
     * queued.
     */
    private synchronized void foregroundPermissionExecute() {
        if (getUserVisibleHint() && isResume) {
            Iterator<Runnable> iterator = mForegroundPermissionRunnableList.iterator();
            while (iterator.hasNext()) {
                iterator.next().run();
                iterator.remove();
            }
        }
    }
}
