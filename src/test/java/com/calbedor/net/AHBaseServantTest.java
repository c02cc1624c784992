/*
 * Runs a servant subclass against an in-process HttpServer on a loopback port. One path returns a
 * JSON body and another answers 500. The servant extracts result.name, a listener records what
 * arrives, and await polls until data or an error is set. The first test reads from the network,
 * which also stores a cache entry under a fixed key, then reads again with a cache-only policy.
 * That second read depends on the first having written the cache, so the order of the two steps
 * matters.
 */
package com.calbedor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A servant's GET through the request queue to a local server: parse, deliver, cache, cache-only read, server error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHBaseServantTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the bound port after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            byte[] b = "{\"returncode\":0,\"result\":{\"name\":\"a4\"}}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        // Length -1 means no body; the exchange is closed at once, so the client gets a bare 500.
        server.createContext("/fail", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Registers the application context with the network configs before each test's servant
        // runs.
        AHNetConfigs.getInstance().regist(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops without a grace delay, releasing the port before the next test.
        server.stop(0);
    }

    static class NameServant extends AHBaseServant<String> {
        NameServant(ReadCachePolicy policy) {
            setReadPolicy(policy);
            // Every servant uses this one key, so a cache-only read finds what an earlier network
            // read stored.
            setCacheKey("name-key");
        }

        @Override
        public String parseData(String data) throws Exception {
            // For the /ok body this returns "a4"; a body without result or name makes JSONObject
            // throw.
            return new JSONObject(data).getJSONObject("result").getString("name");
        }
    }

    static class Result extends ResponseListener<String> {
        /**
         * The callbacks write these fields and the polling loop reads them; whichever of data or
         * error is set first ends the wait.
         */
        String data; EDataFrom from; AHError error;

        @Override
        public void onReceiveData(String d, EDataFrom f, Object tag) { data = d; from = f; }

        @Override
        public void onFailure(AHError e, Object tag) { error = e; }

        boolean done() { return data != null || error != null; }
    }

    private static void await(Result r) {
        waitFor(r::done);
    }

    @Test
    public void getParsesDeliversAndCaches() throws Exception {
        Result net = new Result();
        // Network-only read: the parsed value, FromNet as its source and a stored cache entry are
        // all expected.
        new NameServant(AHBaseServant.ReadCachePolicy.ReadNetOnly).getData(base + "/ok", net);
        await(net);
        assertEquals("a4", net.data);
        assertEquals(EDataFrom.FromNet, net.from);
        assertNotNull(AHCache.readCache("name-key"));

        Result cached = new Result();
        // Cache-only read of the same key: the same value, now marked FromCache.
        new NameServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly).getData(base + "/ok", cached);
        await(cached);
        assertEquals("a4", cached.data);
        assertEquals(EDataFrom.FromCache, cached.from);
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        Result r = new Result();
        new NameServant(AHBaseServant.ReadCachePolicy.ReadNetOnly).getData(base + "/fail", r);
        await(r);
        assertNotNull(r.error);
        // A 500 answer is reported as NET_SERVER_ERROR, with no data delivered.
        assertEquals(EErrorType.NET_SERVER_ERROR, r.error.errorType);
        assertTrue(r.data == null);
    }
}
