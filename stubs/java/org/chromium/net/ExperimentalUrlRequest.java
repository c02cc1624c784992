// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

import java.util.concurrent.Executor;

/** A Cronet request with the experimental builder options. */
public abstract class ExperimentalUrlRequest extends UrlRequest {
    public abstract static class Builder extends UrlRequest.Builder {
        @Override
        public abstract Builder setHttpMethod(String method);

        @Override
        public abstract Builder addHeader(String header, String value);

        @Override
        public abstract Builder setUploadDataProvider(UploadDataProvider provider, Executor executor);

        public abstract Builder addRequestAnnotation(Object annotation);

        @Override
        public abstract ExperimentalUrlRequest build();
    }
}
