// Stand-in for the app's servers: one request as its handlers see it (host, path, parameters, files).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters come from the query string and from a urlencoded or multipart body (the app's BaseRequest sends GET
 * parameters in the URL and POST parameters as a form, both with its common ones: uid, uticket, deviceid, ...).
 * Multipart file parts are kept as bytes.
 */
public final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Request headers (names in lower case, first value). */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String h = uri.getHost();
        if (h == null) h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "";
        int colon = h.lastIndexOf(':');
        if (colon > 0 && h.indexOf(']') < colon) h = h.substring(0, colon);
        host = h.toLowerCase();
        path = uri.getRawPath() == null ? "/" : uri.getPath();
        parseForm(uri.getRawQuery());
        for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        // the log reporter gzips its bodies (Content-Encoding: gzip)
        if (raw.length > 0 && "gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
            raw = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(raw)).readAllBytes();
        }
        body = raw;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (!type.contains("json") && body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** For tests and in-process calls. */
    Req(String method, String host, String path, Map<String, String> params) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.params.putAll(params);
        this.body = new byte[0];
    }

    public String get(String name) {
        return params.get(name);
    }

    public String get(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public long getLong(String name, long fallback) {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // a name twice in one query or form: the first value counts, as the app's signing reads it (the request's
            // own; the clients append their common ones, channelid, deviceid, ..., after it)
            if (!seen.add(k)) continue;
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.put(k, v);
            }
        }
    }

    private void parseMultipart(String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) files.put(name, data);
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
