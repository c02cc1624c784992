// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.drawable.Drawable;

/** X5-only web view options (only present with an X5 core). */
public interface IX5WebViewExtension {
    void setVerticalTrackDrawable(Drawable drawable);

    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollBarEnabled(boolean enabled);
}
