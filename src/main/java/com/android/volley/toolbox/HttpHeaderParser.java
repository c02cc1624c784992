/*
 * Extracts the charset parameter from a Content-Type header, falling back to a default.
 */
package com.android.volley.toolbox;

import java.util.Map;

/** Reads the charset out of the Content-Type response header. */
public class HttpHeaderParser {

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    /**
     * Tries the exact "Content-Type" key, then "content-type"; other casings are not found.
     * Parameters after the first ';' are scanned, and the first charset=value pair wins. Example:
     * "text/html; charset=UTF-8" yields "UTF-8". A value containing '=' is skipped, and a quoted
     * value keeps its quotes.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }
        String contentType = headers.get(HEADER_CONTENT_TYPE);
        if (contentType == null) {
            contentType = headers.get(HEADER_CONTENT_TYPE.toLowerCase());
        }
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Falls back to ISO-8859-1 when the headers name no charset.
     */
    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
    }
}
