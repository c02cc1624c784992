/*
 * Each method calls the same-named BitmapFactory decode with the same arguments and returns null
 * when an OutOfMemoryError is thrown. A null result may therefore mean either that the data could
 * not be decoded or that memory ran out, and callers cannot tell which.
 */
package com.calbedor.commontools.android.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.FileDescriptor;
import java.io.InputStream;

/** Bitmap decoding that answers null instead of failing when memory runs out. */
public class AHBitmapFactory {

    public static Bitmap decodeResource(Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        try {
            return BitmapFactory.decodeByteArray(data, offset, length);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String pathName) {
        try {
            return BitmapFactory.decodeFile(pathName);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        // With opts.inJustDecodeBounds set, the decoder returns null by design and fills the sizes
        // into opts, which callers read instead of the result.
        try {
            return BitmapFactory.decodeFile(pathName, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
        try {
            return BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        // The stream is neither closed nor reset here; closing stays with the caller.
        try {
            return BitmapFactory.decodeStream(is, outPadding, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
