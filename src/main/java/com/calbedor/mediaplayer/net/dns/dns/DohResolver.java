/*
 * Queries a JSON DNS-over-HTTPS endpoint for a domain's A records over HttpURLConnection and turns
 * each answer of type 1 into a Record with the DoH source. The whole body is read into memory and
 * parsed with org.json. Parse errors are mapped to IOException, so DnsManager sees one error type
 * and tries its next resolver.
 */
package com.calbedor.mediaplayer.net.dns.dns;

import com.calbedor.mediaplayer.net.dns.IResolver;
import com.calbedor.mediaplayer.net.dns.NetworkInfo;
import com.calbedor.mediaplayer.net.dns.Record;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS over HTTPS: asks the given server (a JSON DoH endpoint) for the A records of a domain.
 * Records it returns carry source 5.
 */
public class DohResolver implements IResolver {
    private final String mServer;

    public DohResolver(String server) {
        mServer = server;
    }

    @Override
    public Record[] resolve(String domain, NetworkInfo info) throws IOException {
        // With no server configured it returns null, which DnsManager treats like an empty answer.
        if (mServer == null || mServer.isEmpty()) {
            return null;
        }
        // Uses & when the server text already has a query string, so parameters it carries are
        // kept and name and type are added after them.
        String sep = mServer.contains("?") ? "&" : "?";
        URL url = new URL(mServer + sep + "name=" + URLEncoder.encode(domain, "UTF-8") + "&type=A");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(3000);
        conn.setRequestProperty("Accept", "application/dns-json");
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray answers = new JSONObject(out.toString("UTF-8")).optJSONArray("Answer");
            if (answers == null) {
                return null;
            }
            List<Record> records = new ArrayList<>();
            for (int i = 0; i < answers.length(); i++) {
                JSONObject a = answers.optJSONObject(i);
                // Type 1 is the DNS A record; other answer types such as aliases are skipped, so
                // an answer holding only those gives an empty array.
                if (a != null && a.optInt("type") == 1) {
                    records.add(new Record(a.optString("data"), Record.SOURCE_DOH));
                }
            }
            return records.toArray(new Record[0]);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            // Runs after both a normal return and an exception, so the connection is always
            // disconnected.
            conn.disconnect();
        }
    }
}
