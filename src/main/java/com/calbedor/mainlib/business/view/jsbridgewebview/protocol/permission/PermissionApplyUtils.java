/*
 * Decides, for a web page identified by a host, whether a requested Android permission may be
 * granted, and reports the outcome through a PermissionApplyActivity.PermissionListener.
 * Permissions the user approved for a host are stored through PermissionSPUtils as a comma-joined
 * string keyed by that host, while in-dialog refusals are kept only in the singleton's in-memory
 * list until resetCache. handlePermission first checks refusals, then the stored per-host list,
 * then shows the PermissionApplyActivity prompt, and finally defers to AHPermission for the
 * runtime grant when the target SDK is M or later. A privacy-statement mode replaces
 * per-permission bookkeeping with the single allPermission marker, and it can only be switched on
 * or off before the first handlePermission call after a reset.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.Rationale;
import com.calbedor.business.permission.RequestExecutor;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers query permission state directly; the instance methods share the refusal list and
 * the two privacy flags, so callers must go through getInstance to see the same state.
 */
public class PermissionApplyUtils {
    public static String TAG = "PermissionApplyUtils";
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static PermissionApplyUtils mInstance;
    /**
     * 存放被请求失败的权限列表
     */
    public ArrayList<String> PermissionRefusesList = new ArrayList<>();
    /**
     * 是一个隐私政策
     */
    private boolean IsPrivacyStatement = false;
    /**
     * Marker stored in place of a real permission name when privacy-statement mode is on, so one
     * approval or refusal covers every permission for that host.
     */
    private static final String ALL_PERMISSION = "allPermission";
    /**
     * 调用者是一个隐私政策
     */
    private boolean isCallPrivacyProtocol = false;

    private PermissionApplyUtils() {
    }

    /**
     * Returns true only when every listed permission is granted; the first one that is not granted
     * ends the loop with false.
     */
    public static boolean hasPermission(Context cxt, String... permissions) {
        // An empty varargs call counts as not granted.
        if (permissions.length == 0) return false;
        // Apps targeting M or later use the runtime check; older targets go through
        // PermissionChecker, which also treats an app-op denial as not granted.
        if (cxt.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(cxt, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(cxt, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Answers whether a permission is denied at system level, as opposed to refused in this app's
     * own prompt; an empty array gives false.
     */
    public static boolean deniedPermission(Context cxt, String... permissions) {
        if (permissions.length == 0) return false;
        if (cxt.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // On M or later a permission counts as denied only if it is not granted and
                // AHPermission also reports the whole array as always denied, so a merely
                // not-yet-requested permission returns false.
                if ((ContextCompat.checkSelfPermission(cxt, permission) != PackageManager.PERMISSION_GRANTED)
                        && AHPermission.hasAlwaysDeniedPermission(cxt, permissions)) {
                    return true;
                }
            }
        } else {
            for (String permission : permissions) {
                int result = PermissionChecker.checkSelfPermission(cxt, permission);
                // Below M there is no runtime dialog, so both a plain denial and an app-op denial
                // count as refused.
                if (result == PermissionChecker.PERMISSION_DENIED ||
                        result == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Opens the in-app prompt screen; the listener receives that screen's result.
     */
    public static void requestPermission(Activity activity, String title, String host,
                                         PermissionApplyActivity.PermissionListener mListener, String permission) {
        PermissionApplyActivity.invoke(activity, title, host, mListener, permission);
    }

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is still null.
     */
    public static PermissionApplyUtils getInstance() {
        if (mInstance == null) {
            synchronized (PermissionApplyUtils.class) {
                if (mInstance == null) {
                    mInstance = new PermissionApplyUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Lets the web view show its own confirmation first; handling runs only when the callback runs
     * the Runnable, so if it never does, the listener is never called.
     */
    public void tryHandlePermission(final Activity activity, final String host, final String url, final String
            permission
            , final PermissionApplyActivity.PermissionListener listener, JSCallJavaProtocol.JsCallJavaPermissionCallback webViewCallback
    ) {
        if (webViewCallback != null) {
            webViewCallback.onUserPermissionConfirm(new Runnable() {
                @Override
                public void run() {
                    handlePermission(activity, host, url, permission, listener);
                }
            });
        } else {
            handlePermission(activity, host, url, permission, listener);
        }
    }



    /**
     * Unlike tryHandlePermission, this path skips the refusal list, the stored per-host list and
     * the in-app prompt, and goes straight to the system request with a title and description.
     */
    public void tryHandlePermissionV2(final Activity activity, String host, String url, final String permission, final String permissionInfo
            , final PermissionApplyActivity.PermissionListener listener, JSCallJavaProtocol.JsCallJavaPermissionCallback webViewCallback
    ) {
        // The title is built before confirmation so the Runnable only captures final values.
        final String promptTitle = promptTitle(url);
        if (webViewCallback != null) {
            webViewCallback.onUserPermissionConfirm(new Runnable() {
                @Override
                public void run() {
                    requestSystemPermissionV2(activity, promptTitle, permission, permissionInfo,listener);
                }
            });
        } else {
            requestSystemPermissionV2(activity, promptTitle, permission, permissionInfo,listener);
        }
    }


    /**
     * Defaults to the user-authorization flow, which consults refusals and may show the in-app
     * prompt.
     */
    public void handlePermission(Activity activity, String host, String url, String permission
            , PermissionApplyActivity.PermissionListener listener
    ) {
        handlePermission(activity, host, url, permission, listener, true);
    }

    public void handlePermission(final Activity activity, final String host, String url, final String permission
            , final PermissionApplyActivity.PermissionListener listener
            , final boolean isUserAuthorization
    ) {
        // Apps targeting M or later take the runtime-permission path; the branch below handles
        // older targets, where install-time grants decide the result.
        if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            handlePermissionTagVersion22(activity, host, url, permission, listener, isUserAuthorization);
        } else {
            final String promptTitle = promptTitle(url);
            // host, 请求权限，授权， 直接授权
            isCallPrivacyProtocol = true;

            //被拒绝过并且需要判断
            if (isUserAuthorization && isPermissionRefuses(permission)) {
                // A refusal recorded earlier in this session short-circuits without prompting
                // again.
                listener.userPermissionDenied(permission);

            } else if (deniedPermission(activity, permission)) {
                //被系统拒绝
                listener.permissionDenied(permission);
            } else {
                // Stored approvals for this host; an empty list falls through to the prompt.
                ArrayList<String> strings = getPermissionsList(activity, host);
                for (String s : strings) {
                    // In privacy-statement mode only the allPermission marker counts, so
                    // individual names saved earlier are skipped.
                    if (IsPrivacyStatement) {
                        if (ALL_PERMISSION.equals(s)) {
                            listener.permissionGranted(permission);
                            return;

                        } else {
                            continue;
                        }
                    }
                    if (s.equals(permission)) {
                        listener.permissionGranted(permission);
                        return;
                    }
                }
                // Without user authorization the prompt is never shown and the result is just the
                // current grant state.
                if (isUserAuthorization) {
                    requestPermission(activity, promptTitle
                            , url, new PermissionApplyActivity.PermissionListener() {
                                @Override
                                public void permissionGranted(String requested) {

                                    // Saves the approval under the marker or the permission name,
                                    // so a later call for the same host finds it in the stored
                                    // list and skips the prompt.
                                    if (isUserAuthorization) {
                                        if (IsPrivacyStatement) {
                                            setPermissionsList(activity, host, ALL_PERMISSION);
                                        } else {
                                            setPermissionsList(activity, host, permission);
                                        }
                                    }

                                    listener.permissionGranted(permission);
                                }

                                @Override
                                public void permissionDenied(String requested) {

                                    listener.permissionDenied(permission);
                                }

                                @Override
                                public void userPermissionDenied(String requested) {

                                    listener.userPermissionDenied(permission);
                                    // Recording the marker makes isPermissionRefuses return true
                                    // for every permission while privacy-statement mode is on.
                                    if (IsPrivacyStatement) {

                                        setPermissionRefusesMap(ALL_PERMISSION);
                                    } else {
                                        setPermissionRefusesMap(requested);
                                    }

                                }
                            }, permission);
                } else {
                    if (hasPermission(activity, permission)) {
                        listener.permissionGranted(permission);
                    } else {
                        listener.permissionDenied(permission);
                    }
                }
            }
        }
    }


    /**
     * Runtime-permission variant of handlePermission: the stored list and the in-app prompt only
     * decide whether to go on, and the actual grant always comes from the system request.
     */
    public void handlePermissionTagVersion22(final Activity activity, final String host, String url, final String permission
            , final PermissionApplyActivity.PermissionListener listener
            , final boolean isUserAuthorization
    ) {
        final String promptTitle = promptTitle(url);
        // host, 请求权限，授权， 直接授权
        isCallPrivacyProtocol = true;

        //被拒绝过并且需要判断
        if (isUserAuthorization && isPermissionRefuses(permission)) {
            // An in-session refusal returns without reaching the system dialog.
            listener.userPermissionDenied(permission);
        } else if (isUserAuthorization) {
            ArrayList<String> strings = getPermissionsList(activity, host);
            for (String s : strings) {
                if (IsPrivacyStatement) {
                    if (ALL_PERMISSION.equals(s)) {
                        // The host was approved under the marker, so only the system dialog
                        // remains, for the permission actually asked.
                        requestSystemPermission(activity, permission, listener);
                        return;
                    } else {
                        continue;
                    }
                }
                if (s.equals(permission)) {
                    requestSystemPermission(activity, s, listener);
                    return;
                }
            }
            // No stored approval matched, so the in-app prompt is shown; a grant there saves the
            // approval and reports success without a system request in this call.
            requestPermission(activity, promptTitle
                    , url, new PermissionApplyActivity.PermissionListener() {
                        @Override
                        public void permissionGranted(String requested) {

                            if (isUserAuthorization) {
                                if (IsPrivacyStatement) {
                                    setPermissionsList(activity, host, ALL_PERMISSION);
                                } else {
                                    setPermissionsList(activity, host, permission);
                                }
                            }

                            listener.permissionGranted(permission);
                        }

                        @Override
                        public void permissionDenied(String requested) {

                            listener.permissionDenied(permission);
                        }

                        @Override
                        public void userPermissionDenied(String requested) {

                            listener.userPermissionDenied(permission);
                            if (IsPrivacyStatement) {

                                setPermissionRefusesMap(ALL_PERMISSION);
                            } else {
                                setPermissionRefusesMap(requested);
                            }

                        }
                    }, permission);
        } else {
            // Without user authorization the in-app prompt and the stored list are both skipped
            // and the system request decides.
            requestSystemPermission(activity, permission, listener);
        }
    }

    /**
     * 系统权限申请
     */
    private void requestSystemPermission(final Activity activity, final String permission, final PermissionApplyActivity.PermissionListener listener) {
        // Runtime request through AHPermission; the listener hears back with the originally
        // requested name, whatever list the library passes.
        AHPermission.with(activity)
                .runtime()
                .permission(permission)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        // The rationale step is skipped by continuing the request at once instead
                        // of showing an explanation.
                        executor.execute();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        listener.permissionGranted(permission);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        listener.permissionDenied(permission);
                    }
                })
                .start();
    }


    private void requestSystemPermissionV2(final Activity activity, String promptTitle, final String permission,final String permissionInfo, final PermissionApplyActivity.PermissionListener listener) {
        // Bundles the permission name with its description text and the page-derived title for
        // AHPermission to present.
        PermissionInfo permissionTInfo = new PermissionInfo(permission, permissionInfo);
        permissionTInfo.setPermissionTitle(promptTitle);

        AHPermission.with(activity)
                .runtime()
                .permissionInfo(permissionTInfo)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        listener.permissionGranted(permission);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        listener.permissionDenied(permission);
                    }
                })
                .start();
    }


    /**
     * Splits the stored value on commas; with no stored value the list is empty, e.g. stored "a,b"
     * gives [a, b].
     */
    public static ArrayList<String> getPermissionsList(Activity activity, String host) {
        ArrayList<String> strings = new ArrayList<>();
        // The default "" means an unknown host reads as no approvals, and the cast assumes the
        // stored value is a String.
        String joinedPermissions = (String) PermissionSPUtils.get(activity, host, "");
        if (!TextUtils.isEmpty(joinedPermissions)) {
            // 处理字符串
            strings = new ArrayList<>(Arrays.asList(joinedPermissions.split(",")));
        }

        return strings;
    }

    /**
     * Appends one permission to the host's comma-joined entry unless it is already present, e.g.
     * stored "a,b" plus "c" is saved as "a,b,c" and plus "a" saves nothing.
     */
    public static void setPermissionsList(Activity activity, String host, String permission) {
        ArrayList<String> strings = getPermissionsList(activity, host);
        String scanProductCodeText = "";
        for (String s : strings) {
            if (s.equals(permission)) {
                // Already exists, no need to save again
                return;
            }
        }

        // Add permission to the list
        strings.add(permission);
        // Rejoins with commas between items but none at the end, matching the split in
        // getPermissionsList.
        for (int i = 0; i < strings.size(); i++) {
            scanProductCodeText += strings.get(i);
            if (i != strings.size() - 1) {
                scanProductCodeText += ",";
            }
        }
        PermissionSPUtils.put(activity, host, scanProductCodeText);
    }

    /**
     * 如果设置了就调用
     */
    public void resetCache() {
        // Clearing isCallPrivacyProtocol is what lets setPrivacyStatement take effect again;
        // stored per-host approvals are left untouched.
        PermissionRefusesList.clear();
        IsPrivacyStatement = false;
        isCallPrivacyProtocol = false;
    }

    /**
     * 用户拒绝授权存放的权限
     */
    public void setPermissionRefusesMap(String per) {
        // Duplicates are not filtered; isPermissionRefuses only needs one match.
        PermissionRefusesList.add(per);
    }

    /**
     * 存放被请求失败的权限列表中查询
     */
    public boolean isPermissionRefuses(String per) {
        Iterator<String> iterator = PermissionRefusesList.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();


            // An exact name match counts, and so does the marker while privacy-statement mode is
            // on, so one marker refusal blocks every permission.
            if (key.equals(per)) {
                return true;
            } else if (IsPrivacyStatement && ALL_PERMISSION.equals(key)) {
                return true;
            }

        }
        return false;
    }

    public boolean isPrivacyStatement() {
        return IsPrivacyStatement;
    }

    public void setPrivacyStatement(boolean privacyStatement) {
        // Ignored once handling has started in this session; call it before any handlePermission
        // or after resetCache.
        if (!isCallPrivacyProtocol) {
            IsPrivacyStatement = privacyStatement;
        }

    }

    private String promptTitle(String host) {
        String promptTitle = "";
        if (!TextUtils.isEmpty(host)) {
            String realHost = "";
            try {
                // A malformed URL leaves realHost as "", so the title shows only the scheme
                // prefix, if any.
                realHost = new URI(host).getHost();

            } catch (Exception e) {

            }
            if (host.startsWith("http://")) {
                realHost = "http://" + realHost;
            }

            if (host.startsWith("https://")) {
                realHost = "https://" + realHost;
            }
            // Wraps the host in quotes, then a line break and a line asking whether to allow the
            // permissions below.
            promptTitle = "\"" + realHost + "\"\r\n正在申请以下权限，是否允许？";
        }
        return promptTitle;
    }

}
