// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku. A plain View: a clock that runs from start() (paused and
// moved by pause/resume/seekTo) decides which danmaku are on screen; scrolling ones cross from
// right to left on lines under each other, fixed ones sit at the top or bottom.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Everything here runs on the main looper: prepare parses on the caller's thread, and frames come
 * from a tick that re-posts itself, whereas DanmakuFlameMaster parses and times frames on its own
 * handler thread.
 */
public class DanmakuView extends View implements IDanmakuView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<BaseDanmaku> mShown = new HashSet<>();
    private final Map<BaseDanmaku, RectF> mDrawn = new HashMap<>();
    private IDanmakus mDanmakus = new Danmakus();
    private DanmakuContext mContext;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mVisible = true;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted || mPaused) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            mTimer.add(now - mLastTick);
            mLastTick = now;
            if (mCallback != null) {
                mCallback.updateTimer(mTimer);
            }
            invalidate();
            BaseDanmaku last = mDanmakus.last();
            if (last != null && mTimer.currMillisecond > last.getActualTime() + last.duration.value) {
                if (mCallback != null) {
                    mCallback.drawingFinished();
                }
            }
            int rate = mContext == null ? 16 : Math.max(1, mContext.getFrameUpdateRate());
            mHandler.postDelayed(this, rate);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    /** A tap gives the listener the danmaku drawn under it, or the view when there are none. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hit = new Danmakus();
            for (Map.Entry<BaseDanmaku, RectF> e : mDrawn.entrySet()) {
                if (e.getValue().contains(event.getX(), event.getY())) {
                    hit.addItem(e.getKey());
                }
            }
            if (hit.isEmpty() || !mClickListener.onDanmakuClick(hit)) {
                mClickListener.onViewClick(this);
            }
        }
        return true;
    }

    /**
     * An empty body in this stub, whereas DanmakuFlameMaster uses this to switch the view's
     * drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        context.getDisplayer().setDensity(getResources().getDisplayMetrics().density);
        parser.setConfig(context).setTimer(mTimer);
        IDanmakus parsed = parser.getDanmakus();
        mDanmakus = parsed != null ? parsed : new Danmakus();
        mShown.clear();
        mPrepared = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        start(mTimer.currMillisecond);
    }

    public void start(long position) {
        mTimer.update(position);
        mStarted = true;
        mPaused = false;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void pause() {
        mPaused = true;
        mHandler.removeCallbacks(mTick);
    }

    public void resume() {
        if (mPrepared && mPaused) {
            mPaused = false;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.post(mTick);
        }
    }

    public void toggle() {
        if (mPaused) {
            resume();
        } else {
            pause();
        }
    }

    public void seekTo(Long ms) {
        mTimer.update(ms == null ? 0 : ms);
        mShown.clear();
        invalidate();
    }

    public long getCurrentTime() {
        return mTimer.currMillisecond;
    }

    public void stop() {
        mStarted = false;
        mPrepared = false;
        mHandler.removeCallbacks(mTick);
        mShown.clear();
        invalidate();
    }

    public void release() {
        stop();
        synchronized (mDanmakus.obtainSynchronizer()) {
            mDanmakus.clear();
        }
    }

    public void show() {
        mVisible = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        mVisible = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean isShown() {
        return mVisible && super.isShown();
    }

    public void addDanmaku(BaseDanmaku item) {
        synchronized (mDanmakus.obtainSynchronizer()) {
            mDanmakus.addItem(item);
        }
        invalidate();
    }

    /**
     * Both arguments are ignored in this stub, which only redraws the whole view and does not
     * re-measure the one item as DanmakuFlameMaster does.
     */
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        invalidate();
    }

    /**
     * The flag is ignored in this stub, which always clears both the list and the shown set,
     * whereas in DanmakuFlameMaster the flag decides whether danmaku already on screen vanish at
     * once.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (mDanmakus.obtainSynchronizer()) {
            mDanmakus.clear();
        }
        mShown.clear();
        invalidate();
    }

    public void removeAllLiveDanmakus() {
        synchronized (mDanmakus.obtainSynchronizer()) {
            List<BaseDanmaku> live = new ArrayList<>();
            for (BaseDanmaku d : mDanmakus.getCollection()) {
                if (d.isLive) {
                    live.add(d);
                }
            }
            for (BaseDanmaku d : live) {
                mDanmakus.removeItem(d);
            }
        }
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        long now = mTimer.currMillisecond;
        synchronized (mDanmakus.obtainSynchronizer()) {
            List<BaseDanmaku> onScreen = new ArrayList<>();
            for (BaseDanmaku d : mDanmakus.getCollection()) {
                if (d.isShownAt(now)) {
                    onScreen.add(d);
                }
            }
            for (BaseDanmaku d : onScreen) {
                mDanmakus.removeItem(d);
            }
        }
        invalidate();
    }

    /** The danmaku on screen now, in time order. */
    public List<BaseDanmaku> getVisibleDanmakus() {
        List<BaseDanmaku> out = new ArrayList<>();
        long now = mTimer.currMillisecond;
        synchronized (mDanmakus.obtainSynchronizer()) {
            for (BaseDanmaku d : mDanmakus.getCollection()) {
                if (d.isShownAt(now)) {
                    out.add(d);
                }
            }
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPrepared || !mVisible) {
            return;
        }
        long now = mTimer.currMillisecond;
        float scale = mContext == null ? 1f : mContext.getScaleTextSize();
        int maxLines = mContext == null ? 0 : mContext.getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL);
        int margin = mContext == null ? 0 : mContext.getDanmakuMargin();
        int line = 0;
        mDrawn.clear();
        for (BaseDanmaku d : getVisibleDanmakus()) {
            float size = (d.textSize > 0 ? d.textSize : 25f) * scale;
            mPaint.setTextSize(size);
            mPaint.setColor(d.textColor);
            String text = String.valueOf(d.text);
            float textWidth = mPaint.measureText(text);
            float progress = (now - d.getActualTime()) / (float) d.duration.value;
            float x;
            float y;
            if (d.getType() == BaseDanmaku.TYPE_FIX_TOP || d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
                x = (getWidth() - textWidth) / 2f;
                y = d.getType() == BaseDanmaku.TYPE_FIX_TOP ? size : getHeight() - margin;
            } else {
                // Scrolling danmaku get lines from a running count, wrapped by the line limit,
                // with no collision checks, so the context's overlap settings and the limits for
                // other types have no effect in this stub.
                int lines = maxLines > 0 ? maxLines : Math.max(1, (int) (getHeight() / (size + margin)));
                float travel = getWidth() + textWidth;
                x = d.getType() == BaseDanmaku.TYPE_SCROLL_LR ? -textWidth + travel * progress : getWidth() - travel * progress;
                y = (line % lines) * (size + margin) + size;
                line++;
            }
            canvas.drawText(text, x, y, mPaint);
            mDrawn.put(d, new RectF(x, y - size, x + textWidth, y));
            if (mShown.add(d) && mCallback != null) {
                mCallback.danmakuShown(d);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}
