// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/** An SSL certificate error. */
public interface SslError {
    int getPrimaryError();

    String getUrl();

    /** The certificate the error is about. */
    android.net.http.SslCertificate getCertificate();
}
