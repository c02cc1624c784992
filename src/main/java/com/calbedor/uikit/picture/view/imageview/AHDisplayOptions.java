/*
 * Holds display settings that are built by chained setters, each of which returns the same
 * instance. Integer resource ids are turned into drawables at set time through the Resources given
 * to newInstance. AHPictureView reads the scale type and background when the options are attached,
 * and it reads the placeholder, failure image and rounding each time it builds a Glide request.
 */
package com.calbedor.uikit.picture.view.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * How an AHPictureView shows its picture: scale type, placeholder, failure and background
 * images, and the rounding of its corners.
 */
public class AHDisplayOptions {
    /**
     * May be null; then every setter that takes an id stores null.
     */
    private final Resources mResources;
    private ImageView.ScaleType mScaleType;
    private Drawable mPlaceholderImage;
    private ImageView.ScaleType mPlaceholderScaleType;
    private Drawable mFailureImage;
    private Drawable mBackgroundImage;
    private AHRoundingParams mRoundingParams;

    /**
     * A null scale type makes AHPictureView keep its own scale type, because setDisplayOptions
     * applies only a non-null one.
     */
    private AHDisplayOptions(Resources resources, ImageView.ScaleType scaleType) {
        mResources = resources;
        mScaleType = scaleType;
    }

    public static AHDisplayOptions newInstance(Resources resources) {
        return new AHDisplayOptions(resources, null);
    }

    public static AHDisplayOptions newInstance(Resources resources, ImageView.ScaleType scaleType) {
        return new AHDisplayOptions(resources, scaleType);
    }

    /**
     * Returns null when there are no Resources, when the id is 0 or when the resource is missing.
     * That null is then stored, so it clears the slot instead of keeping the previous drawable.
     */
    private Drawable drawable(int resId) {
        if (mResources == null || resId == 0) {
            return null;
        }
        try {
            return mResources.getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * AHPictureView applies this only inside setDisplayOptions, so a change made after the options
     * are attached shows only once they are attached again.
     */
    public AHDisplayOptions setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    public AHDisplayOptions setPlaceholderImage(Drawable drawable) {
        mPlaceholderImage = drawable;
        return this;
    }

    public AHDisplayOptions setPlaceholderImage(int resId) {
        return setPlaceholderImage(drawable(resId));
    }

    /**
     * The placeholder scale type is stored even when the id resolves to null.
     */
    public AHDisplayOptions setPlaceholderImage(int resId, ImageView.ScaleType scaleType) {
        mPlaceholderScaleType = scaleType;
        return setPlaceholderImage(drawable(resId));
    }

    public AHDisplayOptions setPlaceholderImage(Drawable drawable, ImageView.ScaleType scaleType) {
        mPlaceholderScaleType = scaleType;
        return setPlaceholderImage(drawable);
    }

    public Drawable getPlaceholderImage() {
        return mPlaceholderImage;
    }

    public ImageView.ScaleType getPlaceholderScaleType() {
        return mPlaceholderScaleType;
    }

    /**
     * AHPictureView uses this as the Glide error drawable, and it shows it in preference to the
     * placeholder for an empty url.
     */
    public AHDisplayOptions setFailureImage(Drawable drawable) {
        mFailureImage = drawable;
        return this;
    }

    public AHDisplayOptions setFailureImage(int resId) {
        return setFailureImage(drawable(resId));
    }

    public Drawable getFailureImage() {
        return mFailureImage;
    }

    public AHDisplayOptions setBackgroundImage(Drawable drawable) {
        mBackgroundImage = drawable;
        return this;
    }

    /**
     * Like the scale type, the background is applied only when the options are passed to
     * setDisplayOptions.
     */
    public AHDisplayOptions setBackgroundImageResource(int resId) {
        return setBackgroundImage(drawable(resId));
    }

    public Drawable getBackgroundImage() {
        return mBackgroundImage;
    }

    /**
     * Rounding alone makes AHPictureView add scale and corner transformations; it is read at each
     * load, so a change affects the next load.
     */
    public AHDisplayOptions setRoundingParams(AHRoundingParams roundingParams) {
        mRoundingParams = roundingParams;
        return this;
    }

    public AHRoundingParams getRoundingParams() {
        return mRoundingParams;
    }
}
