package com.calbedor.emojilib.input;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/** Editable factory of the emoji input: keeps the spans (emoji images) of the text set. */
public class ImageEditableFactory extends Editable.Factory {

    private static final ImageEditableFactory INSTANCE = new ImageEditableFactory();

    public static ImageEditableFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        return new SpannableStringBuilder(source);
    }
}
