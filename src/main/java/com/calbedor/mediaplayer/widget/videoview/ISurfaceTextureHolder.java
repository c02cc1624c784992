package com.calbedor.mediaplayer.widget.videoview;

import android.graphics.SurfaceTexture;

/** A player that draws into a SurfaceTexture it is given. */
public interface ISurfaceTextureHolder {
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();
}
