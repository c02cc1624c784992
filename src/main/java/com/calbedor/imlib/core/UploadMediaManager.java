package com.calbedor.imlib.core;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.net.IMNetError;
import com.calbedor.imlib.net.ProgressResponseListener;
import com.calbedor.imlib.net.UploadImageRequest;
import com.calbedor.imlib.util.IMLog;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadMediaManager {

    private final static String TAG = UploadMediaManager.class.getSimpleName();

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static UploadMediaManager mInstance;

    /**
     * Shared by posting threads and the pool thread; every access is synchronized on the list
     * itself.
     */
    private LinkedList<MediaTask> mQueue;

    private ExecutorService mPool;

    private UploadMediaManager() {

        mQueue = new LinkedList<MediaTask>();

        // One worker thread runs submitted runnables one after another in submission order.
        mPool = Executors.newSingleThreadExecutor();
    }

    public static UploadMediaManager getInstance() {

        // The null check and creation sit inside the class lock, so two first callers cannot
        // create two instances.
        synchronized (UploadMediaManager.class) {

            if (mInstance == null) {
                mInstance = new UploadMediaManager();
            }
        }

        return mInstance;
    }

    /**
     * Each call adds one task and schedules one runnable; the token is captured per runnable, so a
     * task may be uploaded with the token of a later post if runnables and tasks pair differently
     * than posted.
     */
    public void post(Context context, String token, Message message, IMClient.UploadMediaCallback callback) {

        if (mQueue != null) {
            MediaTask task = new MediaTask(message, callback);
            synchronized (mQueue) {
                mQueue.add(task);
            }
            submit(context, token);
        }
    }

    private void submit(final Context context, final String token) {

        if (mPool != null) {
            mPool.submit(new Runnable() {

                @Override
                public void run() {

                    if (mQueue != null) {
                        MediaTask task;
                        synchronized (mQueue) {
                            // pollFirst returns null on an empty queue; a null task or one with a
                            // null message is dropped without a callback.
                            task = mQueue.pollFirst();
                        }
                        if (task != null && task.message != null) {
                            final Message message = task.message;
                            final IMClient.UploadMediaCallback callback = task.callback;

                            if (message.getContent() instanceof ImageMessage) {
                                ImageMessage imageContent = (ImageMessage) message.getContent();
                                if (!TextUtils.isEmpty(imageContent.getLocalPath())) {
                                    String imageLocalPath = imageContent.getLocalPath().replace("file://", "");
                                    IMLog.d(TAG, "imageLocalPath = " + imageLocalPath);
                                    UploadImageRequest request = new UploadImageRequest();
                                    request.uploadImage(token, imageLocalPath, new ProgressResponseListener<NetModel<String>>() {
                                        @Override
                                        public void onProgress(double currentLength, double totalLength, Object extraData) {
                                            // Integer percentage truncated toward zero, e.g. 512
                                            // of 2048 gives 25; a zero or negative length leaves 0
                                            // and avoids dividing by zero.
                                            int progress = 0;
                                            if (currentLength > 0 && totalLength > 0)
                                                progress = (int) ((currentLength / totalLength) * 100);
                                            if (callback != null)
                                                callback.onProgress(message, progress);
                                        }

                                        @Override
                                        public void onResponse(NetModel<String> response, Object extraData) {
                                            //将url转换成服务器url
                                            if (response != null) {
                                                // Success needs return code 0 and a non-null result;
                                                // the result becomes the image url, changing the
                                                // message's content in place before onSuccess.
                                                if (response.getReturncode() == 0 && response.getResult() != null) {
                                                    ImageMessage imageMessage = (ImageMessage) message.getContent();
                                                    imageMessage.setUrl(response.getResult());
                                                    if (callback != null)
                                                        callback.onSuccess(message);
                                                } else {
                                                    // A non-zero code or a null result is reported with
                                                    // the server's own code and message.
                                                    if (callback != null)
                                                        callback.onError(message, new ErrorCode(response.getReturncode(), response.getMessage()));
                                                }
                                            } else {
                                                if (callback != null)
                                                    callback.onError(message, ErrorCode.UNKNOWN_ERROR);
                                            }
                                        }

                                        @Override
                                        public void onFailure(IMNetError error, Object extraData) {
                                            // A null network error falls back to UNKNOWN_ERROR so
                                            // the callback always gets an error code.
                                            ErrorCode errorCode = null;
                                            if (error != null) {
                                                errorCode = new ErrorCode(error.errorcode, error.errorMsg);
                                            } else {
                                                errorCode = ErrorCode.UNKNOWN_ERROR;
                                            }
                                            if (callback != null)
                                                callback.onError(message, errorCode);
                                        }
                                    });
                                } else {
                                    // An empty local path fails immediately with
                                    // MESSAGE_LOCALPATH_ERROR and no network request.
                                    if (callback != null)
                                        callback.onError(message, ErrorCode.MESSAGE_LOCALPATH_ERROR);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Pairs a queued message with the callback that should hear about its upload.
     */
    private class MediaTask {

        public MediaTask(Message msg, IMClient.UploadMediaCallback cb) {
            message = msg;
            callback = cb;
        }

        private Message message;
        private IMClient.UploadMediaCallback callback;
    }
}
