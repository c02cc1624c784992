// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/** Chrome client types. */
public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
