package com.calbedor.mainlib.core;

import android.app.Activity;

/** An activity on ActivityStack's flagged stack, with the sign of the page a later pop returns to. */
public class ActivityWithPopFlag {
    private Activity activity;
    private String poptargetpagesign;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPoptargetpagesign(String poptargetpagesign) {
        this.poptargetpagesign = poptargetpagesign;
    }
}
