/*
 * Extracts the native libraries for the running CPU ABI from a plugin archive into a per-plugin,
 * per-version folder under the app's private "rt" directory, and deletes that folder again on
 * uninstall. installSoLib walks the zip entries, picks those under lib/<abi>/ and hands each file
 * to installSoFile, which streams it to disk. getSoLibDir rebuilds the same lib folder path from
 * the package name and version code. The directory layout is shared only by repeating the same
 * path-building steps in each method.
 */
package com.calbedor.framework.tools;

import android.content.Context;
import android.os.Build;

import com.calbedor.framework.core.Optimus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoLibHelper {

    final static private String TAG = "yedr[SoLibHelper]";

    public static String getSoLibFile(String packageName, String soName) {
        return "/data/data/com.miravex.autohome/app_rtdir/com.calbedor.plugin.videorecord/version.1/lib/" + soName;
    }

    /**
     * Gives rt/<packageName>/<versionCode>/lib/ with a trailing separator, the same folder
     * installSoLib writes into, so a library file name can be appended directly.
     */
    public static String getSoLibDir(String packageName, int versionCode) {
        File rtDir = Optimus.getApplicationContext().getDir("rt", Context.MODE_PRIVATE);
        File pluginRtDir = new File(rtDir, packageName);
        File versionDir = new File(pluginRtDir, String.valueOf(versionCode));
        return String.format("%s%s%s%s", versionDir, File.separator, "lib", File.separator);
    }

    /**
     * Returns null only for a null archive; otherwise it returns the paths written so far, which
     * is empty when no entry matches the ABI and stops short when any exception ends the loop.
     */
    public static List<String> installSoLib(File zipFile, String packageName, int versionCode) {
        List<String> libs = new ArrayList<String>();
        ZipFile zFile = null;
        if (zipFile == null) {
            return null;
        }

        if (L.debugLogEnable) {
            L.d(TAG + "installSoLib " + zipFile.getAbsolutePath() + " for plugin " + packageName + " version-->" + versionCode + "; CPU_ABI:" + Build.CPU_ABI);
        }
        try {
            zFile = new ZipFile(zipFile);
            Enumeration<?> enumeration = zFile.entries();
            ZipEntry zipEntry = null;
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                String entryName = zipEntry.getName();
                String soDir = AbiUtils.getRunABIName();
                // Entries whose name contains "../" are skipped, so a name cannot point outside
                // the version folder.
                if (entryName.contains("../")) {
                    continue;
                }
                // The ABI folder may appear anywhere in the name: with ABI "arm64-v8a",
                // "lib/arm64-v8a/libx.so" matches but "lib/armeabi-v7a/libx.so" falls to the log
                // branch below.
                if (entryName.indexOf("lib/" + soDir + "/") != -1) {         //判断是否是ＳＯ
                    L.d(TAG + "[ok]installSoLib From " + entryName);
                    File rtDir = Optimus.getApplicationContext().getDir("rt", Context.MODE_PRIVATE);
                    File pluginRtDir = new File(rtDir, packageName);
                    File versionDir = new File(pluginRtDir, String.valueOf(versionCode));
                    // Only the last path segment is kept, so "lib/arm64-v8a/libx.so" becomes
                    // rt/<pkg>/<ver>/lib/libx.so and nested folders are flattened.
                    String fileName = entryName.substring(entryName.lastIndexOf(File.separator) + 1, entryName.length());
                    String soPath = String.format("%s%s%s%s%s", versionDir, File.separator, "lib", File.separator, fileName);
                    // For a directory entry the segment after the last slash is empty, so soPath
                    // is the lib folder itself.
                    if (zipEntry.isDirectory()) {
                        File dir = new File(soPath);
                        if (!dir.exists()) {
                            //The directory where the installation lib may not exist for the first time.
                            dir.mkdirs();
                        }
                    } else {
                        libs.add(installSoFile(zFile, zipEntry, soPath));
                    }
                } else if (entryName.contains("lib/")) {
                    L.e(TAG + ", Don't find so:" + entryName);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // installSoFile wraps I/O errors in a RuntimeException, so a failed copy also ends up
            // here and stops the remaining entries.
            AHLogSystemGetter.reportErrorLog(132236, "install plugin soFile Failed; packagename:" + packageName + ",versioncode:" + versionCode);
        } finally {
            if (zFile != null) {
                try {
                    zFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return libs;
    }

    /**
     * 将压缩包中的SO文件拷贝到指定路径
     *
     * @param file      插件压缩包
     * @param zipEntry  SO文件条目
     * @param soLibFile 目标文件路径
     * @return 目标文件路径
     */
    private static String installSoFile(ZipFile file, ZipEntry zipEntry, String soLibFile) {

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // The parent is cut at the last "/", so soLibFile must contain a slash; the folders
            // are made on first install.
            File dir = new File(soLibFile.substring(0, soLibFile.lastIndexOf("/")));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            L.v(TAG + "mkdir " + dir.getAbsolutePath() + " install so file to -->" + soLibFile);
            // FileOutputStream truncates any existing file, so reinstalling the same version
            // overwrites its libraries.
            bos = new BufferedOutputStream(new FileOutputStream(soLibFile));
            bis = new BufferedInputStream(file.getInputStream(zipEntry));
            final int size = 4096;
            byte[] buf = new byte[size];
            // Copies in 4096-byte chunks until read returns -1 at the end of the entry.
            for (int read = bis.read(buf); read != -1; read = bis.read(buf)) {
                bos.write(buf, 0, read);
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrowing unchecked lets installSoLib's general catch end the whole install instead
            // of adding a partial file's path.
            throw new RuntimeException(e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The path is returned only when the copy succeeded.
        return soLibFile;
    }

    public static boolean uninstallSoLib(String pluginPackage) {

        File rtDir = Optimus.getApplicationContext().getDir("rt", Context.MODE_PRIVATE);
        File pluginRtDir = new File(rtDir, pluginPackage);
        if (pluginRtDir.exists()) {
            // Deletes the plugin's whole folder, every version included; a plugin with no folder
            // counts as already uninstalled.
            return FileUtil.deleteDir(pluginRtDir);
        } else {
            return true;
        }
    }

    //判断是否是armV7
    private static boolean isArmV7(){
        return AbiUtils.isArmV7();
    }
    //判断是否是arm64
    private static boolean isArm64(){
        return AbiUtils.isArm64();
    }


}
