package com.calbedor.advertsdk.common.visibility;

/** The exposure rule: an ad counts as seen when at least half of its area lies inside its scroll region. */
public class AdvertCommonAlgorithm {
    public static final float MIN_VISIBLE_RATIO = 0.5f;
    private final AdvertVisibilityAlgorithmData.RectWrapper mIntersect = new AdvertVisibilityAlgorithmData.RectWrapper();

    /** The share (0..1) of the ad's area inside the region; 0 for an empty ad or no region. */
    public float getVisibleRatio(AdvertVisibilityAlgorithmData data) {
        AdvertVisibilityAlgorithmData.RectWrapper in = data.getInRect();
        AdvertVisibilityAlgorithmData.RectWrapper out = data.getOutRect();
        if (in == null || out == null || in.isEmpty()) {
            return 0f;
        }
        AdvertVisibilityAlgorithmData.RectWrapper.getIntersectRect(in, out, mIntersect);
        return (float) mIntersect.area() / in.area();
    }

    public boolean isVisible(AdvertVisibilityAlgorithmData data) {
        return getVisibleRatio(data) >= MIN_VISIBLE_RATIO;
    }
}
