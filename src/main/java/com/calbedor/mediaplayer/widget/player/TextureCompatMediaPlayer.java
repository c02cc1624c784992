package com.calbedor.mediaplayer.widget.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calbedor.mediaplayer.widget.videoview.ISurfaceTextureHolder;

/**
 * Wraps a player so a TextureView's SurfaceTexture can stay with the player across view changes:
 * the texture set here is handed to the inner player as its Surface.
 */
public class TextureCompatMediaPlayer extends MediaPlayerOutProxy implements ISurfaceTextureHolder {
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    public TextureCompatMediaPlayer(IMediaPlayer player) {
        super(player);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (mSurfaceTexture == null) {
            super.setDisplay(sh);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mSurfaceTexture == null) {
            super.setSurface(surface);
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (mSurfaceTexture == surfaceTexture) {
            return;
        }
        releaseSurfaceTexture();
        mSurfaceTexture = surfaceTexture;
        if (surfaceTexture == null) {
            super.setSurface(null);
        } else {
            mSurface = new Surface(surfaceTexture);
            super.setSurface(mSurface);
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /** The texture belongs to its TextureView, which releases it; the player only lets go. */
    private void releaseSurfaceTexture() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mSurfaceTexture = null;
    }

    @Override
    public void release() {
        super.release();
        releaseSurfaceTexture();
    }

    @Override
    public void reset() {
        super.reset();
        releaseSurfaceTexture();
    }
}
