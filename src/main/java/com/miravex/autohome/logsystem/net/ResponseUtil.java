/*
 * Returns the whole response body as a byte array and closes the stream afterwards.
 */
package com.miravex.autohome.logsystem.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** Reads a response body to bytes, unwrapping gzip when the Content-Encoding says so. */
class ResponseUtil {
    static byte[] stream2Bytes(InputStream in, int contentLength, String contentEncoding) throws Exception {
        // The match ignores case and accepts "gzip" anywhere in the header value, for example
        // "x-gzip".
        InputStream src = contentEncoding != null && contentEncoding.toLowerCase().contains("gzip") ? new GZIPInputStream(in) : in;
        // The length is only an initial capacity hint; an unknown length (0 or -1) starts at 1024
        // bytes and the buffer grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(contentLength > 0 ? contentLength : 1024);
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = src.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // Closing the gzip wrapper also closes the underlying stream, so the caller's stream
            // is closed either way.
            src.close();
        }
        return out.toByteArray();
    }
}
