package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Under Robolectric, the app's stacks (HttpURLConnection as Volley's HurlStack uses it, OkHttp 3.12) reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidStacksTest {
    @BeforeClass
    public static void start() {
        AppServer.start();
    }

    @Test
    public void okHttpReachesTheHostsOverHttps() throws Exception {
        OkHttpClient client = new OkHttpClient();
        try (Response r = client.newCall(new Request.Builder()
                .url("https://api.shortvideo.example/api/video/rcmfeed?firstpage=1&pagesize=2").build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().string().contains("\"returncode\":0"));
        }
    }

    @Test
    public void pictureDecodesAsABitmap() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://c3.pics.example/cardfs/series/600x450_x.png").openConnection();
        try (InputStream in = c.getInputStream()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            assertEquals(600, b.getWidth());
        }
    }

    @Test
    public void httpDnsIpIsAnsweredHereAndRefused() throws Exception {
        // a fixed IP goes through the http proxy setting to the stand-in, which refuses it
        HttpURLConnection c = (HttpURLConnection) new URL("http://119.29.29.29/d?dn=abc&id=1").openConnection();
        assertEquals(403, c.getResponseCode());
    }

    @Test
    public void mediaPlayerPlaysAServedVideo() throws Exception {
        RobolectricMedia.install();
        Store.Video v = AppServer.get().store.videos.get(0);
        MediaPlayer p = new MediaPlayer();
        p.setDataSource(v.playUrl());
        p.prepare();
        assertEquals(v.durationSec * 1000, p.getDuration());
        p.release();
    }
}
