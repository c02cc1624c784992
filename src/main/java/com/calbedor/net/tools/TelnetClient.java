/*
 * Checks whether a TCP connection to a URL's host on a given port succeeds, and packages the
 * outcome as a TelnetEntity. execute does the work synchronously: it connects through the inner
 * telnet client with a timeout of 5000, records the remote address and the elapsed time, and
 * disconnects in finally. asyncExecute wraps execute in an AsyncTask so the result reaches
 * OnTelnetCallback, and cancel and isCancelled act on that task.
 */
package com.calbedor.net.tools;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.calbedor.net.dns.util.LogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class TelnetClient {
	private final String TAG = getClass().getSimpleName();
	private String urlString;
	private URL url;
	private AsyncTask<Integer, Void, TelnetEntity> asyncTask;
	private com.calbedor.net.dns.util.telnet.TelnetClient telnetClient;
	
	public static TelnetClient createClient(String urlString) {
		return new TelnetClient(urlString);
	}
	
	private TelnetClient(String urlString) {
		this.urlString = urlString;
		try {
			// A malformed string is only logged and url stays null. getProtocol then returns an
			// empty string, and execute returns a failed entity because url.getHost() throws
			// inside its try.
			url = new URL(this.urlString);
		} catch (MalformedURLException e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	public void asyncExecute(final int port, final OnTelnetCallback callback) {
		asyncTask = new AsyncTask<Integer, Void, TelnetEntity>() {

			@Override
			protected TelnetEntity doInBackground(Integer... params) {
				// Runs the blocking probe off the main thread; params[0] is the port given to
				// asyncExecute.
				return TelnetClient.this.execute(params[0]);
			}

			@Override
			protected void onCancelled(TelnetEntity result) {
				// Both onCancelled variants also disconnect the inner client.
				disConnect();
				super.onCancelled(result);
			}

			@Override
			protected void onCancelled() {
				disConnect();
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(TelnetEntity result) {
				// Runs on the main thread and is skipped after a cancel; the optional callback
				// receives both success and failure entities.
				super.onPostExecute(result);
				if (callback != null) {
					callback.onResponse(result);
				}
			}

		};
		asyncTask.execute(port);
	}

	/**
	 * 
	 * @param port http协议为80
	 * @return
	 */
	public TelnetEntity execute(int port) {
		String address = "";
		int timeout = 5000;
		String hostName = "";
		// A new inner client is made on each call; the field is shared so that disConnect and the
		// cancel hooks can reach it.
		telnetClient = new com.calbedor.net.dns.util.telnet.TelnetClient();
		long start = System.currentTimeMillis();
		try {
			hostName = url.getHost();
			telnetClient.setConnectTimeout(timeout);
			telnetClient.connect(hostName, port);
			// Only reached after connect returns, so createSuccess is used only when the
			// connection opened.
			address = telnetClient.getRemoteAddress().toString();
			return TelnetEntity.createSuccess(urlString, hostName, getProtocol(), address, port, getRunTime(start));
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage());
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		} finally {
			// The success entity is built before this runs, so the connection is closed only after
			// the result exists.
			disConnect();
		}
		// Reached after any exception; hostName stays empty if url.getHost() itself threw.
		return TelnetEntity.createFailed(urlString, hostName, getProtocol(), port, getRunTime(start));
	}

	private long getRunTime(long start) {
		return System.currentTimeMillis() - start;
	}

	public String getProtocol() {
		if(url==null){
			return "";
		}
		return url.getProtocol();
	}
	
	public final boolean isCancelled() {
		// If no task was started, this reports cancelled.
		if(null == asyncTask) {
			return true;
		}
		return asyncTask.isCancelled();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// With no task, cancel counts as having succeeded.
		if(null == asyncTask) {
			return true;
		}
		return asyncTask.cancel(mayInterruptIfRunning);
	}
	
	private void disConnect() {
		try {
			telnetClient.disconnect();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	public static interface OnTelnetCallback {
		void onResponse(TelnetEntity entity);
	}
	
	
	public static class TelnetEntity implements Serializable {
		public String url;
		public String address;
		public String host;
		public String ip;
		public String protocol;
		public long time;
		public int request; // 1 success, 0 failed
		public int port; //http:80 / https:443
		
		private TelnetEntity(String url, String host, String protocol, String address, int port, long time, boolean request) {
			this(url,host,protocol,port,time,request);
			this.address = address;
			
			if (!TextUtils.isEmpty(address)) {
				int index = address.indexOf('/');
				if (index >= 0) {
					if (index > 0) {
						this.host = address.substring(0, index);
					}
					this.ip = address.substring(index + 1);
				}
			}
		}
		private TelnetEntity(String url, String host, String protocol, int port, long time, boolean request) {
			this.url = url;
			this.address = "";
			this.host = host;
			this.ip = "";
			this.protocol = protocol;
			this.time = time;
			this.port = port;
			this.request = request?1:0;
		}
		public boolean isSuccess() {
			return request==1;
		}
		public static TelnetEntity createSuccess(String url, String host, String protocol, String address, int port, long time) {
			return new TelnetEntity(url,host,protocol,address,port,time,true);
		}
		public static TelnetEntity createFailed(String url, String host, String protocol, int port, long time) {
			return new TelnetEntity(url,host,protocol,port,time,false);
		}
	}
}
