// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.GlobalFlagValues;

/** The settings of one danmaku view: style, limits, speed, text scale and the factory. */
public class DanmakuContext {
    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);

    private final AndroidDisplayer mDisplayer = new AndroidDisplayer();
    private int mDanmakuStyle;
    private float[] mStyleValues = new float[0];
    private boolean mDuplicateMerging;
    private float mScrollSpeedFactor = 1f;
    private float mScaleTextSize = 1f;
    private int mMaximumVisibleSizeInScreen = -1;
    private final Map<Integer, Integer> mMaximumLines = new HashMap<>();
    private final Map<Integer, Boolean> mPreventOverlapping = new HashMap<>();
    private int mDanmakuMargin;
    private int mFrameUpdateRate = 16;
    private BaseCacheStuffer mCacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public AndroidDisplayer getDisplayer() {
        return mDisplayer;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mDanmakuStyle = style;
        mStyleValues = values == null ? new float[0] : values;
        return this;
    }

    /**
     * This stub only stores the flag, whereas DanmakuFlameMaster turns on a filter that merges
     * repeated danmaku.
     */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        mDuplicateMerging = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        mScrollSpeedFactor = factor;
        return this;
    }

    public float getScrollSpeedFactor() {
        return mScrollSpeedFactor;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        mScaleTextSize = scale;
        return this;
    }

    public float getScaleTextSize() {
        return mScaleTextSize;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int max) {
        mMaximumVisibleSizeInScreen = max;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        mMaximumLines.clear();
        if (maxLines != null) {
            mMaximumLines.putAll(maxLines);
        }
        return this;
    }

    /** The line limit for a danmaku type, or 0 for none. */
    public int getMaximumLines(int type) {
        Integer v = mMaximumLines.get(type);
        return v == null ? 0 : v;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        mPreventOverlapping.clear();
        if (prevent != null) {
            mPreventOverlapping.putAll(prevent);
        }
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        mDanmakuMargin = margin;
        return this;
    }

    public int getDanmakuMargin() {
        return mDanmakuMargin;
    }

    public DanmakuContext setFrameUpateRate(int rate) {
        mFrameUpdateRate = rate;
        return this;
    }

    public int getFrameUpdateRate() {
        return mFrameUpdateRate;
    }

    /**
     * This stub ignores the proxy and only stores the stuffer, whereas DanmakuFlameMaster sets the
     * proxy on the stuffer and hands the stuffer to its displayer.
     */
    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        mCacheStuffer = stuffer;
        return this;
    }

    public void requestClearRetainer() {
    }
}
