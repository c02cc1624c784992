package com.calbedor.mediaplayer.widget.player;

import android.graphics.Rect;

/** A subtitle line from the player: its text and where it goes. */
public final class AHTimedText {
    private final Rect mTextBounds;
    private final String mTextChars;

    public AHTimedText(Rect bounds, String text) {
        mTextBounds = bounds;
        mTextChars = text;
    }

    public Rect getBounds() {
        return mTextBounds;
    }

    public String getText() {
        return mTextChars;
    }

    @Override
    public String toString() {
        return "AHTimedText{" + mTextChars + "}";
    }
}
