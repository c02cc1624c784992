package com.calbedor.emojilib.input;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/** Marks text inserted as a whole (an emoji code without image); deleting any part removes it all. */
public class ColorTextSpan extends ForegroundColorSpan {

    public ColorTextSpan() {
        super(Color.parseColor("#FF6600"));
    }
}
