// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

import java.util.List;
import java.util.Map;

/** Status, headers and protocol of a Cronet response. */
public abstract class UrlResponseInfo {
    public abstract String getUrl();

    public abstract int getHttpStatusCode();

    public abstract String getHttpStatusText();

    public abstract List<Map.Entry<String, String>> getAllHeadersAsList();

    public abstract String getNegotiatedProtocol();
}
