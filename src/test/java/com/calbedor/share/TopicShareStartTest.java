package com.calbedor.share;

import static com.calbedor.share.ShareSheetStartTest.sheetRow;
import static org.junit.Assert.assertTrue;
import static host.StartApp.advance;
import static host.StartApp.waitFor;

import android.app.Activity;

import com.calbedor.share.core.ShareConfig;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic page's share button (share_button of autosvideo://video/aggregationlistdetail?type=2) opens the topic
 * share sheet (CommonShareDialogFragment); its QQ channel hands the topic on to the QQ SDK (no QQ app here: the sheet
 * shows its answer).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TopicShareStartTest {

    @Test
    public void topicShareButtonOpensTheSheetThatHandsTheTopicToQQ() throws Exception {
        Activity topic = AppStart.open("autosvideo://video/aggregationlistdetail?type=2&id=1");
        advance(1000);
        topic.findViewById(R.id.share_button).performClick();
        sheetRow("QQ好友").performClick();
        String notInstalled = ShareConfig.ERROR.INSTANCE.getERROR_QQ_NOT_INSTALL();
        assertTrue("the QQ SDK's answer is shown", waitFor(() -> ShadowToast.showedCustomToast(notInstalled, R.id.tv_message)));
    }
}
