package com.calbedor.business.permission.source;

import android.content.Context;
import android.content.Intent;

/** Where a permission request comes from (an activity/context or a fragment), with the app's name for texts. */
public abstract class Source {
    private final String mName;

    public Source() {
        this(null);
    }

    public Source(String name) {
        mName = name;
    }

    /** The app name shown in permission texts; AHPermission.sAppName when none was given. */
    public String getName() {
        return mName == null ? com.calbedor.business.permission.AHPermission.sAppName : mName;
    }

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);
}
