package com.calbedor.net.antihijack.engine;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;

import java.util.Map;

/**
 * The methods are package-private, so only classes in this package can implement them.
 */
public abstract class AbsAntiHijackHandle {

	/**
	 * 请求将要执行之时，注入回调，以作防劫持处理
	 * 
	 * @param request
	 *            发起的请求
	 */
	abstract void handleRequestStart(Request<?> request);

	/**
	 * 解析当前的网络请求结果，暂需传递较多的参数协助处理
	 * 
	 * @param request
	 *            发起请求体
	 * @param statusCode
	 *            请求返回结果
	 * @param responseHeaders
	 *            返回头
	 * @param responseBytes
	 *            返回数据
	 * @param error
	 *            错误
	 * @param apmRecord
	 *            apm 记录
	 * @return 根据请求结果是否触发防劫持操作 的结果
	 */
	abstract AntiHijackEngine.Action handleResponseWithAntiHijackAction(Request<?> request, int statusCode,
			Map<String, String> responseHeaders, byte[] responseBytes, Exception error, APMRecord apmRecord);
}
