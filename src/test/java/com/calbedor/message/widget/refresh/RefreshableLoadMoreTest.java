/*
 * Checks that a load-more callback runs only once when the end of the list is reported twice with
 * the footer hidden while loading. Two containers are tested: a local RefreshableView subclass
 * around a plain ListView, and AHRefreshableListView. A helper calls the scroll listener each
 * container installed on its list, taken from Robolectric's shadow, so no real layout or scrolling
 * happens. Each callback increments its own slot of a shared two-slot counter.
 */
package com.calbedor.message.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Load more with the footer hidden while loading (both refreshable lists, the message one and microvideo's): the
 * list stopped at its end again while a load runs starts no second load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshableLoadMoreTest {

    /** The message list as a ListView container, as the app's own ListView subclasses are. */
    static class MessageList extends RefreshableView<ListView> {
        /**
         * Every override below forwards to the inner ListView from getListView(). The loading
         * footer is added as an ordinary footer view.
         */
        MessageList(Context context) { super(context); }
        /**
         * Hook that supplies the inner list; the attributes are not used here.
         */
        @Override protected ListView createListView(Context context, AttributeSet attrs) { return new ListView(context); }
        @Override protected void addLoadingFooterView(View v) { getListView().addFooterView(v); }
        @Override public void addHeaderView(View v) { getListView().addHeaderView(v); }
        @Override public void addFooterView(View v) { getListView().addFooterView(v); }
        @Override public int getHeaderViewsCount() { return getListView().getHeaderViewsCount(); }
        @Override public int getFooterViewsCount() { return getListView().getFooterViewsCount(); }
        @Override public void removeHeaderView(View v) { getListView().removeHeaderView(v); }
        @Override public void removeFooterView(View v) { getListView().removeFooterView(v); }
        @Override public void setAdapter(ListAdapter adapter) { getListView().setAdapter(adapter); }
        @Override public ListAdapter getAdapter() { return getListView().getAdapter(); }
    }

    /** Scrolls to the last row and stops there, twice, as the list reports it. */
    private static void stopAtTheEndTwice(AbsListView list) {
        // Two rows, so the end position reported below is first visible item 0 with 2 of 2 items
        // visible.
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        // The listener the container registered on its list; calling it directly is how the test
        // reports position and scroll state.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        int rows = list.getAdapter().getCount();
        // Nothing in the test completes the first load, so the second pass arrives while that load
        // is still running.
        for (int i = 0; i < 2; i++) {
            // First visible 0 and visible count equal to total count means the last row is on
            // screen. The idle state change that follows is the stop.
            scroll.onScroll(list, 0, rows, rows);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void aSecondStopAtTheEndDuringAHiddenFooterLoadStartsNoLoad() {
        Context context = RuntimeEnvironment.getApplication();
        // Slot 0 counts message list loads, slot 1 video list loads. An array lets the lambdas
        // change the values.
        int[] loads = {0, 0};
        MessageList message = new MessageList(context);
        // Hidden footer during load is the case under test; the video list below is set the same
        // way.
        message.setShowFooterWhileLoadMore(false);
        message.setLoadMoreCallback(manual -> { loads[0]++; return true; });
        stopAtTheEndTwice(message.getListView());
        AHRefreshableListView video = new AHRefreshableListView(context);
        video.setShowFooterWhileLoadMore(false);
        video.setLoadMoreCallback(manual -> { loads[1]++; return true; });
        stopAtTheEndTwice(video.getListView());
        // One load each: the first stop starts a load, and the second stop, during it, must not.
        assertEquals(1, loads[0]);
        assertEquals(1, loads[1]);
    }
}
