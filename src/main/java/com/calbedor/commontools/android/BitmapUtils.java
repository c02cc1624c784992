/*
 * Bitmap helpers that avoid throwing on common failures: loading a resource answers null on
 * out-of-memory, scaling passes invalid input back unchanged, re-encoding round-trips through an
 * in-memory compress and decode, and saving writes at full quality after creating missing parent
 * folders.
 */
package com.calbedor.commontools.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Bitmap helpers: load a resource, scale, re-encode at a quality, save to a file. */
public class BitmapUtils {

    public static Bitmap getBitmap(Resources res, int resId) {
        try {
            return BitmapFactory.decodeResource(res, resId);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        // A null source or a non-positive size returns the source itself, so scale(b, 0, 100)
        // gives b.
        if (src == null || newWidth <= 0 || newHeight <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    /** Encodes at the quality and decodes again; the source is recycled when asked. */
    public static Bitmap compressByQuality(Bitmap src, Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(format, quality, baos);
        byte[] bytes = baos.toByteArray();
        Bitmap ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The ret != src check keeps the returned bitmap from being recycled; ret may be null if
        // decoding fails.
        if (recycle && ret != src && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        if (src == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality is 100; lossless formats such as PNG ignore it.
            return src.compress(format, 100, os);
        } catch (Exception e) {
            return false;
        }
    }
}
