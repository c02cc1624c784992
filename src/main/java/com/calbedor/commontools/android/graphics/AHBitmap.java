/*
 * Wraps three Bitmap factory methods, turning an OutOfMemoryError into a null result; arguments
 * pass through as given.
 */
package com.calbedor.commontools.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap creation that answers null instead of failing when memory runs out. */
public class AHBitmap {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Only OutOfMemoryError is caught; other failures, such as IllegalArgumentException for a
        // zero width or height, still reach the caller, and a null result must be checked.
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        try {
            return Bitmap.createBitmap(source, x, y, width, height, m, filter);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter) {
        try {
            return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
