/*
 * Bridges the app to an optional external log-collection class that is reached only through
 * reflection, and to the log reporter held by Optimus. Each reflective method first calls
 * initLogInstance, which loads that class once, stores it in static fields and, after a failure,
 * marks the environment as missing so that later loads are skipped. When the class is absent, the
 * reflective methods return quietly and never throw, and reflection errors are at most printed as
 * stack traces. The int-based reportErrorLog family does not use reflection: it filters by the
 * static report level and forwards to Optimus.getLogReporter(). All state is static, so the object
 * from getInstance carries no data of its own.
 */
package com.calbedor.framework.tools;

import android.content.Context;
import android.util.Log;

import com.calbedor.framework.core.Optimus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.http.Header;

/**
 * 获取日志收集系统实例
 */
public class AHLogSystemGetter {
	/**
	 * Lazily created singleton, guarded by the class lock that the synchronized getInstance takes.
	 */
	private static AHLogSystemGetter mInstance;
	/**
	 * Starts true so that the first call tries to load the class; any load failure sets it to
	 * false, and from then on initLogInstance returns at once for the rest of the process.
	 */
	private static boolean hasAHlogSystemEnvirment = true;
	/**
	 * Holds the loaded Class object, not an instance; null means loading never succeeded, which is
	 * what most public methods test before going on.
	 */
	private static Class<?> mAHLogInstance;
	/**
	 * Result of the class's static getInstance call; used as the receiver by init and
	 * getRandomNum, and null if it could not be obtained.
	 */
	private static Object object;
	/**
	 * Defaults to 0 (LOG_REPORT_LEVEL_0), so both reportDebugLog and reportNormalLog send until
	 * setLogReporterLevel raises it.
	 */
	private static int pluginLogReportLevel;
	/**
	 * Counts calls to collectRequestInMills for sampling; read and written only under the
	 * AHLogSystemGetter.class lock.
	 */
	private static int mCollectCounter;
	
	/**
	 * Report levels: reportDebugLog sends only at level 0, reportNormalLog at level 0 or 1, and
	 * the shorter reportErrorLog overloads always pass level 3 without checking the setting.
	 */
	public static final int LOG_REPORT_LEVEL_0 = 0;
	public static final int LOG_REPORT_LEVEL_1 = 1;
	public static final int LOG_REPORT_LEVEL_2 = 2;
	public static final int LOG_REPORT_LEVEL_3 = 3;

    public static final int TYPE_PREINSTALLATION_ENVIRONMENT_SO_PLUGIN_SUCCESS = 132211;
    public static final int TYPE_PREINSTALLATION_ENVIRONMENT_SO_PLUGIN_FAILED  = 132212;
    public static final int TYPE_INSTALLATION_SO_PLUGIN_SUCCESS                = 132213;
    public static final int TYPE_INSTALLATION_SO_PLUGIN_FAILED                 = 132214;
    public static final int TYPE_PREINSTALLATION_ENVIRONMENT_DELETE_SO_PLUGIN  = 132215;
    public static final int TYPE_INSTALLATION_PRE_SO_PLUGIN_SUCCESS_WHEN_REBOOT= 132216;
    public static final int TYPE_UNLOCK_CLASSLOADER_POOL_FAILED                = 132223;
    public static final int TYPE_INSTALLATION_SO_PLUGIN_FAILED_EXCEPTION       = 132224;
    public static final int TYPE_INSTALLATION_PLUGINS_INSTALL_SOFILE_ERROR     = 132236;
    public static final int TYPE_INSTALLATION_WRITE_BACK_PDATA_NOT_MAINPROCESS = 132237;
    public static final int TYPE_GET_VERSIONCODE_EXCEPTION                     = 132238;
    public static final int TYPE_CREATEFRAGMENT_EXCEPTION                      = 132240;
    public static final int TYPE_CLEAR_PLUGINS_DATA_FAILED                     = 132230;
    public static final int TYPE_ACCESS_OLD_PLUGINS_ERROR                      = 132231;
    public static final int TYPE_PLUGIN_UPDATE_CONCURRENTMODIFICATION_EXCEPTION= 132232;
	
    public static final int TYPE_DEBUG_INIT_VERSIONINFO                        = 132350;
    public static final int TYPE_DEBUG_INIT_PLUGININFO                         = 132351;
    public static final int TYPE_DEBUG_GET_PLUGININFO                          = 132352;
    public static final int TYPE_DEBUG_STARTUP                                 = 132353;
    public static final int TYPE_CLASSLOADER_MONITER                           = 132361;
    public static final int TYPE_CLASSLOADER_MODE                              = 132362;
	
	public static final String MSG_PREINSTALLATION_ENVIRONMENT_SO_PLUGIN_SUCCESS = "so plugin preinstallation environment success ";
	public static final String MSG_PREINSTALLATION_ENVIRONMENT_SO_PLUGIN_FAILED  = "so plugin preinstallation environment failed ";
	public static final String MSG_INSTALLATION_SO_PLUGIN_SUCCESS                = "so plugin installation success ";
	public static final String MSG_INSTALLATION_SO_PLUGIN_FAILED                 = "so plugin installation failed ";
	public static final String MSG_INIT_SO_PLUGIN_FAILED                         = "so plugin init failed ";
	public static final String MSG_CLEAR_PDATA_FAILED                            = "clear pdata failed ";
	public static final String MSG_CLEAR_PLUGINS_FAILED                          = "clear plugins failed ";
	public static final String MSG_ACCESS_OLD_PLUGINS                            = "access old plugins error";
    
    /**
     * Synchronized so that two threads racing on the first call cannot each build their own
     * instance.
     */
    public static synchronized AHLogSystemGetter getInstance(){
    	if(mInstance == null)
    		mInstance = new AHLogSystemGetter();
    	return mInstance;
    }
    
    private static void initLogInstance(){
    	// Once a load has failed, this early return makes every later call a no-op, even when
    	// mAHLogInstance was set before the failure.
    	if(!hasAHlogSystemEnvirment)
    		return;
    	if(mAHLogInstance == null){
    		try {
    			// The class is assigned before getInstance is looked up, so if that lookup or call
    			// fails, the Class stays set and later static calls through it still run while
    			// object stays null.
    			mAHLogInstance = Class.forName("com.miravex.autohome.logsystem.AHLogSystem");
				Method method = mAHLogInstance.getDeclaredMethod("getInstance");
				// Needed so that a non-public getInstance can still be invoked.
				method.setAccessible(true);
				// Null receiver because getInstance is called as a static method.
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
    		// Logged only on the call whose load failed; later calls skip this block because the
    		// flag check above returns first.
    		if(!hasAHlogSystemEnvirment){
    			Log.e("AHNet","current envirment don't have LogSystem");
    		}
    	}
    }
    
	/**
	 * 初始化，这里需要告知日志收集系统相关的信息，以方便日志收集系统标识log的来源，
	 * 如果不调用该方法，则会在第一次调用日志收集系统的方法时进行初始化，只是没有参数
	 * @param context  此处要传递applicationContext
	 * @param appId
	 * @param appKey
	 * @param channel
	 * @param uuid
	 * @param methodName 用于收集请求信息的网络请求框架的名称，可以为去空字符串
	 * @param loglevel   日志等级
	 * @param url        日志发送请求的url
	 * @param token
	 */
	public void init(Context context, String appId, String appKey,
			String channel, String uuid, String methodName, int loglevel,
			String url, String token) {
		// Every reflection failure is caught and printed, so a missing or mismatched init on the
		// external class never reaches the caller.
		try {
			initLogInstance();
			if(mAHLogInstance == null)
				return;
			// getDeclaredMethod finds a non-public init but only one declared on that class
			// itself; the parameter types must match exactly: Context, five Strings, int, then two
			// Strings.
			Method method = mAHLogInstance.getDeclaredMethod("init", Context.class,String.class,String.class,String.class,String.class, String.class, int.class, String.class, String.class);
			method.setAccessible(true);
			// Runs on the getInstance object; without one it needs an accessible no-arg constructor,
			// otherwise the Instantiation or IllegalAccess exception is swallowed below.
			method.invoke(object != null ? object : mAHLogInstance.newInstance(), context, appId, appKey, channel, uuid, methodName, loglevel, url, token);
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
	 * 日志收集系统对外开放的一些方法通过反射调用，
	 * 在执行前都调用了initLogInstance方法确保已初始化
	 */
	
	/**
	 * 发送一个请求失败的log到log收集服务器
	 * @param appName  收集app的名字
	 * @param pageName 错误发生时的页面
	 * @param errorCode 错误码
	 * @param errorType 错误类型
	 * @param errorSubType 错误子类型
	 * @param errorMsg  错误的提示信息
	 * @param url   请求的的url
	 * @param headers 请信息的header
	 */
	public static void reportErrorLog(String appName, String pageName,
			String errorCode, int errorType, int errorSubType, String errorMsg,
			String url, Header[] headers) {
		try {
			initLogInstance();
			if(mAHLogInstance == null)
				return;
			// getMethod sees only public methods; the null receiver requires the target to be
			// static, and invoke boxes errorType and errorSubType before passing them.
			Method method = mAHLogInstance.getMethod("reportErrorLog", String.class,String.class,String.class,int.class,int.class, String.class, String.class, Header[].class);
			method.invoke(null,appName,pageName,errorCode,errorType,errorSubType,errorMsg,url,headers);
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
	 * 获取一个随机数，如果没有找到日志收集系统，则返回的是10
	 * @return 如果没有找到日志收集系统，则返回的是10，否则返回日志收集系统给出的随机数
	 */
	public static int getRandomNum(){
		// There is no null check here: if the class is absent, getMethod on null throws and lands
		// in the catch, as does a null return failing to unbox, so every failure yields 10.
		initLogInstance();
		try {
			Method method = mAHLogInstance.getMethod("getRandomNum");
			return (Integer)method.invoke(object);
		} catch (Exception e) {
		}
		return 10;
	}
	
	/**
	 * 发送一个请求失败的log到log收集服务器
	 * @param appName  收集app的名字
	 * @param pageName 错误发生时的页面
	 * @param errorCode 错误码
	 * @param errorType 错误类型
	 * @param errorMsgs  错误的提示信息
	 * @param url   请求的的url
	 * @param errorSubType 错误子类型
	 * @param timeConsuming 请求消耗的时间
	 * @param extraInfo 额外信息
	 * @param netType 当前的网络状态
	 */
	public static void reportErrorLog(String appName, String pageName,
			Map<String, String> errorCode, int errorType, Map<String, String> errorMsgs,
			String url, int errorSubType, int timeConsuming, String extraInfo, String netType) {
		// This overload, picked by its Map arguments, ignores every exception silently with no
		// stack trace, unlike the Header[] overload; when the class is absent the call on a null
		// Class is swallowed the same way.
		initLogInstance();
		try {
			Method method = mAHLogInstance.getMethod("reportErrorLog", String.class,String.class,Map.class,int.class,
					Map.class, String.class, int.class, int.class, String.class, String.class);
			method.invoke(null,appName, pageName, errorCode, errorType,errorMsgs,url,errorSubType,timeConsuming,extraInfo,netType);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 发送一个请求的log到log收集服务器
	 * @param appName  收集app的名字
	 * @param pageName 错误发生时的页面
	 * @param timeConsuming 请求消耗的时间，以豪秒为单位
	 * @param resultCode 赶回结果的code
	 * @param netType 当前的网络状态
	 */
	public static void reportPerformanceLog(String appName, String pageName,
			long timeConsuming, int resultCode, String netType) {
		// Same silent pattern: the timeConsuming long is boxed by invoke, and any failure,
		// including an absent class, is ignored.
		initLogInstance();
		try {
			Method method = mAHLogInstance.getMethod("reportPerformanceLog", String.class,String.class,long.class,int.class,String.class);
			method.invoke(null,appName, pageName, timeConsuming, resultCode,netType);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * 收集请求的相关信息，运用在网络框架中，用户不应该去调用
	 * @param request    请求url
	 * @param method     请求方法
	 * @param headers    请求的header
	 * @param spendMills 请求耗时
	 */
	public static void collectRequestInMills(String request, String method, Header[] headers, long spendMills) {
		// Samples one request in ten. Calls 1 to 9 raise the counter to 9 and return, and call 10
		// raises it to 10, resets it to 0 and forwards. Calls made while the class is missing
		// return before the counter and are not counted.
		try {
			initLogInstance();
			if(mAHLogInstance == null)
				return;
			// The lock gives each concurrent caller its own counter value, so increments are not
			// lost and exactly every tenth call passes.
			synchronized (AHLogSystemGetter.class) {
				if( ++ mCollectCounter != 10){/* 选择十分之一的网络日志收集 */
					return;
				}
				// Reset before the invoke so a failing call cannot leave the counter past 10.
				mCollectCounter = 0;
			}
			// The method lookup and invoke run outside the lock, so slow reflection does not block
			// other callers from counting.
			Method collectMethod = mAHLogInstance.getMethod("collectRequestInMills", String.class,String.class,Header[].class,long.class);
			collectMethod.invoke(null,request,method,headers,spendMills);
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
	 * 跳转时记录起点和终点
	 * @param fromClassName  起点
	 * @param toClassName    终点
	 */
	public static void addVisitPath(String fromClassName, String toClassName) {
		try {
			initLogInstance();
			if(mAHLogInstance == null)
				return;
			// Static target, so the receiver is null; a lookup or invoke failure is printed and
			// nothing is recorded.
			Method method = mAHLogInstance.getMethod("addVisitPath", String.class,String.class);
			method.invoke(null,fromClassName,toClassName);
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
	 * 让日志收集系统把日志发送出去
	 */
	public void postLocalLogToServer(){
		try {
			initLogInstance();
			if(mAHLogInstance == null)
				return;
			Method method = mAHLogInstance.getMethod("postLocalLogToServer");
			// The Class object is passed as the receiver; Method.invoke ignores the receiver when
			// the target method is static.
			method.invoke(mAHLogInstance);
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
	 * 设置是否能手机所有日志的开关
	 * @param active
	 */
	public static void activeAllCollectStatus(boolean active) {
		try {
			initLogInstance();
			if(mAHLogInstance == null)
				return;
			// invoke boxes active to Boolean before the call.
			Method method = mAHLogInstance.getMethod("activeAllCollectStatus", boolean.class);
			method.invoke(null,active);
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
	 * 设置推送过来的带有网络收集标识的推送
	 * @param message
	 */
	public void setPushMessage(String message) {
		try {
			initLogInstance();
			if(mAHLogInstance == null)
				return;
			// Looks up a String-parameter overload on the external class; if no such public method
			// exists, the NoSuchMethodException is printed and nothing is sent.
			Method method = mAHLogInstance.getMethod("activeAllCollectStatus", String.class);
			method.invoke(null,message);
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
     * 上报错误信息;
     * @param subErrorType  错误小类
     * @param errMsg        错误描述
     */
    public static void reportDebugLog(int subErrorType, String errMsg){
        // Sends only when the level is exactly 0, so any setLogReporterLevel call with a value
        // above 0 silences debug reports.
        if(AHLogSystemGetter.getLogReporterLevel() == LOG_REPORT_LEVEL_0){
            AHLogSystemGetter.reportErrorLog(LOG_REPORT_LEVEL_0, 130000, subErrorType, errMsg);
        }
    }

    /**
     * 上报错误信息;
     * @param subErrorType  错误小类
     * @param errMsg        错误描述
     */
    public static void reportNormalLog(int subErrorType, String errMsg){
        // Sends at level 0 or 1, for example silenced after setLogReporterLevel(2).
        if(AHLogSystemGetter.getLogReporterLevel() <= LOG_REPORT_LEVEL_1){
            AHLogSystemGetter.reportErrorLog(LOG_REPORT_LEVEL_1, 130000, subErrorType, errMsg);
        }
    }


    /**
     * 上报错误信息;
     * @param subErrorType  错误小类
     * @param errMsg        错误描述
     */
    public static void reportErrorLog(int subErrorType, String errMsg){
        // No level filter: always forwards with level 3 and the fixed error type 130000.
        AHLogSystemGetter.reportErrorLog(LOG_REPORT_LEVEL_3, 130000, subErrorType, errMsg);
    }

    /**
     * 上报错误信息;
     * @param errorType     错误大类
     * @param subErrorType  错误小类
     * @param errMsg        错误描述
     */
    public static void reportErrorLog(int errorType, int subErrorType, String errMsg){
        AHLogSystemGetter.reportErrorLog(LOG_REPORT_LEVEL_3, errorType, subErrorType, errMsg);
    }

    /**
     * Does no filtering of its own; level is passed through to the reporter, which decides what to
     * do with it. With no reporter registered, only the local debug output can happen.
     */
    public static void reportErrorLog(int level, int errorType, int subErrorType, String errMsg){
        if(L.debugLogEnable){
            L.w("reportErrorLog(), errorType--> "+errorType +"; subErrorType-->" +subErrorType+"; errMsg-->"+errMsg);
        }
        if(Optimus.getLogReporter() != null){
            // Throwable is caught so that a failing reporter never propagates into the code that
            // was reporting an error.
            try {
                Optimus.getLogReporter().onReport(level, errorType, subErrorType, errMsg);
            } catch (Throwable e) {
                L.e("Call Optimus.getLogReporter().onReport Excepiotion: "+e.toString());
            }
        }
    }

    /**
     * 获取上报错误日志等级
     * @return
     */
    public static int getLogReporterLevel(){
        return pluginLogReportLevel;
    }

    /**
     * 设置上报错误日志等级：LEVEL_0,LEVEL_1,LEVEL_2,LEVEL_3
     * @param reporterLevel
     */
    public static void setLogReporterLevel(int reporterLevel){
        // Accepts any int unchecked; for example, 2 stops both reportDebugLog and reportNormalLog
        // while the level-3 overloads keep sending.
        pluginLogReportLevel = reporterLevel;
    }

}
