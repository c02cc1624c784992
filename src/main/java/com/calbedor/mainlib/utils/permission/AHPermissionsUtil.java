package com.calbedor.mainlib.utils.permission;

/** The car pages' name for the library's permission checks: the same checks. */
public class AHPermissionsUtil extends com.calbedor.lib.permission.utils.AHPermissionsUtil {
}
