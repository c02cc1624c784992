/*
 * Runs a runtime permission request from a list of PermissionBean entries and sends the result to
 * a PermissionCallBack. checkPermission turns the beans into PermissionInfo, starts the request
 * through AHPermission, and on denial either calls onDenied or, when tips are on and a check flags
 * the denial, opens a dialog that leads the user to system settings. The dialog text comes from
 * getPermissionList, which maps denied permission names back to their subtitles. Each request also
 * registers its start/stop listener with PermissionRequestManager.
 */
package com.calbedor.lib.permission;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.business.permission.checker.PermissionChecker;
import com.calbedor.business.permission.checker.StandardChecker;
import com.calbedor.lib.R;
import com.calbedor.lib.permission.listener.PermissionCallBack;
import com.calbedor.lib.permission.manager.PermissionRequestManager;
import com.calbedor.lib.permission.utils.RequestPermissionInfoUtil;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.JsonParseUtils;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.lib.view.dialog.CustomerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请公共类
 */
public class PermissionUtils {

    /**
     * One checker instance shared by every request, used only in the denial branch.
     */
    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();

    private PermissionUtils(){
    }

    /**
     * 获取单例对象
     *
     * @return 返回PermissionUtils对象
     */
    public static PermissionUtils getInstance() {
        return SingletonHolder.mInstance;
    }

    /**
     * 权限申请
     * @param context
     * @param onPermissionCallBack
     * @param permissionBeanList
     */
    public void checkPermission(Context context, PermissionCallBack onPermissionCallBack , List<PermissionBean> permissionBeanList){
        // Defaults: setting tip enabled and a null start/stop listener, which also clears any
        // listener an earlier request left in PermissionRequestManager.
        checkPermission(context,true,null,onPermissionCallBack,permissionBeanList);
    }

    /**
     * 权限申请
     * @param context
     * @param isShowTip 点击拒绝按钮是否显示弹窗提示设置
     * @param onRequestPermissionListener 权限申请开始停止监听
     * @param onPermissionCallBack 权限申请回调
     * @param permissionBeanList 申请的权限列表
     */
    public void checkPermission(Context context, boolean isShowTip
            , PermissionRequestManager.onRequestPermissionListener onRequestPermissionListener, PermissionCallBack onPermissionCallBack , List<PermissionBean> permissionBeanList){

        // Empty input stops here without calling either callback; the toast appears only when
        // LogUtils.isDebug is set.
        if (EmptyUtil.isEmpty(permissionBeanList)){
            if (LogUtils.isDebug){
                ToastUtils.INSTANCE.showToast("请添加申请权限原因!!!");
            }
            return;
        }
        PermissionInfo[] permissionInfos = RequestPermissionInfoUtil.getPermissionInfo(permissionBeanList);
        // The beans may still yield no PermissionInfo entries, which ends the call in the same
        // silent way.
        if (EmptyUtil.isEmpty(permissionInfos)){
            if (LogUtils.isDebug){
                ToastUtils.INSTANCE.showToast("permissionInfo未添加申请权限!!!");
            }
            return;
        }
        AHPermission.with(context)
            .runtime()
            .permissionInfo(permissionInfos)
            .onGranted(permissions -> onPermissionCallBack.onGranted())
            .onDenied(permissions -> {

                // With tips on, the settings dialog replaces onDenied whenever either check
                // returns true, so the caller gets no callback in that case.
                if (isShowTip){
                    if (AHPermission.hasAlwaysDeniedPermission(context, permissions)
                        || STANDARD_CHECKER.hasPermission(context, permissions)) {
                        // Only the first bean's reason goes into the dialog text; the list is
                        // known to be non-empty from the first check.
                        showSettingDialog(context,permissions, permissionInfos,permissionBeanList.get(0).getRequestReason());
                    }else {
                        onPermissionCallBack.onDenied();
                    }
                }else {
                    onPermissionCallBack.onDenied();
                }
            })
                .start();//权限申请开始

        // Registered after start(), replacing the single listener the manager holds.
        PermissionRequestManager.getInstance().addRequestPermission(onRequestPermissionListener);


    }

    /**
     * 显示权限设置诱导弹窗
     * @param context
     * @param permissions 被拒绝的权限
     * @param permissionInfos 需要申请的全部权限
     * @param permissionReason 权限描述
     */
    public void showSettingDialog(Context context, List<String> permissions, PermissionInfo[] permissionInfos
            ,String permissionReason) {
        // Only names found in permissionInfos survive, so denied permissions with no matching
        // entry produce no dialog.
        ArrayList<String> permissionList = getPermissionList(permissions, permissionInfos);
        LogUtils.e("PermissionUtils", JsonParseUtils.toJson(permissionList));
        if (EmptyUtil.isEmpty(permissionList)){
            return;
        }
        String message = context.getString(R.string.ahlib_permission_grant_needed,
            TextUtils.join("、", permissionList));
        // One name gives a title such as 开启X权限; two or more switch to the shared resource title.
        String title = "开启"+permissionList.get(0) + "权限";
        if (permissionList.size() > 1){
            title = context.getResources().getString(R.string.ahlib_permission_title);
        }

        // Confirm opens the system settings page through setPermission; cancel only closes the
        // dialog.
        CustomerDialog.Companion.showOKAndCancelDialog(context,title,
                message + "权限，开启后"+permissionReason
                ,"去设置", (dialogInterface, i) -> setPermission(context)
                ,"取消", (dialogInterface, i) -> {});

    }

    /**
     * 获取被拒绝的权限名称
     * @param permissions  被拒绝的权限
     * @param permissionInfos 需要申请的全部权限
     * @return
     */
    private ArrayList<String> getPermissionList(List<String> permissions, PermissionInfo[] permissionInfos) {
        // Example: denied [a, b] where both map to subtitle X yields [X], since duplicate
        // subtitles are skipped; order follows the denied list.
        ArrayList<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            for (PermissionInfo permissionInfo : permissionInfos) {
                if (permission.equals(permissionInfo.getPermissionName())) {
                    if (!permissionList.contains(permissionInfo.getPermissionSubTitle())) {
                        permissionList.add(permissionInfo.getPermissionSubTitle());
                    }
                }
            }
        }
        return permissionList;
    }

    /**
     * 去设置系统权限界面
     * @param context
     */
    public void setPermission(Context context)
    {
        // Starts the AHPermission settings flow; nothing here reports a result back to any
        // callback.
        AHPermission.with(context).runtime().setting().start();
    }


    /**
     * 单例创建
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes this lazy and run
         * once.
         */
        private static final PermissionUtils mInstance = new PermissionUtils();
    }


}
