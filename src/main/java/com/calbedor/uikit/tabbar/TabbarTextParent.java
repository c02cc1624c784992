package com.calbedor.uikit.tabbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.uikit.utils.ScreenUtils;

/**
 * The content of a text tab: an optional icon, the title and an optional subtitle under it.
 */
public class TabbarTextParent extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private final TextView subTextView;

    public TabbarTextParent(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setSingleLine(true);
        texts.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subTextView = new TextView(context);
        subTextView.setSingleLine(true);
        subTextView.setTextSize(10);
        subTextView.setVisibility(GONE);
        texts.addView(subTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getSubTextView() {
        return subTextView;
    }

    /**
     * Gives the icon a fixed width (dp) so the picture alone stands for the tab. Returns false,
     * leaving the icon as it is, when no width is configured.
     */
    public boolean setImageScaledWidth(int widthDp) {
        if (widthDp <= 0) {
            return false;
        }
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.width = ScreenUtils.dpToPxInt(getContext(), widthDp);
        iconView.setLayoutParams(lp);
        return true;
    }
}
