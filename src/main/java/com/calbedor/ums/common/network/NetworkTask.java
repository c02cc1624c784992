package com.calbedor.ums.common.network;

import java.util.Map;

/** A POST of form parameters to the collection server on a background thread; the body goes to the listener. */
public class NetworkTask {

    /** Told the server's answer (status and body; status 0 when the call failed). */
    public interface ResponceLintener {
        void onResponce(int status, String body);
    }

    private final String mUrl;
    private final Map<String, String> mParams;
    private final ResponceLintener mListener;

    public NetworkTask(String url, Map<String, String> params, ResponceLintener listener) {
        mUrl = url;
        mParams = params;
        mListener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.Result r = HttpUtils.postForm(mUrl, mParams);
                if (mListener != null) {
                    mListener.onResponce(r.status, r.body);
                }
            }
        }, "ums-network").start();
    }
}
