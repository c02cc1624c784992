/*
 * Decodes a bitmap from the file path of a Uri with the given options, and returns null for a null
 * Uri, an empty path or a missing file without calling the decoder.
 */
package com.calbedor.emojilib.input;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileDecoder {
    private Uri mUri;

    public FileDecoder(Uri uri) {
        mUri = uri;
    }

    public Bitmap decode(BitmapFactory.Options options) {
        if (mUri == null) {
            return null;
        }
        String path = mUri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
