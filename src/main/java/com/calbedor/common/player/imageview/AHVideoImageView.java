/*
 * Shows a player cover image by handing its URI to the image-loading hook registered in
 * VideoPlayerUIKitConfig, not by loading it itself. setImageUrl and setLocalImagePath record the
 * URI and call displayImage, which passes the URI, this view and one shared ImageLoadingListener
 * to that hook. That listener turns the loader's callbacks into three optional listeners: start,
 * completion with a non-null bitmap, and failure. The listener fields are read when each callback
 * fires, so a listener set after a callback has fired will not receive that callback.
 */
package com.calbedor.common.player.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.common.player.config.VideoPlayerUIKitConfig;
import com.calbedor.videoimageloader.core.assist.FailReason;
import com.calbedor.videoimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * <pre>
 * desc   : 播放器封面
 * </pre>
 */
public class AHVideoImageView extends ImageView  {
    private final static String TAG="AHVideoImageView";
    /**
     * Last accepted URI; empty input leaves it unchanged, so getUri keeps reporting the previous
     * value.
     */
    private String mUri;
    private ImageInfo mImageInfo;
    private Context mContext;

    public interface ImageLoadStartListener {
        void onLoadStarted();
    }

    private ImageLoadStartListener mLoadStartListener;

    public interface ImageLoadCompletedListener {
        void onLoadCompleted(Bitmap loadedBitmap);
    }

    private ImageLoadCompletedListener mImageLoadCompletedListener;

    public interface ImageLoadFailListener {
        void onLoadFail();
    }

    private ImageLoadFailListener mImageLoadFailListener;

    public String getUri() {
        return mUri;
    }

    public AHVideoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public AHVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AHVideoImageView(Context context) {
        super(context);
        this.mContext = context;
    }


    public void setImageUrl(String uri) {
        setImageUrl(uri, null);
    }

    /**
     * A null or empty uri is ignored entirely: the previous URI and image info stay and no load
     * starts. A null imageInfo is accepted and stored.
     */
    public void setImageUrl(String uri, ImageInfo imageInfo) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        this.mUri = uri;
        this.mImageInfo = imageInfo;
        displayImage();
    }

    public void setLocalImagePath(String localimagepath){
        if (TextUtils.isEmpty(localimagepath)) {
            return;
        }
        File localfile = new File(localimagepath);
        if(localfile.exists()){
            this.mUri = "file://"+ localimagepath;
            displayImage();
        }
    }

    private void displayImage() {
        if (TextUtils.isEmpty(mUri)) {
            return;
        }

        // Without a registered hook the call silently does nothing, so none of the start,
        // completed or fail listeners is notified.
        if(VideoPlayerUIKitConfig.getInstance().getImageLoadListener() != null) {
            VideoPlayerUIKitConfig.getInstance().getImageLoadListener().onLoadBitmap(mUri, this, mImageLoadingListener);
        }
    }

    /**
     * One instance is reused for every load of this view, and no callback compares imageUri with
     * mUri, so each callback is forwarded no matter which load it came from.
     */
    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (mLoadStartListener != null) {
                mLoadStartListener.onLoadStarted();
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (mImageLoadFailListener != null) {
                mImageLoadFailListener.onLoadFail();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A completed load with a null bitmap is reported as a failure, so the completed
            // listener only ever receives a non-null bitmap.
            if (loadedBitmap != null) {
                if (mImageLoadCompletedListener != null) {
                    mImageLoadCompletedListener.onLoadCompleted(loadedBitmap);
                }
            } else {
                if (mImageLoadFailListener != null) {
                    mImageLoadFailListener.onLoadFail();
                }
            }
        }

        // Cancellation is forwarded to none of the three listeners.
        @Override
        public void onLoadingCancelled(String uri, View view) {

        }
    };

    /**
     * The resource becomes the background, not the image drawable, so an image drawable set later
     * is drawn on top of it.
     */
    public void setDefaultImage(int drawableid) {
        setBackgroundResource(drawableid);
    }

    public void setDefaultImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setImageLoadStartListener(ImageLoadStartListener listener) {
        this.mLoadStartListener = listener;
    }

    public void setImageLoadCompletedListener(ImageLoadCompletedListener listener) {
        this.mImageLoadCompletedListener = listener;
    }

    public void setImageLoadFailListener(ImageLoadFailListener listener) {
        this.mImageLoadFailListener = listener;
    }


    /**
     * Forces a redraw whenever the view's drawable state, such as pressed or focused, changes.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * 当View从Activity的hierarchy中删除的时候，该方法会被调用。
     * 也就是说当View从当前Activity 里面被删除的时候，这个方法会被调用。
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
