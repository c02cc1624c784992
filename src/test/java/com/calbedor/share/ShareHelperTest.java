/*
 * Checks how ShareHelper.share treats a channel share: it adds a shareplatform query parameter to
 * the ShareData's link, then reports through the listener. The listener only appends the five
 * string callbacks to a list, so each case can compare the exact order of events. A second test
 * shares one ShareData twice to show that the platform tag is replaced, not stacked.
 */
package com.calbedor.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.calbedor.share.bean.ShareData;
import com.calbedor.share.core.ShareConfig;
import com.calbedor.share.core.ShareHelper;
import com.calbedor.share.core.platforms.ChannelPlatform;
import com.calbedor.share.core.platforms.inter.ShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel share tags the link with its platform, then hands the content to that platform's SDK; with the
 * platform's app absent the listener hears why, and no success is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHelperTest {

    @Test
    public void channelShareTagsLinkAndReportsMissingApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ShareHelper is built on a Robolectric activity. No share app is installed on it, so each
        // channel stops at its not-installed check.
        ShareHelper helper = new ShareHelper(activity);
        final List<String> heard = new ArrayList<>();
        // The two Map overloads record nothing, so only start, end, success, failure and cancel
        // events reach the list.
        ShareListener listener = new ShareListener() {
            public void onStartProgress() {
                heard.add("start");
            }

            public void onEndProgress() {
                heard.add("end");
            }

            public void shareSuccess() {
                heard.add("success");
            }

            public void shareFailure(String msg) {
                heard.add("failure " + msg);
            }

            public void shareCancel() {
                heard.add("cancel");
            }

            public void shareSuccess(java.util.Map<String, String> params) {
            }

            public void shareFailure(java.util.Map<String, String> params) {
            }
        };

        ShareData wx = new ShareData(0);
        wx.setShareUrl("https://m.example/v/9");
        helper.share(ChannelPlatform.WX, wx, listener);
        assertEquals("https://m.example/v/9?shareplatform=weixin", wx.getShareUrl());
        // Progress starts and ends before the failure is reported, and the failure message is the
        // WeChat not-installed text from ShareConfig.
        assertEquals(List.of("start", "end", "failure " + ShareConfig.ERROR.INSTANCE.getERROR_WX_NOT_INSTALL()), heard);

        heard.clear();
        ShareData qq = new ShareData(0);
        qq.setShareUrl("https://m.example/v/9?from=app");
        // This link already has "?from=app", so the tag is joined with "&" and the existing
        // parameter stays in front of it.
        helper.share(ChannelPlatform.QQ_ZONE, qq, listener);
        assertEquals("https://m.example/v/9?from=app&shareplatform=qqzone", qq.getShareUrl());
        // Only the first event and the absence of a success are checked, so the QQ Zone failure
        // path may send other events after "start".
        assertEquals("start", heard.get(0));
        assertEquals(false, heard.contains("success"));
    }

    @Test
    public void sameDataSharedTwiceCarriesOneTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper helper = new ShareHelper(activity);
        ShareData data = new ShareData(0);
        data.setShareUrl("https://m.example/v/9?from=app");
        // A null listener is passed on both calls, which shows the share path runs without one.
        helper.share(ChannelPlatform.WX, data, null);
        helper.share(ChannelPlatform.QQ, data, null);
        // After WX the link ends in "&shareplatform=weixin". QQ then leaves exactly one tag, "qq",
        // so a re-share overwrites the earlier value.
        assertEquals("https://m.example/v/9?from=app&shareplatform=qq", data.getShareUrl());
    }
}
