// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/** The answer to a page's geolocation request. */
public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
