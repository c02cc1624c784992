/*
 * Static file helpers used by the plugin framework: recursive delete, text read and write in
 * UTF-8, sizes, free and total space of the data partition, and an md5 hex digest. Most calls
 * report failure through a return value rather than by throwing: false, 0, "0MB", null or "".
 */
package com.calbedor.framework.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** File helpers of the plugin framework: delete, read/write text, sizes, free storage, md5. */
public class FileUtil {

    /**
     * A directory goes through deleteDir; a null or missing path gives false.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Deletes depth first, since File.delete only removes an empty folder.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are ignored; if any child stays, the final dir.delete fails
                    // and the method returns false.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** The framework's folder for installed plugins. */
    public static File getFileDirectory(Context context) {
        // Returns the app's internal files folder; a null context throws.
        return context.getFilesDir();
    }

    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File f = new File(path);
        // Missing files give 0, the same as an empty file.
        return f.exists() ? f.length() : 0;
    }

    /** The folder part of a path: "/a/b/c.so" gives "/a/b". */
    public static String getFolderName(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return filePath;
        }
        int pos = filePath.lastIndexOf(File.separator);
        // A path without a separator gives "", e.g. "c.so" gives "", while null or "" come back
        // unchanged.
        return pos == -1 ? "" : filePath.substring(0, pos);
    }

    /**
     * Free bytes of the data partition; any StatFs failure gives 0.
     */
    public static long getRomAvailableLongSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getRomAvailableSize() {
        // Integer division truncates to whole MiB, e.g. 1610612736 bytes gives "1536MB".
        return getRomAvailableLongSize() / (1024 * 1024) + "MB";
    }

    public static String getRomTotalSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes() / (1024 * 1024) + "MB";
        } catch (Exception e) {
            return "0MB";
        }
    }

    /**
     * Creates missing parent folders, overwrites the file, and writes a null content as an empty
     * file.
     */
    public static boolean writeStringToFile(File file, String content) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeStringToFile(String path, String content) {
        return path != null && writeStringToFile(new File(path), content);
    }

    /**
     * Alias of writeStringToFile with the same results.
     */
    public static boolean writeString2File(File file, String content) {
        return writeStringToFile(file, content);
    }

    public static boolean writeString2File(String path, String content) {
        return writeStringToFile(path, content);
    }

    public static String readFile2String(File file) {
        // Gives null for a null file, a directory or a missing file, and also for any read error.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            // Bytes are decoded only after the whole file is read, so a multi-byte UTF-8 character
            // split across two 4096-byte reads stays intact.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Lower-case hex md5 of a file's bytes; "" when it cannot be read. */
    public static String getMD5(String path) {
        if (path == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x prints a byte as two unsigned hex digits, e.g. -1 gives "ff" and 10 gives
                // "0a", so the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing or unreadable file gives "" rather than null, so callers can compare the
            // result without a null check.
            return "";
        }
    }
}
