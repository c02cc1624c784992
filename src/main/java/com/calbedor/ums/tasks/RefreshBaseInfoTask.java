package com.calbedor.ums.tasks;

import android.content.Context;

/** Refreshes the cached base info (as at start) while the app is in the foreground. */
public class RefreshBaseInfoTask extends BaseInfoTask {
    public RefreshBaseInfoTask(Context context) {
        super(context);
    }
}
