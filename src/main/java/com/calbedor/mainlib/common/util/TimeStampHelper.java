/*
 * Keeps a server-to-device clock offset in seconds and supplies server-adjusted Unix timestamps as
 * strings. getTimeStamp adds the offset stored in SpHelper to device time; when no offset is
 * stored, it returns device time and starts a background fetch. requestServerTimeStamp fetches at
 * most once until the shared isRequestServerTimeStamp flag is cleared. The flag is cleared on
 * failure, or by the foreground listener from initUpdateMonitor after two minutes. The class also
 * records the last and current startup times.
 */
package com.calbedor.mainlib.common.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.servant.GetServerTimeStampServant;
import com.calbedor.mainlib.utils.ColdStartupUtil;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIAnalysis;

/**
 * 提供获取时间戳的方法
 */
@SuppressWarnings("unused")
public class TimeStampHelper {

	public static final String TAG = "TimeStampHelper";

	/**
	 * Set when a fetch is acquired and left true after success, so later fetches are skipped; only
	 * failure and the foreground listener clear it.
	 */
	private static volatile boolean isRequestServerTimeStamp = false;

	/**
	 * Synchronized test-and-set: of several concurrent callers only one gets true and issues the
	 * request.
	 */
	private static synchronized boolean acquireRequest() {
		if (isRequestServerTimeStamp) {
			return false;
		}
		isRequestServerTimeStamp = true;
		return true;
	}

	public static String getTimeStamp() {
		String timeStamp;
		long subResult = SpHelper.getClubSubTimeStamp(0);
		boolean contains = SpHelper.containsClubSubTimeStamp();
		if (contains) {
			// The offset is in seconds, e.g. device time 1000000000 plus a stored offset of 100
			// gives "1000000100".
			timeStamp = System.currentTimeMillis() / 1000 + subResult + "";
		} else {
			timeStamp = System.currentTimeMillis() / 1000 + "";
			requestServerTimeStamp(false);
		}
		return timeStamp;
	}

	public static void updateTimeStamp() {
		requestServerTimeStamp(false);
	}

	/**
	 * Blocks for the fetch only when this call acquires the request; if a fetch is in flight or
	 * has already succeeded, it returns at once using the stored offset.
	 */
	public static String getServerTimeStamp() {
		requestServerTimeStamp(true);
		return getTimeStamp();
	}

	private static void requestServerTimeStamp(boolean isblock) {
		Log.i(TAG, "requestServerTimeStamp = " + isRequestServerTimeStamp);
		if (acquireRequest()) {
			final Object lock = new Object();
			final boolean[] done = new boolean[1];
			GetServerTimeStampServant servant = new GetServerTimeStampServant();
			final boolean shouldBlock = isblock;
			servant.getServerTimeStamp(new ResponseListener<String>() {
				@Override
				public void onReceiveData(final String timeStamp, EDataFrom from, Object tag) {
					// In blocking mode the result is saved on the callback thread and the waiting
					// caller is woken; otherwise saving is posted through ColdStartupUtil.
					if (shouldBlock) {
						save(timeStamp);
						synchronized (lock) {
							// done covers the case where the callback finishes before the caller
							// reaches wait; the caller then skips waiting.
							done[0] = true;
							lock.notify();
						}
					} else {
						ColdStartupUtil.post(new Runnable() {
							@Override
							public void run() {
								save(timeStamp);
							}
						});
					}
				}

				private void save(String timeStamp) {
					try {
						long time = System.currentTimeMillis();
						// Only a 10-character value, the length of a seconds timestamp, is
						// applied. The offset is server minus device seconds, e.g. 1000000100 -
						// 1000000000 = 100. It is stored in SpHelper and given to AHNetConfigs,
						// along with the server time and the elapsed realtime at which it was
						// taken.
						if (timeStamp != null && timeStamp.length() == 10) {
							long cutTime = System.currentTimeMillis() / 1000;
							long serverTime = Long.parseLong(timeStamp);
							long subResult = serverTime - cutTime;
							SpHelper.commitClubSubTimeStamp(subResult);
							LogUtil.d("timestamp", "subresult:" + subResult);
							AHNetConfigs.getInstance().setTimestamp(subResult);
							SpHelper.setServerTimeStamp(serverTime);
							SpHelper.setBootTimeStamp(SystemClock.elapsedRealtime());
						}
						ColdStartupUtil.time("TimeStamp sync finished->", time);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(AHError error, Object tag) {
					super.onFailure(error, tag);
					// Clearing the flag lets a later call retry, and device time is stored as the
					// server time so readers still have a base value.
					isRequestServerTimeStamp = false;
					if (shouldBlock) {
						SpHelper.setServerTimeStamp(System.currentTimeMillis() / 1000);
						SpHelper.setBootTimeStamp(SystemClock.elapsedRealtime());
						synchronized (lock) {
							done[0] = true;
							lock.notify();
						}
					} else {
						ColdStartupUtil.post(new Runnable() {
							@Override
							public void run() {
								SpHelper.setServerTimeStamp(System.currentTimeMillis() / 1000);
								SpHelper.setBootTimeStamp(SystemClock.elapsedRealtime());
							}
						});
					}
				}

			});
			if (shouldBlock) {
				synchronized (lock) {
					try {
						if (!done[0]) {
							// Waits at most 20 seconds; on timeout or interrupt the caller goes on
							// with whatever offset is stored.
							lock.wait(20 * 1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	private static final String LAST_STARTUP_TIME = "last_startup_time";
	private static final String  CURR_STARTUP_TIME = "curr_startup_time";



	public static void updateStartupTime() {
		// Moves the previous current value into last before overwriting current, so last stays -1
		// until the second recorded startup.
		SpHelper.commitLong(LAST_STARTUP_TIME, SpHelper.getLong(CURR_STARTUP_TIME , -1));
		SpHelper.commitLong(CURR_STARTUP_TIME, System.currentTimeMillis());
	}


	public static long getLastStartupTime(){
		return SpHelper.getLong(LAST_STARTUP_TIME , -1);
	}


	public static long getCurrStartupTime(){
		return SpHelper.getLong(CURR_STARTUP_TIME , -1);
	}



	private static final long ELAPSEDREALTIME_THRESHOLD = 1000 * 60 * 2;
	private static long mElapsedRealtime;
	private static AHUIAnalysis.AppForeBackSwitchListener mUpdateListener;

	/**
	 * Check latest status and initialize update monitor
	 */
	public static void initUpdateMonitor(){
		// An empty, "A" or "X" variant leaves monitoring off.
		String abtest = AHABTesting.get().getTestVersionWithVariable("9115_ENABLE_SERVER_TIMESTAMP_VERIFY");
		LogUtil.i("timestamp" , "9115_ENABLE_SERVER_TIMESTAMP_VERIFY:" + abtest);
		if(TextUtils.isEmpty(abtest) || "A".equals(abtest) || "X".equals(abtest))
			return;
		// Elapsed realtime counts from boot and is unaffected by wall-clock changes, so the
		// interval check cannot be skewed by the user changing the time.
		mElapsedRealtime = SystemClock.elapsedRealtime();
		// The listener is created once and the same instance is registered on each enabled call.
		if(mUpdateListener == null){
			mUpdateListener = new AHUIAnalysis.AppForeBackSwitchListener(){
				@Override
				public void onAppSwitchToForeground(){
					LogUtil.d("timestamp" , "###App To Foreground###");
					long nextElapsedRealtime = SystemClock.elapsedRealtime();
					// Only after at least two minutes (120000 ms) since the last refresh is the
					// flag cleared so updateTimeStamp can issue a new fetch; shorter trips to the
					// background do nothing.
					if(nextElapsedRealtime - mElapsedRealtime >= ELAPSEDREALTIME_THRESHOLD){
						LogUtil.d("timestamp" , "###Update Timestamp###");
						isRequestServerTimeStamp = false;
						mElapsedRealtime = nextElapsedRealtime;
						updateTimeStamp();
					}
				}

				@Override
				public void onAppSwitchToBackground(){
					LogUtil.d("timestamp" , "###App To Background###");
				}
			};
		}
		AHUIAnalysis.getInstance().addAppForeBackSwitchListener(mUpdateListener);
	}

}
