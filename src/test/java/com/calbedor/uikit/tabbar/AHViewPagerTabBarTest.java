/*
 * Each test builds a tab bar over a three-page ViewPager through tabBarOn, acts on the bar's
 * tabsContainer children, which are AHTabBarTextBadgeView tabs, and checks what the bar or a tab
 * reports back. Clicks and page changes are followed by ShadowLooper.idleMainLooper, so anything
 * posted to the main thread runs before the asserts. The badge test uses native graphics so that
 * text widths are really measured.
 */
package com.calbedor.uikit.tabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.uikit.tabbar.bean.TabBarStyleInfo;
import com.calbedor.uikit.tabbar.bean.TabEntity;
import com.calbedor.uikit.view.AHBadgeView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/** The pager tab bar: tabs from the pager's titles, a tap shows the page, paging moves the current tab, a badge fits its count, style arrays and skin switches restyle it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHViewPagerTabBarTest {

    /**
     * Three page titles; the tab count and each tab's text come from these through the adapter's
     * getPageTitle.
     */
    private static final String[] TITLES = {"Specs", "Pictures", "Dealers"};

    @Test
    public void tabsFollowThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        AHViewPagerTabBar tabBar = tabBarOn(pager);

        assertEquals(3, tabBar.tabsContainer.getChildCount());
        assertEquals("Pictures", title(tabBar, 1).getText().toString());

        // Tapping the third tab must move both the pager and the bar's current position to 2.
        tabBar.tabsContainer.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabBar.getCurrentPosition());

        // The other direction: paging to 0 without animation makes tab 0 current, drawn in the
        // common blue while tab 2 is not.
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabBar.getCurrentPosition());
        int focus = activity.getResources().getColor(com.calbedor.ahcommonlib.R.color.ahsbar_common_snackbar_blue);
        assertEquals(focus, title(tabBar, 0).getCurrentTextColor());
        assertNotEquals(focus, title(tabBar, 2).getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTabBadgeShownAsADotThenWithACountIsAsWideAsTheCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AHViewPagerTabBar tabBar = tabBarOn(new ViewPager(activity));
        // A dot badge first, then text on the same tab: the badge must resize to the text instead
        // of keeping the dot's size.
        tabBar.showBadge(0);
        tabBar.showBadge(0, "99+");
        AHBadgeView badge = ((AHTabBarTextBadgeView) tabBar.tabsContainer.getChildAt(0)).getBadgeView();
        // A badge built with the text from the start gives the reference width; both are measured
        // unconstrained so only their content decides.
        AHBadgeView fresh = new AHBadgeView(activity);
        fresh.showTextBadge("99+");
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        badge.measure(unspecified, unspecified);
        fresh.measure(unspecified, unspecified);
        assertEquals(fresh.getMeasuredWidth(), badge.getMeasuredWidth());
    }

    @Test
    public void aTextBadgeWiderThanTheTabPaddingTakesRoomFromTheTabMargin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AHViewPagerTabBar tabBar = tabBarOn(new ViewPager(activity));
        // The RN flag, zero padding and a 40 px margin are all set before the badge is shown.
        tabBar.setFromRN(true);
        tabBar.setTabHorizontalPadding(0);
        tabBar.setTabHorizontalMargin(40);
        tabBar.showBadge(0, "99+");
        AHTabBarTextBadgeView tab = (AHTabBarTextBadgeView) tabBar.tabsContainer.getChildAt(0);
        assertEquals(0, tab.getPaddingRight());
        // With no padding to absorb it, the badge's gap width comes out of the 40 px right margin;
        // a gap of 12, say, leaves 28.
        assertEquals(40 - tab.getGapWidth(), ((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin);
    }

    @Test
    public void aNewStyleArrayIsAppliedAtTheTabLastStyled() {
        AHViewPagerTabBar tabBar = tabBarOn(new ViewPager(Robolectric.buildActivity(Activity.class).setup().get()));
        // Both arrays hold a style at tab 0, the bar's current tab; the second must be applied
        // there, so the background is that very blue instance, not the red one.
        tabBar.setStyle(1);
        tabBar.setTabBarStyleArray(styleAtFirstTab(new ColorDrawable(Color.RED)));
        ColorDrawable blue = new ColorDrawable(Color.BLUE);
        tabBar.setTabBarStyleArray(styleAtFirstTab(blue));
        assertSame(blue, tabBar.getBackground());
    }

    @Test
    public void switchingTheIconStyleWithNoStyleForTheCurrentTabShowsTheDefaultBackground() {
        AHViewPagerTabBar tabBar = tabBarOn(new ViewPager(Robolectric.buildActivity(Activity.class).setup().get()));
        // Only tab 1 has a style while tab 0 is current, so the skin switch finds nothing for the
        // current tab.
        final SparseArray<TabBarStyleInfo> styles = new SparseArray<>();
        styles.put(1, new TabBarStyleInfo(new ColorDrawable(Color.RED)));
        tabBar.setNavDateListener(new IAHNavDateListener() {
            @Override
            public List<TabEntity> getNavDatas() {
                // One default TabEntity is enough nav data for the listener.
                return Collections.singletonList(new TabEntity());
            }

            @Override
            public SparseArray<TabBarStyleInfo> getTabBarStyle() {
                return styles;
            }
        });
        tabBar.showSkinIconStyle2();
        // The background must then be a ColorDrawable in the bar's default colour; the red style
        // at index 1 is not used.
        assertEquals(tabBar.getDefaultBackgroundColor(), ((ColorDrawable) tabBar.getBackground()).getColor());
    }

    /**
     * Puts one style with the given background at index 0, the tab that is current in a fresh bar.
     */
    private static SparseArray<TabBarStyleInfo> styleAtFirstTab(Drawable background) {
        SparseArray<TabBarStyleInfo> styles = new SparseArray<>();
        styles.put(0, new TabBarStyleInfo(background));
        return styles;
    }

    /** A tab bar over the pager, both laid out in the pager's activity. */
    private static AHViewPagerTabBar tabBarOn(ViewPager pager) {
        Activity activity = (Activity) pager.getContext();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        AHViewPagerTabBar tabBar = new AHViewPagerTabBar(activity);
        pager.setId(View.generateViewId());
        // Pages are plain TextViews; isViewFromObject compares identity because instantiateItem
        // returns the page view itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Fixed sizes, 600 x 100 for the bar and 600 x 800 for the pager, in a vertical root that
        // becomes the activity's content.
        root.addView(tabBar, new LinearLayout.LayoutParams(600, 100));
        root.addView(pager, new LinearLayout.LayoutParams(600, 800));
        activity.setContentView(root);
        // The pager is attached to the bar only after the content view is set, and the looper is
        // idled so the tabs exist when the helper returns.
        tabBar.setViewPager(pager);
        ShadowLooper.idleMainLooper();
        return tabBar;
    }

    private static TextView title(AHViewPagerTabBar tabBar, int index) {
        // The tab's target view is its title TextView, read for its text and its colour.
        return ((AHTabBarTextBadgeView) tabBar.tabsContainer.getChildAt(index)).getTargetView();
    }
}
