/*
 * Adds one field to a FrameLayout: setAHVideoBizView stores the given page view, replacing any
 * earlier one or clearing it when given null. All three constructors pass straight through to
 * FrameLayout.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Frame hosting a feed page's video content; keeps the page view given to setAHVideoBizView. */
public class VideoPlayContentLayout extends FrameLayout {
    private AHImmersiveVideoView mVideoBizView;

    public VideoPlayContentLayout(Context context) {
        super(context);
    }

    public VideoPlayContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAHVideoBizView(AHImmersiveVideoView videoBizView) {
        mVideoBizView = videoBizView;
    }
}
