package com.calbedor.common.player.callback;

/**
 * The "you are on mobile data" alert. onInterceptAlert returns true when the host shows its own
 * alert instead of the player's; confirm and cancel are the two answers.
 */
public interface IShowVideo234GAlertCallback {
    boolean onInterceptAlert();

    void confirm();

    void cancel();
}
