/*
 * Decodes bitmaps either from the file path held in a Uri or from a file under the smiley/automoj
 * asset folder. On missing input or failure it returns null instead of throwing.
 */
package com.calbedor.emojilib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.lib.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetFileDecoder {
    /**
     * Decodes twice with the same opts: first with inJustDecodeBounds, which fills the size fields
     * of opts, then fully. The caller's opts is changed, and it must be non-null whenever uri is.
     */
    public static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opts) {
        if (uri == null) {
            return null;
        }
        opts.inJustDecodeBounds = true;
        String stringUri = uri.getPath();
        if (TextUtils.isEmpty(stringUri)) {
            return null;
        }
        LogUtils.d("imageDecode:", "AssetFileDecoder:file:" + stringUri);
        try {
            BitmapFactory.decodeFile(stringUri, opts);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(stringUri, opts);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * url is relative to smiley/automoj in assets; only IOException is caught, and
     * try-with-resources closes the stream.
     */
    public static Bitmap decode(Context context, String url, BitmapFactory.Options opts) {
        opts.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(url)) {
            try (InputStream inputStream = context.getAssets().open("smiley/automoj/" + url)) {
                return BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                return null;
            }
        }

        return null;
    }
}
