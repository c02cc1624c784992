package com.calbedor.mediaplayer.widget.videoview;

/** The view the video is drawn into; AUTO means a TextureView. */
public enum AHRenderType {
    RENDER_NONE,
    RENDER_SURFACE_VIEW,
    RENDER_TEXTURE_VIEW,
    RENDER_AUTO
}
