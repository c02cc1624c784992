/*
 * Builds navigation routes and starts activities: report pages, camera capture, the album picker,
 * an image viewer, web pages and a single chat. Every URL-based opener goes through openActivity,
 * which URL-encodes web and file addresses and wraps them into the in-app browser route. Camera
 * and album launches first ask PermissionUtils for the needed permissions, and they start the page
 * only in onGranted. In the other direction, getBundle and get turn an incoming Intent's extras or
 * URI query into a Bundle or map.
 */
package com.calbedor.lib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.lib.page.BigPictureActivity;
import com.calbedor.lib.page.MultiAlbumActivity;
import com.calbedor.lib.permission.PermissionBean;
import com.calbedor.lib.permission.PermissionUtils;
import com.calbedor.lib.permission.listener.PermissionCallBack;
import com.calbedor.uikit.album.bean.SelectedPictureEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RouterUtil {
    static final String IMCHAT = "autosvideo://imchat";
    static final String BROWSER = "autosvideo://insidebrowser?url=";

    public static void openReportPersonal(Activity pContext, String fromtype, String id) {
         openReport(pContext, null, id,fromtype);
    }

    public static void openReportVideo(Activity pContext, String fromtype, String id) {
         openReport(pContext, id, null,fromtype);
    }

    /**
     * Only one target is used. A non-empty vid gives datatype=1 with vid; otherwise a non-empty
     * uid gives datatype=2 with complaintuid. If both are empty, datatype is left without a value,
     * and all values are appended unencoded. Example: openReportVideo(a, "home", "42") ends with
     * "&datatype=1&vid=42&fromtype=home". openActivity then wraps it for the browser because it
     * starts with "http".
     */
    private static void openReport(Activity pContext, String vid, String uid, String fromtype) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://video.example/app/report/index.html?isdark=0");
        urlBuilder.append("&datatype=");
        if (!TextUtils.isEmpty(vid)) {
            urlBuilder.append("1").append("&vid=").append(vid);
        } else if (!TextUtils.isEmpty(uid)) {
            urlBuilder.append("2").append("&complaintuid=").append(uid);
        }
        if (!TextUtils.isEmpty(fromtype)) {
            urlBuilder.append("&fromtype=").append(fromtype);
        }

        openActivity(pContext, urlBuilder.toString());
    }

    /**
     * Returns a path only, under external DCIM/Camera and named club_<current millis>.jpg; the
     * file itself is not created. It returns null when external storage is not mounted, and
     * openCameraActivity does nothing on a null file. mkdir creates only the last directory level.
     */
    public static File createCameraPhotoFile() {
        File file = null;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera";
            File baseDir = new File(path);
            if (!baseDir.exists())
                baseDir.mkdir();
            file = new File(path, "club_" + System.currentTimeMillis() + ".jpg");
        }
        return file;
    }

    /**
     * 以拍照方式打开相机
     * @param activity 结果回调的页面
     * @param file 结果文件地址
     * @param requestCode 请求码
     * @param permissionReason 权限说明名称
     */
    public static void openCameraActivity(final Activity activity, final File file, final int requestCode, String permissionReason) {
        // Does nothing if activity or file is null. Camera and write-storage permissions are
        // requested together, and a denial ends silently, with nothing reported back.
        if (activity != null && file != null) {
            ArrayList<PermissionBean> permissionBeanArrayList = new ArrayList<>();
            PermissionBean permissionBean = new PermissionBean(Manifest.permission.CAMERA, permissionReason, "", "");
            permissionBeanArrayList.add(permissionBean);
            PermissionBean permissionBean2 = new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionReason, "", "");
            permissionBeanArrayList.add(permissionBean2);
            PermissionUtils.getInstance().checkPermission(activity, new PermissionCallBack() {
                @Override
                public void onGranted() {
                    // The capture output goes to the given file through the Uri from
                    // AHPermission.getFileUri. The caller keeps that File to read the photo when
                    // requestCode comes back.
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri fileUri = AHPermission.getFileUri(activity, file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    activity.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onDenied() {

                }
            }, permissionBeanArrayList);
        }
    }

    /**
     * 打开相册，选择数量大于1时为多选
     * @param activity 结果回调的页面
     * @param selectNum 需获取的数量
     * @param requestCode 请求码
     * @param permissionReason 权限说明名称
     */
    public static void openAlbumActivity(final Activity activity, int selectNum, final int requestCode, String permissionReason) {
        final int selectType;
        // A selectNum of 1 or less picks single mode 0, and anything above 1 picks multi mode 1.
        // Example: selectNum 3 gives mode 1 with a maximum of 3.
        if (selectNum <= 1) {
            selectType = 0;
        } else {
            selectType = 1;
        }
        openMultiAlbumActivity(activity, selectType, selectNum, requestCode, permissionReason);
    }

    /**
     * 可选择相册和相机
     * @param activity 结果回调的页面
     * @param selectNum 需获取的数量
     * @param requestCode 请求码
     * @param permissionReason 权限说明名称
     */
    public static void openSelectCameraActivity(final Activity activity, int selectNum, final int requestCode, String permissionReason) {
        // Always passes selection mode 2, whatever selectNum is, and selectNum still becomes the
        // maximum.
        openMultiAlbumActivity(activity, 2, selectNum, requestCode, permissionReason);
    }

    /**
     *
     * @param activity 结果回调的页面
     * @param selectType 选择类型，具体看SelectedPictureEntity
     * @param selectNum 需获取的数量
     * @param requestCode 请求码
     * @param permissionReason 权限说明名称
     */
    private static void openMultiAlbumActivity(final Activity activity, final int selectType, final int selectNum, final int requestCode, String permissionReason) {
        if (activity == null) {
            return;
        }
        ArrayList<PermissionBean> permissionBeanArrayList = new ArrayList<>();
        PermissionBean permissionBean = new PermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE, permissionReason, "", "");
        permissionBeanArrayList.add(permissionBean);
        PermissionBean permissionBean2 = new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionReason, "", "");
        permissionBeanArrayList.add(permissionBean2);
        // Read and write storage are requested. Only onGranted starts MultiAlbumActivity, passing
        // the mode and maximum in a SelectedPictureEntity under the "pictrue_entity" extra. The
        // result returns to activity under requestCode.
        PermissionUtils.getInstance().checkPermission(activity, new PermissionCallBack() {
            @Override
            public void onGranted() {
                SelectedPictureEntity selectedPictureEntity = new SelectedPictureEntity();
                selectedPictureEntity.mMaxSelectNum = selectNum;
                selectedPictureEntity.mSelecteType = selectType;
                Intent intent = new Intent(activity, MultiAlbumActivity.class);
                intent.putExtra("pictrue_entity", selectedPictureEntity);
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied() {

            }
        }, permissionBeanArrayList);
    }

    /**
     * 进入图片浏览器
     * @param activity
     * @param urls
     * @param selectIndex 选中或看到的图片，第几张
     */
    public static void goBigPictureActivity(Activity activity, String[] urls, int selectIndex) {
        // selectIndex is passed through without a range check against urls.
        if (activity == null || urls == null) {
            return;
        }
        Intent intent = new Intent(activity, BigPictureActivity.class);
        intent.putExtra("key_image_urls", urls);
        intent.putExtra("key_postion", selectIndex);
        activity.startActivity(intent);
    }

    /**
     * 打开H5
     * @param activity
     * @param url
     */
    public static void openWeb(final Activity activity, String url) {
        openActivity(activity, url);
    }
    /**
     * 打开的本地H5
     * @param activity
     * @param url
     */
    public static void openFileWeb(final Activity activity, String url) {
        openActivity(activity, "file://"+url);
    }

    public static void openActivity(final Activity pContext, String queryStr) {
        openActivity(pContext, queryStr, -1);
    }

    /**
     *
     * @param pContext 结果回调的页面
     * @param queryStr
     * @param requestCode 不为-1的时候，结果回调至pContext中
     */
    public static void openActivity(final Activity pContext, String queryStr, int requestCode) {
        if(TextUtils.isEmpty(queryStr)) return;
        if (pContext == null) return;
        if (queryStr.startsWith("http")||queryStr.startsWith("file")) {
            queryStr = BROWSER + RouterUtil.strEncoder(queryStr);
        }
        // Any failure to start, such as no activity handling the URI, is swallowed, so the call
        // just does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(queryStr));
            // -1 means no result is wanted, so startActivity is used. Any other code returns the
            // result to pContext.
            if(requestCode==-1){
                pContext.startActivity(intent);
            }else{
                pContext.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {

        }
    }

    /**
     *
     * @param activity
     * @param targetId 聊天对象的id
     * @param uname 用户名
     * @param headimg 头像URL
     */
    public static void openIMChat(final Activity activity, String targetId, String uname, String headimg) {
        if(TextUtils.isEmpty(targetId)) return;
        // targetId goes in unencoded, while uname and headimg are encoded. An empty uname or
        // headimg becomes an empty value.
        String route = IMCHAT+"/single"+"?targetId="+targetId+"&uname="+RouterUtil.strEncoder(uname)+"&headimg="+RouterUtil.strEncoder(headimg);
        openActivity(activity, route);
    }

    /**
     * Null or empty input gives "". Spaces become "+", so "a b&c" encodes to "a+b%26c".
     */
    public static String strEncoder(String strValue) {
        String result = "";
        if (!TextUtils.isEmpty(strValue)) {
            try {
                result = URLEncoder.encode(strValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    /**
     * Null or empty input gives "". "+" decodes to a space, so "a+b%26c" gives back "a b&c".
     */
    public static String strDecode(String strValue) {
        String result = "";
        if (!TextUtils.isEmpty(strValue)) {
            try {
                result = URLDecoder.decode(strValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    public static Bundle getBundle(Intent intent) {
        // Extras win: if any are present, the URI query is ignored. With neither, null is
        // returned.
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras();
        } else if (intent != null && intent.getData() != null) {
            return getBundle(intent.getData());
        } else {
            return null;
        }
    }

    /**
     * Always returns a Bundle, which is empty when the URI has no usable parameters. Every value
     * is stored as a String.
     */
    public static Bundle getBundle(Uri uri) {
        Bundle bundle = new Bundle();
        Map<String, String> map = get(uri);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    public static Map<String, String> get(Uri uri) {
        Map<String, String> params = new HashMap<String, String>();
        // Empty names or values are skipped, and for a repeated name getQueryParameter returns
        // only the first value. On an opaque URI such as "mailto:x", getQueryParameterNames throws
        // UnsupportedOperationException.
        if (uri == null || uri.getQueryParameterNames() == null) return params;
        for (String name : uri.getQueryParameterNames()) {
            if (TextUtils.isEmpty(name)) continue;
            String value = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(value)) {
                params.put(name, value);
            }
        }
        return params;
    }
}
