/*
 * Configures AHPictureView instances to load a URL with either a circular mask or per-corner
 * rounding. One placeholder drawable serves as both the loading and the failure image. Every
 * corner overload funnels into getAHDisplayOptions, which converts the corner values and builds
 * the options, and the view gets those options before its URL. init separately caches five pixel
 * sizes in static fields.
 */
package com.calbedor.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

public final class HolderHelper {

    private static int emojiSize;
    private static int iconSize;
    private static int imageCorner;
    private static int imageSize108dp;
    private static int imageSize192dp;

    public static void init(Context context) {
        // All five sizes are recomputed whenever any of them is still 0. After the first call that
        // fills them all, later calls do nothing and the values stay tied to the first context
        // passed.
        if (emojiSize == 0 || imageCorner == 0 || imageSize192dp == 0 || imageSize108dp == 0 || iconSize == 0) {
            emojiSize = ScreenUtils.dpToPxInt(context, 120F);
            imageCorner = ScreenUtils.dpToPxInt(context, 4F);
            imageSize108dp = ScreenUtils.dpToPxInt(context, 108F);
            imageSize192dp = ScreenUtils.dpToPxInt(context, 192F);
            iconSize = ScreenUtils.dpToPxInt(context, 40F);
        }
    }

    public static Drawable getPlaceholder(Context context) {
        // The placeholder comes from a color resource, so it is a solid color fill.
        return ContextCompat.getDrawable(context, R.color.meslib_placeholder);
    }

    public static void initImageCircle(AHPictureView imageView, String imageUrl) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        Drawable placeHolder = getPlaceholder(imageView.getContext());
        initImageCircle(imageView, imageUrl, placeHolder);
    }

    /**
     * Circle images always use CENTER_CROP, while the corner overloads keep the view's own scale
     * type. A null placeholder leaves the options without a placeholder or failure image.
     */
    public static void initImageCircle(AHPictureView imageView, String imageUrl, Drawable placeHolder) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(imageView.getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        if (placeHolder != null) {
            displayOptions.setPlaceholderImage(placeHolder);
            displayOptions.setFailureImage(placeHolder);
        }
        displayOptions.setRoundingParams(AHRoundingParams.asCircle());
        imageView.setDisplayOptions(displayOptions);
        imageView.setPictureUrl(imageUrl);
    }

    public static void initImageCorners(AHPictureView imageView, String imageUrl, int corners) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        Drawable placeHolder = getPlaceholder(imageView.getContext());
        // The single corners value is copied to all four corners.
        initImageCorners(imageView, imageUrl, placeHolder, corners, corners, corners, corners);
    }

    public static void initImageCorners(AHPictureView imageView, String imageUrl, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        Drawable placeHolder = getPlaceholder(imageView.getContext());
        initImageCorners(imageView, imageUrl, placeHolder, topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Each corner value goes through ScreenUtils.dpToPx before reaching fromCornersRadii, in the
     * order top-left, top-right, bottom-right, bottom-left. A null view gives null options.
     */
    public static AHDisplayOptions getAHDisplayOptions(AHPictureView imageView, Drawable placeHolder, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (imageView == null) {
            return null;
        }
        Context context = imageView.getContext();
        float _topLeft = ScreenUtils.dpToPx(context, topLeft);
        float _topRight = ScreenUtils.dpToPx(context, topRight);
        float _bottomRight = ScreenUtils.dpToPx(context, bottomRight);
        float _bottomLeft = ScreenUtils.dpToPx(context, bottomLeft);

        AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(context.getResources(), imageView.getScaleType());
        if (placeHolder != null) {
            displayOptions.setPlaceholderImage(placeHolder);
            displayOptions.setFailureImage(placeHolder);
        }
        displayOptions.setRoundingParams(AHRoundingParams.fromCornersRadii(_topLeft, _topRight, _bottomRight, _bottomLeft));
        return displayOptions;
    }

    public static void initImageCorners(AHPictureView imageView, String imageUrl, Drawable placeHolder, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (imageView == null) {
            return;
        }
        AHDisplayOptions displayOptions = getAHDisplayOptions(imageView, placeHolder, topLeft, topRight, bottomRight, bottomLeft);
        imageView.setDisplayOptions(displayOptions);
        imageView.setPictureUrl(imageUrl);
    }

    /**
     * Returns the same reference when it is not null, and an empty string otherwise.
     */
    public static String emptyIfNull(String target) {
        if (target == null) {
            target = "";
        }
        return target;
    }

}
