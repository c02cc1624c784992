/*
 * Keeps a seek bar and three texts in step with playback, with every value in milliseconds. The
 * player pushes the max, progress, buffer share and times, and a finished drag becomes a seek on
 * the page view given to setImmersiveVideoView. While mTracking is true, pushed progress and the
 * pushed current time are dropped, so the thumb and the text stay where the user drags.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.common.player.R;

import java.util.Locale;

/**
 * The bottom progress bar of a feed page: a seek bar with the played and total time. While the
 * user drags, the seek status text shows the time dragged to; on release the page seeks there
 * (AHImmersiveVideoView.onEndSeekProgress).
 */
public class ImmersiveVideoBottomBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private SeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private TextView mSeekStatusView;
    private AHImmersiveVideoView mImmersiveVideoView;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean mTracking;

    public ImmersiveVideoBottomBar(Context context) {
        this(context, null);
    }

    public ImmersiveVideoBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ahlib_immersive_videoplayer_bottom_bar, this);
        mSeekBar = (SeekBar) findViewById(R.id.progress);
        mCurrentTime = (TextView) findViewById(R.id.current);
        mTotalTime = (TextView) findViewById(R.id.total);
        mSeekStatusView = (TextView) findViewById(R.id.time_tip);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /** Back to the start: no progress, no buffer, times at zero. */
    public void initBottomBar() {
        mTracking = false;
        // Setting the max to 0 first makes the bar clamp progress to 0 until setProgressBarMax
        // gives a real length.
        mSeekBar.setMax(0);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        setPlayTime(0, 0);
        hideSeekStatusView();
    }

    public void setImmersiveVideoView(AHImmersiveVideoView view) {
        mImmersiveVideoView = view;
    }

    /** @param percent buffered share of the video, 0..100 */
    public void setProgressBarSecondaryProgress(int percent) {
        // The long cast keeps the product from overflowing int, since a max of 30,000,000 ms times
        // 100 is past the int range. With a max of 60,000 and percent 25, the buffer mark lands at
        // 15,000.
        mSeekBar.setSecondaryProgress((int) ((long) mSeekBar.getMax() * percent / 100));
    }

    public void setProgressBarMax(int max) {
        // A negative max is ignored, and an unchanged max is not set again.
        if (max >= 0 && max != mSeekBar.getMax()) {
            mSeekBar.setMax(max);
        }
    }

    public int getProgressBarMax() {
        return mSeekBar.getMax();
    }

    /** Ignored while the user drags the bar. */
    public void setProgressBarProgress(int progress) {
        if (!mTracking) {
            mSeekBar.setProgress(progress);
        }
    }

    public int getProgressBarProgress() {
        return mSeekBar.getProgress();
    }

    public void setPlayTime(int currentPosition, int duration) {
        if (!mTracking) {
            // During a drag, onProgressChanged writes the dragged time here, so playback must not
            // overwrite it. The total is still updated.
            mCurrentTime.setText(formatTime(currentPosition));
        }
        mTotalTime.setText(formatTime(duration));
    }

    public void hideSeekStatusView() {
        mSeekStatusView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set through setProgressBarProgress is not from the user, so only a drag updates
        // the texts.
        if (fromUser) {
            String text = formatTime(progress);
            mCurrentTime.setText(text);
            mSeekStatusView.setText(text + "/" + formatTime(seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
        mSeekStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Tracking is cleared before the seek, so progress pushed afterwards moves the thumb
        // again. If no page view has been set, the drag seeks nothing.
        mTracking = false;
        hideSeekStatusView();
        if (mImmersiveVideoView != null) {
            mImmersiveVideoView.onEndSeekProgress(seekBar.getProgress());
        }
    }

    /** mm:ss, or h:mm:ss from one hour. */
    static String formatTime(int millis) {
        // Negative input counts as zero and leftover milliseconds are dropped. For example, 65,999
        // gives 01:05 and 3,725,000 gives 1:02:05. Locale.US keeps the digits ASCII.
        int totalSeconds = Math.max(0, millis) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
