/*
 * Builds a navigation bar on top of AHBaseNavigationBar with up to two left icons, a right area
 * that shows either two icons or two text labels, and a bold single-line centered title. Every
 * content or style setter stores its value in a field and calls show(). show() decides which of
 * its own wrappers to assign to the inherited leftNavigationView, rightNavigationView and
 * middleNavigationView fields, adjusts the inherited margins, then calls super.show(). The right
 * mode is fixed by the first right-content setter through firstSetRight, or changed explicitly
 * with setRightMode. Right labels are cut by LengthFilter.
 */
package com.calbedor.commonlib.view.navigationbar;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.lib.navbar.AHBaseNavigationBar;
import com.calbedor.lib.util.ScreenUtils;

import java.util.Random;

public class AHCommonNavigationBar extends AHBaseNavigationBar {
    /**
     * Values accepted by setRightMode; any value other than RIGHT_MODE_TEXT is treated as icon
     * mode.
     */
    public static final int RIGHT_MODE_TEXT = 1;
    public static final int RIGHT_MODE_ICON = 2;
    /**
     * Default character cap for each right label, used by the field initializers below and by the
     * setRightTextMaxLength1/2 calls in init().
     */
    private static final int DEFAULT_MAX_CHARS = 4;
    private Drawable leftIcon, leftIcon2;
    private ImageView leftIconView1, leftIconView2;
    private Drawable rightIcon1, rightIcon2;
    /**
     * drawableViewSize is the square layout size given to every icon view; drawableShowSize is the
     * part of it left for the drawable once iconPadding is taken from both sides.
     */
    private int drawableViewSize, drawableShowSize;
    private String rightText1, rightText2;
    private int rightTextColor;
    private float rightTextSize;
    private String titleText;
    private int titleTextColor;
    private float titleTextSize;
    private LinearLayout rightTextWrapper, leftWrapper;
    private LinearLayout rightWrapper;
    private ImageView rightIconView1, rightIconView2;
    private TextView titleTextView;
    private TextView rightTextView1, rightTextView2;
    private ColorStateList rightTextColorStateList;
    private ColorStateList titleTextColorStateList;
    private int rightItemMargin;
    private int leftItemMargin;
    /**
     * Stays true until the first call to setRightIcon1, setRightIcon2, setRightText or
     * setRightText1, which picks the right mode; setRightText2 neither reads nor clears it.
     */
    private boolean firstSetRight = true;
    private int rightTextMaxLength1 = DEFAULT_MAX_CHARS;
    private int rightTextMaxLength2 = DEFAULT_MAX_CHARS;

    private View.OnClickListener leftOnClickListener, leftOnClickListener2;
    private View.OnClickListener rightOnClickListener1, rightOnClickListener2;
    private View.OnClickListener rightTextOnClickListener1, rightTextOnClickListener2;

    /**
     * Horizontal padding on each icon view; margins next to icons subtract it so the visible
     * drawables keep the intended spacing.
     */
    private int iconPadding;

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
        // Sizes are read as whole pixels, and show() applies them with COMPLEX_UNIT_PX, so they
        // are not scaled a second time.
        rightTextSize = getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize04);
        rightTextColor = getResources().getColor(R.color.ahlib_common_tabbar_color);

        titleTextSize = getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize10);
        titleTextColor = getResources().getColor(R.color.ahlib_common_tabbar_color);
        //这个是drawable显示的大小, 要显示来Imageview就是这么大的
        drawableShowSize = ScreenUtils.dpToPxInt(getContext(), 22f);
        //图标两边的padding
        iconPadding = ScreenUtils.dpToPxInt(getContext(), 5f);
        //这个是drawable设置给imageview中间用margin设置的距离, 那么这个距离等于显示的距离加上两边padding的距离
        drawableViewSize = drawableShowSize + iconPadding * 2;
        // Nominal visible gap between two neighbouring items in a wrapper; icon margins later
        // subtract the padding from it.
        rightItemMargin = ScreenUtils.dpToPxInt(getContext(), 20f);
        leftItemMargin = ScreenUtils.dpToPxInt(getContext(), 20f);
        // rightWrapper
        rightWrapper = new LinearLayout(getContext());
        rightWrapper.setOrientation(LinearLayout.HORIZONTAL);
        rightWrapper.setGravity(Gravity.CENTER_VERTICAL);
        // Wrappers wrap their content in width and fill the bar's height, and CENTER_VERTICAL
        // centres the shorter icon views and labels inside that height.
        RelativeLayout.LayoutParams rightWrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightWrapper.setLayoutParams(rightWrapperParams);

        //leftWrapper
        leftWrapper = new LinearLayout(getContext());
        leftWrapper.setOrientation(LinearLayout.HORIZONTAL);
        leftWrapper.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftWrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftWrapper.setLayoutParams(leftWrapperParams);

        //leftIconView1
        leftIconView1 = new ImageView(getContext());
        leftIconView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIconView1.setPadding(iconPadding, 0, iconPadding, 0);
        // Though built as RelativeLayout params, they are swapped for LinearLayout params when the
        // view is added to the LinearLayout wrapper.
        RelativeLayout.LayoutParams leftIconParams1 = new RelativeLayout.LayoutParams(drawableViewSize, drawableViewSize);
        leftIconView1.setLayoutParams(leftIconParams1);
        leftWrapper.addView(leftIconView1);

        //leftIconView2
        leftIconView2 = new ImageView(getContext());
        leftIconView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftIconView2.setPadding(iconPadding, 0, iconPadding, 0);
        RelativeLayout.LayoutParams leftIconParams2 = new RelativeLayout.LayoutParams(drawableViewSize, drawableViewSize);
        // With 20dp margin and 5dp padding the margin is 10dp; adding the 5dp padding on each
        // neighbouring icon gives a 20dp gap between the two drawables.
        leftIconParams2.leftMargin = leftItemMargin - 2 * iconPadding;
        leftIconView2.setLayoutParams(leftIconParams2);
        leftWrapper.addView(leftIconView2);

        //rightIconView1
        rightIconView1 = new ImageView(getContext());
        rightIconView1.setId(new Random().nextInt());
        rightIconView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //设置padding, 使drawable和边缘之间有一定的距离
        rightIconView1.setPadding(iconPadding, 0, iconPadding, 0);
        RelativeLayout.LayoutParams rightIconParams1 = new RelativeLayout.LayoutParams(drawableViewSize, drawableViewSize);
        rightIconView1.setOnClickListener(rightOnClickListener1);
        rightWrapper.addView(rightIconView1, rightIconParams1);

        //rightIconView2
        rightIconView2 = new ImageView(getContext());
        rightIconView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView2.setPadding(iconPadding, 0, iconPadding, 0);
        RelativeLayout.LayoutParams rightIconParams2 = new RelativeLayout.LayoutParams(drawableViewSize, drawableViewSize);
        //如果图片是两个及以上, 间隙就是设置的右边距, 减去手动设置上的padding两边会各自增加这个padding
        rightIconParams2.leftMargin = rightItemMargin - 2 * iconPadding;
        rightWrapper.addView(rightIconView2, rightIconParams2);

        //wrapper for right text
        rightTextWrapper = new LinearLayout(getContext());
        rightTextWrapper.setOrientation(LinearLayout.HORIZONTAL);

        rightTextView1 = new TextView(getContext());
        rightTextView1.setGravity(Gravity.CENTER);
        rightTextView1.setSingleLine(true);
        rightTextView1.setEllipsize(TextUtils.TruncateAt.END);
        // Has to run after rightTextView1 exists, because the setter installs the filter on that
        // view.
        setRightTextMaxLength1(DEFAULT_MAX_CHARS);
        RelativeLayout.LayoutParams rightTextParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightTextView1.setOnClickListener(rightTextOnClickListener1);
        rightTextWrapper.addView(rightTextView1, rightTextParams1);

        rightTextView2 = new TextView(getContext());
        rightTextView2.setGravity(Gravity.CENTER);
        rightTextView2.setSingleLine(true);
        rightTextView2.setEllipsize(TextUtils.TruncateAt.END);
        setRightTextMaxLength2(DEFAULT_MAX_CHARS);
        RelativeLayout.LayoutParams rightTextParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Text labels carry no padding, so the whole item margin is used here, unlike the icon
        // margin.
        rightTextParams2.leftMargin = rightItemMargin;
        rightTextView2.setOnClickListener(rightTextOnClickListener2);
        rightTextWrapper.addView(rightTextView2, rightTextParams2);

        //titleTextView
        titleTextView = new TextView(getContext());
        // Bold is applied on the Paint rather than through a typeface.
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // At this point both right wrappers are still VISIBLE, so show() takes the text branch.
        // Both left icons are null and hidden, and the empty title leaves middleNavigationView
        // unset.
        show();
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        leftIconView1.setImageDrawable(leftIcon);
        show();
    }

    /**
     * A non-zero type puts the back drawable in the second left slot; zero puts it in the first.
     */
    public void setDefaultLeftIcon(int type) {
        if (type != 0) {
            setLeftIcon2(getResources().getDrawable(R.drawable.ahlib_common_navigation_back_icon_light));
        } else {
            setLeftIcon(getResources().getDrawable(R.drawable.ahlib_common_navigation_back_icon_light));
        }
    }

    /**
     * Same slot choice as setDefaultLeftIcon, but with the close drawable.
     */
    public void setDefaultLeftIcon2(int type) {
        if (type != 0) {
            setLeftIcon2(getResources().getDrawable(R.drawable.ahlib_common_navigation_close_icon));
        } else {
            setLeftIcon(getResources().getDrawable(R.drawable.ahlib_common_navigation_close_icon));
        }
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
     * Only the second item in each right wrapper has a leading margin. For icons the padding is
     * subtracted, so 20dp becomes 10dp. setLayoutParams triggers a new layout, and show() is not
     * called.
     */
    public void setRightItemMargin(int rightItemMargin) {
        this.rightItemMargin = rightItemMargin;
        // the views sit inside LinearLayouts, so their params are LinearLayout.LayoutParams
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightIconView2
                .getLayoutParams();
        layoutParams.leftMargin = rightItemMargin - 2 * iconPadding;
        rightIconView2.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) rightTextView2.getLayoutParams();
        layoutParams.leftMargin = rightItemMargin;
        rightTextView2.setLayoutParams(layoutParams);
    }

    public View.OnClickListener getLeftOnClickListener() {
        return leftOnClickListener;
    }

    public void setLeftOnClickListener(View.OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
        leftIconView1.setOnClickListener(leftOnClickListener);
    }

    public void setLeftOnClickListener2(View.OnClickListener leftOnClickListener2) {
        this.leftOnClickListener2 = leftOnClickListener2;
        leftIconView2.setOnClickListener(leftOnClickListener2);
    }

    public Drawable getRightIcon1() {
        return rightIcon1;
    }

    public void setRightIcon1(Drawable rightIcon1) {
        this.rightIcon1 = rightIcon1;
        rightIconView1.setImageDrawable(rightIcon1);
        // Only the first right-content setter switches the mode; later calls leave the current
        // mode alone.
        if (firstSetRight) {
            setRightMode(RIGHT_MODE_ICON);
            firstSetRight = false;
        }
        show();
    }

    public Drawable getRightIcon2() {
        return rightIcon2;
    }

    public void setRightIcon2(Drawable rightIcon2) {
        this.rightIcon2 = rightIcon2;
        rightIconView2.setImageDrawable(rightIcon2);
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
     * Behaves exactly like setRightText1, and both write rightText1.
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

    public void setRightText1(String rightText2) {
        this.rightText1 = rightText2;
        rightTextView1.setText(rightText1);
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
     * Does not touch firstSetRight, so if this is called first, a later setRightIcon1 or
     * setRightText1 still picks the mode.
     */
    public void setRightText2(String rightText2) {
        this.rightText2 = rightText2;
        rightTextView2.setText(rightText2);
        show();
    }

    public float getRightTextSize() {
        return rightTextSize;
    }

    /**
     * The stored size only reaches the labels in show()'s text branch, that is, while
     * rightTextWrapper is VISIBLE.
     */
    public void setRightTextSize(float rightTextSize) {
        this.rightTextSize = rightTextSize;
        show();
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        show();
    }

    public ColorStateList getRightTextColorStateList() {
        return rightTextColorStateList;
    }

    /**
     * A non-null state list takes precedence over rightTextColor in show().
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

    public View.OnClickListener getRightOnClickListener1() {
        return rightOnClickListener1;
    }

    public void setRightOnClickListener1(View.OnClickListener rightOnClickListener) {
        this.rightOnClickListener1 = rightOnClickListener;
        rightIconView1.setOnClickListener(rightOnClickListener);
    }

    public View.OnClickListener getRightOnClickListener2() {
        return rightOnClickListener2;
    }

    public void setRightOnClickListener2(View.OnClickListener rightOnClickListener2) {
        this.rightOnClickListener2 = rightOnClickListener2;
        rightIconView2.setOnClickListener(rightOnClickListener2);
    }

    public View.OnClickListener getRightTextOnClickListener() {
        return rightTextOnClickListener1;
    }

    public void setRightTextOnClickListener(View.OnClickListener rightTextOnClickListener) {
        this.rightTextOnClickListener1 = rightTextOnClickListener;
        rightTextView1.setOnClickListener(rightTextOnClickListener);
    }

    public View.OnClickListener getRightTextOnClickListener1() {
        return rightTextOnClickListener1;
    }

    public void setRightTextOnClickListener1(View.OnClickListener rightTextOnClickListener1) {
        this.rightTextOnClickListener1 = rightTextOnClickListener1;
        rightTextView1.setOnClickListener(rightTextOnClickListener1);
    }

    public View.OnClickListener getRightTextOnClickListener2() {
        return rightTextOnClickListener2;
    }

    public void setRightTextOnClickListener2(View.OnClickListener rightTextOnClickListener2) {
        this.rightTextOnClickListener2 = rightTextOnClickListener2;
        rightTextView2.setOnClickListener(rightTextOnClickListener2);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        titleTextView.setText(titleText);
        show();
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Title size, colour and state list are only applied while titleText is non-empty.
     */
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
     * set right navigationMode
     *
     * @param mode --AHCommonNavigationBar.RIGHT_MODE_ICON
     *             AHCommonNavigationBar.RIGHT_MODE_TEXT
     */
    public void setRightMode(int mode) {
        // Any mode other than RIGHT_MODE_TEXT falls through to the icon branch.
        if (mode == RIGHT_MODE_TEXT) {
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
    public AHBaseNavigationBar setLeftNavigationView(View leftView) {
        // Hiding the wrapper keeps show() from putting leftNavigationView back to leftWrapper.
        leftWrapper.setVisibility(View.GONE);
        return super.setLeftNavigationView(leftView);
    }

    @Override
    public AHBaseNavigationBar setRightNavigationView(View rightView) {
        // Both right wrappers are hidden, so neither branch in show() replaces
        // rightNavigationView.
        rightWrapper.setVisibility(View.GONE);
        rightTextWrapper.setVisibility(View.GONE);
        return super.setRightNavigationView(rightView);
    }

    @Override
    public void show() {
        // 注意leftIcon和leftIcon2的关系，如果leftIcon2为空，那么就只显示leftIcon
        if (leftWrapper.getVisibility() == View.VISIBLE) {
            // leftWrapper is handed to the base class even when both icons are null and hidden.
            leftNavigationView = leftWrapper;
            if (leftIcon != null) {
                leftIconView1.setVisibility(View.VISIBLE);
                // Pulls the margin in by iconPadding so the visible drawable sits
                // HORIZONTAL_MARGIN from the edge; a null leftIcon leaves leftMargin as it was.
                leftMargin = HORIZONTAL_MARGIN - iconPadding;
            } else {
                leftIconView1.setVisibility(View.GONE);
            }
            if (leftIcon2 != null) {
                leftIconView2.setVisibility(View.VISIBLE);
            } else {
                leftIconView2.setVisibility(View.GONE);
            }

        }
        // The text branch is checked first, so when both right wrappers are VISIBLE, as after
        // construction, text mode wins.
        if (rightTextWrapper.getVisibility() == View.VISIBLE) {
            // A state list beats the plain colour. A plain colour of 0 is skipped, which leaves
            // the label's previous colour in place.
            if (rightTextColorStateList != null) {
                //这里处理颜色值, 这是一个多状态下的值
                rightTextView1.setTextColor(rightTextColorStateList);
                rightTextView2.setTextColor(rightTextColorStateList);
            } else if (rightTextColor != 0) {
                rightTextView1.setTextColor(rightTextColor);
                rightTextView2.setTextColor(rightTextColor);
            }
            // A size of zero or below leaves the labels' current size unchanged.
            if (rightTextSize > 0) {
                rightTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                rightTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            }
            // A null or empty label is hidden, so text mode with only rightText2 set shows just
            // the second label.
            if (TextUtils.isEmpty(rightText1)) {
                rightTextView1.setVisibility(View.GONE);
            } else {
                rightTextView1.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(rightText2)) {
                rightTextView2.setVisibility(View.GONE);
            } else {
                rightTextView2.setVisibility(View.VISIBLE);
            }
            rightNavigationView = rightTextWrapper;
        } else if (rightWrapper.getVisibility() == View.VISIBLE) {
            // Icon views carry iconPadding, so the margin is reduced by it. setRightMode restores
            // it when switching back to text.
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
        // An empty title skips styling and does not reassign middleNavigationView, so any earlier
        // value stays.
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
        // Runs last so the base class sees the views and margins chosen above.
        super.show();
    }

    public int getRightTextMaxLength1() {
        return rightTextMaxLength1;
    }

    public void setRightTextMaxLength1(int rightTextMaxLength1) {
        this.rightTextMaxLength1 = rightTextMaxLength1;
        // Replaces the whole filter array with one LengthFilter. TextView.setText runs filters
        // with an empty dest, so keep starts at mMax.
        rightTextView1.setFilters(new InputFilter[]{new LengthFilter(rightTextMaxLength1)});
    }

    public int getRightTextMaxLength2() {
        return rightTextMaxLength2;
    }

    public void setRightTextMaxLength2(int rightTextMaxLength2) {
        this.rightTextMaxLength2 = rightTextMaxLength2;
        rightTextView2.setFilters(new InputFilter[]{new LengthFilter(rightTextMaxLength2)});
    }

    /**
     * InputFilter that keeps at most mMax characters of replacement text and shortens longer text
     * with a "..." suffix.
     */
    private static class LengthFilter implements InputFilter {
        private final int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Room left after the replaced range dest[dstart, dend) is removed; for setText dest
            // is empty, so keep equals mMax.
            int keep = mMax - (dest.length() - (dend - dstart));
            String suffix = "";
            // Returning "" drops the whole insertion, while returning null accepts the source
            // unchanged.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // Turns the count into an absolute end index inside source.
                keep += start;
                // If the last kept char is a high surrogate, the end steps back one so a surrogate
                // pair is not split; if nothing is left, the insertion is dropped.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                // The suffix is added only when more than one character would be kept.
                suffix = keep > start + 1 ? "..." : "";
                if (keep > start) {
                    // One more character is dropped. With max 4 and "Settings": keep is 4 and cut
                    // is 3, giving "Set...". With max 1 and "AB": keep is 1, the suffix is empty,
                    // cut is 0, giving "".
                    int cut = keep - 1;
                    // Repeats the surrogate check at the new cut point so a pair is not split
                    // there either.
                    if (cut > start && Character.isHighSurrogate(source.charAt(cut - 1))) {
                        --cut;
                    }
                    return new StringBuilder().append(source.subSequence(start, cut)).append(suffix).toString();
                } else {
                    return new StringBuilder().append(source.subSequence(start, keep)).append(suffix).toString();
                }
            }
        }

        /**
         * Returns the limit given to the constructor.
         */
        public int getMax() {
            return mMax;
        }
    }
}
