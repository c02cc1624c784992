/*
 * A WebView subclass that connects page script and Java through registered protocol objects, and
 * gates each protocol's "private" methods through a JsBridgeAccessControl. Each JS-to-Java
 * protocol method label is bound to a wrapper that checks permission, runs the method and sends a
 * JSON reply. Each Java-to-JS protocol gets an intercept that reports denied private methods. The
 * page's "config" call hands appkey and appid to the access control. onJsBridgeFrameworkReady
 * records the page URL that every permission check uses, so checks before it runs see a null URL.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.mainlib.business.ui.commonbrowser.util.CommonBrowserUtils;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JavaCallJSProtocol;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt.JsBridgeAccessControl;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.view.AHWebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJSBridgeWebView extends AHWebView {

	private static final String TAG = "BaseJSBridgeWebView";
	private Context mContext;

    /**
     * Bound to the looper of the thread that built the view; the posted work from bridge callbacks
     * runs there.
     */
    private Handler handler = new Handler();

	/** js调用客户端协议 */
	private List<JSCallJavaProtocol> mJSCallJavaProtocols;
	/** 客户端调用js协议 */
	private List<JavaCallJSProtocol> mJavaCallJSProtocols;

	//OnTouch事件的监听器
	private View.OnTouchListener mOnTouchListener;
	//jsbridge未授权接管类
	JsBridgeAccessControl mJsBridgeAccessControl;
	/** 当前Webview加载的url */
	String mJsBridgeReadyUrl;
	/** 内部jsbridge的webview client */
	AHJsBridgeWebViewClient mJsBridgeWebViewClient;

	public BaseJSBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BaseJSBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseJSBridgeWebView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @deprecated use {@link #invokeMethod} instead
	 */
	@Deprecated
	public void invoke(String function, JSONObject paramsJSON,
			AHJsBridgeWebViewClient.Callback callback) {
		// Forwards unchanged to invokeMethod.
		super.invokeMethod(function, paramsJSON, callback);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
		// Only a bridge client gets the "config" binding; setting any other client leaves
		// mJsBridgeWebViewClient at its previous value.
		if (client instanceof  AHJsBridgeWebViewClient) {
			mJsBridgeWebViewClient = (AHJsBridgeWebViewClient) client;
			mJsBridgeWebViewClient.bindMethod("config", new AHJsBridgeWebViewClient.Method() {
				@Override
				public void execute(final Object args, final AHJsBridgeWebViewClient.Callback callback) {
					// The reply is posted with the decryption, so the page always gets returncode
					// 0, even when args is null or its JSON fails to parse.
					handler.post(new Runnable() {
						@Override
						public void run() {

							if (args != null) {
								try {
									JSONObject jsonObject = new JSONObject(args.toString());
									// Missing keys are passed as empty strings.
									mJsBridgeAccessControl.decryptAccessToken(jsonObject.optString("appkey",""),jsonObject.optString("appid",""));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							JSONObject successJsonObject = null;
							try {
								successJsonObject = new JSONObject("{\"returncode\":0,\"message\":\"成功\",\"result\":{}}");
							} catch (JSONException e) {
								//不可能出现
							}
							callback.execute(successJsonObject);
						}
					});
				}

			});
		}
	}

	private void init(Context context) {
		mContext = context;
		// The access control is created before any protocol can be added, because every permission
		// check goes through it.
		mJsBridgeAccessControl = new JsBridgeAccessControl(this);
		mJSCallJavaProtocols = new ArrayList<JSCallJavaProtocol>();
		mJavaCallJSProtocols = new ArrayList<JavaCallJSProtocol>();
		CommonBrowserUtils.appendUserAgentDeviceType(getSettings());
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	//
	//   添加JS调用Java协议的api
	//
	// ////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 添加JS调用Java的协议
	 */
	public void addJSCallJavaProtocol(final JSCallJavaProtocol jsCallJavaProtocol) {
		if (jsCallJavaProtocol != null) {
			mJSCallJavaProtocols.add(jsCallJavaProtocol);

			List<JSCallJavaProtocol.JSCallJavaMethodInfo> protocolMethodTags = jsCallJavaProtocol.getMethodTags();
			// Each method label of the protocol gets its own wrapper, which captures the protocol
			// and that method's info.
			for (final JSCallJavaProtocol.JSCallJavaMethodInfo methodInfo : protocolMethodTags) {
				final String methodLable = methodInfo.getMethodLable();
				bindProtocolMethod(methodInfo.getMethodLable(),
						new AHJsBridgeWebViewClient.Method() {
							@Override
							public void execute(Object args, final AHJsBridgeWebViewClient.Callback currentCallback) {
								// Null args get no reply at all; args that are not a JSONObject
								// get returncode 202.
								if (args != null) {
									if (args instanceof JSONObject) {
										JSONObject jsonObject = (JSONObject) args;
										try {
											if (jsCallJavaProtocol.getPrivateProtocol() != null) {
												// The permission check runs only when this label
												// appears in the protocol's private list. For
												// example, failure code 301 replies "TOKEN过期", and
												// an unknown code such as 500 is sent as 300 with
												// the default "方法未授权".
												for (String method : jsCallJavaProtocol.getPrivateProtocol()) {
													if (method.equals(methodInfo.getMethodLable())) {
														if (!mJsBridgeAccessControl.
																checkPermission(mJsBridgeReadyUrl, methodInfo.getMethodLable())) {
															int resultCode = mJsBridgeAccessControl.getFailureCode();
															String message = "方法未授权";
															switch (resultCode){
																case 302:
																	message = "APPID不匹配";
																	break;
																case 301:
																	message = "TOKEN过期";
																	break;
																case 303:
																	message = "域名不匹配";
																	break;
																case 300:
																	message = "方法未授权";
																	break;
																default:
																	resultCode = 300;
																	break;
															}
															// The message is inserted into the JSON text as is;
															// every message here is a fixed literal.
															String json = "{\"returncode\":"+ String.valueOf(resultCode)
																	+",\"message\":\""+message+"\",\"result\":{}}";
															JSONObject successJsonObject = null;
															try {
																successJsonObject = new JSONObject(json);
															} catch (JSONException e) {
																//不可能出现
															}
															currentCallback.execute(successJsonObject);

															// Returning here stops a denied method from running.
															return;
														}
													}
												}
											}

											// 执行Method
											if (TextUtils.isEmpty(jsCallJavaProtocol.getVersion())) {
												createPvParamsForClick(methodLable);
											}
											jsCallJavaProtocol.executeMethod(methodInfo.getMethodName(), jsonObject,
													new JSCallJavaProtocol.JsCallJavaCallback() {
														@Override
														public void onCallback(JSONObject jsonObject) {
															// Null results are dropped, so the page gets no
															// reply for them.
															if (jsonObject != null && currentCallback != null) {
																currentCallback.execute(jsonObject);
															}
														}
													});
										} catch (Exception e) {
											// Any exception while checking or running the method,
											// not only JSON errors, is reported as returncode 202.
											e.printStackTrace();
											JSONObject failureJsonObject = null;
											try {
												failureJsonObject = new JSONObject("{\"returncode\":202,\"message\":\"参数校验失败\",\"result\":{}}");
											} catch (JSONException je) {
												//不可能出现
											}
											if (currentCallback != null) {
												currentCallback.execute(failureJsonObject);
											}
										}
									} else {
										JSONObject successJsonObject = null;
										try {
											successJsonObject = new JSONObject("{\"returncode\":202,\"message\":\"参数校验失败\",\"result\":{}}");
										} catch (JSONException e) {
											//不可能出现
										}
										currentCallback.execute(successJsonObject);
									}
								}
							}
						});
			}
		}
	}

	public void remJSCallJavaProtocol(JSCallJavaProtocol jsCallJavaProtocol) {
		if (jsCallJavaProtocol != null) {
			// Unbinds every label of the protocol by name.
			mJSCallJavaProtocols.remove(jsCallJavaProtocol);

			List<JSCallJavaProtocol.JSCallJavaMethodInfo> protocolMethodTags = jsCallJavaProtocol.getMethodTags();
			for (JSCallJavaProtocol.JSCallJavaMethodInfo methodInfo : protocolMethodTags) {
				unBindProtocolMethod(methodInfo.getMethodLable());
			}
		}
	}

	public void clearJSCallJavaProtocol() {
		// Unbinds all labels while the list is still filled, then empties it.
		for (JSCallJavaProtocol protocol : mJSCallJavaProtocols) {
			List<JSCallJavaProtocol.JSCallJavaMethodInfo> protocolMethodTags = protocol.getMethodTags();
			for (JSCallJavaProtocol.JSCallJavaMethodInfo methodInfo : protocolMethodTags) {
				unBindProtocolMethod(methodInfo.getMethodLable());
			}
		}
		mJSCallJavaProtocols.clear();
	}

	/**
	 * 重写设置OnTouch监听器方法
	 *
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		// Kept so getOnTouchListener can hand the listener back.
		mOnTouchListener = l;
		super.setOnTouchListener(l);
	}

	/**
	 * 提供获取OnTouch监听器的方法
	 */
	public View.OnTouchListener getOnTouchListener() {
		return mOnTouchListener;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	//
	//   添加Java调用JS协议的api
	//
	// ////////////////////////////////////////////////////////////////////////////////////////

	public void addJavaCallJSProtocol(final JavaCallJSProtocol javaCallJSProtocol) {
		if (javaCallJSProtocol != null) {
			// The intercept returns true only when methodName is in the private list and the
			// permission check fails; in every other case it returns false.
			javaCallJSProtocol.setExecuteMethodIntercept(new JavaCallJSProtocol.ExecuteMethodIntercept() {
				@Override
				public boolean executeMethod(String methodName, JSONObject jsonObject, AHJsBridgeWebViewClient.Callback currentCallback) {
					if (javaCallJSProtocol.getPrivateProtocol() != null) {
						for (String method : javaCallJSProtocol.getPrivateProtocol()) {
							if (method.equals(methodName)) {
								if (!mJsBridgeAccessControl.checkPermission(mJsBridgeReadyUrl, methodName)) {
									return true;
								}
							}
						}
					}
					return false;
				}
			});
			mJavaCallJSProtocols.add(javaCallJSProtocol);
		}
	}

	public void remJavaCallJSProtocol(JavaCallJSProtocol jsCallJavaProtocol) {
		if (jsCallJavaProtocol != null) {
			mJavaCallJSProtocols.remove(jsCallJavaProtocol);
		}
	}

	public void clearJavaCallJSProtocol() {
		mJavaCallJSProtocols.clear();
	}


	@Override
	public void onJsBridgeFrameworkReady(Object args, AHJsBridgeWebViewClient.Callback callback) {
		// The URL capture and host check are posted, but the protocols below are notified right
		// away. During those notifications mJsBridgeReadyUrl may still hold the previous page's
		// URL.
		super.onJsBridgeFrameworkReady(args, callback);

		handler.post(new Runnable() {
			@Override
			public void run() {
				mJsBridgeReadyUrl = getUrl();
				mJsBridgeAccessControl.checkHost();
			}
		});

		for (JSCallJavaProtocol protocol : mJSCallJavaProtocols) {
			protocol.onJsBridgeFrameworkReady();
		}
	}

	private void createPvParamsForClick(final String methodLable) {
		// The posted runnable has an empty body.
		handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}
}
