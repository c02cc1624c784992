package com.miravex.autohome.logsystem.utils;

import android.content.Context;

import com.miravex.autohome.logsystem.AHLogSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Log files kept for a later upload: one file per log under files/ahlog/<type>/ of the app. */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /** Writes one log's data to a new file of its type's folder; false without a context or on a write error. */
    public static boolean saveLogFile(String data, AHLogSystem.LogType type) {
        Context context = AHLogSystem.getInstance().getContext();
        if (context == null || data == null || type == null) {
            return false;
        }
        File dir = new File(context.getFilesDir(), "ahlog/" + type.name().toLowerCase());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "save " + file, e);
            return false;
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static String readSingleLogFile(String path) {
        byte[] b = readSingleLogFile2Byte(path);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    public static byte[] readSingleLogFile2Byte(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            LogUtil.e(TAG, "read " + path, e);
            return null;
        }
    }

    public static boolean deleteLogFile(String path) {
        return path != null && new File(path).delete();
    }

    /** A native crash's dump file, once its content has been uploaded. */
    public static boolean deleteDumpFile(String path) {
        return deleteLogFile(path);
    }
}
