/*
 * Gathers diagnostics about plugin failures and about plugin initialisation state, passing them to
 * reportLog with a numeric category. The provider and receiver monitors both funnel into
 * pluginExceptionMonitor, which flattens a throwable and its cause chain into one string.
 * isPluginsInited passes the current thread's stack when PluginsInfo reports it is not
 * initialised. It is gated by isClose, which reads an A/B test value outside debug builds.
 * Collection only runs when PluginConstant.isPlugin() is true.
 */
package com.calbedor.mainlib.common.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.tools.L;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;

public class PluginTracer {
	public static void pluginProviderExceptionMonitor(Context context, Uri uri, Throwable throwable) {
		// The provider path passes the URI and a null intent; the receiver path below does the
		// reverse.
		pluginExceptionMonitor(context, uri, null, throwable, 150101);
	}

	public static void pluginReceiverExceptionMonitor(Context context, Intent intent, Throwable throwable) {
		pluginExceptionMonitor(context, null, intent, throwable, 150104);
	}
	
	/**
	 * 将异常信息上报
	 * 
	 * @param throwable
	 */
	private static void pluginExceptionMonitor(Context context, Uri uri, Intent intent, Throwable throwable, int errorType) {
		if(!PluginConstant.isPlugin()){
		    /*只在插件里面采集*/
    	    return;
		}
		try {
			String errorMsg = "";
			try {
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				throwable.printStackTrace(printWriter);
				
				Throwable cause = throwable.getCause();
				// Each cause's trace is appended after the marker, so one string holds the whole
				// chain.
				while (cause != null) {
					printWriter.print("CAUSO634#");
					cause.printStackTrace(printWriter);
					cause = cause.getCause();
				}
				
				errorMsg = writer.toString();
				printWriter.close();
				writer.close();
			} catch (Exception e) {
				// A failure while capturing still reports, with the message left as the empty
				// string.
				e.printStackTrace();
			}
			String errorType2 = throwable.getClass().getName();
			reportLog(context, uri, intent, errorType2, errorMsg, errorType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String getThreadStack(){
		StringBuilder 		builder = new StringBuilder();
		Thread 				t = Thread.currentThread();
		// The array includes the getStackTrace and getThreadStack frames, then the callers leading
		// to this check.
		StackTraceElement[] 	stackTraceElement = t.getStackTrace();
		for(StackTraceElement elem : stackTraceElement){
			builder.append(elem.toString());
			builder.append("\n");
		}
		return builder.toString();
	}
	
	public static boolean isPluginsInited(Context context, Uri uri, Intent intent){
		// Every early exit and any exception returns true, so callers only see false when
		// PluginsInfo actually reports not initialised.
		if(isClose()){
			return true;
		}
		if(!PluginConstant.isPlugin()){
			return true;
		}
		try{
			boolean 	isInited = PluginsInfo.getInstance().isInited();
			L.v("isPluginsInited:" + isInited);
			if(!isInited){
				// The category passed is the context's class name, and the message is the current
				// thread's stack rather than a throwable's.
				reportLog(context, uri, intent, context.getClass().getName(), getThreadStack(), 150111);
			}
			
			return isInited;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	} 
	
	public static boolean isClose(){
		// Debug builds always keep the check open.
		if(AHClientConfig.getInstance().isDebug()){
			return false;
		}
		
		try {
			AHABTesting.get();
			String version = AHABTesting.getTestVersionCrossProcess(AHBaseApplication.getContext(), 
		        	"android_support_service_load_res", true);
			L.d("hook_activity_var:" + version);
			// Only test version B keeps it open; any other value, or any throwable from the A/B
			// library, closes it.
			if ("B".equals(version)) {
				return false;
			} else {
				return true;
			}
		}catch (Throwable e) {
		}
		
		return true;
	}
	
	private static void reportLog(Context context, Uri uri, Intent intent, String errorType2, String errorMsg, int errorType) throws JSONException {
	}
}
