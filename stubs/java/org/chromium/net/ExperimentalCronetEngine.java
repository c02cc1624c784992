// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

import android.content.Context;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;

/** A Cronet engine with the experimental options (and the fork's host resolver rules). */
public abstract class ExperimentalCronetEngine extends CronetEngine {

    /** Builds an engine. Cronet's native library is not available here, so build() throws. */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder enableQuic(boolean value) {
            return this;
        }

        public Builder enableHttp2(boolean value) {
            return this;
        }

        public Builder setStoragePath(String value) {
            return this;
        }

        public Builder enableHttpCache(int cacheMode, long maxSize) {
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public Builder setExperimentalOptions(String options) {
            return this;
        }

        public Builder enableNetworkQualityEstimator(boolean value) {
            return this;
        }

        public ExperimentalCronetEngine build() {
            throw new UnsupportedOperationException("Cronet native library is not available");
        }
    }

    @Override
    public abstract ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback,
                                                                        Executor executor);

    public abstract ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(String url,
            BidirectionalStream.Callback callback, Executor executor);

    public abstract void setRulesFromString(String rules);

    public abstract void startNetLogToDisk(String dirPath, boolean logAll, int maxSize);

    public abstract int getEffectiveConnectionType();

    public abstract void configureNetworkQualityEstimatorForTesting(boolean useLocalHostRequests,
            boolean useSmallerResponses, boolean disableOfflineCheck);

    public abstract void addRttListener(NetworkQualityRttListener listener);

    public abstract void removeRttListener(NetworkQualityRttListener listener);

    public abstract void addThroughputListener(NetworkQualityThroughputListener listener);

    public abstract void removeThroughputListener(NetworkQualityThroughputListener listener);

    public abstract URLConnection openConnection(URL url, Proxy proxy) throws IOException;

    public abstract void addRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public abstract void removeRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public abstract int getHttpRttMs();

    public abstract int getTransportRttMs();

    public abstract int getDownstreamThroughputKbps();
}
