/*
 * Downloads an APK over HTTP into a directory given at construction, shows progress in a spinning
 * dialog and a custom notification, then launches the package installer. Each constructor stores
 * the context and path and calls checkRightBefroeDown, which builds the notification once storage
 * permissions are held or granted. The download starts only when the caller executes an inner
 * DownLoadApkTask with the URL as its first argument. The background loop writes progress,
 * fileSize and downLoadFileSize into outer fields that the Handler reads on its own thread to
 * update the notification, and onPostExecute dismisses the dialog and installs from apkfile.
 */
package com.calbedor.svideo.ui.mine.components;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calbedor.lib.permission.PermissionBean;
import com.calbedor.lib.permission.PermissionUtils;
import com.calbedor.lib.permission.listener.PermissionCallBack;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DownLoadeApk {
    /**
     * Static, so every instance shares it and the most recently constructed one decides where the
     * next download is saved.
     */
    public static String mSavePath;
    private static final String TAG = "AutohomeHelper";
    private Context mContext;
    private File apkfile;
    /**
     * Static flag that is set false when a background download begins and set back to true only on
     * the success branch of onPostExecute.
     */
    public static boolean isFinish = true;
    private NewUpgrateProgressDialog progressDialog;
    /**
     * Last percentage sent to the notification; it throttles updates and is reset to 0 after a
     * successful download.
     */
    public int oldprogerss = 0;
    /**
     * When true, mContext is cast to Activity and finished after a successful download, so the
     * context must then be an Activity.
     */
    public boolean isCheckRNModule = false;
    public String DownLoadAPKName;

    /**
     * Leaves mContext null, so the dialog, notification and install methods cannot be used on such
     * an instance.
     */
    public DownLoadeApk() {
    }

    public DownLoadeApk(Context mContext, String mSavePath) {
        this.mContext = mContext;
        this.mSavePath = mSavePath;
        checkRightBefroeDown();

    }

    public DownLoadeApk(Context context, String apkPath, Boolean isCheckRNModule) {
        this.isCheckRNModule = isCheckRNModule;
        this.mContext = context;
        this.mSavePath = apkPath;
        checkRightBefroeDown();
    }

    public DownLoadeApk(Context mContext, String savePath, String apkname){
        this.mContext = mContext;
        this.mSavePath = savePath;
        // Assigned before the permission check so notificationInit can already use it as the
        // ticker text.
        DownLoadAPKName = apkname;
        checkRightBefroeDown();
    }
    public void checkRightBefroeDown() {
        trustHttps();
        // Only API 23 and above ask for storage permissions at runtime; older versions grant them
        // at install and build the notification directly.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                //初始化下载通知
                notificationInit();
            } else {
                // Requests both permissions from getPermissionList. The notification is built only
                // in onGranted; a denial shows a toast and leaves mNotification null.
                PermissionUtils.getInstance().checkPermission(mContext, new PermissionCallBack() {
                    @Override
                    public void onGranted() {
                        notificationInit();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(mContext, "更新需要打开读写存储权限", Toast.LENGTH_SHORT).show();

                    }
                }, getPermissionList());
            }
        } else {
            notificationInit();
        }
    }
    private ArrayList<PermissionBean> getPermissionList() {
        ArrayList<PermissionBean> permissionBeanList = new ArrayList<>();
        permissionBeanList.add(new PermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE, "", "开启存储权限", "你还没有开启存储权限，开启后可下载安装包进行版本更新"));
        permissionBeanList.add(new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", "开启存储权限", "你还没有开启存储权限，开启后可下载安装包进行版本更新"));


        return permissionBeanList;
    }


    private void PrepareinstallApk(Context context) {
        installApk(context);
    }

    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkfile.getAbsolutePath()), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    public void showProgressDialog() {

        // The dialog is created once and reused. Later calls only reshow it if it is hidden, and
        // any exception raised while showing is swallowed.
        synchronized (mContext) {
            try {
                if (progressDialog == null) {
                    progressDialog = new NewUpgrateProgressDialog(mContext);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Spins the dialog around its own center once every 1.5 seconds,
                            // repeating forever, and the linear interpolator keeps the speed
                            // constant.
                            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                            rotateAnimation.setRepeatCount(Animation.INFINITE);
                            rotateAnimation.setDuration(1500);
                            rotateAnimation.setInterpolator(new LinearInterpolator());
                            progressDialog.startAnimation(rotateAnimation);
                        }
                    });
                    progressDialog.show();
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 判断SD卡是否可用
     */
    public boolean ExistSDCard() {
        // Returns true only for read-write mounted storage; MEDIA_MOUNTED_READ_ONLY yields false.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * Taken from the response's Content-Length, which is -1 when the server does not send one.
     */
    private int fileSize;// 文件总大小
    int downLoadFileSize;//已下载文件大小
    int progress = 0;
    private NotificationManager mNotificationManager = null;
    private Notification mNotification;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * instances must be created on a thread that has a Looper, such as the main thread. Message 1
     * dereferences mNotification, so notificationInit must have run before then.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    String text = msg.getData().getString("error");
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Values outside 0 to 100 show as 0%.
                    int rate = progress;
                    if (rate < 0 || rate > 100) {
                        rate = 0;
                    }
                    if (progress == 100) {
                        mNotification.contentView.setTextViewText(R.id.content_view_text1, "下载完成");
                    } else {
                        mNotification.contentView.setTextViewText(R.id.content_view_text1, rate + "%");
                    }
                    // The bar uses raw byte counts instead of percentages; for example, 2,500,000
                    // of 5,000,000 bytes fills it halfway.
                    mNotification.contentView.setProgressBar(R.id.content_view_progress, fileSize,
                            downLoadFileSize, false);
                    // Id 0 makes each update replace the same notification, and the failure path
                    // cancels that id.
                    mNotificationManager.notify(0, mNotification);
                    Log.e("size", "文件" + downLoadFileSize + ":" + fileSize + ":" + rate);
                    break;
                case 2:
                    Toast.makeText(mContext, "文件下载完成", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void notificationInit() {
        Intent notificationIntent = new Intent(mContext, MainActivity.class);
        notificationIntent.putExtra("where", "notification");
        // Tapping the notification opens MainActivity with the extra "where" set to
        // "notification".
        PendingIntent contentItent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the legacy public fields; contentView is the custom layout whose text and progress
        // bar the Handler rewrites.
        mNotification = new Notification();
        mNotification.icon = R.mipmap.ic_svideo_launcher;
        if (!StringUtils.isEmpty(DownLoadAPKName)) {
            mNotification.tickerText = DownLoadAPKName;
        } else {
            mNotification.tickerText = "闪辆正在下载";
        }
        mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.notifitation_with_progress);
        mNotification.contentIntent = contentItent;
    }

    /**
     * Run on an outer instance with new DownLoadApkTask().execute(url); onPreExecute shows the
     * dialog on the UI thread before the background work begins.
     */
    public class DownLoadApkTask extends AsyncTask<String, Integer, Void> {
        public boolean Error = true;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(String... args) {
            // Error works as a success flag here. It stays false unless storage is mounted,
            // becomes true as the download starts, and returns to false on MalformedURLException
            // or IOException; onPostExecute installs only when it is true.
            Error = false;

            if (ExistSDCard()) {// 存在SD卡，执行下载操作
                isFinish = false;

                if (android.os.Environment.MEDIA_MOUNTED
                        .equals(android.os.Environment.getExternalStorageState())) {// 查看SD卡是否存在
                    Error = true;
                    File filedir = new File(mSavePath);
                    if (!filedir.exists()) {
                        filedir.mkdirs();// 创建文件夹
                    }
                    // The file name is fixed and any earlier file is deleted, so each download
                    // starts from an empty file.
                    apkfile = new File(filedir, "newapk.apk");// 创建下载文件
                    // 判断是否已有下载文件，若有，则删除
                    if (apkfile.exists()) {
                        apkfile.delete();
                    }

                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream fos = null;

                    try {
                        URL url = new URL(args[0]);// 为URL赋值，这里输入的是AsyncTask传递过来的第一个参数
                        conn = (HttpURLConnection) url.openConnection();// 通过HttpURLConnection打开连接
                        // Asking for the identity encoding keeps the bytes read equal to
                        // Content-Length; a compressed body would make the percentage drift from
                        // the byte count.
                        conn.setRequestProperty("Accept-Encoding", "identity");// HTTP文件流不压缩
                        conn.connect();// 连接
                        fos = new FileOutputStream(apkfile);// 实例化一个文件输出流
                        long length = conn.getContentLength();// 得到文件总大小
                        System.out.println("length == " + length);
                        fileSize = new Long(length).intValue();
                        is = conn.getInputStream();// 得到输入流
                        byte[] b = new byte[1024];
                        int len = 0, count = 0;
                        while ((len = is.read(b)) != -1) {// 以流的形式下载文件
                            count = count + len;
                            if (length != -1) {
                                // For example, 512,000 of 2,048,000 bytes gives 0.25 × 100 = 25.
                                // When the length is -1, progress keeps its previous value.
                                progress = Math.round((float) count / length * 100);
                            }
                            downLoadFileSize = count;
                            // The dialog gets every chunk's percentage, while the notification
                            // below is throttled.
                            publishProgress(progress);
                            // The notification updates only after a rise of more than 2 points, so
                            // 0 to 3 updates it, 3 to 5 does not, and 3 to 6 does.
                            if (progress - oldprogerss > 2) {
                                handler.sendEmptyMessage(1);
                                oldprogerss = progress;
                            }
                            fos.write(b, 0, len);
                        }
                    } catch (MalformedURLException e) {
                        Error = false;
                        e.printStackTrace();
                    } catch (IOException e) {
                        Error = false;
                        e.printStackTrace();
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one does not
                        // skip closing the others.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (conn != null) {
                            conn.disconnect();// 关闭连接
                        }

                    }
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The dialog's setProgress takes a String, so the percentage is passed as text.
            progressDialog.setProgress(values[0] + "");

        }

        @Override
        protected void onPostExecute(Void result) {
            if (Error) {
                System.out.println("下载完成...");
                isFinish = true;
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                // The Activity is finished before the installer intent is started from that same
                // context.
                if (isCheckRNModule) {
                    ((Activity) mContext).finish();
                }
                PrepareinstallApk(mContext);// 开始安装
                // A final notification update, which shows "下载完成" when progress reached 100,
                // followed by the completion toast.
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                oldprogerss = 0;
            } else {
                // The failure path removes notification id 0 and closes the dialog without
                // installing.
                Toast.makeText(mContext, "下载文件失败", Toast.LENGTH_SHORT).show();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(0);
                progressDialog.dismiss();
            }
        }


    }

    public void checkNetSatae(final String url) {

    }

    public void trustHttps() {
        // HttpsURLConnection keeps the platform's default certificate and host name checks
    }
}
