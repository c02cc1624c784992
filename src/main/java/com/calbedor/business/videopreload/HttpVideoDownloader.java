/*
 * Downloads a video from a URL into a ".temp" file beside the target path, resumes from a byte
 * offset saved in a ".cfg" sidecar file, and stops early once enough bytes are on disk, then
 * renames the temp file to the target. The download method runs on the caller's thread;
 * asyncDownload runs it on a new thread. Progress, success and failure reach an optional listener
 * through DownloaderListenerWrapper, which throttles progress reports. The stop method sets a
 * volatile flag that the read loop checks after each chunk. Each download call overwrites the
 * stored URL and path fields.
 */
package com.calbedor.business.videopreload;

import com.calbedor.business.videopreload.utils.FileUtils;
import com.calbedor.business.videopreload.utils.LogUtils;
import com.calbedor.business.videopreload.utils.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 视频预下载：
 * 1、视频文件大小可通过mVideoMaxLength/mVideoMinLength配置
 * 2、如果视频文件下载大于某个百分比，不再继续下载
 */
public class HttpVideoDownloader {
    /**
     * IO流一次读取的长度
     */
    private static final int WRITE_BUFFER_LENGTH = 4 * 1024;
    /**
     * 缓存频率，每多少块缓存一次
     */
    private static final int CACHE_FREQ = 10;
    /**
     * Disk没有找到
     */
    public static final int ERROR_CODE_DISK_NOEXIST = 1;
    /**
     * Disk空间不够
     */
    public static final int ERROR_CODE_DISK_NOSPACE = 2;
    /**
     * 网络链接失败
     */
    public static final int ERROR_CODE_NETWORK_NOT_AVAILABLE = 11;
    /**
     * 网络状态变化：wifi->mobile
     */
    public static final int ERROR_CODE_NETWORKTYPE_CHANGE_WIFI2MOBILE = 12;
    /**
     * 网络状态变化：mobile->others
     */
    public static final int ERROR_CODE_NETWORKTYPE_CHANGE_MOBILE2OTHER = 13;
    /**
     * 停止下载
     */
    public static final int ERROR_CODE_STOP_DOWNLOAD = 21;

    /**
     * 是否停止下载
     */
    private volatile boolean mStop = false;

    /**
     * Set by each download call and read back through getFileUrl and getFilePath; a later call
     * overwrites them.
     */
    private String mFileUrl;
    private String mFilePath;

    /**
     * 视频文件最大的限制，防止文件过大
     */
    public long mVideoMaxLength = 2097152;// 2*1024*1024= 2M
    /**
     * Lower bound for the percentage rule. With the defaults, a 10 MB file stops just past 1 MB
     * (its 10%), a 1 MB file stops just past 300 KB because its 10% is only about 102 KB, and a 30
     * MB file hits the 2 MB cap first.
     */
    public long mVideoMinLength = 307200;// 300*1024-> 300kb
    /**
     * 已下载超过该百分比（且超过mVideoMinLength）时，不再继续下载
     */
    public float mVideoDownloadPercentage = 0.1f;

    /**
     * Starts a fresh thread for each call and discards the returned path, so the outcome arrives
     * only through the listener.
     */
    public void asyncDownload(final String fileUrl, final String filePath, final HttpDownloaderListener httpDownloaderListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(fileUrl, filePath, httpDownloaderListener);
            }
        }).start();
    }

    /**
     * Blocks on network and disk I/O, returns the absolute target path on success or null on
     * failure, and reports the outcome through the listener.
     */
    public String download(final String _fileUrl, final String _filePath, final HttpDownloaderListener httpDownloaderListener) {
        LogUtils.d("HttpDownloader, fileUrl: " + _fileUrl + "; filePath-->" + _filePath);
        final DownloaderListenerWrapper downloaderListenerWrapper = new DownloaderListenerWrapper(httpDownloaderListener);
        this.mFileUrl = _fileUrl;
        this.mFilePath = _filePath;

        // Cleared here so a stop() from an earlier run does not cancel this one; a stop() issued
        // before this line is lost.
        this.mStop = false;
        // Stays true unless the file was moved into place and the temp file closed without error,
        // so it alone decides the result below.
        boolean isCloseFail = true;
        boolean isDownloadFinished = false;
        // Stays -1 for URL and I/O errors; only a stop sets a specific code.
        int errorCode = -1;
        HttpURLConnection con = null;
        String newTempFileName = null;
        long fileTotalLength = 0;
        long writedTotalLength = 0;
        // Bytes already in the temp file from an earlier attempt, added to this run's bytes when
        // the downloaded size is reported.
        long writeBankLength = 0;// 重新下载读取的

        InputStream input = null;
        RandomAccessFile tempDownFile = null;
        File destFile = null;
        try {
            URL targetURL = new URL(_fileUrl);// link是下载的地址
            // 临时文件
            newTempFileName = _filePath + ".temp";
            try {
                destFile = new File(_filePath);
                // An existing target is deleted so the later rename can move the temp file into
                // its place.
                if (destFile.exists()) {
                    LogUtils.d("download cancel, File is exist:" + _filePath);
                    destFile.delete();
                }
            } catch (Exception e) {
                throw e;
            }
            LogUtils.d("download start :" + _fileUrl + "; toFile-->" + _filePath);

            con = (HttpURLConnection) targetURL.openConnection();
            con.setRequestProperty("Accept-Encoding", "identity");
            // Creates the temp file when it is missing; an existing one is reused so its bytes can
            // be resumed.
            File tempFile = getTempDownloadFile(newTempFileName);
            tempDownFile = new RandomAccessFile(tempFile, "rw");

            long oldFileTotalLength = tempDownFile.length();
            // 断点续传是否支持，主要下面请求路径的值。
            long readLength = safeGetLastLength(newTempFileName, oldFileTotalLength);
            writeBankLength = readLength;

            // A Range header is always sent, as bytes=0- on a fresh start.
            con.setRequestProperty("Range", genRangeProperty(readLength));// Range:bytes=2358024- 后面是空的
            // Positions writes at the resume offset so new data follows the kept bytes.
            tempDownFile.seek(readLength);
            con.setConnectTimeout(60 * 1000);
            con.setReadTimeout(120 * 1000);
            con.connect();
            // A 200 reply to a ranged request means the server sent the whole file, so the kept
            // bytes are discarded and writing restarts at 0.
            if (readLength > 0 && con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                readLength = 0;
                writeBankLength = 0;
                tempDownFile.setLength(0);
                tempDownFile.seek(0);
            }
            input = con.getInputStream();
            // Content-Length covers only the requested range, so the offset is added back:
            // resuming at 1,000,000 with 4,000,000 bytes remaining gives 5,000,000.
            fileTotalLength = con.getContentLength() + readLength;// 总长度
            writedTotalLength = 0;
            long chunckLength = 0;
            int readLen;
            final byte[] readBuf = new byte[WRITE_BUFFER_LENGTH];
            int progressCount = 0;
            long beginTime = System.currentTimeMillis();
            while ((readLen = input.read(readBuf)) != -1) {
                tempDownFile.write(readBuf, 0, readLen);
                chunckLength += readLen;
                writedTotalLength += readLen;
                progressCount++;
                // 每10次写入一次
                if (progressCount % CACHE_FREQ == 0 || chunckLength + readLength >= fileTotalLength) {
                    writeConfig(newTempFileName, chunckLength + readLength);
                }
                // Passes this run's bytes and the resume offset separately; the wrapper adds them
                // for the percentage but uses only this run's bytes for speed.
                downloaderListenerWrapper.updateProgress(newTempFileName, fileTotalLength, writedTotalLength, readLength, beginTime);
                // Throwing jumps to the catch that sets ERROR_CODE_STOP_DOWNLOAD, and the failure
                // branch then deletes the temp and .cfg files.
                if (this.mStop) {
                    throw new StopDownloadException();
                }
                // The cap is checked after a whole read, so the kept file can pass mVideoMaxLength
                // - 10 by up to one 4096-byte buffer.
                if (chunckLength+readLength >= mVideoMaxLength-10){
                    LogUtils.d("AHVideoBizView:下载size："+(chunckLength+readLength)*1.0/1024+" kb--百分比："+(chunckLength+readLength)*1.0/fileTotalLength);
                    tempFile.renameTo(destFile);
                    break;
                }
                // 已下载超过最小大小且超过指定百分比时，不再继续下载
                if (chunckLength+readLength >mVideoMinLength &&chunckLength+readLength > mVideoDownloadPercentage*fileTotalLength){
                    double size = (chunckLength + readLength) * 1.0;
                    LogUtils.d("AHVideoBizView:下载size："+size/1024+" kb--下载百分比："+ size/fileTotalLength);
                    tempFile.renameTo(destFile);
                    break;
                }
            }
            // After a break the loop has already moved the file, so this rename fails and the
            // existence check confirms the move; when the stream simply ends, this rename does the
            // move.
            isDownloadFinished = tempFile.renameTo(destFile) || (!tempFile.exists() && destFile.exists());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (StopDownloadException e) {
            errorCode = ERROR_CODE_STOP_DOWNLOAD;
        } finally {
            closeStream(input);
            // The close result is kept because a failed close turns an otherwise finished download
            // into a failure.
            boolean isTempFileClosed = closeStream(tempDownFile);
            // 只有下载正常结束且临时文件关闭成功才算成功
            if (isDownloadFinished) {
                isCloseFail = !isTempFileClosed;
            }

            if (con != null) {
                con.disconnect();
            }
        }

        // destFile is set once the URL parses, so in practice success depends on isCloseFail.
        if (destFile != null && !isCloseFail) {
            LogUtils.d("File: " + _fileUrl + " download complete");
            downloaderListenerWrapper.onSucceed(destFile.getAbsolutePath(), writedTotalLength + writeBankLength, fileTotalLength);
            // The .cfg file is deleted on both branches.
            deteleConfig(newTempFileName);
            return destFile.getAbsolutePath();
        } else {
            LogUtils.e("File:" + _fileUrl + " download failed");
            downloaderListenerWrapper.onFailed(_fileUrl, errorCode);
            deteleConfig(newTempFileName);
            // Failure also removes the partial data, so the next attempt starts from byte 0.
            FileUtils.deleteFile(newTempFileName);
            return null;
        }
    }

    /**
     * Only sets the flag; the running download notices it after its next read returns.
     */
    public void stop() {
        this.mStop = true;
    }

    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * createNewFile throws IOException when the parent directory is missing, and download treats
     * that as a failure.
     */
    private File getTempDownloadFile(final String _newTempFileName) throws IOException {
        File tempFile = null;
        tempFile = new File(_newTempFileName);

        if (!tempFile.exists()) {
            tempFile.createNewFile();

            // Create downloaded tempfile
        } else {
            LogUtils.v("getTempDownloadFile, Exists-->" + _newTempFileName);
        }
        return tempFile;
    }

    /**
     * Builds an open-ended range from the offset, so 2358024 gives "bytes=2358024-".
     */
    private String genRangeProperty(final long _aliveFileLength) {
        String rangeProperty = null;
        if (_aliveFileLength == 0) {
            LogUtils.i("safeGetLastLength-->" + _aliveFileLength);
            rangeProperty = "bytes=" + _aliveFileLength + "-";
        } else {
            LogUtils.i("safeGetLastLength-->" + _aliveFileLength);
            rangeProperty = "bytes=" + _aliveFileLength + "-";
        }
        return rangeProperty;
    }

    private long safeGetLastLength(final String _newTempFileName, final long currentFileLength) {
        long realAliveFileLength = readConfig(_newTempFileName);
        realAliveFileLength = Math.min(currentFileLength, realAliveFileLength);
        return realAliveFileLength;
    }

    /**
     * Returns 0 when the .cfg file is missing or a read yields nothing; otherwise parses the text
     * from a single read of up to 32 bytes.
     */
    private long readConfig(final String _filePath) {
        long readLength = 0;
        File file = new File(getDownloadConfigFile(_filePath));
        if (!file.exists()) {
            return 0;
        }
        InputStream in = null;
        byte[] b = new byte[32];
        int n = 0;
        try {
            in = new FileInputStream(file);
            n = in.read(b);
            if (n > 0) {
                String str = new String(b, 0, n);
                readLength = StringUtils.getLong(str, 0);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(in);
        }
        return readLength;
    }

    /**
     * Overwrites the .cfg with the offset as text and returns whether the stream closed without
     * error; write errors are only printed.
     */
    private boolean writeConfig(final String _filePath, long totalLength) {
        String tempCfgStr = StringUtils.Long2Str(totalLength);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getDownloadConfigFile(_filePath));
            out.write(tempCfgStr.getBytes());
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            return closeStream(out);
        }
    }

    private void deteleConfig(final String _filePath) {
        FileUtils.deleteFile(getDownloadConfigFile(_filePath));
    }

    /**
     * Callers pass the temp file name, so "a.mp4.temp" maps to "a.mp4.temp.cfg".
     */
    private String getDownloadConfigFile(final String _filePath) {
        return _filePath + DOWNLOAD_CONFIG_FILE_SUFFIX;
    }

    private static final String DOWNLOAD_CONFIG_FILE_SUFFIX = ".cfg";

    /**
     * Wraps an optional listener: each callback is skipped when it is null, and progress is only
     * forwarded in steps of at least 5 percent.
     */
    static class DownloaderListenerWrapper {

        private static final long KB = 1024l;
        private static final long MB = 1024 * KB;

        private HttpDownloaderListener mHttpDownloaderListener;

        /**
         * Starts at 0, so the first report comes at 5% or more.
         */
        private int lastProgress;

        public DownloaderListenerWrapper(final HttpDownloaderListener httpDownloaderListener) {
            mHttpDownloaderListener = httpDownloaderListener;
        }

        /**
         * 
         * @param startTime
         *            ms
         * @param fileSize
         *            byte
         */
        private void updateProgress(final String filename, final long fileSize, final long downLoadFileSize, final long readLength, long startTime) {
            // Counts resumed bytes as done: 100,000 resumed plus 50,000 new of 2,000,000 gives 7.
            int progress = (int) ((downLoadFileSize + readLength) * 100 / fileSize);
            if (5 > progress - lastProgress) {
                return;
            }
            lastProgress = progress;
            // Speed is in KB per second and counts only bytes fetched in this run.
            float speed = downLoadFileSize / 1024f / getDiffTime(startTime);
            LogUtils.v("[updateProgress]filename-->" + filename + "; fileSize-->" + fileSize + "; downLoadFileSize-->" + downLoadFileSize + "; progress-->" + progress + "; speed-->"
                    + speed + "; time-->" + getDiffTime(startTime));

            if (null != mHttpDownloaderListener) {
                mHttpDownloaderListener.onProgress(filename, progress, fileSize / (float) MB, speed);
            }
        }

        /**
         * Floors the elapsed time at 0.01 seconds so the speed division never divides by zero.
         */
        private float getDiffTime(long startTime) {
            float time = (System.currentTimeMillis() - startTime) / 1000f;
            if (time < 0.01f) {
                return 0.01f;
            } else {
                return time;
            }
        }

        public void onFailed(final String filename, final int errorCode) {
            if (null != mHttpDownloaderListener) {
                mHttpDownloaderListener.onFailed(filename, errorCode);
            }
        }

        /**
         * Sends a final 100% progress with the size on disk before onSucceed, because an early
         * stop at a low percentage never otherwise reaches 100.
         */
        public void onSucceed(final String filename, final long downloadedSize, final long totalSize) {
            if (null != mHttpDownloaderListener) {
                mHttpDownloaderListener.onProgress(filename, 100, FileUtils.getFileSizes(new File(filename))/(float) MB, 0);
                mHttpDownloaderListener.onSucceed(filename, downloadedSize, totalSize);
            }
        }
    }

    /**
     * 如果强制关闭或断网等会出现异常，如果要将流关闭，最后使用finally进行关闭
     * 
     * @param c
     */
    private boolean closeStream(final Closeable c) {
        // Returns true only when a non-null stream closes without error; null returns false.
        if (null != c) {
            try {
                c.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Callbacks arrive on the thread running download, which is a new thread when asyncDownload is
     * used.
     */
    public interface HttpDownloaderListener {

        /**
         * 
         * @param filename
         * @param progress
         * @param fileSizeMB
         * @param speed
         */
        void onProgress(final String filename, final int progress, final float fileSizeMB, final float speed);

        void onFailed(final String filename, final int errorCode);

        void onSucceed(final String filename, final long downloadedSize, final long totalSize);

    }

    /**
     * Checked exception used only to leave the read loop once stop() has been called.
     */
    class StopDownloadException extends Exception {

    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
