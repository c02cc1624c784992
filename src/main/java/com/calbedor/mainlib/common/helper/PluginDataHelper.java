package com.calbedor.mainlib.common.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.tools.PluginHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginDataHelper {
    private static final String ANDROID_PROVIDER_PROTOCOL = "content://";
    /**
     * Built once at class load from AHClientConfig, so a scheme changed later is not seen here.
     */
    private static final String COMMON_RN_PROTOCOL = AHClientConfig.getInstance().getExportScheme() + "://";

    private static final String TAG = "ProviderData";
    /**
     * Keys are whole export-scheme URIs without query; values are the content URIs that replace
     * them.
     */
    private static final Map<String, String> gRnSchemeMap = new HashMap<String, String>();

	public static String getData(Uri uri) {
		Context context = AHBaseApplication.getContext();
		if(uri == null){
			LogUtil.d(TAG, "URI is null");
			return null;
		}
		if(context == null){
			LogUtil.d(TAG, "URI:" + uri.toString() + " Context is null");
			return null;
		}
		// The boolean result is not used here; the call only lets PluginTracer record the state.
		PluginTracer.isPluginsInited(context, uri, null);
		ContentResolver resolver = context.getContentResolver();
        // The authority is read after the export-scheme rewrite but before the plugin rewrite, so
        // the comparison below detects whether replacePluginUri changed it.
        uri = replaceRnUri(context, uri);
		String uriAuthority = uri.getAuthority();
		uri = PluginHelper.replacePluginUri(context, uri);
		String newUriAuthority = uri.getAuthority();
		// When either authority is empty, or the plugin step changed it, the URI is passed on as
		// it is.
		if(!TextUtils.isEmpty(uriAuthority) && !TextUtils.isEmpty(newUriAuthority)){
		    if(newUriAuthority.equals(uriAuthority)){
		        uri = getRealUri(uri);
		    }
		}
		if (resolver != null) {
			try {
			    String res = resolver.getType(uri);
			    LogUtil.d(TAG, "URI:" + uri.toString() + " result:" + res);
				return res;
			} catch (Throwable e) {
			    // Debug builds rethrow so the failure is visible; otherwise it is passed to
			    // PluginTracer and null is returned.
			    if(AHClientConfig.getInstance().isDebug()){
			        throw e;
			    }else {
			        PluginTracer.pluginProviderExceptionMonitor(context, uri, e);
			    }
            }
		}else{
		    LogUtil.d(TAG, "URI:" + uri.toString() + " resolver is null");
		}
		return null;
	}

	public static Uri getRealUri(Uri uri){
	    LogUtil.i("PluginData", "PluginDataHelper#getRealUri old:" + uri.toString());
	    StringBuilder strUri = new StringBuilder();
	    strUri.append(ANDROID_PROVIDER_PROTOCOL);
        strUri.append(uri.getAuthority());
        String path = uri.getPath();
        if(!TextUtils.isEmpty(path)) {
            strUri.append(path);
        }
        String query = uri.getQuery();
        if(!TextUtils.isEmpty(query)){
            strUri.append("?");
            strUri.append(query);
        }
        String newUri = strUri.toString();
        LogUtil.i("PluginData", "PluginDataHelper#getRealUri new:" + newUri.toString());
	    return Uri.parse(newUri);
	}

	/**
     * 将异常信息上报
     * 
     * @param throwable
     */
	private static void pluginExceptionMonitor(Uri uri, Throwable throwable) {
		try {
			String errorMsg = "";
			try {
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				throwable.printStackTrace(printWriter);

				Throwable cause = throwable.getCause();
				while (cause != null) {
					printWriter.print("CAUSO634#");
					cause.printStackTrace(printWriter);
					cause = cause.getCause();
				}

				errorMsg = writer.toString();
				printWriter.close();
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			JSONObject json = new JSONObject();
			json.put("errormsg", errorMsg);
			json.put("url", uri.toString());
			json.put("PluginsInfo.isInited:", PluginsInfo.getInstance().isInited());
			String errorType = throwable.getClass().getName();
			TemplateReport
					.generalTempReportLog(150000, 150008, errorType, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Each entry maps one export-scheme URI to a content URI whose authority carries
     * AHClientConfig's spec data suffix.
     */
    public static void initRnScheme(){
        addRnMap(AHClientConfig.getInstance().getExportScheme()+"://ownercenter/userlogout", "content://ownercenter.userinfo"+ AHClientConfig.getInstance().getSpecDataSuffix() +"/userlogout");
        addRnMap(AHClientConfig.getInstance().getExportScheme()+"://club/gethistoryisexist", "content://club.history"+ AHClientConfig.getInstance().getSpecDataSuffix() +"/gethistoryisexist");
        addRnMap(AHClientConfig.getInstance().getExportScheme()+"://club/getfavoritesisexist", "content://club.favorite"+ AHClientConfig.getInstance().getSpecDataSuffix() +"/getfavoritesisexist");
        addRnMap(AHClientConfig.getInstance().getExportScheme()+"://club/gethistorylist", "content://club.history"+ AHClientConfig.getInstance().getSpecDataSuffix() +"/gethistorylist");
        addRnMap(AHClientConfig.getInstance().getExportScheme()+"://club/getfavoritelist", "content://club.favorite"+ AHClientConfig.getInstance().getSpecDataSuffix() +"/getfavoritelist");
        addRnMap(AHClientConfig.getInstance().getExportScheme()+"://ownercenter/haslogin", "content://ownercenter.userinfo"+ AHClientConfig.getInstance().getSpecDataSuffix() +"/haslogin");
        addRnMap(AHClientConfig.getInstance().getExportScheme()+"://ownercenter/getuserinfo", "content://ownercenter.userinfo"+ AHClientConfig.getInstance().getSpecDataSuffix() +"/getuserinfo");
    }

    /**
     * A duplicate key overwrites the earlier value. Any entry added before the first lookup makes
     * the map non-empty, so initRnScheme is then skipped.
     */
    public static void addRnMap(String rnKey, String androidkey){
        gRnSchemeMap.put(rnKey, androidkey);
    }

    /**
     * 依据 protocol 替换通用协议为Android协议
     * @param uri
     * @return
     */
    private static Uri replaceRnUri(Context context, Uri uri){
        String uriString = uri.toString();
        // This is a substring test, so the scheme text can match anywhere in the URI, not only at
        // its start.
        if (!uriString.contains(COMMON_RN_PROTOCOL)) {
            return uri;
        }

        Uri newUri = uri;
        // An empty map is taken to mean not yet initialised.
        if (gRnSchemeMap.size() == 0) {
            initRnScheme();
        }

        String RnKey = getRnKey(uriString);
        LogUtil.i(TAG, "getRnKey: " + RnKey);
        if (TextUtils.isEmpty(RnKey)) {
            LogUtil.e(TAG, "Sorry, Can't find RnKey: " + RnKey);
            // Falls back to a plain scheme swap when no mapping exists.
            return replaceRnUri_new(context, uri);
        }

        String url = gRnSchemeMap.get(RnKey);
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "Sorry, Can't find RnMap: " + RnKey);
            return replaceRnUri_new(context, uri);
        }
        // String.replace swaps every occurrence of the key, not only the first.
        newUri  = Uri.parse(uriString.replace(RnKey, url));
        LogUtil.i(TAG, "replaceRnUri, from " + uriString.toString() + " to " + newUri.toString());
        return newUri;
    }

    /**
     * 获取protocol中，需要替换的部分（问号之前的部分）
     * @param uriString
     * @return
     */
    private static String getRnKey(String uriString) {
        int firstIndexOf = uriString.indexOf('?');
        // A '?' at index 0 fails this test, so the whole string is returned as the key.
        if (firstIndexOf > 0) {
            return uriString.substring(0,firstIndexOf);
        } else {
            return uriString;
        }
    }

    /**
     * 依据 protocol 替换通用协议为Android协议，使用字符替换法
     * @param uri
     * @return
     */
    private static Uri replaceRnUri_new(Context context, Uri uri) {
        String uriString = uri.toString();
        if (!uriString.contains(COMMON_RN_PROTOCOL)) {
            return uri;
        }
        String newString = uriString.replace(COMMON_RN_PROTOCOL, ANDROID_PROVIDER_PROTOCOL);
        Uri newUri;
        newUri  = Uri.parse(newString);
        LogUtil.i(TAG, "replaceRnUri_new, from " + uriString.toString() + " to " + newUri.toString());
        return newUri;
    }
}
