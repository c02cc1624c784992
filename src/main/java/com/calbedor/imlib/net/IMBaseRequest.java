/*
 * Runs every IM HTTP call. A subclass fills a parameter map, calls addCommonParamsAndSign, then
 * calls getData, which sends the map as a query string (GET) or form body (POST); postFileData
 * sends it as multipart with file parts. Each call builds its own OkHttpClient from the
 * overridable timeout getters and enqueues the request asynchronously. On a 2xx reply the body
 * goes through checkResult when isCheckResult allows, then through the subclass's parseData, and
 * every outcome is posted to the main thread through mHandler. mCall keeps the latest call for
 * cancel, and mTag is passed back with each callback.
 */
package com.calbedor.imlib.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.imlib.IMConfig;
import com.calbedor.imlib.modle.FilePart;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.calbedor.imlib.util.SignUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;

/**
 * <p>
 * 网络请求基类
 * </p>
 */
public abstract class IMBaseRequest<T> {

    /**
     * Log tag used by the upload path.
     */
    private String TAG = "IMBaseRequest";

    /**
     * 请求类型
     */
    public enum Method {
        /**
         * getData dispatches on these two values only.
         */
        GET,
        POST
    }

    /**
     * 当前请求
     */
    private Call mCall;

    /**
     * 请求唯一表示
     */
    private Object mTag;

    /**
     * Bound to the main looper, so listener callbacks run on the main thread even though OkHttp
     * calls back on its own threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * 获取数据
     *
     * @param url     地址
     * @param params  参数
     * @param listene 回调
     */
    public void getData(String url, HashMap<String, String> params, ResponseListener listene) {
        // A null or empty url fails at once on the caller's thread with a message, without going
        // through the handler.
        if (!TextUtils.isEmpty(url)) {
            // getMethod returns GET unless a subclass overrides it, as the chat room and log
            // requests do with POST.
            if (getMethod() == Method.GET) {
                get(url, params, listene);
            } else if (getMethod() == Method.POST) {
                post(url, params, listene);
            }
        } else {
            if (listene != null) {
                IMNetError netError = new IMNetError();
                netError.setErrorMsg("网络地址错误");
                listene.onFailure(netError, getTag());
            }
        }
    }

    /**
     * 地址和参数组装
     *
     * @param url
     * @param params
     */
    private void get(String url, HashMap<String, String> params, final ResponseListener listener) {

        try {
            // A new client is built for every request, so timeouts can differ per subclass; values
            // are in seconds, for example 60 connect and 10 write and read for the token requests.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(getWriteTimeout(), TimeUnit.SECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.SECONDS);
            OkHttpClient mOkHttpClient = builder.build();
            String requestUrl = "";
            // The query string is appended only when the map has entries.
            if (url != null && params != null && !params.isEmpty()) {
                StringBuffer urlBfer = new StringBuffer(url);
                urlBfer.append("?");

                int size = params.size();
                int i = 0;
                Set<String> keys = params.keySet();
                String key = null;
                String value = null;
                // Keys and values are URL-encoded as UTF-8, and entries with an empty key or value
                // are skipped. The order follows HashMap iteration, not the order in which the
                // subclass put the entries. i counts every key, so the separator is omitted after
                // the key that comes last in iteration.
                for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                    i++;
                    key = iterator.next();
                    value = params.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        urlBfer.append(URLEncoder.encode(key, "utf-8"))
                                .append("=")
                                .append(URLEncoder.encode(value, "utf-8"));
                        if (i != size) {
                            urlBfer.append("&");
                        }
                    }
                }
                requestUrl = urlBfer.toString();
            }

            Request request = new Request.Builder()
                    .url(requestUrl)
                    .get()
                    .build();
            // enqueue returns at once; the Callback runs later on OkHttp's dispatcher thread.
            Call call = mOkHttpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The IOException is not copied into the error, so the listener gets an
                    // IMNetError with default values.
                    final IMNetError netError = new IMNetError();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailure(netError, getTag());
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful means a 2xx status. string() reads the whole body and closes
                    // it.
                    if (response != null && response.isSuccessful()) {
                        String result = response.body().string();
                        try {
                            // When the envelope check finds an error, the listener gets it and the
                            // return skips parseData.
                            if (isCheckResult()) {
                                final IMNetError netError = checkResult(result);
                                if (netError != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onFailure(netError, getTag());
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                            // parseData runs here on the background thread, and only its result is
                            // posted to the main thread.
                            final T dataBean = parseData(result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResponse(dataBean, getTag());
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            postFailure(listener);
                        }
                    } else if (response != null) {
                        response.body().close();
                        postFailure(listener);
                    }
                }
            });
            // Only the most recent call is kept, so cancel affects only the last request sent by
            // this instance.
            mCall = call;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same reply handling as get, but sends the parameters as a form-encoded body on
     * the unchanged url.
     */
    private void post(String url, HashMap<String, String> params, final ResponseListener listener) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(getWriteTimeout(), TimeUnit.SECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.SECONDS);
            OkHttpClient mOkHttpClient = builder.build();
            FormBody.Builder fromBuilder = new FormBody.Builder();
            // FormBody does its own encoding, so no URLEncoder call is needed; entries with an
            // empty key or value are still skipped.
            if (params != null && !params.isEmpty()) {
                Set<String> keys = params.keySet();
                String key = null;
                String value = null;
                for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                    key = iterator.next();
                    value = params.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        fromBuilder.add(key, value);
                    }
                }
            }

            // With an empty map the body is an empty form, and the POST is still sent.
            FormBody formBody = fromBuilder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    final IMNetError netError = new IMNetError();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailure(netError, getTag());
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null && response.isSuccessful()) {
                        String result = response.body().string();
                        try {
                            if (isCheckResult()) {
                                final IMNetError netError = checkResult(result);
                                if (netError != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onFailure(netError, getTag());
                                            }
                                        }
                                    });
                                    return;
                                }
                            }

                            final T dataBean = parseData(result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResponse(dataBean, getTag());
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            postFailure(listener);
                        }
                    } else if (response != null) {
                        response.body().close();
                        postFailure(listener);
                    }
                }
            });
            mCall = call;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload entry point. It checks the url the same way getData does, then always sends a
     * multipart POST, whatever getMethod returns.
     */
    public void postFileData(String url, HashMap<String, String> params, ProgressResponseListener callBack) {
        if (!TextUtils.isEmpty(url)) {
            upLoadFile(url, params, callBack);
        } else {
            if (callBack != null) {
                IMNetError netError = new IMNetError();
                netError.setErrorMsg("网络地址错误");
                callBack.onFailure(netError, getTag());
            }
        }

    }

    /**
     * Builds a multipart/form-data request from the text parameters plus any file parts from
     * getPostParts, streaming files with progress reports, and handles the reply exactly as get
     * and post do.
     */
    private void upLoadFile(String url, HashMap<String, String> params, final ProgressResponseListener callBack) {
        try {
            /**
             * 拿到OkHttpClient 对象
             */
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(getWriteTimeout(), TimeUnit.SECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.SECONDS);
            OkHttpClient okHttpClient = httpBuilder.build();

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // 遍历paramsMap中
            if (params != null && !params.isEmpty()) {
                Set<String> keys = params.keySet();
                String key = null;
                for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                    key = iterator.next();
                    builder.addFormDataPart(key, params.get(key));
                }
            }

            // The base getPostParts returns null, so only a subclass that overrides it uploads
            // files.
            Map<String, FilePart> postParts = getPostParts();
            if (postParts != null && !postParts.isEmpty()) {
                Set<String> keys = postParts.keySet();
                String key = null;
                FilePart filePart = null;
                for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                    key = iterator.next();
                    filePart = postParts.get(key);
                    // Each FilePart contributes its field key, file name, parsed MIME type and
                    // on-disk path; the file is read only when OkHttp writes the body.
                    builder.addFormDataPart(key, filePart.getFileName(), createProgressRequestBody(MediaType.parse(filePart.getMimetype()), new File(filePart.getFilePath()), callBack));
                }
            }

            MultipartBody multipartBody = builder.build();

            Request request = new Request.Builder().url(url).post(multipartBody).build();

            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    final IMNetError netError = new IMNetError();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(netError, getTag());
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null && response.isSuccessful()) {
                        String result = response.body().string();
                        try {
                            if (isCheckResult()) {
                                final IMNetError netError = checkResult(result);
                                if (netError != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callBack != null) {
                                                callBack.onFailure(netError, getTag());
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                            final T dataBean = parseData(result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.onResponse(dataBean, getTag());
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            postFailure(callBack);
                        }
                    } else if (response != null) {
                        response.body().close();
                        postFailure(callBack);
                    }
                }
            });
            mCall = call;
        } catch (Exception e) {
            // Failures while building are logged rather than reported to callBack.
            Log.e(TAG, e.toString());
        }
    }


    /**
     * 创建带进度的RequestBody
     *
     * @param contentType MediaType
     * @param file        准备上传的文件
     * @param callBack    回调
     * @param <T>         泛型
     * @return
     */
    private <T> RequestBody createProgressRequestBody(final MediaType contentType, final File file,
                                                      final ProgressResponseListener<T> callBack) {

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(file);
                try {
                    Buffer buffer = new Buffer();
                    long length = contentLength();
                    long readProgress = 0;
                    long readData = 0;
                    while ((readProgress = source.read(buffer, 2048)) != -1) {
                        sink.write(buffer, readProgress);
                        readData += readProgress;
                        Log.e(TAG, "current------>" + readData);
                        if (callBack != null) {
                            // Progress is reported directly on the thread writing the body, not
                            // through runOnUiThread, so listeners must switch threads before
                            // touching views.
                            callBack.onProgress(readData, length, getTag());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Other exceptions are wrapped so that writeTo keeps its IOException
                    // signature. The finally block closes the file source on every path.
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                } finally {
                    source.close();
                }
            }
        };
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Does nothing before the first request. A cancelled enqueued call reports through
        // OkHttp's onFailure, so the listener still receives a failure callback.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Subclasses map the raw body string to T. It runs on OkHttp's thread, and a JSONException
     * becomes a generic failure through postFailure.
     */
    public abstract T parseData(String result) throws JSONException;


    /**
     * The tag is passed unchanged to every onResponse, onFailure and onProgress call, so one
     * listener can tell apart requests that share it.
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * Default method for getData; subclasses override it to switch to POST.
     */
    public Method getMethod() {
        return Method.GET;
    }

    /**
     * 回调运行在主线程中
     *
     * @param runnable
     */
    private void runOnUiThread(Runnable runnable) {
        // Even when called on the main thread, the Runnable is queued and runs later, never
        // inline.
        mHandler.post(runnable);
    }

    /**
     * Tells the listener, on the main thread, of a failure with no code or message.
     */
    private void postFailure(final ResponseListener<T> listener) {
        // Used for parse errors and non-2xx statuses.
        final IMNetError netError = new IMNetError();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(netError, getTag());
                }
            }
        });
    }


    /**
     * Checks the common envelope before the subclass sees the body. It returns null only when the
     * body parses to a NetModel with return code 0. A body that parses to null or cannot be parsed
     * gives a default IMNetError. A non-zero code, such as 101, gives IMNetError(101, message)
     * taken from the model.
     */
    private IMNetError checkResult(String result) {
        IMNetError error = null;
        try {
            NetModel netModel = (NetModel) GsonUtil.parseJson(result, new TypeToken<NetModel>() {
            }.getType());
            if (netModel == null) {
                error = new IMNetError();
            } else if (netModel.getReturncode() != 0) {
                error = new IMNetError(netModel.getReturncode(), netModel.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = new IMNetError();
        }
        return error;
    }

    /**
     * 是否预先检测错误码
     *
     * @return
     */
    public boolean isCheckResult() {
        // Subclasses whose reply is not shaped like NetModel can return false to skip checkResult
        // and go straight to parseData.
        return true;
    }

    /**
     * Mutates the caller's map in place and must be called after every request-specific entry has
     * been put. It adds the app version, source, app key, SDK version, app id and a millisecond
     * timestamp, then signs the whole map, timestamp included, and adds _sign last so the
     * signature does not cover itself. A null map is ignored and nothing is signed.
     */
    public void addCommonParamsAndSign(Map<String, String> params) {
        if (params == null) {
            return;
        }
        params.put("version", IMConfig.getAppVersion());
        params.put("source", IMConfig.getSource());
        params.put("appKey", IMConfig.getAppkey());
        params.put("sdkVersion", "1.0.1");
        params.put("_appid", IMConfig.get_appid());
        String time = String.valueOf(System.currentTimeMillis());
        params.put("_timestamp", time);
        String signString = SignUtil.getSignValue(params);
        params.put("_sign", signString);
    }

    public static boolean equalsNull(List<?> list) {
        // True for null and for a list with no elements.
        return list == null || list.size() <= 0;
    }

    /**
     * Timeout values are in seconds. Each of the three defaults to 10, and subclasses override
     * them individually.
     */
    public long getConnectTimeout() {
        return 10;
    }

    public long getWriteTimeout() {
        return 10;
    }

    public long getReadTimeout() {
        return 10;
    }

    /**
     * Maps a form field name to the file to upload; only upLoadFile reads this.
     */
    public Map<String, FilePart> getPostParts() {
        return null;
    }

}
