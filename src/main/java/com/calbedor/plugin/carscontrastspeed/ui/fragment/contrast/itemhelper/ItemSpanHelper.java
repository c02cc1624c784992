/*
 * Turns comparison cell data into styled SpannableStrings. Each public method first builds a plain
 * string in which icons, wrapped name lines and prices are laid out with text markers. On a cache
 * miss it then scans that string to attach spans: a transparent gap for each PADDING marker, an
 * image for each solid or hollow circle and for the presell tag, and gray, smaller text over the
 * recorded price ranges. Results go into one shared LRU cache keyed by the plain string, and the
 * icon drawables are loaded once and reused by every span.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.util.TypedValue;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.ParamSubItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemSpanHelper {

    /**
     * Sizes are in dp: TEXT_SIZE_GRAY is applied to price text, and TEXTVIEW_WIDTH bounds each
     * line together with one icon's width.
     */
    public static final int TEXT_SIZE_GRAY = 10;
    public static final int TEXT_SIZE_NORMAL = 12;
    public static final int TEXTVIEW_WIDTH = 117;//单项文字区域宽度，单位dp
    /**
     * On screen this marker is covered by a transparent span as wide as the hollow icon, so lines
     * without an icon line up with lines that start with one.
     */
    private static final String PADDING = "PADDING";
    private static final String PRESELL = "[预]";

    /**
     * The key is the built plain string, so a hit returns the same SpannableString instance, spans
     * included, to every caller.
     */
    private static LruCache<String, SpannableString> sStringLruCache = new LruCache<String,
            SpannableString>(200) {
    };

    /**
     * Each drawable is loaded on first use and shared by all later spans; its bounds are set once
     * to its intrinsic size.
     */
    private static Drawable mSolidDrawable = null;
    private static Drawable mHollowDrawable = null;
    private static Drawable mPreSellDrawable = null;

    /**
     * Returns true if any value, after trimming, starts with a solid or hollow circle; every row
     * of the multi-item string then reserves icon space.
     */
    private static boolean containsLeftIcon(List<ParamSubItemInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).value.trim().startsWith("●") || list.get(i).value.trim().startsWith("○")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构造所有子项的文字
     *
     * @param context 上下文
     * @param list    子项数据
     * @param paint   画笔，用于测量文字宽度
     * @param hasIcon 是否含有icon图标
     * @param points  价格文字的起止位置，用于设置颜色和字号
     * @return 返回文本
     */
    private static String buildFormatString(Context context, List<ParamSubItemInfo> list, TextPaint paint, boolean hasIcon,
                                            List<Point> points) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (sb.length() != 0) {
                sb.append("\n");
            }
            ParamSubItemInfo info = list.get(i);
            // In an icon list an empty value gets PADDING, so its name lines up with rows that do
            // have an icon.
            if (hasIcon && TextUtils.isEmpty(info.value)) {
                sb.append(PADDING);
            } else {
                sb.append(info.value);
            }
            // Only the name is measured against the width, and the value is appended directly
            // before it with no separator.
            float textWidth = paint.measureText(info.name);
            if (textWidth + getDrawableWidth(context) <= dp2px(context, TEXTVIEW_WIDTH)) {
                sb.append(info.name);
            } else {
                sb.append(formatName(context, paint, info.name));
            }
            // An empty price or "-1" means no price; otherwise the price goes on its own line,
            // preceded by PADDING in icon lists.
            if (!TextUtils.isEmpty(info.priceinfo) && !"-1".equals(info.priceinfo)) {
                sb.append("\n");
                if (hasIcon) {
                    sb.append(PADDING);
                }
                // x is the start and y the exclusive end in the final string; for example "●ABS",
                // then "\n" and PADDING, reach length 12, so a 3-character price gives Point(12,
                // 15).
                points.add(new Point(sb.length(), sb.length() + info.priceinfo.length()));
                sb.append(info.priceinfo);
            }
        }
        return sb.toString();
    }

    /**
     * Splits a name into lines that each fit within TEXTVIEW_WIDTH beside one icon, trying the
     * longest prefix first.
     */
    private static String formatName(Context context, TextPaint paint, String name) {
        String finalStr = name;
        // For "ABC" where only "AB" fits, the result is "AB\nPADDING" followed by formatName("C");
        // if not even one character fits, the name is returned unbroken.
        for (int i = name.length(); i > 0; i--) {
            String prefix = name.substring(0, i);
            float textWidth = paint.measureText(prefix);
            if (textWidth + getDrawableWidth(context) <= dp2px(context, TEXTVIEW_WIDTH)) {
                if (i == name.length()) {
                    finalStr = prefix;
                } else {
                    finalStr = prefix + "\n" + PADDING + formatName(context, paint, name.substring(i));
                }
                break;
            }
        }
        return finalStr;
    }

    /**
     * hasIcon is true only when price is exactly "○"; the name may then be wrapped, and the circle
     * sits on the next line after PADDING.
     */
    public static SpannableString getSingleItemSpannableString(Context context, String value, String price, TextPaint paint, boolean isPreSell) {
        boolean hasIcon = false;
        if (!TextUtils.isEmpty(price) && !"-1".equals(price)) {
            if ("○".equals(price)) {
                hasIcon = true;
            }
        }
        ArrayList<Point> points = new ArrayList<>();
        String formatStr = buildSingleFormatString(context, value, price, paint, hasIcon, points,isPreSell);
        SpannableString spannableString = null;
        // A cache hit skips all span work, and the points collected in this call go unused.
        if (sStringLruCache.get(formatStr) != null) {
            spannableString = sStringLruCache.get(formatStr);
        } else {
            spannableString = new SpannableString(formatStr);
            onPreSell(context, formatStr, spannableString);
            onSpanPrice(context, points, spannableString);
            onSpanPadding(context, formatStr, spannableString, 0);
            onSpanSolid(context, formatStr, spannableString, 0);
            onSpanHollow(context, formatStr, spannableString, 0);
            // A result of "-" is built fresh each time and never cached.
            if(!"-".equals(formatStr)){
                sStringLruCache.put(formatStr, spannableString);
            }
        }
        return spannableString;
    }

    private static void onPreSell(Context context, String formatStr, SpannableString spannableString) {
        // A negative start index searches from 0, and only the first tag gets the image; when
        // isPreSell is set, the tag is at index 0.
        int presellStart = formatStr.indexOf(PRESELL,-1);
        if (presellStart != -1) {
            int presellEnd = presellStart + PRESELL.length();
            if (mPreSellDrawable == null) {
                mPreSellDrawable = context.getResources().getDrawable(R.drawable.presell);
                mPreSellDrawable.setBounds(0, 0, mPreSellDrawable.getIntrinsicWidth(), mPreSellDrawable.getIntrinsicHeight());
            }
            spannableString.setSpan(new ImageSpan(mPreSellDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), presellStart,
                    presellEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static String buildSingleFormatString(Context context, String name, String priceinfo, TextPaint paint,
                                                  boolean hasIcon, List<Point> points,boolean isPreSell) {
        StringBuilder sb = new StringBuilder();
        // The tag is placed before the name, so it is always on the first line.
        if (isPreSell) {
            sb.append(PRESELL);
        }
        // Without the icon the name is appended unbroken, and wrapping is left to the layout.
        if (hasIcon) {
            float textWidth = paint.measureText(name);
            if (textWidth + getDrawableWidth(context) <= dp2px(context, TEXTVIEW_WIDTH)) {
                sb.append(name);
            } else {
                sb.append(formatName(context, paint, name));
            }
        } else {
            sb.append(name);
        }
        if (!TextUtils.isEmpty(priceinfo) && !"-1".equals(priceinfo)) {
            sb.append("\n");
            if (hasIcon) {
                sb.append(PADDING);
            }
            points.add(new Point(sb.length(), sb.length() + priceinfo.length()));
            sb.append(priceinfo);
        }
        return sb.toString();
    }

    /**
     * Builds one string over all rows, then spans it; on a miss onSpanPrice empties the points
     * list.
     */
    public static SpannableString getMultiItemSpannableString(Context context, List<ParamSubItemInfo> list, TextPaint paint) {
        boolean hasIcon = containsLeftIcon(list);
        ArrayList<Point> points = new ArrayList<>();
        String formatStr = buildFormatString(context, list, paint, hasIcon, points);
        SpannableString spannableString = null;
        if (sStringLruCache.get(formatStr) != null) {
            spannableString = sStringLruCache.get(formatStr);
        } else {
            spannableString = new SpannableString(formatStr);
            onSpanPrice(context, points, spannableString);
            onSpanPadding(context, formatStr, spannableString, 0);
            onSpanSolid(context, formatStr, spannableString, 0);
            onSpanHollow(context, formatStr, spannableString, 0);
            sStringLruCache.put(formatStr, spannableString);
        }
        return spannableString;
    }

    /**
     * Recurses from just past each match, so every solid circle from firstIndex onward gets a
     * span.
     */
    private static void onSpanSolid(Context context, String formatStr, SpannableString spannableString, int firstIndex) {
        int solidNext = formatStr.indexOf("●", firstIndex);
        if (solidNext != -1) {
            int solidStart = solidNext;
            int solidEnd = solidNext + 1;
            if (mSolidDrawable == null) {
                mSolidDrawable = context.getResources().getDrawable(R.drawable.icon_standard_circle);
                mSolidDrawable.setBounds(0, 0, mSolidDrawable.getIntrinsicWidth(), mSolidDrawable.getIntrinsicHeight());
            }
            // When the string holds only the icon, the icon is aligned to the bottom; longer text
            // aligns it to the baseline.
            spannableString.setSpan(new ImageSpan(mSolidDrawable, formatStr.length() > 1 ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM), solidStart,
                    solidEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanSolid(context, formatStr, spannableString, solidEnd);
        }
    }

    private static void onSpanHollow(Context context, String formatStr, SpannableString spannableString, int firstIndex) {
        int hollowNext = formatStr.indexOf("○", firstIndex);
        if (hollowNext != -1) {
            int hollowStart = hollowNext;
            int hollowEnd = hollowNext + 1;
            if (mHollowDrawable == null) {
                mHollowDrawable = context.getResources().getDrawable(R.drawable.icon_hollow_circle);
                mHollowDrawable.setBounds(0, 0, mHollowDrawable.getIntrinsicWidth(), mHollowDrawable.getIntrinsicHeight());
            }
            spannableString.setSpan(new ImageSpan(mHollowDrawable, formatStr.length() > 1 ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM), hollowStart,
                    hollowEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanHollow(context, formatStr, spannableString, hollowEnd);
        }
    }

    /**
     * Each PADDING marker gets its own transparent, 1px-high drawable as wide as the hollow icon,
     * which hides the marker letters.
     */
    private static void onSpanPadding(Context context, String formatStr, SpannableString spannableString, int firstIndex) {
        int noLeafNext = formatStr.indexOf(PADDING, firstIndex);
        if (noLeafNext != -1) {
            int noLeafStart = noLeafNext;
            int noLeafEnd = noLeafNext + PADDING.length();
            ColorDrawable transDrawable = new ColorDrawable(Color.TRANSPARENT);
            transDrawable.setBounds(0, 0, getDrawableWidth(context), 1);
            spannableString.setSpan(new ImageSpan(transDrawable, DynamicDrawableSpan.ALIGN_BASELINE), noLeafStart,
                    noLeafEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanPadding(context, formatStr, spannableString, noLeafEnd);
        }
    }

    /**
     * Pops points from the end, so the list is empty afterwards; each range gets gray color and
     * TEXT_SIZE_GRAY, converted from dp to pixels.
     */
    private static void onSpanPrice(Context context, ArrayList<Point> points, SpannableString spannableString) {
        if (points.size() == 0) {
            return;
        }
        Point point = points.remove(points.size() - 1);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_gray));
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(dp2px(context, ItemSpanHelper.TEXT_SIZE_GRAY));
        spannableString.setSpan(spanColor, point.x, point.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanSize, point.x, point.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        onSpanPrice(context, points, spannableString);
    }

    /**
     * Loads the hollow icon on every call to read its width, and that width stands for both icon
     * kinds.
     */
    private static int getDrawableWidth(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_hollow_circle).getIntrinsicWidth();
    }

    public static int sp2px(Context context, int sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The cast truncates toward zero, so 117dp at density 2.75 gives 321.75 and becomes 321.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
