package com.calbedor.mainlib.common.panel;

import android.app.Activity;

/** What a pop-up (dialog, panel) tells the pop scheduler, and how the scheduler answers it. */
public interface Callback {

    /** The pop-up may not show now: result -1 and the reason. */
    void onShowRejected(int result, String reason);

    /** The pop-up's turn came: show it; false when it could not show, so the next one is tried. */
    boolean onShowSuccess();

    /** The activity the pop-up shows over (null when it needs none). */
    Activity getContext();
}
