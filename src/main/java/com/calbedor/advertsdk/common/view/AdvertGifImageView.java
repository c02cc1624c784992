package com.calbedor.advertsdk.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** An ad image that can play a GIF (see GifCommonUtil); setImageUrl shows its first frame. */
public class AdvertGifImageView extends AdvertImageView {
    public AdvertGifImageView(Context context) {
        super(context);
    }

    public AdvertGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
