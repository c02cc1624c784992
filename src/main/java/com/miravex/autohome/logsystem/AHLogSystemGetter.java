/*
 * Forwards logging calls from the networking code to a separately packaged log system class, which
 * it looks up by name through reflection, so the calling code still runs where that class is
 * absent. Each entry point first calls initLogInstance, which loads the class and its getInstance
 * result once into static fields. It then looks up the target method by name and parameter types
 * and invokes it. All state is static and shared between the singleton and the static methods.
 * Reflection failures are mostly printed or swallowed, and the random-number getters fall back to
 * fixed defaults.
 */
package com.miravex.autohome.logsystem;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.http.Header;

/**
 * AHNet接入AHLog系统的入口，通过反射机制动态调用AHLog系统功能
 * 	AHNet对AHLog系统的所有调用都走该类
 */
public class AHLogSystemGetter {

	/**
	 * Created lazily by getInstance; the instance itself carries no state, since every field here
	 * is static.
	 */
	private static AHLogSystemGetter mInstance;
	
	/**
	 * Starts true and turns false for good after any failed lookup in initLogInstance, which from
	 * then on returns at once and never retries.
	 */
	private static boolean hasAHlogSystemEnvirment = true; //判断当前环境是否含有AHLog系统，如果没有，所有调用将不再执行后续处理
	
	/**
	 * Receiver returned by the target class's static getInstance; init and the three random-number
	 * getters use it, while the report methods pass a null receiver.
	 */
	private static Object object ;
	
	/**
	 * Loaded target class; it stays null until Class.forName succeeds, and each entry point either
	 * checks it for null or relies on a caught exception when it is null.
	 */
	private static Class<?> mAHLogInstance;
	
	/**
	 * Counts collectRequestInMills calls under the class lock; it is reset to 0 on each tenth
	 * call, so it stays between 0 and 9 between calls.
	 */
	private static int mCollectCounter;//收集优化counter
	
	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized AHLogSystemGetter getInstance(){
		if(mInstance == null){
			mInstance = new AHLogSystemGetter();
		}
		return mInstance;
	}
	
	/**
	 * The lookup runs only while mAHLogInstance is null and the environment flag is still true, so
	 * a success stays cached in the static fields. If forName succeeds but getInstance fails,
	 * mAHLogInstance stays set and object stays null: the flag turns false, yet later null checks
	 * on mAHLogInstance still let calls through.
	 */
	private static void initLogInstance() {
		if(!hasAHlogSystemEnvirment){
			return;
		}
		if(mAHLogInstance==null){
			try {
				mAHLogInstance = Class.forName("com.miravex.autohome.logsystem.AHLogSystem");
				// getDeclaredMethod plus setAccessible reaches getInstance even when it is not
				// public; invoking it with a null receiver requires it to be static.
				Method method = mAHLogInstance.getDeclaredMethod("getInstance");
				method.setAccessible(true);
				object = method.invoke(null);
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
			// Logged once, since the early return at the top skips every later attempt.
			if(hasAHlogSystemEnvirment==false){
				Log.e("AHNet", "current envirment don't have LogSystem");
			}
		}
	}	
	
	/**
	 * 初始化log
	 */
	public void init(Context context, String appId, String appVersion,
			String fromId, String deviceId, String processId, int netState,String fingerprint,String net) {
		try {
			initLogInstance();
			if (mAHLogInstance == null) {
				return;
			}
			// The nine parameter types must match the target's declaration exactly, with netState
			// as primitive int; a mismatch raises NoSuchMethodException, which is printed and
			// ignored.
			Method method = mAHLogInstance.getDeclaredMethod("init", Context.class, String.class, String.class,String.class, String.class,String.class,int.class,String.class,String.class);
			method.setAccessible(true);
			// Invoked on object, the getInstance result; only without one on a fresh instance from
			// newInstance, which needs an accessible no-argument constructor.
			method.invoke(object != null ? object : mAHLogInstance.newInstance(), context, appId, appVersion, fromId, deviceId, processId, netState,fingerprint,net);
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

	/**
	 * Looks up a public method taking a Header array and invokes it with a null receiver, so the
	 * target must be static; the call is skipped quietly when the class was never loaded.
	 */
	public static void reportErrorLog(String errorType, String subType, String errorKey,int responseCode, int requestCount, String requestUrl,String requestParams, Header[] responseHeaders) {
		try {
			initLogInstance();
			if (mAHLogInstance == null) {
				return;
			}
			Method method = mAHLogInstance.getMethod("reportErrorLog", String.class, String.class, String.class,int.class, int.class, String.class,String.class,Header[].class);
			method.invoke(null, errorType, subType, errorKey, responseCode,requestCount, requestUrl, requestParams,responseHeaders);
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
	
	/**
	 * 获取收集开关控制随机数
	 * @return mRandomNum
	 */
	public static int getRandomNum(){
		initLogInstance();
		// Returned when the class is missing (getMethod on the null mAHLogInstance throws inside
		// the try and is swallowed), when the method is absent, or when it returns null or a
		// non-Integer.
		int mRandomNum = 30;
		try {
			Method method = mAHLogInstance.getMethod("getRandomNum");
			mRandomNum = (Integer) method.invoke(object);
		} catch (Exception e) {
		}
		return mRandomNum;
	}

	public static int getPOSRandomNum(){
		initLogInstance();
		// Same lookup-and-fallback pattern as getRandomNum, with a default of 5.
		int mRandomNum = 5;
		try {
			Method method = mAHLogInstance.getMethod("getPOSRandomNum");
			mRandomNum = (Integer) method.invoke(object);
		} catch (Exception e) {
		}
		return mRandomNum;
	}


	public static int getIMGRandomNum(){
		initLogInstance();
		// Default of 600 when the getIMGRandomNum lookup or call fails.
		int mRandomNum = 600;
		try {
			Method method = mAHLogInstance.getMethod("getIMGRandomNum");
			mRandomNum = (Integer) method.invoke(object);
		} catch (Exception e) {
		}
		return mRandomNum;
	}
	
	/**
	 * 收集异常日志
	 * 
	 * @param errorType
	 * @param subType
	 * @param requestHeaders
	 * @param responseCode
	 * @param responseHeaders
	 * @param requestUrl
	 * @param requestCount
	 * @param costTime
	 * @param requestParams
	 * @param responseDetails
	 */
	public static void reportErrorLog(String errorType, String subType, Map<String, String> requestHeaders,int responseCode, Map<String, String> responseHeaders, String requestUrl,int requestCount, int costTime, String requestParams,String responseDetails) {
		// Unlike the Header-array overload, this one has no mAHLogInstance null check and relies
		// on the catch-all to absorb the resulting exception; each failure is dropped without
		// printing.
		initLogInstance();
		try {
			Method method = mAHLogInstance.getMethod("reportErrorLog", String.class, String.class, Map.class, int.class, Map.class, String.class,int.class, int.class, String.class,String.class);
			method.invoke(null, errorType, subType, requestHeaders,responseCode, responseHeaders, requestUrl, requestCount,costTime, requestParams, responseDetails);
		} catch (Exception e) {
		}
	}

	/**
	 * 收集性能日志
	 * 
	 * @param errorKey
	 * @param requestUrl
	 * @param costTime
	 * @param requestSize
	 * @param netType
	 * @param extraInfo
	 */
	public static void reportPerformanceLog(String errorKey, String requestUrl,long costTime, int requestSize, int netType, String extraInfo) {
		initLogInstance();
		try {
			// Matches a static method with five parameters (String, String, long, int, String);
			// any failure is dropped without logging.
			Method method = mAHLogInstance.getMethod("reportPerformanceLog", String.class, String.class, long.class,int.class, String.class);
			method.invoke(null, errorKey, requestUrl, costTime, requestSize,extraInfo);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 收集接口请求消耗时间信息
	 * @param method
	 * @param errorKey
	 * @param request
	 * @param response
	 */
	public static void collectRequestInMills(String method, String errorKey, Header[] request, long response) {
		try {			
			initLogInstance();
			if (mAHLogInstance == null) {
				return;
			}
			//加入计算优化逻辑，每调用十次接口，调用一次LOG查询
			synchronized (AHLogSystemGetter.class) {
				mCollectCounter ++;
				if(mCollectCounter != 10) 
					return;
				mCollectCounter = 0;
			}
			Method m = mAHLogInstance.getMethod("collectRequestInMills", String.class, String.class,Header[].class, long.class);
			m.invoke(null, method, errorKey, request,response);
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
	
	/**
	 * 添加PV日志
	 * @param pageName
	 * @param extraInfo
	 */
	public static void addVisitPath(String pageName,String extraInfo) {
		try {
			initLogInstance();
			if (mAHLogInstance == null) {
				return;
			}
			// Forwards the page name and extra info to a static two-String method; failures are
			// printed, not thrown.
			Method m = mAHLogInstance.getMethod("addVisitPath", String.class, String.class);
			m.invoke(null, pageName, extraInfo);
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
	
	/**
	 * 立即上传本地日志
	 */
	public void postLocalLogToServer() {
		try {
			initLogInstance();
			if (mAHLogInstance == null) {
				return;
			}			
			Method m = mAHLogInstance.getMethod("postLocalLogToServer");
			// For a static target method, Method.invoke ignores the receiver argument.
			m.invoke(mAHLogInstance);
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
	
	/**
	 * 控制是否激活所有日志收集开关
	 * @param active
	 */
	public static void activeAllCollectStatus(boolean active) {
		try {
			initLogInstance();
			if (mAHLogInstance == null){
				return;
			}
			// The parameter type is primitive boolean, so the target must declare boolean, not
			// Boolean, for getMethod to find it.
			Method m = mAHLogInstance.getMethod("activeAllCollectStatus", 	boolean.class);
			m.invoke(null, active);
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
	
	/**
	 * 设置消息推送SID
	 * @param pushMessage
	 */
	public void setPushMessage(String pushMessage) {
		try {
			initLogInstance();
			if (mAHLogInstance == null) {
				return;
			}
			Method m = mAHLogInstance.getMethod("activeAllCollectStatus", String.class);
			// With a null receiver the matched method must be static and take a single String;
			// lookup failures are printed and ignored.
			m.invoke(null, pushMessage);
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
