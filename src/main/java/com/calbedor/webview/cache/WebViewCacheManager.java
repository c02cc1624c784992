/*
 * Resolves where cached web pages and resources live and answers lookups against that layout,
 * while saveCache hands writes off to DownloadThreadPool with the configured path and expiry. The
 * configuration comes from init, or from getWebViewConfig's defaults if none was given (caching
 * off, path under the external app files when storage is mounted, otherwise under the data
 * directory). Lookup, save, clear and path methods read the stored configuration directly, so one
 * of those two calls must run first. Files are named by the MD5 of the URL plus a suffix, with
 * static resources under a "res" subfolder.
 */
package com.calbedor.webview.cache;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.webview.config.WebViewConfig;
import com.calbedor.webview.util.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class WebViewCacheManager {
    private static WebViewCacheManager mInstance;
    private WebViewConfig mWebViewConfig;
    private boolean isCanShowToast = true;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static WebViewCacheManager getInstence() {
        if (mInstance == null) {
            mInstance = new WebViewCacheManager();
        }
        return mInstance;
    }

    public boolean isCanShowToast() {
        return isCanShowToast;
    }

    public void setCanShowToast(boolean canShowToast) {
        isCanShowToast = canShowToast;
    }

    public void init(WebViewConfig webViewConfig) {
        mWebViewConfig = webViewConfig;
    }

    /**
     * Builds defaults only when init was never called. The defaults are then kept, so later calls
     * return the same object.
     */
    public WebViewConfig getWebViewConfig() {
        if (mWebViewConfig == null) {
            mWebViewConfig = buildDefaultWebViewConfig();
        }
        return mWebViewConfig;
    }

    private WebViewConfig buildDefaultWebViewConfig(){
        WebViewConfig webViewConfig = new WebViewConfig();

        webViewConfig.setmCacheEnable(false);
        webViewConfig.setmCacheFilter(null);
        webViewConfig.setmCachePath(buildDefaultRootPath());
        webViewConfig.setShouldOverLoadingURL(false);
        webViewConfig.setUseCustomView(false);

        return webViewConfig;
    }
    private String buildDefaultRootPath() {
        StringBuilder builder = new StringBuilder();
        // External storage is used only when it is mounted; otherwise the cache goes under the
        // system data directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            builder.append(GlobalConfig.getInstance().getContext().getExternalFilesDir(null)).append(File.separator).append("autohomemain/cache");
        } else {
            builder.append(Environment.getDataDirectory()).append(File.separator).append("autohomecache");
        }
        return builder.toString();
    }

    public boolean hasCache(String url, String mimeType, boolean isCacheRes) {
        File file = concatFile(url, mimeType, isCacheRes);
        return file != null && file.exists();
    }

    public String getCachePath(String url, String mimeType, boolean isCacheRes) {
        File file = concatFile(url, mimeType, isCacheRes);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Age is measured from the file's last-modified time, and a missing file counts as not
     * expired, so false alone does not mean a usable entry exists. For example, a file modified
     * 90000 ms ago with a validity of 60000 ms is expired.
     */
    public boolean isExpired(String url, long cacheExpireValidity, String mimeType, boolean isCacheRes) {
        File file = concatFile(url, mimeType, isCacheRes);
        boolean result = false;
        if (file != null && file.exists()) {
            long lastModifed = file.lastModified();
            long dis = System.currentTimeMillis() - lastModifed;
            if (dis > cacheExpireValidity) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds the same path DownloadThreadPool writes to. For example, cache path "/c" with
     * isCacheRes true and mimeType ".js" gives "/c/res/", then the URL's MD5, then ".js". It
     * always returns a File, even when nothing exists at that path.
     */
    private File concatFile(String url, String mimeType, boolean isCacheRes) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(mWebViewConfig.getmCachePath()).append(File.separator);

        StringBuffer desFilePath = null;
        if (isCacheRes) {
            desFilePath = buffer.append("res").append(File.separator).append(MD5.md5(url)).append(mimeType);
        } else {
            desFilePath = buffer.append(MD5.md5(url)).append(mimeType);
        }

        return new File(desFilePath.toString());
    }

    /**
     * Delegates to the pool and passes along the configured expiry. Non-null data is stored as
     * text, while null data triggers a download of url.
     */
    public void saveCache(String url, String suffix, String data, boolean isCacheRes) {
        DownloadThreadPool.getInstance().addCache(mWebViewConfig.getmCachePath(), url, suffix, data, mWebViewConfig.getmCacheExpireValidity(), isCacheRes);
    }
    /**
     * Returns true once deletion has been attempted on a non-empty cache path, and false for an
     * empty path or when an exception is thrown.
     */
    public boolean clearCache() {
        try {
            if (!TextUtils.isEmpty(mWebViewConfig.getmCachePath())) {
                deleteAllFile(new File(mWebViewConfig.getmCachePath()));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    protected File getCacheAbsolutePath(){
        return new File(mWebViewConfig.getmCachePath());
    }

    public void setCachePath(String customPath){
        mWebViewConfig.setmCachePath(customPath);
    }

    /**
     * Recurses into directories and deletes only the files, so the folder tree itself stays in
     * place. A null result from listFiles is treated as an empty directory.
     */
    protected void deleteAllFile(File from) {
        if (from != null) {
            if (from.isDirectory()) {
                File[] filelist = from.listFiles();
                int count = filelist != null ? filelist.length : 0;
                for (int i = 0; i < count; i++) {
                    deleteAllFile(filelist[i]);
                }
            } else if (from.exists()){
                from.delete();
            }
        }
    }
    /**
     * Reads the file line by line with the default charset and appends "\n" after every line, so
     * all line endings become "\n" and a final newline is always present. Returns null if the file
     * is missing or reading fails.
     */
    public String readCacheContent(String path) {
        FileInputStream fis = null;
        try {
            StringBuffer readBuff = new StringBuffer();
            String read = null;
            File readFile = new File(path);
            fis = new FileInputStream(readFile);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            while((read = br.readLine()) != null){
                readBuff.append(read).append("\n");
            }
            return readBuff.toString();
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File does not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.d("TestFile", e.getMessage());
                }
            }
        }
        return null;
    }
}
