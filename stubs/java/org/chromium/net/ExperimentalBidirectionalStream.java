// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

/** A bidirectional stream with the experimental builder. */
public abstract class ExperimentalBidirectionalStream extends BidirectionalStream {
    public abstract static class Builder {
        public abstract ExperimentalBidirectionalStream build();
    }
}
