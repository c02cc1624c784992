/*
 * Hook that lets a caller supply how the player runs its Runnables.
 */
package com.calbedor.mediaplayer.widget.player;

/**
 * 播放器内部线程池
 */
public interface PlayerThreadPoolExecutorPolicy {
    void execute(Runnable runnable);
}
