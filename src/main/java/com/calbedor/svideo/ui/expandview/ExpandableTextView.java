/*
 * A vertical layout that shows a text child either truncated to a line limit with "..." or in
 * full, and animates its own height when the user switches between the two. setText stores the
 * full content and sets mRelayout. The next onMeasure then measures the whole text once, and
 * either hides the toggle and shows everything, or truncates to mMaxCollapsedLines and records the
 * collapsed height. Clicks on the text or on the toggle view flip mCollapsed, relabel the
 * indicator through an ExpandIndicatorController and run an ExpandCollapseAnimation between
 * heights. Touches are intercepted while that animation runs. findViews runs from onFinishInflate,
 * and it must run before setText, because most methods use mTvView.
 */
package com.calbedor.svideo.ui.expandview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.svideo.ui.R;

/**
 * Owns the text child and an optional toggle view, and listens to clicks from both to change its
 * own height.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {


    private static final String TAG = "ExpandableTextView";

    private static final float DEFAULT_ANIM_ALPHA_START = 1.0f;
    private static final int DEFAULT_ANIM_DURATION = 300;
    /**
     * Collapsed line limit used when the layout does not set one.
     */
    private static final int MAX_COLLAPSED_LINES = 3;
    private int mMaxCollapsedLines;
    /**
     * Extra height the container has beyond the text child, measured in the collapsed state. The
     * animation subtracts it so that the text's max height follows the container height.
     */
    private int mMarginBetweenTxtAndBottom;
    private static final int DEFAULT_TEXTVIEW_MAXLINES = 10;
    //是否需要重新布局
    private boolean mRelayout;

    /**
     * Toggle type used when the attribute is absent; 0 selects the image-button controller.
     */
    private static final int DEFAULT_TOGGLE_TYPE = 0;

    //收缩状态
    private boolean mCollapsed = true;
 
    //最大行后还有更多内容
    private boolean isOverMaxCollapsedLine = false;
    
    protected View mToggleView;//toggle view container
    protected CollapseTextView mTvView;

    private OnExpandStateChangeListener mListener;
    private int mAnimationDuration;
    private float mAnimAlphaStart;
    /**
     * Full text passed to setText. The collapsed text is always cut from this, not from what the
     * text view currently shows.
     */
    private CharSequence mExpandableTextContent;

    /**
     * True while an expand or collapse animation runs; onInterceptTouchEvent returns it, so
     * children get no touches mid-animation.
     */
    private boolean mAnimating;


    private ExpandIndicatorController mExpandIndicatorController;

    /**
     * setText seeds this with the last measured height, and onMeasure replaces it with the height
     * of the collapsed lines, which is the target when collapsing.
     */
    private int mCollapsedHeight;
    private boolean mExpandToggleOnTextClick;
    private boolean mExpandToggleShow;
    /**
     * When set, text goes through the end-span-image path, but only once the text is known to
     * exceed the line limit.
     */
    private boolean mTextExpandToggleEndSpanImageShow;

    private final String mEllipsisHint = "...";

    /**
     * Main-looper handler for the delayed swap to collapsed text; setText removes its pending
     * callbacks so an old swap cannot overwrite new content.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mExpandableTextId = R.id.uilib_expandable_text;
    private int mExpandCollapseToggleId = R.id.uilib_expand_collapse;

    /**
     * 展开收缩状态监听接口
     */
    public interface OnExpandStateChangeListener {
        /**
         * onExpandStart
         *
         * @param isExpand
         */
        void onExpandStart(boolean isExpand);

        /**
         * @param textView
         * @param isExpanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Updates the expand indicator view according to the collapse state.
     */
    interface ExpandIndicatorController {
        /**
         * Called with true for the collapsed state; implementations relabel the view given to
         * setView.
         */
        void changeState(boolean collapsed);

        void setView(View view);
    }

    /**
     * Sets fixed labels on the toggle view, which setView casts to TextView.
     */
    static class ImageButtonExpandController implements ExpandIndicatorController {
        private final Drawable mExpandDrawable;
        private final Drawable mCollapseDrawable;
        private TextView mImageButton;

        public ImageButtonExpandController(final Context context, final Drawable expandDrawable,
                                           final Drawable collapseDrawable) {
            mExpandDrawable = expandDrawable;
            mCollapseDrawable = collapseDrawable;
        }

        @Override
        public void changeState(boolean collapsed) {
            // Before setView has run the view is null, and the call does nothing.
            if (mImageButton != null) {
                mImageButton.setText(collapsed ? "展开" : "收起");
            }
        }

        @Override
        public void setView(View view) {
            this.mImageButton = (TextView) view;
        }
    }

    /**
     * Both labels come from the indicator attributes read as strings in
     * setupExpandToggleController.
     */
    static class TextViewExpandController implements ExpandIndicatorController {
        private final String mExpandText;
        private final String mCollapseText;
        private TextView mTextView;

        public TextViewExpandController(final String expandText, final String collapseText) {
            mExpandText = expandText;
            mCollapseText = collapseText;
        }

        @Override
        public void changeState(boolean collapsed) {
            if (mTextView != null) {
                mTextView.setText(collapsed ? mExpandText : mCollapseText);
            }
        }

        @Override
        public void setView(View view) {
            mTextView = (TextView) view;
        }
    }

    /**
     * Uses the theme-aware lookup on Lollipop and later, and the single-argument call on older
     * releases.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawable(final Context context, final int resid) {
        final Resources res = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return res.getDrawable(resid, context.getTheme());
        }
        return res.getDrawable(resid);
    }

    private static ExpandIndicatorController setupExpandToggleController(final Context context,
                                                                         final TypedArray attributes) {
        // A type of 0 gives the image-button controller and 1 the text controller. Any other value
        // throws IllegalStateException during construction.
        final int toggleType = attributes.getInt(R.styleable.uilib_ExpandableTextView_uilib_expandToggleType, DEFAULT_TOGGLE_TYPE);

        switch (toggleType) {
            case EXPAND_INDICATOR_IMAGE_BUTTON:
                Drawable expandDrawable = attributes.getDrawable(R.styleable.uilib_ExpandableTextView_uilib_expandIndicator);
                Drawable collapseDrawable = attributes.getDrawable(R.styleable.uilib_ExpandableTextView_uilib_collapseIndicator);

                // Missing drawable attributes fall back to built-in icons.
                if (expandDrawable == null) {
                    expandDrawable = getDrawable(context, R.drawable.uilib_icon_text_collapse);
                }
                if (collapseDrawable == null) {
                    collapseDrawable = getDrawable(context, R.drawable.uilib_icon_text_expand);
                }
                return new ImageButtonExpandController(context, expandDrawable, collapseDrawable);
            case EXPAND_INDICATOR_TEXT_VIEW:
                String expandText = attributes.getString(R.styleable.uilib_ExpandableTextView_uilib_expandIndicator);
                String collapseText = attributes.getString(R.styleable.uilib_ExpandableTextView_uilib_collapseIndicator);
                return new TextViewExpandController(expandText, collapseText);
            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
    }

    private static final int EXPAND_INDICATOR_IMAGE_BUTTON = 0;
    private static final int EXPAND_INDICATOR_TEXT_VIEW = 1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Nothing happens when the text fits within the limit, or while the text view reports a
     * selection (both ends not -1), so selecting text does not flip the state.
     */
    @Override
    public void onClick(View view) {
        if (!isOverMaxCollapsedLine) {
            //未超过最大行数，无收起展开逻辑
            return;
        } else if (mTvView.getSelectionStart() != -1 && mTvView.getSelectionEnd() != -1) {
            return;
        }

        // The state flips first, so the indicator, the animation target and both listener
        // callbacks all see the new state.
        mCollapsed = !mCollapsed;
        mExpandIndicatorController.changeState(mCollapsed);

        mAnimating = true;

        ExpandCollapseAnimation mExpandAnimation = null;
        //伸展动画
        if (mCollapsed) {
            // Collapsing shrinks from the current height back to the collapsed height recorded in
            // onMeasure.
            mExpandAnimation =
                    new ExpandCollapseAnimation(this, getHeight(), mCollapsedHeight);
        } else {
            // Expanding grows by the full-text height reported by the text view minus its current
            // height. For example, a container of 300 with a text view of 240 and a full height of
            // 600 targets 300 + 600 - 240 = 660.
            mExpandAnimation =
                    new ExpandCollapseAnimation(this, getHeight(), getHeight()
                            + mTvView.getMaxTextViewHeight(mTextExpandToggleEndSpanImageShow) - mTvView.getHeight());
        }
        mExpandAnimation.setFillAfter(true);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // reset textview alpha
                mTvView.setAlpha(mAnimAlphaStart);

                if (mListener != null) {
                    // The listener gets the expanded flag, which is the inverse of mCollapsed.
                    mListener.onExpandStart(!mCollapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing mAnimating here lets touches reach the children again.
                clearAnimation();
                mAnimating = false;
                if (mListener != null) {
                    mListener.onExpandStateChanged(mTvView, !mCollapsed);
                }
            }
        });

        // Any running animation is cleared so that two animations do not both write the layout
        // height.
        clearAnimation();
        // Replaces the duration set in the animation's constructor with the default constant.
        mExpandAnimation.setDuration(DEFAULT_ANIM_DURATION);
        startAnimation(mExpandAnimation);

        // When collapsing, the truncated text is swapped in only after the animation time, so the
        // full text stays visible while the height shrinks. When expanding, the full text goes in
        // at once so it is there as the view grows.
        if (mCollapsed) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCollapseText(getCollapsedTextContent(), true);
                }
            }, DEFAULT_ANIM_DURATION);
        } else {
            setCollapseText(mExpandableTextContent, false);
        }
    }

    /**
     * @return whether the text is currently collapsed
     */
    public boolean isExpand() {
        return mCollapsed;
    }

    /**
     * Cuts the full content just before the end offset of the last allowed line, strips trailing
     * newlines and appends "...". For example, if the third line ends at offset 120, characters 0
     * to 118 are kept. This needs a layout built from the full text, so onMeasure calls it after
     * measuring without a line limit.
     */
    private String getCollapsedTextContent() {
        CharSequence sequence = mExpandableTextContent.subSequence(0, (getLastEndLineIndex() - 1));
        String collapseSequence = removeEndLineBreak(sequence);
        return new SpannableStringBuilder(collapseSequence).append("...").toString();
    }

    private int getLastEndLineIndex() {
        return getTextViewPosition(mTvView, mMaxCollapsedLines);
    }

    /**
     * Returns the character offset where line maxLines ends in the current layout. It returns 0
     * when the view is null or has fewer lines than maxLines.
     */
    private int getTextViewPosition(TextView textView, int maxLines) {
        if (textView == null) {
            return 0;
        }
        int position = 0;

        Layout textViewLayout = textView.getLayout();
        int maxTextViewLines = textView.getLineCount();

        if (maxTextViewLines >= maxLines) {
            position = textViewLayout.getLineEnd(maxLines - 1);
        }

        return position;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAnimating) {
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation, so the lookup happens here.
        super.onFinishInflate();
        findViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full work runs once after each setText, and only when the view is not GONE. Other
        // passes just measure normally.
        if (mRelayout && getVisibility() != View.GONE) {
            mRelayout = false;
            // The first measure has no line limit, so getLineCount gives the number of lines the
            // whole text needs.
            mTvView.setMaxLines(Integer.MAX_VALUE);
            mTvView.setEllipsize(TextUtils.TruncateAt.END);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            //不超过最大行数，不需要展开收缩控件
            if (mTvView.getLineCount() <= mMaxCollapsedLines) {
                if (mToggleView != null) {
                    mToggleView.setVisibility(View.GONE);
                }
                mCollapsed = false;
                isOverMaxCollapsedLine = false;

                getLayoutParams().height = mTvView.getRealTextViewHeight(mTvView);
                setCollapseText(mExpandableTextContent, true);
                setVisibility(View.VISIBLE);

                return;
            }

            // Called while the text view still has no line limit, before the limit is applied
            // below.
            mTvView.calculateRealTextViewHeight();

            mCollapsed = true;
            isOverMaxCollapsedLine = true;

            // Limits the text to the collapsed lines and swaps in the truncated content.
            mTvView.setMaxLines(mMaxCollapsedLines);
            mTvView.setEllipsize(TextUtils.TruncateAt.END);
            setCollapseText(getCollapsedTextContent(), true);

            if (mToggleView != null) {
                mToggleView.setVisibility(mExpandToggleShow ? View.VISIBLE : View.GONE);
            }

            // The text view's height for the allowed lines becomes the container's fixed height.
            mCollapsedHeight = mTvView.getLineHeight(mMaxCollapsedLines);
            getLayoutParams().height = mCollapsedHeight;

            // Measures again so that the measured sizes reflect the collapsed height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The margin is taken from this collapsed measurement and is reused by every animation
            // frame.
            mMarginBetweenTxtAndBottom = getMeasuredHeight() - mTvView.getMeasuredHeight();
            // Makes the container visible again after setChildViewText hid it, or hides it when
            // the content is empty.
            setVisibility(TextUtils.isEmpty(mExpandableTextContent) ? View.GONE : View.VISIBLE);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Uses the end-span-image variant only when that option is on and the text exceeds the limit;
     * otherwise it uses the plain call.
     */
    private void setCollapseText(CharSequence sequence, boolean expand) {
        if (mTextExpandToggleEndSpanImageShow && isOverMaxCollapsedLine) {
            mTvView.setCollapseTextWithEndSpanImage(sequence, expand);
        } else {
            mTvView.setCollapseText(sequence, expand);
        }
    }

    /**
     * Removes any number of trailing newlines, so "abc\n\n" becomes "abc" and the "..." does not
     * land on an empty line.
     */
    private String removeEndLineBreak(CharSequence text) {
        String string = text.toString();
        while (string.endsWith("\n")) {
            string = string.substring(0, (string.length() - 1));
        }
        return string;
    }

    /**
     * Simple listener to listen for any callbacks when the expandable text view
     * either expands or collapses.
     *
     * @param listener the expand listener
     */
    public void setOnExpandStateChangeListener(final OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Set the TextView's text content within this expandable layout.
     *
     * @param text text to set
     */
    public void setText(CharSequence text) {
        // mTvView must already be found, or this dereference throws.
        mExpandableTextContent = text;
        mTvView.setText(text);

        // Reset collapsed height and mark for re-measuring.
        clearAnimation();
        // Cancels any delayed collapse swap still pending from an earlier click.
        mHandler.removeCallbacksAndMessages(null);
        // The next onMeasure recomputes line count, collapsed text and heights because of
        // mRelayout.
        mCollapsedHeight = getMeasuredHeight();
        mRelayout = true;
    }

    /**
     * Returns the TextView's text content. If no TextView is found, it will
     * return empty content.
     *
     * @return the TextView's text content
     */
    public CharSequence getText() {
        // mTvView is null until inflation finishes.
        if (mTvView == null) {
            return "";
        }
        return mTvView.getText();
    }

    private void init(final Context context, final AttributeSet attrs) {
        // The TypedArray is recycled only after setupExpandToggleController has read the toggle
        // attributes from it.
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.uilib_ExpandableTextView);
        mMaxCollapsedLines = attributes.getInt(R.styleable.uilib_ExpandableTextView_uilib_maxCollapsedLines, MAX_COLLAPSED_LINES);
        mAnimationDuration = attributes.getInt(R.styleable.uilib_ExpandableTextView_uilib_animDuration, DEFAULT_ANIM_DURATION);
        mAnimAlphaStart = attributes.getFloat(R.styleable.uilib_ExpandableTextView_uilib_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        mExpandableTextId = attributes.getResourceId(R.styleable.uilib_ExpandableTextView_uilib_expandableTextId, R.id.uilib_expandable_text);
        mExpandCollapseToggleId = attributes.getResourceId(R.styleable.uilib_ExpandableTextView_uilib_expandCollapseToggleId, R.id.uilib_expand_collapse);
        mExpandToggleOnTextClick = attributes.getBoolean(R.styleable.uilib_ExpandableTextView_uilib_expandToggleOnTextClick, true);
        mExpandToggleShow = attributes.getBoolean(R.styleable.uilib_ExpandableTextView_uilib_expandToggleShow, false);
        mTextExpandToggleEndSpanImageShow = attributes.getBoolean(R.styleable.uilib_ExpandableTextView_uilib_expandTextEndToggleSpanImage, false);

        mExpandIndicatorController = setupExpandToggleController(getContext(), attributes);

        attributes.recycle();

        setOrientation(VERTICAL);
    }

    /**
     * Simple util method to help find the children views
     * within this expandable text view instance.
     */
    private void findViews() {
        // The child with the configured id must be a CollapseTextView, or the cast throws.
        mTvView = (CollapseTextView) findViewById(mExpandableTextId);
        // Clicks on the text toggle the state only when that option is on; otherwise its listener
        // is cleared.
        if (mExpandToggleOnTextClick) {
            mTvView.setOnClickListener(this);
        } else {
            mTvView.setOnClickListener(null);
        }

        mToggleView = findViewById(mExpandCollapseToggleId);
        
        if (mToggleView != null) {
            // The toggle view is wired up only when it is shown; otherwise it is hidden and gets
            // no click listener.
            if (mExpandToggleShow) {
                mExpandIndicatorController.setView(mToggleView);
                mExpandIndicatorController.changeState(mCollapsed);
                mToggleView.setOnClickListener(this);
            } else {
                mToggleView.setVisibility(GONE);
            }
        }
    }

    /**
     * Forwarded only when the end-span-image option is on.
     */
    public void setEndSpanImage(int expandDrawable, int collapseDrawable) {
        if (mTvView != null && mTextExpandToggleEndSpanImageShow) {
            mTvView.setEndSpanImage(expandDrawable, collapseDrawable);
        }
    }

    /**
     * Forwards the margins to the text view whatever the option is.
     */
    public void setEndSpanImageMargin(int leftMargin, int rightMargin) {
        mTvView.setEndSpanImageMargin(leftMargin, rightMargin);
    }

    /**
     * Changes the container height step by step between two values and requests a layout on each
     * frame.
     */
    class ExpandCollapseAnimation extends Animation {

        private final View mTargetView;
        private final int mStartHeight;
        private final int mEndHeight;

        ExpandCollapseAnimation(final View view, final int startHeight, final int endHeight) {
            mTargetView = view;
            mStartHeight = startHeight;
            mEndHeight = endHeight;
            setDuration(mAnimationDuration);
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation t) {
            // Linear interpolation; for example, 300 to 660 at time 0.5 gives 480.
            final int newHeight = (int) (mStartHeight +
                    (mEndHeight - mStartHeight) * interpolatedTime);

            // The text view's max height follows the container minus the bottom margin, so the
            // text is clipped inside it.
            mTvView.setMaxHeight(newHeight - mMarginBetweenTxtAndBottom);

            // Alpha
            if (Float.compare(mAnimAlphaStart, 1.0f) != 0) {
                mTvView.setAlpha(mAnimAlphaStart + interpolatedTime * (1.0f - mAnimAlphaStart));
            }

            final ViewGroup.LayoutParams lp = mTargetView.getLayoutParams();
            lp.height = newHeight;
            mTargetView.requestLayout();
        }

        @Override
        public void initialize(final int width, final int height, final int parentWidth,
                               final int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Returning true tells the framework that this animation changes the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Content width, the container width minus horizontal padding, taken from the first positive
     * width and then reused.
     */
    private int mWidth;
    private String mContent;
    /**
     * Counts the posted retries while the width is still unknown.
     */
    private int retryTime;

    /**
     * Sets the text while the container is invisible, then tries to fix the text child's width.
     * onMeasure makes the container visible once it has been measured.
     */
    public void setChildViewText(String content) {
        mContent = content;
        setVisibility(View.INVISIBLE);
        setText(mContent);
        doSetContent();
    }

    private void doSetContent() {
        if (mContent == null) {
            return;
        }
        if (mWidth <= 0 && getWidth() > 0) {
            mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        // With no width yet, a retry is posted to the UI queue. Once more than ten retries have
        // run, the counter resets and the text is set without fixing the width.
        if (mWidth <= 0) {
            if (retryTime > 10) {
                retryTime = 0;
                setText(mContent);
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    retryTime++;
                    doSetContent();
                }
            });
        } else {
            // With the width known, the text child gets that fixed width and a wrapping height, so
            // its line breaks match the available space. Then setText marks a new measure.
            ViewGroup.LayoutParams lp = mTvView.getLayoutParams();
            lp.width = mWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTvView.setLayoutParams(lp);
            setText(mContent);
        }
    }
}
