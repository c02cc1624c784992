/*
 * Loads a native library with fallbacks. It first tries the system loader by name, then a copy in
 * the app data directory. Last, it extracts a matching entry from the app's own APK into that
 * directory and loads it. rtloadLibrary drives these steps and keeps the resolved file name and
 * target path in static fields that findSo and copySoFile read, so concurrent calls share and
 * overwrite that state.
 */
package com.calbedor.framework.pluginsafety;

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

public class ReTryLoaderSo {
    private static String libarayName;
    private static String newLibPath;
    private static boolean libIsExists = false;
    private static boolean sandboxPathIsExists = false;
    private static boolean isLoadSoSuccess = true;

    /**
     * 是否加载成功
     *
     * @param libarayName  so库名
     * @param mApplication 上下文
     * @return false  加载失败  true 加载成功
     */
    public static boolean rtloadLibrary(String libarayName, Context mApplication) {
        //字符串不存在返回-1  字符串存在返回其位置
        if (libarayName.indexOf(".so") == -1) {
            // A bare name such as "foo" becomes "libfoo.so", the form used both for the data
            // directory path and for matching APK entries.
            ReTryLoaderSo.libarayName = "lib" + libarayName + ".so";
        } else ReTryLoaderSo.libarayName = libarayName;
        //容错插件功能路径为/data/data/包名/*.so
        newLibPath = mApplication.getApplicationInfo().dataDir + "/" + ReTryLoaderSo.libarayName;
        //判断路径下是否存在该so库
        sandboxPathIsExists = checkSandboxLoaderAndFileIsExists(libarayName);
        if (!sandboxPathIsExists) {
            libIsExists = checkSoFileIsExists(newLibPath);
        }
        //如果不存在该so库
        if (!libIsExists && !sandboxPathIsExists) {
            // Reached only when both earlier loads failed; the result of extracting from the APK
            // becomes the return value.
            return findSo(mApplication);
        }
        return true;
    }

    private static boolean findSo(Context mApplication) {
        ZipFile zipfile = null;
        try {
            //组装完整路径下的so文件路径
            zipfile = new ZipFile(mApplication.getApplicationContext().getApplicationInfo().sourceDir);
            //1.获取so文件
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                String zeName = ze.getName();
                // Entries whose name contains a parent-directory step are skipped.
                if (zeName.contains("../")) {
                    continue;
                }
                if (zeName.startsWith("lib/") && zeName.contains(libarayName)) {
                    InputStream stream = zipfile.getInputStream(ze);
                    //2.so文件包名是否是对应abi
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String[] supported_ABIs = Build.SUPPORTED_ABIS;
                        for (String abi : supported_ABIs) {
                            if (zeName.contains(abi)) {
                                //3.放入可见目录
                                copySoFile(stream, newLibPath);
                                //拷贝成功去load new path
                                try {
                                    System.load(newLibPath);
                                    // A successful load ends the search; a failed one moves on
                                    // to the next entry.
                                    return true;
                                } catch (UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    } else {
                        // Before API 21 only the single CPU_ABI is checked, and a failed load ends
                        // the search with false instead of trying later entries.
                        if (zeName.contains(Build.CPU_ABI)) {
                            //3.放入可见目录
                            copySoFile(stream, newLibPath);
                            //拷贝成功去load new path
                            try {
                                System.load(newLibPath);
                                return true;
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                    }
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized on the class so two copies cannot write the target at the same time; each call
     * overwrites the target, and errors are only logged, leaving whatever was written.
     */
    private synchronized static void copySoFile(InputStream inputStream, String path) {
        OutputStream outputStream = null;
        try {
            //在可见目录下生产so文件
            outputStream = new FileOutputStream(path);
            byte[] buff = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns no more data.
            while ((len = inputStream.read(buff)) > 0) {// copy
                outputStream.write(buff, 0, len);
            }
            // close
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes both streams again, which also covers an exception that skipped the closes
            // above; closeQuietly ignores null.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测so文件路径
     *
     * @return true 目标文件存在
     */
    private static boolean checkSoFileIsExists(String newLibPath) {
        File soFile = new File(newLibPath);
        if (soFile.exists()) {
            try {
                // An existing file counts only if it loads; a file that fails to load returns
                // false and lets findSo overwrite it.
                System.load(newLibPath);
                return true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 检测沙箱下是否存在该so文件
     *
     * @return true 目标文件存在
     */
    private static boolean checkSandboxLoaderAndFileIsExists(String libarayName) {
        //加载路径在沙箱包里返回true
        try {
            System.loadLibrary(libarayName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return false;
    }
}
