/*
 * Thin wrappers over File's last-modified time that treat a null path as a no-op or as 0, plus a
 * log time stamp.
 */
package com.calbedor.framework.tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File-time helpers the installer relies on, and a readable time stamp for logs. */
public class BugKiller {

    /**
     * The boolean from setLastModified is dropped, so a failed update is silent.
     */
    public static void setLastModifyTime(String filePath, long time) {
        if (filePath != null) {
            new File(filePath).setLastModified(time);
        }
    }

    public static long getLastModifyTimeInMill(String filePath) {
        // File.lastModified gives 0 for a missing file too, so 0 cannot tell a null path from an
        // absent file.
        return filePath == null ? 0 : new File(filePath).lastModified();
    }

    public static String timeStamp2Date(long time) {
        // Formats in the device's default time zone; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
