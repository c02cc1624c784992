/*
 * Builds, signs and sends API requests, then turns each outcome into a RequestListener callback.
 * doRequest creates a BaseNetServant through its Builder and adds the common params (app id,
 * channel, timestamp, version, device and user data) plus a _sign value. It then starts the call
 * through getCacheData. For GET, the common params and signature go into the URL query; for POST,
 * they are merged into the form params. Replies with code 0 or a code starting with 9 go to
 * onRequestSucceed, while other codes and network failures go to onRequestError. The three static
 * switches are process-wide and are read by every later create call.
 */
package com.calbedor.lib.net;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.lib.servertimestamp.TimeStampHelper;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.AppSecretHelper;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.EncryptionHelper;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.lib.util.SystemHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class BaseRequest {
	/**
	 * Measured in seconds. It is also the default read and write timeout, which Builder turns into
	 * 8000 ms.
	 */
	protected static final int CONNECTION_TIMEOUT = 8;

	private static boolean enableAntiHijack = true;
	private static boolean enableHttpDNS = true;
	private static boolean enableReverseProxy = true;

	public static void setEnableAntiHijack(boolean enableAntiHijack) {
		BaseRequest.enableAntiHijack = enableAntiHijack;
	}

	public static void setEnableHttpDNS(boolean enableHttpDNS) {
		BaseRequest.enableHttpDNS = enableHttpDNS;
	}

	public static void setEnableReverseProxy(boolean enableReverseProxy) {
		BaseRequest.enableReverseProxy = enableReverseProxy;
	}

	public static BaseNetServant doRequest(int timeOut, final int RequestCode, final String url,
			final StringHashMap params, final StringHashMap fileParams, final int method, final JsonParser jsonParser,
			final RequestListener listener, Object tag, final boolean isEnableCache, final String cacheType,
			String cookie, String cacheKey) {
		return doRequest(timeOut, RequestCode, url, params, fileParams, method, jsonParser, listener, tag,
				isEnableCache, cacheType, cookie, cacheKey, CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
	}

	public static BaseNetServant doRequest(int timeOut, final int RequestCode, final String url,
			final StringHashMap params, final StringHashMap fileParams, final int method, final JsonParser jsonParser,
			final RequestListener listener, Object tag, final boolean isEnableCache, final String cacheType,
			String cookie, String cacheKey, int readTimeOutMillis, int writeTimeOutMillis) {
		// The servant's URL can differ from url, because for GET it gains the common params and
		// _sign.
		final BaseNetServant servant = create(timeOut, url, params, fileParams, method, jsonParser, tag, isEnableCache,
				cacheType, cookie, readTimeOutMillis, writeTimeOutMillis);

		final int code = RequestCode;
		// servant.getUrl() is passed so that the signed GET URL is the one that is requested and
		// logged.
		doRequest(servant, code, servant.getUrl(), cacheKey, listener);
		return servant;
	}

	private static void doRequest(final BaseNetServant servant, final int code, final String url, String cacheKey,
			final RequestListener listener) {
		// the query string carries the user ticket, so only the path is logged
		LogUtils.d("TestModel", "请求的url:" + (url == null ? null : url.split("\\?")[0]));
		// Set before getCacheData so a non-empty cacheKey is kept. An empty key lets getCacheData
		// fall back to the URL when caching is on.
		servant.setCacheKey(cacheKey);
		servant.getCacheData(url, new ResponseListener() {
			@Override
			public void onReceiveData(Object dataObj, EDataFrom from, Object tag) {
				LogUtils.d("TestModel", "请求成功:" + dataObj);
				requestSuccess(code, (ResponseEntity) dataObj, from, listener, tag, servant);
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				LogUtils.d("TestModel", "请求失败:" + error.toString());
				super.onFailure(error, tag);
				requestError(code, listener, tag);
			}
		});
	}

	/**
	 * Retries only GET requests. timeOut sets both the connection and socket timeouts, and the
	 * read and write values are whole seconds that Builder turns into milliseconds.
	 */
	private static BaseNetServant create(int timeOut, String url, StringHashMap params, StringHashMap fileParams,
			int method, JsonParser jsonParser, Object tag, boolean isEnableCache, String cacheType, String cookie,
			int readTimeOutMillis, int writeTimeOutMillis) {

		// method 0 is GET, 1 is POST
		BaseNetServant.Builder builder = new BaseNetServant.Builder().setMethod(method).setParser(jsonParser)
				.setAntiHijackEnable(enableAntiHijack).setHttpDNSEnable(enableHttpDNS)
				.setReverseProxyEnable(enableReverseProxy).setRetryPolicyEnable(method == 0)
				.setConnectionTimeOut(timeOut).setSocketTimeOut(timeOut).setReadTimeout(readTimeOutMillis)
				.setwriteTimeout(writeTimeOutMillis).setParams(params).setFileParams(fileParams).setTag(tag)
				.setEnableCache(isEnableCache).setCacheType(cacheType).setCookie(cookie).setUrl(url);

		// Runs after the builder setters so the signed URL or the merged params replace the
		// unsigned ones.
		builder = setDefaultParams(method, url, builder, params);

		return builder.builder();
	}

	private static BaseNetServant.Builder setDefaultParams(int method, String url, BaseNetServant.Builder builder,
			StringHashMap params) {
		// Built fresh for each request, so _timestamp is taken when the request is created.
		Map<String, String> defaultParams = getCommonParams();
		if (method == 0) {
			// For example, a URL ending in ?a=1 first gets the common params appended, then
			// &_sign=SIGN, where SIGN is computed over every query param of that URL, including
			// the caller's. Joining with & works because the common params always add a query.
			String nUrl = appendParams(url, defaultParams);
			nUrl = nUrl + "&_sign=" + getRequestSignWithUrl(nUrl);
			builder.setUrl(nUrl);
		} else if (method == 1) {
			// A null map is replaced with a new one. A map that is passed in is changed in place,
			// so the caller's StringHashMap ends up holding the common params and _sign.
			if (params == null) {
				params = new StringHashMap();
			}
			// Common params overwrite any caller entries with the same name.
			params.putAll(defaultParams);
			// The signature is computed before _sign is added, so it never covers itself.
			String sign = getRequestSignWithMap(params);
			params.put("_sign", sign);
			builder.setParams(params);
		}
		// Methods other than 0 and 1 are sent without common params or a signature.
		return builder;
	}

	private static String getRequestSignWithUrl(String url) {
		StringHashMap params = new StringHashMap();
		// Values are decoded by Uri, and a repeated name contributes only its first value.
		Uri uri = Uri.parse(url);
		Set<String> names = uri.getQueryParameterNames();
		for (String name : names) {
			params.put(name, uri.getQueryParameter(name));
		}
		return getRequestSignWithMap(params);
	}

	public static String getRequestSignWithMap(Map params) {
		// TreeMap sorts keys in natural string order, so the order of the caller's map does not
		// change the signature.
		SortedMap<String, String> sortParams = new TreeMap<String, String>();
		sortParams.putAll(params);

		StringBuilder sb = new StringBuilder();
		String appkey = AppSecretHelper.getInstance().getAppKey();
		// For example, app key K and params {b=2, a=1} give the string Ka1b2K, which is hashed
		// with md5s and upper-cased.
		sb.append(appkey);
		for (Map.Entry<String, String> entry : sortParams.entrySet()) {
			sb.append(entry.getKey());
			sb.append(entry.getValue());
		}
		sb.append(appkey);
		String md5Result = EncryptionHelper.md5s(sb.toString());
		return md5Result.toUpperCase(Locale.getDefault());
	}

	private static Map<String, String> getCommonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("_appid", "YOUR_APP_ID");
		params.put("channelid", ConfigUtils.getInstance().getChannelId());
		params.put("_timestamp", TimeStampHelper.getTimeStamp());
		params.put("pm", "2");
		params.put("version", ConfigUtils.getInstance().getAppVersion());
		params.put("deviceid", SystemHelper.getDeviceId());
		// uticket is sent only when a non-empty ticket is stored, and uid only when the stored
		// user id is non-zero.
		if (!TextUtils.isEmpty(UserHelper.getInstance().getPcpopclub())) {
			params.put("uticket", UserHelper.getInstance().getPcpopclub());
		}
		if (UserHelper.getInstance().getUserId() != 0) {
			params.put("uid", String.valueOf(UserHelper.getInstance().getUserId()));
		}
		return params;
	}

	public static String appendParams(String url, Map<String, String> params) {
		// A null map leaves the URL unchanged. Otherwise null values are skipped and the rest are
		// encoded by Uri.Builder.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		if (params != null) {
			for (String s : params.keySet()) {
				String value = params.get(s);
				if (value != null) {
					builder.appendQueryParameter(s, value);
				}
			}
		}
		return builder.toString();
	}

	private static void requestSuccess(int requestCode, ResponseEntity jsonEntity, EDataFrom eDataFrom,
			RequestListener requestListener, Object tag, BaseNetServant servant) {
		// If the listener or the entity is null, neither callback fires.
		if (requestListener != null && jsonEntity != null) {
			// Uses the same success test as JsonParser.parser. Codes 9 and 9001 count as success,
			// while -9 and 1000 go to onRequestError with the server's code and message.
			if (jsonEntity.getReturnCode() == 0 || (jsonEntity.getReturnCode() + "").startsWith("9")) {
				requestListener.onRequestSucceed(requestCode, jsonEntity, eDataFrom, tag);
			} else {
				submitUMError(jsonEntity.getReturnCode());
				requestListener.onRequestError(requestCode, jsonEntity.getReturnCode(), jsonEntity.getMessage(), tag);
			}
		}
	}

	private static void requestError(int requestCode, RequestListener requestListener, Object tag) {
		if (requestListener != null) {
			// Every transport failure maps to code -1 and a fixed message. The AHError details are
			// only logged, in onFailure.
			requestListener.onRequestError(requestCode, -1, "网络请求错误", tag);
		}
	}

	private static void submitUMError(int code) {
	}

}
