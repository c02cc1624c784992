/*
 * Base for ad HTTP requests: a subclass supplies the URL, optional form data and parseData. doGet
 * or doPost send the request through HttpManager, decode the body as UTF-8, parse it, and pass the
 * result or a failure to a ResponseDeliver. Delivery happens directly on the HTTP callback thread,
 * or through a static handler on the main looper when the instance counts as main-thread. cancel
 * sets a flag that is checked before parsing and before posting, and stops the current HttpProxy.
 * setResponseDeliver must be called before the response arrives, or the result is dropped.
 */
package com.calbedor.advertsdk.common.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.advertsdk.common.net.http.HttpManager;
import com.calbedor.advertsdk.common.net.http.HttpRetryManager;
import com.calbedor.advertsdk.common.net.schedule.HttpProxy;
import com.calbedor.advertsdk.common.net.schedule.ResponseCallback;
import com.calbedor.advertsdk.common.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 广告网络请求基类
 * 1，POST or GET
 * 2，响应线程
 *
 */

public abstract class AdvertRequester<T> {
    protected HashMap<String,String> params= new HashMap<>();
    private ResponseDeliver<T> deliver;
    private  boolean isMainThread;
    private  boolean isCanceled;
    private String userAgent;
    private final static String RETRY_PARAMETER="isretry=";


    /**
     * Uses main-thread delivery exactly when the constructor runs on the main thread.
     */
    protected  AdvertRequester(String uagent){
        this(Looper.myLooper()==Looper.getMainLooper(),uagent);
    }

    protected  AdvertRequester(boolean isRunInMainThread,String uagent){
        userAgent=uagent;
        isMainThread=isRunInMainThread;
        // The handler is static and shared. It is bound to the main looper, whichever thread first
        // gets here with isMainThread true, and later instances reuse that handler.
        if(handler==null&&isMainThread){
            handler=new AdvertInternalHandler();
        }
    }

    private HttpProxy currentHttpProxy;

    protected abstract T parseData(String data)throws Exception;
    protected abstract String getURL();

    public void doGet(){
        // GET requests get a retry hook that rewrites the isretry parameter; POST requests have
        // none.
        currentHttpProxy= HttpManager.doGet(getURL(), getUserAgent(), new HttpRetryManager.RetryCallBack() {
            @Override
            public String retry(String con) {
                // Once canceled, the hook returns an empty string instead of a rewritten URL.
                return isCanceled?"":retryHijack(con);
            }
        }, new ResponseCallback() {
            @Override
            public void onReceive(byte[] datas) {
                if(deliver!=null&&!isCanceled){
                    try {
                        // A null body is passed to parseData as null. Any exception from parsing
                        // is reported as failure code 30 with an empty message.
                        T t= parseData(datas==null?null:new String(datas,"UTF-8"));
                        postResultSuccess(t);
                    } catch (Exception e) {
                        L.e(e.getMessage());
                        postResultFailed(30, "");
                    }
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The transport's own code and message are discarded, so every failure reaches the
                // deliverer as code 30.
                if(!isCanceled){
                    postResultFailed(30, "");
                }
            }
        });
   }

    public void doPost(){
        currentHttpProxy= HttpManager.doPost(getURL(), getUserAgent(),  getPostFormData(),new ResponseCallback() {
            @Override
            public void onReceive(byte[] datas) {
                if(deliver!=null&&!isCanceled){
                    try {
                        T t= parseData(datas==null?null:new String(datas,"UTF-8"));
                        postResultSuccess(t);
                    } catch (Exception e) {
                        L.e(e.getMessage());
                        postResultFailed(30, "");
                    }
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(!isCanceled){
                    postResultFailed(30, "");
                }
            }
        });
    }
    /**
     * Returns null unless a subclass overrides it to supply form fields.
     */
    protected Map<String,String> getPostFormData(){
        return null;
    }


    /**
     * Sets the value right after "isretry=" to 1. "a?isretry=0&b=2" becomes "a?isretry=1&b=2",
     * "a?isretry=&b=2" becomes "a?isretry=1&b=2", and a URL ending in "isretry=" gets "1"
     * appended. Any other value, such as an existing 1, is left unchanged, and only the first
     * occurrence is examined.
     */
    protected  String retryHijack(String url){
        L.v("ADRetryInterceptor,before mofidy:"+url);
        String retryUrl =url;
        if(retryUrl!=null&&!"".equals(retryUrl)){
            int index=retryUrl.indexOf(RETRY_PARAMETER);
            if(index!=-1){
                index+=RETRY_PARAMETER.length();
                if(retryUrl.length()>index){// 将isretry的值置为1
                    String replaceValue=  retryUrl.substring(index,index+1);
                    if("0".equals(replaceValue)){
                        retryUrl =retryUrl.substring(0,index)+"1"+retryUrl.substring(index+1,retryUrl.length());
                    }else if("&".equals(replaceValue)){
                        retryUrl =retryUrl.substring(0,index)+"1"+retryUrl.substring(index,retryUrl.length());
                    }
                }else if(retryUrl.length()==index){
                    retryUrl =retryUrl +"1";
                }
            }
        }
        L.v("ADRetryInterceptor,after mofidy:"+retryUrl);
        return  retryUrl;

    }

    private void postResultSuccess(T t) {
        if(deliver!=null&&!isCanceled){
            // The result carries this instance's deliverer because the handler is shared by all
            // instances. A cancel after the message is sent does not stop delivery, since
            // handleMessage does not check the flag.
            if(handler!=null&&isMainThread){
                AdvertResult<T> result;
                result=new AdvertResult<T>(deliver,t,0,"");
                handler.obtainMessage(AdvertInternalHandler.MESSAGE_POST_RESULT_SUCCESS,result).sendToTarget();
            }else{
                // Without main-thread delivery, the deliverer runs on whichever thread HttpManager
                // invokes the callback.
                deliver.onReceive(t);
            }
        }
    }
    private void postResultFailed(int code,String message){
        if(deliver!=null&&!isCanceled){
            if(handler!=null&&isMainThread){
                AdvertResult<T> result;
                result=new AdvertResult<T>(deliver,null,code,message);
                handler.obtainMessage(AdvertInternalHandler.MESSAGE_POST_RESULT_FAILED,result).sendToTarget();
            }else{
                deliver.onFailure(code,message);
            }
        }
    }

    public void cancel() {
        // The flag is never reset, so a canceled instance also drops results from any later doGet
        // or doPost.
        isCanceled=true;
        if(currentHttpProxy!=null){
            currentHttpProxy.cancel();
            currentHttpProxy=null;
        }
    }
    protected String getUserAgent() {
        return userAgent;
    }

    public void setResponseDeliver(ResponseDeliver<T> deliver){
        this.deliver=deliver;
    }
    public ResponseDeliver<T> getResponseDeliver(){
        return deliver;
    }

    public interface  ResponseDeliver<Data>{
        public void onReceive(Data data);
        public void onFailure(int errorCode,String errorMessage);
    }

    /**
     * Bundles the deliverer, data and error so one message can be routed by the shared handler.
     */
    private  static  class AdvertResult<Data>{
        final  Data mData;
        final  int mErrorCode;
        final  String mErrorMessage;
        final  ResponseDeliver<Data> deliver;
        AdvertResult(ResponseDeliver pd,Data pdata,int code,String msg){
            deliver=pd;
            mData=pdata;
            mErrorCode=code;
            mErrorMessage=msg;
        }

    }

    private static AdvertInternalHandler handler;
    private static class AdvertInternalHandler extends Handler{
        AdvertInternalHandler(){
            super(Looper.getMainLooper());
        }

        public static final int MESSAGE_POST_RESULT_SUCCESS = 512;
        public static final int MESSAGE_POST_RESULT_FAILED = 1280;

        @Override
        public void handleMessage(Message msg) {
            AdvertResult result= (AdvertResult) msg.obj;
            // Message codes other than the two below are ignored.
            switch (msg.what){
                case MESSAGE_POST_RESULT_SUCCESS:
                    result.deliver.onReceive(result.mData);
                    break;
                case MESSAGE_POST_RESULT_FAILED:
                    result.deliver.onFailure(result.mErrorCode,result.mErrorMessage);
                    break;
            }
        }
    }

}
