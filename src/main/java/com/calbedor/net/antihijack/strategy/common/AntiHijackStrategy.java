/*
 * Holds what every strategy shares: the rewritten request built once in the constructor, a link to
 * the previous strategy so attempts form a chain, and a final flag. It also keeps failure details:
 * the error type, info text, an extra map and an exception. The error type starts as NULL until
 * markStrategyFailed overwrites it.
 */
package com.calbedor.net.antihijack.strategy.common;

import com.android.volley.Request;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.engine.AntiHijackEngine.ErrorType;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;

import java.util.HashMap;
import java.util.Map;

public abstract class AntiHijackStrategy {

    // 当前防劫持策略失效原因
    private ErrorType mErrorType = ErrorType.NULL;

    // 上一个策略
    private AntiHijackStrategy mPreviousStrategy;

    // 当次策略请求
    private Request<?> mStrategyRequest;
    
    //伴随errorType一起的异常对象
    private Exception mAntiHijackException;

    private Map<String, String> mExtendErrorInfoMap = new HashMap<>();
    private String mErrorInfo = "";

    private boolean finalStrategy = false;
    
    public AntiHijackStrategy(Request<?> request) throws MakeStrategyRequestFailException {
    	// This calls the subclass's makeStrategyRequest before subclass constructor bodies run, so
    	// subclass state such as the chosen IP or proxy is set from this call. If it throws, no
    	// strategy object is created.
    	mStrategyRequest = makeStrategyRequest(request);
    	mStrategyRequest.setRequestStartTime(System.currentTimeMillis());
	}
    
    /**
     * 创建此次防劫持策略请求，子类完成
     * @param request 原始请求
     * @return 将请求转化为合适的防劫持策略请求，这里可对请求url、header、param进行修改
     * @throws MakeStrategyRequestFailException 如果抛出异常，则当前策略请求不可用
     */
    public abstract Request<?> makeStrategyRequest(Request<?> request) throws MakeStrategyRequestFailException;
    
    /**
     * 防劫持策略类型，子类实现
     * @return 策略类型
     */
    public abstract String getType();
    
    /**
     * 是否是最后一个策略
     */
    public boolean isFinalStrategy() {
        return finalStrategy;
    }

    public void setFinalStrategy(boolean finalStrategy) {
        this.finalStrategy = finalStrategy;
    }
    
    public Request<?> getStrategyRequest() {
		return mStrategyRequest;
	}

    public void setPreviousStrategy(AntiHijackStrategy previousStrategy) {
        this.mPreviousStrategy = previousStrategy;
    }

    public AntiHijackStrategy getPreviousStrategy() {
        return mPreviousStrategy;
    }
    


    /**
     * Subclasses call this first and then apply their own suspension logic based on the same type.
     */
    public void markStrategyFailed(AntiHijackEngine.ErrorType errorType) {
        this.mErrorType = errorType;
    }
    
    public AntiHijackEngine.ErrorType getErrorType() {
        return mErrorType;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.mErrorInfo = errorInfo;
    }


    public Map<String, String> getExtendErrorInfoMap() {
        return mExtendErrorInfoMap;
    }

    public void setExtendErrorInfoMap(Map<String, String> extendErrorInfoMap) {
        mExtendErrorInfoMap = extendErrorInfoMap;
    }

    public Exception getAntiHijackException() {
        return mAntiHijackException;
    }

    public void setAntiHijackException(Exception mAntiHijackException) {
        this.mAntiHijackException = mAntiHijackException;
    }


}
