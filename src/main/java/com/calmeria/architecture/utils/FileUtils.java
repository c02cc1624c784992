/*
 * The String overload wraps both paths as Files and delegates to copyFile(File, File). That method
 * checks the source, makes the target's folders and streams the bytes across in 8 KB chunks. Each
 * failure is reported as false rather than thrown.
 */
package com.calmeria.architecture.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the architecture module. */
public class FileUtils {

    /** Copies a file, creating the target's folders; false when the copy failed. */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        // A null parent means a bare file name with no folder part. A failed mkdirs returns false
        // before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams even when reading or writing throws;
        // FileOutputStream truncates an existing target.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the file and may fill less than the buffer, so only
            // the n bytes read are written.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        return copyFile(new File(srcPath), new File(destPath));
    }
}
