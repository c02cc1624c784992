package com.calbedor.share;

import static com.calbedor.share.ShareSheetStartTest.sheetRow;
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
 * Another user's page (autosvideo://user/userinfo) has a share button (top_second_share_btn) that opens the web-page
 * share sheet (H5ShareDialogFragment) for the page's link; its Weibo channel hands it on to the Weibo SDK (no Weibo
 * app here: the sheet shows its answer).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserPageShareStartTest {

    @Test
    public void userPageShareButtonOpensTheSheetThatHandsThePageToWeibo() throws Exception {
        Store.User other = StandIn.start().store.users.values().iterator().next();
        new StartApp().run("autosvideo://user/userinfo?uid=" + other.id, "minlib_tv_confirm,top_second_share_btn");
        sheetRow("微博").performClick();
        String notInstalled = ShareConfig.ERROR.INSTANCE.getERROR_WB_NOT_INSTALL();
        waitFor(() -> ShadowToast.showedCustomToast(notInstalled, R.id.tv_message));
        assertTrue("the Weibo SDK's answer is shown", ShadowToast.showedCustomToast(notInstalled, R.id.tv_message));
    }
}
