/*
 * Forwards logging, error reporting, sampling and tuning-value lookups to a log system class that
 * may not be on the classpath, reaching it only through reflection. Every public method first
 * calls initLogInstance, which resolves the class and its getInstance result and caches both in
 * static fields. If the lookup fails, a flag stops later attempts, and the methods then return
 * without effect or fall back to fixed defaults. Most targets are invoked with a null receiver,
 * while init and the numeric getters use the cached instance.
 */
package com.calbedor.net.antihijack;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.http.Header;

/**
 * 通过反射验证是否有日志系统存在，并转发调用
 */
public class AHLogSystemGetter {

	/**
	 * Lazily created singleton; all other state is static, so the instance matters only for
	 * calling init, postLocalLogToServer and setPushMessage.
	 */
	private static AHLogSystemGetter mInstance;
	/**
	 * Starts true so the first initLogInstance call attempts the lookup; any reflection failure
	 * sets it to false, after which initLogInstance returns at once and never retries.
	 */
	private static boolean hasAHlogSystemEnvirment = true;
	/**
	 * The resolved log system class; it stays null when Class.forName fails, and most forwarding
	 * methods check for that null to return early.
	 */
	private static Class<?> mAHLogInstance;
	/**
	 * Result of the class's getInstance, used as the receiver for init and the numeric getters.
	 */
	private static Object object;
	/**
	 * Counts calls to collectRequestInMills so that only every tenth one is forwarded; it is
	 * updated only under the class lock.
	 */
	private static int mCollectCounter = 0;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized AHLogSystemGetter getInstance() {

		if (mInstance == null)
			mInstance = new AHLogSystemGetter();

		return mInstance;
	}

	private static void initLogInstance() {

		// 当前环境的日志系统是否可用
		if (!hasAHlogSystemEnvirment)
			return;

		if (mAHLogInstance == null) {

			try {

				mAHLogInstance = Class.forName("com.miravex.autohome.logsystem.AHLogSystem");
				Method getInstance = mAHLogInstance.getDeclaredMethod("getInstance");
				// setAccessible lets a non-public getInstance be called, and invoke(null) calls it
				// as a static method.
				getInstance.setAccessible(true);
				object = getInstance.invoke(null);
				hasAHlogSystemEnvirment = true;

			} catch (IllegalAccessException e) {
				hasAHlogSystemEnvirment = false;
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				hasAHlogSystemEnvirment = false;
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				hasAHlogSystemEnvirment = false;
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				hasAHlogSystemEnvirment = false;
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				hasAHlogSystemEnvirment = false;
				e.printStackTrace();
			}

			if (!hasAHlogSystemEnvirment) {
				
				Log.e("AHNet", "current envirment don't have LogSystem");
				
			}
		}
	}

	// 使用 AHLogSystem 类的环境才会执行 init()
	public void init(
			Context context, String appVersion, String appMarketSource, String carSeriesId, String carSeriesName,
			String deviceNum, int userNum, String pushChannelId, String clientId) {

		// 无实例 直接返回
		try {

			initLogInstance();
			if (mAHLogInstance == null)
				return;

			// getDeclaredMethod finds init even if it is not public, but only when that class
			// declares it itself; the nine parameter types must match exactly, or
			// NoSuchMethodException is printed and the call is dropped.
			Method init = mAHLogInstance.getDeclaredMethod(
					"init",
					Context.class, String.class, String.class, String.class, String.class,
					String.class, int.class, String.class, String.class);
			init.setAccessible(true);
			// Falls back to a new instance from the no-argument constructor when getInstance
			// returned null; that instance is not cached, so object stays null.
			init.invoke(object != null ? object : mAHLogInstance.newInstance(), context, appVersion, appMarketSource, carSeriesId,
					carSeriesName, deviceNum, userNum, pushChannelId, clientId);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	public static void reportErrorLog(
			String host, String des, String url, int port, int errorCode, String errorMessage, String errorService,
			Header[] headers) {

		try {

			initLogInstance();
			if (mAHLogInstance == null)
				return;

			// getMethod finds public methods only, and the next line invokes with a null receiver,
			// which Method.invoke accepts only for static methods.
			Method reportErrorLog = mAHLogInstance.getMethod(
					"reportErrorLog", String.class, String.class, String.class, int.class, int.class,
					String.class, String.class, Header[].class);
			reportErrorLog
					.invoke(null, host, des, url, port, errorCode, errorMessage, errorService, headers);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	public static int getRandomNum() {

		initLogInstance();
		// This default survives any failure: with no class, getMethod on the null field throws
		// NullPointerException, the catch-all swallows it, and 30 is returned.
		int no = 30;
		try {
			Method getHappyHour = mAHLogInstance.getMethod("getRandomNum");
			// The cast expects a boxed Integer; any other return type throws ClassCastException,
			// which is also swallowed and leaves the default.
			no = (Integer) getHappyHour.invoke(object);
		} catch (Exception e) {
		}

		return no;
	}

	public static int getPOSRandomNum() {

		initLogInstance();
		// Same fallback as getRandomNum, with 5 as the default.
		int no = 5;
		try {
			Method getHappyHour = mAHLogInstance.getMethod("getPOSRandomNum");
			no = (Integer) getHappyHour.invoke(object);
		} catch (Exception e) {
		}

		return no;
	}

	public static int getIMGRandomNum() {

		initLogInstance();
		// Same fallback as getRandomNum, with 600 as the default.
		int no = 600;
		try {
			Method getHappyHour = mAHLogInstance.getMethod("getIMGRandomNum");
			no = (Integer) getHappyHour.invoke(object);
		} catch (Exception e) {
		}

		return no;
	}

	public static long getConnTimeout() {

		initLogInstance();
		// Zero is returned whenever the value cannot be read; the cast here expects a boxed Long.
		long no = 0;
		try {
			Method getHappyHour = mAHLogInstance.getMethod("getConnTimeout");
			no = (Long) getHappyHour.invoke(object);
		} catch (Exception e) {
		}

		return no;
	}

	public static long getSockTimeout() {

		initLogInstance();
		// Same zero fallback and Long cast as getConnTimeout.
		long no = 0;
		try {
			Method getHappyHour = mAHLogInstance.getMethod("getSockTimeout");
			no = (Long) getHappyHour.invoke(object);
		} catch (Exception e) {
		}

		return no;
	}

	
	/**
	 * Unlike the Header[] overload, this one has no null-class check: a missing class raises
	 * NullPointerException inside the try, and that is swallowed silently like every other
	 * failure, with nothing printed.
	 */
	public static void reportErrorLog(String url, String host, Map<String, String> requestHeaders, int statusCode,
			Map<String, String> responseHeaders, String errorMessage, int errorFlag, int dnsServerType,
			String network, String extra) {
		
		initLogInstance();
		try {
			
			Method reportErrorLog = mAHLogInstance.getMethod(
					"reportErrorLog", String.class, String.class, Map.class, int.class, Map.class, String.class, int.class,
			        int.class, String.class, String.class);
			reportErrorLog.invoke(null, url, host, requestHeaders, statusCode, responseHeaders, errorMessage,
					errorFlag, dnsServerType, network, extra);
			
		} catch (Exception e) {
		}
	}

	public static void reportPerformanceLog(String url, String host, long cost, int flag, String network) {
		
		initLogInstance();
		try {
			
			// The method is looked up again on every call, and any failure, including an absent
			// class, is swallowed without logging.
			Method reportAPMLog = mAHLogInstance.getMethod(
					"reportPerformanceLog", String.class, String.class, long.class,int.class, String.class);
			reportAPMLog.invoke(null, url, host, cost, flag, network);
			
		} catch (Exception e) {
		}	
	}
	
	public static void collectRequestInMills(String url, String tag, Header[] headers, long mills) {

		try {

			initLogInstance();
			if (mAHLogInstance == null)
				return;

			// The increment and the check run under the class lock so that concurrent callers
			// cannot both see 10 or lose an increment. For example, calls 1 to 9 return here, the
			// tenth resets the counter to 0 and forwards, and the eleventh starts the next cycle
			// at 1.
			synchronized (AHLogSystemGetter.class) {
				mCollectCounter++;

				if (mCollectCounter != 10) {
					return;
				}

				mCollectCounter = 0;
			}

			// Only the sampled call reaches this point, so the url, tag, headers and timing of the
			// other nine calls are discarded.
			Method collectRequestInMills = mAHLogInstance.getMethod(
					"collectRequestInMills", String.class, String.class, Header[].class, long.class);
			collectRequestInMills.invoke(null, url, tag, headers, mills);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static void addVisitPath(String from, String to) {
		try {

			initLogInstance();
			if (mAHLogInstance == null)
				return;

			Method addVisitPath = mAHLogInstance.getMethod("addVisitPath", String.class, String.class);
			addVisitPath.invoke(null, from, to);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void postLocalLogToServer() {
		try {

			initLogInstance();
			if (mAHLogInstance == null)
				return;

			Method postLocalLogToServer = mAHLogInstance.getMethod("postLocalLogToServer");
			// The Class object is passed as the receiver, which Method.invoke ignores when the
			// target is static.
			postLocalLogToServer.invoke(mAHLogInstance);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	public static void activeAllCollectStatus(boolean isActive) {
		try {

			initLogInstance();
			if (mAHLogInstance == null)
				return;

			// boolean.class matches only a primitive boolean parameter; isActive is autoboxed for
			// invoke and unboxed again by reflection.
			Method activeAllCollectStatus = mAHLogInstance.getMethod("activeAllCollectStatus", boolean.class);
			activeAllCollectStatus.invoke(null, isActive);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void setPushMessage(String clientid) {
		try {

			initLogInstance();
			if (mAHLogInstance == null)
				return;

			Method activeAllCollectStatus = mAHLogInstance.getMethod("activeAllCollectStatus", String.class);
			activeAllCollectStatus.invoke(null, clientid);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}
}
