/*
 * Starts the system camera so it saves a photo to a JPEG file named by timestamp, either directly
 * or after a camera permission request. takePhote stores the target path in the static picpath,
 * which the caller reads after the camera result arrives, and each new capture overwrites it. The
 * galleryAddPic overloads send media scan broadcasts so saved files show in the gallery.
 */
package com.calbedor.svideo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calbedor.lib.permission.PermissionBean;
import com.calbedor.lib.permission.PermissionUtils;
import com.calbedor.lib.permission.listener.PermissionCallBack;
import com.calbedor.lib.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TakePic {

    public static final String[] takeCamera = new String[]
            {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static File takeImageFile;

    public static String picpath;

    public static final int CAMERA_OK = 3;
    public static int TAKE_PHOTO = 500;
    public static int CHOOSE_PHOTO = 501;

    /**
     * This goes straight to the camera with no permission check.
     */
    public static void takePicture(final Activity activity, final int requestCode) {
        takePhote(activity, requestCode);
    }

    /**
     * 需要获取权限后打开的方法
     */
    public static void takePictureWithRight(final Activity activity, final int requestCode, String content) {
        // Only the CAMERA permission is requested, with content passed along in its
        // PermissionBean. If it is denied, a toast is shown and the camera is not opened.
        PermissionUtils.getInstance().checkPermission(activity, new PermissionCallBack() {
            @Override
            public void onGranted() {
                takePhote(activity, requestCode);
            }

            @Override
            public void onDenied() {
                ToastUtils.INSTANCE.showToast("调用相机需要您开启相关权限");
            }
        }, getPermissionList1(content));
    }

    private static ArrayList<PermissionBean> getPermissionList1(String content) {
        ArrayList<PermissionBean> list = new ArrayList<>();
        list.add(new PermissionBean(Manifest.permission.CAMERA, content, "", ""));
        return list;
    }

    public static void takePhote(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FLAG_ACTIVITY_CLEAR_TOP replaces any flags set earlier on the intent; the read grant is
        // added after it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //这个字段在7.0以上必须加上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // When no activity handles the capture intent, nothing is started and picpath keeps its
        // previous value.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File takeImageFile = null;
            // With storage mounted, the photo goes under DCIM/camera on external storage;
            // otherwise the system data directory is used.
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                File externalDirectory = new File(
                        android.os.Environment.getExternalStorageDirectory(), "/DCIM/camera/");
                takeImageFile = createFile(externalDirectory, "IMG_", ".jpg");
            } else {
                File internalDirectory = android.os.Environment.getDataDirectory();
                takeImageFile = createFile(internalDirectory, "IMG_", ".jpg");
            }
            if (takeImageFile != null) {
                // The authority is the package name plus ".fileprovider", and it must match a
                // FileProvider declared for the app. getUriForFile throws for files outside the
                // provider's configured paths.
                Uri imageUri = FileProvider.getUriForFile(activity,
                        activity.getApplication().getPackageName() + ".fileprovider",
                        takeImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // picpath is updated only when a target file was built; otherwise it keeps the
                // value from the last capture.
                picpath = takeImageFile.getAbsolutePath();
            }
            // The result comes back to the activity under requestCode, and picpath then points at
            // the photo file.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    //创建新的文件
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            // Missing folders and their parents are created, but the file itself is not; only its
            // path is returned.
            folder.mkdirs();
        }
        // Names follow IMG_ + yyyyMMdd_HHmmss + .jpg at one-second resolution, so two captures in
        // the same second get the same name.
        String filename = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())) + suffix;
        return new File(folder, filename);
    }

    public static void galleryAddPic(Context context, File f) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A file URI is built from the path, and the scanner is asked to index that file.
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static void galleryAddPic(Context context, String data) {
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The string is parsed as a URI as given. Any exception is swallowed, so a failure
            // sends nothing and reports nothing.
            Uri contentUri = Uri.parse(data);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
        }
    }
}
