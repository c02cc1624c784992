package com.calbedor.uikit.tipview;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.microvideo.common.view.tipview.RefreshableTopView;

/** The uikit name of the tip bar shown over a refreshable list (RefreshableTopView). */
public class AHUIRefreshableTopView extends RefreshableTopView {

    public AHUIRefreshableTopView(Context context) {
        super(context);
    }

    public AHUIRefreshableTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
