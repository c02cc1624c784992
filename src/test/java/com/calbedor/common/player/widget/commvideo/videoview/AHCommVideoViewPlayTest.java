/*
 * Drives one AHCommVideoView inside a plain Robolectric activity. setUp reports a connected Wi-Fi
 * network, registers 60 s of media for the play URL with ShadowMediaPlayer, initializes both
 * player configs, attaches the player 600 px tall and gives it a single quality-100 source. Each
 * test then starts playback or calls the widget, and advances the clock with advance so that
 * callbacks, full-screen switching, danmaku drawing and layout have happened before the asserts.
 * The last tests build their own TV bottom bar, leanback row, media controller and IjkMediaPlayer
 * next to the player.
 */
package com.calbedor.common.player.widget.commvideo.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.advance;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.common.player.config.VideoPlayerUIKitConfig;
import com.calbedor.common.player.listener.AbsPlayStateListener;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The player widget on Android's MediaPlayer: it tells its listeners the progress, goes full screen (landscape) and
 * back, and shows the danmaku it is given. (Playing, pausing and seeking from the app's start: PlayerScreensTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AHCommVideoViewPlayTest {
    /**
     * The same URL is registered with ShadowMediaPlayer and set as the source's play URL; the DNS
     * test derives its expected address and Host header from this URL's host and path.
     */
    private static final String URL = "https://video.app.carportal.example/v/1.mp4";

    private Activity activity;
    private AHCommVideoView player;
    /**
     * Collects every progress value the listener receives, in order.
     */
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() {
        // On Wi-Fi, so the player does not stop for its mobile-data alert.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED));
        // Without media info registered for this data source, ShadowMediaPlayer has nothing to
        // play; 60_000 is the duration in ms and 0 the preparation delay, so preparing finishes at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Both config singletons are initialized with the application before any player view is
        // built.
        AHMediaPlayerConfig.getInstance().init(RuntimeEnvironment.getApplication());
        VideoPlayerUIKitConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() runs the activity through create, start and resume, so the player sits in a
        // resumed window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        player = new AHCommVideoView(activity);
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        // AbsPlayStateListener lets the test override just the progress callback.
        player.registerPlayBizStateListener(new AbsPlayStateListener() {
            @Override
            public void onChangeProgressBarProgress(int p) {
                progress.add(p);
            }
        });
        // The copy list holds exactly one VideoInfo, carrying the registered URL and quality 100,
        // so the player has only that source to choose.
        VideoBizViewData data = new VideoBizViewData();
        ArrayList<VideoInfo> infos = new ArrayList<>();
        VideoInfo info = new VideoInfo();
        info.setPlayurl(URL);
        info.setId("1");
        info.setQuality(100);
        infos.add(info);
        data.setCopieslist(infos);
        player.initVideoViewData(data);
    }

    @Test
    public void fullScreenButtonGoesLandscapeAndBack() {
        // startPlay returns true here; the 1 s advance gives progress callbacks time to reach the
        // list.
        assertTrue(player.startPlay());
        advance(1_000);
        assertFalse("progress told to listeners", progress.isEmpty());
        assertFalse(player.isFullScreen());

        player.getFullScreenButton().performClick();
        advance(1_000);
        assertTrue(player.isFullScreen());
        // This plain widget asks the activity for landscape when it enters full screen and for
        // portrait when it leaves, unlike the feed player in PlayerScreensTest.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue("still playing in full screen", player.isPlay());

        player.getFullScreenButton().performClick();
        advance(1_000);
        assertFalse(player.isFullScreen());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void danmakuGivenToThePlayerShowsWhilePlaying() {
        // Danmaku support and the danmaku switch are turned on and the data is given before
        // playback starts.
        player.setSupportDanmakuFunc(true);
        player.switchDanmaku(true);
        com.calbedor.danmaku.AHDanmakuInfo info = new com.calbedor.danmaku.AHDanmakuInfo();
        info.setText("hello");
        info.setType(1);
        // 1_000 lies inside the 3 s advanced after start, so the item is due by the time the view
        // is checked.
        info.setTime(1_000);
        info.setTextSize(14);
        player.setDanmakus(java.util.Collections.singletonList(info));

        assertTrue(player.startPlay());
        advance(3_000);
        assertTrue("danmaku prepared with the player", player.isDanmakuPrepared());
        // getDanmakuView is a container, so the library's DanmakuView is looked for among its
        // children; if several match, the last one is kept.
        master.flame.danmaku.ui.widget.DanmakuView inner = null;
        for (int i = 0; i < player.getDanmakuView().getChildCount(); i++) {
            if (player.getDanmakuView().getChildAt(i) instanceof master.flame.danmaku.ui.widget.DanmakuView) {
                inner = (master.flame.danmaku.ui.widget.DanmakuView) player.getDanmakuView().getChildAt(i);
            }
        }
        assertEquals(android.view.View.VISIBLE, player.getDanmakuView().getVisibility());
        // getVisibleDanmakus holds what is on screen now: exactly one item, carrying the given
        // text.
        assertEquals(1, inner.getVisibleDanmakus().size());
        assertEquals("hello", inner.getVisibleDanmakus().get(0).text);
    }

    @Test
    public void aSixteenByNineRatioMakesTheHeightNineSixteenthsOfTheWidth() {
        // The width is exactly 1600 and the height unspecified, so the ratio decides the height:
        // 1600 * 9 / 16 = 900.
        player.setRatio(16, 9);
        player.measure(android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        assertEquals(900, player.getMeasuredHeight());
    }

    @Test
    public void theTvBottomBarShowsItsPointGroupWithItsPoints() {
        com.calbedor.common.player.widget.commvideo.bottombar.TVPlayerBottomBar bar =
                new com.calbedor.common.player.widget.commvideo.bottombar.TVPlayerBottomBar(activity);
        // Only the holder is set visible, but the assert reads the group, so the group's
        // visibility must follow the holder's.
        bar.getVideoPointHolder().setVisibility(android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, bar.getVideoPointGroup().getVisibility());
    }

    @Test
    public void theTvMenuRowSelectsAnItemOffScreenWithItsHolder() {
        com.calbedor.common.player.widget.leanback.widget.HorizontalGridView row =
                new com.calbedor.common.player.widget.leanback.widget.HorizontalGridView(activity);
        // Twenty focusable items, each 100 px wide, go into a row 300 px wide, so about three fit
        // and position 15 starts off screen.
        row.setAdapter(new androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
            @Override
            public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                android.view.View item = new android.view.View(parent.getContext());
                item.setFocusable(true);
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
                return new androidx.recyclerview.widget.RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        ((ViewGroup) player.getParent()).addView(row, new FrameLayout.LayoutParams(300, 100));
        // The row joins the player's parent and gets 100 ms to lay out its first items before the
        // listener is set.
        advance(100);
        final List<androidx.recyclerview.widget.RecyclerView.ViewHolder> told = new ArrayList<>();
        row.setOnChildViewHolderSelectedListener(new com.calbedor.common.player.widget.leanback.widget.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(androidx.recyclerview.widget.RecyclerView parent,
                    androidx.recyclerview.widget.RecyclerView.ViewHolder child, int position, int subposition) {
                told.add(child);
            }
        });
        // Selecting 15 has to bring that item into view and focus it; only the last report is
        // checked, since earlier selections may also be reported.
        row.setSelectedPosition(15);
        advance(100);
        androidx.recyclerview.widget.RecyclerView.ViewHolder fifteenth = row.findViewHolderForAdapterPosition(15);
        assertTrue(fifteenth.itemView.isFocused());
        assertEquals(fifteenth, told.get(told.size() - 1));
    }

    @Test
    public void pointsShownThenHiddenAreReportedHiddenOnBothBottomBars() {
        final List<Boolean> told = new ArrayList<>();
        player.getVideoViewSetting().setIsShowBottomContainer(true);
        assertTrue(player.startPlay());
        advance(1_000);
        // Pass 0 uses the default model's bar and pass 1 switches to the TV model. Each pass shows
        // the bottom container, sets one point at 10 labelled intro, then shows and hides the
        // point view, so the expected reports are true and false twice.
        for (int bar = 0; bar < 2; bar++) {
            if (bar == 1) {
                player.setPlayerModel(com.calbedor.common.player.common.PlayerModel.TV);
            }
            // The listener is set in each pass, after any model change.
            player.setVideoPointVisibleListener((visible, isLargeSize, videoInfo) -> told.add(visible));
            player.hideOrShowBottomContainer(true, false, true);
            player.setVideoPointData(java.util.Collections.singletonList(
                    new com.calbedor.common.player.widget.commvideo.videopoint.VideoPointEntity(10, "intro")));
            player.showVideoPointView(true);
            player.showVideoPointView(false);
        }
        assertEquals(java.util.Arrays.asList(true, false, true, false), told);
    }

    @Test
    public void startOnAVideoThatCannotBeOpenedStopsAtTheError() {
        // A controller on Android's MediaPlayer is given a path in the cache folder where no file
        // was ever written.
        com.calbedor.mediaplayer.widget.AHMediaController controller =
                new com.calbedor.mediaplayer.widget.AHMediaController(activity);
        controller.setMediaPlayerType(com.calbedor.mediaplayer.widget.player.AHMediaPlayerType.PLAYER_ANDROID_MEDIAPLAYER);
        controller.setVideoPath(new java.io.File(activity.getCacheDir(), "missing.mp4").getPath());

        controller.start();
        advance(1_000);
        // After 1 s the failed open must not have left the controller playing.
        assertFalse(controller.isPlaying());
    }

    @Test
    public void aPlayUrlWhoseHostHasACachedAddressTellsThePlayerTheHost() {
        final List<String> options = new ArrayList<>();
        // Records each setOption call as "category name=value" and does not call the superclass.
        com.calbedor.tv.danmaku.ijk.media.player.IjkMediaPlayer core = new com.calbedor.tv.danmaku.ijk.media.player.IjkMediaPlayer() {
            @Override
            public void setOption(int category, String name, String value) {
                options.add(category + " " + name + "=" + value);
            }
        };
        // Answers every host with the loopback address; the other methods do nothing.
        com.calbedor.mediaplayer.utils.DnsUtils.setDnsManager(new com.calbedor.mediaplayer.widget.player.IDnsCacheManager() {
            public String queryValidIp(String host) {
                return "127.0.0.1";
            }

            public void setIpInvalidate(String url, String ip) {
            }

            public com.calbedor.mediaplayer.net.DnsCacheManager.DNS_RESULT getDnsResult() {
                return com.calbedor.mediaplayer.net.DnsCacheManager.DNS_RESULT.NO_IP;
            }

            public void setBackgroundState(boolean isInBackground) {
            }

            public void setDnsCacheManagerListener(DnsCacheManagerListener listener) {
            }
        });
        try {
            // The host in the URL is replaced by the cached address, and exactly one
            // format-category option is set, a Host header naming the original host.
            assertEquals("https://127.0.0.1/v/1.mp4", com.calbedor.mediaplayer.utils.DnsUtils.replaceDomainInPath(core, URL));
            assertEquals(java.util.Collections.singletonList(com.calbedor.tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT
                    + " headers=Host: video.app.carportal.example\r\n"), options);
        } finally {
            // Reset in finally so the static DNS manager does not carry over into later tests.
            com.calbedor.mediaplayer.utils.DnsUtils.setDnsManager(null);
        }
    }
}
