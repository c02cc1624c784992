// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

import java.util.concurrent.Executor;

/** What a finished request reports. */
public abstract class RequestFinishedInfo {
    public abstract static class Listener {
        private final Executor mExecutor;

        public Listener(Executor executor) {
            mExecutor = executor;
        }

        public Executor getExecutor() {
            return mExecutor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);
    }

    public abstract String getUrl();
}
