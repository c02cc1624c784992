/*
 * Shows a small text overlay with the bound player's video size and its position over duration,
 * refreshed once a second by a Runnable on the main-thread Handler. The loop stops when the player
 * is null or the view is detached. It restarts on attach or when a player is set.
 */
package com.calbedor.mediaplayer.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.widget.player.IMediaPlayer;

/** A debug overlay with the player's size, position and duration, refreshed every second. */
public class AHHudView extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMediaPlayer mMediaPlayer;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            IMediaPlayer mp = mMediaPlayer;
            // Returning without reposting ends the loop; only setMediaPlayer or onAttachedToWindow
            // start it again.
            if (mp == null || !isAttachedToWindow()) {
                return;
            }
            setText(mp.getVideoWidth() + "x" + mp.getVideoHeight() + "\n"
                    + AHVideoPlayerUtils.stringForTime(mp.getCurrentPosition()) + " / "
                    + AHVideoPlayerUtils.stringForTime(mp.getDuration()));
            mHandler.postDelayed(this, 1000);
        }
    };

    public AHHudView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        // An ARGB colour with half alpha: a half-transparent black behind the white text.
        setBackgroundColor(0x80000000);
        setTextSize(10);
    }

    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        // Removing before posting keeps a single refresh pending, so repeated calls don't multiply
        // the updates.
        mHandler.removeCallbacks(mRefresh);
        mHandler.post(mRefresh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mRefresh);
        mHandler.post(mRefresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mRefresh);
    }
}
