// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.util.concurrent.Executor;

/** A Cronet engine. */
public abstract class CronetEngine {
    public abstract String getVersionString();

    public abstract void shutdown();

    public abstract void startNetLogToFile(String fileName, boolean logAll);

    public abstract void stopNetLog();

    public abstract byte[] getGlobalMetricsDeltas();

    public abstract URLConnection openConnection(URL url) throws IOException;

    public abstract URLStreamHandlerFactory createURLStreamHandlerFactory();

    public abstract UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor);
}
