package com.calbedor.advertsdk.common.download;

/** Told how an ad file download goes: 144 started, 146 done (desFilePath holds the file), 147 failed. */
public interface DownloadListener {
    void onDownloadProgress(String url, String desFilePath, int progress);
}
