/*
 * Holds one start/stop listener for permission requests in a process-wide singleton;
 * PermissionUtils registers it, and setRequestPermissionState forwards state changes to it.
 */
package com.calbedor.lib.permission.manager;

/**
 * 申请权限处理类
 */
public class PermissionRequestManager {
    private PermissionRequestManager(){
    }

    /**
     * 获取单例对象
     *
     * @return 返回PermissionRequestManager对象
     */
    public static PermissionRequestManager getInstance() {
        return PermissionRequestManager.SingletonHolder.mInstance;
    }

    /**
     * Only one listener is kept; each addRequestPermission call overwrites it, including with
     * null.
     */
    private onRequestPermissionListener onRequestPermissionListener;

    /**
     * 添加申请权限回调
     */
    public void addRequestPermission(onRequestPermissionListener onRequestPermissionListener){
        this.onRequestPermissionListener = onRequestPermissionListener;
    }

    /**
     * 权限申请开始和完成切换
     * @param isShow true:正在请求权限控制弹窗不拦截 false:请求权限完成控制弹窗拦截
     */
    public void setRequestPermissionState(boolean isShow){
        // With no listener set, state changes are dropped silently.
        if (onRequestPermissionListener != null){
            onRequestPermissionListener.showPermissionState(isShow);
        }
    }

    /**
     * 单例创建
     */
    private static class SingletonHolder {
        /**
         * Created lazily, once, on the first getInstance call.
         */
        private static final PermissionRequestManager mInstance = new PermissionRequestManager();
    }

    public interface onRequestPermissionListener{
        /**
         * 权限申请开始和完成切换
         * @param isShow true:正在请求权限控制弹窗不拦截 false:请求权限完成控制弹窗拦截
         */
        void showPermissionState(boolean isShow);
    }
}
