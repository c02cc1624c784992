/*
 * Manages plugin APK files in the app's private "rt" directory, laid out as package name, then
 * version, then file name, plus night-mode skin files in a separate "rtskin" directory. An install
 * writes a temporary ".installing" file through the plugin authentication check and renames it
 * only on success. It records an install result through PluginRecord before and after that check,
 * and checkPlugin later reads that result back. Reinstallation is gated by PluginRecord, removal
 * deletes whole directory trees, path helpers resolve plugin files from PluginsInfo metadata, and
 * waitPluginInstalled polls until an entity reports it is installed.
 */
package com.calbedor.framework.tools;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.calbedor.framework.core.Globals;
import com.calbedor.framework.core.Optimus;
import com.calbedor.framework.core.OptimusConfigs;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.pluginsafety.PluginCheckLegitimacy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static; state lives on disk, in PluginRecord and in pluginTimeMap.
 */
public class Installer {

    //////////////////////////////////////For Plugin Install///////////////////////////////////

    public static final String PLUGIN_DIR = "rt";

    /////////////////////////////////////plugin install///////////////////////////////////

    public static boolean removeAllPlugins() {
        File dir = Optimus.getApplicationContext().
                getDir(PLUGIN_DIR, Context.MODE_PRIVATE);

        boolean result = false;
        if (dir != null && dir.exists()) {
            // The result reflects only the plugin directory deletion; a directory that is absent
            // counts as success.
            result = FileUtil.deleteDir(dir);
        } else
            result = true;

        //remove Skin
        File skinDir = Optimus.getApplicationContext().
                getDir("rtskin", Context.MODE_PRIVATE);
        if (skinDir != null && skinDir.exists()) {
            // Skin deletion is best effort: its outcome never changes the returned value.
            FileUtil.deleteDir(skinDir);
        }
        return result;
    }

    public static boolean removePlugin(String packageName) {
        Context context = Optimus.getApplicationContext();
        boolean result = true;
        File dir = context.
                getDir(PLUGIN_DIR, Context.MODE_PRIVATE);

        if (dir != null && dir.exists()) {
            // Deletes the package folder together with every version subfolder beneath it, not
            // just one version.
            File pluginDir = new File(dir, packageName);
            if (pluginDir.exists()) {
                result = FileUtil.deleteDir(pluginDir);
                L.e("[yedr]removePlugin-->" + pluginDir.getAbsolutePath());
            }
        }
        //remove Skin
        File skinDir = Optimus.getApplicationContext().
                getDir("rtskin", Context.MODE_PRIVATE);
        if (skinDir != null && skinDir.exists()) {
            // Only the night-mode skin name is looked up here; e.g. "com.a.b" maps to
            // "libskincom_a_b_night.apk", and the non-night name is not checked.
            String skinFileName = getFileNameFromPackageName(packageName, true);
            File skinFile = new File(skinDir, skinFileName);
            if (skinFile.exists()) {
                // Short-circuit evaluation skips deleting the skin file when the directory
                // deletion already failed, and either failure makes the method return false.
                result = result && skinFile.delete();
            }
        }
        return result;
    }

    /**
     * Builds a flat file name from a package name: prefix "lib", or "libskin" plus a ".night"
     * suffix on the name in night mode, every dot turned into an underscore, then ".apk" appended.
     * The replacement runs before the extension is added so the extension's dot survives; e.g.
     * "com.a.b" gives "libcom_a_b.apk", or "libskincom_a_b_night.apk" in night mode.
     */
    public static String getFileNameFromPackageName(String packageName, boolean isNightMode) {
        String packname;
        String lib = "lib";
        if (isNightMode) {
            lib = "libskin";
            packname = packageName + ".night";
        } else {
            packname = packageName;
        }
        String skinFileName = lib + packname;
        skinFileName = skinFileName.replace(".", "_") + ".apk";
        return skinFileName;
    }

    /**
     * Reinstalls a plugin only when PluginRecord.canReInstall allows it for the target file,
     * package and version, returning the installed file or null. Null or empty arguments return
     * null at once. Both branches send a report under a distinct log code and call
     * PluginRecord.reInstall, so the attempt is recorded even when installation is refused; the
     * refused path also returns null.
     */
    public static File reInstallPlugin(File fromFile, String packageName, String toFileName, int pluginVersion) {
        if (fromFile == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(toFileName))
            return null;

        File ret = null;
        File pluginInstallDir = getPluginInstallDir(packageName, pluginVersion);
        if (!pluginInstallDir.exists())
            pluginInstallDir.mkdirs();
        File toFile = new File(pluginInstallDir, toFileName);

        boolean needReInstall = PluginRecord.canReInstall(toFile, packageName, pluginVersion);
        if (needReInstall) {
            AHLogSystemGetter.reportErrorLog(135100,135137,
                    "PluginReinstall packageName : "+packageName+"  versioncode : "+pluginVersion
                    +"  toFileName  :"+toFileName);
            PluginRecord.reInstall(packageName, pluginVersion);
            // Delegates to the temporary-file install, so a reinstall follows the same
            // authentication and rename steps as a first install.
            ret = installPlugin(fromFile, packageName, toFileName, pluginVersion);
        } else {
            AHLogSystemGetter.reportErrorLog(135100,135138,
                    "PluginNotEnableReinstall，because hasReinstall OneTime;  packageName : "+packageName+"  versioncode : "+pluginVersion
                            +"  toFileName  :"+toFileName);
            PluginRecord.reInstall(packageName, pluginVersion);
        }


        return ret;
    }

    /**
     * Installs into rt/<package>/<version>/<toFileName> through a sibling temporary file with an
     * ".installing" suffix, renaming it to the final name only after the authenticated copy
     * succeeds. Because the final name appears only through the rename, a partly written file
     * never sits under the name that checkPlugin and getPluginFile look up. Returns the final
     * file, or null if the install or the rename fails.
     */
    public static File installPlugin(File fromFile, String packageName, String toFileName, int pluginVersion) {
        File pluginInstallDir = getPluginInstallDir(packageName, pluginVersion);
        if (!pluginInstallDir.exists())
            pluginInstallDir.mkdirs();
        File toFinalFile = new File(pluginInstallDir, toFileName);
        File toInstallFile = new File(pluginInstallDir, toFileName + ".installing");
        boolean isSuccess = installPlugin(fromFile, toInstallFile);
        if (isSuccess) {
            // If the rename fails, the temporary file is left in place and null is returned.
            isSuccess = toInstallFile.renameTo(toFinalFile);
            if (L.debugLogEnable)
                L.w("safeInstallPlugin:, rename:" + toInstallFile.getAbsolutePath() + " to " + toFinalFile.getAbsolutePath());
        }
        if (L.debugLogEnable) {
            boolean hasContent = toFinalFile.length() > 0;
            L.d("RyanTag: " + " inPath: "
                    + fromFile.getAbsolutePath()
                    + " outPath: " + toFinalFile.getAbsolutePath() + " length>0 : " + " " + hasContent + " is exists: " + toFinalFile.exists());
        }
        return isSuccess ? toFinalFile : null;
    }


    /**
     * Returns true only when the versioned plugin file exists with non-zero size and PluginRecord
     * holds -2 for the package, the value installPlugin(File, File) saves after a successful
     * check. A missing or empty file and the recorded values -1, -3, -4 and Integer.MAX_VALUE are
     * each reported under their own log code and yield false; any other recorded value yields
     * false without a report.
     */
    public static boolean checkPlugin(File fromFile, String packageName, String toFileName, int pluginVersion) {
        boolean retValue = false;
        File pluginFile = getPluginFile(packageName, pluginVersion, toFileName);
        if (pluginFile == null || !pluginFile.exists() || FileUtil.getFileSize(pluginFile.getAbsolutePath()) == 0) {
            retValue
                    = false;
            AHLogSystemGetter.reportErrorLog(135100,135132,"[PluginNotExist]packageName : "+packageName+"  versioncode : "+pluginVersion
                    +"  toFileName  :"+toFileName);
        } else {
            int installResult = PluginRecord.getInstallResult(packageName);
            switch (installResult) {
                // -1 is the value installPlugin(File, File) saves before authentication starts.
                case -1:
                    AHLogSystemGetter.reportErrorLog(135100,135133,"packageName : "+packageName+"  versioncode : "+pluginVersion
                            +"  toFileName  :"+toFileName);
                    break;
                case -2:
                    retValue
                            = true;
                    break;
                case Integer.MAX_VALUE:
                    AHLogSystemGetter.reportErrorLog(135100,135134,"packageName : "+packageName+"  versioncode : "+pluginVersion
                            +"  toFileName  :"+toFileName);
                    break;
                case -4:
                    AHLogSystemGetter.reportErrorLog(135100,135135,"packageName : "+packageName+"  versioncode : "+pluginVersion
                            +"  toFileName  :"+toFileName);
                    break;
                case -3:
                    // The PluginsInfo entry count and host version info are appended to this
                    // report, the info string directly after the count.
                    AHLogSystemGetter.reportErrorLog(135100, 135136, "[PluginWrongMd5]packageName : " + packageName + "  versioncode : " + pluginVersion + "  toFileName  :" + toFileName
                            + "; PlSize:" + PluginsInfo.getInstance().getPluginsInfo().size() + PluginsInfo.getInstance().getCurrentHostVersionInfo());
                 break;
            }

        }
        return retValue;
    }

    /**
     * Free bytes on the data partition: available blocks times block size, both held in long
     * locals so the product is computed in long, e.g. 250000 blocks of 4096 bytes give 1024000000.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Copies and authenticates one plugin file by passing both paths to
     * PluginCheckLegitimacy.plugInAuthentication, treating return codes 272 and 153 as success.
     * The install result is saved in steps: -1 before the check, then -2 on success or the
     * returned code on failure. Returns false on null arguments, a missing source or an exception
     * while creating the target, each reported with the free ROM size.
     */
    public static boolean installPlugin(File fromFile, File toFile) {
        long recordInstallStartTime = System.currentTimeMillis();
        if (fromFile != null && toFile != null) {


            if (!fromFile.exists()) {
                AHLogSystemGetter.reportErrorLog(132224
                        , "so plugin init failed :srcFile:" + fromFile.getAbsolutePath() + ":don't exists!!!,RomAvailableSize:" + FileUtil.getRomAvailableSize());
                return false;
            }

            if (!toFile.exists()) {
                try {
                    toFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    AHLogSystemGetter.reportErrorLog(132224
                            , "so plugin init failed :createNewFile:" + toFile.getAbsolutePath() + ":IOException:" + e.getMessage() + ",RomAvailableSize:" + FileUtil.getRomAvailableSize());
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    AHLogSystemGetter.reportErrorLog(132224
                            , "so plugin init failed :createNewFile:" + toFile.getAbsolutePath() + ":Exception:" + e.getMessage() + ",RomAvailableSize:" + FileUtil.getRomAvailableSize());
                    return false;
                }
                // When createNewFile returns normally but the file is still absent, this is only
                // reported and the method goes on to the authentication step.
                if (!toFile.exists()) {
                    AHLogSystemGetter.reportErrorLog(132224
                            , "so plugin init failed Sorry, createNewFile, Failed!" + ",RomAvailableSize:" + FileUtil.getRomAvailableSize());
                }
            }

            PluginRecord.saveInstallLog(toFile, -1);
            if (L.isDebugLogEnable()) {

                L.e("Native install saveInstallLog:" + (System.currentTimeMillis() - recordInstallStartTime));
            }

            // The returned int is compared with the success codes below; any other value is
            // reported and saved as the failure result.
            int installRet = PluginCheckLegitimacy.getInstance().plugInAuthentication(fromFile.getAbsolutePath(), toFile.getAbsolutePath());

            //plugin is installed ok
            if (installRet == 272 || installRet == 153) {
                // On Android 7.0 and later this restores the cached modify time for the target
                // before the success record is saved.
                setPluginModifyTime(toFile.getAbsolutePath());
                final long recordInstallStartTime1 = System.currentTimeMillis();
                PluginRecord.saveInstallLog(toFile, -2);
                if (L.isDebugLogEnable()) {
                    L.e("Native install plugin <" + fromFile.getName() + "> User Time: " + (recordInstallStartTime1 - recordInstallStartTime) + "ms");
                }
                return true;
            }

            //plugin is fault, invalid
            setPluginModifyTime(toFile.getAbsolutePath());
            // The report carries the returned code, its message and MD5 digests of both files, so
            // a bad source can be told apart from a bad copy.
            AHLogSystemGetter.reportErrorLog(135100
                    , installRet, toFile.getAbsolutePath() + "--" +
                            PluginCheckLegitimacy.getInstance().getErrorCodeTheMsg(installRet) + "; destMd5:" +
                            PluginMd5.md5(toFile) + "; src:" + fromFile.getAbsolutePath() + "; srcMd5:" +
                            PluginMd5.md5(fromFile)
                    );
            final long recordInstallStartTime2 = System.currentTimeMillis();

            PluginRecord.saveInstallLog(toFile, installRet);
            if (L.isDebugLogEnable()) {
                L.e("Native install plugin fail <" + fromFile.getName() + "> User Time: " + (recordInstallStartTime2 - recordInstallStartTime) + "ms");
            }
            return false;
        } else {
            AHLogSystemGetter.reportErrorLog(132224,
                    "so plugin init failed Null File Error  :srcFile:" + getFileName(fromFile) + ":toFile:" + getFileName(toFile) + ",RomAvailableSize:" + FileUtil.getRomAvailableSize());
            return false;
        }
    }

    ///////////////////////////For Plugin Copy //////////////////////////////////////////////////

    /**
     * Copies the file at strIn to strOut.
     *
     * @param strIn
     * @param strOut
     * @return 272 on success, 135113 on failure
     */
    public static int copyPlugin(String strIn, String strOut) {
        InputStream inStream = null;

        FileOutputStream fs = null;

        // Opening the output stream creates or truncates strOut before any byte is read.
        try {
            // Read
            inStream = new FileInputStream(strIn);

            // Write
            fs = new FileOutputStream(strOut);

            // Copies in 255-byte chunks, e.g. a 1000-byte file is written as three full chunks and
            // one of 235 bytes; the loop ends when read returns -1.
            byte[] buffer = new byte[255];
            int byteread = 0;

            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            // The streams are closed here on success and again in finally; closing an already
            // closed file stream has no effect.
            inStream.close();
            fs.close();
        } catch (IOException e) {
            // Any exception, I/O or otherwise, is reported with the output path and free ROM size
            // and turned into 135113 instead of propagating.
            e.printStackTrace();
            final String msg = "so plugin init failed :toFile:" + strOut + ":IOException:" + e.getMessage() + ",RomAvailableSize:" + FileUtil.getRomAvailableSize();
            AHLogSystemGetter.reportNormalLog(132224,
                    msg);
            return 135113;
        } catch (Exception e) {
            e.printStackTrace();
            final String msg = "so plugin init failed :toFile:" + strOut + ":Exception:" + e.getMessage() + ",RomAvailableSize:" + FileUtil.getRomAvailableSize();
            AHLogSystemGetter.reportNormalLog(132224,
                    msg);
            return 135113;
        } finally {
            if (inStream != null) try { inStream.close(); } catch (IOException ignored) { }
            if (fs != null) try { fs.close(); } catch (IOException ignored) { }
        }

        if (L.isDebugLogEnable()) L.d("--------Java copy plugin ok");
        return 272;
    }

    /**
     * Cache of each plugin path's modify time, captured the first time setPluginModifyTime sees
     * that path and kept for the life of the process; a stored value of zero or less stays cached
     * and is never re-read.
     */
    private static Map<String, Long> pluginTimeMap = new HashMap<>();

    /**
     * 当前认为7.0以下的手机系统的卸载行为都是正常的
     *
     * @param filePath
     */
    private static void setPluginModifyTime(String filePath) {
        // Below Android 7.0 the map is never touched and no time is read or written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        /**
         * 如果对应KEY已经存在了，则认为可以使用,不在进行一次解压
         * 否则就从本地文件中去取，然后存入到MAP中就可以确定下次正常取到这个值了，因为文件时间是在BugKiller.setLastModifyTime进行设置的
         */
        long lastModifyTimeInMill = -1L;
        // Order across calls matters: the first call for a path only reads the file's time, e.g.
        // 1000, and each later call writes that 1000 back, so installs over the same path keep the
        // first captured timestamp.
        if (pluginTimeMap.containsKey(filePath)) {
            lastModifyTimeInMill = pluginTimeMap.get(filePath);
            if (lastModifyTimeInMill > 0)
                BugKiller.setLastModifyTime(filePath, lastModifyTimeInMill);
        } else {
            lastModifyTimeInMill = BugKiller.getLastModifyTimeInMill(filePath);
            pluginTimeMap.put(filePath, lastModifyTimeInMill);
        }
    }


    /**
     * Null-tolerant path for log messages, so the null-argument report in installPlugin can show
     * which file was null.
     */
    private static String getFileName(File file) {
        return file == null ? "NULL" : file.getAbsolutePath();
    }


    /////////////////////////////////////plugin path strategy///////////////////////////////////
    //	/data/data/包名/app_rt/包名/版本号/插件文件名
    public static String getPluginPrivateDir(ApkEntity myApkEntity, String privateDir) {

        // Resolves to rt/<package>/<version>/<privateDir>; nothing is created, so the directory
        // may not exist.
        File pluginInstallDir = getPluginInstallDir(myApkEntity.getPackageName(), myApkEntity.getVersion());
        File assetDir = new File(pluginInstallDir, privateDir);
        if (L.isDebugLogEnable()) {
            L.v(" Get Plugin private Dir of " + privateDir + ": " + assetDir.getAbsolutePath());
        }
        return assetDir.getAbsolutePath();
    }

    /**
     * Versioned install folder, e.g. package "com.a.b" at version 12 maps to rt/com.a.b/12; the
     * version becomes a folder name by string concatenation. getDir creates only the rt base, not
     * these subfolders.
     */
    public static File getPluginInstallDir(String pluginName, int pluginVersion) {
        File dir = Optimus.getApplicationContext().
                getDir(PLUGIN_DIR, Context.MODE_PRIVATE);
        File packageDir = new File(dir, pluginName);
        return new File(packageDir, "" + pluginVersion);
    }

    /**
     * Unversioned package folder holding every version of the plugin; removePlugin deletes this
     * same path.
     */
    public static File getPluginInstallDir(String pluginName) {
        File dir = Optimus.getApplicationContext().
                getDir(PLUGIN_DIR, Context.MODE_PRIVATE);
        return new File(dir, pluginName);
    }

    /**
     * Plain path join with no existence check.
     */
    public static File getPluginFile(String pluginName, int pluginVersion, String plugInFileName) {
        File pluginInstallDir = getPluginInstallDir(pluginName, pluginVersion);
        return new File(pluginInstallDir, plugInFileName);
    }

    /**
     * 获取当前包名对应的插件File，不存在时，返回空
     *
     * @param pluginName
     * @return
     */
    public static File getPluginFile(String pluginName) {
        ApkEntity pluginInfo = PluginsInfo.getInstance().getPluginInfo(pluginName);
        if (pluginInfo != null) {
            String plugInFileName = pluginInfo.getApkName();
            // Every ".so" in the recorded APK name is replaced by ".apk" before the lookup, e.g.
            // "libfoo.so" becomes "libfoo.apk".
            plugInFileName = plugInFileName.replace(".so", ".apk");
            File pluginFile = Installer.getPluginFile(pluginName, pluginInfo.getVersion(), plugInFileName);
            // Null is returned both when PluginsInfo has no entry and when the file is absent, so
            // a null result does not say which.
            if (pluginFile.exists()) return pluginFile;
            if (L.isDebugLogEnable()) {
                L.e("[getPluginFile Error] can't find pluginFile-->" + pluginFile.getAbsolutePath());
            }
        } else {
            L.d("getPluginFile Failed! by " + pluginName);
        }

        return null;
    }

    /**
     * 若rt下文件不存在，仍返回该路径对应的file
     *
     * @param pluginName
     * @return
     */
    public static File getPluginFileForAsset(String pluginName) {
        // Same lookup as getPluginFile(String), but null comes back only when PluginsInfo has no
        // entry for the package.
        ApkEntity pluginInfo = PluginsInfo.getInstance().getPluginInfo(pluginName);
        if (pluginInfo != null) {
            String plugInFileName = pluginInfo.getApkName();
            plugInFileName = plugInFileName.replace(".so", ".apk");
            File pluginFile = Installer.getPluginFile(pluginName, pluginInfo.getVersion(), plugInFileName);
            if (pluginFile.exists()) return pluginFile;
            // Logged without the debug check that getPluginFile(String) applies to its message.
            L.e("[getPluginFileForAsset not exit, bu return] can't find pluginFile-->" + pluginFile.getAbsolutePath());
            return pluginFile;

        } else {
            L.d("getPluginFile Failed! by " + pluginName);
        }

        return null;
    }

    /**
     * Resolves a name inside the application's native library directory without checking that it
     * exists; existence appears only in the debug log.
     */
    private static File getOriginalPluginFile(String plugInFileName) {
        File pluginFile = new File(Optimus.optmusContext.getApplicationContext().getApplicationInfo().nativeLibraryDir, plugInFileName);
        if (L.isDebugLogEnable()) {
            L.e("[try]getOriginalPluginFile:" + pluginFile.getAbsolutePath() + "; ----isExist:" + pluginFile.exists() + "； filename" + plugInFileName);

        }

        return pluginFile;
    }

    /**
     * Returns the plugin's absolute path, or a readable message when getPluginFile gives null;
     * both are plain strings, so the result suits logging or display rather than file access.
     */
    public static String getPluginInfo(String pluginName) {
        File pluginFile = Installer.getPluginFile(pluginName);

        return pluginFile != null ? pluginFile.getAbsolutePath() : "Can't find plugin file for " + pluginName;
    }

    /**
     * 等待插件安装完成
     *
     * @param pluginName
     */
    public static void waitPluginInstalled(ApkEntity pluginName) {
        // Waits only in the process whose name equals the configured package name, and only after
        // PluginsInfo has been initialised; in any other case it returns at once.
        if (OptimusConfigs.getPackageName().equals(ProcessUtils.getCurrentProcessName(Globals.getApplication()))) {
            if (PluginsInfo.getInstance().hasInit()) {

                if (!pluginName.isInstalled()&&L.isDebugLogEnable()) {
                    L.w("[warning]Installer.waiting apk:" + pluginName.getPackageName() + " tobe installed...");
                }
                // Polls every 20 ms with no timeout, blocking the calling thread until isInstalled
                // turns true; an interrupted sleep is printed and the loop carries on.
                while (!pluginName.isInstalled()) {
                    try {
                        if(L.debugLogEnable) L.w("[warning]Installer.waiting apk:" + pluginName.getPackageName() + " tobe installed... @" + pluginName + "\n printTrack:"+ProcessUtils.printTrack());
                        Thread.sleep(20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


    //////////////////////////////SKIN//////////////////////////////////
    // Skin installation is not supported here; always returns false.
    public static boolean installSkin(File inFile, String pluginName, int pluginVersion) {
        return false;
    }
}
