package com.calbedor.ivideo.listener;

/**
 * Held by ImmersiveConfigured for the host (setAutoLooperListener/getAutoLooperListener); no code
 * of the feed calls into it, so it declares no method.
 */
public interface AutoLooperListener {
}
