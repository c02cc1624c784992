/*
 * Builds the prompt for missing permissions by appending one fixed request sentence either to a
 * single name or to the text Permission.transformText gives for a list, joined with the Chinese
 * enumeration comma.
 */
package com.calbedor.lib.permission.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.permission.Permission;

import java.util.List;

public class PermissionTextUtils {
    public static final String BASE_CONTENT = "功能无法正常使用，为了保证您更好的体验，请授权开启";

    public static String join(String permissionName) {
        return permissionName + BASE_CONTENT;
    }

    public static String join(Context context, List<String> permissions) {
        return TextUtils.join("、", Permission.transformText(context, permissions)) + BASE_CONTENT;
    }
}
