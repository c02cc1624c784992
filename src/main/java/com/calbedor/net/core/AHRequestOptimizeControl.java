/*
 * Holds back requests for a while after start-up. init loads per-URL-fragment delays from an
 * assets properties file and records the start time and a set of preload URLs. getUrlDelayTime
 * gives the delay for a URL until the restore time has passed, and postDelayed runs tasks on a
 * background handler thread that init starts once.
 */
package com.calbedor.net.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.calbedor.net.dns.util.LogUtil;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Random;

public class AHRequestOptimizeControl {
    public static final String TAG = AHRequestOptimizeControl.class.getSimpleName();
	private static Handler mHandler;
	/**
	 * Length of the delay window in milliseconds, counted from mStartTime.
	 */
	private static int mRestoreTime;
	private final static String PROPERTIES = "AHRequestOptimizeControl.properties";
	private static long mStartTime;
	private static HashMap<String,Integer> mMap = new HashMap<String,Integer>();
	private static HashSet<String> mSet = new HashSet<String>();
	/**
	 * Counts preload requests since the last init; clear sets it back to zero.
	 */
	private static double mPreloadCount;
	private static volatile boolean mInited = false;
	private static Random mRandom = new Random();

	private static void clear(){
		mPreloadCount = 0;
		mMap.clear();
		mSet.clear();
	}

	public static void postDelayed(Runnable run,long time){
		// Before the first init there is no handler, and the task is dropped without running.
		if (mHandler != null)
			mHandler.postDelayed(run, time);
	}

	public static synchronized void init(Context context,int time,String ... urls){
		clear();
		if (mHandler == null){
			mHandlerThread.start();
			mHandler = new Handler(mHandlerThread.getLooper());
		}
		mRestoreTime = time;
		mStartTime = System.currentTimeMillis();
		for(String url : urls)
			mSet.add(url);
		InputStream is = null;
		try {
			is = context.getAssets().open(PROPERTIES);
			Properties pro = new Properties();
			pro.load(is);
			Enumeration<?> enu = pro.propertyNames();
			while (enu.hasMoreElements()) {
			    String key = (String) enu.nextElement();
			    // Each property value is multiplied by 1000 and truncated to int, so "1.5" is
			    // stored as 1500.
			    int value = (int) (1000 * Double.valueOf(pro.getProperty(key)));
			    LogUtil.d(TAG,"key = " + key + " value = " + value);
			    mMap.put(key,value);
			}
			is.close();
			mInited = true;
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	/**
	 * Scans every key and keeps the value of the last one found in the URL, case-insensitively;
	 * HashMap order decides which key wins when several match.
	 */
	public static synchronized int getUrlDelayTime(String url){
		if (verify(url)){
			 LogUtil.e(TAG,"verify inited = " + mInited + " url = " + url);
			return 0;
		}
		Iterator<String> iterator = mMap.keySet().iterator();
		int value = 0;
		String tmp = url;
		while (iterator.hasNext()){
			String key = iterator.next();
			if (url.toLowerCase().contains(key.toLowerCase())){
				value = mMap.get(key);
				tmp = key;
			}
		}
		// The preload set is checked against the matched key, or the URL itself when no key
		// matched; from the seventh such call on p is above 1, and for example a count of 7 gives
		// 8000 + 1 * 2500 plus 0 to 600 ms.
		if (mSet.contains(tmp)){
			mPreloadCount++;
			double p = mPreloadCount / 6.0;
			if (p > 1)
				value = (8000 + (int)p * 2500 + mRandom.nextInt(5) * 150);
		}
		LogUtil.d(TAG, "getUrlDelayTime key = " + tmp + " value = " + value);
		return value;
	}
	
	/**
	 * Returns true, meaning no delay, before a successful init, for an empty URL, with no
	 * properties loaded, or once mRestoreTime ms have passed since init.
	 */
	private static boolean verify(String url){
		if (!mInited)
			return true;
		if (TextUtils.isEmpty(url))
			return true;
		if (mMap.size() == 0)
			return true;
		
		if (System.currentTimeMillis() - mStartTime > mRestoreTime)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Built when the class loads, so it exists before init starts it.
	 */
	private static HandlerThread mHandlerThread = new HandlerThread("AHRequestOptimize");
	
	

}
