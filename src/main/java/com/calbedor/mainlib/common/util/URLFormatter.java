/*
 * Builds request URLs from a base URL and name/value pairs. An instance adds fixed leading pairs
 * chosen by EParamInfo and renders all pairs, per EParamType, either as a dash-separated path
 * ending in ".json" or as a query string. The static helpers offer the same two layouts with
 * different encoding choices.
 */
package com.calbedor.mainlib.common.util;

import com.calbedor.mainlib.common.constant.AHClientConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @DESC: 按照格式拼接请求地址
 */
public class URLFormatter  {
	/**
	 * Defaults used by the two-argument constructor: the pm prefix and the dash path style.
	 */
	private EParamInfo mParamInfo = EParamInfo.PM;
	private EParamType mParamType = EParamType.HTML_PARAM;
	private List<NameValuePair> params;
	private String baseUrl;
	
	public URLFormatter(List<? extends NameValuePair> params, String baseUrl) {
		super();
		// The list is kept by reference, not copied, and must accept insertion because
		// getFormatUrl adds to it.
		this.params = (List<NameValuePair>) params;
		this.baseUrl = baseUrl;
	}

	public URLFormatter(EParamType mParamType, EParamInfo mParamInfo,
			List<? extends NameValuePair> params, String baseUrl) {
		super();
		this.mParamInfo = mParamInfo;
		this.mParamType = mParamType;
		this.params = (List<NameValuePair>) params;
		this.baseUrl = baseUrl;
	}

	/**
	 * Selects the prefix pairs a=18, pm=2 and v=client version; NULL adds none.
	 */
	public static enum EParamInfo {
		// A = Android ; PM = Phone/Mobile; V = Version
		PM, A_PM, PM_V, A_PM_V, NULL, //NULL = 不加后缀
	}

	public static enum EParamType {
		URL_PARAM, HTML_PARAM
	}

	/**
	 * Each prefix is inserted at index 0 in reverse, so A_PM_V turns [x=1] into [a=18, pm=2,
	 * v=<version>, x=1], and with HTML_PARAM that renders as base + "-a18-pm2-v<version>-x1.json".
	 * The insertion changes the caller's list, and each call inserts the prefixes again.
	 */
	public String getFormatUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(baseUrl);
		switch (mParamInfo) {
		case NULL:
			break;
		case PM:
			params.add(0, new BasicNameValuePair("pm", "2"));
			break;
		case PM_V:
			params.add(0, new BasicNameValuePair("v",
					AHClientConfig.getInstance().getAhClientVersion()));
			params.add(0, new BasicNameValuePair("pm", "2"));
			break;
		case A_PM:
			params.add(0, new BasicNameValuePair("pm", "2"));
			params.add(0, new BasicNameValuePair("a", "18"));
			break;
		case A_PM_V:
			params.add(0, new BasicNameValuePair("v",
					AHClientConfig.getInstance().getAhClientVersion()));
			params.add(0, new BasicNameValuePair("pm", "2"));
			params.add(0, new BasicNameValuePair("a", "18"));
			break;

		}
		if (mParamType == EParamType.HTML_PARAM) {
			sb.append(RegroupHtmlParams(params));
			return sb.toString();
		} else {
			if (mParamType == EParamType.URL_PARAM) {
				sb.append(concatParams(params));
				return sb.toString();
			} else {
				return null;
			}
		}
		
	}

	/**
	 * A null or empty list yields "". Otherwise the result is "?" and then name=value pairs joined
	 * by "&", with names and values URL-encoded and null treated as empty, e.g. [q=a b] gives
	 * "?q=a+b".
	 */
	public static String concatParams(List<NameValuePair> mParamsList) {
		if (mParamsList != null && mParamsList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mParamsList.size(); i++) {
				NameValuePair nvp = mParamsList.get(i);
				if (i == 0) {
					sb.append("?");
					try {
						sb.append(URLEncoder.encode(nvp.getName()==null?"":nvp.getName(), "UTF-8")).append("=")
								.append(URLEncoder.encode(nvp.getValue()==null?"":nvp.getValue(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					sb.append("&");
					sb.append(URLEncoder.encode(nvp.getName()==null?"":nvp.getName())).append("=")
							.append(URLEncoder.encode(nvp.getValue()==null?"":nvp.getValue()));
				}
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * Each pair becomes "-" + name + value with no encoding, then ".json" is appended; an empty
	 * list gives ".json", but null gives "".
	 */
	@Deprecated
	public static String RegroupHtmlParams(List<NameValuePair> htmlParamsList) {
		if (htmlParamsList == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < htmlParamsList.size(); i++) {
			NameValuePair param = htmlParamsList.get(i);
			sb.append("-" + param.getName());
			sb.append(param.getValue());
		}
		sb.append(".json");
		return sb.toString();
	}
	
	/**
	 * Joins raw name=value pairs with "&" after a "?", with no encoding; an empty list still
	 * leaves the trailing "?".
	 */
	@Deprecated
	public static String getEqualsListsReqURL(String baseURL,
			List<NameValuePair> mParamsList) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("?");
		for (int i = 0; i < mParamsList.size(); i++) {
			NameValuePair nvp = mParamsList.get(i);
			sb.append(nvp.getName());
			sb.append("=");
			sb.append(nvp.getValue());
			if (i == mParamsList.size() - 1) {
			} else
				sb.append("&");
		}
		return sb.toString();
	}

	/**
	 * Same layout as the unencoded variant, except that values, but not names, are UTF-8 encoded,
	 * with null values treated as empty.
	 */
	public static String getEqualsListsReqURL2(String baseURL,
										List<NameValuePair> mParamsList) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("?");
		for (int i = 0; i < mParamsList.size(); i++) {
			NameValuePair nvp = mParamsList.get(i);
			sb.append(nvp.getName());
			sb.append("=");
			try {
				sb.append(URLEncoder.encode(nvp.getValue()==null?"":nvp.getValue(),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (i == mParamsList.size() - 1) {
			} else
				sb.append("&");
		}
		return sb.toString();
	}
	
	/**
	 * Renders base-name1value1-name2value2.json with no encoding; an empty list gives base +
	 * "-.json".
	 */
	@Deprecated
	public static String getLineListsReqURL(String baseURL,
			List<NameValuePair> mParamsList) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("-");
		for (int i = 0; i < mParamsList.size(); i++) {
			NameValuePair nvp = mParamsList.get(i);
			sb.append(nvp.getName());
			sb.append(nvp.getValue());
			if (i == mParamsList.size() - 1) {
			} else
				sb.append("-");
		}
		sb.append(".json");
		return sb.toString();
	}

	/**
	 * Same layout with values UTF-8 encoded and null values treated as empty.
	 */
	public static String getLineListsReqURL2(String baseURL,
			List<NameValuePair> mParamsList) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("-");
		for (int i = 0; i < mParamsList.size(); i++) {
			NameValuePair nvp = mParamsList.get(i);
			sb.append(nvp.getName());
			try {
				sb.append(URLEncoder.encode(nvp.getValue()==null?"":nvp.getValue(),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (i == mParamsList.size() - 1) {
			} else
				sb.append("-");
		}
		sb.append(".json");
		return sb.toString();
	}

}
