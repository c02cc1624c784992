/*
 * Runs one runtime permission request. Callers set names with their PermissionInfo descriptions
 * and the callbacks, then call start. doStart drops granted and previously recorded denied
 * permissions, and may show a rationale. execute then fills descDeniedMap and works through it one
 * permission at a time, either showing a PermissionDialog before the system request or asking
 * PermissionActivity directly. Each PermissionActivity result comes back through onRequestCallback
 * until no entry holds a PermissionInfo. dispatchCallback then rechecks every requested permission
 * and reports through onGranted or onDenied, with callbacks posted to the main looper when called
 * from another thread.
 */
package com.calbedor.lib.permission.request;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.AbsActionAgent;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.ActionExt;
import com.calbedor.business.permission.PermissionActivity;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.Rationale;
import com.calbedor.business.permission.RequestExecutor;
import com.calbedor.business.permission.checker.DoubleChecker;
import com.calbedor.business.permission.checker.PermissionChecker;
import com.calbedor.business.permission.checker.StandardChecker;
import com.calbedor.business.permission.runtime.MRequest;
import com.calbedor.business.permission.runtime.PermissionRequest;
import com.calbedor.business.permission.source.Source;
import com.calbedor.business.permission.util.AHPermissionPrefs;
import com.calbedor.business.permission.util.MRequestStateObserver;
import com.calbedor.business.permission.util.MainExecutor;
import com.calbedor.lib.permission.dialog.PermissionDialog;
import com.calbedor.lib.permission.manager.PermissionRequestManager;
import com.calbedor.lib.permission.sp.PermissionSpUtils;
import com.calbedor.lib.permission.utils.AHPermissionsUtil;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Plays three roles: the fluent PermissionRequest builder, the RequestExecutor a Rationale calls
 * to continue (execute) or stop (cancel), and the listener PermissionActivity reports each
 * single-permission result to.
 */
public class ExtRequest implements PermissionRequest, RequestExecutor, PermissionActivity.RequestListener {

    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();
    private static final PermissionChecker DOUBLE_CHECKER = new DoubleChecker();

    /**
     * Permissions exempt from the always-denied filtering in doStart and from the direct system
     * request branch in oneByOneShow.
     */
    private static List<String> whiteList = new ArrayList<>();

    static {
        whiteList.add(Manifest.permission.CAMERA);
        whiteList.add(Manifest.permission.RECORD_AUDIO);
        whiteList.add(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * descMap holds every PermissionInfo passed to permissionInfo, keyed by name; descDeniedMap is
     * the work queue built by handleDeniedPermissions, where a null value marks an entry as
     * handled and isOver looks for any non-null value.
     */
    private final HashMap<String, PermissionInfo> descMap = new HashMap<>();
    private final HashMap<String, PermissionInfo> descDeniedMap = new HashMap<>();
    /**
     * 某个给定的权限缺少描述信息
     */
    private boolean isError = false;
    /**
     * The permissions need to be requested.
     */
    private String[] mPermissions;

    /**
     * Rationale shown before the system request.
     */
    private Rationale<List<String>> mRationale = (context, data, executor) -> executor.execute();
    /**
     * The callback of successful authorization.
     */
    private Action<List<String>> mGranted;
    /**
     * The callback of failed authorization.
     */
    private Action<List<String>> mDenied;

    /**
     * The denied permissions.
     */
    private String[] mDeniedPermissions;
    /**
     * Source.
     */
    private Source mSource;

    /**
     * Set when a description dialog is built in this run and cleared by execute;
     * callbackDeniedReal uses it to append the "showDescDialog" marker for ActionExt listeners.
     */
    private boolean isShownDescDialog = false;
    /**
     * Check box state of the last description dialog; cancelWithSelect stores a timestamp only
     * when it is true.
     */
    private boolean mSelect;
    /**
     * Names reported as denied by start when mPermissions is null, filled by permission() or by
     * permissionInfo when a description is missing.
     */
    private String[] permissionsTemp;

    public ExtRequest(Source source) {
        this.mSource = source;
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        // Only fills permissionsTemp and leaves mPermissions untouched, so a request built with
        // permission() alone is reported as denied by start without any prompt.
        permissionsTemp = permissions;
        return this;
    }

    @Override
    public PermissionRequest permissionInfo(PermissionInfo... permissions) {
        // A null or empty array leaves the previous permissions and descriptions in place.
        if (permissions != null && permissions.length > 0) {
            descMap.clear();
            mPermissions = new String[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                mPermissions[i] = permissions[i].getPermissionName();
                descMap.put(permissions[i].getPermissionName(), permissions[i]);
                // One empty description flags the whole request, and isError only ever goes from
                // false to true on this instance.
                if (TextUtils.isEmpty(permissions[i].getPermissionDesc())) {
                    isError = true;
                }
            }
            // Moving the names to permissionsTemp and nulling mPermissions sends start into its
            // denial branch; e.g. CAMERA with a description plus RECORD_AUDIO without one makes
            // start report both as denied with no system prompt.
            if (isError) {
                permissionsTemp = mPermissions;
                mPermissions = null;
            }
        }
        return this;
    }

    @Override
    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.mRationale = rationale;
        return this;
    }

    @Override
    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.mGranted = granted;
        return this;
    }

    @Override
    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.mDenied = denied;
        return this;
    }

    @Override
    public void start() {

        // Both observer lists are the same list, so the observer sees every requested permission
        // as denied; if permissionsTemp is also null, start ends with no callback at all.
        if (mPermissions == null) {
            LogUtils.e("AHPermission", "start1111");
            if (permissionsTemp != null) {
                List<String> permissionList = Arrays.asList(permissionsTemp);
                MRequestStateObserver.getInstance().callbackFailed(permissionList, permissionList);
                callbackDenied(permissionList);
            }
        } else {
            LogUtils.e("AHPermission", "start22222");
            Context context = mSource.getContext();
            if (context instanceof Activity) {
                // isLocationPermission returns false for any context, so with this code an
                // Activity context also goes straight to doStart; otherwise the listener either
                // continues with doStart or reports the present state through dispatchCallback.
                if (isLocationPermission(context)) {
                    checkFirstLocation((Activity) context, new MRequest.LocationPermissionListener() {
                        @Override
                        public void onPermission() {
                            doStart();
                        }

                        @Override
                        public void onDenied() {
                            dispatchCallback();
                        }
                    });
                } else {
                    doStart();
                }
            } else {
                doStart();
            }
        }
    }

    private void doStart() {
        if (mPermissions != null) {
            // Permissions not granted yet must be requested.
            List<String> deniedList = getDeniedPermissions(STANDARD_CHECKER, mSource, mPermissions);
            // A permission recorded as denied that is still not granted and for which
            // hasAlwaysDeniedPermission is true is dropped from this request unless whitelisted;
            // e.g. CAMERA in that state stays, while a non-whitelisted permission leaves the
            // request and later counts as denied in dispatchCallback.
            List<String> denyList = AHPermissionPrefs.getDeniedPermissionList(mSource.getContext());
            if (denyList.size() > 0) {
                for (String denyPermission : denyList) {
                    if (deniedList.contains(denyPermission)) {
                        if (AHPermission.hasAlwaysDeniedPermission(mSource.getContext(), denyPermission)) {
                            //如果权限被删除了，但是在权限拒绝列表中即存在，特殊处理这三个时不进行拦截
                            if (!whiteList.contains(denyPermission)) {
                                deniedList.remove(denyPermission);
                            }
                        }
                    }
                }
            }
            List<String> denyListV2 = AHPermissionPrefs.getDeniedPermissionListV2(mSource.getContext());
            if (denyListV2.size() > 0) {
                // READ_PHONE_STATE in the V2 list is dropped without the always-denied check, even
                // though it is whitelisted in the loop below.
                if (deniedList.contains(Manifest.permission.READ_PHONE_STATE) && denyListV2.contains(Manifest.permission.READ_PHONE_STATE)) {
                    deniedList.remove(Manifest.permission.READ_PHONE_STATE);
                }
                for (String denyPermission : denyListV2) {
                    if (deniedList.contains(denyPermission)) {
                        if (AHPermission.hasAlwaysDeniedPermission(mSource.getContext(), denyPermission)) {
                            //如果权限被删除了，但是在权限拒绝列表中即存在，特殊处理这三个时不进行拦截
                            if (!whiteList.contains(denyPermission)) {
                                deniedList.remove(denyPermission);
                            }
                        }
                    }
                }
            }
            this.mDeniedPermissions = deniedList.toArray(new String[deniedList.size()]);

            // An empty list means no permission is left to ask for; dispatchCallback still
            // rechecks all of mPermissions, so permissions dropped above can still lead to
            // onDenied.
            if (mDeniedPermissions.length > 0) {

                // Only permissions the source says need a rationale go to mRationale; the default
                // rationale calls execute at once, and a custom one must call execute or cancel on
                // this executor or the request never finishes.
                List<String> deniedRationaleList = getRationalePermissions(mSource, mDeniedPermissions);
                // If there is a permission that requires an application description permission.
                if (deniedRationaleList.size() > 0) {//如果第一次申请拒绝之后，后面再次进来时，弹系统的
                    mRationale.showRationale(mSource.getContext(), deniedRationaleList, this);
                } else {
                    execute();
                }
            } else {
                dispatchCallback();
            }
        }
    }

    /**
     * Callback to denied permission
     *
     * @param deniedList Denied list.
     */
    public void callbackDenied(final List<String> deniedList) {
        // On the main thread the callback runs at once; otherwise it is posted with zero delay so
        // onAction always runs on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callbackDeniedReal(deniedList);
            return;
        }
        MainExecutor.postDelayed(() -> callbackDeniedReal(deniedList), 0);
    }

    /**
     * Callback to denied permission
     *
     * @param deniedList Denied list.
     */
    private void callbackDeniedReal(List<String> deniedList) {
        if (mDenied != null) {
            // The marker is added only when the wrapped action is an ActionExt and a description
            // dialog was built in this run, which needs a list that accepts add.
            if (mDenied instanceof AbsActionAgent) {
                Action action = ((AbsActionAgent) mDenied).getAction();
                if (action instanceof ActionExt && deniedList != null && isShownDescDialog) {
                    deniedList.add("showDescDialog");
                }
            }
            LogUtils.e("danni","callbackDeniedReal？？");
            mDenied.onAction(deniedList);
        }
    }

    @Override
    public void onRequestCallback() {
        // Each single-permission result from PermissionActivity lands here: the next queue entry
        // is handled, or the final result is dispatched once the queue is done.
        if (isOver()) {
            onAllRequestCallback();
        } else {
            oneByOneShow();
        }
    }

    @Override
    public void execute() {
        // The queue is rebuilt from mDeniedPermissions before the first entry is handled, and the
        // dialog flag is reset so only this run's dialogs count.
        handleDeniedPermissions();

        isShownDescDialog = false;
        oneByOneShow();
    }

    @Override
    public void cancel() {
        // Gives up on any queue entries still waiting and reports from the permissions as they now
        // stand.
        dispatchCallback();
    }

    /**
     * Once again judge if you have permission.
     */
    private static List<String> getDeniedPermissions(PermissionChecker checker, Source source, String... permissions) {
        // Keeps the input order and returns a mutable list, which doStart removes entries from.
        List<String> deniedPermissionList = new ArrayList<>(1);
        for (String permission : permissions) {
            if (!checker.hasPermission(source.getContext(), permission)) {
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList;
    }

    /**
     * Should I display the rationale permission?
     */
    private static List<String> getRationalePermissions(Source source, String... permissions) {
        List<String> deniedPermissionList = new ArrayList<>(1);
        for (String permission : permissions) {

            boolean rationale = source.isShowRationalePermission(permission);

            if (rationale) {
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList;
    }

    /**
     * Distribution permission results.
     */
    private void dispatchCallback() {
        // Rechecks every requested permission, not just the queued ones; e.g. CAMERA and STORAGE
        // requested, CAMERA granted and STORAGE skipped, gives onDenied with [STORAGE].
        List<String> deniedList = getDeniedPermissions(DOUBLE_CHECKER, mSource, mPermissions);
        if (deniedList.isEmpty()) {
            callbackSucceed();
        } else {
            callbackFailed(deniedList);
        }
    }

    /**
     * Authorization successes.
     */
    private void callbackSucceed() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callbackSucceedReal();
            return;
        }
        //Callback on the child thread.
        MainExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                callbackSucceedReal();
            }
        }, 0);

    }

    private void callbackSucceedReal() {
        if (mGranted != null) {
            // Reports all requested names; the observer is told before mGranted, and an exception
            // from either turns the result into a denied callback with the same list.
            List<String> grantedList = new ArrayList<>(Arrays.asList(mPermissions));
            try {
                MRequestStateObserver.getInstance().callbackSucceed(grantedList);
                mGranted.onAction(grantedList);
            } catch (Exception e) {
                Log.e("AHPermission", "请检查OnGrand（）方法体的错误", e);
                callbackDenied(grantedList);
            }
        }
    }


    /**
     * Authorization failed.
     *
     * @param deniedList Deneid list.
     */
    private void callbackFailed(List<String> deniedList) {
        // Without an onDenied action the observer is not told either.
        if (mDenied != null) {
            if (mPermissions != null) {
                MRequestStateObserver.getInstance().callbackFailed(Arrays.asList(mPermissions), deniedList);
            }
            LogUtils.e("danni","callbackFailedxxxxxx");
            callbackDenied(deniedList);
        }
    }

    private boolean isOver() {
        // True when the queue is empty or every value is null.
        if (!descDeniedMap.isEmpty()) {
            for (String key : descDeniedMap.keySet()) {
                PermissionInfo info = descDeniedMap.get(key);
                if (info != null) {
                    return false;
                }
            }
        }
        return true;
    }

    private void onAllRequestCallback() {
        dispatchCallback();
    }

    /**
     * 一个一个显示
     */
    private void oneByOneShow() {

        //判断是否需要回调了
        if (isOver()) {
            onAllRequestCallback();
            return;
        }


        // Handles the first entry that still holds a PermissionInfo; HashMap order decides which,
        // not the order the caller gave.
        for (String key : descDeniedMap.keySet()) {
            PermissionInfo info = descDeniedMap.get(key);
            if (info != null) {

                boolean isShouldShowRequestPermissionRationale =mSource.isShowRationalePermission(key);

                boolean isShow = AHPermission.hasAlwaysDeniedPermission(mSource.getContext(), key);
                //再次检查当前key是否已经拥有权限
                boolean isGranted = DOUBLE_CHECKER.hasPermission(mSource.getContext(), key);
                LogUtils.e( Thread.currentThread() .getName()+ " oneByOneShow isShowRationalePermission " + isShouldShowRequestPermissionRationale + "  " + key);
                LogUtils.e( Thread.currentThread().getName()+ " oneByOneShow AHPermission.hasAlwaysDeniedPermission " + isShow + "  " + key);

                // An always-denied, non-whitelisted permission is marked done and requested
                // straight from the system without a description dialog; its result comes back
                // through onRequestCallback, so the method returns here.
                if (isShow &&
                        !whiteList.contains(key)) {//null说明授权结束了
                    descDeniedMap.put(key, null);

                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        checkPermission(key);
                    } else {
                        //Callback on the child thread.
                        MainExecutor.postDelayed(() -> checkPermission(key), 0);
                    }

                    return;
                }

                // Granted, whitelisted always-denied or isTimeDenied entries are marked done
                // without asking anyone, and the loop moves on.
                if (isGranted || isShow || AHPermissionsUtil.isTimeDenied(key)) {
                    descDeniedMap.put(key, null);
                    continue;
                }

                if (info != null) {

                    // Off the main thread, the read and the nulling both happen inside the posted
                    // task, so the dialog still gets the PermissionInfo before the entry is
                    // cleared.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        showDialog(descDeniedMap.get(key));
                        descDeniedMap.put(key, null);
                    } else {
                        //Callback on the child thread.
                        MainExecutor.postDelayed(() -> {
                            showDialog(descDeniedMap.get(key));
                            descDeniedMap.put(key, null);
                        }, 0);
                    }
                    return;
                }
            }
        }
        // Reached only when every remaining entry was skipped; the recursive call then sees isOver
        // true and dispatches, e.g. a queue with only an already granted CAMERA.
        oneByOneShow();
    }

    /**
     * Requests one permission through PermissionActivity; with no Activity, or a finishing one,
     * cancel ends the whole request instead.
     */
    private void checkPermission(String permission) {

        if (TextUtils.isEmpty(permission)) {
            return;
        }
        Activity activity = mSource.getContext() instanceof Activity ? (Activity) mSource.getContext() : null;
        if (activity == null) {
            cancel();
            return;
        }

        if (activity.isFinishing()) {
            cancel();
            return;
        }
        LogUtils.e("PermissionUtils","key:" + permission);
        PermissionActivity.requestPermission(activity, new String[]{permission}, ExtRequest.this);
    }

    private void showDialog(final PermissionInfo permissionInfo) {
        if (permissionInfo != null) {
            Context context = mSource.getContext();
            final Activity topActivity;
            if (context instanceof Activity) {
                topActivity = (Activity) context;
            } else {
                topActivity = null;
            }

            if (topActivity == null) {
                //主动放弃回调
                cancel();
                return;
            }

            if (topActivity.isFinishing()) {
                //主动放弃回调
                cancel();
                return;
            }

            final PermissionDialog dialog = new PermissionDialog(topActivity);
            String title;
            // Without a title the dialog uses the app name from ConfigUtils followed by a fixed
            // prompt.
            if (TextUtils.isEmpty(permissionInfo.getPermissionTitle())) {
                String appName = ConfigUtils.getInstance().getAppName();
                title = appName + "需要获取以下权限";
            } else {
                title = permissionInfo.getPermissionTitle();
            }
            dialog.setTitle(title)
                    .setPermissionTitle(permissionInfo.getPermissionSubTitle())
                    .setPermissionDesc(permissionInfo.getPermissionDesc())
                    .setPermissionOverTime(2)
                    .setOnPermissionDelegate(new PermissionDialog.OnPermissionDelegate() {

                        // Cancel ends the whole request, storing the never-show time first when
                        // the check box is ticked; confirm asks the system for this one permission
                        // and the result comes back through onRequestCallback.
                        @Override
                        public void onCancel() {
                            cancelWithSelect(permissionInfo);
                        }

                        @Override
                        public void onConfirm() {
                            if (topActivity.isFinishing()) {
                                cancel();
                            } else {
                                PermissionActivity.requestPermission(topActivity, new String[]{permissionInfo.getPermissionName()}, ExtRequest.this);
                            }
                        }

                        @Override
                        public void onPermissionCheckBox(boolean isSelect) {
                            mSelect = isSelect;
                        }
                    }).setCancelable(false);
            // Set before the finishing check below, so it is true even when the dialog ends up not
            // shown.
            isShownDescDialog = true;
            // The manager's request state goes true on show and false on dismiss, with both
            // updates skipped while the Activity is finishing.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (!topActivity.isFinishing()) {
                        PermissionRequestManager.getInstance().setRequestPermissionState(true);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!topActivity.isFinishing()) {
                        PermissionRequestManager.getInstance().setRequestPermissionState(false);
                    }
                }
            });
            if (!topActivity.isFinishing()) {
                dialog.show();
            }
        }
    }


    /**
     * The timestamp is stored under the permission name plus "_never_show_time"; the request is
     * cancelled whether or not it is stored.
     */
    private void cancelWithSelect(PermissionInfo permission) {
        if (mSelect) {
            if (permission != null) {
                PermissionSpUtils.setPermissionLong(permission.getPermissionName() + "_never_show_time", System.currentTimeMillis());
            }
        }
        cancel();
    }


    /**
     * Background location is never queued, and each entry starts with its PermissionInfo from
     * descMap.
     */
    private void handleDeniedPermissions() {
        if (mDeniedPermissions != null) {
            descDeniedMap.clear();
            for (String permission : mDeniedPermissions) {
                if (!Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {//屏蔽后台定位权限
                    descDeniedMap.put(permission, descMap.get(permission));
                }
            }
            // When both are queued, only WRITE_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION are kept;
            // the dropped partner is still checked in dispatchCallback.
            if (descDeniedMap.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && descDeniedMap.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                descDeniedMap.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (descDeniedMap.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)
                    && descDeniedMap.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                descDeniedMap.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // READ_EXTERNAL_STORAGE also leaves the queue when WRITE is queued and READ is always
            // denied, and COARSE location likewise when FINE is always denied.
            if (descDeniedMap.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && AHPermission.hasAlwaysDeniedPermission(mSource.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                descDeniedMap.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (descDeniedMap.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && AHPermission.hasAlwaysDeniedPermission(mSource.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                descDeniedMap.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
    }

    /**
     * Hands location handling to the registered permission callback, which must call onPermission
     * or onDenied on the listener to continue; without one the request goes on at once.
     */
    public void checkFirstLocation(Activity activity, MRequest.LocationPermissionListener locationPermissionListener) {
        // Let a registered permission callback handle location first, otherwise continue directly.
        if (AHPermission.getPermissionCallback() != null) {
            AHPermission.getPermissionCallback().onLocation(activity, locationPermissionListener);
        } else {
            locationPermissionListener.onPermission();
        }
    }

    /**
     * Returns false for every context, so start never calls checkFirstLocation.
     */
    private boolean isLocationPermission(Context context) {
        return false;
    }
}
