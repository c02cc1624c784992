/*
 * Holds the resize and decode settings that AHPictureHelper reads when loading through UIL: target
 * width and height (0 means no requirement), a no-resize flag, an optional Bitmap.Config, a
 * maximum bitmap size and a color space. Every constructor sets the color space to sRGB on Android
 * O and later; supportDisplayP3 can switch it to Display P3. Equality and toString use only width
 * and height.
 */
package com.calbedor.uikit.picture.view.imageview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Build;
import android.view.Window;

import java.util.Locale;

/**
 * 调整大小参数PX
 */

public class AHResizeOptions {

    /**位图宽度需要调整大小和采样, 0代表没有特定的要求 */
    public int width = 0;
    /**位图高度需要调整大小和采样, 0代表没有特定的要求 */
    public int height = 0;

    /**
     * 是否不缩放
     */
    public boolean isNoResize;
    /**
     * When null, the loader's default config is kept; otherwise AHPictureHelper copies it into the
     * display options.
     */
    public Bitmap.Config bitmapConfig;
    /**
     * Set to 2048 by every constructor that does not take it as an argument.
     */
    public float maxBitmapSize;

    /**
     * Package-private, so AHPictureHelper can read it directly; below Android O it stays null, and
     * the loader then uses sRGB anyway.
     */
    ColorSpace colorSpace;

    /**
     * Returns null unless both sides are positive; AHPictureHelper treats null options as the
     * default size with default scaling.
     */
    public static AHResizeOptions forDimensions(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }

        return new AHResizeOptions(width,height);
    }


    /**
     * Leaves the color space unchanged when the screen is not wide-gamut. Returns this, so it can
     * be chained after a constructor.
     */
    public AHResizeOptions supportDisplayP3(Activity activity) {
        if (isWideColorGamut(activity)){
            this.colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
        return this;
    }

    /**
     * True only on Android O or later, with a non-null activity whose window is in
     * wide-color-gamut mode and a screen that reports wide color gamut.
     */
    public static boolean isWideColorGamut(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = activity.getWindow();
            if (window.getColorMode() == ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT) {
                Configuration config = window.getContext().getResources().getConfiguration();
                if (config.isScreenWideColorGamut()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 创建新添加的AHResizeOptions实例
     *
     * @param width     像素的宽度
     * @param height    像素的高度
     * @param maxBitmapSize     最大位图尺寸
     */
    public AHResizeOptions(int width, int height, float maxBitmapSize) {
        this.isNoResize = false;
        this.bitmapConfig = null;
        this.width = width;
        this.height = height;
        this.maxBitmapSize = maxBitmapSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
    }

    /**
     * 创建最大位图尺寸设置为2048的AHResizeOptions实例。
     *
     * @param width  像素的宽度
     * @param height 像素的高度
     */
    public AHResizeOptions(int width, int height) {
        this.isNoResize = false;
        this.bitmapConfig = null;
        this.width = width;
        this.height = height;
        this.maxBitmapSize = 2048.f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
    }

    /**
     * 创建最大位图尺寸设置为2048的AHResizeOptions实例。
     *
     * @param width          像素的宽度
     * @param height         像素的高度
     * @param bitmapConfig   像素的Bitmap配置
     */
    public AHResizeOptions(int width, int height, Bitmap.Config bitmapConfig) {
        this.isNoResize = false;
        this.bitmapConfig = bitmapConfig;
        this.width = width;
        this.height = height;
        this.maxBitmapSize = 2048.f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
    }

    /**
     * 创建新添加的AHResizeOptions实例
     *
     * @param width          像素的宽度
     * @param height         像素的高度
     * @param bitmapConfig   像素的Bitmap配置
     * @param maxBitmapSize  最大位图尺寸
     */
    public AHResizeOptions(int width, int height, Bitmap.Config bitmapConfig, float maxBitmapSize) {
        this.isNoResize = false;
        this.bitmapConfig = bitmapConfig;
        this.width = width;
        this.height = height;
        this.maxBitmapSize = maxBitmapSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
    }
    /**
     * Width and height are 0, so AHPictureHelper falls back to its default size. When the flag is
     * true, UIL also skips scaling.
     */
    public AHResizeOptions(boolean isNoResize) {
        this.height = this.width = 0;
        this.isNoResize = isNoResize;
        this.bitmapConfig = null;
        this.maxBitmapSize = 2048.f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
    }

    /**
     * Only the maximum bitmap size is set; width and height stay 0.
     */
    public AHResizeOptions(float maxBitmapSize) {
        this.height = this.width = 0;
        this.isNoResize = false;
        this.bitmapConfig = null;
        this.maxBitmapSize = maxBitmapSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
    }

    public AHResizeOptions(boolean isNoResize, Bitmap.Config bitmapConfig) {
        this.width = 0;
        this.height = 0;
        this.isNoResize = isNoResize;
        this.bitmapConfig = bitmapConfig;
        this.maxBitmapSize = 2048.f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
    }

    /**
     * 通过比较宽度和高度字段来检查两个ResizeOptions实例是否相等。
     */
    @Override
    public boolean equals(Object o) {
        // Only width and height are compared, so two options that differ only in config, color
        // space or flags are equal.
        if (o == this) {
            return true;
        }
        if (!(o instanceof AHResizeOptions)) {
            return false;
        }

        AHResizeOptions that = (AHResizeOptions) o;
        return this.width == that.width && this.height == that.height;
    }

    @Override
    public String toString(){
        // With a null Locale no localization is applied; for example, 720 by 1280 prints as
        // "720x1280".
        return String.format((Locale)null,"%dx%d",this.width,this.height);
    }
}
