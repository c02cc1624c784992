/*
 * Defines the contract for an anti-hijack engine that is consulted when a request starts, when it
 * is retried and when its response or error arrives, each time answering with an Action. One
 * shared AntiHijackEngineImpl is created when the class loads and is returned by current().
 * init(Context) must run on it before getDnsServersDetector returns anything but null. ErrorType
 * pairs a category code with a detailed code.
 */
package com.calbedor.net.antihijack.engine;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;
import com.calbedor.net.tools.DnsServersDetector;

import java.util.Map;

public abstract class AntiHijackEngine {

	public enum Action {
		/**
		 * NULL is an ordinary constant, distinct from a Java null reference.
		 */
		RETRY, GIVENUP, NULL
	}

	public enum ErrorType {
		
		NULL(-1, -1),

		// 解析异常
		PARSE_JSON_ERROR(110000, 110001), PARSE_BUSINESS_ERROR(110000, 110002),

		// 数据异常
		HASH_DISMATCH(110000, 110003), DATA_OVERDUE(110000, 110004), 

		// 连接或者返回异常
		CONNECT_TIMEOUT(110000, 110005), NO_RESPONSE(110000, 110006), ERROR_STATUS(110000, 110007), REDIRECT(110000,110008),

		// 缺少数据
		NO_HASH(110000, 110009), NO_DATA(110000, 110010), NO_RESPONSE_CONTENT(110000, 110011),

		READ_WRITE_TIMEOUT(110000, 110012), BUSINESS_ERROR(110000, 110013), 

		// ssl 握手异常
		SSL_HANDSHAKE_TIMEOUT(110000, 110014), SSL_CERT_PATH_UNTRUSTED(110000, 110015), SSL_CERT_DATE_INVALID(110000, 110016),
		SSL_CERT_DATE_EXPIRED(110000, 110017), SSL_CERT_COMMON_ERROR(110000, 110018), SSL_HANDSHAKE_COMMON_ERROR(110000, 110019), 
		SSL_HOSTNAME_DISMATCH(110000, 110020),
		
		// 网络连接异常
		CONNECT_REFUSED(110000, 110021), RE_DATA_OVERDUE(110000, 110024), RE_NO_DATA(110000, 110025),
		/**
		 * Declaration order does not follow the numeric codes, so ordinal() cannot stand in for
		 * getTypeCode().
		 */
		DNS_LOOKUP_FAILED(110000, 110022), READ_WRITE_FAILED(110000, 110027), TOTAL_CONNECT_TIMEOUT(110000, 110032),

		// 未知异常
		OTHER_ERROR(110000, 110026), 
		
		// URL 无效
		URL_INCORRECT(130000, 00000);
		
		private int mSupTypeCode;
		private int mTypeCode;

		ErrorType(int supTypeCode, int typeCode) {
			mSupTypeCode = supTypeCode;
			mTypeCode = typeCode;
		}

		public int getSupTypeCode() {
			return mSupTypeCode;
		}

		public int getTypeCode() {
			return mTypeCode;
		}
		
	}

	public abstract Action handleNetRequestStart(Request<?> request);

	public abstract Action handleNetRequestRetry(Request<?> request);

	public abstract Action handleNetResponse(
			Request<?> request,
			int httpStatus,
			Map<String, String> preHeaderMaps,
			byte[] rawPayloads,
			Exception error,
			APMRecord apmRecord);

	/**
	 * Created during class initialization, so current() never returns null.
	 */
	private static final AntiHijackEngine ANTI_HIJACK_ENGINE = new AntiHijackEngineImpl();

	private DnsServersDetector mDnsServersDetector;

	public void init(Context context) {

		this.mDnsServersDetector = new DnsServersDetector(context);
	}

	public DnsServersDetector getDnsServersDetector() {

		return mDnsServersDetector;
	}

	public static AntiHijackEngine current() {

		return ANTI_HIJACK_ENGINE;
	}

}
