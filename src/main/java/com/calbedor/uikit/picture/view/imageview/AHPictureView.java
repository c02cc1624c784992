/*
 * Each setPictureUrl or setPictureResource call builds one Glide request from the current
 * AHDisplayOptions, the bitmap config and the view's scale type. load first records the url. For
 * an empty url it clears the view and shows the failure or placeholder drawable; otherwise it
 * loads the url, with an optional thumbnail and a fixed size. options() turns the display options
 * into Glide RequestOptions and adds scale and corner transformations only when rounding is set.
 * onMeasure derives the height from the width when an aspect ratio is set.
 */
package com.calbedor.uikit.picture.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The image view of the app's lists and pages: shows a picture url (or resource) as its
 * AHDisplayOptions say (placeholder, failure image, background, scale type, round corners or
 * circle), optionally at a fixed aspect ratio (width / height). Loading goes through Glide.
 */
public class AHPictureView extends AppCompatImageView {
    /** View tags that carry a picture's ImageInfo, as the picture statistics read them. */
    public static final int TAG_EXTRA_INFO = -14350816;
    public static final int TAG_SOURCE_URL = -14350575;

    /**
     * Null means no placeholder, no failure image and no rounding; it is read again at each load.
     */
    private AHDisplayOptions mDisplayOptions;
    private float mAspectRatio;
    /**
     * Only RGB_565 changes decoding; any other value, or null, leaves Glide's default format.
     */
    private Bitmap.Config mBitmapConfig;
    /**
     * Set before each load, even one that is then skipped because no request could be made; null
     * after setPictureResource.
     */
    private String mPictureUrl;

    public AHPictureView(Context context) {
        super(context);
    }

    public AHPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null options keep the current scale type and background; the placeholder, failure image and
     * rounding are read later, in options().
     */
    public void setDisplayOptions(AHDisplayOptions displayOptions) {
        mDisplayOptions = displayOptions;
        if (displayOptions != null) {
            if (displayOptions.getScaleType() != null) {
                setScaleType(displayOptions.getScaleType());
            }
            if (displayOptions.getBackgroundImage() != null) {
                setBackground(displayOptions.getBackgroundImage());
            }
        }
    }

    public AHDisplayOptions getDisplayOptions() {
        return mDisplayOptions;
    }

    public void setImageScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void setBitmapConfig(Bitmap.Config config) {
        mBitmapConfig = config;
    }

    /** Width divided by height; 0 turns it off. */
    public void setAspectRatio(float aspectRatio) {
        // Skips the relayout when the ratio is unchanged.
        if (aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's height spec is overridden. For example, a ratio of 1.5 and a measured width
        // of 300 give a height of 200, and the int cast drops any fraction. A ratio at or below 0,
        // or a zero width, keeps the normal measure.
        if (mAspectRatio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / mAspectRatio));
        }
    }

    public void setPictureUrl(String url) {
        load(url, null, 0, 0);
    }

    public void setPictureUrl(String url, ImageInfo imageInfo) {
        // A null ImageInfo or a null field stores an empty string, so both tags are non-null after
        // this call.
        setTag(TAG_EXTRA_INFO, imageInfo == null || imageInfo.extrainfo == null ? "" : imageInfo.extrainfo);
        setTag(TAG_SOURCE_URL, imageInfo == null || imageInfo.sourceurl == null ? "" : imageInfo.sourceurl);
        load(url, null, 0, 0);
    }

    public void setPictureUrl(String url, int width, int height) {
        load(url, null, width, height);
    }

    /** Loads url at the given size, showing thumbnailUrl until it arrives. */
    public void setPictureUrl(String url, String thumbnailUrl, int width, int height) {
        load(url, thumbnailUrl, width, height);
    }

    public void setPictureResource(int resId) {
        mPictureUrl = null;
        // Without Glide the resource is set directly, with no placeholder or rounding; through
        // Glide it gets options(0, 0), so there is no size override.
        RequestBuilder<Drawable> builder = request();
        if (builder == null) {
            setImageResource(resId);
            return;
        }
        builder.load(resId).apply(options(0, 0)).into(this);
    }

    /**
     * Returning null makes load do nothing, which leaves the old picture shown while mPictureUrl
     * already holds the new url.
     */
    private RequestBuilder<Drawable> request() {
        try {
            return Glide.with(getContext()).asDrawable();
        } catch (IllegalArgumentException e) {
            // the hosting activity is already destroyed
            return null;
        }
    }

    private void load(String url, String thumbnailUrl, int width, int height) {
        mPictureUrl = url;
        RequestBuilder<Drawable> builder = request();
        if (builder == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any pending request so that it cannot overwrite the drawable set
            // next. The failure image wins over the placeholder, and with neither the view is
            // emptied.
            Glide.with(getContext()).clear(this);
            Drawable failure = mDisplayOptions == null ? null : mDisplayOptions.getFailureImage();
            Drawable placeholder = mDisplayOptions == null ? null : mDisplayOptions.getPlaceholderImage();
            setImageDrawable(failure != null ? failure : placeholder);
            return;
        }
        // The size override applies only when both width and height are positive, so
        // setPictureUrl(url) loads at the view's own size.
        builder = builder.load(url).apply(options(width, height));
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            // The thumbnail uses the same options, so it gets the same placeholder, size and
            // corner shape.
            builder = builder.thumbnail(Glide.with(getContext()).load(thumbnailUrl).apply(options(width, height)));
        }
        builder.into(this);
    }

    private RequestOptions options(int width, int height) {
        RequestOptions options = new RequestOptions();
        if (mDisplayOptions != null) {
            if (mDisplayOptions.getPlaceholderImage() != null) {
                options = options.placeholder(mDisplayOptions.getPlaceholderImage());
            }
            if (mDisplayOptions.getFailureImage() != null) {
                options = options.error(mDisplayOptions.getFailureImage());
            }
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (mBitmapConfig == Bitmap.Config.RGB_565) {
            options = options.format(DecodeFormat.PREFER_RGB_565);
        }
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        ScaleType scaleType = getScaleType();
        AHRoundingParams rounding = mDisplayOptions == null ? null : mDisplayOptions.getRoundingParams();
        if (rounding != null) {
            // the corners are cut from the picture as it is scaled into the view
            if (scaleType == ScaleType.CENTER_CROP) {
                // Other scale types add no scaling step, so the rounding is applied to the picture
                // as decoded.
                transforms.add(new CenterCrop());
            } else if (scaleType == ScaleType.CENTER_INSIDE) {
                transforms.add(new CenterInside());
            } else if (scaleType == ScaleType.FIT_CENTER) {
                transforms.add(new FitCenter());
            }
            // A circle ignores the corner radii.
            if (rounding.getRoundAsCircle()) {
                transforms.add(new CircleCrop());
            } else {
                float[] radii = rounding.getCornersRadii();
                // Only the x radius of each corner is used, and an array shorter than 8 gives no
                // corners. For example, {8,8,0,0,8,8,0,0} rounds the top-left and bottom-right
                // corners by 8.
                if (radii != null && radii.length >= 8) {
                    // radii come in pairs (x, y) from the top-left corner clockwise
                    transforms.add(new GranularRoundedCorners(radii[0], radii[2], radii[4], radii[6]));
                }
            }
        }
        // A single transform is passed alone; a scale step plus corners go as an array, which
        // Glide applies in order.
        if (transforms.size() == 1) {
            options = options.transform(transforms.get(0));
        } else if (transforms.size() > 1) {
            @SuppressWarnings("unchecked")
            Transformation<Bitmap>[] array = transforms.toArray(new Transformation[0]);
            options = options.transform(array);
        }
        return options;
    }
}
