/*
 * Styles the text views of an AHSlidingTabBar directly. On each color update it pads every badge
 * tab, then gives the tab at the current index bold, focus-colored text and the other tabs normal
 * text, each optionally with a stroked, rounded rectangle background. The constructor seeds
 * padding, background and stroke values from resources. The setters change these fields, and the
 * change shows on the next updateTabTextColor call. setIsCenterMode ignores its argument and
 * applies the gravity stored by setParentContainerGravity, or start-top.
 */
package com.calbedor.commonlib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.uikit.tabbar.AHSlidingTabBar;
import com.calbedor.uikit.tabbar.AHTabBarTextBadgeView;
import com.calbedor.uikit.utils.ScreenUtils;

public class CusAHSlidingTabBar extends AHSlidingTabBar {
	private int tabViewCorner = 0;
	private int tabTextPadding;
	private int tabTextMargins;
	private int tabTextBgNormal;
	private int tabTextBgActive;

	/**
	 * -1 means no gravity was given, so setIsCenterMode falls back to START | TOP.
	 */
	private int mGravity = -1;

	private int mActiveStrokeColor;
	private int mNormalStrokeColor;
	private int mStrokeWidth;

	/**
	 * Zero keeps square corners; when nonzero it is set after tabViewCorner and overrides it.
	 */
	private int mCornerRadius;

	public CusAHSlidingTabBar(Context context) {
		this(context, null);
	}

	public CusAHSlidingTabBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CusAHSlidingTabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		tabTextBgActive = context.getResources().getColor(R.color.ahlib_common_slidbar_focus_color);
		tabTextBgNormal = context.getResources().getColor(R.color.ahlib_common_slidbar_normal_color);
		tabTextPadding = ScreenUtils.dpToPxInt(context, 10);
		tabTextMargins = ScreenUtils.dpToPxInt(context, 6);

		// A 0.5dp border; if the conversion yields 0, no stroke is drawn.
		mStrokeWidth = ScreenUtils.dpToPxInt(context, 0.5f);
		mActiveStrokeColor = context.getResources().getColor(R.color.ahlib_common_slidbar_border_color);
		// Both stroke colors start from the same resource, so active and normal borders match
		// until one is changed by its setter.
		mNormalStrokeColor = context.getResources().getColor(R.color.ahlib_common_slidbar_border_color);
	}



	@Override
	public void setTabTextBgFocus(int color) {
		super.setTabTextBgFocus(color);
		// The local copy lets updateTabTextColor see the value that was passed to the base class.
		tabTextBgActive = color;
	}

	@Override
	public void setTabTextBg(int color) {
		super.setTabTextBg(color);
		tabTextBgNormal = color;
	}

	@Override
	public void setStyle(int style) {
		super.setStyle(style);
		// -1 is nonzero, so stroked backgrounds are still built after a style change.
		tabTextBgActive = -1;
		tabTextBgNormal = -1;
		ColorStateList tabTextColor = getResources().getColorStateList(R.color.ahlib_common_slidbar_text_color, null);
		super.setTabTextColor(tabTextColor);
		super.setTabTextColorFocus(getResources().getColor(R.color.ahlib_common_slidbar_text_focus_color, null));
	}

	@Override
	public void updateTabTextColor(int currentItem, float relativeOffset) {
		// Children that are not AHTabBarTextBadgeView are skipped untouched.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tabView = tabsContainer.getChildAt(i);
			if (tabView instanceof AHTabBarTextBadgeView) {
				AHTabBarTextBadgeView bdView = (AHTabBarTextBadgeView) tabView;

				// A visible icon adds 6dp on the sides and 2dp above and below; with the defaults
				// that gives 16dp sides and 8dp vertical padding.
				if (bdView.getTargetIcon().getVisibility() == View.VISIBLE) {
					int sidePadding = (int) ScreenUtils.dpToPx(getContext(), 6);
					int topBottomPadding = (int) ScreenUtils.dpToPx(getContext(), 2);
					TextView targetView = bdView.getTargetView();
					targetView.setPadding(tabTextPadding + sidePadding, 
							tabTextMargins + topBottomPadding,
							tabTextPadding + sidePadding, 
							tabTextMargins + topBottomPadding);
				} else {
					bdView.getTargetView().setPadding(tabTextPadding, tabTextMargins, tabTextPadding, tabTextMargins);
				}

				if (i == currentItem) {
					// A per-tab style only applies once relativeOffset is exactly 1. That branch
					// changes the text color alone, leaving the background and typeface from
					// earlier calls.
					if (mTabBarStyleArray != null && mTabBarStyleArray.get(currentItem) != null && mTabBarStyleArray.get(currentItem).getTabTextColorFocus() != 0
							&& relativeOffset == 1.f) {
						bdView.getTargetView().setTextColor(mTabBarStyleArray.get(currentItem).getTabTextColorFocus());
					} else {
						// Only whether this value is nonzero matters; the drawable gets a stroke
						// and corners but no fill color from it.
						if (tabTextBgActive != 0) {
							GradientDrawable bg = new GradientDrawable();
							bg.setGradientType(GradientDrawable.RECTANGLE);

							if (tabViewCorner != 0) {
								bg.setCornerRadius(tabViewCorner);
							}

							if (mStrokeWidth != 0) {
								bg.setStroke(mStrokeWidth, mActiveStrokeColor);
							}

							if (mCornerRadius != 0) {
								bg.setCornerRadius(mCornerRadius);
							}

							bdView.getTargetView().setBackground(bg);
						}
						// A null typeface with BOLD gives the default family in bold.
						bdView.getTargetView().setTypeface(null, Typeface.BOLD);
						bdView.getTargetView().setTextColor(tabTextColorFocus);
						bdView.getTargetView().invalidate();
					}
				} else {
					// Non-current tabs also read the style entry at currentItem, not at i.
					if (mTabBarStyleArray != null && mTabBarStyleArray.get(currentItem) != null && mTabBarStyleArray.get(currentItem).getTabTextColor() != 0
							&& relativeOffset == 1.f) {
						bdView.getTargetView().setTextColor(mTabBarStyleArray.get(currentItem).getTabTextColor());
					} else {
						if (tabTextBgNormal != 0) {
							GradientDrawable bg = new GradientDrawable();
							bg.setGradientType(GradientDrawable.RECTANGLE);

							if (mStrokeWidth != 0) {
								bg.setStroke(mStrokeWidth, mNormalStrokeColor);
							}

							if (mCornerRadius != 0) {
								bg.setCornerRadius(mCornerRadius);
							}

							bdView.getTargetView().setBackground(bg);
						}
						bdView.getTargetView().setTypeface(null, Typeface.NORMAL);
						bdView.getTargetView().setTextColor(tabTextColor);
						bdView.getTargetView().invalidate();
					}
				}
				
				// 只有一个 tab 且居中时,使用单个居中时的文字颜色
				if (tabsContainer.getChildCount() == 1 && isCenterMode()) {
					// This runs after the branches above, so it replaces whichever text color they
					// set.
					bdView.getTargetView().setTextColor(tabTextColorFocusSingleCenter);
					bdView.getTargetView().invalidate();
				}
			}

		}

	}

	public void setParentContainerGravity(int mGravity) {
		// Takes effect only on the next setIsCenterMode call.
		this.mGravity = mGravity;
	}

	@Override
	public void setIsCenterMode(boolean isCenterMode) {
		// The base class is not called here.
		if (mGravity != -1) {
			tabsContainer.setGravity(mGravity);
		} else {
			tabsContainer.setGravity(Gravity.START | Gravity.TOP);
		}
	}

	/**
	 * In pixels; zero turns off the stroke on both active and normal tabs.
	 */
	public void setStokeWidth(int width) {
		this.mStrokeWidth = width;
	}

	public void setStokeActiveColor(int activeColor) {
		this.mActiveStrokeColor = activeColor;
	}

	public void setStokeNormalColor(int normalColor) {
		this.mNormalStrokeColor = normalColor;
	}

	/**
	 * Radius in pixels for all four corners of both active and normal backgrounds.
	 */
	public void setCornerRadius(int lefbottom) {
		this.mCornerRadius = lefbottom;
	}

}
