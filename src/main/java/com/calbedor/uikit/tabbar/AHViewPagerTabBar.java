/*
 * Ties the sliding tab bar to a ViewPager in both directions: the pager's adapter is wrapped as
 * the tab adapter, tab taps and setSelection move the pager, and page-change callbacks move the
 * tabs. Pager, pager adapter and tab adapter are tracked so that replacing any of them unhooks the
 * old listeners and observers before the new ones are hooked up. Page scrolling feeds the shared
 * currentPosition and currentPositionOffset that the base class draws the indicator from, and
 * every page event is passed on to the delegate listener.
 */
package com.calbedor.uikit.tabbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.uikit.tabbar.adapter.AHBaseSlidingBarAdapter;

/**
 * A sliding tab bar bound to a ViewPager: one tab per page titled by the pager adapter's page
 * titles; tapping a tab shows its page, and paging moves the current tab and the indicator.
 * Without a pager it works as a plain sliding tab bar.
 */
public class AHViewPagerTabBar extends AHSlidingTabBar {

    public interface OnPageSelectedCustomListener {
        void onPageSelectedCustom(int position);
    }

    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnPageSelectedCustomListener pageSelectedCustomListener;
    /**
     * One listener instance is kept so it can be removed from a pager being replaced.
     */
    private final PageListener pageListener = new PageListener();

    /**
     * Content changes in the pager adapter are forwarded to the tab adapter so the tabs are
     * rebuilt with new titles or counts.
     */
    private final DataSetObserver pagerDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    };

    /**
     * When the pager swaps its adapter, the tabs follow without a new setViewPager call.
     */
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            bindPagerAdapter(newAdapter);
        }
    };

    public AHViewPagerTabBar(Context context) {
        this(context, null);
    }

    public AHViewPagerTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHViewPagerTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops it from still driving this bar.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
            pager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        pager = viewPager;
        if (pager == null) {
            bindPagerAdapter(null);
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        // Set before binding so the rebuild keeps and scrolls to the page the pager already shows.
        currentPosition = pager.getCurrentItem();
        bindPagerAdapter(pager.getAdapter());
    }

    private void bindPagerAdapter(PagerAdapter newAdapter) {
        // Unregistering first stops a replaced pager adapter from rebuilding these tabs.
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(pagerDataObserver);
        }
        pagerAdapter = newAdapter;
        if (pagerAdapter == null) {
            setAdapter(null);
            return;
        }
        pagerAdapter.registerDataSetObserver(pagerDataObserver);
        setAdapter(new PagerTabsAdapter(pagerAdapter));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnPageSelectedCustom(OnPageSelectedCustomListener listener) {
        pageSelectedCustomListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // The check skips a redundant setCurrentItem when the pager is already on that page.
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (pager != null) {
            // The pager is moved before the base click handling, which then selects the tab and
            // tells the item-click listener.
            pager.setCurrentItem((Integer) v.getTag());
        }
        super.onClick(v);
    }

    private final class PagerTabsAdapter extends AHBaseSlidingBarAdapter {
        private final PagerAdapter source;

        PagerTabsAdapter(PagerAdapter source) {
            this.source = source;
        }

        @Override
        public int getCount() {
            return source.getCount();
        }

        @Override
        public Object getItem(int position) {
            return source.getPageTitle(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not passed on, so a new text tab is made for each page on every
            // rebuild.
            return createTextTab(source, position);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            // Turns the page fraction into pixels of the current tab: an offset of 0.5 on a 120 px
            // tab scrolls the bar 60 px further. A missing tab gives 0.
            int offset = tab == null ? 0 : (int) (positionOffset * tab.getWidth());
            scrollToChild(position, offset);
            updateChildViewWhenScroll(position, offset);
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateChildViewWhenScroll(position, 0);
            changeTabBarStyle(position);
            if (pageSelectedCustomListener != null) {
                pageSelectedCustomListener.onPageSelectedCustom(position);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once paging settles, the bar re-centres the current page's tab with no leftover
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
