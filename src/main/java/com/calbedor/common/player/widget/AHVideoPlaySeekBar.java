package com.calbedor.common.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The player's progress bar: a SeekBar (max is the duration in ms, secondary the buffer). */
public class AHVideoPlaySeekBar extends SeekBar {
    public AHVideoPlaySeekBar(Context context) {
        super(context);
    }

    public AHVideoPlaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHVideoPlaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
