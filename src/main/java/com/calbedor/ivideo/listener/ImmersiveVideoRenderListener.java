package com.calbedor.ivideo.listener;

/**
 * Notified when video rendering starts, with no further data passed.
 */
public interface ImmersiveVideoRenderListener {
    void onVideoRenderingStart();
}
