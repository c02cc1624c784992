/*
 * Turns a URL, Base64 text or drawable resource into a Bitmap; the methods are independent and
 * share no state. returnBitMap and stringtoBitmap turn any exception into null, while getBitmap
 * returns null only when the resource gives no drawable.
 */
package com.calbedor.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Bitmaps from a URL, a Base64 string or a drawable resource; null when that fails. */
public class BitmapHelper {

    /** Downloads and decodes the image at url (call off the main thread). */
    public static Bitmap returnBitMap(String url) {
        if (url == null || url.length() == 0) return null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits bound how long an unreachable host blocks the
            // calling thread; a timeout throws and ends in null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream gives null for data that is not an image, and that null is returned as
            // is.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** Decodes a Base64 image (an optional "data:...;base64," prefix is skipped). */
    public static Bitmap stringtoBitmap(String string) {
        if (string == null) return null;
        try {
            int comma = string.indexOf("base64,");
            // For "data:image/png;base64,..." the marker starts at index 15, so decoding begins at
            // 22, just past the 7-character "base64,"; text without the marker is decoded whole.
            String data = comma >= 0 ? string.substring(comma + 7) : string;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) return null;
        // A bitmap drawable already holds its bitmap, which is returned directly instead of being
        // redrawn.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Drawables without an intrinsic size report -1, which createBitmap would reject; clamping
        // to 1 gives such drawables a 1x1 bitmap instead of an exception.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
