/*
 * Turns a queue request into one synchronous OkHttp call and returns its status, headers, body and
 * a filled APMRecord. Each call derives a short-lived client from a shared base client. It adds
 * the request's timeouts, an optional overall call timeout, and a per-call event listener that
 * stamps each phase into the record. When AHNetConfigs has a connection pool for the URL's host,
 * that pool is used. The response is read fully into memory and closed before the method returns.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.calbedor.net.AHNetConfigs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** HttpStack over OkHttp; timeouts come from the request, the pool from AHNetConfigs. */
public class OkHttpStack implements HttpStack {

    /**
     * Per-call clients come from this one via newBuilder(), which shares its connection pool and
     * dispatcher unless they are replaced. Calls without a domain pool therefore reuse each
     * other's connections.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder().build();

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Created per call and captured by the listener below, so concurrent calls never write to
        // the same record.
        final APMRecord apmRecord = new APMRecord();
        apmRecord.setTimeRequestStart(System.currentTimeMillis());
        // The write timeout reuses the read timeout value. OkHttp treats 0 as no timeout.
        OkHttpClient.Builder builder = BASE_CLIENT.newBuilder()
                .connectTimeout(request.getConnectTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeoutMillis(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getReadTimeoutMillis(), TimeUnit.MILLISECONDS)
                .eventListener(new EventListener() {
                    // Listener state is per call. This flag is set by connectStart, so its absence
                    // at connectionAcquired means a pooled connection was reused.
                    private boolean connected;

                    @Override
                    public void dnsStart(Call call, String domainName) {
                        apmRecord.setTimeDNSLookupStart(System.currentTimeMillis());
                    }

                    @Override
                    public void dnsEnd(Call call, String domainName, java.util.List<java.net.InetAddress> list) {
                        apmRecord.setTimeDNSLookupEnd(System.currentTimeMillis());
                    }

                    @Override
                    public void secureConnectStart(Call call) {
                        apmRecord.setTimeSSLConnectStart(System.currentTimeMillis());
                    }

                    @Override
                    public void secureConnectEnd(Call call, okhttp3.Handshake handshake) {
                        apmRecord.setTimeSSLConnectEnd(System.currentTimeMillis());
                        if (handshake != null) {
                            // Replaces the default empty list with the server's chain from the TLS
                            // handshake.
                            apmRecord.setPeerCertificates(handshake.peerCertificates());
                        }
                    }

                    @Override
                    public void connectionAcquired(Call call, okhttp3.Connection connection) {
                        apmRecord.setPooledConnection(!connected);
                        // Route values overwrite those from connectStart. This is the only source
                        // of host and port when no new connection was opened.
                        if (connection.route() != null && connection.route().socketAddress().getAddress() != null) {
                            apmRecord.setDirectHostIP(connection.route().socketAddress().getAddress().getHostAddress());
                            apmRecord.setDirectHostPort(connection.route().socketAddress().getPort());
                        }
                        if (connection.protocol() != null) {
                            apmRecord.setProtocol(connection.protocol().toString());
                        }
                    }

                    @Override
                    public void requestHeadersStart(Call call) {
                        apmRecord.setTimeRequestHeaderStart(System.currentTimeMillis());
                    }

                    @Override
                    public void requestHeadersEnd(Call call, okhttp3.Request request) {
                        apmRecord.setTimeRequestHeaderEnd(System.currentTimeMillis());
                        // The wait start is overwritten by requestBodyEnd when a body is sent.
                        apmRecord.setTimeResponseWaitStart(System.currentTimeMillis());
                    }

                    @Override
                    public void requestBodyStart(Call call) {
                        apmRecord.setTimeRequestBodyStart(System.currentTimeMillis());
                    }

                    @Override
                    public void requestBodyEnd(Call call, long byteCount) {
                        apmRecord.setTimeRequestBodyEnd(System.currentTimeMillis());
                        apmRecord.setTimeResponseWaitStart(System.currentTimeMillis());
                    }

                    @Override
                    public void responseHeadersStart(Call call) {
                        long now = System.currentTimeMillis();
                        apmRecord.setTimeResponseWaitEnd(now);
                        // Example: request start 1000 and first header at 1250 give a TTFB of 250
                        // ms.
                        apmRecord.setTTFBCost(now - apmRecord.getTimeRequestStart());
                    }

                    @Override
                    public void responseBodyStart(Call call) {
                        apmRecord.setTimeResponseBodyStart(System.currentTimeMillis());
                    }

                    @Override
                    public void responseBodyEnd(Call call, long byteCount) {
                        apmRecord.setTimeResponseBodyEnd(System.currentTimeMillis());
                    }

                    @Override
                    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                        connected = true;
                        apmRecord.setTimeTCPConnectStart(System.currentTimeMillis());
                        if (inetSocketAddress.getAddress() != null) {
                            apmRecord.setDirectHostIP(inetSocketAddress.getAddress().getHostAddress());
                        }
                        apmRecord.setDirectHostPort(inetSocketAddress.getPort());
                        // Only proxies with socket addresses are recorded. Proxy.NO_PROXY has a
                        // null address, which leaves the proxy fields null.
                        if (proxy != null && proxy.address() instanceof InetSocketAddress) {
                            InetSocketAddress pa = (InetSocketAddress) proxy.address();
                            apmRecord.setProxyName(pa.getHostString());
                            apmRecord.setProxyPort(String.valueOf(pa.getPort()));
                        }
                    }

                    @Override
                    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
                        apmRecord.setTimeTCPConnectEnd(System.currentTimeMillis());
                        if (protocol != null) {
                            apmRecord.setProtocol(protocol.toString());
                        }
                    }
                });
        // Applied only when positive; otherwise the base client's call timeout stays in force.
        if (request.getRetryRequestCallTimeout() > 0) {
            builder.callTimeout(request.getRetryRequestCallTimeout(), TimeUnit.MILLISECONDS);
        }
        // HttpUrl.parse gives null for a URL it cannot parse. No domain pool is chosen then, and
        // Request.Builder.url below throws IllegalArgumentException, which BasicNetwork catches as
        // a RuntimeException.
        HttpUrl httpUrl = HttpUrl.parse(request.getUrl());
        if (httpUrl != null) {
            // A configured per-domain pool replaces the shared one, so that host's connections are
            // pooled apart from the rest.
            ConnectionPool pool = AHNetConfigs.getInstance().getCacheConnectionPool(httpUrl.host());
            if (pool != null) {
                builder.connectionPool(pool);
            }
        }
        OkHttpClient client = builder.build();

        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(request.getUrl());
        // Copied into a new map so additional headers override same-named request headers without
        // touching the request's own map.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        if (additionalHeaders != null) {
            headers.putAll(additionalHeaders);
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // Null keys or values are dropped because OkHttp's header builder rejects nulls.
            // header() replaces, so each name is sent once.
            if (e.getKey() != null && e.getValue() != null) {
                rb.header(e.getKey(), e.getValue());
            }
        }
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.POST:
                // OkHttp demands a body for POST, PUT and PATCH. When the request has none, an
                // empty body with no media type is sent instead.
                rb.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PUT:
                rb.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.DELETE:
                // DELETE is the one body-capable method here that accepts a null body.
                rb.delete(requestBody);
                break;
            case Request.Method.HEAD:
                rb.head();
                break;
            case Request.Method.PATCH:
                rb.patch(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            default:
                // Any method not listed, GET included, is sent as GET.
                rb.get();
        }
        // Blocks the calling thread. Connection or timeout failures throw IOException here, and
        // the record is lost with the exception.
        Response response = client.newCall(rb.build()).execute();
        try {
            Map<String, String> resHeaders = new HashMap<>();
            Headers h = response.headers();
            for (int i = 0; i < h.size(); i++) {
                // The map holds one value per name, so a repeated header such as Set-Cookie keeps
                // only its last value.
                resHeaders.put(h.name(i), h.value(i));
            }
            ResponseBody rbody = response.body();
            // bytes() reads the whole body into memory, and the end time below is stamped after
            // this read.
            byte[] content = rbody == null ? new byte[0] : rbody.bytes();
            apmRecord.setResponseCode(response.code());
            apmRecord.setTimeRequestEnd(System.currentTimeMillis());
            return new HttpResponse(response.code(), resHeaders, content, apmRecord);
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }
}
