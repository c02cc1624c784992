/*
 * Wraps a library DanmakuView inside a FrameLayout and keeps one DanmakuContext. The style setters
 * write into that context, and prepare hands it to the inner view together with the parser.
 * Playback methods forward to the inner view and keep a local paused flag. When the inner view
 * reports it is prepared, the nested handler callback starts drawing and notifies AHCallback.
 * Clicks pass through an inner listener to the optional OnAHDanmakuClickListener, and prepare,
 * stop and release are also reported to the optional trigger callback.
 */
package com.calbedor.danmaku;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.calbedor.danmaku.methodtrigger.SimpleDanmakuMethodTriggerReportCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕视图
 */
public class AHDanmakuView extends FrameLayout {

    private static final String TAG = "AHDanmakuView";

    private DanmakuView mDanmakuView;
    private AHCallback mCallback;
    private BaseDanmakuParser mParser;
    private OnAHDanmakuClickListener mOnAHDanmakuClickListener;
    private SimpleDanmakuMethodTriggerReportCallback mSimpleDanmakuMethodTriggerReportCallback;
    private DanmakuContext mDanmakuContext;
    /**
     * Last factor pushed to the context; it starts at 1.0, so a first call with 1.0 sends nothing.
     */
    private float mSpeedFactor = 1.0f;
    /**
     * Tracks only pauses made through this wrapper; resume acts only while it is true.
     */
    private boolean isPaused;//prepare、stop、release、seekTo 时会将暂停状态重置

    public AHDanmakuView(Context context) {
        super(context);
        initView();
    }

    public AHDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AHDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor after the field initializers, so mFrameUpdateRate is already 16
     * here even though it is declared further down.
     */
    private void initView() {

        mDanmakuView = new DanmakuView(getContext());
        addView(mDanmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 创建弹幕上下文配置
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setFrameUpateRate(mFrameUpdateRate);
        mDanmakuContext.setDanmakuMargin(20);
        mDanmakuView.enableDanmakuDrawingCache(true);
        // The callback holds this view only weakly; see CustomDanmakuHandlerCallback.
        mDanmakuView.setCallback(new CustomDanmakuHandlerCallback(this));

    }

    /**
     * style sets how many args are read: style 1 reads one, 2 reads two and 3 reads three, and
     * passing fewer throws ArrayIndexOutOfBoundsException.
     */
    public void setDanmakuStyle(int style, int... args) {
        switch (style) {
            // default sits above case 0 and falls into it, so an unknown style such as 7 is
            // applied as style 0 and its args are ignored.
            default:
            case 0:
                mDanmakuContext.setDanmakuStyle(0);
                break;
            case 1:
                mDanmakuContext.setDanmakuStyle(1, args[0]);
                break;
            case 2:
                mDanmakuContext.setDanmakuStyle(2, args[0], args[1]);
                break;
            case 3:
                mDanmakuContext.setDanmakuStyle(3, args[0], args[1], args[2]);
                break;
        }
    }

    /**
     * 设置是否合并重复弹幕
     */
    public void setDuplicateMergingEnabled(boolean open) {
        mDanmakuContext.setDuplicateMergingEnabled(open);
    }

    /**
     * 弹幕运动速度比例
     */
    public void setScrollSpeedFactor(float speedFactor) {
        // Skips the context call when the factor has not changed.
        if (this.mSpeedFactor != speedFactor) {
            this.mSpeedFactor = speedFactor;
            mDanmakuContext.setScrollSpeedFactor(speedFactor);
        }
    }

    public void setScaleTextSize(float textScale) {
        mDanmakuContext.setScaleTextSize(textScale);
    }

    public void setMaximumVisibleSizeInScreen(int maxNum) {
        mDanmakuContext.setMaximumVisibleSizeInScreen(maxNum);
    }

    public void setMaximumLines(HashMap<Integer, Integer> map) {
        mDanmakuContext.setMaximumLines(map);
    }

    public void preventOverlapping(HashMap<Integer, Boolean> map) {
        // 设置防弹幕重叠
        mDanmakuContext.preventOverlapping(map);
    }

    /**
     * Only JSON parsers are accepted here, though the field is typed as the base parser; prepare
     * fails if this was never called.
     */
    public void setDanmakuParser(AHAbsJsonDanmakuParser parser) {
        this.mParser = parser;
    }

    public void setCallback(AHCallback callback) {
        this.mCallback = callback;
    }

    public void setDanmakuMargin(int danmakuMargin) {
        mDanmakuContext.setDanmakuMargin(danmakuMargin);
    }

    public void setDanmakuClickListener(OnAHDanmakuClickListener listener) {
        mOnAHDanmakuClickListener = listener;
        // The inner listener is attached on every call and reads mOnAHDanmakuClickListener on each
        // event, so passing null just makes clicks return false.
        mDanmakuView.setOnDanmakuClickListener(mInnerDanmakuClickListener);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        mDanmakuView.enableDanmakuDrawingCache(enable);
    }


    public void setCacheStuffer(AHViewCacheStuffer cacheStuffer) {
        // Installs the stuffer with no proxy.
        mDanmakuContext.setCacheStuffer(cacheStuffer, null);
    }

    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        mDanmakuView.invalidateDanmaku(danmaku, remeasure);
    }

    public void setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        mDanmakuContext.setCacheStuffer(cacheStuffer, proxy);
    }

    public void prepare() {
        // Throws NullPointerException with this message when no parser was set.
        Objects.requireNonNull(mParser, "Parser can not be null");
        // Drawing begins later, when the handler callback's prepared fires.
        mDanmakuView.prepare(mParser, mDanmakuContext);
        isPaused = false;
        if (mSimpleDanmakuMethodTriggerReportCallback != null) {
            mSimpleDanmakuMethodTriggerReportCallback.reparedReport();
        }
    }

    public void restart() {
        // Calls the inner view's stop, not this.stop, so only the prepare report fires and
        // stopReport does not.
        mDanmakuView.stop();
        prepare();
    }

    public void pause() {
        // Ignored before prepare; isPaused then stays false, so a later resume does nothing.
        if (mDanmakuView.isPrepared()) {
            Log.d(TAG, "AHDanmakuView, pause");
            mDanmakuView.pause();
            isPaused = true;
        }
    }

    public void resume() {
        // Resumes only after a pause made through pause or toggle on this wrapper.
        if (isPaused) {
            Log.d(TAG, "AHDanmakuView, resume");
            mDanmakuView.resume();
            isPaused = false;
        }
    }

    public void stop() {
        mDanmakuView.stop();
        isPaused = false;
        if (mSimpleDanmakuMethodTriggerReportCallback != null) {
            mSimpleDanmakuMethodTriggerReportCallback.stopReport();
        }
    }

    public void release() {
        mDanmakuView.release();
        isPaused = false;
        if (mSimpleDanmakuMethodTriggerReportCallback != null) {
            mSimpleDanmakuMethodTriggerReportCallback.releaseReport();
        }
    }


    public void show() {
        mDanmakuView.show();
    }

    public void hide() {
        mDanmakuView.hide();
    }

    public boolean isShow(){
        return mDanmakuView.isShown();
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isPrepared() {
       return mDanmakuView.isPrepared();
    }

    public void toggle() {
        mDanmakuView.toggle();
        // Flips the flag unconditionally, without the prepared check that pause uses.
        isPaused = !isPaused;
    }

    public void clearDanmakusOnScreen() {
        mDanmakuView.clearDanmakusOnScreen();
    }

    public void seekTo(Long seekTime) {
        // Seeking clears the local paused flag.
        mDanmakuView.seekTo(seekTime);
        isPaused = false;
    }

    /**
     * 向弹幕View中添加一条弹幕
     * @param danmaku 弹幕信息
     */
    public void addDanmaku(AHDanmakuInfo danmaku) {
        // Null items and items with null or empty text are dropped silently.
        if (danmaku == null || TextUtils.isEmpty(danmaku.getText())) {
            return;
        }
        // The factory can return null for a type it cannot build, and then nothing is added.
        BaseDanmaku item = mDanmakuContext.mDanmakuFactory.createDanmaku(danmaku.getType());
        if (item == null) {
            return;
        }
        item.flags = mDanmakuContext.mGlobalFlagValues;
        // The start time comes from getSpeedTime here, whereas AbsDanmakuParser uses getTime.
        item.setTime(danmaku.getSpeedTime());
        item.tag = danmaku.getTag();
        item.userId = danmaku.getUseid();
        item.priority = (byte) danmaku.getPriority();
        item.text = danmaku.getText();
        // Size is scaled by display density; for example, 16 at density 3 gives 48.
        item.textSize = danmaku.getTextSize() * (mDanmakuContext.getDisplayer().getDensity());
        item.textColor = danmaku.getTextColor();
        item.textShadowColor = danmaku.getTextShadowColor();
        item.borderColor = danmaku.getBorderColor();

        item.isGuest = danmaku.isGuest();
        item.isLive = danmaku.isLive();
        item.padding = danmaku.getPadding();
        // 仅在设置了下划线颜色时覆盖
        if (danmaku.getUnderlineColor() != 0) {
            item.underlineColor = danmaku.getUnderlineColor();
        }
        // Time elapsed since the item's start. At current time 5000 and start 3000 it is 2000, and
        // with a duration of 4000 the item is shown 2000 ms into its run. Items that start in the
        // future or whose duration has already run out get no offset.
        long time = getCurrentTime() - item.getTime();
        if (time > 0 && time < item.duration.value) {
            item.setTimeOffset(time);
        }
        mDanmakuView.addDanmaku(item);
    }

    public DanmakuContext getDanmakuContext() {
        return mDanmakuContext;
    }

    public long getCurrentTime() {
        return mDanmakuView.getCurrentTime();
    }
    public void removeAllDanmaku(boolean id) {
         mDanmakuView.removeAllDanmakus(id);
    }

    public void removeAllLiveDanmaku() {
        mDanmakuView.removeAllLiveDanmakus();
    }

    /**
     * Milliseconds between frames; this initializer runs before initView reads the value.
     */
    private int mFrameUpdateRate = 16;

    public void setRefreshRate(float frameRate) {
        try {
            if (frameRate > 0) {
                // The float quotient is truncated, so 60 fps gives 1000/60 = 16.67, stored as 16.
                // A rate of 0 or below keeps the old value, which is still applied again below.
                mFrameUpdateRate = (int) (1000 / frameRate);
            }
            if (mDanmakuContext != null) {
                mDanmakuContext.setFrameUpateRate(mFrameUpdateRate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void requestClearRetainer() {
        if (mDanmakuContext != null) {
            mDanmakuContext.requestClearRetainer();
        }
    }

    /**
     * Static and holding only a weak reference, so the draw callback does not keep the view alive;
     * once the view is collected, each event does nothing.
     */
    private static class CustomDanmakuHandlerCallback implements DrawHandler.Callback {

        private WeakReference<AHDanmakuView> weakReference;

        public CustomDanmakuHandlerCallback(AHDanmakuView danmakuView) {
            weakReference = new WeakReference<>(danmakuView);
        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {
            AHDanmakuView danmakuView = weakReference.get();
            if (danmakuView != null && danmakuView.mCallback != null) {
                // String.valueOf turns null text into "null".
                danmakuView.mCallback.onDanmakuShow(String.valueOf(danmaku.text));
            }
        }

        @Override
        public void prepared() {
            AHDanmakuView danmakuView = weakReference.get();
            if (danmakuView != null) {
                // Playback starts automatically on prepare, before AHCallback is told.
                danmakuView.mDanmakuView.start();
                if (danmakuView.mCallback != null) {
                    danmakuView.mCallback.onPrepared();
                }
            }
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {

        }

        @Override
        public void drawingFinished() {
            AHDanmakuView danmakuView = weakReference.get();
            if (danmakuView != null && danmakuView.mCallback != null) {
                danmakuView.mCallback.drawingFinished();
            }
        }
    }

    public void setSimpleDanmakuMethodTriggerCallback(SimpleDanmakuMethodTriggerReportCallback callback) {
        this.mSimpleDanmakuMethodTriggerReportCallback = callback;
    }

    /**
     * Created with the view but attached only in setDanmakuClickListener; each method returns
     * false when no outer listener is set.
     */
    private IDanmakuView.OnDanmakuClickListener mInnerDanmakuClickListener = new IDanmakuView.OnDanmakuClickListener() {

        @Override
        public boolean onDanmakuClick(IDanmakus danmakus) {
            if (mOnAHDanmakuClickListener != null) {
                return mOnAHDanmakuClickListener.onDanmakuClick(danmakus);
            }
            return false;
        }

        @Override
        public boolean onDanmakuLongClick(IDanmakus danmakus) {
            if(mOnAHDanmakuClickListener != null){
                return mOnAHDanmakuClickListener.onDanmakuLongClick(danmakus);
            }
            return false;
        }

        @Override
        public boolean onViewClick(IDanmakuView iDanmakuView) {
            if (mOnAHDanmakuClickListener != null) {
                // The cast relies on the event coming from the inner DanmakuView this listener is
                // attached to.
                return mOnAHDanmakuClickListener.onViewClick((DanmakuView) iDanmakuView);
            }
            return false;
        }
    };
}
