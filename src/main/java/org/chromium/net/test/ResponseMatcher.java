package org.chromium.net.test;

import java.util.List;
import java.util.Map;

/**
 * A ResponseMatcher matches against a given HTTP URL and returns a response
 * if the URL matches this response's predefined URL, otherwise returns null.
 */
public interface ResponseMatcher {

    /**
     * Returns null when there is no match; method, headers and body are also passed for matching.
     */
    FakeUrlResponse getMatchingResponse(final String requestUrl, final String method,
                                        final List<Map.Entry<String, String>> allHeaders,
                                        final byte[] body);
}
