/*
 * A TextView drawn as a badge. showTextBadge and showCircleDotBadge each reset padding, size and a
 * fresh GradientDrawable background, make the view visible and record badgeType; hideBadge hides
 * it and resets the type. The stroke width and the dot flag are read only inside the show methods,
 * so changing them affects the next show call, not the badge already showing. The offsets and the
 * centre flag are only stored here for callers to read.
 */
package com.calbedor.uikit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.calbedor.uikit.utils.ScreenUtils;

/**
 * A red badge: a rounded label with a count or short text, or a plain dot. Hidden until shown.
 * The offsets say how far the badge overlaps its target (right and top edges).
 */
public class AHBadgeView extends TextView {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_DOT = 1;

    /**
     * Parsed once when the class loads, then shared by both badge shapes.
     */
    private static final int BADGE_COLOR = Color.parseColor("#FFFF4A4A");

    /**
     * Starts as TYPE_NONE to match the GONE visibility the constructor sets.
     */
    private int badgeType = TYPE_NONE;
    private float horizontalOffset;
    private float verticalOffset;
    private int strokeWidth;
    private boolean circleDotStyleForTextTarget;
    private boolean targetShowInCenterHorizontal;

    public AHBadgeView(Context context) {
        this(context, null);
    }

    public AHBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // The size is in dip rather than sp, so the badge text does not follow the user's font
        // scale.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setVisibility(GONE);
    }

    public void showTextBadge(String text) {
        showTextBadge(text, false);
    }

    /** Shows text in a rounded badge; sharpCorner squares off the bottom-left corner. */
    public void showTextBadge(String text, boolean sharpCorner) {
        badgeType = TYPE_TEXT;
        int padH = ScreenUtils.dpToPxInt(getContext(), 4);
        setPadding(padH, 0, padH, 0);
        setMinWidth(ScreenUtils.dpToPxInt(getContext(), 14));
        setMinHeight(ScreenUtils.dpToPxInt(getContext(), 14));
        // Lifts the fixed size a dot badge sets, so the text is not clipped.
        setMaxWidth(Integer.MAX_VALUE);
        setMaxHeight(Integer.MAX_VALUE);
        setText(text);
        // The 7 dp radius is half the 14 dp minimum height, so a single character shows as a
        // circle and longer text as a pill.
        float r = ScreenUtils.dpToPx(getContext(), 7);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(BADGE_COLOR);
        if (sharpCorner) {
            // The radii go in x/y pairs for top-left, top-right, bottom-right, then bottom-left.
            // Zeroing the last pair squares only the bottom-left corner.
            bg.setCornerRadii(new float[]{r, r, r, r, r, r, 0, 0});
        } else {
            bg.setCornerRadius(r);
        }
        // The stroke is drawn only when a width above 0 was set before this call.
        if (strokeWidth > 0) {
            bg.setStroke(strokeWidth, Color.WHITE);
        }
        setBackground(bg);
        setVisibility(VISIBLE);
    }

    /** Shows a small dot with no text. */
    public void showCircleDotBadge() {
        badgeType = TYPE_DOT;
        setText("");
        // Padding is cleared so it cannot shrink the small dot's drawing area.
        setPadding(0, 0, 0, 0);
        // The dot is 6 dp when it sits on a text target, otherwise 8 dp. For example, 8 dp at
        // density 2 gives 16 px.
        int size = ScreenUtils.dpToPxInt(getContext(), circleDotStyleForTextTarget ? 6 : 8);
        setMinWidth(size);
        setMinHeight(size);
        // setWidth and setHeight pin both the minimum and maximum size, so the dot keeps exactly
        // this size even though its text is empty.
        setWidth(size);
        setHeight(size);
        GradientDrawable bg = new GradientDrawable();
        // An oval drawn inside a square view gives a circle.
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(BADGE_COLOR);
        if (strokeWidth > 0) {
            bg.setStroke(strokeWidth, Color.WHITE);
        }
        setBackground(bg);
        setVisibility(VISIBLE);
    }

    public void hideBadge() {
        // Only the type and visibility change. The last text and background stay set until the
        // next show call replaces them.
        badgeType = TYPE_NONE;
        setVisibility(GONE);
    }

    /** TYPE_TEXT (0) for a text badge, TYPE_DOT (1) for a dot, TYPE_NONE while hidden. */
    public int getBadgeType() {
        return badgeType;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public float getVerticalOffset() {
        return verticalOffset;
    }

    public void setBadgeStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setCircleDotStyleForTextTarget(boolean circleDotStyleForTextTarget) {
        this.circleDotStyleForTextTarget = circleDotStyleForTextTarget;
    }

    public void setTargetShowInCenterHorizontal(boolean targetShowInCenterHorizontal) {
        this.targetShowInCenterHorizontal = targetShowInCenterHorizontal;
    }

    public boolean isTargetShowInCenterHorizontal() {
        return targetShowInCenterHorizontal;
    }
}
