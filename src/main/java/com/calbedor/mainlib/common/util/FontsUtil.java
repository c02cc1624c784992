/*
 * Loads Typefaces from the app's assets through AHBaseApplication.getContext(). Each accessor
 * creates a new Typeface on every call, with no caching.
 */
package com.calbedor.mainlib.common.util;

import android.graphics.Typeface;

import com.calbedor.mainlib.core.AHBaseApplication;

public class FontsUtil {
    private static final String FONT_CONDENSED_BOLD = "fonts/DIN Condensed.ttf";
    private static final String FONT_ALTERNATE_BOLD = "fonts/DIN Alternate.ttf";
    /** 风云榜底部价格 */
    private static final String FONT_GILROY_BOLD = "fonts/Gilroy-Bold.ttf";
    /** 风云榜排名 */
    private static final String FONT_GILROY_EXTRABOLD = "fonts/Gilroy-ExtraBold.otf";

    public static Typeface getCondensedBoldFont() {
        // A missing asset file makes createFromAsset throw a RuntimeException.
        return Typeface.createFromAsset(AHBaseApplication.getContext().getAssets(), FONT_CONDENSED_BOLD);
    }

    public static Typeface getAlternateBoldFont() {
        return Typeface.createFromAsset(AHBaseApplication.getContext().getAssets(), FONT_ALTERNATE_BOLD);
    }

    /**
     * 综合价格，使用ExtraBold字体
     */
    public static Typeface getGilRoyBoldFont() {
        // Delegates to getGilRoyExtraBoldFont, so both methods load the same .otf asset.
        return getGilRoyExtraBoldFont();
    }

    /** 风云榜 */
    public static Typeface getGilRoyExtraBoldFont() {
        return Typeface.createFromAsset(AHBaseApplication.getContext().getAssets(), FONT_GILROY_EXTRABOLD);
    }
}
