package com.calbedor.commontools.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** File helpers of the common tools. */
public class FileUtils {

    /** The bytes of an asset file; an empty array when it is missing. */
    public static byte[] readFileFromAssets(Context context, String fileName) {
        if (context == null || fileName == null) {
            return new byte[0];
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
