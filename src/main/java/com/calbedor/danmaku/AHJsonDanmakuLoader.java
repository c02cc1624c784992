/*
 * Turns danmaku JSON text, given directly or read from a stream, into a JSONSource held by one
 * shared loader. Both load methods end in loadWithJson, which replaces mDataSource only when
 * parsing succeeds. getDataSource returns the last source parsed, or null before any success, and
 * since the instance is shared, each load replaces it for every user.
 */
package com.calbedor.danmaku;

import android.text.TextUtils;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

/** Loads danmaku given as a JSON array text into a JSONSource (one shared loader). */
public class AHJsonDanmakuLoader implements ILoader {
    private static AHJsonDanmakuLoader sInstance;

    private JSONSource mDataSource;

    private AHJsonDanmakuLoader() {
    }

    public static synchronized AHJsonDanmakuLoader instance() {
        if (sInstance == null) {
            sInstance = new AHJsonDanmakuLoader();
        }
        return sInstance;
    }

    /** Reads the JSON array text; on bad text the previous data source stays. */
    public void loadWithJson(String json) throws IllegalDataException {
        if (TextUtils.isEmpty(json)) {
            throw new IllegalDataException("empty danmaku json");
        }
        try {
            mDataSource = new JSONSource(json);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(String json) throws IllegalDataException {
        loadWithJson(json);
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies the stream in 4096-byte chunks until read returns -1; the bytes are decoded
            // as UTF-8 only once all are in, so a multi-byte character split across two chunks
            // stays whole.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            loadWithJson(out.toString("UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public JSONSource getDataSource() {
        return mDataSource;
    }
}
