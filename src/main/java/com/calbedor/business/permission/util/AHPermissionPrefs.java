/*
 * Records which permissions were denied in a private SharedPreferences file, as ';'-separated
 * strings under two keys. Each set method appends ';' plus the permission, so a stored value looks
 * like ';A;B'. The is-methods test membership by searching for ';permission;' after adding a
 * trailing ';', and the list methods split the string back apart. The V2 methods keep a separate
 * list, ignore empty permissions and skip permissions already stored, while the first set method
 * appends on every call. Writes use commit, so each set call writes synchronously before
 * returning.
 */
package com.calbedor.business.permission.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AHPermissionPrefs {

    private static final String PERMISSION_PREFS = "PERMISSION_PREFS";
    private static final String DENIED_LIST = "DENIED_LIST";
    private static final String DENIED_LIST_V2="DENIED_LIST_V2";




    public static void setPermissionDenied(Context context,String permission){
        if(context==null){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PERMISSION_PREFS,Context.MODE_PRIVATE);
        String str = preferences.getString(DENIED_LIST,"");
        // Appends on every call, so recording A twice stores ';A;A'.
        str=str+";"+permission;
        preferences.edit().putString(DENIED_LIST,str).commit();
    }

    public static boolean isPermissionDenied(Context context,String permission){
        if(context==null){
            // A null context counts as denied, unlike isPermissionDeniedV2, which returns false.
            return true;
        }
        SharedPreferences preferences = context.getSharedPreferences(PERMISSION_PREFS,Context.MODE_PRIVATE);
        // Example: for ';A;AB', permission A searches ';A;AB;' for ';A;' and matches, while B
        // searches for ';B;' and does not.
        String str = preferences.getString(DENIED_LIST,"");
        // Matches whole ";"-separated entries only.
        if((str+";").contains(";"+permission+";")){
            return true;
        }else{
            return false;
        }
    }

    public static List<String> getDeniedPermissionList(Context context){
        List<String> permissionList = new ArrayList<>();
        if(context==null){
            return permissionList;
        }
        SharedPreferences preferences = context.getSharedPreferences(PERMISSION_PREFS,Context.MODE_PRIVATE);
        String str = preferences.getString(DENIED_LIST,"");
        if(!TextUtils.isEmpty(str)){
            // The leading ';' makes split yield an empty first element, e.g. ';A;B' gives ['',
            // 'A', 'B'], which remove then drops. The copy into a new ArrayList is needed because
            // Arrays.asList is fixed-size and rejects remove.
            permissionList = new ArrayList<>(Arrays.asList(str.split(";")));
            permissionList.remove("");
        }
        return permissionList;
    }

    /**
     * 设置权限拒绝
     * @param permission 单个权限
     */
    public static void setPermissionDeniedV2(Context context,String permission){
        if(context==null||TextUtils.isEmpty(permission)){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PERMISSION_PREFS,Context.MODE_PRIVATE);
        String str = preferences.getString(DENIED_LIST_V2,"");
        // Skips the write when the permission is already a stored entry. Storing A,
        // B, A gives ";A;B".
        if((str+";").contains(";"+permission+";")){
            //如果该权限已经存进去过,直接退出
            return ;
        }
        str=str+";"+permission;//如果没有，将该拒绝权限存放进去
        preferences.edit().putString(DENIED_LIST_V2,str).commit();
    }


    /**
     * 判断单个权限是否已经被拒绝过
     * @param permission 单个权限
     */
    public static boolean isPermissionDeniedV2(Context context,String permission){
        if(context==null||TextUtils.isEmpty(permission)){
            // A null context or empty permission reports not denied.
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(PERMISSION_PREFS,Context.MODE_PRIVATE);
        String str = preferences.getString(DENIED_LIST_V2,"");
        if((str+";").contains(";"+permission+";")){
            return true;
        }else{
            return false;
        }
    }


    /**
     * 获取被拒绝过的权限
     */
    public static List<String> getDeniedPermissionListV2(Context context){
        List<String> permissionList = new ArrayList<>();
        if(context==null){
            return permissionList;
        }
        SharedPreferences preferences = context.getSharedPreferences(PERMISSION_PREFS,Context.MODE_PRIVATE);
        String str = preferences.getString(DENIED_LIST_V2,"");
        if(!TextUtils.isEmpty(str)){
            // Same parsing as getDeniedPermissionList, applied to the V2 key.
            permissionList = new ArrayList<>(Arrays.asList(str.split(";")));
            permissionList.remove("");
        }
        return permissionList;
    }
}
