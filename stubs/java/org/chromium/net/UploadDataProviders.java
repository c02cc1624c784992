// Stand-in for the Cronet API (org.chromium.net), which no registry here serves: only the members
// the app calls, written from its callers. Cronet needs its native library, so engines cannot be
// built here (ExperimentalCronetEngine.Builder.build throws) and the app stays on OkHttp.
package org.chromium.net;

/** Body providers. */
public final class UploadDataProviders {
    private UploadDataProviders() {
    }

    public static UploadDataProvider create(final byte[] data) {
        return new UploadDataProvider() {
            @Override
            public long getLength() {
                return data.length;
            }
        };
    }
}
