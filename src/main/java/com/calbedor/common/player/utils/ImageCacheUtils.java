package com.calbedor.common.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.calbedor.business.videopreload.utils.MD5Utils;
import com.calbedor.lib.util.GlobalConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A two-level cache of bitmaps keyed by their source path: memory (an LRU of an eighth of the heap) and disk
 * (PNG files named by the path's MD5 in the app's cache folder "image_cache").
 */
public class ImageCacheUtils {
    private static volatile ImageCacheUtils sInstance;
    private final LruCache<String, Bitmap> mMemoryCache;

    private ImageCacheUtils() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ImageCacheUtils getInstance() {
        if (sInstance == null) {
            synchronized (ImageCacheUtils.class) {
                if (sInstance == null) {
                    sInstance = new ImageCacheUtils();
                }
            }
        }
        return sInstance;
    }

    /** The cached bitmap of path: from memory, else from disk (then kept in memory too); null when neither has it. */
    public Bitmap getCacheBitmap(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = mMemoryCache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        File file = diskFile(path);
        if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                addBitmapToMemoryCache(path, bitmap);
            }
        }
        return bitmap;
    }

    public void addBitmapToMemoryCache(String path, Bitmap bitmap) {
        if (path != null && bitmap != null && mMemoryCache.get(path) == null) {
            mMemoryCache.put(path, bitmap);
        }
    }

    /** Writes the bitmap of path to the disk cache (replacing an earlier copy). */
    public void savaBitmap(String path, Bitmap bitmap) {
        File file = diskFile(path);
        if (file == null || bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            file.delete();
        }
    }

    private static File diskFile(String path) {
        Context context = GlobalConfig.getInstance().getContext();
        if (path == null || context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "image_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, MD5Utils.md5(path));
    }
}
