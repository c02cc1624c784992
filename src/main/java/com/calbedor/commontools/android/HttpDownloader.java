/*
 * Downloads one HTTP resource into a local file and can resume an interrupted transfer. Bytes go
 * into "<path>.temp", and the byte count written so far goes into "<path>.temp.cfg" every few
 * reads. A later call resumes from the smaller of the temp file's length and that count, using a
 * Range header. When the stream ends, the temp file is renamed to the target and the .cfg file is
 * deleted. The smart variant wraps download and, after an IO-type failure, waits, checks the
 * network again, and retries when a mobile connection has changed. The mFileUrl, mFilePath and
 * mStop fields hold the state of the latest download and are shared by every call on one instance.
 */
package com.calbedor.commontools.android;

import android.content.Context;

import com.calbedor.commontools.java.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("unused")
public class HttpDownloader {

	/**
	 * Exception-based codes are negative, while the disk, network and stop codes below are
	 * positive, so both kinds can reach onFailed without clashing.
	 */
	public static final int ERROR_CODE_IOException = -100 ;
	public static final int ERROR_CODE_MalformedURLException = -2  ;
	public static final int ERROR_CODE_FileNotFoundException = -3 ;
	public static final int ERROR_CODE_IllegalMonitorStateException = -4 ;
 

	
	//sd卡不存在
	public static final int ERROR_CODE_DISK_NOEXIST = 0x01 ;
	
	//sd卡空间不足
	public static final int ERROR_CODE_DISK_NOSPACE = 0x02 ;

	/**
	 * Maximum number of bytes taken from the stream in one read, so a single loop pass can write
	 * fewer than this.
	 */
	private static final int WRITE_BUFFER_LENGTH = 1024 * 4 ;
	/**
	 * Appended to the temp path, so the progress record for "a.apk" is "a.apk.temp.cfg".
	 */
	private static final 	String DOWNLOAD_CONFIG_FILE_SUFFIX = ".cfg";

	/**
	 * 当前网络不可用
	 */
	public static final int ERROR_CODE_NETWORK_NOT_AVAILABLE = 11;
	/**
	 * 从WIFI切换到移动网络
	 */
	public static final int ERROR_CODE_NETWORKTYPE_CHANGE_WIFI2MOBILE = 12;
	/**
	 * 从移动网络4G/3G/2G切换到其他网络,在内部自动重新下载
	 */
	public static final int ERROR_CODE_NETWORKTYPE_CHANGE_MOBILE2OTHER = 13;
	
	/**
	 * 停止下载
	 */
	public static final int ERROR_CODE_STOP_DOWNLOAD = 21;

	/**
	 * Overwritten at the start of each download call, so it holds the URL of the latest call made
	 * on this instance.
	 */
	private String mFileUrl;

	private String mFilePath;

	/**
	 * Volatile so that stop(), called from another thread, is seen by the read loop on the
	 * download thread.
	 */
	private volatile boolean mStop;
	
	/**
	 * The .cfg record is rewritten once every this many reads, not once per byte count.
	 */
	private static final int CACHE_FREQ = 10;

	/**
	 * Created lazily by getHttpMonitorParams unless the caller supplies one, and reused for every
	 * failure report.
	 */
	private HttpManager.HttpMonitorParams mHttpMonitorParams;

	
	/**
	 * Adds null checks, progress throttling and a speed figure around the caller's listener;
	 * download creates a new one per call, so throttling starts over each time.
	 */
	static class DownloaderListenerWrapper {

		private static final long KB = 1024L;
		private static final long MB = 1024L * 1024L;

		private HttpDownloaderListener mHttpDownloaderListener;
		/**
		 * Percent last passed on to the listener; 0 means nothing has been reported yet.
		 */
		private float lastProgress;
		
		public DownloaderListenerWrapper(
				HttpDownloaderListener httpManagerListener) {
			this.mHttpDownloaderListener = httpManagerListener;
		}

		/**
		 * Percent counts the resumed part as done. With 40960 old bytes, 9040 new bytes and a
		 * total of 100000 bytes, progress is 50000*100/100000 = 50.0.
		 */
		private void updateProgress(String fileName, long filesSize,
				long downLoadFileSize, long oldPartSize, long startTime) {

			float progress = ((float) (oldPartSize + downLoadFileSize) * 100)
					/ filesSize;

			// Reports are skipped until progress has risen by at least 2 points since the last
			// one; 10.0 then 11.5 is skipped, while 12.1 is sent. The first report, while
			// lastProgress is still 0, always goes through.
			if (2 > progress - lastProgress && 0 != lastProgress)
				return;
			
			lastProgress = progress;
			
			// Speed uses only the bytes of this session over its elapsed seconds, so 512 KB in 2 s
			// gives 256 KB/s.
			float speed = ((float) downLoadFileSize) / KB // KB
					/ getDiffTime(startTime);

			LogUtils.v("HttpDownloader, [updateProgress]filename-->" + fileName
					+ "; fileSize-->" + filesSize + "; downLoadFileSize-->"
					+ downLoadFileSize + "; progress-->" + progress
					+ "; speed-->" + speed + "; time-->"
					+ getDiffTime(startTime));

			if (null != mHttpDownloaderListener)
				mHttpDownloaderListener.onProgress(fileName, (int) progress,
						((float) filesSize) / MB, speed);
		}

		/**
		 * Elapsed seconds since startTime, clamped to at least 0.01 so that the speed division
		 * never divides by zero.
		 */
		private float getDiffTime(long startTime) {

			float diff = (System.currentTimeMillis() - startTime) / (float) 1000;
			if (diff < 0.01)
				diff = 0.01f;
			return diff;
		}

		public void onFailed(String fileUrl, int errCode) {
			if (null != mHttpDownloaderListener)
				mHttpDownloaderListener.onFailed(fileUrl, errCode);
		}

		/**
		 * Sends a final 100% report with the real size of the finished file and speed 0, then
		 * reports success.
		 */
		public void onSucceed(String absolutePath) {
			if (null != mHttpDownloaderListener) {
				mHttpDownloaderListener.onProgress(absolutePath, 100, 
						
						((float) FileUtils.getFileSizes(new File(absolutePath)))
						/ MB, 0);
				mHttpDownloaderListener.onSucceed(absolutePath);
			}
		}
	}

	public void asyncSmartDownload(final Context context, final String fileUrl,
			final String filePath, final HttpDownloaderListener httpDownloaderListener) {
		asyncSmartDownload(context, fileUrl, filePath, null, httpDownloaderListener);
	}
	
	/**
	 * Runs on a new thread; the network type captured there stays the reference type across every
	 * retry of this download.
	 */
	public void asyncSmartDownload(final Context context, final String fileUrl,
			final String filePath, final Map<String, String> headers, 
			final HttpDownloaderListener httpDownloaderListener) {

		Thread downloadThread = new Thread(new Runnable() {

			@Override
			public void run() {
				
				String netType = NetUtils.getNetworkType(context);
				
				smartDownloadInternal(context, netType, fileUrl, filePath, headers, httpDownloaderListener);
			}

		});
		
		downloadThread.start();
	}
	
	
	private void smartDownloadInternal(final Context context, final String netType,
			final String fileUrl, final String filePath,
			final Map<String, String> headers,
			final HttpDownloaderListener httpDownloaderListener) {

		// Re-read on every call, including retries, so the mobile-change check compares against
		// the type at the start of this attempt.
		final String startNetType = NetUtils.getNetworkType(context);
		
		LogUtils.i("HttpDownloader, smartDownloadInternal, netType-->"+netType+"; startNetType of this time -->"+startNetType);

		download(fileUrl, filePath, headers, new HttpDownloaderListener() {
			@Override
			public void onProgress(String fileName, int progress,
					float fileSizeMb, float speed) {
				if (null != httpDownloaderListener)
					httpDownloaderListener.onProgress(fileName, progress, fileSizeMb, speed);
			}

			@Override
			public void onSucceed(String filePath) {
				if (null != httpDownloaderListener)
					httpDownloaderListener.onSucceed(filePath);
			}

			@Override
			public void onFailed(String fileUrl, int errCode) {
				
				// Only errCode -1 and ERROR_CODE_IOException go through the network check; any
				// other code goes straight to the caller.
				if (-1 != errCode && ERROR_CODE_IOException != errCode) {
					if (null != httpDownloaderListener)
						httpDownloaderListener.onFailed(fileUrl, errCode);
					
					return;
				}
				
				// Waits so that a network switch in progress can settle before the network type is
				// read again.
				sleep(5*1000);
				LogUtils.v("HttpDownloader, sleep 5s; CurrentNet-->"+NetUtils.getNetworkType(context)
						+"; isMobileNet-->"+NetUtils.isMobileNet(context));

				// Cases are tested in this order, so a WiFi-to-mobile change wins over an
				// unavailable network.
				if ("NETWORK_TYPE_WIFI".equals(netType)
						&& NetUtils.isMobileNet(context)) {
					errCode = ERROR_CODE_NETWORKTYPE_CHANGE_WIFI2MOBILE;
					LogUtils.i("HttpDownloader, smartDownloadInternal() WIFI2MOBILE");
				} else if (isMobileNet(netType) && !startNetType.equals(NetUtils.getNetworkType(context))) {
					
					LogUtils.i("HttpDownloader, smartDownloadInternal() MOBILE2OTHER");
					
					//任何移动网络的开始网络不等于当前网络就认为切换了网络
					errCode = ERROR_CODE_NETWORKTYPE_CHANGE_MOBILE2OTHER;
				} else if (!NetUtils.isNetAvailable(context))
					errCode = ERROR_CODE_NETWORK_NOT_AVAILABLE;
				
				LogUtils.v("HttpDownloader, smartDownloadInternal(), Handle errCode-->"+errCode);

				// Only MOBILE2OTHER retries, and it resumes from the .cfg offset. Each retry nests
				// one more call on the same thread. If no condition matched, the caller receives
				// the original code.
				if (ERROR_CODE_NETWORKTYPE_CHANGE_MOBILE2OTHER != errCode) {
					if (null != httpDownloaderListener)
						httpDownloaderListener.onFailed(fileUrl, errCode);
				}else {
					smartDownloadInternal(context, netType, fileUrl, filePath, 
							headers, httpDownloaderListener);
				}
			}
			
			// Only these three type strings count as mobile here; any other value, such as WiFi,
			// fails the check.
			private boolean isMobileNet(String netType){
				return "NETWORK_TYPE_4G".equals(netType)
						|| "NETWORK_TYPE_3G".equals(netType)
						|| "NETWORK_TYPE_2G".equals(netType);
			}
			
		});
		
	}
	
	public void asyncDownload(final String fileUrl, final String filePath,
			final HttpDownloaderListener httpDownloaderListener) {
		asyncDownload( fileUrl, filePath, null, httpDownloaderListener);
	}
	
	/**
	 * Same as the synchronous download, but on a new thread, with no network checks and no
	 * retries.
	 */
	public void asyncDownload(final String fileUrl, final String filePath,
			final Map<String, String> headers, 
			final HttpDownloaderListener httpDownloaderListener) {

		Thread downloadThread = new Thread(new Runnable() {

			@Override
			public void run() {

				download(fileUrl, filePath, headers, httpDownloaderListener);
			}
		});
		
		downloadThread.start();
	}

	/**
	 * 资源数据下载方法
	 * 
	 * @param fileUrl
	 *            数据资源请求地址
	 * @param filePath
	 *            数据存储路径
	 * @param httpDownloaderListener
	 *            下载监听
	 * @return
	 *            返回{@code String}类型,本地存储路径,失败返回{@code null};
	 */
	public String download(String fileUrl, String filePath,
			HttpDownloaderListener httpDownloaderListener) {
		return download(fileUrl, filePath, null, httpDownloaderListener);
	}

	/**
	 * 资源数据下载方法
	 * 
	 * @param fileUrl
	 *            数据资源请求地址
	 * @param filePath
	 *            数据存储路径
     * @param 	req_Header
     *            请求携带的头信息
	 * @param httpDownloaderListener
	 *            下载监听
	 * @return
	 *            返回{@code String}类型,本地存储路径,失败返回{@code null};
	 */
	public String download(String fileUrl, String filePath, 
			Map<String, String> req_Header, 
			HttpDownloaderListener httpDownloaderListener) {

		// Blocks on network and file IO, so callers on the main thread should use one of the async
		// variants.
		LogUtils.d("HttpDownloader, fileUrl: " + fileUrl
				+ "; filePath-->" + filePath);
		
		String message = ""; //记录监控错误信息
		
		DownloaderListenerWrapper httpManagerListener = new DownloaderListenerWrapper(
				httpDownloaderListener);

		int fileIOError = 0;// 0---表示没有IO异常，1--表示有
		mFileUrl = fileUrl;
		mFilePath = filePath;
		// Cleared here, so a stop() made before this point does not end this download.
		mStop = false;

		InputStream inputStream = null;

		URL url = null;
		HttpURLConnection httpUrlConnection = null;
		RandomAccessFile randomAccessFile = null;

		File file = null;

		String tempFilePath = null;
		
		// Stays -1 only when no catch block below ran; smartDownloadInternal treats -1 and
		// ERROR_CODE_IOException as the cases that need a network re-check.
		int errCode = -1;

		// Only paths that contain the SD card root need the mounted check; other paths skip it.
		if (isExternalStoragePath(filePath)) {
			// 检测磁盘情况
			if (!StorageUtils.isExternalStorageMounted()) {

				httpManagerListener.onFailed(fileUrl, ERROR_CODE_DISK_NOEXIST);
				
				errCode = ERROR_CODE_DISK_NOEXIST;
				
				message = "ERROR_CODE_DISK_NOEXIST; isExternalStorageMounted:"+StorageUtils.isExternalStorageMounted();
				httpMonitor(fileUrl, filePath, message, errCode);
				
				return null;
			}
		}

		try {
			
			url = new URL(fileUrl);

			tempFilePath = filePath + ".temp";

			file = new File(filePath);

			// An existing target is taken as already downloaded, and no request is sent.
			if (!file.exists()) {
				
				LogUtils.d("HttpDownloader, download start :" + fileUrl+"; toFile-->"+filePath);

				httpUrlConnection = (HttpURLConnection) url.openConnection();
				
				if (null != req_Header) {
					Iterator<String> headerKeys = req_Header.keySet().iterator();
					while (headerKeys.hasNext()) {
						String headerKey = headerKeys.next();
						httpUrlConnection.setRequestProperty(headerKey,
								req_Header.get(headerKey));
					}
				}else {
					// Without caller headers, an uncompressed body is asked for, so byte counts
					// and Range offsets match the bytes stored on disk.
					httpUrlConnection.setRequestProperty("Accept-Encoding",
							"identity");
				}

				File tempDownloadFile = getTempDownloadFile(tempFilePath);

				randomAccessFile = new RandomAccessFile(tempDownloadFile, "rw");

				// A temp file with no .cfg record resumes from 0. A temp file of 50000 bytes with
				// a record of 40960 resumes at 40960 and overwrites the 9040 bytes that were never
				// recorded.
				long lastLength = safeGetLastLength(tempFilePath,
						randomAccessFile.length());
				
				// Always sent, as "bytes=0-" for a fresh start, so a server that honours it
				// answers 206 either way.
				httpUrlConnection.setRequestProperty("Range",
						genRangeProperty(lastLength));
				// Writes begin at the resume offset; the file is not shortened, so later writes
				// overwrite any stale tail.
				randomAccessFile.seek(lastLength);

				httpUrlConnection.setConnectTimeout(60000);
				httpUrlConnection.setReadTimeout(60000 * 2);
				httpUrlConnection.connect();

				inputStream = httpUrlConnection.getInputStream();

				// A server that ignores Range sends the whole body, so the temp file starts over.
				if (lastLength > 0 && httpUrlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					lastLength = 0;
					randomAccessFile.setLength(0);
					randomAccessFile.seek(0);
				}

				// Content length of a ranged reply covers only the remaining bytes, so the resumed
				// part is added back to get the full size. An unknown length gives -1.
				int contentLength = httpUrlConnection.getContentLength();
				long filesSize = contentLength < 0 ? -1 : lastLength + contentLength;

				byte[] buffer = new byte[WRITE_BUFFER_LENGTH];
				long now = System.currentTimeMillis();

				long downLoadFileSize = 0;
				int length;
				
				// Counts reads, not bytes. With lastLength 0 and full 4096-byte reads, the tenth
				// read writes 40960 into the .cfg record.
				int cacheCount = 0;
				
				while (true) {

					length = inputStream.read(buffer);

					if (-1 == length)
						break;

					randomAccessFile.write(buffer, 0, length);

					downLoadFileSize += length;

					// The record is also written when the known total is reached, so a complete
					// temp file is never recorded as short.
					if(++cacheCount % CACHE_FREQ == 0 || (filesSize > 0 && downLoadFileSize+lastLength >= filesSize))
						writeConfig(tempFilePath, downLoadFileSize + lastLength);

					// Progress is skipped when the server gives no length, because filesSize is
					// then -1.
					if (filesSize > 0)
						httpManagerListener.updateProgress(tempFilePath, filesSize,
								downLoadFileSize, lastLength, now);

					// Checked after the buffer and record are written, so the temp file keeps
					// every byte read before the stop.
					if (mStop)
						throw new StopDownloadException();
				}

				// Moves the finished temp file onto the target path; the .cfg record is removed
				// later, on the success path.
				tempDownloadFile.renameTo(file);

			} else {
				LogUtils.d("HttpDownloader, download cancel, File is exist:"
						+ filePath);

				// Reports success at once; the return value is fixed before the finally block
				// runs.
				httpManagerListener.onSucceed(file.getAbsolutePath());

				return file.getAbsolutePath();
			}

		} catch (MalformedURLException e) {
			// These two types extend IOException, so their catches must come before the
			// IOException catch to keep their own codes.
			e.printStackTrace();

			message = genErrorMessage(e);
			
			errCode = ERROR_CODE_MalformedURLException;
			
			fileIOError = 1;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
			message = genErrorMessage(e);
			
			fileIOError = 1;
			
			errCode = ERROR_CODE_FileNotFoundException;
		} catch (IllegalMonitorStateException e) {
			e.printStackTrace();
			
			message = genErrorMessage(e);
			
			fileIOError = 1;
			
			errCode = ERROR_CODE_IllegalMonitorStateException;
		} catch (IOException e) {
			e.printStackTrace();
			
			message = genErrorMessage(e);
			
			fileIOError = 1;
			
			errCode = ERROR_CODE_IOException;
		} catch(StopDownloadException e) {
			
			// A stop logs no stack trace, but it still leaves the temp and .cfg files in place, so
			// a later call can resume.
			message = genErrorMessage(e);
			
			fileIOError = 1;
			
			errCode = ERROR_CODE_STOP_DOWNLOAD;
		} finally {
			
			closeStream(inputStream);
			
			// closeStream also returns false when the temp file was never opened, which marks the
			// attempt as failed. A message set by an earlier catch is kept.
			if (!closeStream(randomAccessFile)) {
				
				message = StringUtils.isEmptyOrBlankSpace(message) ? 
						"closeStreamFailed!" : message;

				fileIOError = 1;
			}

			if (null != httpUrlConnection) {
				httpUrlConnection.disconnect();

			}

		}

		// file is null only when the URL did not parse. Any catch or a failed close sets
		// fileIOError.
		if (null != file && fileIOError == 0) {

			LogUtils.d("HttpDownloader, File: " + fileUrl
					+ " download complete");

			httpManagerListener.onSucceed(file.getAbsolutePath());

			deteleConfig(tempFilePath);

			return file.getAbsolutePath();
		} else {
			LogUtils.e("HttpDownloader, File:" + fileUrl
					+ " download failed; errMessage"+message);
			
			// Calls the caller's listener before the monitor, so monitor errors cannot stop the
			// failure report.
			httpManagerListener.onFailed(fileUrl, errCode);
			
			httpMonitor(fileUrl, filePath, message, errCode);

			return null;
		}
	}
	
	/**
	 * Catches every Throwable, so a failing monitor never changes what download returns.
	 */
	private void httpMonitor(String fileUrl, String filePath, String message, int errCode) {
		try {
			
			getHttpMonitorParams().setErrorMessage(message);
			
			// 发送监控
			HttpManager.getHttpDownloaderMonitor().onFailed(fileUrl, filePath, errCode, getHttpMonitorParams());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives the full stack trace text, so the monitor receives the whole chain and not only the
	 * message.
	 */
	private String genErrorMessage(Throwable e) {
		StringWriter sw = new StringWriter();  
		PrintWriter pw = new PrintWriter(sw, true);
		e.printStackTrace(pw);
		pw.flush();
		sw.flush();
		
		return sw.toString();
	}

	/**
	 * Substring test, so a path that contains the SD card root anywhere counts as external.
	 */
	private boolean isExternalStoragePath(String filePath) {
		return filePath.contains(StorageUtils.getSdCardRootPath());
	}
	
	/**
	 * Only takes effect while the read loop is running, and ends it after the current buffer.
	 */
	public void stop() {
		this.mStop = true;
	}

	/**
	 * Checked, and thrown only inside the read loop, to jump to the stop handling.
	 */
	class StopDownloadException extends Exception {
		
	}
	
	/**
	 * An interrupt cuts the wait short; it is only logged, and the retry checks go on.
	 */
	private void sleep(long millis){
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes sure the temp file exists before it is opened; a new file is empty, so its length is
	 * 0.
	 */
	private File getTempDownloadFile(String filePath) throws IOException {

		File tempDownloadfile = new File(filePath);

		if (!tempDownloadfile.exists()) {
			tempDownloadfile.createNewFile();

			LogUtils.w("HttpDownloader, Sorry getTempDownloadFile, Don't Exists-->"
							+ filePath);
			
		} else {
			LogUtils.v("HttpDownloader, getTempDownloadFile, Exists-->"
					+ filePath);
		}

		return tempDownloadfile;
	}

	/**
	 * An open-ended range: from lastLength to the end of the resource.
	 */
	private String genRangeProperty(long lastLength) {

		LogUtils.i("HttpDownloader, safeGetLastLength-->" + lastLength);

		return "bytes=" + lastLength + "-";
	}

	/**
	 * The smaller value is used because the .cfg record can lag the temp file by up to
	 * CACHE_FREQ-1 reads, and the temp file can be shorter than a stale record.
	 */
	private long safeGetLastLength(String filePath, long partLength) {

		return Math.min(partLength, readConfig(filePath));
	}

	/**
	 * Any read error, a missing file or an empty file gives 0, which restarts the download from
	 * the beginning.
	 */
	private long readConfig(String filePath) {

		File config = new File(getDownloadConfigFile(filePath));

		if (!config.exists())
			return 0;

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(config);
			// 32 bytes is more than enough for any decimal long of up to 19 digits.
			byte[] bytes = new byte[32];
			int len = fileInputStream.read(bytes);

			return len > 0 ? StringUtils.getLong(new String(bytes, 0, len), 0)
					: 0;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			closeStream(fileInputStream);
		}
	}

	/**
	 * Replaces the whole record with the decimal total each time, since the stream is opened
	 * without append.
	 */
	private boolean writeConfig(String filePath, long cacheSize) {

		FileOutputStream fos = null;

		String size = StringUtils.Long2Str(cacheSize);

		try {
			// A failed open leaves fos null, so closeStream returns false.
			fos = new FileOutputStream(getDownloadConfigFile(filePath));
			fos.write(size.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			// The result is whether the close succeeded; callers ignore it.
			return closeStream(fos);
		}
	}

	private void deteleConfig(String filePath) {

		FileUtils.deleteFile(getDownloadConfigFile(filePath));
	}

	/**
	 * The argument is already the temp path, so the result ends in ".temp.cfg".
	 */
	private String getDownloadConfigFile(String filePath) {
		return filePath + DOWNLOAD_CONFIG_FILE_SUFFIX;
	}

	/**
	 * True only when a non-null stream closed without an IOException; null gives false.
	 */
	private boolean closeStream(Closeable closeable) {

		try {
			if (null != closeable) {
				closeable.close();
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		
		return false;
	}

	/**
	 * onProgress gets an integer percent from 0 to 100, the total size in MB, and speed in KB/s.
	 */
	public interface HttpDownloaderListener {
		public void onSucceed(String absolutePath);

		public void onFailed(String file, int errCode);

		public void onProgress(String file, int progress, float fileSizeMb,
				float speed);
	}


	 /**
	  * Holds the URL of the latest download call on this instance, or null before the first call.
	  */
	 public String getFileUrl() {
		return mFileUrl;
	}

	
	public String getFilePath() {
		return mFilePath;
	}
	
	/**
	 * 获取给监控使用的参数
	 */
	private HttpManager.HttpMonitorParams getHttpMonitorParams() {
		
		// Default params start as (-1, -1, "") and are created on the first failure report.
		if (null == mHttpMonitorParams) 
			mHttpMonitorParams = new HttpManager.HttpMonitorParams(-1, -1 , "");
		
		return mHttpMonitorParams;
	}
	
	/**
	 * 设置给监控使用的参数
	 * @param httpMonitorParams
	 */
	public void setHttpMonitorParams(HttpManager.HttpMonitorParams httpMonitorParams) {
	
		this.mHttpMonitorParams = httpMonitorParams;
	}
}
