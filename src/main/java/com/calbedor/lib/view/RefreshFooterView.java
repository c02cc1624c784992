package com.calbedor.lib.view;

import android.content.Context;
import android.util.AttributeSet;

/** The load-more footer of the video feeds; the same footer as GYMoreLayout. */
public class RefreshFooterView extends GYMoreLayout {

    public RefreshFooterView(Context context) {
        super(context);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
