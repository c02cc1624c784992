/*
 * Builds StaticLayout objects for comparison cells and for left and top header text, and keeps
 * them in two process-wide LRU caches so the same text is not laid out again. Compare item layouts
 * are keyed by text plus paint color. Left and top layouts share one cache keyed by the text
 * alone.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.LruCache;

public class ItemLayoutHelper {

    private static LruCache<CharSequence, StaticLayout> sCompareItemLayout = new LruCache<>(200);
    private static LruCache<CharSequence, StaticLayout> sLeftTopLayout = new LruCache<>(100);

    public ItemLayoutHelper() {
    }

    public static StaticLayout getCompareItemLayout(CharSequence text, TextPaint paint, int contentWidth, boolean isCache) {
        // The key joins the text and the paint color, so "abc" with color -1 gives "abc-1"; width
        // is not part of the key, so a hit returns the layout built for the earlier width.
        String key = text.toString() + String.valueOf(paint.getColor());
        if (sCompareItemLayout.get(key) != null) {
            return sCompareItemLayout.get(key);
        }
        StaticLayout textLayout = new StaticLayout(text, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                0, true);
        // A layout is stored only when isCache is set and the text has a line break; single-line
        // text is rebuilt on every call.
        if (isCache && text.toString().contains("\n")) {
            //只缓存多行文本，单行无须缓存
            sCompareItemLayout.put(key, textLayout);
        }
        return textLayout;
    }

    public static StaticLayout getLeftLayout(CharSequence text, TextPaint paint, int contentWidth) {
        if (sLeftTopLayout.get(text) != null) {
            return sLeftTopLayout.get(text);
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, contentWidth);
        StaticLayout textLayout = builder.build();
        // getLeftLayout and getTopLayout share this cache, so the same text gives one layout to
        // both, whatever its line count.
        sLeftTopLayout.put(text, textLayout);
        return textLayout;
    }

    public static StaticLayout getTopLayout(CharSequence text, TextPaint paint, int contentWidth) {
        if (sLeftTopLayout.get(text) != null) {
            return sLeftTopLayout.get(text);
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, contentWidth);
        StaticLayout textLayout = builder.build();
        sLeftTopLayout.put(text, textLayout);
        return textLayout;
    }
}
