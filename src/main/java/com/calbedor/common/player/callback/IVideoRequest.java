package com.calbedor.common.player.callback;

/** A business request for a video's play addresses. */
public interface IVideoRequest {
    /** Starts the request; the result goes to callback. */
    void startVideoServant(IRequestPlayDataCallback callback);

    /** Cancels a running request. */
    void cancelVideoServant();
}
