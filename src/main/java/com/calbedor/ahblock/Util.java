package com.calbedor.ahblock;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Parsing and device helpers of the block monitor. */
class Util {

    /** The number, or 0 when the text is not one. */
    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Share (0-100) of the device's memory in use. */
    static float getMemUsageRate(Context context) {
        if (context == null) {
            return 0f;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0f;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0f;
        }
        return 100f * (info.totalMem - info.availMem) / info.totalMem;
    }

    /** Output of a command run with Runtime.exec ("" on failure). */
    static String execByRuntime(String command) {
        StringBuilder sb = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            reader.close();
        } catch (Exception ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return sb.toString();
    }
}
