/*
 * Optimizes the dex code of installed plugin APKs, choosing a route by Android version. optApk
 * builds the source APK and output dex paths from an ApkEntity, may delete stale outputs, and then
 * calls optDexFile. Below Android O, optDexFile uses the native dexopt library; on O through 9 it
 * uses DexFile.loadDex; from 10 on it skips the work. optDexFile reads static state that init
 * fills once (runtime kind, instruction set, whether the library loaded), so init must run first,
 * and optApk calls it itself.
 */
package com.calbedor.framework.dexopt;

import android.os.Build;

import com.calbedor.framework.core.OptimusConfigs;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.tools.Installer;
import com.calbedor.framework.tools.L;

import dalvik.system.DexFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化模式下对插件插件的优化
 */
public class InitExecutor {

    /**
     * True when the VM version string starts with a digit of 2 or more, which initParam treats as
     * ART.
     */
    private static boolean isART;

    /**
     * Instruction set for Build.CPU_ABI, such as arm64 for arm64-v8a; it is null when the ABI is
     * not in initParam's table.
     */
    private static String defaultInstruction;

    /**
     * It is only read, never assigned, in this class, so the ART branch of optDexFile always makes
     * the native call.
     */
    private static boolean optART = true;

    /**
     * Set only after System.loadLibrary succeeds; while it is false, optDexFile returns
     * JAVA_SO_LOAD_ERROR below Android O.
     */
    private static boolean sDexOptLoaded;

    private static AtomicBoolean hasInited = new AtomicBoolean(false);

    public static int LOG_TYPE = 138700;

    /**
     * Of these codes, optApk and optDexFile return only SUCCEED, O_SUCCEED, NATIVE_ERROR,
     * JAVA_FILE_ERROR, JAVA_SO_LOAD_ERROR and JAVA_SDK_O_ERROR. Success after an optimization is
     * 1, but optApk returns 0 when dex optimization is disabled.
     */
    public interface ODEX_ERR_VALUE {
        public final static int ERR_BASE = 100;

        public final static int SUCCEED = 0;
        public final static int O_SUCCEED = 1;            // 优化成功的返回值
        public final static int DEFAULT_ERR = ERR_BASE + 0;        // 系统默认的错误号
        public final static int GET_STRING_UTF_CHAR_ERR = ERR_BASE + 1;    // 第1步 GetStringUTFChars 失败返回值
        public final static int PROGRAM_PARAMETER_ERR = ERR_BASE + 2;    // 第2步 传入的参数不正确 返回值
        public final static int OPEN_ZIP_FILE_ERR = ERR_BASE + 3;        // 第3步 打开文件hexapk 时发生错误
        public final static int OPEN_ODEX_FILE_ERR = ERR_BASE + 4;        // 第4步 打开odex 文件的时候发生的错误
        public final static int FORK_PROGRESS_ERR = ERR_BASE + 5;        // 第5步 通过fork 子进程来处理的时候出现了预想不到的的错误
        public final static int FLOCK_FILE_ERR = ERR_BASE + 6;            // 第6步 对odex文件进行程加锁的时候出现了错误
        public final static int OVERFLOW_MAX_INSTRUCTION = ERR_BASE + 7;        // 指令集字符串发生溢出的时候
        public final static int RUN_DEX2OAT_EXECV_ERR = ERR_BASE + 8;    // 执行dex2oat 执行dex 文件的时候发生的错误
        public final static int RUN_DEXOPT_EXECV_ERR = ERR_BASE + 9;        // 执行dexopt 优化dex 文件的时候发生的错误
        public final static int RECYCLING_WRONG_CHILD = ERR_BASE + 10;    // 处理掉子进程的过程中出现了未知错误。
        public final static int CHILD_TO_ABORT_ERR = ERR_BASE + 11;        // fork 的子进程中 发生了未知错误时会被回收
        public final static int OPEN_ODEX_FILE_EXIST_ERR = ERR_BASE + 12;    // 优化前,指定的输出文件 优化文件 是否存在，如果不存在则返回本错误
        public final static int CHECK_LEGITIMACY_ERROR = 203;    //对输入各种参数进行合法性校验 .主要为了判断输入的路径和文件是否存在
        public final static int JAVA_FILE_ERROR = 201;    // JAVA 运行时发生了异常
        public final static int JAVA_SO_LOAD_ERROR = 202;    // 优化模块初始化的时候发生错误
        public final static int NATIVE_ERROR = 200;            // C 源码运行过程中 发生了异常
        public final static int JAVA_SDK_O_ERROR = 204;        // SDK 版本为 26 及以上时 loadDex 失败

    }

    /**
     * While dex optimization is disabled this returns before the compareAndSet and leaves
     * hasInited false, so a later call made after it is enabled still initializes.
     */
    public static synchronized void init() {
        if (!OptimusConfigs.isEnableDexOpt()) {
            return;
        }
        if (hasInited.compareAndSet(false, true)) {
            initParam();
        }
    }

    private static void initParam() {
        String version = System.getProperty("java.vm.version"); // Dalvik版本
        // Example: version "2.1.0" gives 2 and counts as ART; "1.6.0" gives 1 and does not.
        isART = Character.getNumericValue(version.charAt(0)) >= 2;
        // Maps ABI names to the instruction-set names passed to the native dexopt on ART; the map
        // is cleared after its single lookup.
        Map<String, String> strInstruction = new HashMap<String, String>();
        {
            strInstruction.put("armeabi", "arm");
            strInstruction.put("armeabi-v7a", "arm");
            strInstruction.put("mips", "mips");
            strInstruction.put("mips64", "mips64");
            strInstruction.put("x86", "x86");
            strInstruction.put("x86_64", "x86_64");
            strInstruction.put("arm64-v8a", "arm64");
        }
        defaultInstruction = strInstruction.get(Build.CPU_ABI);
        strInstruction.clear();

        sDexOptLoaded = false;
        // A missing or unloadable library is caught here, leaving sDexOptLoaded false instead of
        // failing init.
        try {
            System.loadLibrary("dexopt");
            L.v("InitExecutor loadLibrary dexopt");
            sDexOptLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

    }

    private static int optDexFile(String srcDexPath, String oDexFilePath) {
        long start = System.currentTimeMillis();
        try {
            if (L.isDebugLogEnable()) {
                L.i("InitExecutor optDexFile() Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            }
            // Android 10 and later skip optimization and report NATIVE_ERROR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (L.isDebugLogEnable()) {
                    L.d("InitExecutor, Version(10+): donothings");
                }
                return ODEX_ERR_VALUE.NATIVE_ERROR;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (sDexOptLoaded) {
                    if (L.isDebugLogEnable()) {
                        L.d("InitExecutor, Version(7-): dexopt");
                    }
                    if (isART) {
                        if (optART) {
                            dexopt(srcDexPath, oDexFilePath, true, defaultInstruction);
                        } else {
                            return ODEX_ERR_VALUE.NATIVE_ERROR;
                        }
                    } else {
                        dexopt(srcDexPath, oDexFilePath, false, "");
                    }
                    return ODEX_ERR_VALUE.O_SUCCEED;
                } else {
                    return ODEX_ERR_VALUE.JAVA_SO_LOAD_ERROR;
                }
            } else {
                // On Android O through 9, loading the dex with an output path has the runtime
                // write the optimized file; any failure maps to JAVA_SDK_O_ERROR.
                try {
                    DexFile.loadDex(srcDexPath, oDexFilePath, 0);
                    if (L.isDebugLogEnable()) {
                        L.d("InitExecutor, Version(8-9): loadDEx");
                    }
                    return ODEX_ERR_VALUE.O_SUCCEED;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return ODEX_ERR_VALUE.JAVA_SDK_O_ERROR;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return ODEX_ERR_VALUE.NATIVE_ERROR;
        } finally {
            if (L.isDebugLogEnable()) {
                long end = System.currentTimeMillis();
                L.i("InitExecutor optDexFile time = " + String.valueOf(end - start) + "\n\nsrcDexPath=" + srcDexPath + "\noDexFilePath=" + oDexFilePath);
            }
        }
    }

    /**
     * 对已经 释放出来的插件进行dex odex优化
     */
    public static int optPluginByPackagename(String pluginInfo, boolean isDeleteOat) {
        // If the lookup returns null, optApk returns JAVA_FILE_ERROR, provided dex optimization is
        // enabled.
        ApkEntity entity = PluginsInfo.getInstance().getPluginInfoByPackageName(pluginInfo);
        return optApk(entity, isDeleteOat);
    }

    /**
     * Reports SUCCEED without touching any file when dex optimization is disabled. Returns
     * JAVA_FILE_ERROR for a null entity or for any exception raised while building paths.
     */
    public static int optApk(ApkEntity entity, boolean isDeleteOat) {
        if (!OptimusConfigs.isEnableDexOpt()) {
            return ODEX_ERR_VALUE.SUCCEED;
        }

        if (entity == null) {
            return ODEX_ERR_VALUE.JAVA_FILE_ERROR;
        }
        if (L.isDebugLogEnable())
            L.d("InitExecutor optApk:" + entity.getApkName() + ", version:" + entity.getVersion());
        int state = ODEX_ERR_VALUE.JAVA_FILE_ERROR;
        init();
        if (entity != null) {
            try {
                File installDir = Installer.getPluginInstallDir(entity.getPackageName(), entity.getVersion());
                File srcDexFile = new File(installDir, entity.getApkName().replace(".so", ".apk"));
                File oDexFilePath = new File(installDir, "outdex");
                // Example: apk name foo.so gives source foo.apk and output outdex/foo.dex under
                // the plugin's install directory. replace("so", "dex") rewrites every occurrence
                // of so in the name, not only the extension.
                File oDexFile = new File(oDexFilePath, entity.getApkName().replace("so", "dex").replace(".apk", ".dex"));
                if (!oDexFilePath.exists()) {
                    oDexFilePath.mkdirs();
                }
                // Old outputs are removed only when isDeleteOat is false: the oat directory on API
                // 26 and later, and the previous dex file, before optimizing again.
                if (!isDeleteOat) {
                    boolean oatExist = false, dexExist = false;
                    File oatFilePath = new File(installDir, "oat");
                    if (Build.VERSION.SDK_INT >= 26 && oatFilePath.exists()) {
                        oatExist = deleteDirWithFile(oatFilePath);
                    }

                    if (oDexFile.exists()) {
                        dexExist = deleteDirWithFile(oDexFile);
                    }

                    try {
                        if (oatExist || dexExist) {
                            if (L.isDebugLogEnable()) {
                                L.w("InitExecutor delete dex = " + dexExist + " oat = " + oatExist + "\ndex file = "
                                        + oDexFile.getAbsolutePath() + "\noat file = " + oatFilePath.getAbsolutePath());
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                return optDexFile(srcDexFile.getAbsolutePath(), oDexFile.getAbsolutePath());
            } catch (Throwable e) {
                e.printStackTrace();
                state = ODEX_ERR_VALUE.JAVA_FILE_ERROR;
            }
        }
        // Reached only after an exception is caught above, because the try otherwise returns
        // optDexFile's code.
        return state;
    }

    /**
     * Deletes a file or a directory tree depth first and returns whether pluginPath itself was
     * removed. A plain file has no listing, so it takes the early delete.
     */
    private static boolean deleteDirWithFile(File pluginPath) {
        try {
            if (pluginPath == null || !pluginPath.exists()) {
                return false;
            }
            File[] files = pluginPath.listFiles();
            if (files == null || files.length == 0) {
                L.d("InitExecutor delete dir = " + pluginPath.getAbsolutePath());
                return pluginPath.delete();
            }
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                if (file.isFile()) {
                    file.delete();
                    L.d("InitExecutor delete file = " + file.getAbsolutePath());
                } else if (file.isDirectory()) {
                    // Failures in children are not returned, but a directory left non-empty makes
                    // its own delete return false.
                    deleteDirWithFile(file);
                }
            }
            L.d("InitExecutor delete dir = " + pluginPath.getAbsolutePath());
            return pluginPath.delete();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Implemented in the dexopt native library, so it can only be called after initParam has
     * loaded it; optDexFile checks this through sDexOptLoaded.
     */
    private static native void dexopt(String srcDexPath, String oDexFilePath, boolean isART, String InstructionSet);
}
