// Stand-in for the Tencent X5 (TBS) web view SDK, which no registry serves: only the members the
// app calls, written from its callers. It wraps the system android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * X5 core set-up. There is no X5 core here: initX5Environment reports at once that the system
 * web view is used (onViewInitFinished(false)); nothing is downloaded.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static TbsListener sTbsListener;
    private static boolean sDownloadWithoutWifi;

    public static void setDownloadWithoutWifi(boolean download) {
        sDownloadWithoutWifi = download;
    }

    public static void setTbsListener(TbsListener listener) {
        sTbsListener = listener;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean isTbsCoreInited() {
        return false;
    }
}
