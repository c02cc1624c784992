// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

/** A Cronet bidirectional stream. */
public abstract class BidirectionalStream {
    public abstract static class Callback {
    }

    public abstract void start();

    public abstract void cancel();
}
