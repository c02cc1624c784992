/*
 * Keeps one shared record of the current AHImmersiveVideoView, a target position and a progress
 * value, all reached through getInstance. clear returns all three to their starting values.
 */
package com.calbedor.ivideo.config;

import com.calbedor.ivideo.weiget.AHImmersiveVideoView;

public class SingleAHImmersiveVideo {
    private AHImmersiveVideoView mSingleImmersiveVideoView;
    private int mTargetPosition = -1; //标记先播放的位置，先默认设置成-1;
    private int progress;// 控制层记录的进度

    private SingleAHImmersiveVideo() {

    }

    public static SingleAHImmersiveVideo getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Lazy holder: the JVM creates INSTANCE once, on the first call to getInstance.
     */
    private static class SingleInstance {
        private static final SingleAHImmersiveVideo INSTANCE = new SingleAHImmersiveVideo();
    }

    public void setSingleImmersiveVideoView(AHImmersiveVideoView videoView) {
        mSingleImmersiveVideoView = videoView;
    }

    public AHImmersiveVideoView getSingleImmersiveVideoView() {
        return mSingleImmersiveVideoView;
    }

    public int getTargetPosition() {
        return mTargetPosition;
    }

    public void setTargetPosition(int position) {
        mTargetPosition = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Resets every field to the same value it starts with: null view, -1 position, 0 progress.
     * After this the shared object looks like a freshly created one.
     */
    public void clear() {
        mSingleImmersiveVideoView = null;
        mTargetPosition = -1;
        progress = 0;
    }

}
