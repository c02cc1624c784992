/*
 * Serves a 1 MiB zero-filled file at /v.mp4 from the JDK's HttpServer on a free loopback port, and
 * points two download paths at it. The preload test registers a PreloadCallback that reports no
 * cache file and records the url and file path it is handed. The download test passes a progress
 * listener and an OkHttp Callback that reads the whole body. Latches carry completion from worker
 * threads to the test thread. A fresh server is created before each test and stopped after it.
 */
package com.calbedor.lib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.business.videopreload.PreloadCallback;
import com.calbedor.business.videopreload.VideoPreloadManage;
import com.calbedor.lib.download.DownLoadUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Feed preloading fetches only the head of a video (past 300 KB and 10% of it) and hands the file
 * to the player's cache; file downloads report progress while the caller reads the body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloadAndDownloadTest {
    /**
     * 1024 × 1024 = 1 048 576 bytes, the full length of the served file.
     */
    private static final int SIZE = 1024 * 1024;
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            // Sends a fixed Content-Length equal to SIZE, so clients know the total before
            // reading.
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[SIZE]);
            } catch (IOException ignored) {
                // the preloader stops reading early
            }
        });
        server.start();
        // The port is read after create() has bound port 0 to a free one.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
    }

    @After
    public void stopServer() {
        // Stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void preloadHandsTheVideoHeadToTheCache() throws Exception {
        CountDownLatch saved = new CountDownLatch(1);
        AtomicReference<String> savedUrl = new AtomicReference<>();
        AtomicReference<String> savedPath = new AtomicReference<>();
        PreloadManager.getInstance(RuntimeEnvironment.getApplication());
        VideoPreloadManage.getInstance().setPreloadCallback(new PreloadCallback() {
            @Override
            public boolean isCacheFileExist(String u) {
                // Reporting no cached file keeps the preloader from skipping the URL.
                return false;
            }

            @Override
            public void savePreLoadCache(String u, String filePath, long cur, long total) {
                savedUrl.set(u);
                savedPath.set(filePath);
                saved.countDown();
            }
        });
        PreloadManager.getInstance(RuntimeEnvironment.getApplication()).addPreloadTask(url, 0);
        assertTrue(saved.await(20, TimeUnit.SECONDS));
        assertEquals(url, savedUrl.get());
        long length = new File(savedPath.get()).length();
        // The lower bound is 300 × 1024 = 307 200 bytes. For this file, 10 % is about 104 858
        // bytes, so the 300 KB threshold is the one that matters here. The upper bound shows the
        // whole 1 048 576 bytes were not fetched.
        assertTrue("head only: " + length, length > 300 * 1024 && length < SIZE);
    }

    @Test
    public void downloadReportsProgressUntilDone() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        AtomicLong last = new AtomicLong();
        AtomicBoolean done = new AtomicBoolean();
        // The listener gets current, total and a done flag. last keeps the most recent byte count,
        // and done latches once the flag has been true.
        DownLoadUtils.downloadFile(url, (current, total, isDone) -> {
            last.set(current);
            if (isDone) {
                done.set(true);
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body is what drives the progress reports, so the latch is released
                // only after the last report has been made.
                response.body().bytes();
                finished.countDown();
            }
        });
        // Right after downloadFile returns, the URL is already recorded as in progress.
        assertTrue(DownLoadUtils.getDownloadUrl(url));
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        // The final report covers every byte served: 1 048 576.
        assertEquals(SIZE, last.get());
        assertTrue(done.get());
        DownLoadUtils.downloadFinish(url);
        // downloadFinish removes the URL, so the in-progress check turns false.
        assertTrue(!DownLoadUtils.getDownloadUrl(url));
    }
}
