/*
 * Shows video on a TextureView and passes the SurfaceTexture's lifecycle, including every new
 * frame, on to registered render callbacks. The listener set in the constructor keeps the current
 * texture and its size. All callbacks share one InternalSurfaceHolder, which binds a player either
 * to the texture directly or through a new Surface wrapping it. Layout comes from
 * RenderMeasureHelper, which is fed by the size, sample-aspect, rotation and aspect-mode setters;
 * the view itself is also turned by the video's rotation. Screenshots are read from the view's
 * current bitmap.
 */
package com.calbedor.mediaplayer.widget.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.calbedor.mediaplayer.widget.player.IMediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/** A TextureView render view. */
public class TextureRenderView extends TextureView implements IRenderView {
    private final RenderMeasureHelper mMeasureHelper = new RenderMeasureHelper();
    /**
     * Copy-on-write list, so callbacks may add or remove callbacks during the per-frame loop
     * without breaking the iteration.
     */
    private final CopyOnWriteArrayList<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final InternalSurfaceHolder mSurfaceHolder = new InternalSurfaceHolder();
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; both player
     * binding and the late-callback replay depend on it.
     */
    private SurfaceTexture mSurfaceTexture;
    private boolean mDestroyed;
    /**
     * Last reported texture size, replayed to callbacks that are added after the texture became
     * available.
     */
    private int mWidth;
    private int mHeight;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Stored before notifying, so a callback that binds a player inside
                // onSurfaceCreated receives this texture.
                mSurfaceTexture = surface;
                mDestroyed = false;
                mWidth = width;
                mHeight = height;
                for (IRenderCallback cb : mCallbacks) {
                    cb.onSurfaceCreated(mSurfaceHolder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                mSurfaceTexture = surface;
                mWidth = width;
                mHeight = height;
                for (IRenderCallback cb : mCallbacks) {
                    // The texture listener supplies no pixel format, so 0 is passed; the size
                    // changes are forwarded as reported.
                    cb.onSurfaceChanged(mSurfaceHolder, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                mDestroyed = true;
                for (IRenderCallback cb : mCallbacks) {
                    cb.onSurfaceDestroyed(mSurfaceHolder);
                }
                mSurfaceTexture = null;
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // returns, which is why the field is dropped first.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                for (IRenderCallback cb : mCallbacks) {
                    // Fires for each frame drawn into the texture, so the work done in these
                    // callbacks runs once per frame.
                    cb.onSurfaceUpdated(mSurfaceHolder);
                }
            }
        });
    }

    /**
     * Gives other code the same holder the callbacks receive, without having to register a
     * callback.
     */
    public IRenderView.ISurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored; unlike the SurfaceView path, no fixed buffer size is
        // set, so only the layout changes.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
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
        // The helper uses the angle when measuring, and setRotation turns the whole view by the
        // same number of degrees.
        mMeasureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        if (callback == null || mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
        // A late callback is replayed a created event and then a changed event with the stored
        // size and format 0, just as the listener would send them.
        if (mSurfaceTexture != null) {
            callback.onSurfaceCreated(mSurfaceHolder, mWidth, mHeight);
            callback.onSurfaceChanged(mSurfaceHolder, 0, mWidth, mHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public Bitmap getVideoScreenshot() {
        // getBitmap copies the current frame at the view's size; when no texture is available,
        // null is returned instead.
        return isAvailable() ? getBitmap() : null;
    }

    private final class InternalSurfaceHolder implements IRenderView.ISurfaceHolder {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            // A null player is ignored, and no Surface is created.
            if (mp == null) {
                return;
            }
            // Players that accept a SurfaceTexture get it directly; all others get a Surface built
            // on it, or null when no texture is present.
            if (mp instanceof ISurfaceTextureHolder) {
                ((ISurfaceTextureHolder) mp).setSurfaceTexture(mSurfaceTexture);
            } else {
                mp.setSurface(mSurfaceTexture == null ? null : new Surface(mSurfaceTexture));
            }
        }

        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public boolean isDestroyed() {
            return mDestroyed;
        }
    }
}
