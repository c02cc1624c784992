package com.calbedor.mainlib.business.setting;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calbedor.commontools.android.FileUtils;
import com.calbedor.commontools.android.concurrent.AHPlatformIOExecutor;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description : 管理隐私政策相关逻辑
 */
public class PrivacyPolicyManager {
    private final static String KEY_OF_LAUNCH_INIT = "privacy_policy_launch_init";
    private final static String KEY_OF_CURRENT_VERSION = "privacy_policy_current_version";
    private final static String KEY_OF_INIT_NOTIFY_LAUNCH = "privacy_policy_init_notify";
    private final static String KEY_OF_INIT_NOTIFY_UPDATE = "privacy_policy_init_notify_update";
    private static PrivacyPolicyManager sPrivacyPolicyManager = new PrivacyPolicyManager();
    /** 应用启动是否初始化过 */
    private boolean mLaunchInit;
    /** 是否需要隐私政策首次通知,该标志与KEY_OF_INIT_NOTIFY_LAUNCH 一致 */
    private boolean mInitNotifyLaunch;
    /** 是否需要隐私政策首次通知,与KEY_OF_INIT_NOTIFY_UPDATE 一致 */
    private boolean mInitNotifyUpdate;
    /** 保存的版本号 */
    private String mCurrentVersion;
    /** 当前版本隐私政策的uri */
    private String mCurrentUri = "";
    /** 当前版本注册协议的uri */
    private String mSecondUri = "";
    /**
     * Set by init and invoked on the IO thread by doInit. clearCallback empties it.
     */
    private Callback mInitCallback;
    public final static String TAG = "PrivacyPolicyManager";

    /**
     * Application context stored by init. The URI getters and file steps dereference it, so
     * calling them before init throws NullPointerException.
     */
    private Context mContext;

    private PrivacyPolicyManager() {

    }

    public static PrivacyPolicyManager getInstance() {
        return sPrivacyPolicyManager;
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    /** 获取隐私政策的uri */
    public synchronized String getCurrentUri() {
        LogUtil.i(TAG, "getCurrentUri");
        if (TextUtils.isEmpty(mCurrentUri)) {
            File fileDir = new File(mContext.getFilesDir(), "privacy_policy");
            File uriFile = new File(fileDir, "protocols_" + mCurrentVersion);
            mCurrentUri = "file://" + new File(uriFile, "privacyProtocols.html").getAbsolutePath();
            LogUtil.i(TAG, "getCurrentUri done " + mCurrentUri);
        }

        return mCurrentUri;
    }

    /** 获取注册协议的uri */
    public synchronized String getSecondUri() {
        LogUtil.i(TAG, "getSecondUri");
        // Built once, from the version known at the first call; nothing in this class resets it
        // afterwards.
        if (TextUtils.isEmpty(mSecondUri)) {
            File fileDir = new File(mContext.getFilesDir(), "privacy_policy");
            File uriFile = new File(fileDir, "protocols_" + mCurrentVersion);
            mSecondUri = "file://" + new File(uriFile, "register_protocol.html").getAbsolutePath();
            LogUtil.i(TAG, "getSecondUri done " + mSecondUri);
        }
        return mSecondUri;
    }

    /**
     * 隐私政策是否需要发送通知
     * 
     * @return true 表示显示通知
     */
    public boolean shouldInitNotify() {
        // Re-reads both flags from storage on each call. With nothing stored, the launch flag
        // defaults to true, so a fresh install returns true.
        mInitNotifyLaunch = SpHelper.getBoolean(KEY_OF_INIT_NOTIFY_LAUNCH, true);
        mInitNotifyUpdate = SpHelper.getBoolean(KEY_OF_INIT_NOTIFY_UPDATE, false);
        LogUtil.i(TAG, "mInitNotifyLaunch:" + mInitNotifyLaunch + " mInitNotifyUpdate:" + mInitNotifyUpdate);
        // Non-short-circuit OR: either flag being set means the notice should be shown.
        return mInitNotifyLaunch | mInitNotifyUpdate;
    }

    /** 标记已经处理过通知 */
    public boolean markUpInitNotify() {
        mInitNotifyLaunch = false;
        mInitNotifyUpdate = false;
        SpHelper.commitBoolean(KEY_OF_INIT_NOTIFY_LAUNCH, mInitNotifyLaunch);
        SpHelper.commitBoolean(KEY_OF_INIT_NOTIFY_UPDATE, mInitNotifyUpdate);
        // Always returns false, since the flag was just cleared.
        return mInitNotifyLaunch;
    }

    /** 清除处理过通知的标记 */
    public boolean clearInitNotify() {
        mInitNotifyLaunch = true;
        mInitNotifyUpdate = false;
        SpHelper.commitBoolean(KEY_OF_INIT_NOTIFY_LAUNCH, mInitNotifyLaunch);
        SpHelper.commitBoolean(KEY_OF_INIT_NOTIFY_UPDATE, mInitNotifyUpdate);
        // Always returns true, putting storage back to what a fresh install reports.
        return mInitNotifyLaunch;
    }

    /** 初始化，在IO线程中确定当前版本和mCurrentUri */
    public void init(Context context, Callback callback) {
        // Already initialised: the callback runs synchronously on the caller's thread and nothing
        // is reloaded.
        if (mLaunchInit) {
            if (callback != null) {
                callback.onCallback();
            }
        } else {
            mInitCallback = callback;
            // Keeping the application context means this process-wide singleton does not hold a
            // shorter-lived context.
            mContext = context.getApplicationContext();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    doInit();
                }
            };
            // A second call before doInit finishes queues another doInit and overwrites the stored
            // callback.
            AHPlatformIOExecutor.getInstance().execute(runnable);
        }
    }

    private void doInit() {
        LogUtil.i(TAG, "doInit");
        long start = System.currentTimeMillis();
        mCurrentVersion = SpHelper.getString(KEY_OF_CURRENT_VERSION, "0");
        LogUtil.i(TAG, "curVersion:" + mCurrentVersion);
        // Cleared so that getCurrentUri, called inside doLaunchInit, rebuilds its path from the
        // version just loaded.
        mCurrentUri = null;
        mLaunchInit = SpHelper.getBoolean(KEY_OF_LAUNCH_INIT, false);
        mInitNotifyLaunch = SpHelper.getBoolean(KEY_OF_INIT_NOTIFY_LAUNCH, true);
        mInitNotifyUpdate = SpHelper.getBoolean(KEY_OF_INIT_NOTIFY_UPDATE, false);

        /* 第一次启动 */
        doLaunchInit();

        // Copied to a local so a concurrent clearCallback cannot null it between the check and the
        // call. The callback fires after the version check but before doNormalInit, on the IO
        // thread.
        Callback initCallback = mInitCallback;
        if (initCallback != null) {
            initCallback.onCallback();
        }
        /* 准备工作 */
        doNormalInit();

        mLaunchInit = true;
        long end = System.currentTimeMillis();
        LogUtil.i(TAG, "doInit cost:" + (end - start));
    }

    /** 应用第一次启动 */
    private synchronized void doLaunchInit() {
        LogUtil.i(TAG, "doLaunchInit");
        String newVersion = readPrivacyPolicyVersion();
        LogUtil.i(TAG, "curVersion:" + mCurrentVersion + " newVersion:" + newVersion);
        // Versions compare as integers: a saved "2" and a bundled "3" trigger a refresh, while
        // equal versions refresh only when the page file is missing. The default "0" on first
        // install makes any positive bundled version trigger the copy. A non-numeric version
        // throws NumberFormatException, which is not caught here.
        if (Integer.parseInt(newVersion) > Integer.parseInt(mCurrentVersion) || !new File(getCurrentUri().replace("file://", "")).exists()) {
            LogUtil.i(TAG, "do launch init");
            copyPrivacyPolicyZipFile(null);
            unZipPrivacyPolicy(newVersion);
            mCurrentVersion = newVersion;
            LogUtil.i(TAG, "curVersion:" + mCurrentVersion);
            // Reset after the version change so the next getCurrentUri points at the new
            // protocols_<version> folder.
            mCurrentUri = null;
            SpHelper.commitString(KEY_OF_CURRENT_VERSION, mCurrentVersion);
            mLaunchInit = true;
            SpHelper.commitBoolean(KEY_OF_LAUNCH_INIT, mLaunchInit);
        } else {
            // No copy is needed; the flag is set only in memory, leaving KEY_OF_LAUNCH_INIT as
            // stored.
            mLaunchInit = true;
        }
    }

    /** 读取隐私政策的版本号 */
    private String readPrivacyPolicyVersion() {
        // Decodes the asset bytes with the platform default charset. The text must be a bare
        // integer, since a trailing newline, for example, would make parseInt fail in
        // doLaunchInit.
        return new String(FileUtils.readFileFromAssets(mContext, "protocols.version"));
    }

    /**
     * 拷贝隐私政策的压缩文件
     * 
     * @param splicInputStream
     *            拼接的InputStream
     */
    @SuppressWarnings("resource")
    private String copyPrivacyPolicyZipFile(InputStream splicInputStream) {
        // Writes to privacy_policy/protocols.zip, reading from the given stream or, when it is
        // null, from the protocols.zip asset. Returns the absolute path on success and an empty
        // string on any failure.
        LogUtil.i(TAG, "copyPrivacyPolicyZipFile");
        FileOutputStream fos = null;
        InputStream fis = splicInputStream;
        try {
            File fileDir = new File(mContext.getFilesDir(), "privacy_policy");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File zipFile = new File(fileDir, "protocols.zip");
            if (zipFile.exists()) {
                boolean delete = zipFile.delete();
                LogUtil.i(TAG, "delete result:" + delete);
            }
            fos = new FileOutputStream(zipFile);
            if (splicInputStream == null) {
                splicInputStream = mContext.getAssets().open("protocols.zip");
            }
            fis = splicInputStream;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] options = new byte[1024];
            int counts = 0;
            while ((counts = fis.read(options)) != -1) {
                fos.write(options, 0, counts);
            }
            // Closed here before returning the path. The finally block closes both streams again,
            // and closing an already closed stream has no effect.
            fos.close();
            fis.close();
            return zipFile.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(TAG, (String) null, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /** 确保隐私政策目录存在 */
    private void unZipPrivacyPolicy(String newVersion) {
        LogUtil.i(TAG, "unZipPrivacyPolicy");
        try {
            File fileDir = new File(mContext.getFilesDir(), "privacy_policy");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File zipFile = new File(fileDir, "protocols.zip");
            File udiskFile = new File(fileDir, "protocols_" + newVersion);
        } catch (Exception e) {
            LogUtil.e(TAG, (String) null, e);
        }
    }

    /** 升级隐私政策 */
    private void update() {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                // Waits one second on a separate named thread before doUpdate, which is
                // synchronized on this manager like doLaunchInit and the URI getters.
                SystemClock.sleep(1000);
                doUpdate();
            }
        };
        new Thread(update, "PrivacyPolicyManager2").start();
    }

    /**
     * 隐私政策版本更新
     */
    private synchronized void doUpdate() {
        LogUtil.i(TAG, "doUpdate");
    }

    public void clearCallback() {
        // If this runs before doInit copies the field, that pending run skips the callback.
        mInitCallback = null;
    }

    /** 删除以前的隐私政策文件夹 */
    private void deleteOldPrivacyPolicySub() {
        LogUtil.i(TAG, "deleteOldPrivacyPolicySub");
        File fileDir = new File(mContext.getFilesDir(), "privacy_policy");
        if (fileDir.exists()) {
            // Only subdirectories other than protocols_<current version> are removed; plain files
            // such as protocols.zip stay.
            File[] files = fileDir.listFiles();
            for (File file : files) {
                if (file.isDirectory() && !file.getName().equals("protocols_" + mCurrentVersion)) {
                    deleteFile(file);
                }
            }
        }
    }

    public static boolean deleteFile(File file) {
        LogUtil.i(TAG, "deleteFile " + file.getName());
        // Depth-first: children are deleted before their directory, and only the directory's own
        // delete result is returned. A child that fails to delete leaves the folder non-empty, so
        // the final delete then returns false.
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        for (File oldFile : files) {
            deleteFile(oldFile);
        }
        return file.delete();
    }

    private void doNormalInit() {
    }

    public static interface Callback {
        public void onCallback();
    }

}
