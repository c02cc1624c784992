/*
 * A builder-style runtime request: permission or permissionInfo set the names, and the other
 * setters set the rationale and the two actions. start finds the permissions the standard checker
 * reports missing and shows the rationale for those the source marks. Then execute launches
 * PermissionActivity for all the missing ones. When that screen closes, onRequestCallback waits
 * 100 ms on the main looper. dispatchCallback then re-checks every requested permission with the
 * double checker and reports to MRequestStateObserver and then to onGranted or onDenied. cancel
 * skips the system dialog and reports the current state.
 */
package com.calbedor.business.permission.runtime;

import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.PermissionActivity;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.Rationale;
import com.calbedor.business.permission.RequestExecutor;
import com.calbedor.business.permission.checker.DoubleChecker;
import com.calbedor.business.permission.checker.PermissionChecker;
import com.calbedor.business.permission.checker.StandardChecker;
import com.calbedor.business.permission.source.Source;
import com.calbedor.business.permission.util.MRequestStateObserver;
import com.calbedor.business.permission.util.MainExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library's own runtime request: asks the system for the permissions not yet granted (after the
 * rationale, when the system says one should be shown), then reports granted or denied.
 */
public class MRequest implements PermissionRequest, RequestExecutor, PermissionActivity.RequestListener {

    /** Told whether the user let the app ask for location. */
    public interface LocationPermissionListener {
        void onPermission();

        void onDenied();
    }

    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();
    private static final PermissionChecker DOUBLE_CHECKER = new DoubleChecker();

    private final Source mSource;
    private String[] mPermissions;
    /**
     * The default rationale continues at once, so without a custom one the system dialog follows
     * straight away.
     */
    private Rationale<List<String>> mRationale = new Rationale<List<String>>() {
        @Override
        public void showRationale(android.content.Context context, List<String> data, RequestExecutor executor) {
            executor.execute();
        }
    };
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;
    /**
     * Set in start and read by execute, so execute only works after start has run.
     */
    private String[] mDeniedPermissions;

    public MRequest(Source source) {
        mSource = source;
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest permissionInfo(PermissionInfo... permissions) {
        // A null array keeps whatever permissions were set before.
        if (permissions != null) {
            mPermissions = new String[permissions.length];
            for (int i = 0; i < permissions.length; i++) mPermissions[i] = permissions[i].getPermissionName();
        }
        return this;
    }

    @Override
    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        mRationale = rationale;
        return this;
    }

    @Override
    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    @Override
    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    @Override
    public void start() {
        // Nothing to ask: dispatchCallback finds nothing denied, so a null or empty request
        // reports granted with an empty list.
        if (mPermissions == null || mPermissions.length == 0) {
            dispatchCallback();
            return;
        }
        // The standard checker decides what to ask for, but the final answer uses the double
        // check, so a permission that passes only the standard check is reported denied without
        // being asked.
        List<String> denied = denied(STANDARD_CHECKER, mPermissions);
        mDeniedPermissions = denied.toArray(new String[0]);
        if (mDeniedPermissions.length == 0) {
            dispatchCallback();
            return;
        }
        List<String> rationale = new ArrayList<>();
        for (String p : mDeniedPermissions) {
            // Only permissions the source marks get the rationale: with CAMERA and STORAGE missing
            // and only CAMERA marked, the rationale gets [CAMERA], yet execute still asks for
            // both.
            if (mSource.isShowRationalePermission(p)) rationale.add(p);
        }
        if (!rationale.isEmpty()) {
            mRationale.showRationale(mSource.getContext(), rationale, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        PermissionActivity.requestPermission(mSource.getContext(), mDeniedPermissions, this);
    }

    @Override
    public void cancel() {
        // Cancelling still reports: dispatchCallback re-checks, so onDenied fires with whatever is
        // still missing.
        dispatchCallback();
    }

    @Override
    public void onRequestCallback() {
        // The state is read afresh 100 ms after the screen closes, on the main thread; the
        // system's grant arrays are never used.
        MainExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchCallback();
            }
        }, 100);
    }

    private List<String> denied(PermissionChecker checker, String... permissions) {
        List<String> list = new ArrayList<>();
        if (permissions == null) return list;
        for (String p : permissions) {
            // One permission per check, so the result names exactly the ones that fail.
            if (!checker.hasPermission(mSource.getContext(), p)) list.add(p);
        }
        return list;
    }

    private void dispatchCallback() {
        // Arrays.asList gives a fixed-size view of mPermissions, so actions must not add or remove
        // items.
        List<String> all = mPermissions == null ? new ArrayList<String>() : Arrays.asList(mPermissions);
        List<String> denied = denied(DOUBLE_CHECKER, mPermissions);
        if (denied.isEmpty()) {
            // The global observer is told first, then the request's own action; with no action
            // set, only the observer learns the result.
            MRequestStateObserver.getInstance().callbackSucceed(all);
            if (mGranted != null) mGranted.onAction(all);
        } else {
            MRequestStateObserver.getInstance().callbackFailed(all, denied);
            // onDenied gets only the failing permissions, while the observer is passed both the
            // requested and the denied lists.
            if (mDenied != null) mDenied.onAction(denied);
        }
    }
}
