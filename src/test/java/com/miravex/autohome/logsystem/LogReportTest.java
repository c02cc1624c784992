/*
 * Starts the local app server, drives the two log systems, and polls the server's shared log list
 * until the expected upload lands. The error test counts existing logs, sends one error report,
 * and checks the posted path and fields of its errorjson body. The batch test registers an
 * interceptor with a batch size of 2 for one URL. It then shows that one alarm log alone produces
 * no upload, and that a second yields a single upload built from the interceptor's merged bean.
 */
package com.miravex.autohome.logsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miravex.autohome.ahlogreportsystem.AHLogReportSystem;
import com.miravex.autohome.ahlogreportsystem.bean.ExportedDataBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.AppServer;

/**
 * The log systems' uploads to the log host (the stand-in): an error log through the legacy reporter (gzip form
 * body), and alarm logs held until the URL's batch interceptor merges a full batch into one upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReportTest {

    /**
     * Polls up to 500 times at 10 ms, about five seconds, and returns the count-th log (1-based).
     * The size is checked while holding the store's monitor.
     */
    private static Map<String, Object> waitForLog(List<Map<String, Object>> logs, int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            synchronized (AppServer.get().store) {
                if (logs.size() >= count) return logs.get(count - 1);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no log upload arrived");
    }

    @Test
    public void errorLogIsPostedToTheLogHost() throws Exception {
        List<Map<String, Object>> logs = AppServer.start().store.logs;
        // Counting the stored logs first lets this test share the server with earlier uploads; for
        // example, with 3 stored it waits for the 4th.
        int before = logs.size();
        new AHLogSystem().init(RuntimeEnvironment.getApplication(), "42", "1.0.0", "test", "dev-9", "main", 1, "", "wifi");
        // 502 and 7 are expected back as httpcode and suberrortype in the body, as asserted below.
        AHLogSystem.reportErrorLog("https://api.example/a", "https://api.example/a?x=1", null, 502, null, "", 3, 7, "bad gateway", "");
        Map<String, Object> log = waitForLog(logs, before + 1);
        assertEquals("/app/analyze/trace", log.get("path"));
        JSONObject body = new JSONObject((String) log.get("errorjson"));
        assertEquals(502, body.getInt("httpcode"));
        assertEquals(7, body.getInt("suberrortype"));
        assertEquals("dev-9", body.getString("deviceid"));
    }

    @Test
    public void alarmLogsAreHeldUntilTheBatchIsFullThenMergedIntoOneUpload() throws Exception {
        List<Map<String, Object>> logs = AppServer.start().store.logs;
        String url = "https://logs.example/app/analyze/performance";
        // With a batch of 2, the first report is held and the second triggers the merge. The
        // lambda puts each held bean's data into one JSON array and adds a mode=batch header,
        // which the server records as a field of the log.
        AHLogReportSystem.getInstance().addAlarmBatchInterceptor(url, 2, list -> {
            ExportedDataBean merged = new ExportedDataBean();
            JSONArray all = new JSONArray();
            for (ExportedDataBean b : list) all.put(b.getLogData());
            merged.setLogData(all.toString());
            merged.setAdditionalHeaders(Collections.singletonMap("mode", "batch"));
            return merged;
        });
        int before = logs.size();
        AHLogReportSystem.reportLog(url, "{\"n\":1}", AHLogReportSystem.REPORT_ALARM_BATCH, 192);
        // Gives an upload time to arrive, so an unchanged count shows that the single log was
        // held.
        Thread.sleep(300);
        assertEquals(before, logs.size());
        AHLogReportSystem.reportLog(url, "{\"n\":2}", AHLogReportSystem.REPORT_ALARM_BATCH, 192);
        Map<String, Object> log = waitForLog(logs, before + 1);
        assertEquals("batch", log.get("mode"));
        // Two entries, one for each held report's data.
        assertEquals(2, new JSONArray((String) log.get("errorjson")).length());
        // The count is checked right after removal, expecting exactly one new log in all.
        AHLogReportSystem.getInstance().remAlarmBatchInterceptor(url);
        assertTrue(logs.size() == before + 1);
    }
}
