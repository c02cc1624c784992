/*
 * Draws a prebuilt StaticLayout, offset by the left and top padding. setText builds the layout
 * through ItemLayoutHelper using this view's paint and the given width. setLayout instead accepts
 * a layout built elsewhere, for example with the paint from getPaint, and both setters trigger a
 * redraw.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.ItemLayoutHelper;

public class SimpleTextView extends View {

    private static final String TAG = "SimpleTextView";
    private TextPaint mPaint;
    private StaticLayout mLayout;
    private CharSequence mCharSequence;

    public SimpleTextView(Context context) {
        super(context);
        init();
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Default text style is 12dp, anti-aliased, in the resource black; getPaint hands out this
     * same instance.
     */
    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ScreenUtils.dpToPx(getContext(), 12));
        mPaint.setColor(getResources().getColor(R.color.color_black));
    }

    public TextPaint getPaint() {
        return mPaint;
    }

    public void setLayout(StaticLayout mLayout) {
        this.mLayout = mLayout;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a layout has been set.
        if(mLayout != null) {
            int top = 0;
            // Only an exact height centres the text vertically: height 100 with a 40 px layout
            // gives top 30, while wrap_content or match_parent keep the text at the top padding.
            if(getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT
                    && getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                top = (getHeight() - mLayout.getHeight())/2;
            }
            // save and restore keep this translation from affecting later drawing on the canvas.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + top);
            mLayout.draw(canvas);
            canvas.restore();
        }
    }

    public void setText(CharSequence charSequence, int textWidth) {
        this.mCharSequence = charSequence;
        mLayout = ItemLayoutHelper.getCompareItemLayout(charSequence, mPaint, textWidth, true);
        invalidate();
    }
}
