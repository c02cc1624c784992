package com.calbedor.mainlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.db.RemindDB;
import com.calbedor.mainlib.common.bean.AlertEntity;
import com.calbedor.mainlib.common.bean.AppRecommandEntity;
import com.calbedor.mainlib.common.bean.UpdateVersionInfo;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SysUtil {
    private static final String TAG = "SysUtil";
    /**
     * Cache for getVersionCode. A failed lookup stores an empty string, which fails the isEmpty
     * check, so the lookup is retried on every later call.
     */
    private static String currentVersionCode;
    private static RemindDB remindDB;
    private static Map<String, String> localMap = new HashMap<>();
    /**
     * Button type codes compared against btnEntity.getType() in oldLogic. Note that close is "4"
     * and the recommended-app button is "5".
     */
    private static final String BUTTON_TYPE_SHARE = "1";       //分享
    private static final String BUTTON_TYPE_UPDATE = "2";      //升级
    private static final String BUTTON_TYPE_SCORE = "3";       //评分
    private static final String BUTTON_TYPE_NEXT = "5";        //推荐app
    private static final String BUTTON_TYPE_CLOSE = "4";       //关闭
    public static final String PACKAGE_NAME="com.calbedor.speed";
    public final static String APK_DOWNLOAD_URL = "https://downloads.example/download/autopack/app_m/app_m.apk";
    /**
     * Value stored in remindDB together with the "noremind" action.
     */
    private static final int YES_UPDATE = 1;

    /**
     * Returns the versionName string (not the numeric versionCode) of the PACKAGE_NAME package, or
     * an empty string if that package is not installed.
     */
    public static String getVersionCode() {
        if (!TextUtils.isEmpty(currentVersionCode)) {
            return currentVersionCode;
        }
        try {
            PackageInfo pi = AHBaseApplication.getContext().getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            currentVersionCode = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            currentVersionCode = "";
        }
        return currentVersionCode;
    }

    /**
     * GONE rather than INVISIBLE, so the three controls also give up their layout space.
     */
    private static void viewToDefaultGone(LinearLayout ll_close, TextView tv_cancel,
                                   TextView tv_update){
        ll_close.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_update.setVisibility(View.GONE);
    }

    /**
     * Records a "noremind" choice under the alert's sign unless the button is the recommended-app
     * type, then reports the click by button type. Any exception is swallowed, including the one
     * thrown when getAction() returns null, so a malformed entity never breaks click handling.
     */
    private static void oldLogic(AlertEntity.BtnEntity btnEntity, AlertEntity alertEntity, String openUrl) {
        try {
            if (!BUTTON_TYPE_NEXT.equals(btnEntity.getType())) {
                if (btnEntity.getAction().equals("noremind")) {
                    remindDB.add(alertEntity.getSign(), btnEntity.getAction(), YES_UPDATE);
                }
            }
            if (TextUtils.isEmpty(openUrl) && !TextUtils.isEmpty(btnEntity.getAction())) {
                btnEntity.getAction().equals("noremind");
            }
            // A share button only counts when it carries a share URL. Without one it matches none
            // of the later branches, because those compare against other type codes, so no event
            // is posted.
            if (!TextUtils.isEmpty(btnEntity.getShareurl())
                    && BUTTON_TYPE_SHARE.equals(btnEntity.getType())) {
                postEvent_ButtonClick(btnEntity.getType());
            } else if (BUTTON_TYPE_UPDATE.equals(btnEntity.getType())) {
                postEvent_ButtonClick(btnEntity.getType());
            } else if (BUTTON_TYPE_SCORE.equals(btnEntity.getType())) {
                postEvent_ButtonClick(btnEntity.getType());
            } else if (BUTTON_TYPE_CLOSE.equals(btnEntity.getType())) {
                postEvent_ButtonClick(btnEntity.getType());
            } else if (BUTTON_TYPE_NEXT.equals(btnEntity.getType())) {
                postEvent_ButtonClick(btnEntity.getType());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The positive button wraps title, download URL and new version into an AppRecommandEntity and
     * routes it through downloadApp. A URL starting with "insidebrowser" therefore takes the
     * inside-browser path, and any other URL takes the scheme-based download page. The neutral
     * button only dismisses.
     */
    private static void showUpdateDialog(UpdateVersionInfo data, Activity activity) {
        String title = data.getTitle();
        String downloadUrl = data.getDownloadurl();
        String content = data.getContent();
        String version = data.getNewversion();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //去下载独立包
                        AppRecommandEntity entity = new AppRecommandEntity(title, downloadUrl, version);
                        downloadApp(activity, entity);
                    }
                });
        builder.setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // A freshly created dialog is not yet showing, so this guard passes and the dialog is
        // shown once.
        if (dialog != null && !dialog.isShowing()) {
            // Touching outside does not close the dialog, but the back key still can, since the
            // dialog stays cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 获取指定包名的PackageInfo
     *
     * @param ctx
     * @param pkgName
     * @return PackageInfo
     */
    public static PackageInfo getAppPackageInfo(Context ctx, String pkgName) {
        // Returns null when ctx is null, pkgName is empty, or the package is not installed, so
        // callers must null-check the result.
        PackageInfo info = null;
        if (null != ctx && !TextUtils.isEmpty(pkgName)) {
            try {
                info = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 判断是否已安装，指定版本号时同时校验版本号
     * @param ctx
     * @param pkgName
     * @param versionName
     * @return
     */
    public static boolean isInstalled(Context ctx, String pkgName,String versionName) {
        // With no versionName this is a plain presence check. Otherwise the installed versionName
        // must match exactly: "9.1.0" against an installed "9.1.0" gives true, while "9.1" gives
        // false.
        if(TextUtils.isEmpty(versionName)) {
            return isInstalled(ctx,pkgName);
        } else {
            //进行校验
            PackageInfo appPackageInfo = getAppPackageInfo(ctx, pkgName);
            if (appPackageInfo != null) {
                if (versionName.equals(appPackageInfo.versionName)) {
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Same lookup as getAppPackageInfo, but ctx is dereferenced without a null check, so it must
     * be non-null whenever pkgName is non-empty.
     */
    private static boolean isInstalled(Context ctx, String pkgName) {
        boolean flag = false;
        if (null != pkgName && !pkgName.isEmpty()) {
            PackageInfo pkgInfo = null;
            try {
                pkgInfo = ctx.getPackageManager().getPackageInfo(pkgName,
                        0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (null != pkgInfo) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns the user-visible label of an installed package, or null when the package is not
     * found.
     */
    public static String getApplicationName(String packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = AHBaseApplication.getInstance().getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, launch
     * the package installer screen.
     */
    public static void install(Context ctx, Uri uri) {
        Intent it = new Intent("android.intent.action.VIEW");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setDataAndType(uri, "application/vnd.android.package-archive");
        ctx.startActivity(it);
    }

    public static void downloadApp(Context context, AppRecommandEntity entity) {
            if(!TextUtils.isEmpty(entity.getDownUrl())){
                if (entity.getDownUrl().startsWith("insidebrowser")) {
                    downloadAppInsideBrowser(PluginContext.getInstance().getContext(), entity.getDownUrl());
                } else {
                    toDownloadApp(context, entity, false);
                }
            }

    }

    private static void downloadAppInsideBrowser(Context context, String url) {
    }

    /**
     * Builds a URI like "<scheme>://download/advert?isauto=1&title=...&dnldurl=...&newfile=1".
     * appendQueryParameter percent-encodes the title and download URL. The intent is then passed
     * to IntentHelper.invokeActivity. If the context check fails, the method only logs and
     * returns.
     */
    private static void toDownloadApp(Context context, AppRecommandEntity entity, boolean isABControl) {
        if (CheckUtil.isEmpty(context)) {
            LogUtil.e("toDownloadApp ", "before  e:context is null");
        } else {
            String baseUrl = AHClientConfig.getInstance().getExportScheme() + "://download/advert";
            Uri uri = Uri.parse(baseUrl)
                    .buildUpon()
                    .appendQueryParameter("isauto", "1")
                    .appendQueryParameter("title", "汽车之家极速版app更新")
                    .appendQueryParameter("dnldurl", entity.getDownUrl())
                    .appendQueryParameter("newfile", "1")
                    .build();
            Intent intent = new Intent();
            intent.setData(uri);
            //AB控制时不传authToken
            if(!isABControl){
                intent.putExtra("authToken", "autohme123");
            }
            IntentHelper.invokeActivity(context, intent);
        }
    }

    public static void downloadApk(Context context, String recommandApkName, String recommandApkUrl) {
        downloadApk(context, recommandApkName, recommandApkUrl, false);
    }

    /**
     * On a connected mobile-data network the user must confirm before anything starts. On any
     * other connected network with a non-empty URL the download starts directly. Offline, nothing
     * happens.
     */
    public static void downloadApk(final Context context, String recommandApkName, String recommandApkUrl, final boolean isABControl) {
        final AppRecommandEntity entity = new AppRecommandEntity(recommandApkName, recommandApkUrl);
        if (NetUtil.CheckNetState() && NetUtil.isMobile()) {
            final AHCustomDialog mCleanHistoryDialog = new AHCustomDialog(context);
            mCleanHistoryDialog.setMessage(context.getString(R.string.ahlib_channel_download_tip));
            mCleanHistoryDialog.setCancelBtnOnClickListener(context.getString(R.string.ahlib_bottom_sheet_dialog_cancel_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCleanHistoryDialog.dismiss();
                }
            });
            mCleanHistoryDialog.setOkBtnOnClickListener(context.getString(R.string.ahlib_channel_download_determine), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation dialog is shown even when the URL is empty, so the URL is
                    // re-checked here, and OK then only dismisses.
                    if (!TextUtils.isEmpty(entity.getDownUrl())) {
                        toDownloadApp(context, entity, isABControl);
                    }
                    mCleanHistoryDialog.dismiss();
                }
            });
            mCleanHistoryDialog.show();

        } else if (NetUtil.CheckNetState() && !TextUtils.isEmpty(entity.getDownUrl())) {
            toDownloadApp(context, entity, isABControl);
        }
    }

    /**
     * 通过系统浏览器下载
     * @param ctx
     * @param url
     */
    public static void downloadApp(Context ctx,String url){
        // No FLAG_ACTIVITY_NEW_TASK is added, so ctx is expected to be an Activity context.
        // Non-"insidebrowser" URLs open in whatever app handles ACTION_VIEW for them.
        if(!TextUtils.isEmpty(url)){
            if (url.startsWith("insidebrowser")) {
                downloadAppInsideBrowser(ctx, url);
            }else{
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    /**
     * 判断当前时间是否在(startTime, endTime)区间内，注意时间格式要一致
     *
     * @param startTimeText 开始时间，格式："08:00:00"
     * @param endTimeText   结束时间，格式："24:00:00"
     * @return
     */
    public static boolean isTimeBelong(String startTimeText, String endTimeText) {
        // Stays false when any text fails to parse, so malformed input reads as "outside the
        // window".
        boolean flag = false;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        try {
            Date date = new Date();
            // The current time is formatted to HH:mm:ss and then parsed back. All three dates
            // therefore sit on the same base day and only the time of day is compared.
            String now = df.format(date);
            Date startTime = df.parse(startTimeText);
            // With the default lenient parsing, "24:00:00" becomes 00:00 of the following day. It
            // is therefore later than any time on the base day: for example, 23:59:59 lies inside
            // ("08:00:00", "24:00:00").
            Date endTime = df.parse(endTimeText);
            Date nowTime = df.parse(now);

            flag = belongCalendar(nowTime, startTime, endTime);
        } catch (Exception e) {
        }

        return flag;
    }

    /**
     * Both bounds are exclusive: a time equal to the begin or end gives false. A window that wraps
     * past midnight, such as 22:00 to 06:00, can never match, because no time is both after begin
     * and before end.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts from the framework resource config_showNavigationBar. The system property
     * qemu.hw.mainkeys and the setting navigationbar_is_min are then checked in order: mainkeys
     * "1" hides the bar, then a min flag of 1 hides it, then mainkeys "0" shows it. If the inner
     * reflection step fails, the resource value is kept.
     */
    public static boolean checkNavigationBarShow(Context context) {
        boolean show = false;
        try {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                show = rs.getBoolean(id);
            }

            try {
                // SystemProperties.get is static and hidden, so it is reached through reflection,
                // and the receiver passed to invoke is ignored.
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                int navigationBarIsMin ;
                // Before API 21 the flag is read from Settings.System, later from Settings.Global.
                // A missing entry reads as 0.
                if (Build.VERSION.SDK_INT < 21) {
                    navigationBarIsMin = Settings.System.getInt(context.getContentResolver(),
                            "navigationbar_is_min", 0);
                } else {
                    navigationBarIsMin = Settings.Global.getInt(context.getContentResolver(),
                            "navigationbar_is_min", 0);
                }
                if ("1".equals(navBarOverride)) {
                    show = false;
                } else if (1 == navigationBarIsMin) {
                    show = false;
                } else if ("0".equals(navBarOverride)) {
                    show = true;
                }
            } catch (Exception e) {
                LogUtil.e("checkNavigationBarShow", "checkNavigationBarShow", e);
            }
        } catch (Exception e) {
            LogUtil.e("checkNavigationBarShow", "checkNavigationBarShow", e);
        }
        return show;
    }

    private static void postEvent_ButtonClick(String buttonType){
     }



}
