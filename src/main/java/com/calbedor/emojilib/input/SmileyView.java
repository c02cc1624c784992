/*
 * Hosts one EmotionGridView filling the panel. setInputHandler builds that grid from the local
 * emoji map in ConfigJsonEntity and wires the handler to its taps. Each call removes the previous
 * grid first, so calling it again rebuilds the grid rather than stacking views.
 */
package com.calbedor.emojilib.input;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.calbedor.emojilib.entity.ConfigJsonEntity;

/**
 * The emoji panel of SmileyInput: a grid of the configured emojis (ConfigJsonEntity) whose taps go
 * to the input handler set by SmileyInput.
 */
public class SmileyView extends FrameLayout {

    private SmileyInput mSmileyInput;
    private EmotionInputHandler mInputHandler;
    private EmotionGridView mGridView;

    public SmileyView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public void setSmileyInputView(SmileyInput smileyInput) {
        this.mSmileyInput = smileyInput;
    }

    public void setInputHandler(EmotionInputHandler handler) {
        this.mInputHandler = handler;
        if (mGridView != null) {
            removeView(mGridView);
        }
        // The emoji map is re-read on each call, so a changed local emoji config shows after the
        // next setInputHandler.
        Smiley smiley = Smiley.parseSimleyMapString("automoj", Smiley.TYPE_IMAGE,
                ConfigJsonEntity.getInstance().getLocal_emoji());
        mGridView = new EmotionGridView(getContext(), smiley, 0, 0, 0, handler);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
