/*
 * Base for strategies that clone the request. When the strategy reports itself as a reqid
 * strategy, the clone is tagged with a generated request id. The id is built as device id, current
 * millis and a three-digit random number joined by "/". The headers are added only when the id is
 * non-empty and reqid is enabled in AHNetConfigs. Subclasses call super.makeStrategyRequest to get
 * the clone and then make their own changes.
 */
package com.calbedor.net.antihijack.strategy.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.dns.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class AReqIdStrategy extends AntiHijackStrategy implements IReqIdStrategy {
    private static final String TAG = "ReqIdStrategy";
    
    public static final String TYPE = "REQID";
	/**
	 * Stays null until a non-empty id is generated, because setReqId ignores empty values.
	 */
	private String mReqId;

    public AReqIdStrategy(Request<?> request) throws MakeStrategyRequestFailException {
    	super(request);
    }
    
    public String getReqId() {
		return mReqId;
	}
	
	protected void setReqId(String reqId) {
        if (TextUtils.isEmpty(reqId)) {
            LogUtil.w(TAG, "reqid invalid");
            return;
        }
	    this.mReqId = reqId;
	}
	
	/**
	 * 子类可继承向header加入自定义信息
	 */
    @Override
    public Request<?> makeStrategyRequest(Request<?> request) throws MakeStrategyRequestFailException {
        // Later changes go to this clone, which is what the base constructor stores as the
        // strategy request.
        Request<?> clonedRequest = request.clone();
        
        // 如果是ReqId请求则直接标记Reqid
        if (isReqIdStrategy()) {
        	markRequestWithReqId(clonedRequest);
		}
        return clonedRequest;
    }
	
	
    /**
     * 生成唯一请求reqid
     *
     * @return reqid
     */
    protected static synchronized String generateReqId() {
        // Without a context the id is "". nextInt(900)+100 lies in 100..999, so the last part
        // always has three digits, as in "<deviceId>/<millis>/457". An empty device id makes the
        // id start with "/".
        Context context = AHNetConfigs.getInstance().getContext();
        if (context != null) {
            StringBuilder sb = new StringBuilder();
            return sb.append(getDeviceId(context))
                    .append("/")
                    .append(Long.toString(System.currentTimeMillis()))
                    .append("/")
                    .append(new Random().nextInt(900) + 100)
                    .toString();
        }
        return "";
    }

    private static String getDeviceId(Context mContext) {
        // The configured device id wins. TelephonyManager is asked only below API 23 or when
        // READ_PHONE_STATE is granted. If it throws, the configured value, empty or null, is
        // returned.
        String deviceId = AHNetConfigs.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            if (Build.VERSION.SDK_INT >= 23 && mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            // do nothing
        }
        return deviceId;
    }

    /**
     * 给此次请求标记reqid
     *
     * @param originRequest  原始请求
     */
    protected void markRequestWithReqId(Request<?> originRequest) {
        final String reqId = generateReqId();
        
        // The id is stored even when reqid headers are disabled, so getReqId can still return it.
        setReqId(reqId);
        
        if (TextUtils.isEmpty(reqId)) {
            return;
        }
        if (!AHNetConfigs.getInstance().isEnableReqId()) {
            return;
        }
        
        try {
            Map<String, String> headers = originRequest.getHeaders();
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            headers.put("reqid", reqId);
            // "sample" is "1" for reqid strategies and "0" otherwise. makeStrategyRequest calls
            // this method only when isReqIdStrategy is true.
            if(!isReqIdStrategy())
            {
            	  headers.put("sample", "0");
            }else
            {
            	headers.put("sample", "1");
            }
            originRequest.setHeaders(headers);
          
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
    }

    @Override
    public boolean isReqIdStrategy() {
    	return true;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
