package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;

/** The second image-and-title banner style: the same banner, at the taller height the creative layout gives it. */
public class HeaderImageTextHolder_V2 extends HeaderImageTextHolder {
    public HeaderImageTextHolder_V2(Context context) {
        super(context);
    }
}
