/*
 * Builds its own children in code: a centred white text line above a horizontal bar whose max is
 * 100, so every value shown is a percent. A show method records the mode and makes the box
 * visible, the caller then feeds the matching value method while the gesture runs, and
 * setVideoAdjustViewGone resets the mode and hides it.
 */
package com.calbedor.common.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The box shown while a gesture changes the position, volume or brightness: a text line and a
 * bar. Only one of the three shows at a time.
 */
public class VideoAdjustView extends LinearLayout {
    private static final int MODE_NONE = 0;
    private static final int MODE_PROGRESS = 1;
    private static final int MODE_VOLUME = 2;
    private static final int MODE_BRIGHTNESS = 3;

    private final TextView mText;
    private final ProgressBar mBar;
    /**
     * Set by the show methods and reset by setVideoAdjustViewGone; the value setters do not check
     * it.
     */
    private int mMode = MODE_NONE;
    private boolean mBigScreen;

    public VideoAdjustView(Context context) {
        this(context, null);
    }

    public VideoAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Semi-transparent black background behind the text and bar.
        setBackgroundColor(0x99000000);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        // The bar is a fixed 120 dp wide; the text wraps its content.
        addView(mBar, new LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                getResources().getDisplayMetrics()), LayoutParams.WRAP_CONTENT));
    }

    public void setBigScreen(boolean bigScreen) {
        mBigScreen = bigScreen;
        // Text is 16 sp on a large screen and 13 sp otherwise; padding and bar width stay the
        // same.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, bigScreen ? 16 : 13);
    }

    public void setProgressViewVisibility() {
        mMode = MODE_PROGRESS;
        setVisibility(VISIBLE);
    }

    public void setVolumeViewVisibility() {
        mMode = MODE_VOLUME;
        setVisibility(VISIBLE);
    }

    public void setBrightnessViewVisibility() {
        mMode = MODE_BRIGHTNESS;
        setVisibility(VISIBLE);
    }

    public void setVideoAdjustViewGone() {
        mMode = MODE_NONE;
        setVisibility(GONE);
    }

    /** seekTime and totalTime are texts ("01:10", " / 03:00"), percent the seek position 0..100. */
    public void setProgressValue(String seekTime, String totalTime, int percent) {
        // The two texts are joined as given, so totalTime carries its own separator, e.g. "01:10"
        // + " / 03:00".
        mText.setText(seekTime + totalTime);
        mBar.setProgress(percent);
    }

    /** volume is 0..max. */
    public void setVolumeProgress(int volume, int max) {
        // Integer division truncates: volume 7 of max 15 gives 700 / 15 = 46%; a max of 0 gives 0
        // instead of dividing by zero.
        int percent = max > 0 ? volume * 100 / max : 0;
        mText.setText("音量 " + percent + "%");
        mBar.setProgress(percent);
    }

    /** percent 0..100. */
    public void setBrightnessProgress(int percent) {
        mText.setText("亮度 " + percent + "%");
        mBar.setProgress(percent);
    }

    public String getShownText() {
        // Returns the text currently shown, whichever value method set it.
        return mText.getText().toString();
    }
}
