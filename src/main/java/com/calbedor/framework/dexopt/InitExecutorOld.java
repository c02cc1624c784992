/*
 * Prepares the plugin APKs listed at startup by producing optimized dex output for each one before
 * it is used. init stores the package list. When preloading is enabled, init also detects ART or
 * Dalvik, maps the CPU ABI to an instruction set and loads the dexopt native library, so
 * startLoadApk must run after it. startLoadApk reads SharedPreferences to decide whether a fresh
 * pass is needed, then runs initPluginByPackageName for every package on a four-thread pool.
 * initPluginByPackageName builds the paths and calls optDexFile. optDexFile uses the native dexopt
 * call below API 26 and DexFile.loadDex from API 26 on, and each result code is collected in
 * mLoadApkStatus.
 */
package com.calbedor.framework.dexopt;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.tools.Installer;
import com.calbedor.framework.tools.L;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class InitExecutorOld {
    /**
     * init clears this when preloading is disabled or the package list is empty, and startLoadApk
     * returns early while it is false.
     */
    private static boolean flag_init = true;
    //需要预先加载的apk包名
    private static String[] PRE_LOADS_PKG_NAME = new String[]{};
    public static int LOG_TYPE = 138700;
    private static boolean sDexOptLoaded = false;
    private static boolean isART = false;
    /**
     * Only a true value lets the ART branch of optDexFile call the native code; a false value
     * makes it return NATIVE_ERROR.
     */
    private static boolean optART = true;
    /**
     * This is set on the starting thread before any task is submitted, then every worker reads it
     * as the dexopt argument of initPluginByPackageName.
     */
    private static boolean dexopt_status = false;
    /**
     * Holds one result code per finished package, in completion order rather than
     * PRE_LOADS_PKG_NAME order; writers lock on the list itself.
     */
    public static ArrayList<Integer> mLoadApkStatus = new ArrayList<>();

    /**
     * 必须提供需要预加载插件的包名
     */
    public static void init(boolean isDexOpt, String... packageNames) {
        // A null or empty argument keeps the previous list, which starts empty, so a first call
        // without names turns preloading off below.
        if (null != packageNames && packageNames.length > 0) {
            PRE_LOADS_PKG_NAME = packageNames;
        }
        flag_init = isDexOpt;
        //如果预加载插件个数是0的情况，则关闭预加载
        if (PRE_LOADS_PKG_NAME.length == 0) {
            flag_init = false;
        }
        if (flag_init) {
            // This runs only when preloading is enabled, so otherwise sDexOptLoaded stays false
            // and optDexFile below API 26 returns JAVA_SO_LOAD_ERROR.
            initParam();
        }
    }

    private static void initParam() {
        String vmVersion = System.getProperty("java.vm.version");
        // The first digit of the VM version decides the runtime: "2.1.0" gives 2 and marks ART,
        // while "1.6.0" gives 1 and keeps the Dalvik path.
        isART = Character.getNumericValue(vmVersion.charAt(0)) >= 2;
        Map<String, String> ABIs = new HashMap<String, String>();
        ABIs.put("armeabi", "arm");
        ABIs.put("armeabi-v7a", "arm");
        ABIs.put("mips", "mips");
        ABIs.put("mips64", "mips64");
        ABIs.put("x86", "x86");
        ABIs.put("x86_64", "x86_64");
        ABIs.put("arm64-v8a", "arm64");
        // For example "arm64-v8a" yields "arm64", and both "armeabi" and "armeabi-v7a" yield
        // "arm"; an ABI missing from the map leaves the field null.
        defaultInstruction = ABIs.get(Build.CPU_ABI);
        ABIs.clear();
        sDexOptLoaded = false;
        try {
            // A missing library is only logged; sDexOptLoaded then stays false, which decides the
            // branch taken in optDexFile.
            System.loadLibrary("dexopt");
            L.v("ColdStartupUtil loadLibrary dexopt");
            sDexOptLoaded = true;
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Codes 0 and 100 to 112 describe native dexopt results, and 1 and 200 to 204 are set on the
     * Java side, so success reads 0 on the native path and 1 on the API 26 path.
     */
    public interface ODEX_ERR_VALUE {
        //全部成功
        int SUCCEED = 0;
        //公共错误
        int ERR_BASE = 100;
        //默认错误
        int DEFAULT_ERR = ERR_BASE;
        //getStringUTFChar错误
        int GET_STRING_UTF_CHAR_ERR = ERR_BASE + 1;
        //程序参数错误
        int PROGRAM_PARAMETER_ERR = ERR_BASE + 2;
        //打开JAR包失败
        int OPEN_ZIP_FILE_ERR = ERR_BASE + 3;
        //打开odex文件失败
        int OPEN_ODEX_FILE_ERR = ERR_BASE + 4;
        //fork等待死循环
        int FORK_PROGRESS_ERR = ERR_BASE + 5;
        //文件锁定等待错误
        int FLOCK_FILE_ERR = ERR_BASE + 6;
        //循环次数超过设置值
        int OVERFLOW_MAX_INSTRUCTION = ERR_BASE + 7;
        //执行dex2oat错误
        int RUN_DEX2OAT_EXECV_ERR = ERR_BASE + 8;
        //执行dexopt错误
        int RUN_DEXOPT_EXECV_ERR = ERR_BASE + 9;
        //回收子进程错误
        int RECYCLING_WRONG_CHILD = ERR_BASE + 10;
        //子进程提前退出
        int CHILD_TO_ABORT_ERR = ERR_BASE + 11;
        //Odex文件已经存在，不能再进行解析
        int OPEN_ODEX_FILE_EXIST_ERR = ERR_BASE + 12;
        //Java错误信息
        int O_SUCCEED = 1;//Java版本成功
        int NATIVE_ERROR = 200;//Native错误
        //检测合法性失败值
        int CHECK_LEGITIMACY_ERROR = 203;
        int JAVA_SO_LOAD_ERROR = 202;//Java错误SO文件加载错误
        int JAVA_FILE_ERROR = 201;//Java错误信息
        int JAVA_SDK_O_ERROR = 204;//android O（sdk 26）及以上加载dex失败
    }

    /**
     * ODEX文件生成工具
     *
     * @param apkPath      String (入参-apk的路径)
     * @param userdataPath String (出参-odex存放的路径)
     * @return 参照ODEX_ERR_VALUE 值
     * @throws Throwable 处理异常时再次出错则抛出
     */
    public static int optDexFile(final String apkPath, final String userdataPath) throws Throwable {
        long time = System.currentTimeMillis();
        int ret = ODEX_ERR_VALUE.JAVA_FILE_ERROR;
        try {
            L.v("ColdStartupUtil optDexFile() Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            // Below API 26 the native tool runs: on ART it gets the instruction set from
            // initParam, on Dalvik an empty string, and without the library nothing runs and
            // JAVA_SO_LOAD_ERROR is returned.
            if (Build.VERSION.SDK_INT < 26) {
                if (sDexOptLoaded) {
                    if (isART) {
                        if (optART) {
                            ret = dexopt(apkPath, userdataPath, true, defaultInstruction);
                        } else
                            ret = ODEX_ERR_VALUE.NATIVE_ERROR;
                    } else
                        ret = dexopt(apkPath, userdataPath, false, "");
                } else
                    ret = ODEX_ERR_VALUE.JAVA_SO_LOAD_ERROR;
            } else {
                try {
                    //sdk大于等于26（android o）的情况下直接用DexFile加载
                    DexFile.loadDex(apkPath, userdataPath, 0);
                    ret = ODEX_ERR_VALUE.O_SUCCEED;
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    //做异常兼容处理。如果有发生不能优化的情况下。
                    ret = ODEX_ERR_VALUE.JAVA_SDK_O_ERROR;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            //native异常
            ret = ODEX_ERR_VALUE.NATIVE_ERROR;
        } finally {
            // Logs the elapsed milliseconds and both paths whether the call returned or threw.
            L.v("ColdStartupUtil optDexFile time = " + String.valueOf((System.currentTimeMillis() - time))
                    + "\n\nsrcDexPath=" + apkPath + "\noDexFilePath=" + userdataPath);
        }
        return ret;
    }

    private static int initPluginByPackageName(String packageName, boolean dexopt) {
        try {
            ApkEntity apkEntity = PluginsInfo.getInstance().getPluginInfoByPackageName(packageName);
            if (apkEntity == null)
                return ODEX_ERR_VALUE.JAVA_FILE_ERROR;
            // The paths derive from the stored APK name: for "libfoo.so" the source becomes
            // "libfoo.apk" and the output "outdex/libfoo.dex", both under the plugin's versioned
            // install directory.
            File apkInstallFileDir = Installer.getPluginInstallDir(packageName, apkEntity.getVersion());
            File srcDexPath = new File(apkInstallFileDir, apkEntity.getApkName().replace(".so", ".apk"));
            File outDexFileDir = new File(apkInstallFileDir, "outdex");
            File outDexFilePath = new File(outDexFileDir, apkEntity.getApkName().replace("so", "dex"));
            if (!outDexFileDir.exists()) {
                outDexFileDir.mkdirs();
            }
            boolean isDelBoo = false;
            boolean isDeOat = false;
            // A false flag means no earlier pass was recorded as complete, so stale output is
            // removed before optimizing again, and on API 26 or newer the oat directory is removed
            // too.
            if (!dexopt) {
                File oDexFileDir = new File(apkInstallFileDir, "oat");
                if (Build.VERSION.SDK_INT >= 26 && oDexFileDir.exists()) {
                    //android O 删除已经存在目录。
                    isDeOat = deleteDirWithFile(oDexFileDir);
                }
                if (outDexFilePath.exists()) {
                    //删除已经存在文件
                    isDelBoo = deleteDirWithFile(outDexFilePath);
                }
                // The deletion results only decide whether to log; optimization below runs either
                // way.
                if (isDeOat || isDelBoo) {
                    try {
                        L.w("ColdStartupUtil delete dex = " + isDelBoo + " oat = " + isDeOat
                                + "\ndex file = " + outDexFilePath.getAbsolutePath()
                                + "\noat file = " + oDexFileDir.getAbsolutePath());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return optDexFile(srcDexPath.getAbsolutePath(),
                    outDexFilePath.getAbsolutePath());
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any failure while building paths reports JAVA_FILE_ERROR, as an unknown package
            // does, instead of throwing into the pool thread.
            return ODEX_ERR_VALUE.JAVA_FILE_ERROR;
        }
    }

    /**
     * Wall-clock milliseconds of the last startLoadApk pass, set only when the pass ends without
     * throwing.
     */
    public static long mOdexTime = 0;

    /**
     * 直接调用初始化方法
     */
    public static void startLoadApk(final SharedPreferences sharedPreferences) {
        String releaseVersion = "";
        //检查是否有预加载的插件，
        if (PRE_LOADS_PKG_NAME.length == 0) {
            flag_init = false;
            L.i("no any plugin; so don't run dexOpt.");
        }
        if (!flag_init)
            return;
        L.i("run dexOpt:" + PRE_LOADS_PKG_NAME);
        try {
            long time = System.currentTimeMillis();
            String code_name;
            int version_result = 0;
            try {
                releaseVersion = Build.VERSION.RELEASE;
                // Only major versions are compared: a stored "8.1.0" and a current "9" give 9 - 8
                // = 1. An empty stored value, as on a first run, leaves the result at 0.
                String last_release = sharedPreferences.getString("DEXOPT_RELEASE", "");
                //用当前的减去之前保存系统release
                if (!TextUtils.isEmpty(last_release) && !TextUtils.isEmpty(releaseVersion))
                    if (!releaseVersion.equals(last_release)) {
                        code_name = releaseVersion.split("\\.")[0];
                        version_result = Integer.valueOf(code_name) - Integer.valueOf(last_release.split("\\.")[0]);
                    }
                L.v("ColdStartupUtil version.release result = " + version_result);
            } catch (Throwable ex) {
                ex.printStackTrace();
                // The release could not be compared, so treat it as changed and run the full pass.
                version_result = 1;
            }
            // A raised major version forces every package to be redone, and the false status is
            // saved at once; otherwise the saved status is reused, defaulting to false.
            if (version_result >= 1) {
                dexopt_status = false;
                sharedPreferences.edit().putBoolean("DEXOPT_STATUS", dexopt_status).commit();
            } else
                dexopt_status = sharedPreferences.getBoolean("DEXOPT_STATUS", false);
            L.v("ColdStartupUtil Thread load apk start " + dexopt_status);
            // At most four packages run at a time; each task reads dexopt_status, which is fixed
            // before the first submit.
            ExecutorService pool = Executors.newFixedThreadPool(4);//线程池
            for (final String name : PRE_LOADS_PKG_NAME) {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        L.v("ColdStartupUtil name = " + Thread.currentThread() + " start PackageName = " + name);
                        int errValue = initPluginByPackageName(name, dexopt_status);
                        //多个线程同时写入，需要同步
                        synchronized (mLoadApkStatus) {
                            mLoadApkStatus.add(Integer.valueOf(errValue));
                        }
                        L.v("ColdStartupUtil status = " + errValue + " name = " + Thread.currentThread()
                                + " over PackageName = " + name);
                    }
                });
            }
            pool.shutdown();//关闭线程池
            // Polls every 10 ms, so this method returns only after every package task has ended.
            while (!pool.awaitTermination(10L, TimeUnit.MILLISECONDS)) {
                L.v("ColdStartupUtil awaitTermination 10s wait ------->>>> ");
            }
            // After any pass that began with status false, the release and a true status are
            // recorded whatever codes the packages returned, so later starts skip deletion until
            // the major version rises.
            if (!dexopt_status) {
                //如果之前未完成，在version key中打上release的key
                sharedPreferences.edit().putString("DEXOPT_RELEASE", releaseVersion).commit();
                sharedPreferences.edit().putBoolean("DEXOPT_STATUS", true).commit();
            }
            mOdexTime = System.currentTimeMillis() - time;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件目录
     *
     * @param file 要删除的文件或目录
     * @return 是否删除成功
     */
    private static boolean deleteDirWithFile(File file) {
        // Returns only the result of deleting the given path itself; a child that is left behind
        // keeps a directory non-empty, so that final delete fails.
        try {
            if (file != null && file.exists()) {
                File files[] = file.listFiles();
                // A plain file lists as null and an empty directory as zero entries; both are
                // deleted directly.
                if (files == null || files.length == 0) {
                    L.d("ColdStartupUtil delete dir = " + file.getAbsolutePath());
                    return file.delete();
                }
                for (File f : files) {
                    if (f != null) {
                        if (f.isFile()) {
                            f.delete();
                            L.d("ColdStartupUtil delete file = " + f.getAbsolutePath());
                        } else if (f.isDirectory()) {
                            // Nested directories are emptied depth first, before their parent is
                            // deleted below.
                            deleteDirWithFile(f);
                        }
                    }
                }
                L.d("ColdStartupUtil delete dir = " + file.getAbsolutePath());
                return file.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The instruction set from initParam, passed to the native call on ART; it is null when the
     * CPU ABI is not in the map.
     */
    private static String defaultInstruction;
    /**
     * Implemented in the dexopt library loaded by initParam; optDexFile calls it only after that
     * load succeeded and maps any thrown error to NATIVE_ERROR.
     */
    private static native int dexopt(String srcDexPath, String oDexFilePath, boolean isART, String instruction);

}
