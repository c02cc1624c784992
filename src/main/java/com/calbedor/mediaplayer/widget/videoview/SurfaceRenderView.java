/*
 * Shows video on a SurfaceView and passes the surface's lifecycle on to registered render
 * callbacks. The SurfaceHolder callback set in the constructor records the current holder, format
 * and size. Every render callback gets the same InternalSurfaceHolder, which points a player at
 * whatever holder is live at that moment. The size, sample-aspect and aspect-mode setters store
 * their values in RenderMeasureHelper and request a layout, and onMeasure then takes the helper's
 * result. Rotation is not applied here, and screenshots are not available.
 */
package com.calbedor.mediaplayer.widget.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calbedor.mediaplayer.widget.player.IMediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/** A SurfaceView render view. It cannot give screenshots. */
public class SurfaceRenderView extends SurfaceView implements IRenderView {
    private final RenderMeasureHelper mMeasureHelper = new RenderMeasureHelper();
    /**
     * Copy-on-write list, so a callback can add or remove callbacks while the surface events are
     * looping over it without a ConcurrentModificationException; each loop sees a snapshot.
     */
    private final CopyOnWriteArrayList<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * One holder object is shared by all callbacks; its methods read the outer fields, so it
     * always reflects the current surface and destroyed flag.
     */
    private final InternalSurfaceHolder mSurfaceHolder = new InternalSurfaceHolder();
    /**
     * Set on create and change, and cleared after destroy; a non-null value means a surface
     * exists, which is what addRenderCallback checks before replaying events.
     */
    private SurfaceHolder mHolder;
    /**
     * True from surfaceDestroyed until the next surfaceCreated; exposed through the shared
     * holder's isDestroyed.
     */
    private boolean mDestroyed;
    /**
     * Last format and size from surfaceChanged, kept so that callbacks added later can be replayed
     * the same values.
     */
    private int mFormat;
    private int mWidth;
    private int mHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Stored before notifying, so a callback that binds a player inside
                // onSurfaceCreated hands it this holder.
                mHolder = holder;
                mDestroyed = false;
                for (IRenderCallback cb : mCallbacks) {
                    cb.onSurfaceCreated(mSurfaceHolder, 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mHolder = holder;
                mFormat = format;
                mWidth = width;
                mHeight = height;
                for (IRenderCallback cb : mCallbacks) {
                    cb.onSurfaceChanged(mSurfaceHolder, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mDestroyed = true;
                for (IRenderCallback cb : mCallbacks) {
                    cb.onSurfaceDestroyed(mSurfaceHolder);
                }
                // Cleared only after the callbacks have run, so they can still use the holder
                // while reacting to its destruction.
                mHolder = null;
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, leaving the helper's last values and the buffer size
        // unchanged.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            // Fixes the surface buffer at the video's pixel size, so the buffer no longer follows
            // the view's measured size and is scaled to fit it.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // A SurfaceView cannot be rotated; the rotation is ignored.
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper computes the size from the parent's specs together with the values stored by
        // the setters.
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        // Null and duplicate registrations are dropped, so each callback receives each event once.
        if (callback == null || mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
        // A late callback is brought up to date with a created event and then a changed event,
        // carrying the stored format and size, in the order the system would send them.
        if (mHolder != null) {
            callback.onSurfaceCreated(mSurfaceHolder, mWidth, mHeight);
            callback.onSurfaceChanged(mSurfaceHolder, mFormat, mWidth, mHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public Bitmap getVideoScreenshot() {
        // Always null, because a SurfaceView's content cannot be read back through the view.
        return null;
    }

    private final class InternalSurfaceHolder implements IRenderView.ISurfaceHolder {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                // Passes the holder as it is at this moment; when no surface exists, that is null.
                mp.setDisplay(mHolder);
            }
        }

        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public boolean isDestroyed() {
            return mDestroyed;
        }
    }
}
