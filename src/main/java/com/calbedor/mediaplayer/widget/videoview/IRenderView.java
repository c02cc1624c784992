package com.calbedor.mediaplayer.widget.videoview;

import android.graphics.Bitmap;
import android.view.View;

import com.calbedor.mediaplayer.widget.player.IMediaPlayer;

/**
 * A view the player draws into. Aspect ratio modes: 0 fit inside the parent, 1 fill the parent
 * (cropping), 2 the video's own size, 3 stretch to the parent.
 */
public interface IRenderView {
    int AR_ASPECT_FIT_PARENT = 0;
    int AR_ASPECT_FILL_PARENT = 1;
    int AR_ASPECT_WRAP_CONTENT = 2;
    int AR_MATCH_PARENT = 3;

    View getView();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    Bitmap getVideoScreenshot();

    /** The drawing surface of a render view, which binds itself to a player. */
    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mp);

        IRenderView getRenderView();

        /** True once the view's surface is gone. */
        boolean isDestroyed();
    }

    /** Surface life-cycle events of a render view. */
    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);

        void onSurfaceUpdated(ISurfaceHolder holder);
    }
}
