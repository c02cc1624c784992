/*
 * Builds a horizontal sliding tab bar on top of AHBaseSlidingTabBar from plain text,
 * text-plus-icon or image adapters, then styles the tab views the base class puts into
 * tabsContainer. After the base rebuilds tabs, or after a scroll settles on a tab, updateTabStyles
 * reapplies size, typeface and caps, and updateTabTextColor reapplies colors, padding, background
 * pills and bold to every AHTabBarTextBadgeView child. The badge methods reshape the badged tab's
 * right padding and margin, and sometimes the next tab's left side, so a badge does not widen the
 * row; hideBadge puts back the shared default layout params. Per-position TabBarStyleInfo entries,
 * set directly or pulled from an IAHNavDateListener, drive animated background changes, indicator
 * color and text colors in changeTabBarStyle, which uses mLastPageSelected and
 * mFirstChangeTabBarStyleArray to skip work it has already done. setStyle and setSubStyle
 * overwrite whole groups of these fields at once.
 */
package com.calbedor.commonlib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calbedor.ahcommonlib.R;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;
import com.calbedor.uikit.tabbar.AHBaseSlidingTabBar;
import com.calbedor.uikit.tabbar.AHSlidingTabBar;
import com.calbedor.uikit.tabbar.AHTabBarTextBadgeView;
import com.calbedor.uikit.tabbar.IAHNavDateListener;
import com.calbedor.uikit.tabbar.TabbarLinearLayout;
import com.calbedor.uikit.tabbar.TabbarTextParent;
import com.calbedor.uikit.tabbar.adapter.AHBaseSlidingBarAdapter;
import com.calbedor.uikit.tabbar.adapter.IAHPagerAdapter;
import com.calbedor.uikit.tabbar.bean.TabBarStyleInfo;
import com.calbedor.uikit.tabbar.bean.TabEntity;
import com.calbedor.uikit.utils.LogUtil;
import com.calbedor.uikit.utils.ScreenUtils;
import com.calbedor.uikit.view.AHBadgeView;

import java.util.ArrayList;
import java.util.List;

public class CustomerAHSlidingTabBar extends AHBaseSlidingTabBar {

    private static final String TAG = AHSlidingTabBar.class.getSimpleName();
    /**
     * Separator that splits a tab title into main text and sub-text, e.g. "News#Hot" shows "News"
     * with "Hot" in the sub-text view; used as a regex by String.split, where "#" has no special
     * meaning.
     */
    private static final String REGEX = "#";
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor
    };


    private boolean textAllCaps = false;
    /**
     * Applied in dip units by updateTabStyles, so 16 gives 16dp text whatever setter parameter
     * names suggest.
     */
    private int tabTextSize = 16;
    private Typeface tabTypeface = Typeface.SANS_SERIF;
    private int tabTypefaceStyle = Typeface.NORMAL;

    /**
     * When false, onScrollChanged skips exactly one listener call and then sets this back to true.
     */
    protected boolean isNeedCallbackScroll=true;


    /**
     * Per-position styles keyed by tab index; replaced wholesale by updateTabBarStyleArray or
     * setTabBarStyleArray, and read by updateTabTextColor and changeTabBarStyle.
     */
    protected SparseArray<TabBarStyleInfo> mTabBarStyleArray = new SparseArray<>();


    protected ColorStateList tabTextColor;
    protected int tabTextColorFocus;
    /**
     * Used instead of the focus color when there is exactly one tab and center mode is on.
     */
    protected int tabTextColorFocusSingleCenter;
    /**
     * Fill colors for the selected and unselected text pill; 0 means updateTabTextColor sets no
     * background, so a tab keeps whatever pill it had before.
     */
    private int tabTextBgActive = 0;
    private int tabTextBgNormal = 0;
    /**
     * Badge offsets in pixels, 5dp and 10dp by default; the showBadge overload that takes offsets
     * overwrites them and the overloads without offsets reuse the last stored pair.
     */
    private float badge_text_overlay_horizontal;
    private float badge_text_overlay_vertical;
    /**
     * Read only by setTextTabs and setTextPicTabs: a non-empty image URL wins, otherwise the color
     * is applied only when it differs from white.
     */
    private int baseBgColor = Color.WHITE;
    private String baseBgImage;
    /**
     * When true, the selected tab's text gets fake bold and the others have it cleared.
     */
    private boolean isTabTextBold;

    /**
     * Kept so setTextTabs and setTextPicTabs can reapply the sub-style presets after installing a
     * new adapter.
     */
    private int mSubStyle;

    /**
     * When false, notifyDataSetChanged, settled scrolls and onClick leave text colors alone.
     */
    protected boolean mAutoUpdateTextColor = true;

    /**
     * Called on every onDraw, not only when scrolling ends.
     */
    private AHSlidingTabBar.OnScrollStopListener onScrollStopListener;

    /**
     * Supplies navigation entities for the skin icons and, when non-empty, the per-position style
     * array.
     */
    private IAHNavDateListener dataListener;

    /**
     * The adapter built in setTextTabs reads this field on every call rather than holding its own
     * reference.
     */
    private List<String> mTextTabs = null;

    private AHBaseSlidingBarAdapter textAdapter = null;
    private AHBaseSlidingBarAdapter imageAdapter = null;

    /**
     * Horizontal padding of each tab's text view; tabTextMargins below is applied as its top and
     * bottom padding in updateTabTextColor.
     */
    private int tabTextPadding;
    private int tabTextMargins;

    private AHSlidingTabBar.OnScrollChangedListener mOnScrollChangedListener;

    private boolean isSkinStatus;

    private AHTextPicSlidingBarAdapter textPicAdapter;

    public CustomerAHSlidingTabBar(Context context) {
        this(context, null);
    }

    public CustomerAHSlidingTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; initSlidingTabBarData runs after the base constructor, so an
     * override in a subclass runs before that subclass's own field initializers.
     */
    public CustomerAHSlidingTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSlidingTabBarData();
    }

    /**
     * Loads the default badge offsets and text colors from dimensions and color resources, then
     * hands off to the base changedSkin.
     */
    protected void initSlidingTabBarData() {

        // dpToPxInt turns dp into whole pixels, e.g. 5dp at density 3 gives 15.
        badge_text_overlay_horizontal = ScreenUtils.dpToPxInt(getContext(), 5);
        badge_text_overlay_vertical = ScreenUtils.dpToPxInt(getContext(), 10);

        tabTextSize = 16;
        tabTextColor = getContext().getResources().getColorStateList(R.color.ahsbar_common_color02);
        tabTextColorFocus = getContext().getResources().getColor(R.color.ahsbar_common_snackbar_blue);
        tabTextColorFocusSingleCenter = getContext().getResources().getColor(R.color.ahsbar_common_color02);

        changedSkin();
    }

    @Override
    protected void notifyDataSetChanged() {
        notifyDataSetChanged(false);
    }

    @Override
    protected void notifyDataSetChanged(boolean isReuseView) {
        super.notifyDataSetChanged(isReuseView);

        updateTabStyles();
        if (mAutoUpdateTextColor) {
            updateTabTextColor(currentPosition);
        }
    }

    @Override
    protected void updateChildViewWhenScroll(int currentPosition, int currentPositionOffset) {
        super.updateChildViewWhenScroll(currentPosition, currentPositionOffset);
        if (currentPositionOffset == 0) {
            updateTabStyles();
            if(mAutoUpdateTextColor) {
                updateTabTextColor(currentPosition);
            }
        }
    }

    /**
     * 创建图片tab
     *
     * @param drawable
     * @param layoutParams
     * @return
     */
    protected ImageView createImageTab(Drawable drawable,
                                       FrameLayout.LayoutParams layoutParams) {
        ImageView tabView = new ImageView(getContext());
        tabView.setImageDrawable(drawable);
        if (layoutParams != null) {
            tabView.setLayoutParams(layoutParams);
        }
        return tabView;
    }

    /**
     * 创建文本tab
     *
     * @param title
     * @return
     */
    protected AHTabBarTextBadgeView createTextTab(String title) {
        AHTabBarTextBadgeView tab = new AHTabBarTextBadgeView(getContext());
        tab.getTargetView().setText(title);
        tab.getTargetView().setGravity(Gravity.CENTER);
        return tab;
    }

    /**
     * Builds a tab from a TabEntity: the title may be split into main and sub-text, the entity's
     * default icon is shown at once, and a remote icon, if the entity has a URL, is loaded
     * asynchronously and may replace or hide the text.
     */
    protected AHTabBarTextBadgeView createTextAndPicTab(AHTextPicSlidingBarAdapter adapter, final int index) {
        AHTabBarTextBadgeView tab = new AHTabBarTextBadgeView(getContext());
        final TextView tv = tab.getTargetView();
        final TabbarTextParent parent = tab.getTabbarTextParent();
        final String title = adapter.getItem(index).getTitle();
        final TabEntity tabEntity = adapter.getItem(index);

        // Splits only when "#" appears after the first character and is not the last one: "#Hot"
        // and "News#" stay whole, and "A#B#C" shows "A" and "B" while "C" is dropped.
        if (TextUtils.isEmpty(title) || title.indexOf(REGEX) <= 0 || title.endsWith(REGEX)) {
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
        } else {
            String[] texts = title.split(REGEX);
            tv.setText(texts[0]);
            tv.setGravity(Gravity.CENTER);
            TextView subTextView = tab.getSubTextView();
            subTextView.setVisibility(VISIBLE);
            subTextView.setText(texts[1]);
        }

        // A null entity leaves a text-only tab.
        if (tabEntity == null) return tab;

        if (tab.getTargetIcon() != null) {
            // The default icon goes in before the remote load so the tab has an image while the
            // URL is fetched.
            tab.getTargetIcon().setImageDrawable(tabEntity.getDefaultIcon());
        }
        final String iconUrl = tabEntity.getTitleIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            final ImageView ivIcon = tab.getTargetIcon();
            // The callbacks hold the text view, icon view and parent, and update them whenever the
            // load finishes, which may be after the tab has been built and added.
            AHPictureHelper.getInstance().loadBitmap(iconUrl, new BitmapLoadListener() {
                @Override
                public void onStart(String url) {
                    // If the parent accepts the entity's picture width, the text is removed from
                    // layout so the icon replaces it; otherwise placeholder text is set and made
                    // INVISIBLE, so the text view still takes up its space next to the icon.
                    if (parent.setImageScaledWidth(tabEntity.getTabPicWidthDp())) {
                        tv.setVisibility(GONE);
                        ivIcon.setVisibility(VISIBLE);
                    } else {
                        tv.setText("正正" + " ");
                        tv.setVisibility(INVISIBLE);
                        ivIcon.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onFailure(String imageUri, Throwable throwable) {
                    LogUtil.e(TAG, "onLoadingFailed title:" + title + " failReason:" + throwable);
                    // On failure the default icon is restored, or the icon view is hidden when the
                    // entity has none.
                    if (tabEntity.getDefaultIcon() != null) {
                        ivIcon.setImageDrawable(tabEntity.getDefaultIcon());
                    } else {
                        ivIcon.setVisibility(GONE);
                    }
                }

                @Override
                public void onSuccess(String imageUri, Bitmap bitmap) {
                    LogUtil.i(TAG, "onLoadingComplete title:" + title + " bitmap:" + bitmap);
                    // A null bitmap on success leaves the current image untouched.
                    if (bitmap != null) {
                        ivIcon.setImageBitmap(bitmap);
                        ivIcon.setVisibility(VISIBLE);
                    }
                }
            });
        }
        return tab;
    }

    /**
     * Same construction as createTextAndPicTab, but the title comes from getPageTitle, which must
     * be non-null for every index, and icon handling only happens when the adapter implements
     * IAHPagerAdapter; other adapters give text-only tabs.
     */
    protected AHTabBarTextBadgeView createTextTab(PagerAdapter adapter, int index) {
        AHTabBarTextBadgeView tab = new AHTabBarTextBadgeView(getContext());
        final TextView tv = tab.getTargetView();
        final TabbarTextParent parent = tab.getTabbarTextParent();
        final String title = adapter.getPageTitle(index).toString();


        if (TextUtils.isEmpty(title) || title.indexOf(REGEX) <= 0|| title.endsWith(REGEX)) {
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
        } else {
            String[] texts = title.split(REGEX);
            tv.setText(texts[0]);
            tv.setGravity(Gravity.CENTER);
            TextView subTextView = tab.getSubTextView();
            subTextView.setVisibility(VISIBLE);
            subTextView.setText(texts[1]);
        }

        // Without a TabEntity for this page the tab stays text-only.
        if (adapter instanceof IAHPagerAdapter) {
            final TabEntity tabEntity = ((IAHPagerAdapter) adapter).getPageTabEntity(index);
            if (tabEntity == null) return tab;

            if (tab.getTargetIcon() != null) {
                tab.getTargetIcon().setImageDrawable(tabEntity.getDefaultIcon());
            }
            final String iconUrl = tabEntity.getTitleIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView ivIcon = tab.getTargetIcon();
                AHPictureHelper.getInstance().loadBitmap(iconUrl, new BitmapLoadListener() {
                    @Override
                    public void onStart(String url) {
                        // Same layout choice as in createTextAndPicTab: hide the text when the
                        // scaled width is accepted, otherwise keep its space with invisible
                        // placeholder text.
                        if (parent.setImageScaledWidth(tabEntity.getTabPicWidthDp())) {
                            tv.setVisibility(GONE);
                            ivIcon.setVisibility(VISIBLE);
                        } else {
                            tv.setText("正正" + " ");
                            tv.setVisibility(INVISIBLE);
                            ivIcon.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String imageUri, Throwable throwable) {
                        LogUtil.e("AHSlidingTabBar", "onLoadingFailed title:" + title + " failReason:" + throwable);
                        if (tabEntity.getDefaultIcon() != null) {
                            ivIcon.setImageDrawable(tabEntity.getDefaultIcon());
                        } else {
                            ivIcon.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onSuccess(String imageUri, Bitmap bitmap) {
                        LogUtil.i("AHSlidingTabBar", "onLoadingComplete title:" + title + " bitmap:" + bitmap);
                        if (bitmap != null) {
                            ivIcon.setImageBitmap(bitmap);
                            ivIcon.setVisibility(VISIBLE);
                        }
                    }
                });
            }
        }
        return tab;
    }

    @Override
    public void showBadge(int position, String value, float overlayHorizontal,
                          float overlayVertical) {
        // sharpCorner false and strokeWidth -1, where a negative stroke width leaves the badge's
        // current stroke unchanged.
        showBadge(position, value, overlayHorizontal, overlayVertical, false, -1);
    }

    /**
     * Stores the base flag mIsFromRN, which makes badge relayout run immediately instead of on the
     * next pre-draw and makes resetTabLayoutParams measure the gap with getGapWidth.
     */
    public void setFromRN(boolean fromRN) {
        this.mIsFromRN = fromRN;
    }

    public void showBadge(int position, String value, float overlayHorizontal,
                          float overlayVertical, boolean sharpCorner) {
        showBadge(position, value, overlayHorizontal, overlayVertical, sharpCorner, -1);
    }

    /**
     * Shows a text badge with explicit offsets. The offsets are stored so later calls without
     * offsets reuse them, and only AHTabBarTextBadgeView children are handled; an image tab, or an
     * out-of-range position for which getChildAt returns null, is ignored.
     */
    @Override
    public void showBadge(int position, String value, float overlayHorizontal,
                          float overlayVertical, boolean sharpCorner, int strokeWidth) {
        // The base isLastPosition decides whether this badge text is recorded on the container as
        // lastBadgeText.
        if (isLastPosition(position,value)){
            tabsContainer.lastBadgeText = value;
        }

        // In the new style the base class draws the badge and no spacing is adjusted here.
        if (isUsedNewStyle) {
            super.showBadge(position, value, overlayHorizontal, overlayVertical, sharpCorner, strokeWidth);
            return;
        }

        View view = tabsContainer.getChildAt(position);

        badge_text_overlay_horizontal = overlayHorizontal;
        badge_text_overlay_vertical = overlayVertical;
        if (view instanceof AHTabBarTextBadgeView) {
            final AHTabBarTextBadgeView tab = (AHTabBarTextBadgeView) view;
            AHBadgeView badgeView = tab.getBadgeView();
            badgeView.setHorizontalOffset(overlayHorizontal);
            badgeView.setVerticalOffset(overlayVertical);

            if (strokeWidth >= 0) {
                badgeView.setBadgeStrokeWidth(strokeWidth);
            }

            badgeView.showTextBadge(value, sharpCorner);
            // Expanded tabs share the width, so badge-driven padding and margin changes are
            // skipped.
            if (shouldExpand) {
                return;
            }
            // The RN path relayouts at once; otherwise a one-shot pre-draw listener waits until
            // the badge has been measured so the gap width is correct.
            if (mIsFromRN) {
                resetTabLayoutParams(tab, position);
            } else {
                tab.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing a listener through a dead ViewTreeObserver throws
                        // IllegalStateException, hence the isAlive check; returning true lets the
                        // frame draw.
                        if (tab.getViewTreeObserver().isAlive()) {
                            tab.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        resetTabLayoutParams(tab, position);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void showBadge(int position, String value) {
        showBadge(position, value, false, -1);
    }

    @Override
    public void showBadge(int position, String value, boolean sharpCorner) {
        showBadge(position, value, sharpCorner, -1);
    }

    /**
     * Needed by the skin-icon methods, which do nothing without it.
     */
    public void setNavDateListener(IAHNavDateListener mListener) {
        dataListener = mListener;
    }

    /**
     * 切换第二套icon图片样式
     */
    public void showSkinIconStyle2() {
        isSkinStatus = true;
        showSkinIconWithStyle(2);
    }

    /**
     * 切换第一套icon图片样式
     */
    public void showSkinIconStyle() {
        isSkinStatus = false;
        showSkinIconWithStyle(1);
    }

    /**
     * Does nothing without a listener, nav data or style data. The background and indicator come
     * from the current position's entry, or are the defaults when it has none.
     */
    private void showSkinIconWithStyle(int mStyle) {
        if (dataListener != null) {
            List<TabEntity> list = dataListener.getNavDatas();
            if (list == null || list.size() == 0) {
                return;
            }
            // The style array is refreshed first so the emptiness check and the lookup for the
            // current position see the listener's latest data.
            updateTabBarStyleArray();
            if (mTabBarStyleArray.size() == 0) {
                return;
            }
            updateSkinPic(list, mStyle);
            TabBarStyleInfo styleInfo = mTabBarStyleArray.get(currentPosition);
            // The background changes without the crossfade used when the page changes.
            setBackGroundColorWithoutAnal(styleInfo != null ? styleInfo.getBackgroundColor() : getDefaultBackgroundColor());
            updateTabTextColor(currentPosition);
            setRealTimeIndicatorColor(styleInfo != null ? styleInfo.getIndicatorColor() : getIndicatorColor());
        }
    }


    /**
     * 动态修改icon图片
     *
     * @param list
     * @param mStyle 1 使用第一套icon，2 使用第二套icon，其他值不处理
     */
    public void updateSkinPic(List<TabEntity> list, int mStyle) {

        TabbarLinearLayout container = tabsContainer;

        if (list != null && (list.size() == container.getChildCount())) {

            LogUtil.d(TAG, "------->开始切换第二套icon，container.count" + container.getChildCount());

            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view instanceof AHTabBarTextBadgeView) {

                    AHTabBarTextBadgeView tabview = (AHTabBarTextBadgeView) view;
                    final ImageView targetImage = tabview.getTargetIcon();
                    final TabEntity tabEntity = list.get(i);
                    String iconUrl = null;

                    if (1 == mStyle) {
                        iconUrl = tabEntity.getTitleIcon();
                    } else if (2 == mStyle) {
                        iconUrl = tabEntity.getTitleIconStyle2();
                    } else {
                        // Any style other than 1 or 2 leaves the whole loop at the first text tab,
                        // so no icon is reloaded.
                        return;
                    }

                    if (!TextUtils.isEmpty(iconUrl)) {
                        AHPictureHelper.getInstance().loadBitmap(iconUrl, new BitmapLoadListener() {
                            @Override
                            public void onFailure(String imageUri, Throwable throwable) {

                                if (tabEntity.getDefaultIcon() != null) {
                                    targetImage.setImageDrawable(tabEntity.getDefaultIcon());
                                } else {
                                    targetImage.setVisibility(GONE);
                                }
                            }

                            @Override
                            public void onSuccess(String imageUri, Bitmap bitmap) {
                                if (bitmap != null) {
                                    targetImage.setImageBitmap(bitmap);
                                    targetImage.setVisibility(VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            LogUtil.d(TAG, "------->showSkinIconStyle2-->List.size" + ((list == null) ? 0 : list.size()));
        }
    }

    /**
     * Text badge without explicit offsets: applies the offsets stored by the last offset-taking
     * call, or the 5dp and 10dp defaults.
     */
    @Override
    public void showBadge(int position, String value, boolean sharpCorner,
                          int strokeWidth) {
        View view = tabsContainer.getChildAt(position);
        if (isLastPosition(position, value)){
            tabsContainer.lastBadgeText = value;
        }

        if (isUsedNewStyle) {
            super.showBadge(position, value, sharpCorner, strokeWidth);
            return;
        }

        if (view instanceof AHTabBarTextBadgeView) {
            final AHTabBarTextBadgeView tab = (AHTabBarTextBadgeView) view;
            AHBadgeView badgeView = tab.getBadgeView();
            badgeView.setHorizontalOffset(badge_text_overlay_horizontal);
            badgeView.setVerticalOffset(badge_text_overlay_vertical);

            if (strokeWidth >= 0) {
                badgeView.setBadgeStrokeWidth(strokeWidth);
            }

            badgeView.showTextBadge(value, sharpCorner);
            if (shouldExpand) {
                return;
            }
            if (mIsFromRN) {
                resetTabLayoutParams(tab, position);
            } else {
                tab.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (tab.getViewTreeObserver().isAlive()) {
                            tab.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        resetTabLayoutParams(tab, position);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Absorbs the horizontal gap a badge adds to a tab into spacing that already exists. If the
     * gap fits in tabPadding, it is taken from the right padding (padding 18, gap 10 gives right
     * padding 8). If it fits in padding plus margin, the padding goes to 0 and the right margin
     * shrinks (margin 18, gap 30 gives 6). Beyond that, and only when a next tab exists, the next
     * tab's left margin or left padding absorbs the rest. A last tab with a larger gap is not
     * changed.
     */
    public void resetTabLayoutParams(AHTabBarTextBadgeView tab, int position) {
        if (tab == null) {
            return;
        }
        int gapWidth;
        // The non-RN gap comes from rightTargetGap, the RN gap from getGapWidth.
        if (!mIsFromRN) {
            gapWidth = tab.rightTargetGap();
        } else {
            gapWidth = tab.getGapWidth();
        }
        if (gapWidth <= tabPadding) {
            int padding = tabPadding - gapWidth;
            tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), padding, tab.getPaddingBottom());
        } else if (gapWidth <= tabPadding + tabMargins) {
            tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), 0, tab.getPaddingBottom());

            int rightMargin = tabMargins + tabPadding - gapWidth;
            // Layout params are copied before editing because hideBadge assigns shared instances,
            // such as defaultTabLayoutParams, to several tabs at once; editing one in place would
            // move every tab that uses it.
            LinearLayout.LayoutParams params = copyLayoutParams((LinearLayout.LayoutParams) tab.getLayoutParams());
            params.rightMargin = rightMargin;
            tab.setLayoutParams(params);
        } else if (position < tabsContainer.getChildCount() - 1) {
            tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), tab.getPaddingRight(), tab.getPaddingBottom());
            LinearLayout.LayoutParams params = copyLayoutParams((LinearLayout.LayoutParams) tab.getLayoutParams());
            params.rightMargin = 0;
            tab.setLayoutParams(params);

            // The next child is cast without a check, so this branch requires the neighbour to be
            // an AHTabBarTextBadgeView.
            AHTabBarTextBadgeView tabNext = (AHTabBarTextBadgeView) tabsContainer.getChildAt(position + 1);
            if (tabNext.getBadgeView().getBadgeType() == 1) {
                // 下一个tab的badge类型为1时去掉当前tab的右内边距
                tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), 0, tab.getPaddingBottom());
            }
            // With padding 18 and margins 18 (limit 54), a gap of 50 gives the next tab a left
            // margin of 4.
            if (gapWidth <= tabPadding + tabMargins + tabMargins) {
                int leftMargin = tabPadding + tabMargins + tabMargins - gapWidth;
                LinearLayout.LayoutParams paramsNext = copyLayoutParams((LinearLayout.LayoutParams) tabNext.getLayoutParams());
                paramsNext.leftMargin = leftMargin;
                tabNext.setLayoutParams(paramsNext);
            } else {
                LinearLayout.LayoutParams paramsNext = copyLayoutParams((LinearLayout.LayoutParams) tabNext.getLayoutParams());
                paramsNext.leftMargin = 0;
                tabNext.setLayoutParams(paramsNext);
                // Left margin 0, so the next tab's left padding absorbs the rest: 2 * (18 + 18) -
                // 60 = 12, and a gap of 80 gives -8, which is clamped to 0.
                int paddingLeft = (tabMargins + tabPadding) * 2 - gapWidth;
                tabNext.setPadding(Math.max(paddingLeft, 0), tabNext.getPaddingTop(), tabNext.getPaddingRight(), tabNext.getPaddingBottom());
            }
        }
    }

    /**
     * 显示没有文案的红点
     */
    @Override
    public void showBadge(int position) {
        // A dot with the current stroke width.
        showBadge(position, -1);
    }

    /**
     * Shows a dot badge centered over the text. It is laid out at once, with no pre-draw wait and
     * no shouldExpand check, and it does not touch lastBadgeText.
     */
    public void showBadge(int position, int strokeWidth) {
        if (isUsedNewStyle) {
            super.showBadge(position, null, strokeWidth);
            return;
        }

        View v = tabsContainer.getChildAt(position);

        if (v instanceof AHTabBarTextBadgeView) {
            AHTabBarTextBadgeView redDotTab = (AHTabBarTextBadgeView) v;

            AHBadgeView badgeView = redDotTab.getBadgeView();
            // Offsets of -1 together with center-horizontal placement.
            badgeView.setHorizontalOffset(-1);
            badgeView.setVerticalOffset(-1);
            badgeView.setCircleDotStyleForTextTarget(true);
            badgeView.setTargetShowInCenterHorizontal(true);
            if (strokeWidth >= 0) {
                badgeView.setBadgeStrokeWidth(strokeWidth);
            }
            badgeView.showCircleDotBadge();
            // Every tab but the first loses both horizontal paddings before the right one is
            // recomputed below.
            if (position > 0) {
                redDotTab.setPadding(0, redDotTab.getPaddingTop(), 0, redDotTab.getPaddingBottom());
            }

            // Only two tiers here: a gap within tabPadding leaves right padding tabPadding - gap,
            // a gap within padding plus margin zeroes the padding and shrinks the right margin,
            // and a wider gap leaves the padding as set above.
            int gapWidth = redDotTab.getRedDotGapWidth();
            if (gapWidth <= tabPadding) {
                int padding = tabPadding - gapWidth;
                redDotTab.setPadding(redDotTab.getPaddingLeft(), redDotTab.getPaddingTop(), padding, redDotTab.getPaddingBottom());
            } else if (gapWidth <= tabPadding + tabMargins) {
                redDotTab.setPadding(redDotTab.getPaddingLeft(), redDotTab.getPaddingTop(), 0, redDotTab.getPaddingBottom());

                int rightMargin = tabMargins + tabPadding - gapWidth;
                LinearLayout.LayoutParams params = copyLayoutParams((LinearLayout.LayoutParams) redDotTab.getLayoutParams());
                params.rightMargin = rightMargin;
                redDotTab.setLayoutParams(params);
            }


        }
    }

    /**
     * 隐藏红点
     *
     * @param position
     */
    @Override
    public void hideBadge(int position) {
        View view = tabsContainer.getChildAt(position);

        if (view instanceof AHTabBarTextBadgeView) {
            AHTabBarTextBadgeView redDotTab = (AHTabBarTextBadgeView) view;
            // The badge type is read before the badge is hidden.
            int badgeViewType = redDotTab.getBadgeView().getBadgeType();

            // Any hide on a text tab clears the recorded last badge text, whatever the position.
            if (!TextUtils.isEmpty(tabsContainer.lastBadgeText)) {
                tabsContainer.lastBadgeText = "";
            }
            if (isUsedNewStyle) {
                super.hideBadge(position);
                return;
            }

            redDotTab.getBadgeView().hideBadge();

            // Only type 0 badges in a non-expanded bar had their spacing changed, so only they are
            // restored.
            if (shouldExpand || badgeViewType != 0) {
                return;
            }

            int lastTabIndex = tabsContainer.getChildCount() - 1;

            // Restores right padding and the shared params: lastTabPaddingRight and
            // lastTabLayoutParams for the last tab, firstTabLayoutParams for the first, and
            // defaults otherwise; center mode uses the defaults for all.
            LinearLayout.LayoutParams tabLayoutParams = defaultTabLayoutParams;
            int paddingRight = (position == lastTabIndex) ? lastTabPaddingRight
                    : tabPadding;
            redDotTab.setPadding(redDotTab.getPaddingLeft(), redDotTab.getPaddingTop(), paddingRight, redDotTab.getPaddingBottom());
            if (position == 0 && !isCenterMode()) {
                tabLayoutParams = firstTabLayoutParams;
            } else if ((position == lastTabIndex) && !isCenterMode()) {
                tabLayoutParams = lastTabLayoutParams;
            }
            redDotTab.setLayoutParams(tabLayoutParams);
            // The next tab gets its left padding and params back, undoing what
            // resetTabLayoutParams may have given it.
            if (position < lastTabIndex) {
                redDotTab = (AHTabBarTextBadgeView) tabsContainer.getChildAt(position + 1);
                redDotTab.setPadding(tabPadding, redDotTab.getPaddingTop(), redDotTab.getPaddingRight(), redDotTab.getPaddingBottom());
                tabLayoutParams = defaultTabLayoutParams;
                if ((position + 1) == lastTabIndex && !isCenterMode()) {
                    tabLayoutParams = lastTabLayoutParams;
                }
                redDotTab.setLayoutParams(tabLayoutParams);
            }

        }
    }

    /**
     * Builds a new params object for a single tab; gravity is copied explicitly so it carries over
     * whatever the copy constructor includes.
     */
    private LinearLayout.LayoutParams copyLayoutParams(LinearLayout.LayoutParams params) {
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(params);
        newParams.gravity = params.gravity;
        return newParams;
    }

    /**
     * 获取tabView
     *
     * @param position
     * @return
     */
    public View getTextTabView(int position) {
        // Returns null for a position past the last tab; a negative position also gives null
        // through getChildAt.
        return tabsContainer.getChildCount() > position ? tabsContainer.getChildAt(position) : null;
    }

    protected void updateTabStyles() {
        updateTabStyles(true);
    }

    /**
     * 更新style
     */
    protected void updateTabStyles(boolean changeSize) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {

            View view = tabsContainer.getChildAt(i);

            if (view instanceof AHTabBarTextBadgeView) {
                AHTabBarTextBadgeView badgeView = (AHTabBarTextBadgeView) view;
                if (changeSize) {
                    badgeView.getTargetView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
                }
                badgeView.getTargetView().setTypeface(tabTypeface, tabTypefaceStyle);

                //set textAllCaps
                if (textAllCaps) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        badgeView.getTargetView().setAllCaps(true);
                    } else {
                        // Below API 14 the title text itself is replaced with an uppercased copy
                        // using the base locale.
                        String titleText = badgeView.getTargetView().getText().toString().toUpperCase(locale);
                        badgeView.getTargetView().setText(titleText);
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onScrollStopListener != null) {
            onScrollStopListener.onScrollStopped();
        }
    }

    /**
     * 设置Styles
     */
    public void setStyle(int style) {
        mStyle = style;
        switch (mStyle) {
            case 0:
                // The (int) cast truncates, e.g. 5.5dp at density 2.75 is 15.125, which becomes 15
                // pixels.
                setFixedIndicatorLength((int) ScreenUtils.dpToPx(getContext(), 14));
                setIndicatorLength((int) ScreenUtils.dpToPx(getContext(), 14));
                setTabHorizontalMargin((int) ScreenUtils.dpToPx(getContext(), 6));
                setTabPaddingLeftRight((int) ScreenUtils.dpToPx(getContext(), 6));
                setIndicatorHeight((int) ScreenUtils.dpToPx(getContext(), 2));
                setIndicatorMarginBottom((int) ScreenUtils.dpToPx(getContext(), 5.5f));
                break;

            case 1:
                final DisplayMetrics dm = getResources().getDisplayMetrics();
                setFixedIndicatorLength((int) ScreenUtils.dpToPx(getContext(), 6));
                setIndicatorLength((int) ScreenUtils.dpToPx(getContext(), 5));
                setIndicatorHeight((int) ScreenUtils.dpToPx(getContext(), 4));
                setIndicatorMarginBottom((int) ScreenUtils.dpToPx(getContext(), 4));
                // setTextSize also runs updateTabStyles.
                setTextSize(16);
                tabTextColor = getContext().getResources().getColorStateList(R.color.ahsbar_common_textcolor18);
                tabTextColorFocus = getContext().getResources().getColor(R.color.ahsbar_common_tabbar_color);
                tabTextColorFocusSingleCenter = getContext().getResources().getColor(R.color.ahsbar_common_tabbar_color);
                setTabHorizontalMargin((int) ScreenUtils.dpToPx(getContext(), 12));
                setTabHorizontalPadding((int) ScreenUtils.dpToPx(getContext(), 0));
                setFirstTabPaddingLeft(0);
                // fistTabExtraMarginLeft and lastTabPaddingRight are base fields, both set to 8dp.
                fistTabExtraMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
                lastTabPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);

                break;

            case 2:
                tabTextColorFocus = Color.parseColor("#FF0055FF");
                tabTextColorFocusSingleCenter = tabTextColorFocus;
                tabTextColor = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_enabled}
                }, new int[]{Color.parseColor("#111E36")});
                // Preset 2 sets the base spacing fields directly instead of through setters.
                tabMargins = (int) ScreenUtils.dpToPx(getContext(), 4);
                tabPadding = (int) ScreenUtils.dpToPx(getContext(), 0);
                firstTabMarginLeft = (int) ScreenUtils.dpToPx(getContext(), 16);
                firstTabPaddingLeft = (int) ScreenUtils.dpToPx(getContext(), 0);
                lastTabMarginRight = (int) ScreenUtils.dpToPx(getContext(), 0);
                lastTabPaddingRight = (int) ScreenUtils.dpToPx(getContext(), 0);

                // First and last tabs add the normal margin and padding on top of their own, e.g.
                // 16dp + 4dp gives a first-tab left margin of 20dp.
                firstTabMarginLeft += tabMargins;
                firstTabPaddingLeft += tabPadding;

                lastTabMarginRight += tabMargins;
                lastTabPaddingRight += tabPadding;

                // New shared params objects replace the old ones; hideBadge assigns these to tabs.
                defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                defaultTabLayoutParams.setMargins(tabMargins, 0, tabMargins, 0);

                firstTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                firstTabLayoutParams.setMargins(firstTabMarginLeft, 0, tabMargins, 0);

                lastTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                lastTabLayoutParams.setMargins(tabMargins, 0, lastTabMarginRight, 0);

                // Written to the field directly, so existing tabs keep their size until the next
                // updateTabStyles.
                tabTextSize = 14;
                setIndicatorVisible(false);
                // Text pills with 16dp horizontal and 10dp vertical padding, filled with
                // tabTextBgActive and tabTextBgNormal.
                tabTextMargins = (int) ScreenUtils.dpToPx(getContext(), 10);
                tabTextPadding = (int) ScreenUtils.dpToPx(getContext(), 16);
                tabTextBgActive = Color.parseColor("#1A0055FF");
                tabTextBgNormal = Color.parseColor("#FFF8F9FC");
                isTabTextBold = true;
                break;
        }

    }

    /**
     * 设置选中字体背景色
     *
     * @param style
     */
    public void setTabTextBgFocus(int style) {
        tabTextBgActive = style;
        updateTabTextColor(currentPosition);
    }

    public void setTabTextBg(int style) {
        tabTextBgNormal = style;
        updateTabTextColor(currentPosition);
    }

    /**
     * Only stored; used on the next setTextTabs or setTextPicTabs.
     */
    public void setBaseBgColor(int bgColor) {
        baseBgColor = bgColor;
    }

    public void setBaseBgImage(String url) {
        baseBgImage = url;
    }

    /**
     * 设置子样式
     *
     * @param style
     */
    public void setSubStyle(int style, boolean forceRefresh) {
        mSubStyle = style;
        if (!forceRefresh) return;

        switch (style) {
            case 0:
                break;
            case 1:
                tabTextColorFocus = Color.parseColor("#FF111E36");
                tabTextColorFocusSingleCenter = tabTextColorFocus;
                tabTextColor = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_enabled}
                }, new int[]{Color.parseColor("#FFFFFFFF")});
                tabTextBgActive = Color.parseColor("#FFFFFFFF");
                tabTextBgNormal = Color.parseColor("#1AFFFFFF");
                setScaleBackground(new ColorDrawable(Color.parseColor("#FF000000")));
                break;
            case 2:
                tabTextColorFocus = Color.parseColor("#FF0055FF");
                tabTextColorFocusSingleCenter = tabTextColorFocus;
                tabTextColor = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_enabled}
                }, new int[]{Color.parseColor("#111E36")});
                tabTextBgActive = Color.parseColor("#1A0055FF");
                tabTextBgNormal = Color.parseColor("#FFF8F9FC");
                setScaleBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));
                break;
        }
        updateTabTextColor(currentPosition);

    }

    /**
     * An offset of 1 allows per-position colors from the style array to win over the shared
     * colors.
     */
    public void updateTabTextColor(int curPosition) {
        updateTabTextColor(curPosition, 1);
    }

    /**
     * The array is replaced only when the listener returns a non-empty one, so a null or empty
     * result keeps the previous styles.
     */
    private void updateTabBarStyleArray() {
        if (dataListener != null && dataListener.getTabBarStyle() != null && dataListener.getTabBarStyle().size() > 0) {
            mTabBarStyleArray = dataListener.getTabBarStyle();
        }

    }

    /**
     * 更新各tab文字的颜色、背景和粗细
     *
     * @param curPosition
     */
    public void updateTabTextColor(int curPosition, float positionOffset) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {

            View view = tabsContainer.getChildAt(i);

            if (view instanceof AHTabBarTextBadgeView) {
                final AHTabBarTextBadgeView badgeView = (AHTabBarTextBadgeView) view;
                if (badgeView.getTargetIcon().getVisibility() == VISIBLE) {
                    // e.g. at density 3 with tabTextPadding 48 and tabTextMargins 30, an icon
                    // tab's text gets padding 66 left and right and 36 top and bottom.
                    int padding = (int) ScreenUtils.dpToPx(getContext(), 6);
                    int topM = (int) ScreenUtils.dpToPx(getContext(), 2);
                    badgeView.getTargetView().setPadding(tabTextPadding + padding, tabTextMargins + topM, tabTextPadding + padding, tabTextMargins + topM);
                } else {
                    badgeView.getTargetView().setPadding(tabTextPadding, tabTextMargins, tabTextPadding, tabTextMargins);
                }
                if (i == curPosition) {
                    // In this branch only the text color changes; the pill and bold state stay as
                    // they were.
                    if (mTabBarStyleArray != null
                            && mTabBarStyleArray.get(curPosition) != null
                            && mTabBarStyleArray.get(curPosition).getTabTextColorFocus() != 0
                            && positionOffset == 1) {
                        badgeView.getTargetView().setTextColor(mTabBarStyleArray.get(curPosition).getTabTextColorFocus());
                    } else {
                        if (tabTextBgActive != 0) {
                            GradientDrawable backgroundDrawable = new GradientDrawable();
                            backgroundDrawable.setGradientType(GradientDrawable.RECTANGLE);
                            backgroundDrawable.setColor(tabTextBgActive);
                            badgeView.getTargetView().setBackground(backgroundDrawable);
                        }
                        badgeView.getTargetView().setTextColor(tabTextColorFocus);
                        if (isTabTextBold) {
                            badgeView.getTargetView().getPaint().setFakeBoldText(true);
                        }
                        // 强制刷新
                        badgeView.getTargetView().invalidate();
                        forceLayoutForRN();
                    }

                } else {
                    // Unselected tabs also use the entry of the selected position, so every other
                    // tab shares that position's normal text color.
                    if (mTabBarStyleArray != null
                            && mTabBarStyleArray.get(curPosition) != null
                            && mTabBarStyleArray.get(curPosition).getTabTextColor() != 0
                            && positionOffset == 1) {
                        badgeView.getTargetView().setTextColor(mTabBarStyleArray.get(curPosition).getTabTextColor());
                    } else {
                        if (tabTextBgNormal != 0) {
                            GradientDrawable backgroundDrawable = new GradientDrawable();
                            backgroundDrawable.setGradientType(GradientDrawable.RECTANGLE);
                            backgroundDrawable.setColor(tabTextBgNormal);
                            badgeView.getTargetView().setBackground(backgroundDrawable);
                        }
                        badgeView.getTargetView().setTextColor(tabTextColor);
                        if (isTabTextBold) {
                            badgeView.getTargetView().getPaint().setFakeBoldText(false);
                        }
                        // 强制刷新
                        badgeView.getTargetView().invalidate();
                        forceLayoutForRN();
                    }
                }
                // A single tab in center mode always ends with tabTextColorFocusSingleCenter,
                // overriding the colors set above.
                if (tabsContainer.getChildCount() == 1 && isCenterMode()) {
                    badgeView.getTargetView().setTextColor(tabTextColorFocusSingleCenter);
                    badgeView.getTargetView().invalidate();
                }
            }
        }
    }

    private void forceLayoutForRN() {
        try {
            if (mIsFromRN) {
            }
        } catch (Exception exception) {
        }
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }

    /**
     * Only stored; applied by the next updateTabStyles.
     */
    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    /**
     * Stored, then applied at once to all text tabs; updateTabStyles uses it as dip, so 16 means
     * 16dp.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public int getTextSize() {
        return tabTextSize;
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    /**
     * Sets the base horizontal padding and restyles the text tabs.
     */
    public void setTabPaddingLeftRight(int tabPaddingLeftRightPx) {
        setTabHorizontalPadding(tabPaddingLeftRightPx);
        updateTabStyles();
    }

    public int getTabPaddingLeftRight() {
        return getTabHorizontalPadding();
    }

    /**
     * Each color setter recolors the current tabs at once.
     */
    public void setTabTextColor(ColorStateList tabTextColor) {
        this.tabTextColor = tabTextColor;
        updateTabTextColor(currentPosition);
    }

    public void setTabTextColorFocus(int tabTextColor) {
        this.tabTextColorFocus = tabTextColor;
        updateTabTextColor(currentPosition);
    }

    public void setTabTextColorFocusSingleCenter(int tabTextColorSingleCenter) {
        this.tabTextColorFocusSingleCenter = tabTextColorSingleCenter;
        updateTabTextColor(currentPosition);
    }

    public List<String> getTextTabs() {
        return mTextTabs;
    }

    /**
     * Installs an adapter over mTextTabs, with a null list giving zero tabs, then reapplies the
     * sub-style and the base background color or image.
     */
    public void setTextTabs(List<String> textTabs) {
        mTextTabs = textTabs;
        textAdapter = new AHBaseSlidingBarAdapter() {
            @Override
            public int getCount() {
                return mTextTabs == null ? 0 : mTextTabs.size();
            }

            @Override
            public Object getItem(int position) {
                return mTextTabs.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return createTextTab(mTextTabs.get(position));
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }
        };
        setAdapter(textAdapter);
        // The sub-style is reapplied after setAdapter so its colors reach the freshly built tabs.
        if (mSubStyle != 0) {
            setSubStyle(mSubStyle, true);
        }

        if (TextUtils.isEmpty(baseBgImage) && baseBgColor != Color.WHITE) {
            setScaleBackground(new ColorDrawable(baseBgColor));
        }

        // The background image loads asynchronously and replaces the background only on success; a
        // failure leaves the current one.
        if (!TextUtils.isEmpty(baseBgImage)) {
            // 异步加载 背景图
            AHPictureHelper.getInstance().loadBitmap(baseBgImage, new BitmapLoadListener() {
                @Override
                public void onFailure(String imageUri, Throwable throwable) {

                }

                @Override
                public void onSuccess(String imageUri, Bitmap bitmap) {
                    if (bitmap != null) {
                        setScaleBackground(new BitmapDrawable(bitmap));
                    }
                }
            });
        }
    }

    /**
     * Same steps as setTextTabs for entity-based tabs; a null list does nothing and keeps the
     * current adapter.
     */
    public void setTextPicTabs(List<TabEntity> data) {
        if (data != null) {
            textPicAdapter = new AHTextPicSlidingBarAdapter();
            textPicAdapter.setData(data);
            setAdapter(textPicAdapter);
            if (mSubStyle != 0) {
                setSubStyle(mSubStyle, true);
            }

            if (TextUtils.isEmpty(baseBgImage) && baseBgColor != Color.WHITE) {
                setScaleBackground(new ColorDrawable(baseBgColor));
            }

            if (!TextUtils.isEmpty(baseBgImage)) {
                // 异步加载 背景图
                AHPictureHelper.getInstance().loadBitmap(baseBgImage, new BitmapLoadListener() {
                    @Override
                    public void onFailure(String imageUri, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(String imageUri, Bitmap bitmap) {
                        if (bitmap != null) {
                            setScaleBackground(new BitmapDrawable(bitmap));
                        }
                    }
                });
            }
        }
    }

    /**
     * Adapter over a TabEntity list whose views come from createTextAndPicTab through the outer
     * textPicAdapter field, which setTextPicTabs sets to this instance.
     */
    class AHTextPicSlidingBarAdapter extends AHBaseSlidingBarAdapter {

        private List<TabEntity> list = new ArrayList<>();

        /**
         * Keeps the caller's list itself rather than a copy.
         */
        public void setData(List<TabEntity> data) {
            list = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public TabEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            return createTextAndPicTab(textPicAdapter, position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    public void setImageTabs(List<Drawable> imageTabs) {
        setImageTabs(imageTabs, 0, 0);
    }

    /**
     * Width or height of 0 or less keeps WRAP_CONTENT; one params object is shared by every image
     * tab.
     */
    public void setImageTabs(final List<Drawable> imageTabs, int width, int height) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (width > 0) layoutParams.width = width;
        if (height > 0) layoutParams.height = height;
        imageAdapter = new AHBaseSlidingBarAdapter() {
            @Override
            public int getCount() {
                return imageTabs == null ? 0 : imageTabs.size();
            }

            @Override
            public Object getItem(int position) {
                return imageTabs.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return createImageTab(imageTabs.get(position), layoutParams);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }
        };
        setAdapter(imageAdapter);
    }

    public void setImageTabs(int[] imageTabs) {
        setImageTabs(imageTabs, 0, 0);
    }

    /**
     * A null or empty array returns without changing the current tabs; drawables are loaded in
     * array order, one per tab.
     */
    public void setImageTabs(int[] imageTabs, int width, int height) {
        if (imageTabs == null || imageTabs.length == 0) return;

        final List<Drawable> list = new ArrayList<>(imageTabs.length);
        for (int resId : imageTabs) {
            list.add(getResources().getDrawable(resId));
        }
        setImageTabs(list, width, height);
    }

    /**
     * Recolors using the clicked view's tag as the position, so each tab's tag must be an Integer;
     * the color change happens before the base click handling, and the style change uses
     * currentPosition as it stands afterwards.
     */
    @Override
    public void onClick(View v) {
        if (mAutoUpdateTextColor) {
            updateTabTextColor(((Integer) v.getTag()));
        }
        super.onClick(v);
        changeTabBarStyle(currentPosition);
    }

    public void setOnScrollStopListener(AHSlidingTabBar.OnScrollStopListener listener) {
        onScrollStopListener = listener;
    }

    public interface OnScrollStopListener {
        void onScrollStopped();
    }

    /**
     * 已废弃 请使用setOnScrollStopListener
     */
    @Deprecated
    public interface OnScrollStopListner {
        void onScrollStoped();
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getCurrentScrollX() {
        return getScrollX();
    }

    /**
     * Forwards scroll changes to the listener unless isNeedCallbackScroll was cleared, in which
     * case that one call is swallowed and the flag is reset.
     */
    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if(mOnScrollChangedListener!=null) {
            if(isNeedCallbackScroll) {
                mOnScrollChangedListener.onChange(left, top, oldLeft, oldTop);
            }else {
                // 跳过一次回调后恢复
                isNeedCallbackScroll=true;
            }

        }

    }

    public void scrollToChildWithAnim(int position, int offset) {
    }

    public interface OnScrollChangedListener {
        void onChange(int l, int t, int oldl, int oldt);
    }

    /**
     * 设置 TabBar 滑动的监听
     *
     * @param onScrollChangedListener onScrollChangedListener
     */
    public void setScrollChangedListener(AHSlidingTabBar.OnScrollChangedListener onScrollChangedListener) {
        this.mOnScrollChangedListener = onScrollChangedListener;
    }

    public SparseArray<TabBarStyleInfo> getTabBarStyleArray() {
        return mTabBarStyleArray;
    }

    /**
     * Setting the flag makes the next changeTabBarStyle apply even if the position has not
     * changed, and forget the previous position.
     */
    public void setTabBarStyleArray(SparseArray<TabBarStyleInfo> tabBarStyleArray) {
        this.mTabBarStyleArray = tabBarStyleArray;
        mFirstChangeTabBarStyleArray = true;
        changeTabBarStyle(currentPosition);
    }

    int mPageSelectedIndex;

    /**
     * Applies per-position background, indicator and text colors, but only in style 1. It returns
     * when there is no style data or when the position equals the last one applied and no new
     * style array was set.
     */
    protected void changeTabBarStyle(int position) {
        if (mStyle != 1 || mTabBarStyleArray == null || mTabBarStyleArray.size() <= 0 || (position == mLastPageSelected && !mFirstChangeTabBarStyleArray)) {
            // 非 mStyle 1、无样式数据或位置未变化时直接返回
            return;
        }
        // After a new array the previous position is treated as none, so the lookup for it finds
        // no entry.
        if (mFirstChangeTabBarStyleArray) {
            mLastPageSelected = -1;
        }
        TabBarStyleInfo styleInfo = mTabBarStyleArray.get(position);
        TabBarStyleInfo styleLastInfo = mTabBarStyleArray.get(mLastPageSelected);
        if (styleLastInfo == null) {
            styleLastInfo = new TabBarStyleInfo(new ColorDrawable(getDefaultBackgroundColor()));
        }

        // A position without an entry falls back to the default background, the shared focus color
        // and the base indicator color.
        if (styleInfo == null) {
            styleInfo = new TabBarStyleInfo(new ColorDrawable(getDefaultBackgroundColor()), tabTextColorFocus, -1, getIndicatorColor());
        }

        // A non-zero background color wins and crossfades in; with color 0 and no background URL,
        // the entry's drawable is used instead. With color 0 and a URL, the background is left
        // unchanged here.
        if (styleInfo.getBackgroundColor()!=0) {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(styleInfo.getBackgroundColor());
            setTabBarTransitionBackground(colorDrawable);
        }else if (TextUtils.isEmpty(styleInfo.getBackgroundUrl())) {
            // The first application after a new array, or a drawable that is already showing, is
            // set directly without a crossfade.
            if (getScaleBackground() != styleInfo.getBackgroundDrawable() && !mFirstChangeTabBarStyleArray) {
                setTabBarTransitionBackground(styleInfo.getBackgroundDrawable());
            } else {
                setScaleBackground(styleInfo.getBackgroundDrawable());
            }
            if (mChangeTabBarStyleCallback != null ) {
                // The callback gets the color only for a ColorDrawable with non-zero color and
                // alpha, and -1 in every other case.
                if (styleInfo.getBackgroundDrawable() instanceof ColorDrawable){
                   ColorDrawable colorDrawable = (ColorDrawable) styleInfo.getBackgroundDrawable();
                    if (colorDrawable.getColor() != 0 && colorDrawable.getAlpha() != 0){
                        mChangeTabBarStyleCallback.changeTabBarBackgroundColor(colorDrawable.getColor());
                    }else {
                        mChangeTabBarStyleCallback.changeTabBarBackgroundColor(-1);
                    }
                }else {
                    mChangeTabBarStyleCallback.changeTabBarBackgroundColor(-1);
                }

            }
        }

        if (styleInfo.getIndicatorColor() != 0) {
            setRealTimeIndicatorColor(styleInfo.getIndicatorColor());
        } else {
            // 未配置指示器颜色时使用默认颜色刷新
            setRealTimeIndicatorColor(getIndicatorColor());
        }
        // Recolors with offset 1 so this position's entry colors apply.
        updateTabTextColor(position);
        if (mFirstChangeTabBarStyleArray) {
            mFirstChangeTabBarStyleArray = false;
        }
        // Recorded so a repeated call for the same position returns early.
        mLastPageSelected = position;
    }

    /**
     * 背景色渐变刷新
     *
     * @param toDrawable toDrawable
     */
    private void setTabBarTransitionBackground(final Drawable toDrawable) {
        Drawable fromDrawable = getScaleBackground();
        int duration = 300;
        if (fromDrawable != null) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{fromDrawable, toDrawable});
            td.setCrossFadeEnabled(true);
            setScaleBackground(td);
            td.startTransition(duration);
        } else {
            setScaleBackground(toDrawable);
        }
    }

    /**
     * @param color 设置无动画背景效果
     */
    public void setBackGroundColorWithoutAnal(int color) {
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(color);
        setScaleBackground(colorDrawable);
    }
    @Deprecated
    public void setTabCenterMode(boolean center){
        setIsCenterMode(center);
        notifyDataSetChanged(false);
    }

    /**
     * The flag is passed to notifyDataSetChanged as isReuseView.
     */
    public void setTabCenterMode(boolean center,boolean forceRefresh){
        setIsCenterMode(center);
        notifyDataSetChanged(forceRefresh);
    }


    /**
     * Told the bar's background color after each style change: the color itself, or -1 when it is
     * not a visible solid color.
     */
    private ChangeTabBarStyleCallback mChangeTabBarStyleCallback;
    /**
     * Last position applied by changeTabBarStyle, -1 for none.
     */
    int mLastPageSelected = -1;
    /**
     * Set by setTabBarStyleArray and cleared after the next changeTabBarStyle run.
     */
    boolean mFirstChangeTabBarStyleArray = false;

    protected void setChangeTabBarStyleCallback(ChangeTabBarStyleCallback changeTabBarStyleCallback) {
        this.mChangeTabBarStyleCallback = changeTabBarStyleCallback;
    }

    interface ChangeTabBarStyleCallback {
        void changeTabBarBackgroundColor(int color);
    }
}
