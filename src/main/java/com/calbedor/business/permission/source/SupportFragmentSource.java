/*
 * Adapts an androidx Fragment to Source: the context, activity starts and rationale queries all go
 * to the fragment, and the optional name goes to Source for permission texts.
 */
package com.calbedor.business.permission.source;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

/** A permission request made from an androidx Fragment. */
public class SupportFragmentSource extends Source {
    private final Fragment mFragment;

    public SupportFragmentSource(Fragment fragment) {
        mFragment = fragment;
    }

    public SupportFragmentSource(Fragment fragment, String name) {
        super(name);
        mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // Fragment.getContext returns null while the fragment is not attached, and callers then
        // get null.
        return mFragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Below API 23 no rationale is ever requested, since runtime prompts do not exist there.
        if (Build.VERSION.SDK_INT < 23) return false;
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }
}
