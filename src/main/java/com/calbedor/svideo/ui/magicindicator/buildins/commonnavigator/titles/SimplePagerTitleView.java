/*
 * Wraps one centred TextView and recolours it on selection: onSelected applies mSelectedColor and
 * onDeselected applies mNormalColor. The swipe callbacks do nothing here, so the colour switches
 * at once; subclasses override them to blend. setStyle picks both colours together, and the other
 * setters adjust the text's stroke weight and padding.
 */
package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.svideo.ui.magicindicator.buildins.UIUtil;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text tab title: the selected colour when its tab is selected, the normal colour otherwise.
 */
public class SimplePagerTitleView extends FrameLayout implements IPagerTitleView {
    /** The title's text view. */
    public TextView mTextView;
    /**
     * Both are 0 until setStyle or the setters run, and an int colour of 0 is fully transparent.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        // Default 16sp text with 10dp side padding; setTextViewPadding replaces this padding.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        int padding = UIUtil.dip2px(context, 10);
        mTextView.setPadding(padding, 0, padding, 0);
        // The text wraps its own width and is centred in the frame.
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTextView.setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTextView.setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /** Title colours for a dark (true) or a light (false) tab strip. */
    public void setStyle(boolean isDark) {
        mSelectedColor = isDark ? Color.WHITE : Color.parseColor("#111E36");
        mNormalColor = isDark ? Color.parseColor("#99FFFFFF") : Color.parseColor("#828CA0");
        // Also resets the current text to the normal colour, so a selected title looks unselected
        // until its next onSelected.
        mTextView.setTextColor(mNormalColor);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        // Only stores the colour; the text changes on the next onSelected or onDeselected.
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /** A medium-bold face: the glyphs are stroked with this width (0 for the plain face). */
    public void setTextMediumBold(float strokeWidth) {
        Paint paint = mTextView.getPaint();
        // FILL_AND_STROKE outlines each glyph with the stroke width on top of its fill, making it
        // heavier; 0 or less restores plain FILL.
        paint.setStyle(strokeWidth > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        // The paint is changed in place, so the view is invalidated to redraw with it.
        mTextView.invalidate();
    }

    /** The text's padding, in dp. */
    public void setTextViewPadding(int left, int top, int right, int bottom) {
        Context context = getContext();
        mTextView.setPadding(UIUtil.dip2px(context, left), UIUtil.dip2px(context, top),
                UIUtil.dip2px(context, right), UIUtil.dip2px(context, bottom));
    }
}
