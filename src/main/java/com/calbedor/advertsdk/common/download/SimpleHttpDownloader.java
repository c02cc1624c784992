/*
 * Downloads one URL to a file on whatever thread runs it, renames the file to a final name in the
 * same directory, and reports each stage to two sets of listeners. run() skips the download for
 * preload tasks once the preload cache is full. For non-preload tasks it records a hash of the
 * cache key through AdvertFixedFileRecorder, then streams the body with writeFileFromInput and
 * renames with renameFile. Listeners are registered before the run and cleared when it ends,
 * whatever the outcome, so a task instance notifies its listeners for one run only.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class SimpleHttpDownloader implements Runnable {

    private static final int BUFFER_SIZE = 2048;
    private String cacheKey;

    private String url;
    private String filePath;
    private String finalFileName;
    ///< 一个下载任务可被多个listner监听
    private Set<InternalDownloadListener> internalListeners;
    ///< 一个下载任务可被多个外部listner监听
    private Set<DownloadListener> outerListeners;

    /**
     * Holds 1 for preload and 0 otherwise once a constructor runs; run() branches on each of these
     * values.
     */
    private int isProload=-1;

    public SimpleHttpDownloader(String cacheKey, String url, String filePath, String finalFileName) {
        this(cacheKey, url, filePath, finalFileName, false);
    }

    public SimpleHttpDownloader(String cacheKey, String url, String filePath, String finalFileName, boolean isProload) {
        this.cacheKey = cacheKey;
        this.url = url;
        this.filePath = filePath;
        this.finalFileName = finalFileName;
        this.isProload = isProload ? 1 : 0;
    }

    @Override
    public void run() {

        // 如果是提前缓存文件，要先检查是否已经超过最大缓存数，如果超过了则放弃下载
        if (isProload == 1){
            // Returns without any progress callback, so listeners of a skipped preload task are
            // cleared without hearing anything.
            if(AdvertPreloadFileUtil.isExceedMaxCache()){
                // 清空监听器
                clearLisner();
                return;
            }
        }

        File file = null;
        try {
            // State 144 is reported before the file is touched. On success, 146 follows with the
            // renamed path; any exception reports 147 with a null path.
            onDownloadProgress(cacheKey, url, null, 144);
            file = new File(filePath);
            // 删除本地已经存在的文件
            if (file.exists()) {
                // Any previous file at filePath is removed, so the body is written into a fresh
                // empty file.
                file.delete();
            }
            file.createNewFile();
            // 如果是非预加载的文件，记录其key
            if(isProload == 0){
                if (cacheKey != null){
                    // 保存到本地的文件做个记录
                    AdvertFixedFileRecorder.saveFileKey(String.valueOf(cacheKey.hashCode()));
                }
            }
            writeFileFromInput(file, getInputStreamFormUrl(url));
            // 重命名素材文件
            String newFile = renameFile(file, finalFileName);
            // A null from renameFile means the source file is missing, the name is empty or the
            // rename failed. Throwing routes it through the same failure path that deletes the
            // written file.
            if (newFile == null) {
                throw new IOException("rename to " + finalFileName + " failed");
            }
            onDownloadProgress(cacheKey, url, newFile, 146);
        } catch (Exception e) {
            onDownloadProgress(cacheKey, url, null, 147);
            if (file != null)
                file.delete();
            L.e(L.TAG, e.getMessage());
        } finally {
            // 下载结束后清空监听器
            clearLisner();
        }
    }


    /**
     * 素材文件下载完成之后进行重命名
     *
     * @param file
     */
    public String renameFile(File file,String MeterialFileName) {
        if (file != null && file.exists() &&!TextUtils.isEmpty(MeterialFileName)) {
            String filePath = file.getAbsolutePath();// 文件路径
            // The new name is placed in the file's own directory: for /data/ad/tmp and "a.mp4",
            // absPath is "/data/ad/" and the target is /data/ad/a.mp4.
            String absPath = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1);// 文件前面绝对位置
            File newFile = new File(absPath+MeterialFileName);
            // An existing target counts as success, and its path is returned without renaming, so
            // the just-written file remains at its original path.
            if (newFile.exists()) {
                return  newFile.getAbsolutePath(); // 这时候资源已经存在
            }
            boolean succ = file.renameTo(newFile);
            if (succ) {
                return newFile.getAbsolutePath();
            }
        }
        return null;
    }

    private void onDownloadProgress(String cacheKey, String url, String filePath, int downloadState) {
        Set<InternalDownloadListener> internals;
        Set<DownloadListener> outers;
        // Both listener sets are copied under the lock and iterated outside it. Listeners can
        // therefore register or remove themselves during a callback without disturbing this loop,
        // and callbacks run without holding the monitor.
        synchronized (this) {
            internals = internalListeners == null ? null : new HashSet<>(internalListeners);
            outers = outerListeners == null ? null : new HashSet<>(outerListeners);
        }
        // 内部监听
        if (internals != null) {
            for (InternalDownloadListener listener : internals) {
                if (listener != null) {
                    listener.onDownloadProgress(cacheKey, url, filePath, downloadState);
                }
            }
        }
        // 外部监听
        if (outers != null) {
            for (DownloadListener listener : outers) {
                if (listener != null) {
                    // Outer listeners receive the same state but not the URL.
                    listener.onDownloadProgress(cacheKey, filePath, downloadState);
                }
            }
        }
    }


    /**
     * 通过URL返回一个InputStream类型的流
     *
     * @param url
     * @return
     * @throws Exception
     */
    public InputStream getInputStreamFormUrl(String url) throws Exception {
        URL urlis = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlis.openConnection();
        // Connect and read each time out after 15 seconds. A 4xx or 5xx status makes
        // getInputStream throw, which run() handles as a failure.
        conn.setConnectTimeout(15 * 1000);
        conn.setReadTimeout(15 * 1000);
        return conn.getInputStream();
    }

    /**
     * 将InputStream流的内容写入文件
     *
     * @param finalFile
     * @param in
     * @throws Exception
     */
    public void writeFileFromInput(File finalFile, InputStream in) throws Exception {
        OutputStream out = null;
        try {
            out = new FileOutputStream(finalFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            // read returns -1 at the end of the stream, which ends the loop; each chunk is at most
            // 2048 bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            } // end of while
            out.flush();
        } finally {
            try {
                // The nested finally closes the input even if closing the output throws. Close
                // errors are only logged, while errors from the copy itself still propagate to
                // run().
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                L.e(L.TAG, e.getMessage());
            }
        } // end of finally
    }

    /**
     * Backed by a HashSet, so registering the same listener twice still yields one callback per
     * state.
     */
    public synchronized void registerInternalDownloadListener(InternalDownloadListener listener) {
        if (internalListeners == null) {
            internalListeners = new HashSet();
        }
        internalListeners.add(listener);
    }

    public synchronized void removeInternalDownloadListener(InternalDownloadListener listener) {
        if (internalListeners != null) {
            internalListeners.remove(listener);
        }
    }

    public synchronized void registerDownloadListener(DownloadListener listener) {
        if (outerListeners == null) {
            outerListeners = new HashSet();
        }
        outerListeners.add(listener);
    }

    public synchronized void removeDownloadListener(DownloadListener listener) {
        if (outerListeners != null) {
            outerListeners.remove(listener);
        }
    }

    /**
     * 清除所有的监听者
     */
    private synchronized void clearLisner(){
        if (internalListeners != null) {
            internalListeners.clear();
        }
        if (outerListeners != null) {
            outerListeners.clear();
        }
    }
}
