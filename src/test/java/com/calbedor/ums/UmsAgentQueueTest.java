/*
 * Each test posts through UmsAgent's static methods on the application context, then looks either
 * in the local upload cache, read back with CacheUtil, or at what the local server's store has
 * counted. Posting goes through a queue and is not finished when the call returns, so every read
 * polls: cachedEvents for the cache and waitFor for the server.
 */
package com.calbedor.ums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Application;
import android.content.Context;

import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.UmsConstants;

import stubs.server.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Events and page views go through the task queue into records; off Wi-Fi, with real-time upload
 * off, they are kept in the upload cache, which uploadLog sends to the collection host (the stand-in);
 * real-time events are posted at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmsAgentQueueTest {
    /**
     * The Robolectric application, assigned before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Real-time upload is switched off before every test, so ordinary events go to the cache
        // and only postRTEvent posts at once.
        UmsConstants.LOCAL_REAL_TIME.set(false);
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), for the first cache file holding an
     * eventInfo array; on timeout it returns an empty array, so a length assert fails instead of
     * the test hanging. Only the first file is read.
     */
    private JSONArray cachedEvents() throws Exception {
        for (int i = 0; i < 300; i++) {
            ArrayList<String> files = CacheUtil.getCacheFiles(context);
            if (!files.isEmpty()) {
                JSONObject all = new JSONObject(CacheUtil.readCache(context, files.get(0), new int[1]));
                if (all.has("eventInfo")) {
                    return all.getJSONArray("eventInfo");
                }
            }
            Thread.sleep(10);
        }
        return new JSONArray();
    }

    @Test
    public void clickEventIsQueuedAndCached() throws Exception {
        HashMap<String, String> content = new HashMap<>();
        content.put("seriesid", "66");
        UmsAgent.postEvent(context, "series_item_click", "home_pv", content, null);
        JSONArray events = cachedEvents();
        assertEquals(1, events.length());
        JSONObject e = events.getJSONObject(0);
        assertEquals("series_item_click", e.getString("eventid"));
        assertEquals("clicklog", e.getString("logcategory"));
        // content_id only has to contain the seriesid value 66 from the map.
        assertTrue(e.getString("content_id").contains("66"));
    }

    @Test
    public void realTimeEventIsPostedAndTheCacheIsUploaded() throws Exception {
        AppServer server = AppServer.start();
        UmsAgent.postRTEvent(context, "rt_share_click", "detail_pv", new HashMap<>(), null);
        // The real-time event must reach the server with no uploadLog call.
        waitFor(() -> server.store.analyticsCount("rt_share_click", null) == 1);
        assertEquals(1, server.store.analyticsCount("rt_share_click", null));

        UmsAgent.postEvent(context, "cached_click", "home_pv", new HashMap<>(), null);
        assertEquals(1, cachedEvents().length());
        // Zero on the server for the cached event shows it is held back until uploadLog.
        assertEquals(0, server.store.analyticsCount("cached_click", "eventInfo"));
        UmsAgent.uploadLog(context);
        // The upload counts as done once the cache is empty; the server count is read after that.
        waitFor(() -> CacheUtil.getCacheFiles(context).isEmpty());
        assertEquals(1, server.store.analyticsCount("cached_click", "eventInfo"));
        assertTrue(CacheUtil.getCacheFiles(context).isEmpty());
    }

    @Test
    public void pageViewBeginAndEndMakeOnePvRecord() throws Exception {
        // Begin and end for the same detail_pv must merge into one pvlog record named after the
        // page view, not two records.
        UmsAgent.postPVBegin(context, "detail_pv", "home_pv", null, null);
        UmsAgent.postPVEnd(context, "detail_pv", "DetailActivity");
        JSONArray events = cachedEvents();
        assertEquals(1, events.length());
        assertEquals("pvlog", events.getJSONObject(0).getString("logcategory"));
        assertEquals("detail_pv", events.getJSONObject(0).getString("eventid"));
    }
}
