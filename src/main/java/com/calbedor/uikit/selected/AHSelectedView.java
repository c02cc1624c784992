/*
 * A list row that shows a text label with a left checkbox icon in UI style 1, a right select icon
 * in style 2, or no icon otherwise. The checked state is shown by the icon, the text colour and
 * bold type. setUiStyle and setCheckedColor only store settings and switch icon visibility, while
 * setChecked applies them, so setChecked should come after both.
 */
package com.calbedor.uikit.selected;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.uikit.R;

public class AHSelectedView extends RelativeLayout{
    private View mRootView;
    private ImageView mLeftIcon;
    private ImageView mRightIcon;
    private TextView mText;
    /**
     * Read by isChecked() and toggle(). It only changes through setChecked.
     */
    private boolean isChecked = false;

    /**
     * These are colour resource IDs, resolved when setChecked runs.
     */
    private int uncheckedColor = R.color.c_b2_955;
    private int checkedColor = R.color.c_a1_9100;
    private int mUiStyle = 0;


    public AHSelectedView(Context context) {
        super(context);
        init(context);
    }

    public AHSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AHSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout with this view as the parent, so the children attach directly to it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.single_or_multiple_view, this);
        mLeftIcon = (ImageView) mRootView.findViewById(R.id.left_icon);
        mRightIcon = (ImageView) mRootView.findViewById(R.id.right_icon);
        mText = (TextView) mRootView.findViewById(R.id.text);
    }

    public void setText(String text) {
        this.mText.setText(text);
    }

    public void setUiStyle(int uiStyle) {
        this.mUiStyle = uiStyle;
        if (this.mUiStyle == 1) {
            this.mLeftIcon.setVisibility(View.VISIBLE);
            this.mRightIcon.setVisibility(View.GONE);
        } else if (this.mUiStyle == 2) {
            this.mRightIcon.setVisibility(View.VISIBLE);
            this.mLeftIcon.setVisibility(View.GONE);
        } else {
            this.mLeftIcon.setVisibility(View.GONE);
            this.mRightIcon.setVisibility(View.GONE);
        }
    }

    public void setCheckedColor(int uncheckedColor, int checkedColor) {
        this.uncheckedColor = uncheckedColor;
        this.checkedColor = checkedColor;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        // In any style other than 1 or 2, no icon is changed, and only the text colour and weight
        // show the state.
        if (this.mUiStyle == 2) {
            this.mRightIcon.setImageResource(isChecked ? R.drawable.forms_icon_select : R.drawable.forms_icon_select_off);
        } else if (this.mUiStyle == 1) {
            this.mLeftIcon.setImageResource(isChecked ? R.drawable.ahlib_checkbox_on_b : R.drawable.ahlib_checkbox_off_b);

        }
        // Resources.getColor expects a resource ID here. A raw colour value passed to
        // setCheckedColor would fail this lookup.
        this.mText.setTextColor(getResources().getColor(isChecked ? this.checkedColor : this.uncheckedColor));
        this.mText.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

    }

    public boolean isChecked() {
        return isChecked;
    }

    public void toggle() {
        setChecked(!isChecked);
    }
}
