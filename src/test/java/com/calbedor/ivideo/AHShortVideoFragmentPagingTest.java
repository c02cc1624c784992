/*
 * Drives AHShortVideoFragment, a paged video feed, inside a bare FragmentActivity under
 * Robolectric. Each item points at a URL that ShadowMediaPlayer has been told about, so the fake
 * player can prepare and play it. openFeed also fakes a connected wifi network and turns autoplay
 * on before the fragment is added. Time is moved forward with advance. The tests then read the
 * settled page, the view bound to it, whether it plays, and how often the load-more hook fired.
 */
package com.calbedor.ivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.advance;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.calbedor.ivideo.config.ImmersiveConfigured;
import com.calbedor.ivideo.listener.LoadMoreDataEvent;
import com.calbedor.ivideo.modle.ImmersiveVideoBean;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/** The swipe feed shows one video per page, plays the page it settles on and asks for more near the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AHShortVideoFragmentPagingTest {

    private static ImmersiveVideoBean video(int i) {
        // Each index gives a distinct URL, so the assertions can tell pages apart by the URL of
        // the bean their view holds.
        String url = "https://video.app.carportal.example/feed/" + i + ".mp4";
        // ShadowMediaPlayer only handles data sources it has been told about. This one lasts 30
        // 000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        return new ImmersiveVideoBean("", url, 720, 1280);
    }

    /** A feed that autoplays, on wifi, in an activity of its own. */
    private static AHShortVideoFragment openFeed() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected wifi network, set up together with autoplay below, so the fragment's first
        // page can start on its own.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED));
        ImmersiveConfigured.getInstance().setAutoPlay(true);
        AHMediaPlayerConfig.getInstance().init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Any fixed id works for the container; the fragment transaction below adds into this one.
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        AHShortVideoFragment feed = new AHShortVideoFragment();
        // commitNow means the fragment's view exists when openFeed returns, so setData can be
        // called at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, feed).commitNow();
        return feed;
    }

    @Test
    public void pagesThroughTheFeedAndLoadsMoreNearTheEnd() {
        ArrayList<ImmersiveVideoBean> beans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            beans.add(video(i));
        }
        final int[] loadMore = {0};
        // Counts calls from the feed's load-more hook, which is registered on the
        // ImmersiveConfigured singleton before the feed opens.
        ImmersiveConfigured.getInstance().setLoadMoreEvent(new LoadMoreDataEvent() {
            @Override
            public boolean loadMoreEvent() {
                loadMore[0]++;
                return true;
            }
        });
        AHShortVideoFragment feed = openFeed();
        feed.setData(beans);
        // After the first layout, page 0 is current. The hook has not fired yet, even though page
        // 0 of 3 is also among the last three; the asserts show it fires once a swipe settles on a
        // new page.
        advance(500);
        assertEquals(0, feed.getCurrentSmallVideoPosition());
        assertEquals(0, loadMore[0]);

        // a swipe to the next page: it plays, and being among the last three it asks for more
        feed.smoothScrollToPosition(1);
        // Gives the smooth scroll and the player's start 3 s of time to finish.
        advance(3_000);
        assertEquals(1, feed.getCurrentSmallVideoPosition());
        assertEquals(beans.get(1).getVideoUrl(), feed.getCurrentSmallVideoView().getImmersiveVideoBean().getVideoUrl());
        assertTrue("the page it settled on plays", feed.isPlaying());
        // Settling on page 1 of 3 fires the hook exactly once.
        assertEquals("near the end it asks for more", 1, loadMore[0]);

        ArrayList<ImmersiveVideoBean> more = new ArrayList<>();
        more.add(video(3));
        more.add(video(4));
        // Appends the new items to the three already there: 3 + 2 = 5.
        feed.addMoreData(more);
        advance(500);
        assertEquals(5, feed.getDataCount());

        // Jumps straight to the last page. The view bound there holds more.get(1), the fifth item.
        feed.scrollToPositionPlay(4);
        advance(3_000);
        assertEquals(4, feed.getCurrentSmallVideoPosition());
        assertEquals(more.get(1).getVideoUrl(), feed.getCurrentSmallVideoView().getImmersiveVideoBean().getVideoUrl());
        assertTrue(feed.isPlaying());
    }

    @Test
    public void firstPageArrivingUnderTheLoadingFooterIsShown() {
        AHShortVideoFragment feed = openFeed();
        // the feed opens empty with only its loading footer, then the first page arrives
        feed.setEnabledPullRefresh(true);
        advance(500);
        ArrayList<ImmersiveVideoBean> first = new ArrayList<>();
        first.add(video(10));
        first.add(video(11));
        // The first items come through addMoreData, not setData. The checks confirm page 0 then
        // shows the first video and not the loading footer.
        feed.addMoreData(first);
        advance(3_000);

        assertEquals(0, feed.getCurrentSmallVideoPosition());
        assertEquals(first.get(0).getVideoUrl(), feed.getCurrentSmallVideoView().getImmersiveVideoBean().getVideoUrl());
    }
}
