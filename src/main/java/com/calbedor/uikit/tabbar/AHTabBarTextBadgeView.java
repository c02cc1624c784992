package com.calbedor.uikit.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.uikit.view.AHBadgeView;

/**
 * A text tab of a sliding tab bar: the title (with optional icon and subtitle) and a badge at its
 * top right.
 */
public class AHTabBarTextBadgeView extends FrameLayout {

    private final TabbarTextParent textParent;
    private final AHBadgeView badgeView;

    public AHTabBarTextBadgeView(Context context) {
        this(context, null);
    }

    public AHTabBarTextBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textParent = new TabbarTextParent(context);
        addView(textParent, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeView = new AHBadgeView(context);
        addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public TextView getTargetView() {
        return textParent.getTextView();
    }

    public ImageView getTargetIcon() {
        return textParent.getIconView();
    }

    public TextView getSubTextView() {
        return textParent.getSubTextView();
    }

    public TabbarTextParent getTabbarTextParent() {
        return textParent;
    }

    public AHBadgeView getBadgeView() {
        return badgeView;
    }

    /** Room the laid-out badge needs right of the title: its width less the overlap. */
    public int rightTargetGap() {
        int width = badgeView.getWidth() > 0 ? badgeView.getWidth() : measuredBadgeWidth();
        return Math.max(0, width - (int) badgeView.getHorizontalOffset());
    }

    /** Same room, measured before layout (for callers that relayout at once). */
    public int getGapWidth() {
        return Math.max(0, measuredBadgeWidth() - (int) badgeView.getHorizontalOffset());
    }

    /** Room a dot badge needs: its width. */
    public int getRedDotGapWidth() {
        return measuredBadgeWidth();
    }

    private int measuredBadgeWidth() {
        if (badgeView.getVisibility() == View.GONE) {
            return 0;
        }
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        badgeView.measure(spec, spec);
        return badgeView.getMeasuredWidth();
    }
}
