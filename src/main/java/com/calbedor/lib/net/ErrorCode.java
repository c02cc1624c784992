/*
 * Error codes the library creates itself. BaseNetServant reports JSON_ERROR when JsonParser.parser
 * throws on the response body.
 */
package com.calbedor.lib.net;

public class ErrorCode {
//	UI数据错误，服务端返回成功，但是jsonparser返回结果为null
	public static final int UI_ERROR = -3000;
//	网络型错误码，服务端请求返回失败
	public static final int NETWORK_ERROR = 1000;
//	服务端请求成功，jsonParser解析错误
	public static final int JSON_ERROR = -2000;
}
