/*
 * Turns permission beans into PermissionInfo records and maps Android permission strings to
 * localized group titles. getPermissionTitle is the shared lookup: getPermissionInfo and
 * getPermissionList both skip any permission it maps to an empty title. Titles are read from
 * resources through GlobalConfig's context, so that context must be available before these methods
 * run.
 */
package com.calbedor.lib.permission.utils;

import android.text.TextUtils;

import com.calbedor.business.permission.PermissionInfo;
import com.calbedor.lib.R;
import com.calbedor.lib.permission.PermissionBean;
import com.calbedor.lib.util.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionInfoUtil {

    /**
     * The array has the same length as the list. Entries whose permission has no known title stay
     * null, so callers must tolerate null slots.
     */
    public static PermissionInfo[] getPermissionInfo(List<PermissionBean> list) {
        PermissionInfo[] permissionInfoArray = new PermissionInfo[list.size()];
        for (int i = 0; i < list.size(); i++) {
            PermissionInfo permissionInfo = getPermissionInfo(list.get(i));
            if (permissionInfo != null) {
                permissionInfoArray[i] = permissionInfo;
            }
        }
        return permissionInfoArray;
    }


    /**
     * Returns null for permissions outside the mapped groups. Otherwise the group title becomes
     * the fallback display title.
     */
    private static PermissionInfo getPermissionInfo(PermissionBean permissionBean) {
        String permissionId = getPermissionTitle(permissionBean.getPermission());

        if (TextUtils.isEmpty(permissionId)) {
            return null;
        } else {
            return getInfo(permissionId, permissionBean);
        }
    }

    private static PermissionInfo getInfo(String title, PermissionBean bean) {
        String permissionReason;
        String permissionTitle;

        String szTitle = bean.getRequestTitle();
        // A caller-supplied request title takes precedence over the group title.
        if (!TextUtils.isEmpty(szTitle)) {
            permissionTitle = szTitle;
        } else {
            permissionTitle = title;
        }


        String szReason = bean.getRequestFullReason();
        // Without a full reason, a lead-in naming the chosen title is joined to the bean's short
        // reason: title T and short reason R give 您还没有开启T权限，开启后R.
        if (TextUtils.isEmpty(szReason)) {
            szReason = "您还没有开启" + permissionTitle + "权限，开启后" ;
            szReason += bean.getRequestReason();
        }
        permissionReason = szReason;
        // The third PermissionInfo argument is always an empty string here.
        return new PermissionInfo(bean.getPermission(), permissionReason, "", permissionTitle);
    }

    /**
     * Collects distinct group titles. For example, CAMERA, READ_CONTACTS and WRITE_CONTACTS yield
     * two names. When title equals 存储, each recognized permission adds only that title, so the
     * list holds at most one entry. Unrecognized permissions are skipped either way.
     */
    public static ArrayList<String> getPermissionList(List<String> permissions, String title) {

        ArrayList<String> permissionNames = new ArrayList<>();

        for (String permission : permissions) {
            String s = getPermissionTitle(permission);

            if (!TextUtils.isEmpty(s) && !permissionNames.contains(s)) {
                if ("存储".equals(title)) {
                    if (!permissionNames.contains(title)) permissionNames.add(title);
                } else {
                    permissionNames.add(s);
                }

            }

        }
        return permissionNames;
    }


    private static String getPermissionTitle(String permission) {
        String title = "";

        // Several permissions share one title: the three contacts permissions, the three location
        // ones, and both external storage ones. Any other string leaves the title empty.
        switch (permission) {
            case "android.permission.CAMERA":
                title = GlobalConfig.getInstance().getContext().getResources().getString(R.string.ahlib_permission_camera);
                break;
            case "android.permission.READ_CONTACTS":
            case "android.permission.GET_ACCOUNTS":
            case "android.permission.WRITE_CONTACTS":
                title = GlobalConfig.getInstance().getContext().getResources().getString(R.string.ahlib_permission_contacts);
                break;
            case "android.permission.ACCESS_BACKGROUND_LOCATION":
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                title = GlobalConfig.getInstance().getContext().getResources().getString(R.string.ahlib_permission_location);
                break;
            case "android.permission.RECORD_AUDIO":
                title = GlobalConfig.getInstance().getContext().getResources().getString(R.string.ahlib_permission_audio);
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                title = GlobalConfig.getInstance().getContext().getResources().getString(R.string.ahlib_permission_photo);
                break;
        }

        return title;
    }

}
