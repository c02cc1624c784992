// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

import java.io.IOException;

/** A Cronet request failure. */
public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
