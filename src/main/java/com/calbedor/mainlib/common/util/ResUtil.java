/*
 * Looks up colors, color state lists and drawables by resource name at runtime, and keeps the
 * app's day/night skin state. That state lives in SpHelper as three values: the theme package
 * name, the skin mode and the auto skin mode. initSkin turns the stored package name into a
 * Resources object held by AHBaseApplication. getColorStateList reads from that object only when
 * the stored name is the night skin package, and otherwise uses the app's own resources. The mode
 * setters write only when the requested mode differs from the stored one. A second group of
 * methods copies a bundled asset to internal storage and passes it to the system installer, or
 * asks the system to uninstall the skin package.
 */
package com.calbedor.mainlib.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.framework.ui.SkinMode;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A holder of static helpers and constants; all state it reads or writes lives in SpHelper,
 * SkinMode and AHBaseApplication.
 */
@SuppressWarnings("unused")
public class ResUtil {
    /**
     * Stored skin-mode values. isNightMode treats any stored value other than DAY_MODE as night,
     * while isAutoNightMode accepts only NIGHT_MODE.
     */
    public static final int DAY_MODE = 0;
    public static final int NIGHT_MODE = 1;
    /**
     * Origin markers; FROM_APP is sent as the "isfrom" extra by uninstallApp.
     */
    public static final int FROM_SYS = 0;
    public static final int FROM_APP = 1;
    /**
     * The asset is bundled under the ".mp3" suffix and written to internal storage under the
     * ".apk" suffix. With prefix "skinNight", asset "skinNight.mp3" becomes file "skinNight.apk"
     * in the files directory.
     */
    private static final String APKFileNamesuffix = ".apk";
    private static final String zipFileNameSuffix = ".mp3";
    public static final String NIGHT_FILE_NAME = "skinNight";
    /**
     * Compared exactly in getColorStateList, used as the uninstall target, and matched as a prefix
     * in isSetupedNightMode.
     */
    public static final String NIGHT_PACKAGE_NAME = "com.miravex.autohome.skin.night";
    private static final String TAG = "skinutil";
    private static final boolean DEV_MODE = false;
    /**
     * Resource entry names, not ids. Callers pass them to getColor, getColorStateList or
     * getDrawable, which resolve them with getIdentifier at runtime, so a renamed resource must be
     * renamed here too or lookups return id 0.
     */
    public final static String TEXT_COLOR_01 = "ahlib_textcolor01";
    public final static String TEXT_COLOR_02 = "ahlib_textcolor02";
    public final static String TEXT_COLOR_03 = "ahlib_textcolor03";
    public final static String TEXT_COLOR_04 = "ahlib_textcolor04";
    public final static String TEXT_COLOR_05 = "ahlib_textcolor05";
    public final static String TEXT_COLOR_06 = "ahlib_textcolor06";
    public final static String TEXT_COLOR_07 = "ahlib_textcolor07";
    public final static String TEXT_COLOR_08 = "ahlib_textcolor08";
    public final static String TEXT_COLOR_09 = "ahlib_textcolor09";
    public final static String TEXT_COLOR_010 = "ahlib_textcolor010";
    public final static String TEXT_COLOR_011 = "ahlib_textcolor011";
    public final static String TEXT_COLOR_012 = "ahlib_textcolor012";
    public final static String TEXT_COLOR_013 = "ahlib_textcolor013";

    public final static String TEXT_COLOR_001 = "ahlib_textcolor001";
    public final static String TEXT_COLOR_002 = "ahlib_textcolor002";
    public final static String TEXT_COLOR_003 = "ahlib_textcolor003";
    public final static String TEXT_COLOR_004 = "ahlib_textcolor004";
    public final static String TEXT_COLOR_005 = "ahlib_textcolor005";
    public final static String TEXT_COLOR_006 = "ahlib_textcolor006";
    public final static String TEXT_COLOR_007 = "ahlib_textcolor007";
    public final static String TEXT_COLOR_008 = "ahlib_textcolor008";
    public final static String TEXT_COLOR_009 = "ahlib_textcolor009";
    public final static String TEXT_COLOR_014 = "ahlib_textcolor014";
    public final static String TEXT_COLOR_DRAWER = "ahlib_drawer_txt";

    public final static String COLOR_01 = "ahlib_color01";
    public final static String COLOR_02 = "ahlib_color02";
    public final static String COLOR_03 = "ahlib_color03";
    public final static String COLOR_04 = "ahlib_color04";
    public final static String COLOR_05 = "ahlib_color05";
    public final static String COLOR_06 = "ahlib_color06";
    public final static String COLOR_07 = "ahlib_color07";
    public final static String COLOR_08 = "ahlib_color08";
    public final static String COLOR_09 = "ahlib_color09";
    public final static String COLOR_10 = "ahlib_color10";
    public final static String COLOR_11 = "ahlib_color11";
    public final static String COLOR_12 = "ahlib_color12";
    public final static String COLOR_13 = "ahlib_color13";
    public final static String COLOR_14 = "ahlib_color14";
    public final static String COLOR_15 = "ahlib_color15";
    public final static String COLOR_16 = "ahlib_color16";

    public final static String COLOR_A1P = "ahlib_color_a1p";
    public final static String COLOR_A2P = "ahlib_color_a2p";
    public final static String COLOR_A3P = "ahlib_color_a3p";
    public final static String COLOR_A4P = "ahlib_color_a4p";
    public final static String COLOR_A5P = "ahlib_color_a5p";

    public final static String COLOR_A1 = "ahlib_color_a1";
    public final static String COLOR_A2 = "ahlib_color_a2";
    public final static String COLOR_A3 = "ahlib_color_a3";
    public final static String COLOR_A4 = "ahlib_color_a4";
    public final static String COLOR_A5 = "ahlib_color_a5";

    public final static String COLOR_B1 = "ahlib_color_b1";
    public final static String COLOR_B2 = "ahlib_color_b2";
    public final static String COLOR_B3 = "ahlib_color_b3";
    public final static String COLOR_B4 = "ahlib_color_b4";
    public final static String COLOR_B5 = "ahlib_color_b5";
    public final static String COLOR_B6 = "ahlib_color_b6";
    public final static String COLOR_B7 = "ahlib_color_b7";
    public final static String COLOR_B8 = "ahlib_color_b8";
    public final static String COLOR_B9 = "ahlib_color_b9";
    public final static String COLOR_B10 = "ahlib_color_b10";

    public final static String TEXT_COLOR_10 = "ahlib_textcolor10";
    public final static String TEXT_COLOR_11 = "ahlib_textcolor11";
    public final static String TEXT_COLOR_12 = "ahlib_textcolor12";
    public final static String TEXT_COLOR_13 = "ahlib_textcolor13";

    public final static String TEXT_COLOR_15 = "ahlib_textcolor15";
    public final static String TEXT_COLOR_16 = "ahlib_textcolor16";
    public final static String TEXT_COLOR_17 = "ahlib_textcolor17";
    public final static String TEXT_COLOR_18 = "ahlib_textcolor18";
    public final static String TEXT_COLOR_19 = "ahlib_textcolor19";
    public final static String TEXT_COLOR_20 = "ahlib_textcolor20";
    public final static String TEXT_COLOR_21 = "ahlib_textcolor21";

    public final static String BAR_COLOR = "ahlib_bar";

    public final static String BG_COLOR_01 = "ahlib_bgcolor01";
    public final static String BG_COLOR_02 = "ahlib_bgcolor02";
    public final static String BG_COLOR_03 = "ahlib_bgcolor03";
    public final static String BG_COLOR_04 = "ahlib_bgcolor04";
    public final static String BG_COLOR_05 = "ahlib_bgcolor05";
    public final static String BG_COLOR_06 = "ahlib_bgcolor06";
    public final static String BG_COLOR_07 = "ahlib_bgcolor07";
    public final static String BG_COLOR_08 = "ahlib_bgcolor08";
    public final static String BG_COLOR_09 = "ahlib_bgcolor09";
    public final static String BG_COLOR_10 = "ahlib_bgcolor10";
    public final static String BG_COLOR_11 = "ahlib_bgcolor11";
    public final static String BG_COLOR_12 = "ahlib_bgcolor12";
    public final static String BG_COLOR_13 = "ahlib_bgcolor13";
    public final static String BG_COLOR_14 = "ahlib_bgcolor14";
    public final static String BG_COLOR_15 = "ahlib_bgcolor15";
    public final static String BG_COLOR_16 = "ahlib_bgcolor16";
    public final static String BG_COLOR_17 = "ahlib_bgcolor17";
    public final static String BG_COLOR_20 = "ahlib_bgcolor20";
    public final static String BG_COLOR_21 = "ahlib_bgcolor21";
    public final static String BG_COLOR_25 = "ahlib_bgcolor25";
    public final static String BG_COLOR_28 = "ahlib_bgcolor28";
    public final static String BG_COLOR_29 = "ahlib_bgcolor29";
    public final static String BG_COLOR_30 = "ahlib_bgcolor30";
    public final static String BG_COLOR_31 = "ahlib_bgcolor31";
    public final static String BG_COLOR_32 = "ahlib_bgcolor32";
    public final static String BG_COLOR_33 = "ahlib_bgcolor33";
    public final static String BG_COLOR_34 = "ahlib_bgcolor34";
    public final static String BG_COLOR_35 = "ahlib_bgcolor35";
    public final static String BG_COLOR_36 = "ahlib_bgcolor36";
    public final static String BG_COLOR_37 = "ahlib_bgcolor37";
    public final static String BG_COLOR_38 = "ahlib_bgcolor38";
    public final static String BG_COLOR_39 = "ahlib_bgcolor39";
    public final static String BG_COLOR_40 = "ahlib_bgcolor40";
    public final static String BG_COLOR_41 = "ahlib_bgcolor41";
    public final static String BG_COLOR_42 = "ahlib_bgcolor42";
    public final static String BG_COLOR_43 = "ahlib_bgcolor43";
    public final static String BG_COLOR_44 = "ahlib_bgcolor44";
    public final static String BG_COLOR_45 = "ahlib_bgcolor45";


    /**
     * Drawable and selector entry names, resolved the same way by getDrawable or
     * getLibDrawableResource.
     */
    public final static String SETUP_SELECTOR = "ahlib_owner_setup_selector";
    public final static String BTN_BLUE_BORDER = "ahlib_btn_blue_border";
    public final static String PUBLISH_STEP_ONE = "ahlib_publish_stepone_bg";
    public final static String PUBLISH_STEP_TWO = "ahlib_publish_steptwo_bg";
    public final static String OWNER_SETUP_SELECTOR = "owner_setup_selector";

    public final static String FEEDBACK_IMAGE_ADD = "ahlib_feedback_image_add";
    public final static String ICON_APP_DEFAULT = "ahlib_download_notification";
    public final static String ICON_DOWNLOAD_APP = "ahlib_download_app_icon";
    public final static String ICON_NOTIFICATION = "ahlib_notification_icon";

    public final static String USERPIC_DEFAULT = "ahlib_userpic_default";
    public final static String MAIN_COMMENT = "ahlib_main_commit";

    public final static String LOGO_DEFAULT_SMALL = "ahlib_logo_default_small";
    public final static String LOGO_DEFAULT_BIG = "ahlib_logo_default_big";
    public final static String LOGO_80_80 = "ahlib_logo_80_80";
    public final static String LOGO_180_136 = "ahlib_logo_180_136";
    public final static String LOGO_248_186 = "ahlib_logo_248_186";
    public final static String LOGO_640_320 = "ahlib_logo_640_320";
    public final static String LOGO_640_480 = "ahlib_logo_640_480";
    public final static String LOGO_640_480_99 = "ahlib_logo_640_480_99";
    public final static String LOGO_600_200 = "ahlib_logo_600_200";
    public final static String CIRCLE_CORNERS_GRAY = "ahlib_circle_corners_gray";
    public final static String BG_640_480 = "ahlib_bg_640_480";
    public final static String BAR_BTN_COMMENT = "ahlib_bar_btn_comment";

    public final static String PRICE_TEXT_BG = "ahlib_price_text_bg";
    public final static String MAIN_SELECTOR = "ahlib_main_selector";
    public final static String ICON_ALL_BRAND = "ahlib_icon_all_brand";
    public final static String CLUB_ALL_BRAND = "ahlib_club_all_brand";
    public final static String PUSH_ICON_DELETE = "ahlib_publish_icon_delete";
    public final static String SHAPE_HELPFUL = "ahlib_shape_koubei_helpful";

    public final static String CHECKBOX_SELECTOR = "ahlib_checkbox_selector";

    public final static String MAIN_FILTER_ICON = "ahlib_main_filter_icon";
    public final static String ICON_COLLECTION_P2 = "ahlib_icon_collection_p2";

    public final static String CHAT_SAMLL = "ahlib_icon_chat_small";
    public final static String USER_ICON_VIP = "ahlib_user_icon_vip";
    public final static String USER_ICON_BUSINESS_VIP = "ahlib_user_icon_business_vip";
    public final static String MAIN_BTN_CORNERS_GREY = "ahlib_main_btn_corners_grey";
    public final static String ICON_SEE_SMALLER = "ahlib_icon_see_smaller";
    public final static String BG_DIALOG_BTN_SELECTOR = "ahlib_dialog_btn_selector";
    public final static String ARROW_RIGHT = "ahlib_arrow_right";
    public final static String LIST_ITEM_SELECTOR = "ahlib_bg_list_item";
    public final static String AHLIB_TRANSPARENT_FULL = "ahlib_transparent_full";

    // 初始化皮肤
    public static void initSkin() {
        // May be empty on first run, in which case the else branch stores the app's own package
        // name.
        String skinPackageName = SpHelper.getThemePackageName();

        Context context = AHBaseApplication.getContext();
        String theme = context.getPackageName();
        try {
            // A foreign skin package is loaded only when the stored name is non-empty and differs
            // from the app's package. Storing the app's own name therefore means "no skin".
            if (!theme.equals(skinPackageName)
                    && !TextUtils.isEmpty(skinPackageName)) {

                // CONTEXT_IGNORE_SECURITY lets the app load another package's resources even when
                // that package is signed differently. Only its Resources are kept.
                Context otherContext = context.createPackageContext(skinPackageName,
                        Context.CONTEXT_IGNORE_SECURITY);
                AHBaseApplication.getInstance().setSkinResources(otherContext.getResources());
            } else {
                if (TextUtils.isEmpty(skinPackageName)) {
                    SpHelper.setThemePackageName(theme);
                }
                // Null skin resources tell getColorStateList to use the app's own resources.
                AHBaseApplication.getInstance().setSkinResources(null);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the stored package is not installed, the stored name is reset to the app's own
            // package so later starts do not fail the same way.
            AHBaseApplication.getInstance().setSkinResources(null);
            SpHelper.setThemePackageName(theme);
            e.printStackTrace();
        }

    }


    public static boolean isNightMode()
    {
        // Any stored value other than 0 counts as night, so a stored 2 also reads as night.
        return SpHelper.getSkinMode() != DAY_MODE;
    }

    public static boolean isAutoNightMode()
    {
        // Only an exact 1 counts as auto night; a stored 2 reads as off.
        return SpHelper.getAutoSkinMode() == NIGHT_MODE;
    }

    /**
     * Always resolves against the app's own package and never against the skin resources. An
     * unknown name gives id 0, which Resources.getColor rejects with Resources.NotFoundException.
     */
    public static int getColor(Context con, String colorStr) {
        Resources res = con.getResources();
        int colorId = res.getIdentifier(colorStr, "color", con.getPackageName());
        return res.getColor(colorId);
    }

    public static ColorStateList getColorStateList(Context con, String colorStr) {

        ColorStateList rtColorStateList;
        Resources skinResources = AHBaseApplication.getInstance().getSkinResources();
        String skinPackageName = SpHelper.getThemePackageName();
        // The skin resources are used only when a skin is loaded and the stored package is exactly
        // the night package. With any other loaded package, colors still come from the app.
        if (skinResources == null
                || !skinPackageName.equals(NIGHT_PACKAGE_NAME)) {
            int res = con.getResources().getIdentifier(colorStr, "color", con.getPackageName());
            if (res == 0) {
                // Logs the color name when it is not found in the app's resources.
                LogUtil.e("SkinsUtil", "加载Color：" + colorStr);
            }
            rtColorStateList = con.getResources().getColorStateList(res);
        }else{
            try {
                // Looks the name up inside the skin package's own resources, so the skin must
                // declare a color with the same entry name.
                int res = skinResources.getIdentifier(colorStr, "color", skinPackageName);
                rtColorStateList = skinResources.getColorStateList(res);
            } catch (Resources.NotFoundException e) {
                Resources res = con.getResources();
                int resId = res.getIdentifier(colorStr, "color", con.getPackageName());
                rtColorStateList = res.getColorStateList(resId);
                e.printStackTrace();
            }
        }
        return rtColorStateList;
    }

    public static Drawable getSmileyDrawable(Context con, int id) {
        // Smiley drawables are found by numbered name. For example, id 12 looks up
        // "ahlib_smiley_12".
        String smileyName = "ahlib_smiley_" + id;
        int res = con.getResources().getIdentifier(smileyName, "drawable", con.getPackageName());
        return con.getResources().getDrawable(res);
    }

    public static Drawable getDrawable(Context con, String drawableStr) {
        Drawable result;
        int res = con.getResources().getIdentifier(drawableStr, "drawable", con.getPackageName());
        result = con.getResources().getDrawable(res);
        return result;
    }

    @SuppressWarnings("ResourceType")
    public static int getLibDrawableResource(Context con, String drawableStr) {
        int drawable = 0;
        Resources res = con.getResources();
        if (res != null) {
            drawable = res.getIdentifier(drawableStr, "drawable", con.getPackageName());

        }
        return drawable;
    }

    /**
     * Copies the asset named prefix + ".mp3" into the files directory as prefix + ".apk" and
     * returns that file's path. The path is returned even when the copy throws, so the file may be
     * empty.
     */
    private static String getUninstallAppPath(Context context, String zipFileNamePrefix) {
        InputStream mp3Ism = null;
        String apkFileName = zipFileNamePrefix + APKFileNamesuffix;
        String zipFileName = zipFileNamePrefix + zipFileNameSuffix;
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + apkFileName;
        File mp3File = new File(filePath);
        try {
            mp3File.createNewFile();
            mp3Ism = context.getAssets().open(zipFileName);
            // inputStreamToFile also closes the asset stream before returning.
            inputStreamToFile(mp3Ism, mp3File);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mp3Ism != null) {
                    mp3Ism.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mp3File.getAbsolutePath();
    }

    private static void uninstallApp(Context context) {
        // A "package:" URI naming the night skin package, as ACTION_DELETE expects.
        Uri packageURI = Uri.parse("package:" + ResUtil.NIGHT_PACKAGE_NAME);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.putExtra("isfrom", ResUtil.FROM_APP);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
        // application context.
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }

    /**
     * Copies the bundled asset to internal storage as an .apk, widens file permissions, and opens
     * the system view screen for that file with the package-archive MIME type. Any IOException
     * during the copy or the chmod steps skips the intent entirely. ActivityNotFoundException is
     * printed and swallowed.
     */
    public static void intallApp(Context context, String zipFileNamePrefix) {

        InputStream mp3Ism = null;
        File mp3File = null;
        String absolutePath = null;
        try {
            String apkFileName = zipFileNamePrefix + APKFileNamesuffix;
            String zipFileName = zipFileNamePrefix + zipFileNameSuffix;
            String filePath = context.getFilesDir().getAbsolutePath() + "/" + apkFileName;
            mp3File = new File(filePath);
            // createNewFile only runs when the file is missing. An existing file is still
            // overwritten, because FileOutputStream in copyToFile truncates it.
            if (!mp3File.exists()) {
                mp3File.createNewFile();
            }
            mp3Ism = context.getAssets().open(zipFileName);
            // copyToFile lets IOException through, which jumps to the catch below before any
            // intent is built. The asset stream itself is closed in the finally block.
            copyToFile(mp3Ism, mp3File);
            absolutePath = mp3File.getAbsolutePath();
            //读权限
            String command = "chmod 644 " + absolutePath;
            Runtime runtime = Runtime.getRuntime();
            // Mode 644 gives other users read access to the file.
            runAndWait(runtime, command);
            String command2 = "chmod 711 " + mp3File.getParent();
            // Mode 711 on the files directory and on its parent gives other users search
            // permission only. Together with 644 on the file, another process can open the file by
            // path without listing the directories.
            runAndWait(runtime, command2);
            String command3 = "chmod 711 " + new File(mp3File.getParent()).getParent();
            runAndWait(runtime, command3);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //浏览的外部Activity的动作
            intent.setAction(Intent.ACTION_VIEW);
            //这个是apk文件的类型
            String type = "application/vnd.android.package-archive";
            //设置数据和类型
            Uri data = AHPermission.getFileUri(context, mp3File);
            // Using setDataAndType sets the data and the MIME type together, because setType alone
            // would clear the data URI and setData alone would clear the type.
            intent.setDataAndType(data, type);
            //安装应用界面
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mp3Ism != null) {
                    mp3Ism.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams. Closing the
     * input stream makes this method the stream's owner. Errors are printed and swallowed, so a
     * failed copy leaves a partial or empty file with no signal to the caller.
     */
    public static void inputStreamToFile(InputStream ins, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            while ((bytesRead = ins.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike inputStreamToFile, this method throws IOException to the caller and closes only the
     * output stream. The input stream stays open for the caller to close.
     */
    private static void copyToFile(InputStream ins, File file) throws IOException {
        // FileOutputStream truncates an existing file, so a shorter asset never leaves stale
        // trailing bytes.
        OutputStream os = new FileOutputStream(file);
        try {
            int bytesRead;
            byte[] buffer = new byte[1024];
            while ((bytesRead = ins.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } finally {
            os.close();
        }
    }

    /**
     * Runs a single shell-free command and blocks until it exits. The exit code is ignored, so a
     * failed chmod goes unnoticed. exec itself throws IOException when the command cannot start.
     */
    private static void runAndWait(Runtime runtime, String command) throws IOException {
        Process process = runtime.exec(command);
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers up the stack can still see the interruption.
            // The wait is abandoned, and the process is still destroyed in the finally block.
            Thread.currentThread().interrupt();
        } finally {
            process.destroy();
        }
    }

    /**
     * Scans installed packages for the first name that starts with the night package name, so
     * longer names with that prefix also match. On a match it records that package's versionCode
     * in SpHelper as a side effect.
     */
    public static boolean isSetupedNightMode() {
        boolean isInstalled = false;
        PackageManager pm = AHBaseApplication.getContext().getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo pi : packages) {
            String packageName = pi.packageName;
            if (packageName.startsWith(NIGHT_PACKAGE_NAME)) {
                isInstalled = true;
                SpHelper.setInstalledSkinVersion(pi.versionCode);

                break;
            }
        }
        return isInstalled;
    }

    /**
     * Changes only the stored theme package name, not the skin mode that isNightMode reads. The
     * change takes effect when initSkin next runs. NIGHT_MODE selects the night package unless the
     * mode already reads night. Any other value restores the app's own package, but only while the
     * mode reads night.
     */
    public static void setNightModeForReceiver(int nt) {
        if (nt == NIGHT_MODE) {
            if (isNightMode()) {
                return;
            } else {
                SpHelper.setThemePackageName(ResUtil.NIGHT_PACKAGE_NAME);
            }
        } else {
            if (isNightMode()) {
                SpHelper.setThemePackageName(AHBaseApplication.getContext().getPackageName());
            }
        }

    }

    public static void setNightMode(Context context, int nt) {
        // Writing is skipped when the stored mode already matches the request. Any value other
        // than 0 or 1 always falls through. For example, nt = 2 while night is stored 2, which
        // isNightMode still reads as night.
        if (nt == NIGHT_MODE && isNightMode()) {
            return;
        } else if ((nt == DAY_MODE && !isNightMode())) {
            return;
        } else {
            // Updates the in-memory SkinMode field and the persisted value together so they stay
            // in step.
            SkinMode.skinmode = nt;
            SpHelper.setSkinMode(nt);
        }
    }

    /**
     * Same pattern as setNightMode, applied to the auto mode. A value such as 2 is stored but
     * reads as off in isAutoNightMode.
     */
    public static void setAutoNightMode(int nt) {
        boolean autoNightMode = ResUtil.isAutoNightMode();
        if (nt == NIGHT_MODE && autoNightMode) {
            return;
        } else if ((nt == DAY_MODE && !autoNightMode)) {
            return;
        } else {
            SpHelper.setAutoSkinMode(nt);
        }
    }

    public static int getAutoNightMode() {
        // Collapses the stored auto value to 0 or 1. A stored 2 reports DAY_MODE.
        return isAutoNightMode() ? NIGHT_MODE : DAY_MODE;
    }

    private static void alertUninstall(final Context context) {
        uninstallApp(context);
    }

    public static int getNightMode() {
        // Collapses the stored mode to 0 or 1. A stored 2 reports NIGHT_MODE.
        return isNightMode() ? NIGHT_MODE : DAY_MODE;
    }

}
