/*
 * Calls onSkinChanged on each observer still held in SkinObserable's weak list, through one
 * instance made when the class loads.
 */
package com.calbedor.mainlib.common.skin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The application-wide skin observable: tells every registered observer that the skin changed. */
public class AtSkinObserable extends SkinObserable {
    private static final AtSkinObserable sInstance = new AtSkinObserable();

    public static AtSkinObserable getInstance() {
        return sInstance;
    }

    @Override
    public void notifySkinChange() {
        // A copy is walked, so observers that register or unregister during a callback don't
        // change this pass.
        for (WeakReference<ISkinUIObserver> ref : new ArrayList<>(list)) {
            ISkinUIObserver observer = ref.get();
            if (observer != null) {
                observer.onSkinChanged();
            }
        }
    }
}
