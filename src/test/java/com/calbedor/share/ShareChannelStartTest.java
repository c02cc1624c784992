package com.calbedor.share;

import static com.calbedor.share.ShareSheetStartTest.sheetRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import com.calbedor.share.core.ShareConfig;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import host.StartApp;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * The video share sheet's WeChat channel hands the video's link on to the WeChat SDK (no WeChat app here: the sheet
 * shows its answer) and counts the share on the server. Its own class: one start of the app per process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareChannelStartTest {

    @Test
    public void weChatChannelHandsTheLinkOnAndCountsTheShare() throws Exception {
        Store.Video v = StandIn.start().store.videos.get(1);
        int shares = v.shareCount;
        new StartApp().run("autosvideo://video/detail?vid=" + v.id, "minlib_tv_confirm,ll_share");
        sheetRow("微信").performClick();
        String notInstalled = ShareConfig.ERROR.INSTANCE.getERROR_WX_NOT_INSTALL();
        waitFor(() -> ShadowToast.showedCustomToast(notInstalled, R.id.tv_message));
        assertTrue("the WeChat SDK's answer is shown", ShadowToast.showedCustomToast(notInstalled, R.id.tv_message));
        waitFor(() -> v.shareCount != shares);
        assertEquals(shares + 1, v.shareCount);
    }
}
