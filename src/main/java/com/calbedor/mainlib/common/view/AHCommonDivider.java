/*
 * Renders a horizontal divider as a LinearLayout holding one child View whose height and
 * background color depend on a type. Each constructor calls initViews, which adds the child, reads
 * the optional XML attributes into mType and mDividerColorRes, and then applies setStyle. The
 * child must be added before setStyle because setStyle edits the child's existing LayoutParams. A
 * stored color of -1 means no color was given, so each style falls back to its own color resource.
 */
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.ahcommonlib.R;

public class AHCommonDivider extends LinearLayout {

    private int mType = TYPE_LINE;//default line
    /**
     * Holds a resolved color int rather than a resource id, because it is passed straight to
     * setBackgroundColor; -1 marks that no custom color is set.
     */
    private int mDividerColorRes = -1;

    public static final int TYPE_LINE = 1;
    public static final int TYPE_SPACE = 2;

    private View dividerView;

    private Context mContext;

    public AHCommonDivider(Context context) {
        super(context);
        initViews(context,null);
    }

    public AHCommonDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public AHCommonDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        mContext = context;
        dividerView = new View(mContext);
        // Adding the child without params gives it default LinearLayout LayoutParams, which
        // setStyle later casts and modifies.
        this.addView(dividerView);
        getAttrs(attrs);
        setStyle(mType);
    }

    /**
     * With null attrs, as in the code-only constructor, both fields keep their defaults: TYPE_LINE
     * and -1.
     */
    private void getAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.AHCommonDivider);
            mDividerColorRes = a.getColor(R.styleable.AHCommonDivider_divider_color, -1);
            mType = a.getInt(R.styleable.AHCommonDivider_type, TYPE_LINE);
            a.recycle();
        }
    }

    /**
     * Passing -1 is ignored and the current color stays; any other value is applied to the child
     * at once and kept for later setStyle calls.
     */
    public void setDividerColor(int colorRes) {
        if (colorRes != -1) {
            mDividerColorRes = colorRes;
            dividerView.setBackgroundColor(colorRes);
        }
    }

    /**
     * The line and default cases use the line height, and the space case uses the space height.
     * Without a custom color, a line uses ahlib_color_b7, a space uses ahlib_color_b8, and any
     * other type uses ahlib_color07; for example, type 3 gives a line-height divider in
     * ahlib_color07.
     */
    public void setStyle(int type) {
        switch (type) {
            case TYPE_LINE:
                LayoutParams linLayoutParams = (LayoutParams) dividerView.getLayoutParams();
                linLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.ahlib_common_divider_line_height);
                dividerView.setLayoutParams(linLayoutParams);
                dividerView.setBackgroundColor(mDividerColorRes == -1 ? getResources().getColor(R.color.ahlib_color_b7) : mDividerColorRes);
                break;
            case TYPE_SPACE:
                LayoutParams layoutParams = (LayoutParams) dividerView.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.ahlib_common_divider_space_height);
                dividerView.setLayoutParams(layoutParams);
                dividerView.setBackgroundColor(mDividerColorRes == -1 ? getResources().getColor(R.color.ahlib_color_b8) : mDividerColorRes);
                break;
            default:
                LayoutParams params = (LayoutParams) dividerView.getLayoutParams();
                params.height = getResources().getDimensionPixelOffset(R.dimen.ahlib_common_divider_line_height);
                dividerView.setLayoutParams(params);
                dividerView.setBackgroundColor(mDividerColorRes == -1 ? getResources().getColor(R.color.ahlib_color07) : mDividerColorRes);
                break;
        }

    }
}
