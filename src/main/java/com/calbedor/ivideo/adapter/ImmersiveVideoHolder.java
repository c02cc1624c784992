/*
 * Binds an immersive video item to a RecyclerView row and fits its first-frame image and video
 * aspect mode to the screen. bindData chooses between a tablet or foldable path
 * (fitPadScreenRatio) and a phone path (fitScreenRatio), based on device type and whether the
 * bean's dimensions are known. On the tablet path, a per-holder rotate helper calls back into
 * setPadRotateView through a weakly held listener. switchScreenRotateFit and setRotateView redo
 * the fit after a rotation, using the bean stored in the video view. The holder also swaps
 * caller-supplied views into two container slots.
 */
package com.calbedor.ivideo.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.common.player.R;
import com.calbedor.ivideo.modle.ImmersiveVideoBean;
import com.calbedor.ivideo.pad.AHScreenRotateHelper;
import com.calbedor.ivideo.util.AHPadAdaptUtil;
import com.calbedor.ivideo.util.ScreenUtils;
import com.calbedor.ivideo.weiget.AHImmersiveVideoView;
import com.calbedor.mediaplayer.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * Holds the views of one row. The phone and tablet fitting methods all write the same pair of
 * settings on mAHImmersiveVideoView: first-frame scale type and video aspect ratio mode.
 */
public class ImmersiveVideoHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ImmersiveVideoHolder";
    /**
     * The caller-supplied view currently shown inside mOuterLayoutContainer. It is null until
     * setOuterLayout receives a non-null layout.
     */
    public FrameLayout mOuterLayout;
    public FrameLayout mOuterLayoutContainer;
    private View mBottomReserveLayout;
    private FrameLayout mBottomReserveLayoutContainer;

    public FrameLayout mRootVideoLayout;
    public AHImmersiveVideoView mAHImmersiveVideoView;
    public Context mContext;
    /**
     * Created lazily on the first tablet-path bind and then reused for every later bind of this
     * holder.
     */
    private AHScreenRotateHelper ahScreenRotateHelper;

    /**
     * Container views are looked up once here; the set* methods only replace their children.
     */
    public ImmersiveVideoHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mRootVideoLayout = itemView.findViewById(R.id.root_video_layout);
        mAHImmersiveVideoView = itemView.findViewById(R.id.item_video_view);
        mOuterLayoutContainer = itemView.findViewById(R.id.outer_layout);
        mBottomReserveLayoutContainer = itemView.findViewById(R.id.out_bottom_reserve_layout);
    }

    /**
     * The tablet path requires nonzero width and height, because fitPadScreenRatio divides by the
     * bean's height. The tablet path also skips the first-frame reset block below, which only the
     * phone path runs.
     */
    public void bindData(ImmersiveVideoBean immersiveVideoBean) {
        LogUtil.d(TAG, "bindData, bean = " + immersiveVideoBean.getImgUrl());
        mAHImmersiveVideoView.setVideoInfo(immersiveVideoBean);

        mAHImmersiveVideoView.setFirstFrameScreenShotDisappearTime(100);

        boolean isFoldable = AHPadAdaptUtil.isFoldable(mContext);
        if ((AHPadAdaptUtil.isPad(mContext) || isFoldable) && (immersiveVideoBean.getHeight() != 0 && immersiveVideoBean.getWidth() != 0)) {
            fitPadScreenRatio(immersiveVideoBean);
        } else {
            // Every phone bind starts from FIT_CENTER with ratio 0. fitScreenRatio then overrides
            // this only for non-live beans with known dimensions.
            if (!immersiveVideoBean.isLive()) {
                mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
                mAHImmersiveVideoView.setVideoAspectRatio(0);
                if (immersiveVideoBean.getHeight() != 0 && immersiveVideoBean.getWidth() != 0) {
                    fitScreenRatio(immersiveVideoBean);
                }
            } else {
                mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
                mAHImmersiveVideoView.setVideoAspectRatio(0);
            }
            // 未处于播放或暂停状态时才重置首帧和 UI
            if (!mAHImmersiveVideoView.isGuessTheStatePlay() && !mAHImmersiveVideoView.isPaused()) {
                // The frame and background are cleared before the new URL is set, so a recycled
                // row does not keep the previous item's image. Skipping this while playing or
                // paused keeps the current frame on screen.
                mAHImmersiveVideoView.setFirstFrameNull();
                mAHImmersiveVideoView.setInitViewBackground(null);
                LogUtil.d(TAG, "bindData initframe");
                mAHImmersiveVideoView.setInitViewBackground(immersiveVideoBean.getImgUrl());
                mAHImmersiveVideoView.setFirstFrame(immersiveVideoBean.getImgUrl());
                mAHImmersiveVideoView.changeUIToInInital();
            }
        }
    }

    /**
     * Sizes the video view to the full screen and keeps FIT_CENTER with ratio 0 whichever way the
     * 0.6 threshold falls. The threshold only changes what is logged.
     */
    private void fitPadScreenRatio(ImmersiveVideoBean immersiveVideoBean){
        int swidth = ScreenUtils.getScreenWidth(mContext);
        int sheight = ScreenUtils.getScreenHeight(mContext);
        BigDecimal bigDecimal = new BigDecimal(((float )immersiveVideoBean.getWidth()) / ((float )immersiveVideoBean.getHeight()));
        double videoRatio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal videoBizRatioDecimal = new BigDecimal(((float )swidth) / ((float )sheight));
        double videoBizRatio = videoBizRatioDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        LogUtil.d("gaierlin-thumb", "videoRatio = " + videoRatio);
        LogUtil.d("gaierlin-thumb", "videoBizRatio = " + videoBizRatio);

        ViewGroup.LayoutParams layoutParams = mAHImmersiveVideoView.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight(mContext);
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        mAHImmersiveVideoView.setLayoutParams(layoutParams);
        mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
        if (videoRatio <= 0.6) {
            LogUtil.d("gaierlin-thumb", "pad ********************* 1");
            LogUtil.d("gaierlin-thumb", "pad ********************* height = " + ScreenUtils.getScreenHeight(mContext) + " , width = " + ScreenUtils.getScreenWidth(mContext));
            mAHImmersiveVideoView.setVideoAspectRatio(0);
        } else {
            LogUtil.d("gaierlin-thumb", "pad ********************* 2");
            LogUtil.d("gaierlin-thumb", "pad ********************* height = " + immersiveVideoBean.getHeight() + " , width = " + immersiveVideoBean.getWidth());
            mAHImmersiveVideoView.setVideoAspectRatio(0);
        }

        // The listener is replaced on every bind, so a rotation refits using the most recently
        // bound bean. The attach listener is added only once, so rebinding does not stack
        // duplicate listeners.
        boolean firstBind = ahScreenRotateHelper == null;
        if (firstBind) {
            ahScreenRotateHelper = new AHScreenRotateHelper(mContext);
        }
        ahScreenRotateHelper.setRotateListener(new ImmersiveScreenRotateListener(this, immersiveVideoBean));
        if (firstBind) {
        mAHImmersiveVideoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (ahScreenRotateHelper != null) {
                    // The helper is started each time the view is attached to a window.
                    ahScreenRotateHelper.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AHScreenRotateHelper ahHScreenRotateHelper = ahScreenRotateHelper;
            }
        });
        }

    }

    /**
     * Holds the holder through a WeakReference, so the listener kept by the rotate helper does not
     * keep the holder strongly reachable. If the holder has been collected, a rotation does
     * nothing.
     */
    static class ImmersiveScreenRotateListener implements AHScreenRotateHelper.ScreenRotateListener {
        WeakReference<ImmersiveVideoHolder> weakReference;
        ImmersiveVideoBean mBean;


        public ImmersiveScreenRotateListener(ImmersiveVideoHolder holder, ImmersiveVideoBean bean) {
            weakReference = new WeakReference<ImmersiveVideoHolder>(holder);
            mBean = bean;
        }

        @Override
        public boolean onScreenRotate(Configuration newConfig) {
            if (weakReference != null) {
                ImmersiveVideoHolder holder = weakReference.get();
                if (holder != null) {
                    holder.setPadRotateView(holder.mAHImmersiveVideoView, mBean);
                }
            }
            return false;
        }
    }

    /**
     * Works on portrait screens only. Both ratios are rounded half-up to two decimals. Example:
     * screen 1080x2340 gives 0.46. A 1080x1920 video gives 0.56, which is wider and not 3:4, so
     * the result is CENTER_CROP with ratio 1. A 720x960 video gives 0.75, so it is set to ratio 0.
     * A 720x1800 video gives 0.40, which is narrower, so the result is CENTER_CROP with ratio 1.
     * If the ratios are equal, neither branch runs and bindData's FIT_CENTER with ratio 0 stays.
     */
    private void fitScreenRatio(ImmersiveVideoBean immersiveVideoBean){
        int swidth = ScreenUtils.getScreenWidth(mContext);
        int sheight = ScreenUtils.getScreenHeight(mContext);
        if (swidth < sheight) {
            BigDecimal bigDecimal = new BigDecimal(((float )immersiveVideoBean.getWidth()) / ((float )immersiveVideoBean.getHeight()));
            double videoRatio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal videoBizRatioDecimal = new BigDecimal(((float )swidth) / ((float )sheight));
            double videoBizRatio = videoBizRatioDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (Double.compare(videoRatio, videoBizRatio) < 0) {
                // 水平方向适配，铺满全屏
                mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
                mAHImmersiveVideoView.setVideoAspectRatio(1);

                LogUtil.d("gaierlin-thumb", "**************1");

            } else if (Double.compare(videoRatio, videoBizRatio) > 0) {
                if (immersiveVideoBean.getWidth() < immersiveVideoBean.getHeight()) {
                    // The exact comparison works because 3/4 is exactly representable and rounds
                    // to 0.75.
                    if (videoRatio == 0.75) {// 3:4
                        LogUtil.d("gaierlin-thumb", "**************2");
                        mAHImmersiveVideoView.setVideoAspectRatio(0);

                    } else {
                        LogUtil.d("gaierlin-thumb", "**************3");
                        mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
                        mAHImmersiveVideoView.setVideoAspectRatio(1);

                    }

                } else {
                    // A landscape or square video on a portrait screen is letterboxed with ratio 0
                    // and keeps the FIT_CENTER set by bindData.
                    LogUtil.d("gaierlin-thumb", "**************4");
                    mAHImmersiveVideoView.setVideoAspectRatio(0);
                }
            }
        } else {
            // Landscape or square screens always use ratio 0.
            LogUtil.d("gaierlin-thumb", "**************5");
            mAHImmersiveVideoView.setVideoAspectRatio(0);
        }
    }

    /**
     * Clearing the layout's existing parent is required, because addView throws
     * IllegalStateException for a child that still has a parent. This removes every child of that
     * parent, not only the layout. A null layout empties the container but leaves mOuterLayout
     * pointing at the previous view.
     */
    public void setOuterLayout(FrameLayout layout) {
        mOuterLayoutContainer.removeAllViews();

        if (layout != null && layout.getParent() != null) {
            ViewGroup p = (ViewGroup) layout.getParent();
            p.removeAllViews();
        }

        if (layout != null) {
            mOuterLayout = layout;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mOuterLayoutContainer.addView(mOuterLayout, layoutParams);
        }
    }

    public FrameLayout getOuterLayout() {
        return mOuterLayout;
    }

    /**
     * Unlike setOuterLayout, this does not detach the view from an existing parent, so the view
     * passed in must be parentless. A null view clears the slot but keeps the old reference
     * returned by getBottomReserveLayout.
     */
    public void setBottomReserveLayout(View view) {
        mBottomReserveLayoutContainer.removeAllViews();

        if (view != null) {
            mBottomReserveLayout = view;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mBottomReserveLayoutContainer.addView(mBottomReserveLayout, layoutParams);
        }
    }

    public View getBottomReserveLayout() {
        return mBottomReserveLayout;
    }

    /**
     * Every outcome sizes the view to the current screen and sets ratio 0. setRatio receives the
     * height first and then the width. A zero bean height gives ratio 0, which takes the first
     * branch.
     */
    public void setPadRotateView(AHImmersiveVideoView view, ImmersiveVideoBean bean) {
        int swidth = ScreenUtils.getScreenWidth(mContext);
        int sheight = ScreenUtils.getScreenHeight(mContext);

        // A zero bean height is treated as ratio 0 so the BigDecimal constructor gets a finite value.
        BigDecimal bigDecimal = new BigDecimal(bean.getHeight() == 0 ? 0f : ((float )bean.getWidth()) / ((float )bean.getHeight()));
        double videoRatio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        if (videoRatio <= 0.6) {
            // For tall videos (ratio 0.6 or less, for example 1080x1920 gives 0.56), the first
            // frame is restored before resizing. It prefers a live screenshot of the player and
            // falls back to the bean's image URL when no bitmap is available.
            Bitmap bitmap =  mAHImmersiveVideoView.getScreenshotBitmap();
            if (bitmap == null){
                mAHImmersiveVideoView.setFirstFrame(bean.getImgUrl());
            } else {
                mAHImmersiveVideoView.setFirstFrame(bitmap);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = sheight;
            layoutParams.width = swidth;
            view.setRatio(ScreenUtils.getScreenHeight(mContext), ScreenUtils.getScreenWidth(mContext));
            view.setLayoutParams(layoutParams);
            view.setVideoAspectRatio(0);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = sheight;
            layoutParams.width = swidth;
            view.setLayoutParams(layoutParams);
            view.setRatio(ScreenUtils.getScreenHeight(mContext), ScreenUtils.getScreenWidth(mContext));
            view.setVideoAspectRatio(0);
        }
    }

    /**
     * Posts through mOuterLayout's handler, so setOuterLayout must already have received a
     * non-null layout. The refit runs on the UI thread 150 ms later.
     */
    public void switchScreenRotateFitDelay() {
        mOuterLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchScreenRotateFit();
            }
        }, 150);

    }

    /**
     * Reads the bean from the video view rather than from a parameter, so it refits whatever item
     * the view was last given.
     */
    public void switchScreenRotateFit () {

        boolean isFoldable = AHPadAdaptUtil.isFoldable(mContext);
        if (AHPadAdaptUtil.isPad(mContext) || isFoldable) {
            setPadRotateView(mAHImmersiveVideoView, mAHImmersiveVideoView.getImmersiveVideoBean());
        } else {
            setRotateView(mAHImmersiveVideoView.getImmersiveVideoBean());

        }
    }

    /**
     * The phone counterpart of fitScreenRatio for rotations. It uses setInnerVideoAspectRatio, and
     * most branches write only when the current mode differs, so repeated calls with an unchanged
     * state leave the view alone. The narrower-video branch always writes CENTER_CROP with ratio
     * 1. Equal ratios change nothing.
     */
    public void setRotateView(ImmersiveVideoBean immersiveVideoBean) {
        int swidth = ScreenUtils.getScreenWidth(mContext);
        int sheight = ScreenUtils.getScreenHeight(mContext);
        if (swidth < sheight && immersiveVideoBean.getWidth() != 0 && immersiveVideoBean.getHeight() != 0) {
            // Bean width and height are nonzero here; unknown dimensions take the branch below.
            BigDecimal bigDecimal = new BigDecimal(((float) immersiveVideoBean.getWidth()) / ((float) immersiveVideoBean.getHeight()));
            double videoRatio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal videoBizRatioDecimal = new BigDecimal(((float) swidth) / ((float) sheight));
            double videoBizRatio = videoBizRatioDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (Double.compare(videoRatio, videoBizRatio) < 0) {
                // 水平方向适配，铺满全屏
                mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
                mAHImmersiveVideoView.setInnerVideoAspectRatio(1);

                LogUtil.d("setRotateView", "**************1");
            } else if (Double.compare(videoRatio, videoBizRatio) > 0) {
                if (immersiveVideoBean.getWidth() < immersiveVideoBean.getHeight()) {
                    if (videoRatio == 0.75) {// 3:4
                        if (mAHImmersiveVideoView.getVideoAspectRatio() != 0) {
                            LogUtil.d("setRotateView", "**************2");
                            mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
                            mAHImmersiveVideoView.setInnerVideoAspectRatio(0);
                        }

                    } else {
                        if (mAHImmersiveVideoView.getVideoAspectRatio() != 1) {
                            LogUtil.d("setRotateView", "**************3");
                            mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
                            mAHImmersiveVideoView.setInnerVideoAspectRatio(1);
                        }
                    }

                } else {
                    if (mAHImmersiveVideoView.getVideoAspectRatio() != 0) {
                        LogUtil.d("setRotateView", "**************4");
                        mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
                        mAHImmersiveVideoView.setInnerVideoAspectRatio(0);
                    }
                }
            }
        } else {
            // A landscape or square screen, or unknown bean dimensions, ends at FIT_CENTER with ratio 0.
            if (mAHImmersiveVideoView.getVideoAspectRatio() != 0) {
                LogUtil.d("setRotateView", "**************5");
                mAHImmersiveVideoView.setFirstFrameImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
                mAHImmersiveVideoView.setInnerVideoAspectRatio(0);
            }
        }
    }
}
