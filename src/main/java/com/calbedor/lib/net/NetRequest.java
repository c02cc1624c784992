/*
 * Shortcut overloads over BaseRequest.doRequest for common request shapes. GET helpers append the
 * caller's params to the URL first, and POST helpers send them as form fields. The file variants
 * also upload local paths as multipart parts. Every helper passes caching off and uses
 * CONNECTION_TIMEOUT unless a timeOut is given. Overloads without a requestCode or tag use 0 and
 * null.
 */
package com.calbedor.lib.net;

import com.calbedor.lib.util.StringHashMap;

public class NetRequest extends BaseRequest {
	public static BaseNetServant doGetRequest(final int requestCode, String url, final StringHashMap params,
			final JsonParser parser, Object tag, final RequestListener listener) {
		// params reach both the URL and the servant's param map, but GET signing reads only the
		// URL query.
		return doRequest(CONNECTION_TIMEOUT, requestCode, appendParams(url, params), params, null, 0, parser,
				listener, tag, false, "", "", "");
	}

	public static BaseNetServant doGetRequestWithTimeOut(int timeOut, final int requestCode, String url,
			final StringHashMap params, final JsonParser parser, Object tag, final RequestListener listener) {
		return doRequest(timeOut, requestCode, appendParams(url, params), params, null, 0, parser, listener,
				tag, false, "", "", "");
	}

	public static BaseNetServant doGetRequest(String url, final StringHashMap params, final JsonParser parser,
			final RequestListener listener) {
		return doRequest(CONNECTION_TIMEOUT, 0, appendParams(url, params), params, null, 0, parser,
				listener, null, false, "", "", "");
	}

	public static BaseNetServant doGetRequestThenCache(final int requestCode, String url, final StringHashMap params,
			final JsonParser parser, Object tag, final String cacheKey, final RequestListener listener) {
		// Params travel only in the URL. cacheKey is handed to doRequest in its cacheType
		// position, and the cache key passed on is empty.
		return doRequest(CONNECTION_TIMEOUT, requestCode, appendParams(url, params), null, null, 0, parser,
				listener, tag, false, cacheKey, "", "");
	}

	public static BaseNetServant doGetComplexRequest(final int requestCode, String url, final StringHashMap params,
			final JsonParser parser, Object tag, final String cacheKey, String cookie, final RequestListener listener) {
		// cookie becomes a Cookie header. The empty cookie used by other helpers adds no header.
		return doRequest(CONNECTION_TIMEOUT, requestCode, appendParams(url, params), null, null, 0, parser,
				listener, tag, false, cacheKey, cookie, "");
	}

	public static BaseNetServant doPostRequest(final int requestCode, final String url, final StringHashMap params,
			final JsonParser parser, Object tag, final RequestListener listener) {
		// The caller's params map is modified: the common params and _sign are added to it.
		return doRequest(CONNECTION_TIMEOUT, requestCode, url, params, null, 1, parser, listener, tag,
				false, "", "", "");
	}

	public static BaseNetServant doPostRequestWithTimeOut(int timeOut, final int requestCode, final String url,
			final StringHashMap params, final JsonParser parser, Object tag, final RequestListener listener) {
		return doRequest(timeOut, requestCode, url, params, null, 1, parser, listener, tag, false, "", "",
				"");
	}

	public static BaseNetServant doPostRequest(final String url, final StringHashMap params, final JsonParser parser,
			final RequestListener listener) {
		return doRequest(CONNECTION_TIMEOUT, 0, url, params, null, 1, parser, listener, null,
				false, "", "", "");
	}

	public static BaseNetServant doPostFileRequest(int requestCode, String url, StringHashMap params,
			StringHashMap fileMap, JsonParser parser, Object tag, RequestListener listener) {
		// fileMap maps part names to local file paths, and their MIME types are chosen in
		// getPostParts.
		return doRequest(CONNECTION_TIMEOUT, requestCode, url, params, fileMap, 1, parser, listener, tag,
				false, "", "", "");
	}

	public static BaseNetServant doPostComplexRequest(int requestCode, String url, StringHashMap params,
			StringHashMap fileMap, JsonParser parser, Object tag, String cookie, int readTimeOutMillis,
			int writeTimeOutMillis, RequestListener listener) {
		// Both timeout values are in seconds, so 10 becomes 10000 ms in Builder.
		return doRequest(CONNECTION_TIMEOUT, requestCode, url, params, fileMap, 1, parser, listener, tag,
				false, "", cookie, "", readTimeOutMillis, writeTimeOutMillis);
	}
}
