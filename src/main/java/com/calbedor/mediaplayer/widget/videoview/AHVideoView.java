/*
 * Hosts a video render surface for a media controller it creates itself, with a thumbnail
 * ImageView kept above the surface and an optional HUD overlay. Play-state callbacks from the
 * controller drive the render view's lifecycle: some states build a fresh render view through
 * initVideoView, others remove it through resetVideoView, and every state updates the window's
 * keep-screen-on flag. Render views are created for the current render type. Their surface events
 * pass through mSHCallback, which drops events from replaced views, hands the live surface holder
 * to the controller and player, and forwards to an optional external callback.
 */
package com.calbedor.mediaplayer.widget.videoview;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.mediaplayer.R;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.AHMediaController;
import com.calbedor.mediaplayer.widget.AHMediaInfo;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;
import com.calbedor.mediaplayer.widget.IMediaController;
import com.calbedor.mediaplayer.widget.player.IMediaPlayer;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;

import java.util.Locale;

public class AHVideoView extends FrameLayout {
    /**
     * Static but overwritten in every constructor with that instance's hash, so all instances log
     * with the tag of the most recently constructed view.
     */
    private static String TAG = "[LFF]" + AHVideoView.class.getSimpleName();


    public View mVideoView;
    private IRenderView mRenderView;
    private IRenderView.IRenderCallback mRenderCallback;

    /**
     * Height-to-width weight from XML attributes; stays -1 unless both weights are positive, e.g.
     * heightWeightValue 9 and widthWeightValue 16 give 0.5625.
     */
    private float ratio = -1;
    private static final float TOLERANCE_ACCURACY = 0.02f;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private int mVideoSarNum;
    private int mVideoSarDen;
    private int mVideoRotationDegree;

    private IMediaController mMediaController;
    private AHHudView mHudView;

    private IRenderView.ISurfaceHolder mSurfaceHolder = null;
    private Activity mAttachActivity;
    /**
     * Tracks whether the info-event rotation has been pushed into the current render view; false
     * after a reset or when a rotation arrives with no render view, so initVideoView applies it
     * later.
     */
    private boolean mIsRenderViewInited = false;
    /**
     * Rotation reported by the player's info event; reset to 0 whenever the render view is
     * removed, and also applied to the thumbnail.
     */
    private int mVideoOnInfoRotation = 0;
    private boolean mIsRNCompatible = false;
    private boolean mIsLive;

    private int mCurrentAspectRatio = 0;
    private ImageView mThumbnailView;
    /**
     * -1 means no external override, in which case getVideoAspectRatio falls back to
     * mCurrentAspectRatio.
     */
    private int mOuterVideoRatio = -1;
    /**
     * Seeded from the global config at construction; setRenderType replaces it, and initVideoView
     * rebuilds the render view with whatever type it holds.
     */
    private AHRenderType mCurrentRenderType = AHMediaPlayerConfig.getInstance().getRenderType();

    /**
     * When true, state 5 no longer tears down the render view, so its surface and last frame stay
     * in place.
     */
    private boolean mShowingLastFrameWhilePlayComplete = false;

    /**
     * Registered only when real-time creation is enabled (see init), so the render view is built
     * as soon as the player opens a video.
     */
    private IMediaPlayer.OnOpenVideoListener mOnOpenVideoListener = new IMediaPlayer.OnOpenVideoListener() {
        @Override
        public void onOpenVideo(IMediaPlayer mp) {
            initVideoView();
        }
    };

    private IMediaController.IPlayStateChangeListener mPlayStateChangeListener = new IMediaController.IPlayStateChangeListener() {
        @Override
        public void onPlayStateChange(AHMediaInfo mediaInfo, int state, int target, Bundle extra) {
            LogUtil.d(TAG, "~~~~ state : " + AHVideoPlayerUtils.convertPlayState(state) + ",   target : " + AHVideoPlayerUtils.convertPlayState(target) + ", bundle: " + extra);
            // State 2 builds a render view; in real-time creation mode an existing render view was
            // already built by init or the open-video listener, so it is not rebuilt here.
            if (state == 2) {
                if (mRenderView == null) {
                    initVideoView();
                } else {
                    //实时创建时不在此initVideoView
                    if (!AHMediaPlayerConfig.getInstance().isRealTimeCreateVideoView()) {
                        initVideoView();
                    }
                }
            } else if (state == 0
                       || (state == 5 && !isShowingLastFrameWhilePlayComplete())) {
                // Reached for state 0, or for state 5 unless the last frame should stay on screen.
                if (AHVideoView.this != null) {
                    resetVideoView();
                }
            }
            if (AHVideoView.this != null) {
                // Runs for every state, after any init or reset above.
                updateScreenOnStatus(state);
            }
        }

    };
    private IMediaController.IOnInfoListener mOnInfoListener = new IMediaController.IOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // 10001: 视频旋转角度变化
            if (what == 10001) {
                // Stored even without a render view so a later initVideoView or setThumbnail can
                // apply it.
                mVideoOnInfoRotation = extra;
                if (mRenderView != null) {
                    mIsRenderViewInited = true;
                    mRenderView.setVideoRotation(mVideoOnInfoRotation);
                    // 视频有旋转时重新设置宽高比
                    if(mVideoOnInfoRotation != 0) {
                        // Clears the chosen ratio before reapplying; if an outer ratio is set,
                        // getVideoAspectRatio still returns that instead.
                        mCurrentAspectRatio = 0;
                        mRenderView.setAspectRatio(getVideoAspectRatio());
                    }
                } else {
                    mIsRenderViewInited = false;
                }
            }
        }
    };

    /**
     * Each handler compares the holder's render view with mRenderView, so events from a render
     * view already replaced by setRenderView are dropped.
     */
    IRenderView.IRenderCallback mSHCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            LogUtil.d(TAG, "SHCallback, onSurfaceChanged, format:" + format + ", weight:" + w + ", height:" + h);
            if (holder.getRenderView() != mRenderView) {
                LogUtil.e(TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }

            if (mRenderCallback != null)
                mRenderCallback.onSurfaceChanged(holder, format, w, h);
        }

        @Override
        public void onSurfaceUpdated(IRenderView.ISurfaceHolder holder) {
            LogUtil.v(TAG, "SHCallback, onSurfaceUpdated");
            if (holder.getRenderView() != mRenderView) {
                LogUtil.e(TAG, "onSurfaceUpdated: unmatched render callback\n");
                return;
            }

            if (mRenderCallback != null)
                mRenderCallback.onSurfaceUpdated(holder);
        }

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            LogUtil.d(TAG, "SHCallback, onSurfaceCreated, width:" + width + ", height:" + height);

            if (AHVideoView.this == null) {
                LogUtil.e(TAG,"AHVideoView is null\n");
            }
            if (holder.getRenderView() != mRenderView) {
                LogUtil.e(TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }

            // The holder is stored, given to the controller and bound to the player before the
            // external callback runs, so that callback sees a player already drawing to this
            // surface.
            mSurfaceHolder = holder;
            if (mMediaController != null)
                mMediaController.setSurfaceHolder(holder);

            // bindSurfaceHolder does nothing when the controller has no player yet.
            bindSurfaceHolder(mMediaController.getMediaPlayer(), holder);
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceCreated(holder, width, height);
            }
            // In RN-compatible mode the current aspect ratio is kept instead of being reset to 0.
            if (!mIsRNCompatible) {
                mCurrentAspectRatio = 0;
                mRenderView.setAspectRatio(getVideoAspectRatio());
            }
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            LogUtil.d(TAG, "SHCallback, onSurfaceDestroyed");
            // The controller is told before the stale-view check, so it releases the holder even
            // when it came from a replaced render view.
            mMediaController.surfaceHolderDestroyed(holder);
            if (holder.getRenderView() != mRenderView) {
                LogUtil.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            if (mRenderCallback != null)
                mRenderCallback.onSurfaceDestroyed(holder);
        }
    };

    public AHVideoView(Context context) {
        this(context, null);
    }

    public AHVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = "[LFF]" + AHVideoView.class.getSimpleName() + "@" + Integer.toHexString(this.hashCode());
        // Only the application context is passed on to the styled attributes and the controller;
        // getContext() still returns the context given to super, which keepScreenOn casts to
        // Activity.
        context = context.getApplicationContext();
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        final Float heightWeightValue = attributes.getFloat(R.styleable.RatioLayout_heightWeightValue, 0f);
        final Float widthWeightValue = attributes.getFloat(R.styleable.RatioLayout_widthWeightValue, 0f);
        if ((heightWeightValue > 0) && (widthWeightValue > 0)) {
            // Set only when both weights are positive, so a missing or zero attribute leaves the
            // -1 default.
            ratio = new Float(heightWeightValue / widthWeightValue);
        }
        attributes.recycle();
        init(context);
    }

    private void init(Context context) {
        // The thumbnail is added first, so later render views would cover it; setRenderView
        // therefore brings it back to the front.
        createThumbnailView();
        mMediaController = new AHMediaController(context);
        mMediaController.registerPlayStateChangeListener(mPlayStateChangeListener);
        mMediaController.registerOnInfoListener(mOnInfoListener);
        //实时创建时，预先初始化videoview
        if (AHMediaPlayerConfig.getInstance().isRealTimeCreateVideoView()) {
            ((AHMediaController)mMediaController).registerOpenVideoListenerListener(mOnOpenVideoListener);
            // In real-time mode a render view exists before any play-state change arrives.
            initVideoView();
        }
    }

    public IMediaController getMediaController() {
        return mMediaController;
    }

    /**
     * States 1 to 3 set the flag, states 0, -1, 4 and 5 clear it, and any other value leaves the
     * window unchanged.
     */
    private void updateScreenOnStatus(int state) {
        if (state == 1 ||
            state == 2 ||
            state == 3) {
            keepScreenOn(true);
        } else if (state == 0 ||
                   state == -1 ||
                   state == 4 ||
                   state == 5) {
            keepScreenOn(false);

        }
    }

    public void setAttachActivity(Activity context) {
        if (context == null)
            return;

        // Clears the flag on the previously attached activity, or on the view's context cast to
        // Activity, before switching to the new one.
        keepScreenOn(false); // 旧的对象活动性被清掉
        if (context != null) {
            mAttachActivity = context;
        }
    }

    public void keepScreenOn(boolean shouldKeepScreenOn) {
		if (mAttachActivity == null) {
			try {
				// When the context is not an Activity the cast throws and is swallowed, leaving
				// mAttachActivity null so the static overload only logs and returns.
				mAttachActivity = (Activity) getContext();
			} catch (Exception e) {

			}
		}
        keepScreenOn(mAttachActivity, shouldKeepScreenOn);
    }

    public static void keepScreenOn(Activity attachActivity, boolean shouldKeepScreenOn) {
        LogUtil.d("keepScreenOn, shouldKeepScreenOn : " + shouldKeepScreenOn);
        if (attachActivity == null) {
            LogUtil.e("keepScreenOn, mAttachActivity is null !");
            return;
        }
        // For an activity embedded in a TabActivity, the flag is set or cleared on the parent's
        // window instead.
        if (attachActivity.getParent() != null && attachActivity.getParent() instanceof TabActivity) {
            LogUtil.d("keepScreenOn, mAttachActivity's parent is TabActivity !");
            attachActivity = attachActivity.getParent();
        }
        if (shouldKeepScreenOn) {
            attachActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            attachActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void setRenderType(AHRenderType type) {
        // Any exception is printed and swallowed; mCurrentRenderType is already updated even if
        // building the view failed.
        try {
            mCurrentRenderType = type;
            LogUtil.v(TAG, "setRenderType, type : " + type);
            switch (type) {
            case RENDER_NONE:
                // Only removes the current render view; nothing is installed in its place.
                setRenderView(null);
                break;
            case RENDER_TEXTURE_VIEW:
                setRenderView(createTextureRenderView());
                break;
            case RENDER_SURFACE_VIEW:
                setRenderView(createSurfaceRenderView());
                break;
            case RENDER_AUTO:
                // Auto mode always resolves to a texture view.
                setRenderView(createTextureRenderView());
                break;

            default:
                LogUtil.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", type));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a player already exists, the texture view is bound to it and given the player's current
     * video size, sample aspect ratio and aspect mode before being installed.
     */
    private TextureRenderView createTextureRenderView() {
        TextureRenderView textureRenderView = new TextureRenderView(getContext());
        if (mMediaController.getMediaPlayer() != null) {
            bindSurfaceHolder(mMediaController.getMediaPlayer(), textureRenderView.getSurfaceHolder());
            textureRenderView.setVideoSize(mMediaController.getMediaPlayer().getVideoWidth(),
                    mMediaController.getMediaPlayer().getVideoHeight());
            textureRenderView.setVideoSampleAspectRatio(mMediaController.getMediaPlayer().getVideoSarNum(),
                    mMediaController.getMediaPlayer().getVideoSarDen());
            textureRenderView.setAspectRatio(getVideoAspectRatio());
        }
        return textureRenderView;
    }

    private SurfaceRenderView createSurfaceRenderView() {
        SurfaceRenderView surfaceRenderView = new SurfaceRenderView(getContext());
        setRenderView(surfaceRenderView);
        return surfaceRenderView;
    }

    public AHRenderType getRenderType() {
        return mCurrentRenderType;
    }

    /**
     * Every call removes the current render view first, so at most one render view is ever a
     * child; a null argument just leaves the view empty.
     */
    private void setRenderView(IRenderView renderView) {
        try {
            LogUtil.d(TAG, "setRenderView, renderView : " + renderView);
            resetVideoView();
            if (renderView == null)
                return;

            mRenderView = renderView;
            renderView.setAspectRatio(getVideoAspectRatio());
            // Zero sizes are skipped so the render view keeps its own defaults until real
            // dimensions are known.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                renderView.setVideoSize(mVideoWidth, mVideoHeight);
            }
            if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
            }

            View renderUIView = mRenderView.getView();
            // videoview居中显示
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(renderUIView, lp);
            // rn兼容模式下，为了使renderview居中显示，对它做layout处理
            if(mIsRNCompatible) layoutRenderUIView(renderUIView);
            //保证ThumbnailView在最上层
            if (mThumbnailView != null) {
                mThumbnailView.bringToFront();
            }

            // Added after the view is attached, so surface events for this view reach mSHCallback,
            // which now accepts them because mRenderView points to it.
            mRenderView.addRenderCallback(mSHCallback);

            LogUtil.d(TAG, ">>>>> addRenderCallback, callback : " + mSHCallback);
            mRenderView.setVideoRotation(mVideoRotationDegree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the child with AT_MOST of this layout's size and centres it by hand, e.g. parent
     * 1080x1920 and child 1080x608 give left 0 and top (1920-608)/2 = 656; negative offsets clamp
     * to 0, and nothing happens before this layout has a size.
     */
    private void layoutRenderUIView(final View renderUIView) {
        renderUIView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        int measuredWidth = renderUIView.getMeasuredWidth();
        int measuredHeight = renderUIView.getMeasuredHeight();
        if (measuredWidth <= 0 || measuredHeight <= 0 || getHeight() <= 0 || getWidth() <= 0)
            return;

        int top = (getHeight() - measuredHeight) / 2;
        int left = (getWidth() - measuredWidth) / 2;
        if (top < 0) top = 0;
        if (left < 0) left = 0;
        renderUIView.layout(left, top, left + measuredWidth, top + measuredHeight);
    }

    public void setRenderCallback(IRenderView.IRenderCallback renderCallback) {
        mRenderCallback = renderCallback;
    }

    /**
     * A null player is a no-op; a null holder detaches the player's display instead of binding.
     */
    private void bindSurfaceHolder(IMediaPlayer mp, IRenderView.ISurfaceHolder holder) {
        if (mp == null)
            return;
        
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }

        if (holder != null) {
            holder.bindToMediaPlayer(mp);
        }
    }

    /**
     * Needs an existing render view; the new mode is applied by rebuilding the render view through
     * initVideoView.
     */
    public void setVideoAspectRatio(int ratio) {
        if (mRenderView == null) {
            LogUtil.e(TAG,"setVideoAspectRatio, renderview cannot be null!");
            return;
        }

        mCurrentAspectRatio = ratio;

        initVideoView();
    }

    public void setOuterVideoRatio(int outerVideoRatio) {
        mOuterVideoRatio = outerVideoRatio;
    }

    /**
     * An outer ratio other than -1 always wins over the ratio set through setVideoAspectRatio or
     * reset by rotation.
     */
    public int getVideoAspectRatio() {
        return mOuterVideoRatio == -1 ? mCurrentAspectRatio : mOuterVideoRatio;
    }

    /**
     * 初始化videoview,并设置mediaplayer的surfaceholder
     */
    public void initVideoView() {
        // Hides the thumbnail, replaces any render view with a new one of the current type,
        // applies a pending rotation and optionally shows the HUD.
        LogUtil.d(TAG, "------------ initVideoView ------------");
        setThumbnail(null);
        setRenderType(mCurrentRenderType);
        // Applies a rotation that arrived while no render view existed.
        if (!mIsRenderViewInited && mRenderView != null) {
            mRenderView.setVideoRotation(mVideoOnInfoRotation);
        }
        mIsRenderViewInited = true;

        if (AHMediaPlayerConfig.getInstance().isShowHudInfo()) {
            showHudView();
        }
    }

    public void resetVideoView() {
        LogUtil.d(TAG, "------------ resetVideoView ------------");
        setThumbnail(null);
        if (mRenderView != null) {
            // A null holder tells the controller that the surface is gone before the view is
            // detached.
            mMediaController.surfaceHolderDestroyed(null);
            View renderUIView = mRenderView.getView();
            // The callback is removed before the view is detached, so mSHCallback gets no further
            // events from this render view.
            mRenderView.removeRenderCallback(mSHCallback);
            LogUtil.d(TAG, ">>>>> removeRenderCallback, callback : " + mSHCallback);
            mRenderView = null;
            mIsRenderViewInited = false;
            // Clears the rotation so the next render view starts unrotated until a new info event
            // arrives.
            mVideoOnInfoRotation = 0;
            removeView(renderUIView);
        }
    }

    public Bitmap getScreenshot() {
        Bitmap bitmap = null;
        // Any Throwable from the render view is logged and null is returned, the same as when no
        // render view exists.
        try {
            if (mRenderView != null) {
                bitmap = mRenderView.getVideoScreenshot();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getScreenshot, throwable:" + e);
        }
        LogUtil.d(TAG, "getScreenshot, bitmap:" + bitmap);
        return bitmap;
    }

    private void createThumbnailView() {
        if (mThumbnailView == null) {
            LogUtil.d(TAG, "createThumbnailView");
            mThumbnailView = new ImageView(getContext());
            mThumbnailView.setVisibility(GONE);
            // Starts hidden and full size; setThumbnail later replaces these layout params with an
            // explicit size.
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT, Gravity.CENTER);
            addView(mThumbnailView, lp);
        }
    }

    public void setThumbnail(Bitmap thumbnailBitmap) {
        LogUtil.d(TAG, "setThumbnail: bitmap = " + thumbnailBitmap);
        if (thumbnailBitmap == null) {
            removeThumbnail();
            return;
        }

        // Needs a laid-out render view; before the first layout pass a non-null bitmap is silently
        // ignored.
        if (mRenderView == null || mRenderView.getView() == null
                || mRenderView.getView().getWidth() <= 0 || mRenderView.getView().getHeight() <= 0) {
            return;
        }

        setThumbnail(thumbnailBitmap, mRenderView.getView().getWidth(), mRenderView.getView().getHeight());
    }

    public void setThumbnail(Bitmap thumbnailBitmap, int thumbnailWidth, int thumbnailHeight) {
        LogUtil.d(TAG, "setThumbnail: bitmap = " + thumbnailBitmap + ", thumbnailWidth = " + thumbnailWidth + ", thumbnailHeight = " + thumbnailHeight);
        if (thumbnailBitmap == null) {
            removeThumbnail();
            return;
        }

        if (mRenderView == null || mRenderView.getView() == null) {
            return;
        }

        if (thumbnailWidth <= 0 || thumbnailHeight <= 0) {
            return;
        }

        // FIT_XY stretches the bitmap to exactly the given size whatever its own aspect ratio.
        mThumbnailView.setImageBitmap(thumbnailBitmap);
        mThumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams lp =
                new LayoutParams(thumbnailWidth, thumbnailHeight,
                        Gravity.CENTER);
        mThumbnailView.setLayoutParams(lp);

        // Uses the same info-event rotation as the render view so the thumbnail lines up with the
        // video.
        mThumbnailView.setRotation(mVideoOnInfoRotation);
        mThumbnailView.setVisibility(VISIBLE);
    }

    public void removeThumbnail() {
        LogUtil.d(TAG, "removeThumbnail");
        if (mThumbnailView != null) {
            mThumbnailView.setVisibility(GONE);
        }
    }

    public boolean isThumbnailViewShowing() {
        // True only while the thumbnail is visible; removeThumbnail hides it but keeps it as a
        // child.
        return (mThumbnailView != null && mThumbnailView.getVisibility() == VISIBLE);
    }

    public IRenderView getRenderView() {
        return mRenderView;
    }

    public int getRenderViewHeight() {
        // Returns 0 when there is no render view or it has no view.
        return (mRenderView != null && mRenderView.getView() != null) ? mRenderView.getView().getHeight() : 0;
    }

    public int getRenderViewWidth() {
        return (mRenderView != null && mRenderView.getView() != null) ? mRenderView.getView().getWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.d(TAG, "onMeasure: width = " + MeasureSpec.getSize(widthMeasureSpec) + ", height = " + MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShowingLastFrameWhilePlayComplete(boolean showingLastFrame) {
        mShowingLastFrameWhilePlayComplete = showingLastFrame;
    }

    public boolean isShowingLastFrameWhilePlayComplete() {
        return mShowingLastFrameWhilePlayComplete;
    }

    public void setIsRNCompatible(boolean isRNCompatible) {
        mIsRNCompatible = isRNCompatible;
    }

    public void setIsLive(boolean isLive) {
        // Stored locally and forwarded to the controller when one exists.
        mIsLive = isLive;
        if (mMediaController != null) {
            mMediaController.setIsLive(isLive);
        }
    }

    public void showHudView() {
        // The HUD is removed and re-added so it appears only once and ends up as the last child,
        // drawn over the render view and thumbnail; the same instance is reused across calls.
        if (mHudView != null && this.indexOfChild(mHudView) >= 0) {
            this.removeView(mHudView);
        }

        if (mHudView == null) {
            mHudView = new AHHudView(getContext());
        }

        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.RIGHT;
        AHVideoView.this.addView(mHudView, p);
        // The HUD is bound to the player only if one already exists; otherwise it shows without a
        // player.
        if (mMediaController != null && mMediaController.getMediaPlayer() != null) {
            mHudView.setMediaPlayer(mMediaController.getMediaPlayer());
        }
    }

    public void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy policy) {
        // Forwards to the controller, which owns the player; nothing is kept here.
        if (mMediaController != null) {
            mMediaController.setPlayerThreadPoolExecutorPolicy(policy);
        }
    }
}
