/*
 * Lazily builds one process-wide Cronet engine with QUIC and HTTP/2 enabled and builds requests on
 * it. initCronetNetWorking is synchronized and does nothing once an engine exists. A null context,
 * or any Throwable during the build, leaves the engine null, so isInit reports false and
 * buildRequest throws IOException.
 */
package com.android.volley.toolbox.cronet;

import android.content.Context;

import com.calbedor.net.dns.util.LogUtil;

import java.io.IOException;

import okhttp3.Request;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.UrlRequest;

/**
 * Holds the app's Cronet engine (HTTP/3). initCronetNetWorking builds it; when Cronet cannot
 * start (no native library) the helper stays uninitialised and requests keep using OkHttp.
 */
public class CronetHelper {
    private static final String TAG = "CronetHelper";
    private static final CronetHelper INSTANCE = new CronetHelper();

    /**
     * volatile so callers outside the synchronized init see the engine once it is published.
     */
    private volatile AHCronetEngine mCronetEngine;

    public static CronetHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void initCronetNetWorking(Context context) {
        // Later calls, even with a different context, return here once an engine exists.
        if (mCronetEngine != null || context == null) {
            return;
        }
        try {
            // The application context is used so the engine holds no shorter-lived context.
            ExperimentalCronetEngine engine = new ExperimentalCronetEngine.Builder(context.getApplicationContext())
                    .enableQuic(true)
                    .enableHttp2(true)
                    .build();
            mCronetEngine = new AHCronetEngine(engine);
        } catch (Throwable t) {
            LogUtil.e(TAG, "cronet init failed", t);
            mCronetEngine = null;
        }
    }

    public boolean isInit() {
        return mCronetEngine != null;
    }

    public AHCronetEngine getCronetEngine() {
        return mCronetEngine;
    }

    public UrlRequest buildRequest(Request request, CronetUrlRequestCallback callback) throws IOException {
        // The field is read once into a local so the null check and the use see the same engine.
        AHCronetEngine engine = mCronetEngine;
        if (engine == null) {
            throw new IOException("cronet not initialised");
        }
        return engine.buildRequest(request, callback);
    }
}
