/*
 * Writes web cache entries in the background. addCache queues a task on a shared fixed pool that
 * checks whether an entry is stale, then either stores the supplied page text or downloads the
 * resource from its URL. Each entry is first written to a temporary file named by the MD5 of the
 * URL, then renamed to that name plus the suffix, so readers look only for the suffixed file.
 * Resource files go in a "res" subfolder of the cache path, and getInstance hands out one shared
 * instance.
 */
package com.calbedor.webview.cache;

import android.util.Log;

import com.calbedor.webview.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {

	private static DownloadThreadPool sDownloadThreadPool = null;
	/**
	 * Fair queue that holds at most 2 waiting tasks behind the 10 pool threads.
	 */
	private static ArrayBlockingQueue<Runnable> mBlockingQueue = new ArrayBlockingQueue<Runnable>(2, true);
	/**
	 * The pool is fixed at ten threads. With all ten busy and two tasks queued, CallerRunsPolicy
	 * runs the next task on the thread calling addCache. That thread still holds this object's
	 * lock, so other addCache callers wait until the task finishes.
	 */
	private static AbstractExecutorService mThreadPoolExecutor = new ThreadPoolExecutor(
			10, 10, 10, TimeUnit.SECONDS, mBlockingQueue,
			new ThreadPoolExecutor.CallerRunsPolicy());

	private boolean mIsRunning = false;

	public static synchronized DownloadThreadPool getInstance() {
		if (sDownloadThreadPool == null) {
			sDownloadThreadPool = new DownloadThreadPool();
		}

		return sDownloadThreadPool;
	}

	public synchronized void addCache(final String cachePath, final String url,
			final String suffix, final String data, final long cacheExpireValidity,
			final boolean isCacheRes) {

		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File file;
					//如果是js css等静态文件，放到res文件夹
					String dirPosition = null;
					if (isCacheRes) {
						dirPosition = cachePath + "/res";
					} else {
						dirPosition = cachePath;
					}
					file = new File(dirPosition, MD5.md5(url));
					File desFile = new File(dirPosition, MD5.md5(url) + suffix);

					// When neither file exists, the empty temporary file is created here, which
					// gives it a fresh timestamp, so its age below is near zero.
					if (!file.exists() &&!desFile.exists()) {
						file.createNewFile();
					}
					long lastModifed = desFile.exists() ? desFile.lastModified() : file.lastModified();
					long dis = System.currentTimeMillis() - lastModifed;
					// length() is 0 for a missing file, so an absent final file always passes the
					// check and gets written.
					long desSize = desFile.length();
					// Work is skipped only if the entry is both fresh and non-empty. For example,
					// with a validity of 3600000 ms, a 5 KB final file written ten minutes ago
					// returns here, while a two-hour-old one is rewritten.
					if( !(dis > cacheExpireValidity || desSize == 0) ){
						return;
					}

					//html页面为非空时直接存储
					if (data != null) {
						saveHtml(url, file, data, desFile);
					} else {
						saveResource(url, suffix, file, desFile);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public boolean isRunning() {
		return mIsRunning;
	}

	private void saveHtml(String url, File tempFile, String data, File desFile){
		try {
			FileOutputStream fos = new FileOutputStream(tempFile);
			try {
				fos.write(data.getBytes("UTF-8"));
			} finally {
				fos.close();
			}
			tempFile.renameTo(desFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Downloads the URL with a fixed Referer header and a ten-second connect timeout. Only a 200
	 * response is buffered fully in memory, written to the temporary file and renamed; any other
	 * status leaves the files unchanged.
	 */
	private void saveResource(String url, String suffix, File tempFile, File desFile) {
		try {
			URL fetchUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) fetchUrl.openConnection();
			try {
			connection.addRequestProperty("Referer", "http://www.vendor.example");
			connection.setConnectTimeout(10 * 1000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection.getInputStream();//get http response stream
				if (inputStream != null) {
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					try {
						while ((len = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, len);
						}
					} finally {
						inputStream.close();
					}
					outputStream.close();

					FileOutputStream fos = new FileOutputStream(tempFile);
					try {
						fos.write(outputStream.toByteArray());
					} finally {
						fos.close();//关闭文件输出流 写入数据
					}
					//重命名缓存文件
					tempFile.renameTo(desFile);
					Log.d("", "-----download from network :" + url);
				}
			}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only clears the flag that isRunning reports; it does not stop queued or running tasks.
	 */
	public void setCancel() {
		if (mIsRunning) {
			mIsRunning = false;
		}
	}

	public void close() {
		setCancel();
	}

	public void saveFile(byte[] data, File file) throws IOException {
		FileOutputStream bos = new FileOutputStream(file);
		bos.write(data);
		bos.flush();
		bos.close();
	}
}
