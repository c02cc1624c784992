/*
 * Adapts a framework Fragment to Source by forwarding activity launches and the rationale check to
 * the fragment, so results come back to it.
 */
package com.calbedor.business.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class FragmentSource extends Source {

    private Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    public FragmentSource(Fragment fragment, String name) {
        super(name);
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return mFragment.getActivity();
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
        // Below API 23 there are no runtime permissions, so no rationale is shown.
        if (Build.VERSION.SDK_INT < 23) return false;
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }

}
