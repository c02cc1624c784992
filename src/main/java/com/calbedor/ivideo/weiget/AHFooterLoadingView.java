package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;

/**
 * The swipe feed's last row: a loading indicator (footer_container) or a tip text
 * (footer_tip_text), which ImmersiveFooterHolder switches between.
 */
public class AHFooterLoadingView extends FrameLayout {

    public AHFooterLoadingView(Context context) {
        this(context, null);
    }

    public AHFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.videoplayer__footer_loading, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
