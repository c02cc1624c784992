/*
 * Drives AntiHijackEngine's start and response handlers on requests built through AHRequest,
 * checking the action and strategy the engine picks. startedRequest builds a GET whose servant
 * allows a reverse proxy, runs the start handler, and rebuilds until a DirectStrategy is assigned.
 * The retry test then reports a socket timeout, first without and then with a configured proxy.
 * The other tests cover a response for a request that never went through the start handler, and
 * reqid headers on a request without a header map. The reverse proxy and reqid switches are turned
 * off again at the end of the tests that turn them on.
 */
package com.calbedor.net.antihijack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.APMRecord;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.strategy.DirectStrategy;
import com.calbedor.net.antihijack.strategy.ReqIdStrategy;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.AHRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** Retry choice for a timed-out GET: give up when no other route is configured, else retry through the reverse proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiHijackRetryTest {

    /** A started GET; one in getRandomNum() (30) is sampled with a reqid strategy, so those are passed over. */
    private static Request<?> startedRequest() {
        // At most 21 builds: attempts 0 to 19 skip a non-direct strategy, and on attempt 20 the
        // assertion fails instead of looping again.
        for (int attempt = 0; ; attempt++) {
            Request<?> request = new AHRequest(new AHBaseServant<String>() {
                @Override
                public boolean isReverseProxyEnable() {
                    return true;
                }
            }, "http://api.example/list").getVolleyReq();
            // Assigns the request its strategy for this start.
            AntiHijackEngine.current().handleNetRequestStart(request);
            // At 1 in 30 per attempt, twenty non-direct results in a row would take odds of
            // (1/30)^20.
            if (attempt < 20 && !(request.getAntiHijackStrategy() instanceof DirectStrategy)) continue;
            assertTrue(String.valueOf(request.getAntiHijackStrategy()), request.getAntiHijackStrategy() instanceof DirectStrategy);
            return request;
        }
    }

    @Test
    public void timeoutIsGivenUpWithoutProxyAndRetriedThroughProxy() {
        // Registers the context and turns anti-hijack on through both setters before the engine is
        // used.
        AHNetConfigs.getInstance().regist(RuntimeEnvironment.getApplication());
        AntiHijackConfigs.getInstance().setEnableAntiHijack(true);
        AntiHijackConfigs.getInstance().setAntiHijackEnable(true);
        AntiHijackEngine engine = AntiHijackEngine.current();

        // No reverse proxy configured: nothing left to try.
        Request<?> noProxy = startedRequest();
        // Status 0, with null headers and body plus a SocketTimeoutException, stands for a request
        // that got no response.
        assertEquals(AntiHijackEngine.Action.GIVENUP, engine.handleNetResponse(noProxy, 0, null, null,
                new SocketTimeoutException("timeout"), new APMRecord()));

        // With a proxy, the timed-out direct request is retried through it.
        AHNetConfigs.getInstance().setReverseProxyEnable(true);
        // A single proxy host; the retried URL must point at it.
        AHNetConfigs.getInstance().setReverseProxys("proxy.example");
        Request<?> request = startedRequest();
        AntiHijackStrategy first = request.getAntiHijackStrategy();
        AntiHijackEngine.Action action = engine.handleNetResponse(request, 0, null, null,
                new SocketTimeoutException("timeout"), new APMRecord());
        assertEquals(AntiHijackEngine.Action.RETRY, action);
        AntiHijackStrategy next = request.getAntiHijackStrategy();
        // RETRY installs a new strategy object on the same request.
        assertNotSame(first, next);
        assertTrue(String.valueOf(next), next instanceof AReverseProxyStrategy);
        assertEquals("proxy.example", android.net.Uri.parse(next.getStrategyRequest().getUrl()).getHost());
        // The URL now names the proxy, while the original host is carried in the Host header.
        assertEquals("api.example", next.getStrategyRequest().getHeaders().get("Host"));
        // Turns the proxy off again, so the shared configs do not keep it for later tests.
        AHNetConfigs.getInstance().setReverseProxyEnable(false);
    }

    /** A response for a GET or POST that got no strategy at its start is judged through the direct strategy. */
    @Test
    public void responseWithoutStrategyFallsBackToDirect() {
        AHNetConfigs.getInstance().regist(RuntimeEnvironment.getApplication());
        AntiHijackConfigs.getInstance().setEnableAntiHijack(true);
        AntiHijackConfigs.getInstance().setAntiHijackEnable(true);
        // A 200 response with returncode 0 in a JSON body: a plain success.
        Map<String, String> headers = Collections.singletonMap("Content-Type", "application/json; charset=utf-8");
        byte[] body = "{\"returncode\":0,\"result\":{}}".getBytes(StandardCharsets.UTF_8);
        for (int method : new int[] {Request.Method.GET, Request.Method.POST}) {
            // The request is never passed to handleNetRequestStart, so it has no strategy when its
            // response is handled.
            AHBaseServant<String> servant = new AHBaseServant<String>() {};
            servant.setMethod(method);
            Request<?> request = new AHRequest(servant, "https://api.example/list").getVolleyReq();
            // NULL: neither a retry nor a give-up for this success.
            assertEquals(AntiHijackEngine.Action.NULL, AntiHijackEngine.current().handleNetResponse(request, 200, headers, body,
                    null, new APMRecord()));
            assertTrue(String.valueOf(request.getAntiHijackStrategy()), request.getAntiHijackStrategy() instanceof DirectStrategy);
        }
    }

    /** A request with no header map until one is set still gets the reqid and sample headers of its reqid retry. */
    @Test
    public void reqIdHeadersReachRequestWithoutHeaderMap() throws Exception {
        AHNetConfigs.getInstance().regist(RuntimeEnvironment.getApplication());
        AHNetConfigs.getInstance().setEnableReqId(true);
        // The header map starts null and is set only through setHeaders; this is the case where
        // the strategy has to supply one.
        Request<String> request = new Request<String>(Request.Method.GET, "http://api.example/list", null) {
            private Map<String, String> mOwnHeaders;
            @Override public Map<String, String> getHeaders() { return mOwnHeaders; }
            @Override public void setHeaders(Map<String, String> headers) { mOwnHeaders = headers; }
            @Override protected Response<String> parseNetworkResponse(NetworkResponse response) { return null; }
            @Override protected void deliverResponse(String response) {}
        };
        // Building the strategy is enough; its request already carries the headers checked below.
        ReqIdStrategy strategy = new ReqIdStrategy(request);
        Map<String, String> headers = strategy.getStrategyRequest().getHeaders();
        assertEquals(strategy.getReqId(), headers.get("reqid"));
        // The reqid retry marks itself with sample "1".
        assertEquals("1", headers.get("sample"));
        // Turns reqid off again for later tests.
        AHNetConfigs.getInstance().setEnableReqId(false);
    }
}
