/*
 * Wraps a Fresco RoundingParams and adds a clip-round flag of its own. Setters write through to
 * the wrapped object and return this for chaining, and getters read from it. The static factories
 * build a wrapper and swap in an inner object made by the matching RoundingParams factory.
 * Same-package code gets the inner object through getRoundingParams, and equals and hashCode
 * compare the rounding values read from it.
 */
package com.calbedor.uikit.picture.view.imageview;

import com.facebook.drawee.generic.RoundingParams;

import java.util.Arrays;

/**
 * 圆角
 */
public class AHRoundingParams {

    /**
     * Starts as a default RoundingParams; setRoundingParams and every factory replace it.
     */
    private RoundingParams roundingParams = new RoundingParams();

    /**
     * Held only in this wrapper and never passed to the wrapped RoundingParams.
     */
    private boolean mUseClipRound;

    /**
     * Returns the live inner object, so changes made through it show in this wrapper and the
     * reverse.
     */
    RoundingParams getRoundingParams() {
        return roundingParams;
    }

    /**
     * 是否显示为圆形
     */
    public AHRoundingParams setRoundAsCircle(boolean roundAsCircle) {
        roundingParams.setRoundAsCircle(roundAsCircle);
        return this;
    }

    /**
     * 是否显示为圆形判断
     */
    public boolean getRoundAsCircle() {
        return roundingParams.getRoundAsCircle();
    }

    /**
     * 设置圆角.
     *
     * @param radius 圆角半径 (px)
     */
    public AHRoundingParams setCornersRadius(float radius) {
        roundingParams.setCornersRadius(radius);
        return this;
    }

    /**
     * 为每个角设置不同的半径。
     *
     * @param topLeft     左上角的半径 (px)
     * @param topRight    右上角的半径 (px)
     * @param bottomRight 右下角的半径 (px)
     * @param bottomLeft  左下角的半径 (px)
     */
    public AHRoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    /**
     * 为每个角设置不同的半径。
     *
     * @param radii 每个角度的半径 (px). 长度必须为8. "top-left" ,"top-right", "bottom-right", "bottom-left".
     */
    public AHRoundingParams setCornersRadii(float[] radii) {
        roundingParams.setCornersRadii(radii);
        return this;
    }

    /**
     * 获取每个角度的半径。返回顺序依次是 "top-left", "top-right", "bottom-right", "bottom-left"
     */
    public float[] getCornersRadii() {
        return roundingParams.getCornersRadii();
    }

    /**
     * 是否使用clip
     */
    public boolean isUseClipRound() {
        return mUseClipRound;
    }

    public void setUseClipRound(boolean useClipRound) {
        this.mUseClipRound = useClipRound;
    }

    /**
     * 创建显示为圆形的RoundingParams
     */
    public static AHRoundingParams asCircle() {
        // The default inner object built by the constructor is dropped at once, and the clip flag
        // keeps its default false.
        return new AHRoundingParams().setRoundingParams(RoundingParams.asCircle());
    }


    /**
     * Keeps the given object by reference and drops any values set on the previous one, so later
     * setters here also change the caller's object.
     */
    public AHRoundingParams setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    /**
     * 创建圆角
     */
    public static AHRoundingParams fromCornersRadius(float radius) {
        return new AHRoundingParams().setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

    /**
     * 创建圆角
     */
    public static AHRoundingParams fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new AHRoundingParams().setRoundingParams(RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft));
    }

    /**
     * 创建圆角
     */
    public static AHRoundingParams fromCornersRadii(float[] radii) {
        return new AHRoundingParams().setRoundingParams(RoundingParams.fromCornersRadii(radii));
    }

    /**
     * 为圆形图像设置边框宽度。
     *
     * <p>仅在圆形图像中考虑边框宽度。请注意，除了设置边框宽度外，
     * 您还需要设置颜色才能使其可见。
     *
     * @param width 边框宽度 (px)
     */
    public AHRoundingParams setBorderWidth(float width) {
        roundingParams.setBorderWidth(width);
        return this;
    }

    /**
     * 获取圆形图像的边框宽度。
     *
     * @see #setBorderWidth(float)
     */
    public float getBorderWidth() {
        return roundingParams.getBorderWidth();
    }

    /**
     * 为圆形图像设置边框颜色。
     *
     * <p>仅在圆形图像中考虑边框颜色。请注意，除了设置颜色外，
     * 您还需要设置宽度才能使其可见。
     *
     * @param color 边框颜色
     */
    public AHRoundingParams setBorderColor(int color) {
        roundingParams.setBorderColor(color);
        return this;
    }

    /**
     * 获取圆形图像的边框颜色。
     *
     * @see #setBorderColor(int)
     */
    public int getBorderColor() {
        return roundingParams.getBorderColor();
    }

    /**
     * 一次设置边框宽度和颜色的便捷方法。
     *
     * @see #setBorderWidth(float)
     * @see #setBorderColor(int)
     */
    public AHRoundingParams setBorder(int color, float width) {
        roundingParams.setBorder(color, width);
        return this;
    }

    /**
     * 设置蒙版或边框与图像的窗口边缘的内边距。
     *
     * @param padding 图框的填充宽度。(px))
     */
    public AHRoundingParams setPadding(float padding) {
        roundingParams.setPadding(padding);
        return this;
    }

    /**
     * 获取填充宽度。
     *
     * @see #setPadding(float)
     */
    public float getPadding() {
        return roundingParams.getPadding();
    }

    /**
     * 设置图像边界是否缩小到边框内侧。
     *
     * <p>当图像的图框或背景色与边框颜色之间存在透明间距时，请使用此选项。
     *
     * @param scaleDownInsideBorders 是否缩小图像界限到边框内部
     */
    private AHRoundingParams setScaleDownInsideBorders(boolean scaleDownInsideBorders) {
        roundingParams.setScaleDownInsideBorders(scaleDownInsideBorders);
        return this;
    }

    /**
     * 图像边界是否缩小到边框内侧
     *
     * @see #setScaleDownInsideBorders(boolean)
     */
    private boolean getScaleDownInsideBorders() {
        // Though private, this value is read by equals and hashCode, so it counts toward equality.
        return roundingParams.getScaleDownInsideBorders();
    }

    /**
     * Requires the exact same class, then compares the circle flag, border width and colour,
     * padding, the scale-down flag and corner radii. Float.compare treats 0.0f and -0.0f as
     * different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AHRoundingParams that = (AHRoundingParams) o;
        if (getRoundAsCircle() != that.getRoundAsCircle()) {
            return false;
        }
        if (Float.compare(that.getBorderWidth(), getBorderWidth()) != 0) {
            return false;
        }
        if (getBorderColor() != that.getBorderColor()) {
            return false;
        }
        if (Float.compare(that.getPadding(), getPadding()) != 0) {
            return false;
        }
        if (getScaleDownInsideBorders() != that.getScaleDownInsideBorders()) {
            return false;
        }

        // Arrays.equals counts two null radii arrays as equal and compares element by element
        // otherwise.
        return Arrays.equals(getCornersRadii(), that.getCornersRadii());
    }

    /**
     * Folds the same fields as equals with the multiplier 31, and null radii add 0. For a circle
     * with no radii array, zero border, colour 0, zero padding and scale-down false, the steps
     * give 1, 31, 961, 29791, 923521, then 28629151.
     */
    @Override
    public int hashCode() {
        int result = getRoundAsCircle() ? 1 : 0;
        result = 31 * result + (getCornersRadii() != null ? Arrays.hashCode(getCornersRadii()) : 0);
        // The != test treats -0.0f as equal to zero, so a negative zero width or padding also adds
        // 0.
        result = 31 * result + (getBorderWidth() != +0.0f ? Float.floatToIntBits(getBorderWidth()) : 0);
        result = 31 * result + getBorderColor();
        result = 31 * result + (getPadding() != +0.0f ? Float.floatToIntBits(getPadding()) : 0);
        result = 31 * result + (getScaleDownInsideBorders() ? 1 : 0);
        return result;
    }
}
