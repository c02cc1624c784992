package com.calbedor.uikit.tipview;

import com.calbedor.microvideo.common.view.tipview.TipViewController;

/** The uikit name of the tip helpers (showTip/hideTip of TipViewController). */
public class AHUITipViewController extends TipViewController {
}
