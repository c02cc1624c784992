// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model;

import android.util.SparseArray;

/** One danmaku: text and style, the video time it appears at and how long it stays. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    public float textSize;
    public int textShadowColor;
    public int borderColor;
    public int underlineColor;
    public int padding;
    public byte priority;
    public Object tag;
    public int userId;
    public boolean isGuest;
    public boolean isLive;
    public GlobalFlagValues flags;
    public Duration duration = new Duration(3800);

    private final int mType;
    private long mTime;
    private long mTimeOffset;
    private DanmakuTimer mTimer;
    private final SparseArray<Object> mTags = new SparseArray<>();

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
        mTimeOffset = 0;
    }

    /** The danmaku is already this far into its flight when it is added. */
    public void setTimeOffset(long offset) {
        mTimeOffset = offset;
    }

    public long getActualTime() {
        return mTime - mTimeOffset;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }

    public Object getTag(int key) {
        return mTags.get(key);
    }

    public void setTag(int key, Object value) {
        mTags.put(key, value);
    }

    /** Whether the danmaku is on screen at the given video time. */
    public boolean isShownAt(long time) {
        long start = getActualTime();
        return time >= start && time < start + duration.value;
    }
}
