package com.calbedor.uikit.toast;

import android.content.Context;

/**
 * The UI kit's toast: the base library's toast (com.calbedor.mainlib.business.view.toast.AHUIToast, its
 * makeNormalText/makeTopIconText/makeLoadingText/makeTextConfig), under the name the car screens import.
 */
public class AHUIToast extends com.calbedor.mainlib.business.view.toast.AHUIToast {

    public AHUIToast(Context context) {
        super(context);
    }
}
