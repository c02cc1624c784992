/*
 * Builds a navigation bar from the base class's left, middle and right slots: a left row of up to
 * two icon views, a right side that is either a row of up to two icon views or a row of up to two
 * text views, and a centred title. Each setter stores its value, updates the child view and
 * usually calls show(). show() decides visibility and styling from the stored fields, then assigns
 * leftNavigationView, rightNavigationView and middleNavigationView before passing control to the
 * base show(). The right side mode is picked by the first right icon or text setter through
 * firstSetRight, or set directly with setRightMode. Every setter dereferences child views that
 * init() creates, so init() must have run first.
 */
package com.calbedor.lib.navbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.lib.R;
import com.calbedor.lib.util.ScreenUtils;

import java.util.Random;

public class AHCommonNavigationBar extends AHBaseNavigationBar {

    /**
     * Default character cap for each right text view. With LengthFilter, longer text keeps only
     * three characters and then adds "...".
     */
    private static final int DEFAULT_MAX_CHARS = 4;

    /**
     * Values for setRightMode. Any value other than RIGHT_MODE_TEXT is treated as icon mode.
     */
    public static final int RIGHT_MODE_TEXT = 1;
    public static final int RIGHT_MODE_ICON = 2;

    private LinearLayout leftWrapper;
    private LinearLayout rightWrapper;
    private LinearLayout rightTextWrapper;

    /**
     * Stays true until setRightIcon1, setRightIcon2, setRightText or setRightText1 first runs.
     * That call picks the right mode, and later calls of these setters leave the mode alone.
     * setRightText2 and setRightMode never clear it.
     */
    private boolean firstSetRight = true;

    private ImageView leftIconView1;
    private ImageView leftIconView2;
    private ImageView rightIconView1;
    private ImageView rightIconView2;

    private TextView titleTextView;

    private TextView rightTextView1;
    private TextView rightTextView2;

    private String titleText;//标题内容
    private int titleTextColor;//标题文字颜色
    private float titleTextSize;//标题文字大小
    /**
     * When non-null, show() uses this instead of titleTextColor.
     */
    private ColorStateList titleTextColorStateList;

    private View.OnClickListener leftOnClickListener;
    private View.OnClickListener leftOnClickListener2;
    private View.OnClickListener rightOnClickListener1;
    private View.OnClickListener rightOnClickListener2;
    private View.OnClickListener rightTextOnClickListener1;
    private View.OnClickListener rightTextOnClickListener2;

    /**
     * Visible gap in px between the two right items. The icon view subtracts its padding on both
     * sides from it, and the text view uses it unchanged.
     */
    private int rightItemMargin;

    /**
     * Horizontal padding inside every icon view. It is also taken off margins, so gaps and edges
     * are measured from the drawn glyph rather than from the view bounds.
     */
    private int iconPadding;
    /**
     * Outer square size of each icon view: the glyph size plus padding on both sides, e.g. 22dp +
     * 2×5dp = 32dp.
     */
    private int drawableViewSize;
    private int drawableShowSize;

    private String rightText1;
    private String rightText2;
    /**
     * When non-null, show() uses this instead of rightTextColor for both right text views.
     */
    private ColorStateList rightTextColorStateList;
    private float rightTextSize;
    private int rightTextColor;
    
    private int leftItemMargin;

    private Drawable leftIcon;
    private Drawable leftIcon2;
    private Drawable rightIcon1;
    private Drawable rightIcon2;

    /**
     * Last limits passed to setRightTextMaxLength1/2. The getters report these values.
     */
    private int rightTextMaxLength1 = DEFAULT_MAX_CHARS;
    private int rightTextMaxLength2 = DEFAULT_MAX_CHARS;

    public AHCommonNavigationBar(Context context) {
        super(context);
    }

    public AHCommonNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHCommonNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // Stored in px because show() applies the sizes with COMPLEX_UNIT_PX.
        rightTextSize = getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize14);
        rightTextColor = getResources().getColor(R.color.ahlib_common_color111E36);

        titleTextSize = getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize01);
        titleTextColor = getResources().getColor(R.color.ahlib_common_color02);

        drawableShowSize = ScreenUtils.dpToPxInt(getContext(), 22);
        iconPadding = ScreenUtils.dpToPxInt(getContext(), 5);

        // 22dp + 2×5dp gives a 32dp square view. CENTER_INSIDE keeps the drawable within the 22dp
        // area left inside the padding.
        drawableViewSize = drawableShowSize + 2 * iconPadding;
        rightItemMargin = ScreenUtils.dpToPxInt(getContext(), 20);
        leftItemMargin = ScreenUtils.dpToPxInt(getContext(), 20);

        rightWrapper = new LinearLayout(getContext());
        rightWrapper.setOrientation(LinearLayout.HORIZONTAL);
        rightWrapper.setGravity(Gravity.CENTER_VERTICAL);
        rightWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        leftWrapper = new LinearLayout(getContext());
        leftWrapper.setOrientation(LinearLayout.HORIZONTAL);
        leftWrapper.setGravity(Gravity.CENTER_VERTICAL);
        leftWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        leftIconView1 = new ImageView(getContext());
        leftIconView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIconView1.setPadding(iconPadding, 0, iconPadding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(drawableViewSize, drawableViewSize);
        leftIconView1.setLayoutParams(params);
        leftWrapper.addView(leftIconView1);

        leftIconView2 = new ImageView(getContext());
        leftIconView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIconView2.setPadding(iconPadding, 0, iconPadding, 0);
        params = new LinearLayout.LayoutParams(drawableViewSize, drawableViewSize);
        // 20dp − 2×5dp = 10dp of margin. Add 5dp of padding on each neighbouring view and the gap
        // between glyphs is exactly leftItemMargin, 20dp.
        params.leftMargin = leftItemMargin - 2 * iconPadding;
        leftIconView2.setLayoutParams(params);
        leftWrapper.addView(leftIconView2);

        rightIconView1 = new ImageView(getContext());
        rightIconView1.setId(new Random().nextInt());
        rightIconView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView1.setPadding(iconPadding, 0, iconPadding, 0);
        params = new LinearLayout.LayoutParams(drawableViewSize, drawableViewSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        rightIconView1.setOnClickListener(rightOnClickListener1);
        rightWrapper.addView(rightIconView1, params);

        rightIconView2 = new ImageView(getContext());
        rightIconView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView2.setPadding(iconPadding, 0, iconPadding, 0);
        params = new LinearLayout.LayoutParams(drawableViewSize, drawableViewSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Same arithmetic as the left pair: 10dp of margin plus two 5dp paddings gives a 20dp gap
        // between glyphs.
        params.leftMargin = rightItemMargin - 2 * iconPadding;
        rightWrapper.addView(rightIconView2, params);

        rightTextWrapper = new LinearLayout(getContext());
        rightTextWrapper.setOrientation( LinearLayout.HORIZONTAL);
        rightTextView1 = new TextView(getContext());
        rightTextView1.setGravity(Gravity.CENTER);
        rightTextView1.setSingleLine(true);
        rightTextView1.setEllipsize(TextUtils.TruncateAt.END);
        rightTextView1.getPaint().setFakeBoldText(true);
        // Installs a LengthFilter, so text later passed to setText is cut to four characters.
        setRightTextMaxLength1(DEFAULT_MAX_CHARS);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        rightTextView1.setOnClickListener(rightTextOnClickListener1);
        rightTextWrapper.addView(rightTextView1, params);
        
        rightTextView2 = new TextView(getContext());
        rightTextView2.setGravity(Gravity.CENTER);
        rightTextView2.setSingleLine(true);
        rightTextView2.setEllipsize(TextUtils.TruncateAt.END);
        setRightTextMaxLength2(DEFAULT_MAX_CHARS);
        rightTextView2.getPaint().setFakeBoldText(true);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Text views have no padding, so the whole margin is used as the gap.
        params.leftMargin = rightItemMargin;
        rightTextView2.setOnClickListener(rightTextOnClickListener2);
        rightTextWrapper.addView(rightTextView2, params);

        titleTextView = new TextView(getContext());
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);

        // Both right wrappers start VISIBLE. show() checks the text wrapper first, so until a mode
        // is chosen the text wrapper is the right view and its empty text views are hidden.
        show();
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    /**
     * A null drawable hides leftIconView1 when this method calls show().
     */
    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        leftIconView1.setImageDrawable(leftIcon);
        show();
    }

    public void setLeftIcon2(Drawable leftIcon) {
        this.leftIcon2 = leftIcon;
        leftIconView2.setImageDrawable(leftIcon);
        show();
    }

    public int getRightItemMargin() {
        return rightItemMargin;
    }

    /**
     * Edits the existing layout params in place. For the icon, the padding is subtracted (e.g.
     * 20dp becomes 10dp); the text view gets the full value. show() is not called, because only
     * margins change.
     */
    public void setRightItemMargin(int rightItemMargin) {
        this.rightItemMargin = rightItemMargin;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightIconView2.getLayoutParams();
        params.leftMargin = rightItemMargin - 2 * iconPadding;
        rightIconView2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) rightTextView2.getLayoutParams();
        params.leftMargin = rightItemMargin;
        rightTextView2.setLayoutParams(params);
    }

    public OnClickListener getLeftOnClickListener() {
        return leftOnClickListener;
    }

    public void setLeftOnClickListener(OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
        leftIconView1.setOnClickListener(leftOnClickListener);
    }

    public void setLeftOnClickListener2(OnClickListener leftOnClickListener) {
        this.leftOnClickListener2 = leftOnClickListener;
        leftIconView2.setOnClickListener(leftOnClickListener);
    }

    public Drawable getRightIcon1() {
        return rightIcon1;
    }

    /**
     * If no right content was set before, this switches the right side to icon mode.
     */
    public void setRightIcon1(Drawable rightIcon) {
        this.rightIcon1 = rightIcon;
        rightIconView1.setImageDrawable(rightIcon);
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_ICON);
            firstSetRight = false;
        }
        show();
    }

    public Drawable getRightIcon2() {
        return rightIcon2;
    }

    /**
     * Uses the same first-call rule as setRightIcon1.
     */
    public void setRightIcon2(Drawable rightIcon) {
        this.rightIcon2 = rightIcon;
        rightIconView2.setImageDrawable(rightIcon);
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_ICON);
            firstSetRight = false;
        }
        show();
    }

    public String getRightText() {
        return rightText1;
    }
    
    /**
     * Behaves like setRightText1: it writes the first text view and, if first, picks text mode.
     */
    public void setRightText(String rightText) {
        this.rightText1 = rightText;
        rightTextView1.setText(rightText);
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_TEXT);
            firstSetRight = false;
        }
        show();
    }

    public String getRightText1() {
        return rightText1;
    }
    
    public void setRightText1(String rightText) {
        this.rightText1 = rightText;
        rightTextView1.setText(rightText);
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_TEXT);
            firstSetRight = false;
        }
        show();
    }
    
    public String getRightText2() {
        return rightText2;
    }
    
    /**
     * Leaves firstSetRight as it is. If only this is called, a later setRightIcon1 would still
     * switch the right side to icons.
     */
    public void setRightText2( String rightText ){
        this.rightText2 = rightText;
        rightTextView2.setText(rightText);
        show();
    }

    public float getRightTextSize() {
        return rightTextSize;
    }

    /**
     * Only stored here. show() applies it only while the text wrapper is visible, so in icon mode
     * it takes effect once text mode is chosen.
     */
    public void setRightTextSize(float rightTextSize) {
        this.rightTextSize = rightTextSize;
        show();
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    /**
     * show() treats 0 as unset, so a colour int of 0 is never applied.
     */
    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        show();
    }

    public ColorStateList getRightTextColorStateList() {
        return rightTextColorStateList;
    }

    /**
     * Applied in show() to both right text views ahead of rightTextColor.
     */
    public void setRightTextColorStateList(ColorStateList rightTextColorStateList) {
        this.rightTextColorStateList = rightTextColorStateList;
        show();
    }

    public ImageView getLeftIconView() {
        return leftIconView1;
    }
    
    public ImageView getLeftIconView2() {
        return leftIconView2;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightTextView() {
        return rightTextView1;
    }

    public TextView getRightTextView1() {
        return rightTextView1;
    }
    
    public TextView getRightTextView2() {
        return rightTextView2;
    }

    public ImageView getRightIconView1() {
        return rightIconView1;
    }
    
    public ImageView getRightIconView2() {
        return rightIconView2;
    }

    public OnClickListener getRightOnClickListener1() {
        return rightOnClickListener1;
    }

    /**
     * The listener goes straight onto the view, so no show() call is needed.
     */
    public void setRightOnClickListener1(OnClickListener rightOnClickListener) {
        this.rightOnClickListener1 = rightOnClickListener;
        rightIconView1.setOnClickListener(rightOnClickListener);
    }
    
    public OnClickListener getRightOnClickListener2() {
        return rightOnClickListener2;
    }
    
    public void setRightOnClickListener2( OnClickListener rightOnClickListener ){
        this.rightOnClickListener2 = rightOnClickListener;
        rightIconView2.setOnClickListener(rightOnClickListener);
    }

    public OnClickListener getRightTextOnClickListener() {
        return rightTextOnClickListener1;
    }

    /**
     * Writes the same field and view as setRightTextOnClickListener1.
     */
    public void setRightTextOnClickListener(OnClickListener rightTextOnClickListener) {
        this.rightTextOnClickListener1 = rightTextOnClickListener;
        rightTextView1.setOnClickListener(rightTextOnClickListener);
    }

    public OnClickListener getRightTextOnClickListener1() {
        return rightTextOnClickListener1;
    }

    public void setRightTextOnClickListener1(OnClickListener rightTextOnClickListener) {
        this.rightTextOnClickListener1 = rightTextOnClickListener;
        rightTextView1.setOnClickListener(rightTextOnClickListener);
    }

    public OnClickListener getRightTextOnClickListener2() {
        return rightTextOnClickListener2;
    }

    public void setRightTextOnClickListener2(OnClickListener rightTextOnClickListener) {
        this.rightTextOnClickListener2 = rightTextOnClickListener;
        rightTextView2.setOnClickListener(rightTextOnClickListener);
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * A null or empty title leaves middleNavigationView unchanged in show(), and no title styling
     * is applied.
     */
    public void setTitleText(String title) {
        this.titleText = title;
        titleTextView.setText(title);
        show();
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        show();
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        show();
    }

    public ColorStateList getTitleTextColorStateList() {
        return titleTextColorStateList;
    }

    public void setTitleTextColorStateList(ColorStateList titleTextColorStateList) {
        this.titleTextColorStateList = titleTextColorStateList;
        show();
    }

    /**
     * Any value other than RIGHT_MODE_TEXT selects icons. firstSetRight is not changed, so a later
     * first call to a right icon or text setter can still switch the mode.
     */
    public void setRightMode(int rightMode) {
        if (rightMode == RIGHT_MODE_TEXT) {
            // Leaving icon mode undoes the iconPadding that show() took off rightMargin.
            if (rightTextWrapper.getVisibility() != View.VISIBLE) {
                rightMargin = HORIZONTAL_MARGIN;
            }
            rightTextWrapper.setVisibility(View.VISIBLE);
            rightWrapper.setVisibility(View.GONE);
        } else {
            rightWrapper.setVisibility(View.VISIBLE);
            rightTextWrapper.setVisibility(View.GONE);
        }
        show();
    }

    @Override
    public AHBaseNavigationBar setLeftNavigationView(View leftNavigationView) {
        // Hiding leftWrapper keeps show() from putting it back into leftNavigationView in place of
        // the custom view.
        leftWrapper.setVisibility(View.GONE);
        return super.setLeftNavigationView(leftNavigationView);
    }

    @Override
    public AHBaseNavigationBar setRightNavigationView(View rightNavigationView) {
        // With both wrappers hidden, show() takes neither right branch, so the custom right view
        // stays assigned.
        rightWrapper.setVisibility(View.GONE);
        rightTextWrapper.setVisibility(View.GONE);
        return super.setRightNavigationView(rightNavigationView);
    }

    @Override
    public void show() {

        // leftMargin is adjusted only when the first left icon is present.
        if (leftWrapper.getVisibility() == View.VISIBLE) {
            leftNavigationView = leftWrapper;
            if (leftIcon != null) {
                // Taking iconPadding off the margin places the glyph, not the padded view edge,
                // HORIZONTAL_MARGIN from the bar edge.
                leftMargin = HORIZONTAL_MARGIN - iconPadding;
                leftIconView1.setVisibility(View.VISIBLE);
            } else {
                leftIconView1.setVisibility(View.GONE);
            }
            
            if (leftIcon2 != null) {
                leftIconView2.setVisibility(View.VISIBLE);
            }else{
                leftIconView2.setVisibility(View.GONE);
            }
        }

        // The text wrapper is tested first, so if both wrappers are visible, text mode wins.
        if (rightTextWrapper.getVisibility() == View.VISIBLE) {
            // A colour state list wins over the plain colour, and a plain colour of 0 is skipped.
            if (rightTextColorStateList != null) {
                rightTextView1.setTextColor(rightTextColorStateList);
                rightTextView2.setTextColor(rightTextColorStateList);
            } else if (rightTextColor != 0) {
                rightTextView1.setTextColor(rightTextColor);
                rightTextView2.setTextColor(rightTextColor);
            }

            if (rightTextSize > 0) {
                rightTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                rightTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            }

            // TextUtils.isEmpty covers both null and "", so either hides the view.
            if (TextUtils.isEmpty(rightText1)) {
                rightTextView1.setVisibility(View.GONE);
            }else{
                rightTextView1.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(rightText2)) {
                rightTextView2.setVisibility(View.GONE);
            }else{
                rightTextView2.setVisibility(View.VISIBLE);
            }
            rightNavigationView = rightTextWrapper;
        } else if (rightWrapper.getVisibility() == View.VISIBLE) {
            // Icon mode pulls the margin in by the padding so the glyph lines up with
            // HORIZONTAL_MARGIN. setRightMode restores the margin when switching back to text.
            rightMargin = HORIZONTAL_MARGIN - iconPadding;
            if (rightIcon1 == null) {
                rightIconView1.setVisibility(View.GONE);
            } else {
                rightIconView1.setVisibility(View.VISIBLE);
            }
            if (rightIcon2 == null) {
                rightIconView2.setVisibility(View.GONE);
            } else {
                rightIconView2.setVisibility(View.VISIBLE);
            }
            rightNavigationView = rightWrapper;
        }

        // Title colour and size are applied only when there is title text.
        if (!TextUtils.isEmpty(titleText)) {
            if (titleTextColorStateList != null) {
                titleTextView.setTextColor(titleTextColorStateList);
            } else if (titleTextColor != 0) {
                titleTextView.setTextColor(titleTextColor);
            }

            if (titleTextSize > 0) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }

            middleNavigationView = titleTextView;
        }
        // Called after the slot fields are assigned, so the base class sees the current views.
        super.show();
    }

    public int getRightTextMaxLength1() {
        return rightTextMaxLength1;
    }

    /**
     * Replaces the whole filter array. The filter runs on text passed to setText afterwards.
     */
    public void setRightTextMaxLength1(int rightTextMaxLength1) {
        this.rightTextMaxLength1 = rightTextMaxLength1;
        rightTextView1.setFilters(new InputFilter[] { new LengthFilter(rightTextMaxLength1) });
    }
    
    public int getRightTextMaxLength2() {
        return rightTextMaxLength2;
    }
    
    /**
     * Same as setRightTextMaxLength1, for the second text view.
     */
    public void setRightTextMaxLength2(int rightTextMaxLength2) {
        this.rightTextMaxLength2 = rightTextMaxLength2;
        rightTextView2.setFilters(new InputFilter[] { new LengthFilter(rightTextMaxLength2) });
    }

    /**
     * Type 0 puts the back icon in the first left slot; any other value puts it in the second.
     */
    public void setDefaultLeftIcon(int type){
        if( type == 0 ){
            setLeftIcon(getResources().getDrawable(R.drawable.ahlib_common_navigation_back_icon));
        }else{
            setLeftIcon2(getResources().getDrawable(R.drawable.ahlib_common_navigation_back_icon));
        }
    }

    // Limits the text length; overlong text is cut and ends with "..."
    private static class LengthFilter implements InputFilter {

        /**
         * If MAX is zero or negative and the text is empty, keep is at most 0, so all input
         * becomes "".
         */
        private final int MAX;

        public LengthFilter(int max) {
            MAX = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed. For setText, dest is empty
            // and dstart == dend == 0, so keep equals MAX.
            int keep = MAX - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                // Turns the count into an absolute index into source.
                keep += start;
                // Steps back rather than split a surrogate pair. If that leaves nothing, the input
                // is dropped.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                // One more character is given up to make room for the ellipsis. With MAX 4 and
                // "Settings", keep is 4 and cut is 3, giving "Set...".
                int cut = keep > start ? keep - 1 : keep;
                // Checks again so the character dropped for the ellipsis does not split a
                // surrogate pair.
                if (cut > start && Character.isHighSurrogate(source.charAt(cut - 1))) {
                    --cut;
                }
                // If only one character fits, nothing is kept and no ellipsis is added. For
                // example, MAX 1 with "ab" gives keep 1, cut 0 and the result "". When the
                // ellipsis is added, the result is longer than MAX.
                return source.subSequence(start, cut) + (keep > start + 1 ? "..." : "");
            }
        }

        public int getMax() {
            return MAX;
        }
    }
}
