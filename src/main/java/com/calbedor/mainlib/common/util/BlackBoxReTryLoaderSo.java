/*
 * Loads a native library in up to three steps: by name through the system library path, then from
 * a copy under the app's data directory, then by extracting the library from the APK into that
 * directory and loading the copy. The file name and the data-directory path are kept in static
 * fields that rtloadLibrary sets and findSo reads, so findSo only works after rtloadLibrary has
 * set them.
 */
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 系统默认路径无法加载so库时，尝试从沙箱中的备份加载；没有备份时从apk中拷贝so库到沙箱再加载
 */
public class BlackBoxReTryLoaderSo {

    private static String libarayName;
    private static boolean libIsExists = false;//默认non-exists
    private static String newLibPath;
    private static boolean sandboxPathIsExists = false;
    /**
     * Only assigned here, so rtloadLibrary returns true whenever the first or second step loads
     * the library.
     */
    private static boolean isLoadSoSuccess = true;//判断加载是否成功code

    public static boolean rtloadLibrary(String mlibarayName, Context context) {
        //AutoHome => libAutoHome.so
        if (mlibarayName.indexOf(".so") == -1) {
            // For example "blackBox" becomes "libblackBox.so"; a name that already contains ".so"
            // is used as is.
            libarayName = "lib" + mlibarayName + ".so";
        } else {
            libarayName = mlibarayName;
        }
        BlackBoxLogUtil.d("reTryLoader", "so库全称：" + libarayName + " PID :" + android.os.Process.myPid());

        // The copy lives at dataDir plus the file name, for example <dataDir>/libblackBox.so.
        newLibPath = context.getApplicationInfo().dataDir + "/" + libarayName;

        //直接调用loader方法，判断是否加载ok的
        sandboxPathIsExists = checkSandboxLoaderAndFileIsExists(mlibarayName);
        if (!sandboxPathIsExists) {
            //默认路径加载失败，检查沙箱中是否有备份
            BlackBoxLogUtil.d("reTryLoader", "从默认路径loader失败，检测沙箱是否有备份");
            // A copy that exists but fails to load gives false here, so the next step overwrites
            // it with a fresh copy from the APK.
            libIsExists = checkSoFileIsExists(newLibPath);
        }
        if (libIsExists || sandboxPathIsExists) {
            return isLoadSoSuccess;
        } else {//默认路径和沙箱都无备份，从apk文件中copy so文件
            BlackBoxLogUtil.d("reTryLoader", "默认路径和沙箱都无备份，重新copy文件");
            return findSo(context);
        }
    }

    //路径：lib/armeabi/libBlackBox.so
    private static boolean findSo(Context context) {
        @SuppressWarnings("resource")
        ZipFile zf = null;
        try {
            BlackBoxLogUtil.d("reTryLoader", "cpu架构： " + Build.CPU_ABI);
            BlackBoxLogUtil.d("reTryLoader", "sourceDir: " + context.getApplicationContext().getApplicationInfo().sourceDir);
            // sourceDir is the APK path, which is opened as a zip so its lib entries can be read.
            zf = new ZipFile(context.getApplicationContext().getApplicationInfo().sourceDir);
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry ze = entries.nextElement();
                InputStream in = zf.getInputStream(ze);
                String zipName = ze.getName();
                if (!zipName.contains("../")) {
                    if (zipName.startsWith("lib/")) {//遍历lib目录
                        // Extraction happens only when the ABI name contains "arm" and not
                        // "x86". Otherwise this returns false.
                        if (!Build.CPU_ABI.contains("x86") && Build.CPU_ABI.contains("arm")) {//跳过x86
                            // The first entry for the library in the folder of the process's
                            // primary or secondary ABI is used.
                            if (zipName.equals("lib/" + Build.CPU_ABI + "/" + libarayName)
                                    || zipName.equals("lib/" + Build.CPU_ABI2 + "/" + libarayName)) {//zipName => lib/armeabi-v7a/libXXX.so
                                BlackBoxLogUtil.d("reTryLoader", "apk包中找到要载入的库： " + zipName);
                                // The copy is written before loading; if copying fails the file is
                                // deleted, System.load then throws UnsatisfiedLinkError, and false
                                // is returned.
                                copySoFile(in, newLibPath);
                                try {
                                    System.load(newLibPath);
                                    BlackBoxLogUtil.d("reTryLoader", "load+" + newLibPath + "+成功");
                                    return true;
                                } catch (UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                    BlackBoxLogUtil.d("reTryLoader", "load+" + newLibPath + "+失败");
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached when no entry matches, the ABI is not handled, or the APK cannot be read.
        return false;
    }


    /**
     * 复制so文件到沙箱
     */
    private static synchronized void copySoFile(InputStream is, String newLibPath) {
        // Copies in 1024-byte chunks until read returns a non-positive count, creating or
        // overwriting the file at newLibPath.
        OutputStream os = null;
        try {
            os = new FileOutputStream(newLibPath);
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = is.read(bytes)) > 0) {
                os.write(bytes, 0, len);
            }
            is.close();
            os.close();
        } catch (Exception e) {
            closeQuietly(is);
            closeQuietly(os);
            // Deleting the partly written file keeps a later checkSoFileIsExists from finding and
            // loading a truncated library.
            new File(newLibPath).delete();
            BlackBoxLogUtil.d("复制文件操作出错");
            e.printStackTrace();
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * check so file and loadlibrary again
     */
    private static boolean checkSoFileIsExists(String soPath) {
        // Loads by absolute path and returns false both when the file is missing and when loading
        // throws.
        if (new File(soPath).exists()) {
            try {
                System.load(soPath);
                BlackBoxLogUtil.d("reTryLoader", "loadlibrary成功");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                return false;
            }

            return true;//当load不报错的时候表示已经成功了
        } else {
            return false;
        }
    }

    /**
     * 从系统默认路径加载so库
     * @param libName
     * @return
     */
    private static boolean checkSandboxLoaderAndFileIsExists(String libName) {
        try {
            // Receives the name as given to rtloadLibrary, such as "blackBox"; System.loadLibrary
            // adds the platform prefix and suffix and searches the app's default library path.
            System.loadLibrary(libName);
            BlackBoxLogUtil.d("reTryLoader", "loadlibrary成功");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }
        return true;//当load不报错的时候表示已经成功了
    }
}
