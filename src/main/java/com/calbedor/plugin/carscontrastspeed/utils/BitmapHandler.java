/*
 * Captures views into bitmaps, stacks two bitmaps vertically, writes a bitmap as a JPEG under
 * DiskUtil's SD-card directory, and registers a written file in the MediaStore image table.
 * getBitmapsize reports a bitmap's pixel memory in KB. The methods share no state.
 * saveBitmap2SDCard recycles the bitmap it is given, so that bitmap must not be drawn or saved
 * again. The path it returns is the form insertImageToContentProvider expects.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.calbedor.commontools.android.graphics.AHBitmap;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.utils.DiskUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHandler {
    /**
     * 根据指定View截图
     *
     * @param v
     * @return
     */
    public static Bitmap convertViewToBitmap(View v) {
        if (v == null) {
            return null;
        }
        // Uses the measured size, so the view must have been measured before capture.
        Bitmap bitmap = AHBitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Shifting by the scroll offset puts the visible region, not the content origin, at the
        // bitmap's top-left. For example, a view scrolled down 200px draws its content row y=200
        // at y=0.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return bitmap;
    }

    /**
     * 依据view和desc宽高截图bitmap
     *
     * @param v
     * @param desc_width
     * @param desc_height
     * @return
     */
    public static Bitmap createViewToBitmap(View v, int desc_width, int desc_height) {
        if (v == null) {
            return null;
        }
        // The bitmap has the requested size whatever the view's size. View content beyond it is
        // clipped, and any area the view does not cover keeps the new bitmap's initial pixels.
        Bitmap bitmap = AHBitmap.createBitmap(desc_width, desc_height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return bitmap;
    }

    /***
     * 将bitmap保存到sd中
     * @param bitmap
     * @param file_name
     * @return
     */
    public static String saveBitmap2SDCard(Bitmap bitmap, String file_name) {
        File bitmapFile = null;
        // Finds a free name by prefixing the loop index each time the name exists. The prefixes
        // accumulate, so "a.jpg" becomes "0_a.jpg", then "1_0_a.jpg", then "2_1_0_a.jpg".
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            bitmapFile = new File(DiskUtil.SaveDir.getSDCARD(), file_name);
            if (!bitmapFile.exists()) {
                break;
            } else {
                file_name = i + "_" + file_name;
            }
        }
        // When there is no space, nothing is written, but the path found above is still returned
        // and the bitmap is still recycled.
        if (DiskUtil.sdCardHaveSpace()) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(bitmapFile);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {//100代表不压缩
                    fos.flush();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            AHUIToast.makeTopIconText(PluginContext.getInstance().getContext(), 2, "SD卡空间不足，可能会影响使用，请清理SD卡！", "", 0);
        }
        // The caller's bitmap is recycled on every path through this method, so it must not be
        // used after the call.
        bitmap.recycle();
        return bitmapFile.getPath();
    }

    public static Bitmap spliceBitmap(Bitmap topBitmap, Bitmap bottomBitmap) {
        // The result is as wide as the top bitmap, so a wider bottom bitmap is cut off on the
        // right. Its height is the sum of both heights: 1080x800 over 1080x600 gives 1080x1400.
        Bitmap bitmap = AHBitmap.createBitmap(topBitmap.getWidth(),
                topBitmap.getHeight() + bottomBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        // The bottom image starts exactly at the top image's height, so the two neither overlap
        // nor leave a gap.
        canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight(), null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /***
     * 得到bitmap 大小（KB）
     * @param bitmap
     * @return
     */
    public static int getBitmapsize(Bitmap bitmap) {
        // getByteCount exists from API 12; older versions get the same figure as row bytes times
        // height. Integer division truncates: a 1080x1920 ARGB_8888 bitmap is 8294400 bytes,
        // giving 8100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount() / 1024;
        }
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    /**
     * 通过contentprovider将已保存的图片登记到媒体库，使其可以显示
     *
     * @param mContext
     * @param filePath
     */
    public static void insertImageToContentProvider(Context mContext, String filePath) {
        try {
            File file = new File(filePath);
            // Returns without inserting when the path does not exist or names a directory.
            if (!file.exists() || !file.isFile()) {
                return;
            }

            Uri imageFileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues videoContentValues = new ContentValues(7);
            videoContentValues.put(MediaStore.Images.Media.TITLE, "闪辆");
            videoContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "闪辆");
            // lastModified is in milliseconds, the unit DATE_TAKEN is stored in.
            videoContentValues.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            videoContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            videoContentValues.put(MediaStore.Images.Media.ORIENTATION, "");
            // DATA points the new row at the already-written file; no image bytes are passed to
            // the resolver.
            videoContentValues.put(MediaStore.Images.Media.DATA, filePath);
            videoContentValues.put(MediaStore.Images.Media.SIZE, "");
            ContentResolver resolver = mContext.getContentResolver();
            if (resolver != null) {
                resolver.insert(imageFileUri, videoContentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
