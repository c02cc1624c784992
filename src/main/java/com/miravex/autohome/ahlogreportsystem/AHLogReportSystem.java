package com.miravex.autohome.ahlogreportsystem;

import com.miravex.autohome.ahlogreportsystem.bean.ExportedDataBean;

import com.miravex.autohome.logsystem.utils.LogUtil;
import com.miravex.autohome.logsystem.utils.ThreadPool;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The newer log report system: per upload URL, the interceptors that merge a batch of logs (alarm logs, and retried
 * logs) into one upload, with the batch size they take. {@link #reportLog} sends a log at once (type
 * {@value #REPORT_NOW}) or, as an alarm log (type {@value #REPORT_ALARM_BATCH}), holds it until the URL's alarm
 * interceptor has a full batch to merge.
 */
public class AHLogReportSystem {
    /** Merges a batch of logs bound for one URL into the one log that is sent. */
    public interface BatchInterceptor {
        ExportedDataBean intercept(List<ExportedDataBean> list);
    }

    /** An interceptor and how many logs it merges at a time. */
    private static final class Batch {
        final int size;
        final BatchInterceptor interceptor;

        Batch(int size, BatchInterceptor interceptor) {
            this.size = size;
            this.interceptor = interceptor;
        }
    }

    public static final int REPORT_NOW = 161;
    public static final int REPORT_ALARM_BATCH = 162;
    private static final String TAG = "AHLogReportSystem";

    private static final AHLogReportSystem sInstance = new AHLogReportSystem();
    private final Map<String, Batch> mAlarm = new LinkedHashMap<>();
    private final Map<String, Batch> mRetry = new LinkedHashMap<>();
    private final Map<String, List<ExportedDataBean>> mPending = new LinkedHashMap<>();

    public static AHLogReportSystem getInstance() {
        return sInstance;
    }

    public synchronized void addAlarmBatchInterceptor(String url, int size, BatchInterceptor interceptor) {
        mAlarm.put(url, new Batch(size, interceptor));
    }

    public synchronized void remAlarmBatchInterceptor(String url) {
        mAlarm.remove(url);
    }

    public synchronized void addRetryBatchInterceptor(String url, int size, BatchInterceptor interceptor) {
        mRetry.put(url, new Batch(size, interceptor));
    }

    public synchronized void remRetryBatchInterceptor(String url) {
        mRetry.remove(url);
    }

    /**
     * Reports one log to the URL. reportType {@value #REPORT_ALARM_BATCH} with an alarm interceptor registered for
     * the URL holds it until the batch is full and sends the merged log; otherwise it is sent at once. The category
     * (the last argument) is not used by this report path.
     */
    public static void reportLog(String url, String data, int reportType, int category) {
        ExportedDataBean bean = new ExportedDataBean();
        bean.setLogData(data);
        List<ExportedDataBean> batch = null;
        BatchInterceptor merger = null;
        synchronized (sInstance) {
            Batch b = sInstance.mAlarm.get(url);
            if (reportType == REPORT_ALARM_BATCH && b != null) {
                List<ExportedDataBean> held = sInstance.mPending.computeIfAbsent(url, k -> new ArrayList<>());
                held.add(bean);
                if (held.size() < Math.max(1, b.size)) return;
                batch = new ArrayList<>(held);
                held.clear();
                merger = b.interceptor;
            }
        }
        ExportedDataBean out = merger == null ? bean : merger.intercept(batch);
        if (out != null) ThreadPool.getInstance().execute(() -> post(url, out));
    }

    /** POSTs the log as a form value (errorjson), with the log's extra headers. */
    private static void post(String url, ExportedDataBean bean) {
        HttpURLConnection conn = null;
        try {
            byte[] body = ("errorjson=" + URLEncoder.encode(String.valueOf(bean.getLogData()), "UTF-8")).getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (bean.getAdditionalHeaders() != null) {
                for (Map.Entry<String, String> h : bean.getAdditionalHeaders().entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            }
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
            LogUtil.i(TAG, url + " status " + conn.getResponseCode());
        } catch (Exception e) {
            LogUtil.e(TAG, url, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
